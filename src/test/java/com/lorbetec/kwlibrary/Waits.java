/*
 * Test helpers that poll a condition while running the main looper, so results posted from
 * background threads get delivered. startApp builds AppActivity and waits for both startup
 * results.
 */
package com.lorbetec.kwlibrary;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorbetec.kwlibrary.exit.Constant;
import com.lorbetec.kwlibrary.upgrade.UpdateDialog;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** 等待后台线程的结果，其间运行主线程的消息 **/
public class Waits {
	/** 启动 AppActivity，等到启动时的更新检测（服务器有新版本）与推荐游戏获取完成 **/
	public static AppActivity startApp() {
		// Reset first, so the wait below sees this run's list rather than one left by a previous
		// test.
		Constant.icon_list = null;
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && Constant.icon_list.size() > 0);
		return activity;
	}

	public static void until(BooleanSupplier condition) {
		// The deadline is 10 seconds and is checked only between polls 20 ms apart, so the
		// condition is always tried at least once.
		long end = System.currentTimeMillis() + 10000;
		// Idling before the first check delivers anything already posted.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
