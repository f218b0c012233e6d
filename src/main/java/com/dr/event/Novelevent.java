/*
 * Immutable event carrying a chapter name, chapter URL and integer position, all fixed at
 * construction.
 */
package com.dr.event;

public class Novelevent {
    public final String charptername;
    public final String charpterurl;
    public final int position;

    public Novelevent(String charptername, String charpterurl, int position) {
        this.charptername = charptername;
        this.charpterurl = charpterurl;
        this.position = position;
    }
}
