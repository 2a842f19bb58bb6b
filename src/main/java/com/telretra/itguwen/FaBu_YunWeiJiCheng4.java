/*
 * Fetches a two-level category list from the server for request type "typeid" 4 and binds it to an
 * expandable list. Tapping a child starts Add_FuWuXuQiu with the combined category name, the tab
 * and the child's serProductID. initializeData sends the POST; its callback fills grouplist and
 * childlists by parallel position and then messages the handler, which hides the spinner and sets
 * the adapter. The handler is created after the request has been sent, so binding depends on the
 * reply arriving after onCreate returns. The retry text restarts everything through refresh.
 */
package com.telretra.itguwen;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telretra.itguwen.adapter.ExpandableListViewAdapter;
import com.telretra.itguwen.entity.childEntity;
import com.telretra.itguwen.entity.groupEntity;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.myUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 需要继承ExpandableListActivity
 */
public class FaBu_YunWeiJiCheng4 extends ExpandableListActivity {
	/**
	 * Built only from a type "1" reply. Position i pairs with childlists.get(i); that pairing is
	 * how a tap finds its group name.
	 */
	private List<groupEntity> grouplist;
	/**
	 * One inner list per group, in the order of the server's "childs" array.
	 */
	private List<List<childEntity>> childlists;

	private Handler handler;
	/**
	 * Only this message code is handled; it means that both lists are now filled.
	 */
	protected static final int NEWExpandableListView = 0;

	private ExpandableListViewAdapter adapter;
	
	private View fabu_progressbar;
	private TextView fabu_progressbar_text;
	
	/**
	 * Comes from the "whichtab" Bundle of the starting intent and is forwarded unchanged on each
	 * child click.
	 */
	String tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_yunweijicheng);
		
		Intent intent = getIntent();
		// The starting intent is required to carry a Bundle named "whichtab" with a "tab" string
		// inside it.
		Bundle bundle  = intent.getBundleExtra("whichtab");
		tab = bundle.getString("tab");
		Log.i("===========>", "tab="+tab);
		
		// 初始化数据
		initializeData();

		handler = new Handler() {// 刷新
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case NEWExpandableListView:
					fabu_progressbar.setVisibility(View.GONE);
					// A new adapter wraps the current lists, so a reload replaces whatever was
					// shown before.
					adapter = new ExpandableListViewAdapter(grouplist,
							childlists, getApplicationContext());
					// 设置ExpandableListview的列表视图
					getExpandableListView().setAdapter(adapter);
					break;
				}
			}
		};

		getExpandableListView().setVerticalScrollBarEnabled(false);
		getExpandableListView().setCacheColorHint(Color.TRANSPARENT);
		getExpandableListView().setOnChildClickListener(
				new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView arg0,View arg1,int groupPosition,int childPosition,long arg4) {
						
						String groupName = grouplist.get(groupPosition).getTypename();//通过组得到分类名称
						String childName = childlists.get(groupPosition).get(childPosition).getTypename();//通过组和子选项得到分类名称
						// The label has the form group-child, for example "A" and "B" become
						// "A-B".
						String fenleiname = groupName + "-" + childName ;
						Intent intent = new Intent(getApplicationContext(),Add_FuWuXuQiu.class);
						intent.putExtra("fenleiname", fenleiname);
						intent.putExtra("tab", tab);
						
						/**
						 * 获取 serProductID 添加到intent
						 */
						String serProductID = childlists.get(groupPosition).get(childPosition).getSerProductID();
						intent.putExtra("serProductID", serProductID);
						
						startActivity(intent);
						// False means the click is not consumed, so the list view may still handle
						// it after startActivity.
						return false;
					}
				});
	}
	
	private void initializeData() {
		fabu_progressbar = findViewById(R.id.fabu_progressbar);
		fabu_progressbar_text = (TextView)findViewById(R.id.fabu_progressbar_text);
		fabu_progressbar_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});

		RequestParams params = new RequestParams();
		// The category type requested from Urls.GetTypeList; the sibling screen sends "3" instead.
		params.addBodyParameter("typeid", "4");
		HttpUtils_2 http = new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.POST, Urls.GetTypeList ,params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				System.out.println("conn...");
				// The text becomes visible when myUtils.ifint returns false or the request fails.
				// Clicking it calls refresh().
				if(!myUtils.ifint(getApplicationContext())){
					fabu_progressbar_text.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					System.out.println("upload: " + current + "/" + total);
				} else {
					System.out.println("reply: " + current + "/" + total);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;//获取到的json数据
				try {
					JSONObject object = new JSONObject(json);
					String type = object.getString("type");
					// A type other than "1" binds nothing, and the spinner is left showing.
					if(type.equals("0")){
						//有问题分类这个模块中无分类
					}else if(type.equals("1")){
						JSONArray typegroup = object.getJSONArray("typegroup");
						grouplist = new ArrayList<groupEntity>();
						for (int i = 0; i <typegroup.length(); i++) {
							JSONObject groupObject = typegroup.getJSONObject(i);
							String typename = groupObject.getString("typename");
							String typePicture = groupObject.getString("typePicture");

							groupEntity groupItem = new groupEntity( typename, typePicture );
							grouplist.add(groupItem);
						}
						// "childs" is read separately from "typegroup". Its entries must line up
						// one-to-one with the groups for tap lookups to match.
						JSONArray childs = object.getJSONArray("childs");
						childlists = new ArrayList<List<childEntity>>();
						for (int i = 0; i <childs.length(); i++) {
							JSONObject childGroupObject = childs.getJSONObject(i);
							JSONArray child = childGroupObject.getJSONArray("child");
							
							List<childEntity> childlist = new ArrayList<childEntity>();
							for (int j = 0; j < child.length(); j++) {
								// If the full read fails, for example because "BrandPicture" is
								// absent, the catch builds the child from typename and
								// serProductID only.
								try {
									JSONObject childObject = child.getJSONObject(j);
									String typename = childObject.getString("typename");
									String brandPicture = childObject.getString("BrandPicture");
									String serProductID = childObject.getString("serProductID");

									childEntity childItem = new childEntity( typename, brandPicture,serProductID);
									childlist.add(childItem);
								} catch (Exception e) {
									e.printStackTrace();
									
									// If this second read also fails, the exception escapes to the
									// outer catch, parsing ends and no adapter is set.
									JSONObject childObject = child.getJSONObject(j);
									String typename = childObject.getString("typename");
									String serProductID = childObject.getString("serProductID");
									
									childEntity childItem = new childEntity( typename,serProductID);
									childlist.add(childItem);
								}
							}
							childlists.add(childlist);
						}

						// Posting rather than binding here lets the handler do the view work in
						// one place.
						handler.sendEmptyMessage(NEWExpandableListView);
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("解析出错");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println(error.getExceptionCode() + ":" + msg);
				// The spinner is hidden and the retry text is shown, so a tap can start a new
				// request.
				fabu_progressbar.setVisibility(View.GONE);
				fabu_progressbar_text.setVisibility(View.VISIBLE);
			}
		});

	}
	private void refresh() {
		// Reuses onCreate with a null state, which inflates the layout again, reads the tab again
		// and sends a new request.
		onCreate(null);
	}

}
