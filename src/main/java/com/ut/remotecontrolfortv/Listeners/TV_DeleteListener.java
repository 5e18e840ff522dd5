package com.ut.remotecontrolfortv.Listeners;

/**
 * Callback for a delete tap; sectionPos and position locate the item in a sectioned list.
 */
public interface TV_DeleteListener {
    void onDeleteClicked(int sectionPos, int position);
}
