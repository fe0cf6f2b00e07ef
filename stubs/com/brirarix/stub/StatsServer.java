package com.brirarix.stub;

import com.brirarix.update.AppUpdateUtils;
import com.brirarix.util.Constant;
import com.brirarix.util.CookieCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the stats and update server that AppStatAPI reaches at http://stats.example/a/t.php
 * and DreamAPI at the download addresses of the app info it gets back. It is an HTTP proxy on
 * 127.0.0.1 at a free port: proxy() points http.proxyHost and http.proxyPort at it, which
 * android.net.Proxy reads, so the code's URLs stay as they are written.
 * <p>
 * t.php decrypts each hit's "a" with CookieCrypt("changeme") and keeps "t fields" in hits. It
 * answers "0" when the version sent equals the infoCode of the app info it was handed, and that
 * app info otherwise. Any other address is the file of that name in the folder it was handed,
 * sent with its Content-Length.
 */
public class StatsServer {
	private final HttpServer server;
	private final String appInfo;
	private final String infoCode;
	private final File folder;

	/** Each hit to t.php as received: t, a space, then the decrypted parameters. */
	public final List<String> hits = new CopyOnWriteArrayList<String>();

	public StatsServer(String appInfo, File folder) throws IOException {
		this.appInfo = appInfo;
		this.infoCode = String.valueOf(AppUpdateUtils.convertToAppInfo(appInfo).infoCode);
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Sends this JVM's plain HTTP requests through this server. */
	public void proxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		byte[] body;
		try {
			if (uri.getPath().endsWith("/t.php")) {
				body = hit(uri.getRawQuery()).getBytes(Constant.ENCODING_UTF8);
			} else {
				File file = new File(folder, new File(uri.getPath()).getName());
				body = Files.readAllBytes(file.toPath());
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String hit(String query) throws Exception {
		String t = null, params = null;
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			String value = URLDecoder.decode(kv[1], Constant.ENCODING_UTF8);
			if (kv[0].equals("t"))
				t = value;
			else if (kv[0].equals("a"))
				params = new CookieCrypt("changeme").decrypt(value);
		}
		hits.add(t + " " + params);
		String[] fields = params.split("#o#");
		return fields.length > 1 && fields[1].equals(infoCode) ? "0" : appInfo;
	}
}
