/*
 * Stand-in for the Huawei game service SDK (outside code): logging on android.util.Log.
 */
package com.huawei.gameservice.sdk.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
