/*
 * Holds the base server address and the fixed endpoint addresses built from it. Every constant is
 * computed once, when the class first loads, so the system properties must be set before Urls or
 * PathUtils is first touched; setting them later changes nothing.
 */
package com.telretra.itguwen.url;

/**
 * 服务器地址。MYURL 取自系统属性 "itguwen.url"（默认本机回环地址），运行和测试都由它指向这台机器。
 * 以 "=" 结尾的地址由调用者在后面接上参数值。
 */
public class Urls {
	public static final String MYURL = System.getProperty("itguwen.url", "http://127.0.0.1:8080/");
	// 融云 App Key，取自系统属性 "itguwen.rongyun.appkey"
	public static final String RongYunAppKey = System.getProperty("itguwen.rongyun.appkey", "");

	public static final String RegistrationUser = MYURL + "RegistrationUser";
	public static final String UserOpinion = MYURL + "UserOpinion";
	public static final String ServiceRulesList = MYURL + "ServiceRulesList";
	public static final String GetTypeList = MYURL + "GetTypeList";
	public static final String Addrequire = MYURL + "Addrequire";
	public static final String Updatquire = MYURL + "Updatquire";
	public static final String AddrequireImg = MYURL + "AddrequireImg";
	/**
	 * For addresses ending in "=", the caller appends the value raw. Nothing here encodes it, so
	 * free text must be encoded first, as ChangeSortUrlAsynsTask does for ShortUrl.
	 */
	public static final String requireinfo = MYURL + "requireinfo?listid=";
	public static final String jieXuQiu = MYURL + "jieXuQiu";
	public static final String MyPublishRequireList = MYURL + "MyPublishRequireList";
	public static final String showUserProfileUrl = MYURL + "showUserProfile?id=";
	public static final String getUserPrivacySetting = MYURL + "getUserPrivacySetting?uid=";
	public static final String activityList = MYURL + "activityList?uid=";
	public static final String AddShipingAdress = MYURL + "AddShipingAdress";
	public static final String AddBankCard = MYURL + "AddBankCard";
	// 短链接服务（替身在本机后台里）
	public static final String ShortUrl = MYURL + "ShortUrl?url=";
}
