/*
 * Ad listener contract: onComplete carries the ad type, the source network and success or failure,
 * and onDismiss signals a close.
 */
package com.ut.adsmanager.Listeners;

import com.ut.adsmanager.Models.TV_EAdsFrom;
import com.ut.adsmanager.Models.TV_EAdsState;
import com.ut.adsmanager.Models.TV_EAdsType;

public interface TV_IAdsListener {
    public void onComplete(TV_EAdsType type, TV_EAdsFrom from, TV_EAdsState state);
    public void onDismiss();
}
