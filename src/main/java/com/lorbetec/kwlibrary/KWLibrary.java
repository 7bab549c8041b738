/*
 * The single entry point a host game uses. init copies the activity, application and package names
 * into Constant's static fields, and the setters add update and exit options. Every screen action
 * is posted through one Handler, so a worker thread can ask for a toast, the exit dialog or the
 * update prompt. init must run before any other call, because the dialogs and resource lookups
 * read those statics.
 */
package com.lorbetec.kwlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lorbetec.kwlibrary.exit.Constant;
import com.lorbetec.kwlibrary.exit.ExitDialog;
import com.lorbetec.kwlibrary.exit.SpreadUtils;
import com.lorbetec.kwlibrary.upgrade.DataUpdate;
import com.lorbetec.kwlibrary.upgrade.UPVersion;
import com.lorbetec.kwlibrary.upgrade.UpdateUtils;

import java.util.ArrayList;

public class KWLibrary {
	private static KWLibrary kwInstance = null;
	public static final int ANDROID_BUILD_GINGERBREAD = 9; // 安卓的版本
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6; // 屏幕方向类型
	private static final String update_url = "https://update.example/interface/get.games.update.php?apk="; // 配置更新链接
	private static final int MSG_TOAST = 9999;  //气泡
	private static final int MSG_EXIT = 8888;  //退出
	private static final int MSG_UPDATE = 7777;  //更新

	/**
	 * The instance is created lazily on the first call, and later calls return that same object.
	 * That first call also creates mHandler, which binds to the looper of the calling thread.
	 */
	public static KWLibrary getInstance() {
		if (kwInstance == null) {
			kwInstance = new KWLibrary();
		}
		return kwInstance;
	}

	/** 初始化数据 **/
	public void init(Activity activity,String updatePackName,String fakePackName) {

		Constant.currentActivity = activity; // activity对象的引用
		Constant.Instance = activity.getApplication();
		Constant.fakePackName = fakePackName;  //退出的包名
		Constant.fakePackNameUpdate = updatePackName;  //更新的包名
		// Resets the update options to their defaults. Calling init again therefore clears
		// anything setUpdateParam stored earlier.
		UPVersion.force = "false";  //强制更新
        UPVersion.versionName = "";// 版本名
        UPVersion.versionCode = 0;// 版本号
		Constant.ChannelID = "";  // 渠道号
        Constant.isShowExit = false;
		Constant.packName = Constant.Instance.getPackageName();
		Constant.dialogStyle = Constant.getResId("fill_dialog", "style");  //对话框样式
		
	}
	
	/** 设置update参数 **/
	public void setUpdateParam(String isForce, String versionName,int versionCode,String ChannelID){
		// UpdateDialog compares force with the exact string "true". Any other value, including
		// "TRUE", makes the update optional, and null makes those comparisons throw.
		UPVersion.force = isForce;
		UPVersion.versionName = versionName;
		UPVersion.versionCode = versionCode;
		Constant.ChannelID = ChannelID;
	}
	
	/** 设置是否推荐游戏 **/
	public void setExitParam(boolean isShowTuiJian){
        Constant.isShowExit = isShowTuiJian;
		// The game list is prefetched only when recommendations are enabled. ExitDialog.getData
		// reuses the list instead of fetching again.
		if(Constant.isShowExit)
		{
           getData();
		}
	}

    public void getData()
    {
        // The list stays empty until the thread below replaces it. An exit dialog opened during
        // that time takes its non-null branch and reports a size of 0.
        if (Constant.icon_list == null) {
            Constant.icon_list = new ArrayList<>();
        }
        new Thread(){  //获取游戏列表
            @Override
            public void run() {
                // The whole shared reference is swapped from the worker thread; the existing list
                // is not filled in place.
                Constant.icon_list = SpreadUtils.getAPKInfo();
            };
        }.start();
    }
	

	
	/** 显示包内退出对话框 **/
	public void showExitDialog( ) {
		// With no listener, the confirm button in ExitDialog finishes the activity and kills the
		// process.
		Constant.listener = null;
		// The dialog is posted rather than built here, so this method can be called from any
		// thread.
		Message msg=mHandler.obtainMessage();
		msg.what = MSG_EXIT;
		msg.sendToTarget();
	}
	/** 显示包内退出对话框 **/
	public void showExitDialog(KWListener listener) {
		Constant.listener = listener;
		Message msg=mHandler.obtainMessage();
		msg.what = MSG_EXIT;
		msg.sendToTarget();
	}
	
	/** 显示气泡Toast **/
	public void showToast(String str) {
		
		// The text travels in the message bundle under "key", which handleMessage reads back.
		Bundle bdl = new Bundle();
		bdl.putString("key", str);
		Message msg=mHandler.obtainMessage();
		msg.what = MSG_TOAST;
		msg.setData(bdl);
		msg.sendToTarget();
		
	}

    /** 检测更新 所调用 **/
    public void CheckNewVersion() {
        new Thread(){
            @Override
            public void run() {

                // Example: with "a.b" as the update package, channel "c1", version "1.0" and code
                // 3, the query suffix becomes "a.b&c=c1&vname=1.0&vcode=3". The values are
                // appended without encoding.
                String strUrl = update_url + Constant.fakePackNameUpdate;
                strUrl += "&c=" + Constant.ChannelID;
                strUrl += "&vname=" + UPVersion.versionName;
                strUrl += "&vcode=" + UPVersion.versionCode;
                Log.e("Debuger", strUrl);
                // The network check runs on this worker thread. Only a positive result posts
                // MSG_UPDATE to the Handler.
                DataUpdate.HAS_NEW_VERSION = UpdateUtils.checkNewVersion(strUrl);
                if (DataUpdate.HAS_NEW_VERSION) {
                    Log.e("Debuger", "Sender message");
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_UPDATE;
                    msg.sendToTarget();
                }
            };
        }.start();
    }

	/**
	 * 显示对话框,和更新处理函数 等
	 * */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_EXIT) {
                ExitDialog dialog = new ExitDialog();  //退出 推荐游戏对话框
                dialog.show();

			} else if (msg.what == MSG_TOAST) {
		        // The toast is tied to Constant.currentActivity and shown 50 pixels above the
		        // bottom edge.
		        Toast myToast = Toast.makeText(Constant.currentActivity, msg.getData().getString("key"), Toast.LENGTH_SHORT);
		        myToast.setGravity(Gravity.BOTTOM, 0, 50);
		        myToast.show();
			} else if (msg.what ==MSG_UPDATE) {
                // HAS_NEW_VERSION is cleared once the prompt is requested. A later CheckNewVersion
                // prompts again only if the server reports a new version again.
                DataUpdate.UPDATED = true;
                UpdateUtils.newVersionTip(mHandler);  //提示更新
                DataUpdate.HAS_NEW_VERSION = false;
            }
		}
	};

}
