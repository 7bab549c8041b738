package com.huawei.gameservice.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives calls from the remote game service and forwards each one to the owner passed in at
 * construction.
 */
final class ServiceCallback extends com.huawei.gamebox.plugin.gameservice.service.b {
    private af owner;

    ServiceCallback(af afVar) {
        this.owner = afVar;
    }

    @Override
    public final void a(int i) throws RemoteException {
        LogUtil.i(af.a, "onInit:" + i);
        // A nonzero init code runs owner.c() before the code itself is passed to owner.a().
        if (i != 0) {
            this.owner.c();
        }
        this.owner.a(i);
        af.access$2700(this.owner);
    }

    @Override
    public final void a(String str, String str2) throws RemoteException {
        LogUtil.i(af.a, "response:" + str);
        LogUtil.d(af.a, "method:" + str + ", response:" + str2);
        // Responses are dropped unless owner.i is 2.
        if (this.owner.i == 2) {
            // A "checkSign" response goes to its own handler and skips both the analytics record
            // and the listener lookup.
            if (str == null || !str.equals("checkSign")) {
                int i;
                try {
                    try {
                        if (!StringUtil.isNull(str2)) {
                            JSONObject object = new JSONObject(str2);
                            // A missing "responseCode", an empty response or unparseable JSON is
                            // all recorded as 0.
                            i = object.has("responseCode") ? object.getInt("responseCode") : 0;
                        } else {
                            i = 0;
                        }
                    } catch (JSONException e) {
                        LogUtil.d(af.a, "HianalyticService JSONException");
                        i = 0;
                    }
                    com.huawei.gameservice.sdk.b.b.a().a(af.a().b(), "15070106", "01",
                            com.huawei.gameservice.sdk.b.b.a(this.owner.g.a(), this.owner.h, System.currentTimeMillis(), af.a().b()) + "|" + i);
                } catch (NumberFormatException e2) {
                    LogUtil.e(af.a, "HianalyticService NumberFormatException:", e2);
                }
                // Listener errors are only logged, so they never reach the remote caller.
                try {
                    if (!StringUtil.isNull(str)) {
                        // Listeners are keyed by method name, and a response with no matching
                        // listener is ignored.
                        ak akVar = (ak) this.owner.b_2.get(str);
                        if (akVar != null) {
                            akVar.a(0, str2);
                        }
                    }
                } catch (Exception e3) {
                    LogUtil.e(af.a, "handle the response exception", e3);
                }
            } else {
                af.access$3000(str2);
            }
        }
    }

    @Override
    public final void a(String str) throws RemoteException {
        if (com.huawei.gameservice.sdk.util.d.e(this.owner.f)) {
            bf.a().a(this.owner.f, str);
        } else {
            new n(this.owner.f).a(str);
        }
        LogUtil.i(af.a, "remote open the view:" + str);
        com.huawei.gameservice.sdk.b.b analytics = com.huawei.gameservice.sdk.b.b.a();
        Context context = af.a().b();
        com.huawei.gameservice.sdk.b.b.a();
        analytics.a(context, "15070106", "01",
                com.huawei.gameservice.sdk.b.b.a(str, System.currentTimeMillis(), System.currentTimeMillis(), af.a().b()));
        if (af.access$3200(str)) {
            com.huawei.gameservice.sdk.b.e.a().g().d();
        }
        // The UI-thread task runs only when the context is an Activity.
        if (this.owner.f instanceof Activity) {
            Activity activity = (Activity) this.owner.f;
            activity.runOnUiThread(new ah(activity));
        }
    }
}
