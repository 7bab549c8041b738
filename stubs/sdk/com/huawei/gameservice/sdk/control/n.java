/*
 * Stand-in for the Huawei game service SDK (outside code): opens a view through the game service
 * app. It keeps the last view it opened.
 */
package com.huawei.gameservice.sdk.control;

import android.content.Context;

public class n {
    static String openedView = null;

    n(Context context) {
    }

    void a(String view) {
        openedView = view;
    }
}
