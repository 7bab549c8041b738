/*
 * Stand-in for the Huawei game service SDK (outside code): the analytics. It keeps each record.
 */
package com.huawei.gameservice.sdk.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final b instance = new b();
    public final List<String> records = new ArrayList<>();

    public static b a() {
        return instance;
    }

    public void a(Context context, String eventId, String type, String value) {
        records.add(eventId + "," + type + "," + value);
    }

    /** Joins the parts of one record value. */
    public static String a(String name, long start, long end, Context context) {
        return name + "|" + start + "|" + end + "|" + context.getPackageName();
    }
}
