/*
 * Opens a store page for an app package or a developer id. It fires an ACTION_VIEW intent on the
 * web store URL with the id appended, and the system picks the app that handles it.
 */
package com.ut.remotecontrolfortv.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class TV_MarketManager {
//market controller class
    public static final String MarketCommand = "market://details?id=";
    public static final String StoreUrl = "https://play.google.com/store/apps/details?id=";
    public static final String DevMarketCommand = "market://dev?id=";
    public static final String DevStoreUrl = "https://play.google.com/store/apps/developer?id=";


    public static void go2Market(Context act, String pkg) {
        PackageManager pm = act.getPackageManager();
        go2Market(MarketCommand, StoreUrl, pm, act, pkg);
    }

    public static void go2DevMarket(PackageManager pm, Context act, String devid) {
        go2Market(DevMarketCommand, DevStoreUrl, pm, act, devid);
    }

    private static void go2Market(String cmd, String url, PackageManager pm, Context act, String pkg) {
        Log.e("goMarket", "go2Market: " + url + pkg);
        // startActivity throws ActivityNotFoundException if nothing can handle the URL; that
        // exception is not caught here, so it reaches the caller.
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + pkg)));
    }
}
