// Stand-in for the xUtils 2 copy the app knows as com.lidroid.xutils.HttpUtils_2: the same API as HttpUtils.
package com.lidroid.xutils;

public class HttpUtils_2 extends HttpUtils {

	public HttpUtils_2() {
		super();
	}

	public HttpUtils_2(int connTimeout) {
		super(connTimeout);
	}

}
