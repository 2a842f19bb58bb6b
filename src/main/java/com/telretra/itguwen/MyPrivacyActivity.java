/*
 * Mirrors six privacy flags from the server in six toggles and sends each change back.
 * getPrivacyData posts a timestamp to the settings URL for the uid and checks each toggle whose
 * field in "setting" is "0". Only after that does it attach a Listener to every toggle, so this
 * first filling does not trigger uploads. A toggle change rebuilds the shared params field with
 * uid and that one flag, and initData posts it to PathUtils.myPrivacyurl. onNewIntent repeats the
 * load when the running activity receives a new intent.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPrivacyActivity extends Activity {
	
//  我的隐私设置 设置好之后，你信息就不会让别人看见
	
	private RequestParams params;
	
	private  Handler mHandler;
	
	private ToggleButton m1TogBtn;
	private ToggleButton m2TogBtn;
	private ToggleButton m3TogBtn;
	private ToggleButton m4TogBtn;
	private ToggleButton m5TogBtn;
	private ToggleButton m6TogBtn;

	private SharedPreferences preferences;
	protected static final int SETDATA = 0;
	String uid;
	private ImageView backImageView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_privacy);
	    // Empty when no uid is stored; the empty value is then both appended to the settings URL
	    // and sent in every upload as is.
	    uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		initView();
		// The body of an upload: uid and the one field of the toggle just changed. Each toggle
		// change starts a new one.
		params = new RequestParams();
	    params.addBodyParameter("uid", uid);
	    
	    Log.i("进入下载", "=================");
	    
		getPrivacyData();
		
		Log.i("进入下一行", "=================");
		
	
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent!=null) {
			// On this second load the listeners from the first load are still attached, so every
			// toggle whose state changes here also uploads the value just read.
			getPrivacyData();
		}
	}
	public void initView() {
		m1TogBtn = (ToggleButton) findViewById(R.id.m1TogBtn);
		m2TogBtn = (ToggleButton) findViewById(R.id.m2TogBtn);
		m3TogBtn = (ToggleButton) findViewById(R.id.m3TogBtn);
		m4TogBtn = (ToggleButton) findViewById(R.id.m4TogBtn);
		m5TogBtn = (ToggleButton) findViewById(R.id.m5TogBtn);
		m6TogBtn = (ToggleButton) findViewById(R.id.m6TogBtn);
		backImageView = (ImageView) findViewById(R.id.my_Information_back);
		backImageView.setOnClickListener(new BackClickListener());
		// The toggles are enabled before the settings reply arrives, so changes made before the
		// listeners are attached send nothing.
		m1TogBtn.setEnabled(true);
		m2TogBtn.setEnabled(true);
		m3TogBtn.setEnabled(true);
		m4TogBtn.setEnabled(true);
		m5TogBtn.setEnabled(true);
		m6TogBtn.setEnabled(true);
	}

	
	
	
	public void getPrivacyData(){
		
		Log.i("进入更新", "=================");
		
		// This local params shadows the field, so this request carries only "time" and the upload
		// state held in the field is left untouched.
		RequestParams params = new RequestParams();
		   String url = Urls.getUserPrivacySetting+uid; 
		   
		   
		   
		   // hh is the 12-hour field with no AM/PM marker, so 03:00 and 15:00 both give hour 03 in
		   // the 14-digit string.
		   SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss"); 
		   String date = sDateFormat.format(new Date());
		   Log.i("=====date", "======>"+date);
		   params.addBodyParameter("time", date);
		   
		   HttpHelper.PostJSONStr(url, params, new CallBackJSONStr() {
			
			@Override
			public void getJSONStr(String jsonStr) {
				
				Log.i("=====>", "======>json"+jsonStr);
				
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// A missing "setting" object or field throws JSONException: the toggles keep
					// their state and no listeners are attached, so later toggling sends nothing.
					JSONObject setting = jsonObject.getJSONObject("setting");
					String trueName = setting.getString("trueName");
					String email = setting.getString("email");
					String mobile = setting.getString("mobile");
					Log.i("进入try", mobile+"=================");
					String IDCard = setting.getString("IDCard");
					String certificate = setting.getString("certificate");
					String busLicense = setting.getString("busLicense");
					// Checked means "0", the same value Listener sends for a checked toggle, so
					// reading and writing agree.
					if (trueName.equals("0")) {
						m1TogBtn.setChecked(true);
					}else{
						m1TogBtn.setChecked(false);
					}
					if (email.equals("0")) {
						m2TogBtn.setChecked(true);
					}else{
						m2TogBtn.setChecked(false);
					}
					if (mobile.equals("0")) {
						m3TogBtn.setChecked(true);
					}else{
						m3TogBtn.setChecked(false);
					}
					if (IDCard.equals("0")) {
						m4TogBtn.setChecked(true);
					}else{
						m4TogBtn.setChecked(false);
					}
					if (certificate.equals("0")) {
						m5TogBtn.setChecked(true);
					}else{
						m5TogBtn.setChecked(false);
					}
					if (busLicense.equals("0")) {
						m6TogBtn.setChecked(true);
					}else{
						m6TogBtn.setChecked(false);
					}
					
				// Attaching the listeners after the setChecked calls keeps those calls from firing
				// uploads; a new Listener per toggle works because Listener keeps no state of its
				// own.
				m1TogBtn.setOnCheckedChangeListener(new Listener());
				m2TogBtn.setOnCheckedChangeListener(new Listener());
				m3TogBtn.setOnCheckedChangeListener(new Listener());
				m4TogBtn.setOnCheckedChangeListener(new Listener());
				m5TogBtn.setOnCheckedChangeListener(new Listener());
				m6TogBtn.setOnCheckedChangeListener(new Listener());
					
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	
	
	/**
	 * Sends the params of the toggle just changed. A reply that is not JSON, or lacks "type" or
	 * "msg", shows the network error toast.
	 */
	public void initData() {
        
		   Log.i("进入上传", "=================");
        // Sends the params field, so it must run right after Listener has rebuilt that field for
        // the toggle that changed.
        HttpHelper.PostJSONStr(PathUtils.myPrivacyurl, params, new CallBackJSONStr() {
			
			@Override
			public void getJSONStr(String jsonStr) {
				
				
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String type = jsonObject.getString("type");
					String msg  = jsonObject.getString("msg");
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
            	
            	
			}
		});
	}
	
	
	
	/**
	 * Closes the screen from the back image set up in initView.
	 */
	public class BackClickListener  implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			MyPrivacyActivity.this.finish();
		}
		
	}
	
	/**
	 * Handles all six toggles by view id: the flag name is chosen from the id and its value from
	 * the checked state.
	 */
	public class Listener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// A fresh body for each change keeps earlier flags out: turning email off after
			// changing mobile sends only uid and email=1.
			params = new RequestParams();
			params.addBodyParameter("uid", uid);
			switch(buttonView.getId()){
			
			case R.id.m1TogBtn :
				// m1TogBtn.isChecked() equals isChecked here, since this case runs only when
				// buttonView is m1TogBtn.
				if (m1TogBtn.isChecked()) {
	                //0 表示显示    1表示隐藏
	                    params.addBodyParameter("trueName", "0");
	                    initData();
	                
	            }else {
	               //0 表示显示    1表示隐藏
	                    params.addBodyParameter("trueName", "1");
	                    initData();
	                	                
	            }
				break ;
			case R.id.m2TogBtn :
				if (m2TogBtn.isChecked()) {
	                //0 表示显示    1表示隐藏
	                    params.addBodyParameter("email", "0");
	                    initData();
	                
	            }else {
	               //0 表示显示    1表示隐藏
	                	params.addBodyParameter("email", "1");
	                    initData();
	            }
				break;
			case R.id.m3TogBtn :
				if (m3TogBtn.isChecked()) {
	                //0 表示显示    1表示隐藏
	                    params.addBodyParameter("mobile", "0");
	                    initData();
	                
	            }else {
	               //0 表示显示    1表示隐藏
	                	params.addBodyParameter("mobile", "1");
	                    initData();
	            }
				break;
			case R.id.m4TogBtn:
				if (m4TogBtn.isChecked()) {
	                //0 表示显示    1表示隐藏
	                    params.addBodyParameter("IDCard", "0");
	                    initData();
	                
	            }else {
	               //0 表示显示    1表示隐藏
	                	params.addBodyParameter("IDCard", "1");
	                    initData();
	            }
				break;
			case R.id.m5TogBtn:
				if (m5TogBtn.isChecked()) {
	                //0 表示显示    1表示隐藏
	                	params.addBodyParameter("certificate", "0");
	                    initData();
	                
	            }else {
	               //0 表示显示    1表示隐藏
	                	params.addBodyParameter("certificate", "1");
	                    initData();
	            }
				break;
			case R.id.m6TogBtn :
				if (m6TogBtn.isChecked()) {
	                //0 表示显示    1表示隐藏
	                	params.addBodyParameter("busLicense", "0");
	                    initData();
	                
	            }else {
	               //0 表示显示    1表示隐藏
	                	params.addBodyParameter("busLicense", "1");
	                    initData();
	            }
				break;
				// Any other id leaves params holding only uid and sends nothing.
				default : break ;
			}
		}
		
	}
	
	//点击返回事件
	  public void back(View v){
			finish();
		}
	
	
}
