/*
 * Robolectric tests for the exit dialog, run with GameServer started. Each test starts the app
 * through Waits.startApp, which waits for the startup update dialog and the game list. The exit
 * dialog is then opened by the back key or by KWLibrary.showExitDialog. The tests cover the large
 * layout with the game grid, the small layout without network or games, the message each button
 * sends to a KWListener, and showToast.
 */
package com.lorbetec.kwlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorbetec.djxxx.R;
import com.lorbetec.kwlibrary.exit.Constant;
import com.lorbetec.kwlibrary.exit.ExitDialog;
import com.lorbetec.server.GameServer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 退出对话框、推荐游戏与气泡 **/
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
	private AppActivity activity;

	@Before
	public void start() throws Exception {
		// Started before the app so the startup requests reach it, and stopped after each test.
		GameServer.start();
		activity = Waits.startApp();
	}

	@After
	public void stop() {
		GameServer.stop();
	}

	private ExitDialog showExitDialog() {
		// The exit dialog may appear only after background work, so this polls until the latest
		// dialog is an ExitDialog rather than the startup UpdateDialog.
		Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog);
		return (ExitDialog) ShadowDialog.getLatestDialog();
	}

	private static int backgroundOf(ExitDialog dialog) {
		// Compares the resource the background was created from. This is how the tests tell the
		// large layout (exit) from the small one (exit_bg2).
		return shadowOf(dialog.findViewById(R.id.exit_back).getBackground()).getCreatedFromResId();
	}

	@Test
	public void backKeyShowsRecommendedGamesAndConfirmExits() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ExitDialog dialog = showExitDialog();
		assertEquals(R.drawable.exit, backgroundOf(dialog));
		GridView grid = dialog.findViewById(R.id.gameList);
		// Two games are expected from the server; item 1 is the second.
		assertEquals(2, grid.getAdapter().getCount());
		View game = grid.getAdapter().getView(1, null, grid);
		assertEquals("极速飞车", ((TextView) game.findViewById(R.id.wgi_text)).getText().toString());
		// The click runs IconAdapter's listener, so the next started activity is the VIEW intent
		// for that game's url.
		game.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://update.example/games/racing", open.getDataString());

		dialog.findViewById(R.id.btn_confirm).performClick();
		// Confirm with no listener is expected both to finish the activity and to kill the
		// process.
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void noNetworkShowsTheSmallDialog() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the test expects the small background and a hidden body.
		shadowOf(manager).setActiveNetworkInfo(null);
		KWLibrary.getInstance().showExitDialog();
		ExitDialog dialog = showExitDialog();
		assertEquals(R.drawable.exit_bg2, backgroundOf(dialog));
		assertEquals(View.GONE, dialog.findViewById(R.id.ly_exit_body).getVisibility());
	}

	@Test
	public void serverDownGivesNoGamesAndTheSmallDialog() {
		// Stopping the server and clearing icon_list forces a fresh fetch that fails. The test
		// waits for the body to hide, then expects an empty, non-null list.
		GameServer.stop();
		Constant.icon_list = null;
		KWLibrary.getInstance().showExitDialog();
		ExitDialog noGames = showExitDialog();
		Waits.until(() -> noGames.findViewById(R.id.ly_exit_body).getVisibility() == View.GONE);
		assertEquals(0, Constant.icon_list.size());
		assertEquals(R.drawable.exit_bg2, backgroundOf(noGames));
	}

	@Test
	public void listenerGetsEachButton() {
		final List<Integer> got = new ArrayList<Integer>();
		// The handler is bound to the main looper, so its messages are handled only when the
		// looper is idled after the loop.
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(msg.what);
			}
		};
		KWListener listener = new KWListener() {
			@Override
			public Handler getHandler() {
				return handler;
			}
		};
		// One dialog per button, and each click must close it. ShadowDialog.reset keeps
		// showExitDialog from finding the previous dialog.
		for (int button : new int[] { R.id.btn_confirm, R.id.btn_back, R.id.btn_close }) {
			KWLibrary.getInstance().showExitDialog(listener);
			ExitDialog dialog = showExitDialog();
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
			ShadowDialog.reset();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// The codes arrive in button order: confirm, then back, then close. With a listener given,
		// confirm does not finish the activity.
		assertEquals(List.of(0, 1, 2), got);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void toastShowsItsText() {
		KWLibrary.getInstance().showToast("欢迎回来");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("欢迎回来", ShadowToast.getTextOfLatestToast());
	}
}
