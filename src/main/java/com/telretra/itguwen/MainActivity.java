/*
 * Hosts the app's three main tabs (home, publish, personal center) in a TabHost after first
 * deciding where a launch should go. onCreate reads the "user" preferences: on a first run it
 * opens WelcomeActivity and finishes itself, and otherwise it opens User_Login when no uid is
 * stored, leaving this activity underneath. initView then builds the tabs, each running its own
 * activity, and swaps the title and header buttons as the selected tab changes. The TabHost is
 * also published in a static field.
 */
package com.telretra.itguwen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.telretra.itguwen.utils.SysApplication;

public class MainActivity extends TabActivity {
	/**
	 * Holds the stored uid, or the literal string "null" when none was saved, which is what sends
	 * the user to the login screen.
	 */
	private String name;
	private View view;
	private ImageView image;
	private TextView title;
	private ImageView mBujuxuyao,mShezhiButton;
	private String type="0";
	private LinearLayout nevigationBar;
	/**
	 * Static, so it refers to the TabHost of the most recently created MainActivity.
	 */
	public  static TabHost mtabHost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SysApplication.getInstance().addActivity(this);
		// 引导图片判断
		view = findViewById(R.id.person_or_company_info_animation);
		image = (ImageView) findViewById(R.id.loading_image);
		AnimationDrawable animDrawable = (AnimationDrawable) image
				.getBackground();
		animDrawable.start();
		SharedPreferences preferences = getSharedPreferences("user",
				MODE_PRIVATE);
		Log.i("=======>","preferences="+preferences);
		// isFirstIn defaults to true, so an install that has never written the key goes to the
		// welcome flow.
		boolean isFlag = preferences.getBoolean("isFirstIn", true);
		name=preferences.getString("uid", "null");
		Log.i("info", "-----判断>"+isFlag+":"+name);
		if (isFlag) {
			Log.i("info", "----->"+isFlag);
			Intent intent=new Intent();
			intent.setClass(getApplicationContext(), WelcomeActivity.class);
			startActivity(intent);
			// Finishing drops this activity from the back stack, though the rest of onCreate,
			// including initView, still runs.
			finish();
		}
		else {
			// This activity is not finished here, so it stays beneath the login screen.
			if (name.equals("null")) {
				Intent intent=new Intent(getApplicationContext(),User_Login.class);
				startActivity(intent);
			}
		}
		initView();
	}

	private void initView() {
		view = findViewById(R.id.person_or_company_info_animation);//动画的进度条
		image = (ImageView) findViewById(R.id.loading_image);
		AnimationDrawable animDrawable = (AnimationDrawable) image.getBackground();
		animDrawable.start();

		// 初始化TabHost
		title=(TextView)findViewById(R.id.main_title);//title显示
		mShezhiButton=(ImageView)findViewById(R.id.geren_shezhi00);
		mShezhiButton.setOnClickListener(new Listener());
		nevigationBar = (LinearLayout)findViewById(R.id.nevigationBar);
		mBujuxuyao = (ImageView)findViewById(R.id.bujuxuyao);
		
		// getTabHost needs the layout to contain a TabHost with the framework's tabhost id, and
		// setup is called before any addTab.
		mtabHost = getTabHost();
		mtabHost.setup();
		mtabHost.addTab(// 第一个按钮
				mtabHost.newTabSpec("1")
				.setIndicator(getButtonView(R.layout.main_tabhost_button_1))
				.setContent(new Intent(MainActivity.this, MainActivity_ZhuYe.class)));
		mtabHost.addTab(// 第二个按钮
				mtabHost.newTabSpec("2")
				.setIndicator(getButtonView(R.layout.main_tabhost_button_2))
				.setContent(new Intent(MainActivity.this,MainActivity_FaBu.class)));
		mtabHost.addTab(// 第三个按钮
				mtabHost.newTabSpec("3")
				.setIndicator(getButtonView(R.layout.main_tabhost_button_3))
				.setContent(new Intent(MainActivity.this, MainActivity_GeRen.class)));
		mtabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId=="1") {
					title.setText("云顾问");
					mBujuxuyao.setVisibility(View.GONE);
					nevigationBar.setVisibility(View.VISIBLE);
					mShezhiButton.setVisibility(View.GONE);
				}else if (tabId=="2") {
					title.setText("发布");
					mBujuxuyao.setVisibility(View.GONE);
					nevigationBar.setVisibility(View.VISIBLE);
					mShezhiButton.setVisibility(View.GONE);
				}else if(tabId=="3"){
					title.setText("个人中心");
					mBujuxuyao.setVisibility(View.INVISIBLE);
					nevigationBar.setVisibility(View.VISIBLE);
					mShezhiButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Each tab indicator is inflated from its own layout with no parent, so layout params on that
	 * layout's root element are not applied.
	 */
	private View getButtonView(int layout) {
		// 通过上面抽取出的代码就可以通过getButtonView(...)自定义按钮展示的图片.
		return getLayoutInflater().inflate(layout, null);
	}
	
	public class Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Only the settings button is given this listener, and it opens SheZhi_Activity.
			switch (v.getId()) {
			case R.id.geren_shezhi00:// 设置按钮
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						SheZhi_Activity.class);
				startActivity(intent);
				break;
			}

		}
	}
	
	@SuppressLint("NewApi")
	@Override
	     public boolean dispatchKeyEvent(KeyEvent event) {
	         // Intercepts only the key-down of Back; key-up and every other key go to the default
	         // handling.
	         if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
	             AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
	                             .setTitle("提示")
	                             .setMessage("您是否要退出?");
	         builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                 @Override
	                 public void onClick(DialogInterface dialog, int which){
	                     // Confirming finishes only this activity; other activities in the task
	                     // are left as they are.
	                     finish();
	                 }
	             });
	         builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	             @Override
	             public void onClick(DialogInterface dialog, int which){
	                 dialog.cancel();
	             }
	         });
	         builder.create().show();
	             // Returning false without calling super means the key-down never reaches the
	             // default Back handling, so the activity closes only through the dialog's confirm
	             // button.
	             return false;
	         } else {
	         return super.dispatchKeyEvent(event);
	         }
	     } 
}
