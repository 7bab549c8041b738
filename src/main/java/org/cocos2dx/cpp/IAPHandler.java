/*
 * Main-thread handler that shows the billing init result as a toast; every other message code is
 * ignored.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler
{
	/**
	 * For this code, msg.obj must be the String to show.
	 */
	public static final int INIT_FINISH = 10000;

	private Activity context;

	public IAPHandler(Activity context)
	{
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH)
		{
			// 显示计费初始化结果
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
