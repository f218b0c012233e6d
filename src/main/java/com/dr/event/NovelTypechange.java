/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class NovelTypechange {
    public final String name;

    public NovelTypechange(String name) {
        this.name = name;
    }
}
