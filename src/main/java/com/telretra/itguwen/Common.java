/*
 * Holds server constants and reads this app's version. SERVER_ADDRESS appends "CheckVersionUpdate"
 * directly to Urls.MYURL. The version helpers read versionName and versionCode from the
 * PackageManager entry for this app's own package.
 */
package com.telretra.itguwen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telretra.itguwen.url.Urls;

/**
 * 类描述：公共类(一些常量等)
 */
public class Common {

	/** 服务器IP */
	public static final String SERVER_IP = Urls.MYURL;

	public static final String SERVER_ADDRESS = SERVER_IP + "CheckVersionUpdate";

	/** 下载软件保存的路径 */
	public static final String UPDATESOFTADDRESS =Urls.MYURL;
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		// getPackageInfo is called twice here, once for the log and once for the return value.
		Log.e("dfsafsd", getPackageInfo(context).versionCode + "");
		return getPackageInfo(context).versionCode;

	}

	/**
	 * Returns null when the lookup throws, and then the callers' field access fails with
	 * NullPointerException.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			return pi;

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("afdasfdsa", "ddsfasaf");
		}

		return pi;
	}

}
