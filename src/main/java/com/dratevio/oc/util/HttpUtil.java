/*
 * Sends a form-encoded POST on a new thread and reports each stage through a Handler on the main
 * looper, so the callback methods run on the UI thread. post installs that Handler on the callback
 * before starting the thread. request always sends start first and finish last, with either
 * success or an error in between. A StringHttpCallback gets the body decoded as UTF-8 text. Any
 * other callback is cast to BinaryHttpCallback and gets the raw bytes.
 */
package com.dratevio.oc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dratevio.oc.config.HttpConfig;
import com.dratevio.oc.http.BinaryHttpCallback;
import com.dratevio.oc.http.HttpCallback;
import com.dratevio.oc.http.StringHttpCallback;
import com.dratevio.oc.http.UrlParams;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * Http请求工具：在子线程中提交，结果经回调的Handler回到主线程
 */
public class HttpUtil {

	/**
	 * The context is not stored, and instances keep no state of their own.
	 */
	public HttpUtil(Context context) {
	}

	public void post(final String url, final UrlParams params, final HttpCallback callback) {
		// The Handler must be in place before the thread starts, because request posts its start
		// message through the callback at once.
		callback.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The cast happens before the switch, so every message must carry an Object[] or
				// null.
				Object[] response = (Object[]) msg.obj;
				switch (msg.what) {
					case HttpCallback.START_MESSAGE:
						callback.onStart();
						break;
					case HttpCallback.SUCCESS_MESSAGE:
						if (callback instanceof StringHttpCallback) {
							((StringHttpCallback) callback).onSuccess((Integer) response[0], (String) response[1]);
						} else {
							((BinaryHttpCallback) callback).onSuccess((Integer) response[0], (byte[]) response[1]);
						}
						break;
					case HttpCallback.ERROR_MESSAGE:
						// Error arrays hold the status code, a message and a Throwable, which is
						// null for HTTP status errors.
						callback.onError((Integer) response[0], (String) response[1], (Throwable) response[2]);
						break;
					case HttpCallback.FINISH_MESSAGE:
						callback.onFinish();
						break;
				}
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(url, params, callback);
			}
		}).start();
	}

	private void request(String url, UrlParams params, HttpCallback callback) {
		// Posted from the worker thread; the Handler delivers it on the main thread.
		callback.sendStartMessage();
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// The LinkedHashMap keeps insertion order, so a=1 followed by b="x y" encodes to
			// a=1&b=x+y. A null key or value makes URLEncoder throw, which lands in the generic
			// catch as an untreated error.
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(HttpConfig.HTTP_POST);
			conn.setConnectTimeout(HttpConfig.DEFAULT_SOCKET_TIMEOUT);
			conn.setReadTimeout(HttpConfig.DEFAULT_SOCKET_TIMEOUT);
			// Enables the request body; getOutputStream needs this.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Sends the request and blocks until the status line is read.
			int statusCode = conn.getResponseCode();
			// Any code other than the configured success code is an error. 404 gets the not-found
			// message and every other code the remote-service message, and no body is read.
			if (statusCode != HttpConfig.HttpStatus.SUCCESS_CODE) {
				callback.sendErrorMessage(statusCode, statusCode == HttpURLConnection.HTTP_NOT_FOUND ? HttpConfig.NOT_FOUND_EXCEPTION : HttpConfig.REMOTE_SERVICE_EXCEPTION, null);
				return;
			}
			InputStream in = conn.getInputStream();
			byte[] data = in.readAllBytes();
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			if (callback instanceof StringHttpCallback) {
				((StringHttpCallback) callback).sendSuccessMessage(statusCode, new String(data, "UTF-8"));
			} else {
				((BinaryHttpCallback) callback).sendSuccessMessage(statusCode, data);
			}
		} catch (SocketTimeoutException e) {
			// The specific IOException subclasses are caught before Exception, so timeouts,
			// unknown hosts and refused connections each map to their own code and message.
			callback.sendErrorMessage(HttpConfig.HttpStatus.CONNECT_TIMEOUT_CODE, HttpConfig.SOCKET_TIMEOUT_EXCEPTION, e);
		} catch (UnknownHostException e) {
			callback.sendErrorMessage(HttpConfig.HttpStatus.CONNECT_FAILURE_CODE, HttpConfig.UNKNOWN_HOST_EXCEPTION, e);
		} catch (ConnectException e) {
			callback.sendErrorMessage(HttpConfig.HttpStatus.CONNECT_FAILURE_CODE, HttpConfig.CONNECT_EXCEPTION, e);
		} catch (Exception e) {
			callback.sendErrorMessage(HttpConfig.HttpStatus.UNTREATED_CODE, HttpConfig.UNTREATED_EXCEPTION, e);
		} finally {
			// Runs on every path, including the early return for a bad status, so finish always
			// follows start and comes last.
			if (conn != null) conn.disconnect();
			callback.sendFinishMessage();
		}
	}
}
