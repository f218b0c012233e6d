/*
 * Name-and-address pair for a visited page. ShouCangBean extends it.
 */
package com.dr.bean;

public class HistoryMemoryBean {
    private String name;
    private String URL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
