/*
 * Immutable event carrying a name, URL, picture URL and integer vertical scroll offset, all final
 * and set once.
 */
package com.dr.event;

public class PagerEvent {
    public final String name;
    public final String url;
    public final String picurl;
    public final int scrolly;

    public PagerEvent(String name, String url, String picurl, int scrolly) {
        this.name = name;
        this.url = url;
        this.picurl = picurl;
        this.scrolly = scrolly;
    }
}
