/*
 * 替身：游戏的更新与推荐游戏服务器（真实服务器不在本项目中）。
 * 在同一 JVM 中、回环地址上由系统选定的端口启动，并设置 http.proxyHost / http.proxyPort 与
 * https.proxyHost / https.proxyPort，使代码中的原有链接 (http(s)://update.example/...) 发到这里。
 * https 经由一个 CONNECT 隧道到达 TLS 服务器；其证书 (update.example) 由 JDK 的 keytool 生成于
 * target/game-server.p12，并作为本 JVM 的 https 默认信任。数据来自 stubs/server/data。
 */
package com.lorbetec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class GameServer {
	private static final File DATA = new File("stubs/server/data");
	private static final File KEY_STORE = new File("target/game-server.p12");
	private static final String KEY_PASSWORD = "game-server";
	/** 收到的请求，协议、主机与路径，如 https://update.example/interface/get.games.update.php **/
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	private static HttpServer server = null;
	private static HttpsServer tlsServer = null;
	private static ServerSocket tunnel = null;

	/** 启动服务器，并让 http 与 https 请求经由它 **/
	public static synchronized void start() throws Exception {
		stop();
		requests.clear();
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/", GameServer::handle);
		server.start();
		SSLContext tls = tlsContext();
		tlsServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		tlsServer.createContext("/", GameServer::handle);
		tlsServer.start();
		final ServerSocket connect = tunnel = new ServerSocket(0, 0, loopback);
		final int tlsPort = tlsServer.getAddress().getPort();
		new Thread(() -> {
			try {
				while (true) {
					Socket client = connect.accept();
					new Thread(() -> tunnel(client, tlsPort)).start();
				}
			} catch (IOException closed) {
				// stop() 关闭了隧道
			}
		}).start();
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		System.setProperty("http.proxyHost", loopback.getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("https.proxyHost", loopback.getHostAddress());
		System.setProperty("https.proxyPort", String.valueOf(connect.getLocalPort()));
	}

	/** 停止服务器：之后的请求连接失败 **/
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			tlsServer.stop(0);
			try {
				tunnel.close();
			} catch (IOException closed) {
				// 已关闭
			}
			server = null;
		}
	}

	/** update.example 的证书与私钥，没有时用 keytool 生成；它同时是信任的证书 **/
	private static SSLContext tlsContext() throws Exception {
		if (!KEY_STORE.isFile()) {
			KEY_STORE.getParentFile().mkdirs();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
					"-genkeypair", "-alias", "update.example", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "3650", "-dname", "CN=update.example", "-ext", "SAN=dns:update.example",
					"-storetype", "PKCS12", "-keystore", KEY_STORE.getPath(), "-storepass", KEY_PASSWORD)
					.inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEY_STORE)) {
			keys.load(in, KEY_PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, KEY_PASSWORD.toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return tls;
	}

	/** https 代理：读完 CONNECT 请求头后，把连接接到 TLS 服务器 **/
	private static void tunnel(Socket client, int tlsPort) {
		try (Socket target = new Socket(InetAddress.getLoopbackAddress(), tlsPort); Socket source = client) {
			InputStream in = source.getInputStream();
			int b;
			int last = 0;
			while ((b = in.read()) != -1 && (last = last << 8 | b) != 0x0d0a0d0a) {
				// 请求头以空行结束
			}
			if (b == -1) {
				return;
			}
			source.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			new Thread(() -> {
				try {
					target.getInputStream().transferTo(source.getOutputStream());
					source.shutdownOutput();
				} catch (IOException closed) {
					// 连接已关闭
				}
			}).start();
			in.transferTo(target.getOutputStream());
			target.shutdownOutput();
		} catch (IOException closed) {
			// 连接已关闭
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add((exchange instanceof HttpsExchange ? "https://" : "http://")
				+ exchange.getRequestHeaders().getFirst("Host") + path);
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
