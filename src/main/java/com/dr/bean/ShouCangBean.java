/*
 * Bookmark record that adds a saved time and a home-page flag to a name and address. Because it
 * extends HistoryMemoryBean, it can be used wherever a history entry is expected.
 */
package com.dr.bean;

/**
 * 书签：网页的名称与网址，加上收藏日期和是否已添加到首页（isshoucang 为 1）
 */
public class ShouCangBean extends HistoryMemoryBean {
    /**
     * The saved time is kept as a string, in whatever format it was set.
     */
    private String time;
    private int isshoucang;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsshoucang() {
        return isshoucang;
    }

    public void setIsshoucang(int isshoucang) {
        this.isshoucang = isshoucang;
    }
}
