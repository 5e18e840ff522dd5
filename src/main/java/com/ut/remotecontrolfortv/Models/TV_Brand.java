package com.ut.remotecontrolfortv.Models;

/**
 * One brand row; TV_DatabaseUtil sets the fields directly.
 */
public class TV_Brand {
    public int id;
    public String brandName;

    public String getBrandName() {
        return brandName;
    }
}
