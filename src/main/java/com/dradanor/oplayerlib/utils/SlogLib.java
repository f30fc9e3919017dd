/*
 * Gates logging: each method writes to the Android log under one fixed tag, only while the public
 * ISSHOW flag (set through isOpen) is true. Each level adds its own prefix; with logging on, a
 * null message throws from toString.
 */
package com.dradanor.oplayerlib.utils;

import android.util.Log;

public class SlogLib {
    private static String TAG = "ZD_SDK_LOG";
    public static boolean ISSHOW = true;
    
    public static void isOpen(boolean f) {
        ISSHOW = f;
    }

    public static void d(Object msg) {
        if (ISSHOW) {
            Log.d(TAG, "\t   " + msg.toString() + "\n");
        }
    }

    public static void i(Object msg) {
        if (ISSHOW) {
            Log.i(TAG, "i:   " + msg.toString());
        }
    }

    public static void e(Object msg) {
        if (ISSHOW) {
            Log.e(TAG, "Error Message \n:   " + msg.toString());
        }
    }

    public static void e(Object msg, Throwable throwable) {
        if (ISSHOW) {
            Log.e(TAG, "Error Message " + msg.toString() + "\n  ", throwable);
        }
    }
}
