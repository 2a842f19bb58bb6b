/*
 * Collects the required profile details after sign-up and posts them to the server. It shows
 * either a personal form or an organization form, chosen by the userType extra. onCreate reads
 * userId and userType from the launching Intent, then initView binds the views and shows one of
 * the two layouts. The finish button sends the visible form to PathUtils.beginInfo and opens
 * MainActivity when the reply's type is "1". Address and skill values come back from
 * GetAddressInfoActivity and PersonSkillActivity through onActivityResult, matched by request
 * codes 10000 and 10001.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.GetAddressInfoActivity;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBeginActivity extends Activity implements View.OnClickListener {
	private LinearLayout layout_myinfo_skill,layout_weinfo_skills;
	private EditText must_trueName;//姓名
	private EditText must_email01;//邮箱
	/**
	 * Static, so this TextView can be reached through the class rather than an instance;
	 * onActivityResult fills it with the chosen province.
	 */
	public static TextView must_address01;
	private ImageView must_image_address;//地址
	private TextView must_myskill;//专长
	private Button info_finishBtn;
	
	/**
	 * Both come from the launching Intent in onCreate. userType decides which form is shown and
	 * which submit method runs, and both values are sent as uid and uType.
	 */
	private String userId,userType;
	private RequestParams params=new RequestParams();
	
	private EditText must_zuzhi_trueName;//组织名称
	private EditText must_zuzhi_email01;//组织email
	public static TextView must_zuzhi_address01;//组织地址
	private ImageView must_zuzhi_address;//组织地址
	private TextView must_zuzhi_skills;//组织专长
	private EditText zuzhi_introduce;//组织介绍
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_begin);
		Intent intent=getIntent();
		// getStringExtra returns null when the extra is absent, and initView and onClick call
		// equals on userType, so the launching Intent must supply it.
		userId=intent.getStringExtra("userId");
		userType=intent.getStringExtra("userType");
		System.err.println(userType+"*********");
		System.err.println(userId+"*********");
		
		initView();
	}
	private void initView(){
		layout_myinfo_skill=(LinearLayout)findViewById(R.id.layout_myinfo_skills);
		layout_weinfo_skills=(LinearLayout)findViewById(R.id.layout_weinfo_skills);
		
		must_trueName=(EditText) findViewById(R.id.must_trueName);
		
		must_email01=(EditText) findViewById(R.id.must_email01);
		
		must_address01=(TextView) findViewById(R.id.must_address01);
		must_image_address=(ImageView) findViewById(R.id.must_image_address);
		
		must_myskill=(TextView) findViewById(R.id.must_myskill);
		info_finishBtn=(Button) findViewById(R.id.info_finishBtn);
		info_finishBtn.setOnClickListener(this);
		
		must_zuzhi_trueName=(EditText) findViewById(R.id.must_zuzhi_trueName);
		must_zuzhi_email01=(EditText) findViewById(R.id.must_zuzhi_email01);
		
		must_zuzhi_address01=(TextView) findViewById(R.id.must_zuzhi_address01);
		must_zuzhi_address=(ImageView) findViewById(R.id.must_zuzhi_address);
		
		must_zuzhi_skills=(TextView) findViewById(R.id.must_zuzhi_skills);
		zuzhi_introduce=(EditText) findViewById(R.id.zuzhi_introduce);
		
		// Only "1" and "2" are handled here. For any other value both layouts keep the visibility
		// set in the layout file, while onClick still takes the organization path.
		if(userType.equals("1")){
			layout_myinfo_skill.setVisibility(View.VISIBLE);
			layout_weinfo_skills.setVisibility(View.GONE);
		}else if(userType.equals("2")){
			layout_myinfo_skill.setVisibility(View.GONE);
			layout_weinfo_skills.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message_begin, menu);
		return true;
	}
	
	//初始化资料完善信息
	private void initDataInfo(){
		// The address and skill fields are TextViews filled only by onActivityResult, so they stay
		// empty until the user returns from the picker screens.
		String must_trueNameStr=must_trueName.getText().toString();
		String must_email01Str=must_email01.getText().toString();
		String must_address01Str=must_address01.getText().toString();
		String must_myskillStr=must_myskill.getText().toString();
		System.err.println(must_trueNameStr);
		System.err.println(must_email01Str);
		System.err.println(must_address01Str);
		System.err.println(must_myskillStr);
		// Each of the four values must be non-empty, and the check does not trim, so a name made
		// only of spaces passes.
		if(!must_trueNameStr.equals("") && 
				!must_email01Str.equals("")&& 
				!must_address01Str.equals("")&& 
				!must_myskillStr.equals("")){
			
			// A new RequestParams is built for each submit, so repeated taps don't pile up body
			// parameters from earlier attempts.
			RequestParams params=new RequestParams();
			params.addBodyParameter("uid", userId);
			params.addBodyParameter("uType", userType);
			params.addBodyParameter("trueName", must_trueNameStr);
			params.addBodyParameter("personSkill", must_myskillStr);
			params.addBodyParameter("mail", must_email01Str);
			params.addBodyParameter("city", must_address01Str);
			
			// The callback navigates only when type is "1"; any other type does nothing here, and
			// a reply that is not valid JSON is caught and printed.
			HttpHelper.PostJSONStr(PathUtils.beginInfo, params, new CallBackJSONStr() {
				@Override
				public void getJSONStr(String jsonStr) {
					System.err.println(jsonStr+"*******^^^^^^^^^^");
					try {
						JSONObject json=new JSONObject(jsonStr);
						String type=json.getString("type");
						if(type.equals("1")){
							Intent intent=new Intent(MessageBeginActivity.this, MainActivity.class);
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			Toast.makeText(getApplicationContext(), "请完善您的资料", Toast.LENGTH_SHORT).show();
		}
	}
	//初始化组织资料完善信息
	private void initDataZuZhiInfo(){
		String must_zuzhi_trueNameStr=must_zuzhi_trueName.getText().toString();
		String must_zuzhi_email01Str=must_zuzhi_email01.getText().toString();
		String must_zuzhi_address01Str=must_zuzhi_address01.getText().toString();
		String must_zuzhi_skillsStr=must_zuzhi_skills.getText().toString();
		// The introduction is read but is not part of the emptiness check below, so it may be sent
		// as an empty string.
		String zuzhi_introduceStr=zuzhi_introduce.getText().toString();
		
		RequestParams params=new RequestParams();
		if(!must_zuzhi_trueNameStr.equals("") && 
				!must_zuzhi_email01Str.equals("")&& 
				!must_zuzhi_address01Str.equals("")&& 
				!must_zuzhi_skillsStr.equals("")){
			
			params.addBodyParameter("uid", userId);
			params.addBodyParameter("uType", userType);
			Log.i("组织", "组织上传");
			// The organization name goes under companyName instead of trueName; the other keys
			// match the personal form, and introduction is added only here.
			params.addBodyParameter("companyName", must_zuzhi_trueNameStr);
			params.addBodyParameter("personSkill", must_zuzhi_skillsStr);
			params.addBodyParameter("mail", must_zuzhi_email01Str);
			params.addBodyParameter("city", must_zuzhi_address01Str);
			params.addBodyParameter("introduction", zuzhi_introduceStr);
			
			HttpHelper.PostJSONStr(PathUtils.beginInfo, params, new CallBackJSONStr() {
				@Override
				public void getJSONStr(String jsonStr) {
					try {
						JSONObject json=new JSONObject(jsonStr);
						String type=json.getString("type");
						if(type.equals("1")){
							Intent intent=new Intent(MessageBeginActivity.this, MainActivity.class);
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else{
			Toast.makeText(getApplicationContext(), "请完善您的资料", Toast.LENGTH_SHORT).show();
		}
	}
	
	//跳转到 地址界面
	public void adressInfo(View v){
		Intent intent=new Intent(getApplicationContext(), GetAddressInfoActivity.class);
		//标识从哪里跳转的
		intent.putExtra("registerAddressInfo", "registerAddressInfo");
		// Request code 10000 is what onActivityResult matches to route the returned province into
		// the address fields.
		startActivityForResult(intent, 10000);
	}
	//回调传值
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is used only when data is present and the picker returned RESULT_OK, so a
		// cancelled picker leaves the fields unchanged.
		if(data!=null  && resultCode==RESULT_OK && requestCode==10000){
			// The same province string goes into both the personal and the organization address
			// field, so whichever form is visible shows it.
			must_address01.setText(data.getStringExtra("province"));
			must_zuzhi_address01.setText(data.getStringExtra("province"));
			System.err.println(data.getStringExtra("province"));
		}else if(data!=null  && resultCode==RESULT_OK && requestCode==10001){
			// As with the address, the returned skills string fills both skill fields, so either
			// form sees the choice.
			must_myskill.setText(data.getStringExtra("skills"));
			must_zuzhi_skills.setText(data.getStringExtra("skills"));
			System.err.println(data.getStringExtra("skills"));
		}
	}
	//跳转到专长界面
	public void clickButtonSkills(View v){
		Intent intent=new Intent(getApplicationContext(), PersonSkillActivity.class);
		// Request code 10001 sends the returned skills string to both skill fields in
		// onActivityResult.
		startActivityForResult(intent, 10001);
	}
	@Override
	public void onClick(View v) {
		// Any userType other than "1", including "2", runs the organization submission.
		if(userType.equals("1")){
			initDataInfo();
		}else{
			initDataZuZhiInfo();
		}
		
	}
	
}
