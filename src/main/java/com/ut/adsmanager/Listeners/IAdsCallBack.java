/*
 * Callback with no arguments, for signalling that an ad flow has finished.
 */
package com.ut.adsmanager.Listeners;

public interface IAdsCallBack{
    public void onAdsComplete();
}
