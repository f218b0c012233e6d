/*
 * Event that carries one download progress value. It is fixed at construction and has no setter.
 */
package com.dr.bean;

/**
 * 下载进度事件
 */
public class DownlodeFileBean {
    private int percent;

    public DownlodeFileBean(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
