/*
 * One section of a sectioned list: a heading text with the saved remotes shown beneath it.
 * getChildItems returns the list passed to the constructor, so later changes to that list show
 * through.
 */
package com.ut.remotecontrolfortv.Models;

import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionItem;

import java.util.List;

public class TV_SavedRemoteSectionList implements TV_SectionItem {
    private List<TV_SavedRemote> savedRemotes;

    public TV_SavedRemoteSectionList(List<TV_SavedRemote> savedRemotes, String sectionText) {
        this.savedRemotes = savedRemotes;
        this.sectionText = sectionText;
    }

    String sectionText;

    @Override
    public List<TV_SavedRemote> getChildItems() {
        return savedRemotes;
    }

    public String getSectionText() {
        return sectionText;
    }
}
