/*
 * Robolectric tests for ChosePayDialog type 1 and for IAPListener's callbacks, fired on a
 * hand-built listener. They check which billing codes give the success toast and that success
 * without order data does nothing. They also check how a 1-cent price is shown, what onQueryFinish
 * prints and that onUnsubscribeFinish closes the progress dialog.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorbetec.djxxx.R;
import com.lorbetec.kwlibrary.Waits;
import com.lorbetec.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

/** 支付对话框与 MM 计费回调的规则 **/
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
	private AppActivity activity;
	private IAPListener listener;

	@Before
	public void start() throws Exception {
		GameServer.start();
		activity = Waits.startApp();
		// A separate IAPListener from the activity's own, so callbacks can be fired directly.
		listener = new IAPListener(activity, new IAPHandler(activity));
	}

	@After
	public void stop() {
		GameServer.stop();
	}

	private boolean progressShowing() {
		// Checks every dialog shown so far, because the progress dialog is not necessarily the
		// latest.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	@Test
	public void choosePayDialogOfType1() {
		// 类型 0（支付失败）见 AppActivityTest
		ChosePayDialog pay = new ChosePayDialog(activity, 1, "复活", "1");
		pay.show();
		// Type 1 uses the plain title and shows close_pay_zhifu, while close_pay_gmsb stays
		// hidden.
		assertEquals("购买复活仅需1元", ((TextView) pay.findViewById(R.id.info_title)).getText().toString());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.close_pay_zhifu).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.close_pay_gmsb).getVisibility());

		pay.findViewById(R.id.close_btn).performClick();
		assertFalse(pay.isShowing());
	}

	@Test
	public void billingSuccessCodesGiveTheItemOthersOfferOtherPayment() {
		HashMap<String, String> order = new HashMap<String, String>();
		order.put("OrderId", "1");
		// Each of these codes counts as success; the toast is reset so each iteration checks only
		// its own.
		for (String code : new String[] { "1030000", "1020000", "1090003" }) {
			ShadowToast.reset();
			listener.onBillingFinish(code, order);
			assertEquals(code, "购买成功，道具已发放", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog() instanceof ChosePayDialog);
		}
		// 价格 1 分显示为 0.01 元
		AppActivity.pay(10);
		// pay ran at once on the main thread, so the progress dialog is already up. Idling lets
		// the unpaid order fail into the choice dialog, which closes it.
		assertTrue(progressShowing());
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// new BigDecimal("1").movePointLeft(2) is 0.01, and stripTrailingZeros leaves it
		// unchanged.
		assertEquals("购买一分钱10分货仅需0.01元，您还可以选择其他的支付方式", ((TextView) dialog.findViewById(R.id.info_title)).getText().toString());
		assertFalse(progressShowing());
	}

	@Test
	public void billingSuccessWithoutOrderGivesNothing() {
		ShadowToast.reset();
		// A success code with a null order map shows no toast and no failure dialog.
		listener.onBillingFinish("1020000", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ChosePayDialog);
	}

	@Test
	public void queryAndUnsubscribeDismissTheProgress() {
		HashMap<String, String> order = new HashMap<String, String>();
		order.put("OrderId", "A1");
		// onQueryFinish only prints, so its output is captured from System.out.
		assertTrue(printed(() -> listener.onQueryFinish("1050000", order)).contains("查询成功,该商品已购买,OrderID ： A1"));
		assertTrue(printed(() -> listener.onQueryFinish("1040000", null)).contains("查询结果：订购失败，未付款"));

		AppActivity.pay(1);
		assertTrue(progressShowing());
		// The unsubscribe callback also dismisses the progress dialog left by pay.
		listener.onUnsubscribeFinish("1000000");
		assertFalse(progressShowing());
	}

	private static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer, and the finally restores System.out even
		// if the action throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}
}
