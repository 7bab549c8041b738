/*
 * Process-wide update state. checkNewVersion writes apkUrl and contentList, and newVersionTip
 * builds its dialog from them.
 */
package com.lorbetec.kwlibrary.upgrade;

import java.util.ArrayList;

/** 更新数据 **/
public class DataUpdate {
	public static boolean HAS_NEW_VERSION = false;  // 是否有新版本
	public static boolean UPDATED = false;  // 是否已提示更新
	public static String apkUrl = "";  // 新版本下载地址
	public static ArrayList<String> contentList = new ArrayList<String>();  // 更新内容
}
