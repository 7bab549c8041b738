/*
 * Gives the exit dialog a Handler, through which it reports which button was pressed.
 */
package com.lorbetec.kwlibrary;

import android.os.Handler;

/** 退出对话框的监听：0 确认退出，1 再玩玩，2 关闭 **/
public interface KWListener {
	Handler getHandler();
}
