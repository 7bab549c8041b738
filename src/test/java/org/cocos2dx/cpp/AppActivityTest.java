/*
 * Robolectric tests of app start and the pay flow, with GameServer running. setPaidForTest
 * switches Purchase and HuaweiPay, and both are reset after each test. The tests check the startup
 * toast, the update dialog and the game count. An unpaid order replaces the progress dialog with a
 * ChosePayDialog whose huawei_btn fails, and a paid order delivers the item.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.pay.HuaweiPay;
import com.lorbetec.djxxx.R;
import com.lorbetec.kwlibrary.Waits;
import com.lorbetec.kwlibrary.exit.Constant;
import com.lorbetec.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mm.purchasesdk.Purchase;

/** 程序的启动：AppActivity 与服务器替身，以及游戏调用的支付流程 **/
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		GameServer.start();
		activity = Waits.startApp();
	}

	@After
	public void stop() {
		GameServer.stop();
		// These static flags outlive the test, so they are reset here.
		Purchase.setPaidForTest(false);
		HuaweiPay.setPaidForTest(false);
	}

	@Test
	public void startShowsInitResultUpdateAndGames() {
		assertTrue(ShadowToast.showedToast("初始化结果：初始化成功"));
		TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.common_text);
		assertEquals("发现新版本1.1", version.getText().toString());
		assertEquals(2, Constant.icon_list.size());
	}

	@Test
	public void unpaidOrderOffersOtherPayment() {
		// The test thread is the main thread, so runOnUiThread runs at once; idling then lets the
		// order's result arrive.
		AppActivity.pay(1);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ChosePayDialog);
		// Item 1's price goes through failedPay's cents conversion to show as 2.
		assertEquals("购买20钻石仅需2元，您还可以选择其他的支付方式", ((TextView) dialog.findViewById(R.id.info_title)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_pay_gmsb).getVisibility());
		// No progress dialog may still be showing once the failure dialog is up.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));

		// HuaweiPay is still unpaid, so the click closes the dialog and shows the failure toast.
		dialog.findViewById(R.id.huawei_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidOrderGivesTheItem() {
		// With Purchase reporting paid, the order ends in the success toast and no failure dialog.
		Purchase.setPaidForTest(true);
		AppActivity.pay(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买成功，道具已发放", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ChosePayDialog);
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
	}
}
