package com.ut.remotecontrolfortv.Utils.sectionrecycler;

import java.util.List;

/**
 * Interface implemented by the items that divide the list into sections
 */
public interface TV_SectionItem {
    /**
     * @return list of children
     */
    List<?> getChildItems();
}
