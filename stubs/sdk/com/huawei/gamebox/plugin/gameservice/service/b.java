/*
 * Stand-in for the Huawei game service SDK (outside code): the callback that the remote game
 * service calls. It keeps only the three calls that ServiceCallback answers.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.RemoteException;

public abstract class b {
    /** Init result. */
    public abstract void a(int code) throws RemoteException;

    /** Response to a request: method name and its response. */
    public abstract void a(String method, String response) throws RemoteException;

    /** Open a view. */
    public abstract void a(String view) throws RemoteException;
}
