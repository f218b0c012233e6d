/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class Cashe {
    public final String name;

    public Cashe(String name) {
        this.name = name;
    }
}
