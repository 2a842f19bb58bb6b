// Stand-in for the RongCloud IM client library io.rong.imlib.RongIMClient: only the connect callback type.
package io.rong.imlib;

public class RongIMClient {

	public static abstract class ConnectCallback {

		public enum ErrorCode {
			TOKEN_INCORRECT
		}

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}
}
