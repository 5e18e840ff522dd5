// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): an ad service that can't
// be had here. It only remembers the app id; no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
    }
}
