/*
 * Stand-in for the Huawei game service SDK (outside code): string helpers.
 */
package com.huawei.gameservice.sdk.util;

public class StringUtil {
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }
}
