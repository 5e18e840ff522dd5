/*
 * Holds one settings template for AdMob and one for Facebook, both created eagerly so neither
 * starts null.
 */
package com.ut.adsmanager.Models;

public class TV_AdsInfos {
    public TV_AdsInfosTemplate admob = new TV_AdsInfosTemplate();
    public TV_AdsInfosTemplate facebook = new TV_AdsInfosTemplate();
}
