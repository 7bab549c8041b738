/*
 * Stand-in for the Huawei game service SDK (outside code): a task run on the game's UI thread.
 * It keeps how often it ran.
 */
package com.huawei.gameservice.sdk.control;

import android.app.Activity;

public class ah implements Runnable {
    static int runs = 0;

    ah(Activity activity) {
    }

    @Override
    public void run() {
        runs++;
    }
}
