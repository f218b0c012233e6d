/*
 * One item with a title, a link, and a list of image entries. Each image entry is described by its
 * URL, width, height, and type.
 */
package com.dr.bean;

import java.util.ArrayList;
import java.util.List;

public class DataBean {
    private String title;
    private String url;
    /**
     * Starts as an empty list, so getImgs is non-null unless setImgs is given null.
     */
    private List<ImgsBean> imgs = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * One image attached to an item.
     */
    public static class ImgsBean {
        private String url;
        /**
         * Width and height are kept as strings. Callers must parse them before using them as
         * numbers.
         */
        private String width;
        private String height;
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
