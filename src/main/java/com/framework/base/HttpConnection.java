/*
 * Sends one GET or POST with HttpURLConnection and reads the whole response as UTF-8 text. Any
 * IOException is printed and turned into a null result, and the connection is disconnected in
 * every case.
 */
package com.framework.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request; params, when given, is the form-encoded body of a POST. execute() returns
 * the response body, or null when the request fails.
 */
public class HttpConnection {

	public enum Method {
		GET, POST
	}

	private final Method method;
	private final String url;
	private final String params;

	public HttpConnection(Method method, String url, String params) {
		this.method = method;
		this.url = url;
		this.params = params;
	}

	public String execute() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			if (method == Method.POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// For a POST the body stream is opened and closed even when params is null, so the
				// request goes with an empty body.
				OutputStream out = connection.getOutputStream();
				if (params != null) {
					out.write(params.getBytes("UTF-8"));
				}
				out.close();
			}
			// A status of 400 or above makes getInputStream throw, so such answers also come back
			// as null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
