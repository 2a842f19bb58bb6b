/*
 * Lists the rating records for the stored uid and userType, using one request for one page. The
 * request URL comes from index, pageSize, uid and userType. The reply is parsed by hand into
 * PingjiaEntity objects, which are appended to lists and rendered by the adapter built in initView
 * through convert. initView must run before getPinLunData, because the response callback notifies
 * that adapter.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.zjj.activity.PingjiaEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPingJiaActivity extends Activity {
	
//	评价记录
	
//	 实名认证评价列表
	 
	String uid;
	private String userType;
	private ListView listView_myPingJia;
	private LinearLayout listView_myPingJia_empty;
    
    private MyCommonAdapter<PingjiaEntity> adapter;
    
	List<PingjiaEntity> lists = new ArrayList<PingjiaEntity>();
	
	/**
	 * index stays 1 and pageSize stays 10 here, so the only request asks for the first ten
	 * records.
	 */
	private int index=1 ,pageSize=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ping_jia);
		
		SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		uid = preferences.getString("uid", "");
		userType = preferences.getString("userType", "");
		
		initView();  
		
		getPinLunData();   //获取评论数据的网络请求
		

	}
	public void initView(){
		
		listView_myPingJia = (ListView) findViewById(R.id.listView_myPingJia);
		
		listView_myPingJia_empty = (LinearLayout) findViewById(R.id.listView_myPingJia_empty);
		
		// The empty layout shows whenever the adapter has no rows: before the reply arrives, when
		// the reply has no items, or when parsing fails before the first item.
		listView_myPingJia.setEmptyView(listView_myPingJia_empty);
		
		adapter =new MyCommonAdapter<PingjiaEntity>(getApplicationContext(), lists, R.layout.pinjiadetail_layout) {
			@Override
			public void convert(ViewHolder helper, PingjiaEntity item) {
				
				
				 // Keeps the first ten characters, for example the date part of a "yyyy-MM-dd
				 // HH:mm:ss" value; a createTime shorter than ten characters throws
				 // StringIndexOutOfBoundsException.
				 helper.setText(R.id.pinjia_time, item.getCreateTime().substring(0, 10));
				 
				 RatingBar pjRateBar=(RatingBar) helper.getView(R.id.pinjia_ratebar);
				 
				// The row layout must hold a CollapsibleTextView under this id, or the cast fails
				// for every row.
				CollapsibleTextView tv=(CollapsibleTextView) helper.getView(R.id.pingjia_neirong);
				 
				 tv.setDesc((item.getAppraise()), TextView.BufferType.NORMAL);
				 
				 // startNum must be numeric text, so "4" gives four stars; any other text throws
				 // NumberFormatException.
				 pjRateBar.setRating(Float.parseFloat(item.getStartNum()));
				 
				 helper.setImageByUrl(R.id.pinjia_pic, item.getPicture());
				 
				 helper.setText(R.id.pinjia_name, item.getNickname());

				
			}
		};
		
		
		listView_myPingJia.setAdapter(adapter);
		
    }
	
	
	public void getPinLunData() {
		String path=PathUtils.myChengxinGrade_Url(index, pageSize, uid, userType);

		HttpHelper.getJSONStr(path, new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {

				try {
					Log.i("info", "--->"+jsonStr);
					JSONObject jsonObject = new JSONObject(jsonStr);
					// The page fields are read from the top level and copied into every entity; a
					// missing key throws JSONException and drops the whole reply.
					String pageIndex = jsonObject.getString("pageIndex");
					String pageSize = jsonObject.getString("pageSize");
					String total = jsonObject.getString("total");
					String pageCount = jsonObject.getString("pageCount");
					JSONArray infoArray = jsonObject.getJSONArray("info");
					// If an item lacks a field, the loop stops there: items already added stay in
					// lists, but notifyDataSetChanged below is skipped.
					for (int i = 0; i < infoArray.length(); i++) {
						JSONObject object = infoArray.getJSONObject(i);
						String id = object.getString("userid");
						String appraise = object.getString("appraise");
						String startNum = object.getString("startNum");
						String createTime = object.getString("createTime");
						String nickname = object.getString("nickname");
						String picture = object.getString("picture");

						// The arguments are all Strings passed by position, so this order, with
						// picture before nickname, must match the constructor's parameter order.
						PingjiaEntity pingjiaEntity = new PingjiaEntity(pageIndex, pageSize, total, pageCount, id, appraise, startNum, createTime, picture, nickname);
						lists.add(pingjiaEntity);

					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}
	
	 public void back(View v){
	   
		  finish();
	  }

}
