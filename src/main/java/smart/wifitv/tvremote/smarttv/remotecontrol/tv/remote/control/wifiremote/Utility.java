/*
 * Gives a single short vibration on any API level, using the one-shot effect where it is
 * available.
 */
package smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.wifiremote;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class Utility {
    public static void vibrate(Context context) {
        // "vibrator" is the value of Context.VIBRATOR_SERVICE.
        Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
        // VibrationEffect exists from API 26. Both paths vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // This older overload takes the duration in milliseconds.
            vibrator.vibrate(100);
        }
    }
}
