/*
 * Receives callbacks from a remote game service and forwards them to the owner given at
 * construction: an init result code, a response for a named method, or a request to open a view.
 * Method responses are handled only while the owner's i field equals 2. "checkSign" responses take
 * their own path, while others are reported with their parsed responseCode and then handed to the
 * listener registered under the method name. View requests open the view, report the event and,
 * when the owner's f is an Activity, post a task to its UI thread.
 */
package com.huawei.gameservice.sdk.control;

import android.app.Activity;
import android.os.RemoteException;

import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceCallback extends com.huawei.gamebox.plugin.gameservice.service.b {
    private af owner;

    ServiceCallback(af owner) {
        this.owner = owner;
    }

    @Override
    public final void a(int code) throws RemoteException {
        LogUtil.i(af.a, "onInit:" + code);
        // c() runs only for a nonzero code, and always before a(code), which receives every code,
        // zero included.
        if (code != 0) {
            this.owner.c();
        }
        this.owner.a(code);
        af.access$2700(this.owner);
    }

    @Override
    public final void a(String method, String response) throws RemoteException {
        LogUtil.i(af.a, "response:" + method);
        LogUtil.d(af.a, "method:" + method + ", response:" + response);
        if (this.owner.i == 2) {
            // A null method takes this general path rather than the checkSign one.
            if (method == null || !method.equals("checkSign")) {
                int responseCode;
                try {
                    try {
                        if (!StringUtil.isNull(response)) {
                            JSONObject object = new JSONObject(response);
                            // responseCode stays 0 when the response is empty, lacks the key or is
                            // not valid JSON; "{\"responseCode\":3}" gives 3, so the reported
                            // value ends in "|3".
                            responseCode = object.has("responseCode") ? object.getInt("responseCode") : 0;
                        } else {
                            responseCode = 0;
                        }
                    } catch (JSONException e) {
                        LogUtil.d(af.a, "HianalyticService JSONException");
                        responseCode = 0;
                    }
                    com.huawei.gameservice.sdk.b.b.a().a(af.a().b(), "15070106", "01",
                            com.huawei.gameservice.sdk.b.b.a(this.owner.g.a(), this.owner.h, System.currentTimeMillis(), af.a().b()) + "|" + responseCode);
                } catch (NumberFormatException e) {
                    LogUtil.e(af.a, "HianalyticService NumberFormatException:", e);
                }
                try {
                    if (!StringUtil.isNull(method)) {
                        // A method with no registered listener is dropped without notice, and a
                        // found listener always gets 0 as its first argument.
                        ak listener = this.owner.b_2.get(method);
                        if (listener != null) {
                            listener.a(0, response);
                        }
                    }
                } catch (Exception e) {
                    // Catching every Exception keeps a listener failure from propagating back out
                    // of this callback.
                    LogUtil.e(af.a, "handle the response exception", e);
                }
            } else {
                af.access$3000(response);
            }
        }
    }

    @Override
    public final void a(String view) throws RemoteException {
        if (com.huawei.gameservice.sdk.util.d.e(this.owner.f)) {
            bf.a().a(this.owner.f, view);
        } else {
            new n(this.owner.f).a(view);
        }
        LogUtil.i(af.a, "remote open the view:" + view);
        com.huawei.gameservice.sdk.b.b.a().a(af.a().b(), "15070106", "01",
                com.huawei.gameservice.sdk.b.b.a(view, System.currentTimeMillis(), System.currentTimeMillis(), af.a().b()));
        if (af.access$3200(view)) {
            com.huawei.gameservice.sdk.b.e.a().g().d();
        }
        if (this.owner.f instanceof Activity) {
            Activity activity = (Activity) this.owner.f;
            // runOnUiThread moves the posted task onto the Activity's main thread, and the task is
            // skipped when f is not an Activity.
            activity.runOnUiThread(new ah(activity));
        }
    }
}
