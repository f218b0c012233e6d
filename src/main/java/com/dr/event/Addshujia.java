/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class Addshujia {
    public final String name;

    public Addshujia(String name) {
        this.name = name;
    }
}
