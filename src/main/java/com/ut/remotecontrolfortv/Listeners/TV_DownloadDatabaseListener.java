/*
 * Callbacks that report whether a database download failed or succeeded.
 */
package com.ut.remotecontrolfortv.Listeners;

public interface TV_DownloadDatabaseListener {
    void Faild();

    void CompleteSuccess();
}
