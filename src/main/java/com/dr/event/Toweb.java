/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class Toweb {
    public final String name;

    public Toweb(String name) {
        this.name = name;
    }
}
