/*
 * Immutable event payload carrying one int tempSize fixed at construction.
 */
package com.dr.event;

public class ZitiEvent {
    public final int tempSize;

    public ZitiEvent(int tempSize) {
        this.tempSize = tempSize;
    }
}
