/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class Novelpaging {
    public final String name;

    public Novelpaging(String name) {
        this.name = name;
    }
}
