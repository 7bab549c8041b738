/*
 * Stand-in for the Huawei game service SDK (outside code): the owner of the connection to the
 * remote game service. Plain: it keeps what it is told, so that a test can see it.
 */
package com.huawei.gameservice.sdk.control;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class af {
    static final String a = "GameService";
    /** Views that a(String) is watching. */
    static final Set<String> watchedViews = new HashSet<>();
    /** The last checkSign answer. */
    static String checkSignAnswer = null;
    private static af owner = null;

    /** The game's context. */
    Context f;
    /** The pending request. */
    Request g;
    /** When the pending request was sent. */
    long h;
    /** The connection state: 2 = connected. */
    int i;
    /** Listeners by method name. */
    Map<String, ak> b_2 = new HashMap<>();
    /** What this owner was told, in order. */
    final List<String> calls = new ArrayList<>();

    af(Context context) {
        f = context;
        owner = this;
    }

    static af a() {
        return owner;
    }

    Context b() {
        return f;
    }

    /** Keeps the init result. */
    void a(int code) {
        calls.add("init:" + code);
    }

    /** Drops the connection after a failed init. */
    void c() {
        i = 0;
        calls.add("disconnect");
    }

    /** Ends the wait for init. */
    static void access$2700(af var) {
        var.calls.add("initDone");
    }

    static void access$3000(String answer) {
        checkSignAnswer = answer;
    }

    static boolean access$3200(String view) {
        return watchedViews.contains(view);
    }

    static class Request {
        private final String method;

        Request(String method) {
            this.method = method;
        }

        String a() {
            return method;
        }
    }
}
