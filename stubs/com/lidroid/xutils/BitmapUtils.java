// Stand-in for xUtils 2 com.lidroid.xutils.BitmapUtils: loads an image over HTTP off the main thread,
// decodes it with BitmapFactory and sets it on the ImageView on the main thread.
package com.lidroid.xutils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class BitmapUtils {

	private static final String TAG = "BitmapUtils";

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "xutils-bitmap");
			t.setDaemon(true);
			return t;
		}
	});

	// the last url asked for each view, so a recycled list row keeps only its newest picture
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();

	private final Context context;
	private Bitmap.Config bitmapConfig;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		this.bitmapConfig = config;
		return this;
	}

	public <T extends View> void display(T container, final String uri) {
		if (!(container instanceof ImageView) || uri == null || uri.length() == 0 || uri.equals("null")) {
			return;
		}
		final ImageView imageView = (ImageView) container;
		synchronized (WANTED) {
			WANTED.put(imageView, uri);
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		final Bitmap.Config config = bitmapConfig;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(uri).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(60000);
					if (conn.getResponseCode() != 200) {
						Log.e(TAG, uri + " -> " + conn.getResponseCode());
						return;
					}
					BitmapFactory.Options opts = new BitmapFactory.Options();
					if (config != null) {
						opts.inPreferredConfig = config;
					}
					InputStream in = conn.getInputStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in, null, opts);
					} finally {
						in.close();
					}
					if (bitmap == null) {
						Log.e(TAG, uri + ": not an image");
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							synchronized (WANTED) {
								if (!uri.equals(WANTED.get(imageView))) {
									return;
								}
							}
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.e(TAG, uri + " failed: " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}
}
