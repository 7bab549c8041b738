/*
 * Plain mutable holder that getAPKInfo fills and IconAdapter reads; icon may be null when decoding
 * failed.
 */
package com.lorbetec.kwlibrary.exit;

import android.graphics.Bitmap;

/** 一个推荐游戏：名称、图标、链接 **/
public class WidgetIcons {
	public String name;
	public Bitmap icon;
	public String url;
}
