// Stand-in for the ShareSDK framework cn.sharesdk.framework.ShareSDK: nothing to set up, sharing goes through
// Android's own share intent (see OnekeyShare).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
