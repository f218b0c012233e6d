/*
 * Carries a list of DeviceUUID values. The no-argument constructor leaves the list null.
 */
package com.dr.bean;

import java.util.ArrayList;

public class NearbyEvent {
    public ArrayList<DeviceUUID> uuids;

    public NearbyEvent() {
    }

    public NearbyEvent(ArrayList<DeviceUUID> uuids) {
        this.uuids = uuids;
    }


}
