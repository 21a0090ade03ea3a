/*
 * Stand-in for FinalHttp of the afinal library, which the registries here do not serve: posts the
 * request, with its form as the body, off the main thread and calls the callback on the main thread
 * with the body, or with the error, the HTTP status (0 when there is none) and its message.
 */
package net.tsz.afinal;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	public void post(String url, AjaxCallBack<String> callBack) {
		post(url, null, callBack);
	}

	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		// onStart is never called here, unlike afinal, which calls it before sending.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String message;
				Throwable error;
				try {
					// One fresh connection with no retries here; afinal's FinalHttp posts through
					// a shared HttpClient that retries failed requests.
					HttpURLConnection connection = (HttpURLConnection) new URL(encode(url)).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					if (params != null) {
						out.write(params.getParamString().getBytes("UTF-8"));
					}
					out.close();
					status = connection.getResponseCode();
					message = connection.getResponseMessage();
					if (status / 100 == 2) {
						final String body = read(connection.getInputStream());
						main.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(body);
							}
						});
						return;
					}
					error = new IOException("HTTP " + status + " " + message);
				} catch (IOException e) {
					error = e;
					message = e.getMessage();
				}
				final Throwable t = error;
				final int errorNo = status;
				final String strMsg = message;
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(t, errorNo, strMsg);
					}
				});
			}
		});
	}

	/** Bytes outside printable ASCII, such as those of Chinese text, go percent-encoded as UTF-8. */
	private static String encode(String url) throws IOException {
		StringBuilder encoded = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			if (b > ' ' && b < 0x7f) {
				encoded.append((char) b);
			} else {
				encoded.append(String.format("%%%02X", b & 0xff));
			}
		}
		return encoded.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
