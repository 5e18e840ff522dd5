/*
 * Recommended-app entry: inherits name, url and icon and adds description and cover.
 */
package com.ut.remotecontrolfortv.Models;

public class TV_RecommendedAppsItem extends TV_FireStoreItem {

    public String description;
    public String cover;

}
