/*
 * Drives the in-app update. checkNewVersion downloads and parses the version JSON and, on a newer
 * version, stores its data in UPVersion and DataUpdate. newVersionTip builds an UpdateDialog from
 * those statics, so it depends on a successful check having run first. On confirm, the APK is
 * downloaded on a new thread into Constant.CATCH_PATH, and the installer is launched by a task
 * posted to the given handler.
 */
package com.lorbetec.kwlibrary.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lorbetec.kwlibrary.exit.Constant;
import com.lorbetec.kwlibrary.exit.SpreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class UpdateUtils {

	/** 检测是否有新版本 **/
	public static boolean checkNewVersion(String url) {
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			SpreadUtils.download(url, data);
			JSONObject json = new JSONObject(data.toString(Constant.CHAR));
			// getInt throws for a missing or non-numeric key, and the catch turns that into false.
			int versionCode = json.getInt("versionCode");
			// 不再提示 保存的版本号
			int ignoreCode = Constant.Instance.getSharedPreferences("updatecode", Context.MODE_PRIVATE).getInt("version", 0);
			// Equal or older codes are ignored, as is the code saved under "version" in the
			// "updatecode" preferences. For example, with current 1 and server 2, a saved 2
			// returns false and a saved 0 continues.
			if (versionCode <= UPVersion.versionCode || versionCode == ignoreCode) {
				return false;
			}
			ArrayList<String> content = new ArrayList<String>();
			// content is optional. optJSONArray gives null when it is absent, and the loop guard
			// then leaves the list empty.
			JSONArray notes = json.optJSONArray("content");
			for (int i = 0; notes != null && i < notes.length(); i++) {
				content.add(notes.getString(i));
			}
			// force defaults to the string "false" when the server omits it.
			UPVersion.force = json.optString("force", "false");
			UPVersion.versionName = json.getString("versionName");
			// After this, a repeated check against the same server data returns false, because the
			// stored code now equals the server's.
			UPVersion.versionCode = versionCode;
			DataUpdate.apkUrl = json.getString("url");
			DataUpdate.contentList = content;
			return true;
		} catch (Exception e) {
			Log.e("UpdateUtils", "check new version failed", e);
			return false;
		}
	}

	/** 提示更新，确认后下载并安装 **/
	public static void newVersionTip(final Handler handler) {
		// The dialog receives the current contentList object. A later check assigns a new list to
		// DataUpdate.contentList and leaves this one as it is.
		UpdateDialog dialog = new UpdateDialog(DataUpdate.contentList, Constant.currentActivity) {
			@Override
			public void okClick() {
				// The download blocks, so it runs on a new thread; only install is posted back
				// through handler.
				new Thread() {
					@Override
					public void run() {
						try {
							File dir = new File(Constant.CATCH_PATH);
							// The result of mkdirs is ignored. An existing directory is fine, and
							// a real failure surfaces when the FileOutputStream opens.
							dir.mkdirs();
							// The file name is the URL's last path segment; a URL ending in
							// /files/djxxx-1.1.apk gives djxxx-1.1.apk. A file of that name
							// already present is overwritten.
							final File apk = new File(dir, Uri.parse(DataUpdate.apkUrl).getLastPathSegment());
							FileOutputStream out = new FileOutputStream(apk);
							try {
								SpreadUtils.download(DataUpdate.apkUrl, out);
							} finally {
								// Closed before install is posted, so the file is complete when
								// the installer reads it.
								out.close();
							}
							// Posting runs install, and so startActivity, on the handler's looper
							// thread rather than the download thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									install(apk);
								}
							});
						} catch (Exception e) {
							// Failures are only logged, and install is then never called.
							Log.e("UpdateUtils", "download failed", e);
						}
					}
				}.start();
			}
		};
		dialog.show();
	}

	/** 打开安装程序 **/
	private static void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uri.fromFile points at the saved path, which UpdateTest compares with the downloaded
		// file.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Constant.currentActivity.startActivity(intent);
	}
}
