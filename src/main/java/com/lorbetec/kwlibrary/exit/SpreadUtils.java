/*
 * Fetches the recommended-games list. getAPKInfo downloads a JSON array from the spread endpoint,
 * keyed by Constant.fakePackName, then downloads each entry's icon and decodes it into a
 * WidgetIcons. download is the shared blocking GET that UpdateUtils also uses for the version
 * check and the APK. isNetworkAvailable only inspects the active network.
 */
package com.lorbetec.kwlibrary.exit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SpreadUtils {
	private static final String spread_url = "http://update.example/interface/get.games.spread.php?apk="; // 推荐游戏链接

	/** 网络是否可用 **/
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null here, which yields false rather than throwing.
		return info != null && info.isConnected();
	}

	/** 获取推荐游戏列表，失败时返回空列表 **/
	public static ArrayList<WidgetIcons> getAPKInfo() {
		ArrayList<WidgetIcons> list = new ArrayList<WidgetIcons>();
		// Any failure for any entry jumps to the catch, whether a non-200 status, bad JSON or a
		// missing key. The result is therefore all entries or none.
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			download(spread_url + Constant.fakePackName, data);
			// The body is decoded with Constant.CHAR and must be a top-level JSON array; a JSON
			// object fails here.
			JSONArray games = new JSONArray(data.toString(Constant.CHAR));
			for (int i = 0; i < games.length(); i++) {
				JSONObject game = games.getJSONObject(i);
				WidgetIcons item = new WidgetIcons();
				item.name = game.getString("name");
				item.url = game.getString("url");
				ByteArrayOutputStream icon = new ByteArrayOutputStream();
				download(game.getString("icon"), icon);
				// decodeByteArray returns null for bytes it cannot decode, so an entry can end up
				// with a null icon without failing the list.
				item.icon = BitmapFactory.decodeByteArray(icon.toByteArray(), 0, icon.size());
				list.add(item);
			}
		} catch (Exception e) {
			Log.e("SpreadUtils", "get games failed", e);
			// Clearing drops entries already added, so callers get an empty list, never a partial
			// one. ExitDialogTest expects size 0 when the server is down.
			list.clear();
		}
		return list;
	}

	/** 下载链接的内容，写入 out **/
	public static void download(String strUrl, OutputStream out) throws Exception {
		// Both timeouts are 10 seconds, so an unreachable or silent host fails in bounded time.
		// The call blocks its thread for that long.
		HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			// Any status other than 200 becomes an exception before anything is written to out.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// out is left open because the caller owns it; newVersionTip closes its file stream
			// itself.
			in.close();
		} finally {
			// Runs on both success and failure, so the connection is always released.
			conn.disconnect();
		}
	}
}
