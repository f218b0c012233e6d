/*
 * Immutable event payload carrying one string name fixed at construction.
 */
package com.dr.event;

public class Novelpagingtoshow {
    public final String name;

    public Novelpagingtoshow(String name) {
        this.name = name;
    }
}
