/*
 * Static version fields. checkNewVersion compares against versionCode and overwrites all three
 * when the server's code is newer.
 */
package com.lorbetec.kwlibrary.upgrade;

/** 版本信息：游戏设置当前版本，检测到新版本后为新版本 **/
public class UPVersion {
	public static String force = "false";  // 强制更新
	public static String versionName = "";  // 版本名
	public static int versionCode = 0;  // 版本号
}
