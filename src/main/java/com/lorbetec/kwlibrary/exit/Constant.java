/*
 * Holds the library's shared state as static fields. KWLibrary.init and its setters write them,
 * and ExitDialog and UpdateDialog read them when they are built, so one set of values serves the
 * whole process.
 */
package com.lorbetec.kwlibrary.exit;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Environment;

import com.lorbetec.kwlibrary.KWListener;

import java.util.ArrayList;

public class Constant {

	public static int dialogStyle;  //背景样式
	/**
	 * Computed once, when the class loads, from the external storage directory.
	 */
	public static final String CATCH_PATH = Environment.getExternalStorageDirectory().getPath() + "/com.lorbetec/";  //创建文件夹地址

	/* 当前对话框的activity */
	public static Activity currentActivity = null;
	public static Application Instance = null; // activity 的application
	public static String packName = "";  // 包名
    public static String ChannelID = "";  // 渠道号
    public static boolean isShowExit = false;  // 是否推荐游戏 ，退出时
    public static KWListener listener = null;  // 退出对话框的监听
	public static String fakePackName = "";  //退出的包名
    public static String fakePackNameUpdate = "";  //更新的包名

    /**
     * Stays null until the first fetch. Background threads replace the whole list instead of
     * adding to it.
     */
    public static ArrayList<WidgetIcons> icon_list = null;  // 游戏列表

	public static final int DEFAULT_WIDTH = 480;  // 屏幕的宽 高
	public static final int DEFAULT_HEIGHT = 800;

	public static final String CHAR = "UTF-8";  // 字符编码

    /** 根据idName查找资源id **/
	public static int getResId(String resource, String folder) {
		// Looks a resource up by name inside packName and returns 0 when nothing matches. Instance
		// must already be set by init.
		Resources tempSource = Instance.getResources();
		return tempSource.getIdentifier(resource, folder, packName);

	}

}
