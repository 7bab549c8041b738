/*
 * 替身：游戏的更新与推荐游戏服务器（真实服务器不在本项目中）。
 * 在同一 JVM 中、回环地址上由系统选定的端口启动，并设置 http.proxyHost / http.proxyPort，
 * 使代码中的原有链接 (http://update.example/...) 发到这里。数据来自 stubs/server/data。
 */
package com.lorbetec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class GameServer {
	private static final File DATA = new File("stubs/server/data");
	private static HttpServer server = null;

	/** 启动服务器，并让 http 请求经由它 **/
	public static synchronized void start() throws IOException {
		stop();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", GameServer::handle);
		server.start();
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** 停止服务器：之后的请求连接失败 **/
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		try {
			if (path.endsWith("/get.games.spread.php")) {
				send(exchange, 200, spreadGames(query.get("apk")).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/get.games.update.php")) {
				JSONObject newest = newestVersion(query.get("apk"));
				if (newest == null) {
					send(exchange, 404, new byte[0]);
				} else {
					send(exchange, 200, newest.toString().getBytes(StandardCharsets.UTF_8));
				}
			} else {
				File file = new File(DATA, path);
				if (file.isFile()) {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, new byte[0]);
				}
			}
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** 推荐游戏：数据中除 apk 本身以外的游戏 **/
	private static JSONArray spreadGames(String apk) throws Exception {
		JSONArray games = new JSONArray(read("games.json"));
		JSONArray result = new JSONArray();
		for (int i = 0; i < games.length(); i++) {
			JSONObject game = games.getJSONObject(i);
			if (!game.getString("apk").equals(apk)) {
				result.put(new JSONObject().put("name", game.getString("name"))
						.put("icon", game.getString("icon")).put("url", game.getString("url")));
			}
		}
		return result;
	}

	/** apk 的最新版本，不认识的包名返回 null **/
	private static JSONObject newestVersion(String apk) throws Exception {
		JSONArray versions = new JSONObject(read("updates.json")).optJSONArray(apk == null ? "" : apk);
		JSONObject newest = null;
		for (int i = 0; versions != null && i < versions.length(); i++) {
			JSONObject version = versions.getJSONObject(i);
			if (newest == null || version.getInt("versionCode") > newest.getInt("versionCode")) {
				newest = version;
			}
		}
		return newest;
	}

	private static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
