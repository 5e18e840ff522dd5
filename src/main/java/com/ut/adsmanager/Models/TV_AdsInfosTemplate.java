package com.ut.adsmanager.Models;

public class TV_AdsInfosTemplate {
    /**
     * The same fields as TV_AdsSettingsFireStoreItem. No constructor, so unset codes are null and
     * isEnable defaults to false, which leaves this network without ads.
     */
    public String bannerCode;
    public String interCode;
    public String nativeCode;
    public boolean isEnable;
}
