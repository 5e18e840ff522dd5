/*
 * Six fixed room labels as String constants. Only three of them have getters; houseAreas returns
 * all six.
 */
package com.ut.remotecontrolfortv.Models;

public class TV_HouseArea {
    public static final String LIVING_ROOM = "Living room";
    public static final String KITCHEN = "Kitchen";
    public static final String PORCH = "Porch";
    public static final String dining_room = "dining room";
    public static final String study_room = "study room";
    public static final String bedroom = "bedroom";

    public static String getLivingRoom() {
        return LIVING_ROOM;
    }

    public static String getKITCHEN() {
        return KITCHEN;
    }

    public static String getPORCH() {
        return PORCH;
    }

    /**
     * Builds a new array on each call, in a fixed order with living room first, so a caller can
     * change its copy without affecting others.
     */
    public static String[] houseAreas() {
        return new String[]{LIVING_ROOM, KITCHEN, PORCH, dining_room, study_room, bedroom};
    }
}
