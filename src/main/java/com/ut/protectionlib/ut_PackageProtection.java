/*
 * Loads the native library ut-cpp-Libs when the class is first used, and initializeApp forwards to
 * its native checkPackage routine.
 */
package com.ut.protectionlib;

import android.content.Context;

public class ut_PackageProtection {
    static{
        System.loadLibrary("ut-cpp-Libs");
    }

    public static void initializeApp(Context context){
        checkPackage();
    }


    public static native void checkPackage();
    public static native String getKey();
}
