// Stand-in for the RongCloud IM kit io.rong.imkit.RongIM. There is no IM server: connect only checks that a token
// is present, and opening a conversation shows a Toast that it is not available offline.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;

public class RongIM {

	private static final String TAG = "RongIM";
	private static final RongIM INSTANCE = new RongIM();

	public static void init(Context context, String appKey, int iconRes) {
		Log.d(TAG, "init " + appKey);
	}

	public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token != null && token.length() > 0 && !token.equals("null")) {
					callback.onSuccess(token);
				} else {
					callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
				}
			}
		});
		return INSTANCE;
	}

	public static RongIM getInstance() {
		return INSTANCE;
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		Log.d(TAG, "startPrivateChat(" + targetUserId + ", " + title + ")");
		Toast.makeText(context, "与" + title + "的会话离线时不可用", Toast.LENGTH_LONG).show();
	}

	public void startConversationList(Context context) {
		Log.d(TAG, "startConversationList()");
		Toast.makeText(context, "会话列表离线时不可用", Toast.LENGTH_LONG).show();
	}
}
