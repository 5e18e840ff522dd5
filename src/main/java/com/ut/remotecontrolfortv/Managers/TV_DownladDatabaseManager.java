/*
 * Stores the TV_DownloadDatabaseListener given at construction; that listener type declares one
 * failure callback and one success callback. Start takes no arguments.
 */
package com.ut.remotecontrolfortv.Managers;

import com.ut.remotecontrolfortv.Listeners.TV_DownloadDatabaseListener;

public class TV_DownladDatabaseManager {
    String TAG = getClass().getName();
    TV_DownloadDatabaseListener listener;
    public TV_DownladDatabaseManager(TV_DownloadDatabaseListener listener) {
        this.listener = listener;
    }

    public void Start() {
    }
}
