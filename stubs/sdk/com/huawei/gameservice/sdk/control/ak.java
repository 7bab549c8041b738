/*
 * Stand-in for the Huawei game service SDK (outside code): the listener of one request's response.
 * It keeps the code and the response it is handed.
 */
package com.huawei.gameservice.sdk.control;

public class ak {
    int code = -1;
    String response = null;

    public void a(int code, String response) {
        this.code = code;
        this.response = response;
    }
}
