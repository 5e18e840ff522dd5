package com.ut.remotecontrolfortv.Models;

/**
 * One row of the Settings table as read by TV_SettingsDBUtils.
 */
public class TV_SettingsDB {
    int id;
    String name;
    String value;

    public TV_SettingsDB(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public TV_SettingsDB(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
