/*
 * Stand-in for the Huawei game service SDK (outside code): opens a view inside the game.
 * It keeps the view it opened.
 */
package com.huawei.gameservice.sdk.control;

import android.content.Context;

public class bf {
    private static final bf instance = new bf();
    String openedView = null;

    static bf a() {
        return instance;
    }

    void a(Context context, String view) {
        openedView = view;
    }
}
