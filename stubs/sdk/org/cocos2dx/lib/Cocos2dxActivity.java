/*
 * 替身：cocos2d-x 引擎的 Cocos2dxActivity（引擎不在本项目中）。
 * 这里只是一个普通的 Activity；没有 GL 线程，runOnGLThread 在 UI 线程上执行。
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity
{
	public void runOnGLThread(Runnable runnable)
	{
		// In cocos2d-x the runnable is queued on the GL surface view's render thread instead of
		// running on the UI thread.
		runOnUiThread(runnable);
	}
}
