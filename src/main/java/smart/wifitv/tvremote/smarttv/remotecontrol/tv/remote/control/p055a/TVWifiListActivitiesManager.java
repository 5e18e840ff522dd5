/*
 * Maps a TV title string to the remote-control screen for that TV, then starts that screen with
 * the title passed along under the "title" key. The switch matches exact strings. Any title not
 * listed falls to the WifiTv default, including one that differs only in spelling or case, and "LG
 * Smart TV" also selects WifiTv explicitly. The only state kept is the activity, which both builds
 * the Intent and launches it.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.p055a;

import android.app.Activity;
import android.content.Intent;

import smart.android.smarttv.wifi.remote.tvremote.activities.RemoteActivity_Android;
import smart.roku.smart.rokutvremote.tvremote.MainActivity_Roku;
import smart.wifi.sony.remote.activities.RemoteActivity_Sony;
import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote.WifiTv;

public class TVWifiListActivitiesManager {
    /**
     * Used as the Intent's context and to call startActivity, so it must still be alive when
     * startTVActivity runs.
     */
    private Activity activity;

    public TVWifiListActivitiesManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Chooses the target class by exact match on tvTitle. For example, "TCL TV - Roku" selects
     * MainActivity_Roku, "TCL TV - Android" selects RemoteActivity_Android, and "SONY Bravia TV -
     * Android" selects RemoteActivity_Sony.
     */
    public void startTVActivity(String tvTitle) {
        // This is the fallback for every unmatched title. A null tvTitle never reaches it, because
        // a switch on a null String throws NullPointerException.
        Class  intentClass = WifiTv.class;
        switch (tvTitle) {
            case "SHARP Aquos - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "Tsuyata Stick - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "FreeBox Mini 4K - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "LEONET LifeStick - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "TCL TV - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "TCL TV - Roku":
                intentClass = MainActivity_Roku.class;
                break;
            case "SHARP Aquos - Roku":
                intentClass = MainActivity_Roku.class;
                break;
            case "Hisense TV - Roku":
                intentClass = MainActivity_Roku.class;
                break;
            case "Insignia TV - Roku":
                intentClass = MainActivity_Roku.class;
                break;
            case "Roku Express + Roku Media Player":
                intentClass = MainActivity_Roku.class;
                break;
            case "PHILIPS TV - Android":
                intentClass = RemoteActivity_Android.class;
                break;

            case "Arcelik TV - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "Vestel TV - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "KAON 4K - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "Razor Forge TV - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "LeEco - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "Google Nexus - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "Xiomi Mi Box - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            // The Unicode escape is part of the string being matched, so a title written with a
            // different letter in that position falls through to WifiTv.
            case "LMT TV iek\u0101rta - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "Nvidia Shield - Android":
                intentClass = RemoteActivity_Android.class;
                break;
            case "LG Smart TV":
                intentClass = WifiTv.class;
                break;
            case "SONY Bravia TV - Android":
                intentClass = RemoteActivity_Sony.class;
                break;
        }
        Intent intent = new Intent(activity, intentClass);
        // The launched screen receives the same string that chose it.
        intent.putExtra("title", tvTitle);
        activity.startActivity(intent);
    }
}
