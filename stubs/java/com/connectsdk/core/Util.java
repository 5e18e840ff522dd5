// Stand-in for the Connect SDK's com.connectsdk.core.Util (the TV SDK, not served by any registry).
package com.connectsdk.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Every listener of the SDK is called through here, on the main thread and after the call that
 * caused it has returned.
 */
public final class Util {
    private Util() {
    }

    public static void runOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
