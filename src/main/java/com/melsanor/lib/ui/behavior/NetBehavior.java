/*
 * Runs GET or form POST requests off the main thread and hands each body back through the handler
 * given at construction. start checks the URL, spawns one thread per call and returns at once. The
 * thread calls request and sends a Message whose what is the caller's code and whose obj is the
 * body String. Failures arrive as "", the same as an empty 2xx reply, so the text alone cannot
 * tell them apart.
 */
package com.melsanor.lib.ui.behavior;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP for INetBehavior: each request runs on its own thread, and its body goes as a Message to
 * the host's handler.
 */
public class NetBehavior implements INetBehavior {
	/**
	 * Applied separately to connecting and to each read, in milliseconds.
	 */
	private static final int TIMEOUT = 20000;
	private final Handler handler;

	/**
	 * @param handler a handler on the main looper that passes each Message to the host
	 */
	public NetBehavior(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean startGet4String(String url, int what) {
		return start(url, what, null);
	}

	@Override
	public boolean startPost4StringSpecial(String url, int what, String body) {
		// A null body becomes "" so the call still goes out as a POST, because request treats only
		// a null body as a GET.
		return start(url, what, body == null ? "" : body);
	}

	private boolean start(final String url, final int what, final String body) {
		if (url == null || url.length() == 0) {
			return false;
		}
		new Thread() {
			@Override
			public void run() {
				handler.obtainMessage(what, request(url, body)).sendToTarget();
			}
		}.start();
		return true;
	}

	/** The body as UTF-8 text, or "" on an I/O error, a timeout or a status other than 2xx. */
	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
