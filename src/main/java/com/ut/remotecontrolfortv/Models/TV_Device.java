/*
 * Plain mutable holder for a device's image id, name and numeric id.
 */
package com.ut.remotecontrolfortv.Models;

public class TV_Device {
    public int imageId;
    public String deviceName;
    public int id;
}
