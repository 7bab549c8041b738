/*
 * Robolectric tests for the update flow, run with GameServer started. Setup starts the app, whose
 * startup check finds a newer version, and keeps the UpdateDialog it shows. The tests cover the
 * dialog's text and notes, the download and installer launch, and the cases where checkNewVersion
 * returns false. These are equal codes, a saved no-more-tips code and an unreachable server. A
 * forced update hides both skip buttons and stays open.
 */
package com.lorbetec.kwlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbetec.djxxx.R;
import com.lorbetec.kwlibrary.exit.Constant;
import com.lorbetec.kwlibrary.upgrade.UPVersion;
import com.lorbetec.kwlibrary.upgrade.UpdateDialog;
import com.lorbetec.kwlibrary.upgrade.UpdateUtils;
import com.lorbetec.server.GameServer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** 检测更新与更新对话框 **/
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The check endpoint for this package, passed to checkNewVersion directly.
	 */
	private static final String URL = "https://update.example/interface/get.games.update.php?apk=com.lorbetec.djxxx";
	private AppActivity activity;
	private UpdateDialog dialog;

	@Before
	public void start() throws Exception {
		GameServer.start();
		// 启动时 setUpdateParam("false", "1.0", 1, "") 并检测更新
		activity = Waits.startApp();
		// startApp has already waited until the latest dialog is an UpdateDialog, so this is the
		// startup prompt.
		dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
	}

	@After
	public void stop() {
		GameServer.stop();
	}

	@Test
	public void newVersionIsDownloadedAndInstalled() throws Exception {
		// The title joins a fixed prefix with the server's versionName, and notes item 1 is the
		// second content line.
		assertEquals("发现新版本1.1", ((TextView) dialog.findViewById(R.id.common_text)).getText().toString());
		ListView notes = dialog.findViewById(R.id.update_list);
		assertEquals("修复支付后道具未到账的问题", notes.getAdapter().getItem(1));

		// The click closes the dialog and starts the background download. The installer intent is
		// polled for, because it appears only after that thread posts install.
		dialog.findViewById(R.id.update_btn).performClick();
		assertFalse(dialog.isShowing());
		Intent[] installer = new Intent[1];
		Waits.until(() -> (installer[0] = shadowOf(activity).getNextStartedActivity()) != null);
		File apk = new File(Constant.CATCH_PATH, "djxxx-1.1.apk");
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertEquals(apk.getAbsolutePath(), installer[0].getData().getPath());
		// The served file only needs to contain the version text.
		assertTrue(new String(Files.readAllBytes(apk.toPath())).contains("1.1"));
		// 检测更新与下载新版本都经由 https
		assertTrue(GameServer.requests.contains("https://update.example/interface/get.games.update.php"));
		assertTrue(GameServer.requests.contains("https://update.example/files/djxxx-1.1.apk"));
	}

	@Test
	public void sameVersionOrNoMoreTipsOrServerDownGivesNoUpdate() {
		// Current code 2 equals the server's, so no update is offered.
		KWLibrary.getInstance().setUpdateParam("false", "1.1", 2, "");
		assertFalse(UpdateUtils.checkNewVersion(URL));

		KWLibrary.getInstance().setUpdateParam("false", "1.0", 1, "");
		// Back at code 1 the check succeeds again, which also sets UPVersion back to the server's
		// 2.
		assertTrue(UpdateUtils.checkNewVersion(URL));
		// No-more-tips is expected to close the dialog and save 2 under "version". The next check
		// from code 1 is then refused, although the server is newer.
		dialog.findViewById(R.id.no_moretips_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, activity.getSharedPreferences("updatecode", Context.MODE_PRIVATE).getInt("version", 0));
		KWLibrary.getInstance().setUpdateParam("false", "1.0", 1, "");
		assertFalse(UpdateUtils.checkNewVersion(URL));

		// The saved code is cleared, so the last false can only come from the failed download.
		activity.getSharedPreferences("updatecode", Context.MODE_PRIVATE).edit().clear().commit();
		GameServer.stop();
		assertFalse(UpdateUtils.checkNewVersion(URL));
	}

	@Test
	public void forcedUpdateCannotBeSkipped() {
		dialog.dismiss();
		// Re-initialised with another package name, for which the test expects a forced update
		// even at versionCode 20.
		KWLibrary.getInstance().init(activity, "com.lorbetec.forced", activity.getPackageName());
		KWLibrary.getInstance().setUpdateParam("false", "2.0", 20, "");
		KWLibrary.getInstance().CheckNewVersion();
		// Waits for a dialog other than the dismissed startup one.
		Waits.until(() -> ShadowDialog.getLatestDialog() != dialog);
		UpdateDialog forced = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, forced.findViewById(R.id.no_moretips_btn).getVisibility());
		assertEquals(View.GONE, forced.findViewById(R.id.no_update_btn).getVisibility());
		// Neither back nor the update button may close a forced dialog.
		forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(forced.isShowing());
		forced.findViewById(R.id.update_btn).performClick();
		assertTrue(forced.isShowing());
	}
}
