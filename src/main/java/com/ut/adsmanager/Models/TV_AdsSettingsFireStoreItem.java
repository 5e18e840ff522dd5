/*
 * Plain ad settings record: unit codes for banner, interstitial and native ads, plus an enable
 * flag.
 */
package com.ut.adsmanager.Models;

public class TV_AdsSettingsFireStoreItem {
    public String bannerCode;
    public String interCode;
    public String nativeCode;
    public boolean isEnable;
}
