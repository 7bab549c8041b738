/*
 * Stand-in for the Huawei game service SDK (outside code): the view watcher. It keeps that d()
 * was called.
 */
package com.huawei.gameservice.sdk.b;

public class e {
    private static final e instance = new e();
    public int calls = 0;

    public static e a() {
        return instance;
    }

    public e g() {
        return this;
    }

    public void d() {
        calls++;
    }
}
