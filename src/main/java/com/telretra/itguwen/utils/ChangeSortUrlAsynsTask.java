/*
 * Runs in three steps. onPreExecute shows a progress dialog on the UI thread, doInBackground asks
 * the server for a short link, and onPostExecute closes the dialog and hands the listener either
 * the short link or the saved long link. The longUrl field carries the input from the background
 * step to the fallback.
 */
package com.telretra.itguwen.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.telretra.itguwen.url.Urls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 长链接转短链接（分享用）。
 * 短链接本是外部服务；这里改问后台替身的 Urls.ShortUrl（以 "?url=" 结尾）：GET 后接编码后的长链接，
 * 回复 {"type":"1","url":"短链接"}。
 * 转换时显示进度框；成功把短链接交给 onSuccess，失败（超时、出错、type 不是 "1"）时提示并退回用长链接，
 * 同样交给 onSuccess，分享照常进行。
 * 用法：new ChangeSortUrlAsynsTask(activity, "转换短链接中...", "转换短链接超时", listener).execute(longUrl)
 */
public class ChangeSortUrlAsynsTask extends AsyncTask<String, Void, String> {

	private static final String TAG = "ChangeSortUrl";
	/**
	 * In milliseconds, used for both connect and read, so a stalled server ends the request after
	 * about ten seconds per phase.
	 */
	private static final int TIMEOUT = 10000;

	private Activity context;
	private String progressMsg;
	private String timeoutMsg;
	private OnSendSMSListner listener;
	private ProgressDialog progressDialog;
	private String longUrl;

	public ChangeSortUrlAsynsTask(Activity context, String progressMsg, String timeoutMsg, OnSendSMSListner listener) {
		this.context = context;
		this.progressMsg = progressMsg;
		this.timeoutMsg = timeoutMsg;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(progressMsg);
		// The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * @return 短链接；失败时为 null
	 */
	@Override
	protected String doInBackground(String... params) {
		// Kept in a field so onPostExecute can fall back to it. Only the first execute argument is
		// used.
		longUrl = params[0];
		HttpURLConnection conn = null;
		try {
			// The long link is URL-encoded so its own "?" and "&" stay inside the url parameter
			// instead of splitting the query.
			String path = Urls.ShortUrl + URLEncoder.encode(longUrl, "UTF-8");
			Log.i(TAG, "path=" + path);
			conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			// Any status other than 200 counts as failure and returns null without reading the
			// body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			String jsonStr = out.toString("UTF-8");
			Log.i(TAG, "jsonStr=" + jsonStr);
			JSONObject json = new JSONObject(jsonStr);
			String url = json.optString("url");
			// Both checks are needed because optString yields "" for a missing key. A reply
			// without url, or with a type other than "1", falls through to null.
			if ("1".equals(json.optString("type")) && !"".equals(url)) {
				return url;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block disconnects on every path, including the early returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// With no listener, the dialog is still dismissed, but neither the result nor the warning
		// toast is shown.
		if (listener == null) {
			return;
		}
		if (result != null) {
			listener.onSuccess(result);
		} else {
			// 转换失败就用长链接分享
			Toast.makeText(context, timeoutMsg, Toast.LENGTH_SHORT).show();
			listener.onSuccess(longUrl);
		}
	}

	/**
	 * 转换结果的回调。onSuccess 拿到要分享的链接（短链接，失败时为原长链接），
	 * 所以本任务不调用 onFailed。
	 */
	public interface OnSendSMSListner {
		void onSuccess(String result);

		void onFailed();
	}
}
