/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class Changename {
    public final String name;

    public Changename(String name) {
        this.name = name;
    }
}
