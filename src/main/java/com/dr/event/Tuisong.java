/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class Tuisong {
    public final String name;

    public Tuisong(String name) {
        this.name = name;
    }
}
