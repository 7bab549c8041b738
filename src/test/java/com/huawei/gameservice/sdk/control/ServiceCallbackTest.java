/*
 * Robolectric tests that drive a ServiceCallback built around an af owner and read back the
 * effects: calls listed on the owner, lines in b.a().records, listener arguments, and fields such
 * as e.a().calls, ah.runs, n.openedView and bf.a().openedView. setUp resets every static it
 * touches, because they outlive each test. owner.i starts at 2, the value under which responses
 * are processed. The tests cover init codes, response delivery, the owner.i gate with checkSign's
 * own path, and opening a view in two ways.
 */
package com.huawei.gameservice.sdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.gameservice.sdk.b.b;
import com.huawei.gameservice.sdk.b.e;
import com.huawei.gameservice.sdk.util.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The test plays the remote game service against a real ServiceCallback and the stand-in owner. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallbackTest {
    private af owner;
    private ServiceCallback callback;
    /**
     * Captured once. setUp clears this same list, so records from earlier tests do not carry over.
     */
    private final List<String> records = b.a().records;

    @Before
    public void setUp() {
        owner = new af(RuntimeEnvironment.getApplication());
        owner.g = new af.Request("getPlayerInfo");
        owner.h = 1000L;
        owner.i = 2;
        callback = new ServiceCallback(owner);
        // Cleared after the callback is built, so anything recorded while constructing it is
        // discarded as well.
        records.clear();
        af.checkSignAnswer = null;
        af.watchedViews.clear();
        d.viewsInGame = false;
        e.a().calls = 0;
        ah.runs = 0;
    }

    @Test
    public void initPassesTheCodeAndEndsTheWait() throws Exception {
        // Code 0 expects only init and initDone. The nonzero code below expects a disconnect
        // before them.
        callback.a(0);
        assertEquals(List.of("init:0", "initDone"), owner.calls);
        // Cleared so the second assertion sees only the second call's entries.
        owner.calls.clear();
        callback.a(907135001);
        assertEquals(List.of("disconnect", "init:907135001", "initDone"), owner.calls);
    }

    @Test
    public void responseIsRecordedAndHandedToItsListener() throws Exception {
        ak listener = new ak();
        owner.b_2.put("getPlayerInfo", listener);
        callback.a("getPlayerInfo", "{\"responseCode\":3}");
        // The record is expected to start with the fixed prefix, the method name and owner.h
        // (1000), and to end with the JSON's responseCode, here 3. The listener gets code 0 and
        // the raw response text.
        assertTrue(records.get(0), records.get(0).startsWith("15070106,01,getPlayerInfo|1000|"));
        assertTrue(records.get(0).endsWith("|3"));
        assertEquals(0, listener.code);
        assertEquals("{\"responseCode\":3}", listener.response);

        // JSON without responseCode, an empty string and malformed JSON all record 0 instead of
        // throwing.
        for (String response : new String[] { "{}", "", "{bad" }) {
            records.clear();
            callback.a("getPlayerInfo", response);
            assertTrue(response, records.get(0).endsWith("|0"));
        }

        // No listener for that method, or one that throws: the remote caller sees nothing.
        callback.a("savePlayerInfo", "{}");
        // The test passes only if both this call and the earlier one with no listener return
        // normally.
        owner.b_2.put("savePlayerInfo", new ak() {
            @Override
            public void a(int code, String response) {
                throw new IllegalStateException("listener failed");
            }
        });
        callback.a("savePlayerInfo", "{}");
    }

    @Test
    public void responseIsDroppedUnlessConnectedAndCheckSignHasItsOwnHandler() throws Exception {
        ak listener = new ak();
        owner.b_2.put("getPlayerInfo", listener);
        owner.b_2.put("checkSign", listener);
        // With i at 1, both an ordinary response and checkSign are dropped: nothing is recorded,
        // checkSignAnswer stays null and the listener is not called.
        owner.i = 1;
        callback.a("getPlayerInfo", "{}");
        callback.a("checkSign", "signed");
        assertNull(af.checkSignAnswer);
        assertTrue(records.isEmpty());
        assertNull(listener.response);

        owner.i = 2;
        // At 2, checkSign's text goes to af.checkSignAnswer instead of the listener, and still
        // nothing is recorded.
        callback.a("checkSign", "signed");
        assertEquals("signed", af.checkSignAnswer);
        assertTrue(records.isEmpty());
        assertNull(listener.response);
    }

    @Test
    public void openViewInsideTheGameOrThroughTheApp() throws Exception {
        // With no activity on the owner and d.viewsInGame false, the name reaches n.openedView and
        // is recorded, while e and ah stay untouched.
        callback.a("gift");
        assertEquals("gift", n.openedView);
        assertTrue(records.get(0).startsWith("15070106,01,gift|"));
        assertEquals(0, e.a().calls);
        assertEquals(0, ah.runs);

        // With an owner activity, viewsInGame true and the name listed in af.watchedViews, the
        // name reaches bf.a() instead, and e and ah each run once.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        owner.f = activity;
        d.viewsInGame = true;
        af.watchedViews.add("notice");
        callback.a("notice");
        assertEquals("notice", bf.a().openedView);
        assertEquals(1, e.a().calls);
        assertEquals(1, ah.runs);
    }
}
