/*
 * Wraps xUtils HttpUtils for GET and POST requests that pass the response body to a
 * CallBackJSONStr, and keeps one shared BitmapUtils for loading network images into ImageViews.
 * Each request builds its own HttpUtils. On success the callback gets the body, or "" when it is
 * null. On failure the error code is logged and the callback gets FAILURE, so this code never
 * hands the callback null.
 */
package com.telretra.itguwen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telretra.itguwen.interfaces.CallBackJSONStr;

/**
 * 网络请求工具类
 * 请求在后台线程执行，回调在主线程执行（在调用返回之后）。
 * 请求失败时回调收到 FAILURE（不是JSON），调用者解析时按网络异常处理。
 */
public class HttpHelper {

	private static final String TAG = "HttpHelper";
	/** 请求失败时交给回调的字符串，不是JSON */
	public static final String FAILURE = "网络异常";

	/**
	 * Together with bitmapContext this is a one-entry cache: it is rebuilt only when a different
	 * context object arrives.
	 */
	private static BitmapUtils bitmapUtils;
	private static Context bitmapContext;

	/**
	 * GET请求，返回服务器的JSON字符串
	 */
	public static void getJSONStr(final String url, final CallBackJSONStr callBack) {
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A null body becomes "", which spares callers a null check, though "" still fails
				// a JSON parse.
				callBack.getJSONStr(responseInfo.result != null ? responseInfo.result : "");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e(TAG, "GET " + url + " 失败：" + error.getExceptionCode() + " " + msg);
				// Callers can tell this apart from a real reply by comparing with FAILURE.
				callBack.getJSONStr(FAILURE);
			}
		});
	}

	/**
	 * POST请求（参数里有文件时为multipart上传），返回服务器的JSON字符串
	 */
	public static void PostJSONStr(final String url, RequestParams params, final CallBackJSONStr callBack) {
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				callBack.getJSONStr(responseInfo.result != null ? responseInfo.result : "");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e(TAG, "POST " + url + " 失败：" + error.getExceptionCode() + " " + msg);
				callBack.getJSONStr(FAILURE);
			}
		});
	}

	/**
	 * 加载网络图片的工具，整个应用共用一个
	 */
	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		// Prefers the application context, so the static field keeps no Activity alive; falls back
		// to the given context when getApplicationContext returns null.
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		// Compared by identity; because the method is synchronized, two threads cannot both see
		// null and build two instances.
		if (bitmapUtils == null || bitmapContext != appContext) {
			bitmapUtils = new BitmapUtils(appContext);
			// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapContext = appContext;
		}
		return bitmapUtils;
	}

	/**
	 * 把网络图片显示到ImageView
	 */
	public static void displayImg(ImageView imageView, String url, Context context) {
		getBitmapUtils(context).display(imageView, url);
	}
}
