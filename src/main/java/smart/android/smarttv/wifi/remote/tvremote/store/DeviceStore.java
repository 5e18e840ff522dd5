package smart.android.smarttv.wifi.remote.tvremote.store;

import android.content.Context;
import android.content.SharedPreferences;

import smart.android.smarttv.wifi.remote.tvremote.device.TvDevice;

/**
 * Keeps the chosen set in SharedPreferences so the remote reconnects to it later.
 */
public class DeviceStore {
    private static final String PREFS = "android_tv_device";
    private static final String KEY_NAME = "name";
    private static final String KEY_HOST = "host";
    private static final String KEY_PORT = "port";

    /**
     * When false, the remote screen stops the service as it leaves, closing the connection.
     */
    public static boolean keepServiceRunning = false;

    public static TvDevice getDevice(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String host = prefs.getString(KEY_HOST, null);
        if (host == null) {
            return null;
        }
        return new TvDevice(prefs.getString(KEY_NAME, host), host, prefs.getInt(KEY_PORT, 0));
    }

    /**
     * A null device forgets the saved one.
     */
    public static void saveDevice(Context context, TvDevice device) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (device == null) {
            editor.clear();
        } else {
            editor.putString(KEY_NAME, device.getName())
                    .putString(KEY_HOST, device.getHost())
                    .putInt(KEY_PORT, device.getPort());
        }
        editor.commit();
    }
}
