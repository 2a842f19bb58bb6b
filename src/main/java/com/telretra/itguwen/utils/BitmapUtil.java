/*
 * Decodes image files in two passes: a bounds-only pass reads the size, sampleSize picks a
 * power-of-two reduction, and a second pass decodes the reduced pixels. createThumbnail then
 * scales the result to fit the requested box. saveBitmap instead writes it as a JPEG copy for
 * upload and falls back to the original path on any failure.
 */
package com.telretra.itguwen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.telretra.itguwen.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类：生成缩略图，上传前压缩图片
 */
public class BitmapUtil {

	private static final String TAG = "BitmapUtil";
	/** 上传图片的最长边 */
	private static final int UPLOAD_MAX_SIDE = 1280;
	/** 上传图片的JPEG质量 */
	private static final int UPLOAD_QUALITY = 80;

	/**
	 * 生成缩略图，宽高不超过 width x height（保持比例）
	 * @return 图片无法读取时返回null
	 */
	public static Bitmap createThumbnail(String path, int width, int height) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
		// no pixels. A file that is not an image leaves both sizes at zero or below.
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, width, height);
		opts.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		if (bm == null) {
			return null;
		}
		// 缩放到宽高之内
		float scale = Math.min((float) width / bm.getWidth(), (float) height / bm.getHeight());
		if (scale < 1) {
			int w = Math.max(1, Math.round(bm.getWidth() * scale));
			int h = Math.max(1, Math.round(bm.getHeight() * scale));
			Bitmap scaled = Bitmap.createScaledBitmap(bm, w, h, true);
			// createScaledBitmap can return the same object, and recycling it then would hand back
			// an unusable bitmap.
			if (scaled != bm) {
				bm.recycle();
			}
			bm = scaled;
		}
		return bm;
	}

	/**
	 * 把图片压缩成JPEG副本（保存在应用缓存目录），用于上传
	 * @return 副本的路径；图片无法读取或保存失败时返回原路径
	 */
	public static String saveBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			Log.e(TAG, "图片无法读取：" + path);
			return path;
		}
		opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
		opts.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		if (bm == null) {
			Log.e(TAG, "图片无法读取：" + path);
			return path;
		}
		// Without App.context, the copy goes into the source file's own directory.
		File dir = App.context != null ? App.context.getCacheDir() : new File(path).getAbsoluteFile().getParentFile();
		FileOutputStream out = null;
		try {
			File file = File.createTempFile("upload_", ".jpg", dir);
			out = new FileOutputStream(file);
			if (!bm.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, out)) {
				Log.e(TAG, "图片压缩失败：" + path);
				out.close();
				out = null;
				file.delete();
				return path;
			}
			Log.i(TAG, "压缩图片 " + path + " -> " + file.getAbsolutePath());
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs on every exit after a successful decode, so the decoded bitmap is always freed;
			// the returned file does not depend on it.
			bm.recycle();
		}
	}

	/**
	 * 计算解码时的采样率（2的幂），使图片不小于需要的宽高
	 */
	private static int sampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
		int sample = 1;
		// Doubles the sample while both halved sides still reach the requested size. For upload,
		// 4000x3000 stops at 2 because 4000/4 = 1000 < 1280, so saveBitmap decodes 2000x1500 and
		// writes it at that size.
		while (outWidth / (sample * 2) >= reqWidth && outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}
}
