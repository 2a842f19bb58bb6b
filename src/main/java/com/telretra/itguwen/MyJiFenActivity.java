/*
 * Loads the signed-in user's point records from the server into a list and sums their points into
 * the static field point. onCreate binds the adapter to the list before initData runs, so
 * appending to that same list and notifying the adapter is enough to show the rows. Without a
 * stored uid, the screen shows a toast and opens User_Login instead of making a request.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.telretra.itguwen.adapter.MyJiFen_Adapter;
import com.telretra.itguwen.entity.MyJiFenEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;

import java.util.ArrayList;
import java.util.List;

public class MyJiFenActivity extends Activity {
	
//	我的积分记录
	
	private String TAG="info";
	private ListView listView_myjifen ;
	private List<MyJiFenEntity> list = new ArrayList<MyJiFenEntity>() ;
	private MyJiFen_Adapter jiFen_Adapter = null ;
	/**
	 * Static, so the last total stays visible outside this screen. It is reset and recomputed only
	 * when a response has records: for example, records of 5 and 10 points give 15. An empty
	 * response keeps the previous value.
	 */
	public static int  point=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ji_fen);
		listView_myjifen = (ListView) findViewById(R.id.listView_myjifen);
		jiFen_Adapter = new MyJiFen_Adapter(getApplicationContext(), list);
		listView_myjifen.setAdapter(jiFen_Adapter);
		Log.i("调用", "调用积分记录");
		initData() ;
		
		
		
	}

	public void initData(){
		
		String uid =getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		
		Log.i("uid的值", uid+"");
		
		if (uid!= null && uid.length() > 0) {
			
			HttpHelper.getJSONStr(PathUtils.MyJIFenUrl(uid), new CallBackJSONStr() {
			
				@Override
				public void getJSONStr(String jsonStr) {
					
					List<MyJiFenEntity> myJiFenEntity = ParseToJSONUtils.parseToJson_MyJiFen(jsonStr);//解析json数据并封装
					
					if(myJiFenEntity!=null&&myJiFenEntity.size()>0){
						
						// Appends rather than replaces, so a second call of initData on the same
						// screen would list each record twice.
						list.addAll(myJiFenEntity) ;   //添加一组数据（加在list后面）
						
						point=0;
						
						for (int i = 0; i < myJiFenEntity.size(); i++) {
							
						point+=myJiFenEntity.get(i).getPoints();
						
						}
						
						Log.i("积分是", point+"");
						
						jiFen_Adapter.notifyDataSetChanged() ;  //刷新列表
						
					} else {
						Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
					}
					
				}
			})  ;
			
		} else {
			
			Toast.makeText(getApplicationContext(), "未登录请登录", Toast.LENGTH_SHORT).show();
			
			Intent intent= new Intent(getApplicationContext(),User_Login.class) ;
			
			startActivity(intent);
		}
			
		
		
	
	}
	
	
	 
	  public void back(View v){
			finish();
		}
	
}
