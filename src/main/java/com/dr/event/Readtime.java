/*
 * Immutable event payload carrying one long time value fixed at construction.
 */
package com.dr.event;

public class Readtime {
    public final long time;

    public Readtime(long time) {
        this.time = time;
    }
}
