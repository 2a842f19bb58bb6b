/*
 * Confirmation screen shown after a task is accepted or a sign-up succeeds. The "key" intent extra
 * chooses both the image and where the view button leads: "receiveTaskSuccess" shows one image and
 * opens YiJieXuQiu, "baomingSuccess" shows another and opens MyHuoDongActivity. With any other
 * key, the image stays as in the layout and the view button does nothing. The close text simply
 * finishes.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 任务接受成功 or 报名 成功 页面
 *
 */
public class DHBaoMingActivity extends Activity implements  View.OnClickListener{

	
	private  String key;
	private  TextView hdbm_guanbi;
	private ImageView imageView1;
	private   ImageView button_hdbm_chakan;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dhbao_ming);
		// The caller must supply "key"; if it is missing, key is null and the equals call below
		// throws.
		key=getIntent().getStringExtra("key");

		// Must run before the image is set, because imageView1 is assigned here.
		initView();
		if(key.equals("receiveTaskSuccess")){
			imageView1.setImageResource(R.drawable.yijierenwu_03);
		}else if(key.equals("baomingSuccess")){
			imageView1.setImageResource(R.drawable.chengg_03);
		}
		
	}

	public void initView(){
		hdbm_guanbi=(TextView) findViewById(R.id.hdbm_guanbi);
		button_hdbm_chakan=(ImageView) findViewById(R.id.button_hdbm_chakan);
		imageView1= (ImageView) findViewById(R.id.imageView1);
		hdbm_guanbi.setOnClickListener(this);
		button_hdbm_chakan.setOnClickListener(this);
	
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Closes only this screen and returns to whatever started it.
		case R.id.hdbm_guanbi: finish();
			break;
		case R.id.button_hdbm_chakan:
			if(key.equals("receiveTaskSuccess")){
				Intent intent = new Intent();
				
				intent.setClass(getApplicationContext(), YiJieXuQiu.class);
				// This screen is not finished, so it stays on the back stack under the opened
				// page.
				startActivity(intent);
			}else if(key.equals("baomingSuccess")){
				 Intent intent = new Intent();
				 intent.setClass(getApplicationContext(), MyHuoDongActivity.class);
				 startActivity(intent);
			
			}
			break;
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("+++++++++", "onPause()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("+++++++++", "onPause()");
	}
	
}
