/*
 * Stand-in for FinalBitmap of the afinal library, which the registries here do not serve: shows the
 * loading image, then fetches the picture off the main thread and sets it on the view, unless the
 * view has been handed another URL in the meantime.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FinalBitmap {

	private int loadingImage;

	public static FinalBitmap create(Context context) {
		// The context is ignored and every call builds a new instance with no caching here,
		// whereas afinal's FinalBitmap keeps memory and disk caches.
		return new FinalBitmap();
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public void display(final ImageView imageView, final String url) {
		// The view's tag holds the URL it was last handed, so a recycled row keeps its own picture.
		imageView.setTag(url);
		imageView.setImageResource(loadingImage);
		if (url == null || url.equals("")) {
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null) {
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap fetch(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
