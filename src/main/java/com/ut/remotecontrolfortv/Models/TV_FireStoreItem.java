/*
 * Public-field holder for name, url and icon strings; TV_RecommendedAppsItem extends it.
 */
package com.ut.remotecontrolfortv.Models;

public class TV_FireStoreItem
{
    public String name;
    public String url;
    public String icon;
}
