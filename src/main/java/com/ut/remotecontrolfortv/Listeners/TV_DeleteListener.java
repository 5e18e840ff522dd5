package com.ut.remotecontrolfortv.Listeners;

/**
 * Callback for a delete tap; childPosition and sectionPosition locate the item in a sectioned list.
 */
public interface TV_DeleteListener {
    void onDeleteClicked(int childPosition, int sectionPosition);
}
