/*
 * The two ad kinds the listeners report: interstitial and banner.
 */
package com.ut.adsmanager.Models;

public enum  TV_EAdsType{
    interstitial,
    banner
}
