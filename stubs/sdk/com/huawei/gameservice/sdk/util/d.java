/*
 * Stand-in for the Huawei game service SDK (outside code): whether views open inside the game
 * (false unless told otherwise).
 */
package com.huawei.gameservice.sdk.util;

import android.content.Context;

public class d {
    public static boolean viewsInGame = false;

    public static boolean e(Context context) {
        return viewsInGame;
    }
}
