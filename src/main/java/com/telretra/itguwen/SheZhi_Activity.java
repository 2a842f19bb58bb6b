/*
 * Settings screen whose four entries each open another screen, plus a back button. Logging out
 * removes the stored login keys from the "user" preferences, opens the login screen and closes
 * this one.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 设置：修改密码、意见反馈、服务规则、退出登录。
 */
public class SheZhi_Activity extends Activity {

	private ImageView shezhi_back;
	private TextView shezhi_xiugaimima;
	private TextView shezhi_yijianfankui;
	private TextView shezhi_fuwuguize;
	private TextView shezhi_tuichu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shezhi);
		initView();
	}

	private void initView() {
		shezhi_back = (ImageView) findViewById(R.id.shezhi_back);
		shezhi_xiugaimima = (TextView) findViewById(R.id.shezhi_xiugaimima);
		shezhi_yijianfankui = (TextView) findViewById(R.id.shezhi_yijianfankui);
		shezhi_fuwuguize = (TextView) findViewById(R.id.shezhi_fuwuguize);
		shezhi_tuichu = (TextView) findViewById(R.id.shezhi_tuichu);

		shezhi_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 修改密码
		shezhi_xiugaimima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap starts a new instance of the target screen on top of settings, so back
				// returns here.
				Intent intent = new Intent(getApplicationContext(),
						PassWordActivity.class);
				startActivity(intent);
			}
		});
		// 意见反馈
		shezhi_yijianfankui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						YiJianFanKui.class);
				startActivity(intent);
			}
		});
		// 服务规则
		shezhi_fuwuguize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						FuWuGuiZeList.class);
				startActivity(intent);
			}
		});
		// 退出登录：删除（不是置空）uid、token、userType，读取方缺省值各不相同（""、"null"、"0"）
		shezhi_tuichu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences("user",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove("uid");
				editor.remove("token");
				editor.remove("userType");
				// commit writes synchronously, so the keys are already removed when the login
				// screen starts.
				editor.commit();
				Intent intent = new Intent(getApplicationContext(),
						User_Login.class);
				startActivity(intent);
				// finish drops settings from the back stack, so back from the login screen does
				// not come to this screen.
				finish();
			}
		});
	}
}
