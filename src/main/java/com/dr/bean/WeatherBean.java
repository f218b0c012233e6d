/*
 * Three-level record: a status and a list of results. Each result holds a pm25 value and a list of
 * dated weather entries. Neither list is initialised, so each stays null until set.
 */
package com.dr.bean;

import java.util.List;

public class WeatherBean {
    /**
     * The status is a string, so checks against it must compare strings.
     */
    private String status;
    private List<ResultsBean> results;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private String pm25;
        /**
         * Null until set, unlike the pre-filled image list in DataBean.
         */
        private List<WeatherDataBean> weather_data;

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }

        public List<WeatherDataBean> getWeather_data() {
            return weather_data;
        }

        public void setWeather_data(List<WeatherDataBean> weather_data) {
            this.weather_data = weather_data;
        }

        /**
         * One dated entry in a result's weather list.
         */
        public static class WeatherDataBean {
        private String date;
        private String weather;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }
    }
}
