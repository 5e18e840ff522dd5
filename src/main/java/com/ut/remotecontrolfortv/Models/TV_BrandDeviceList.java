/*
 * One section of a sectioned list: a device's name and id, a heading text, and the device's brands
 * as child items. getChildItems returns the same list the constructor received.
 */
package com.ut.remotecontrolfortv.Models;

import com.ut.remotecontrolfortv.Utils.sectionrecycler.TV_SectionItem;

import java.util.List;

public class TV_BrandDeviceList implements TV_SectionItem {
    private List<TV_Brand> brands;
    private String device_name;
    private int device_id;

    public TV_BrandDeviceList(List<TV_Brand> brands, String device_name, int device_id, String sectionText) {
        this.brands = brands;
        this.device_name = device_name;
        this.device_id = device_id;
        this.sectionText = sectionText;
    }

    /**
     * Package-private, unlike the other fields, so code in the same package can read or set it
     * directly.
     */
    String sectionText;

    @Override
    public List<TV_Brand> getChildItems() {
        return brands;
    }

    public String getDevice_name() {
        return device_name;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getSectionText() {
        return sectionText;
    }
}
