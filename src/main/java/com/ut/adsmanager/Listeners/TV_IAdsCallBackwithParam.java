/*
 * Completion callback that also reports which ad source, or none, applied.
 */
package com.ut.adsmanager.Listeners;

import com.ut.adsmanager.Models.TV_EAdsFrom;

public interface TV_IAdsCallBackwithParam {
    public void onAdsCompleteWithParam(TV_EAdsFrom from);
}
