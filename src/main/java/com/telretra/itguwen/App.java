/*
 * Application entry point: on process start it stores the application context in a static field
 * for global use, initialises the RongIM SDK with the app key and launcher icon, then connects to
 * it with the token saved in the "user" preferences. The outcome of the connection is only logged.
 */
package com.telretra.itguwen;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telretra.itguwen.url.Urls;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class App extends Application{
	// 全局变量将成员对象context声明为静态  
    public static Context context;
    private String token;
    public static String pay_tag = null;
    @Override  
    public void onCreate() {  
        super.onCreate();  
        // 在创建应用程序时得到上下文 
        context = getApplicationContext();
        /**
    	 * 初始化 必须在使用融云SDK任何功能之前进行，不管当前进程是否为主进程都需要初始化。
    	 * 第一个参数：应用上下文
    	 * 第二个参数：APP Key
    	 */
    	
    	RongIM.init(this,Urls.RongYunAppKey,R.drawable.ic_launcher);
    	SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
    	// Falls back to the literal string "null" when no token is saved, and that string is still
    	// passed to connect.
    	String jsontoken = sp.getString("token", "null");
    	token = jsontoken;
    	//融云连接
    	try {
			// Any exception thrown while starting the connection is caught and printed, so it
			// cannot stop the application from starting.
			RongIM.connect(token,new RongIMClient.ConnectCallback() {
				@Override
				public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
					Log.d("Connect:","Login failed.");
					System.out.println("@@@");
					System.out.println("连接失败");
				}
		
				@Override
				public void onSuccess(String userId) {
					Log.d("Connect:", "Login successfully.");
					System.out.println("@@@");
					System.out.println("连接成功");
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }  
}
