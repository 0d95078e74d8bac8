/*
 * Holds a device name; nothing here sets it, so it starts null.
 */
package com.example.ahmedshaban.khadamat.models;

public class Devices {
    String deviceName;

    public String getDeviceName() {
        return deviceName;
    }
}
