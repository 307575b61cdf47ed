/*
 * Writes info-level log lines under the StaticData tag; the two-argument form puts flag and a
 * colon before the message.
 */
package com.evlalor.hrbflibrary.base.pub.tools;

import android.util.Log;

import com.evlalor.hrbflibrary.base.global.StaticData;

public class LogOut {

    public static void I(String msg) {
        Log.i(StaticData.TAG, msg);
    }

    public static void I(String flag, String msg) {
        Log.i(StaticData.TAG, flag + ":" + msg);
    }
}
