/*
 * Requests a two-level category list from Urls.GetTypeList with a POST whose typeid is "2", parses
 * the JSON reply into group and child lists, and shows them in an expandable list. A tapped child
 * opens Add_FuWuXuQiu with the joined names, the product id and the tab. onCreate reads the tab,
 * sends the request through initializeData and sets up the Handler. Once parsing succeeds,
 * onSuccess sends NEWExpandableListView, and handleMessage hides the progress view and attaches an
 * adapter over grouplist and childlists. The callback, the Handler and the click listener all use
 * those two lists, which must match index for index.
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

public class FaBu_YunWeiJiCheng2 extends ExpandableListActivity {
	/**
	 * Loading indicator, hidden once the list is attached or the request fails.
	 */
	private View fabu_progressbar;
	/**
	 * Groups from typegroup; entry i of childlists holds the children of entry i here, and both
	 * lists are replaced whole on every successful parse.
	 */
	private List<groupEntity> grouplist;
	private List<List<childEntity>> childlists;
	/**
	 * The only message code handleMessage responds to; others are ignored.
	 */
	protected static final int NEWExpandableListView = 0;
	private Handler handler;
	private ExpandableListViewAdapter adapter;
	/**
	 * Tab value from the launching intent, handed unchanged to Add_FuWuXuQiu.
	 */
	String tab;
	/**
	 * Retry text, shown on failure or when myUtils.ifint returns false at start; tapping it
	 * reloads.
	 */
	private TextView fabu_progressbar_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabu_yunweijicheng);
		// The launching intent must include a whichtab bundle extra; otherwise getBundleExtra
		// returns null and this line throws.
		tab=getIntent().getBundleExtra("whichtab").getString("tab");
		Log.i("===========>","tab="+tab);
		initializeData();
		// Constructed on the main thread in onCreate, so handleMessage runs there and may change
		// views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case NEWExpandableListView:
					fabu_progressbar.setVisibility(View.GONE);
					// A fresh adapter per message means a reload swaps out the rows rather than
					// adding to them.
					adapter = new ExpandableListViewAdapter(grouplist,
							childlists, getApplicationContext());
					getExpandableListView().setAdapter(adapter);
					break;
				}
			}
		};
		getExpandableListView().setVerticalScrollBarEnabled(false);
		getExpandableListView().setCacheColorHint(Color.TRANSPARENT);
		getExpandableListView().setOnChildClickListener(
				new ExpandableListView.OnChildClickListener() {
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// The label is group name, hyphen, child name, e.g. "Cloud" and "Storage"
						// give "Cloud-Storage"; groupPosition indexes both lists, so childs must
						// be ordered like typegroup.
						String fenleiname=grouplist.get(groupPosition).getTypename()+"-"+childlists.get(groupPosition).get(childPosition).getTypename();
						Intent intent=new Intent(getApplicationContext(),Add_FuWuXuQiu.class);
						intent.putExtra("fenleiname", fenleiname);
						intent.putExtra("tab", tab);
						String serProductID=childlists.get(groupPosition).get(childPosition).getSerProductID();
						intent.putExtra("serProductID",serProductID );
						startActivity(intent);
						// Returning false leaves the click unconsumed.
						return false;
					}
				});
	}

	private void initializeData() {
		fabu_progressbar=findViewById(R.id.fabu_progressbar);
		fabu_progressbar_text=(TextView) findViewById(R.id.fabu_progressbar_text);
		fabu_progressbar_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		RequestParams params = new RequestParams();
		// typeid chooses which category tree the server sends back.
		params.addBodyParameter("typeid", "2");
		HttpUtils_2 http = new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.POST, Urls.GetTypeList, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						System.out.println("conn...");
						if (!myUtils.ifint(getApplicationContext())) {
							fabu_progressbar_text.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							System.out.println("upload: " + current + "/"
									+ total);
						} else {
							System.out.println("reply: " + current + "/" + total);
						}
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						Log.i("======listTest*","+++++++"+ json);
						try {
							JSONObject object = new JSONObject(json);
							// Parsing and display happen only for type "1"; other values end the
							// callback and the progress view remains.
							String type = object.getString("type");
							if (type.equals("0")) {

							} else if (type.equals("1")) {
								// A missing key or wrong type at group level throws JSONException,
								// caught below, so no message is sent and this reply is not shown.
								JSONArray typegroup = object
										.getJSONArray("typegroup");
								grouplist = new ArrayList<groupEntity>();
								for (int i = 0; i < typegroup.length(); i++) {
									JSONObject groupObject = typegroup
											.getJSONObject(i);
									String typename = groupObject
											.getString("typename");
									String typePicture = groupObject
											.getString("typePicture");
									groupEntity groupItem = new groupEntity(
											typename, typePicture);
									grouplist.add(groupItem);
								}
								JSONArray childs = object.getJSONArray("childs");
								childlists = new ArrayList<List<childEntity>>();
								for (int i = 0; i < childs.length(); i++) {
									JSONObject childGroup = childs
											.getJSONObject(i);
									JSONArray child = childGroup
											.getJSONArray("child");
									List<childEntity> childlist = new ArrayList<childEntity>();
									for (int j = 0; j < child.length(); j++) {
										String typename = null;
										String brandPicture = null;
										String serProductID=null;
										childEntity childItem;
										
										// The first try reads all three fields; when BrandPicture
										// is absent getString throws and the catch builds the
										// entry without a picture, e.g.
										// {"typename":"C","serProductID":"9"} yields the
										// two-argument childEntity. If typename or serProductID is
										// absent too, the catch throws and the outer handler
										// discards the whole reply.
										try {
											JSONObject childObject = child
													.getJSONObject(j);
											typename = childObject
													.getString("typename");
											brandPicture = childObject
													.getString("BrandPicture");
											serProductID=childObject.getString("serProductID");
											childItem = new childEntity(
													typename, brandPicture,serProductID);
											childlist.add(childItem);
										} catch (Exception e) {
											e.printStackTrace();
											JSONObject childObject = child
													.getJSONObject(j);
											typename = childObject
													.getString("typename");
											serProductID=childObject.getString("serProductID");
											childItem = new childEntity(
													typename,serProductID);
											childlist.add(childItem);
										}
									}
									// Added even when empty, so childlists has one entry per
									// element of childs.
									childlists.add(childlist);
								}
								// The adapter is attached in the Handler on the main thread, not
								// in this callback.
								handler.sendEmptyMessage(NEWExpandableListView);
							}
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("解析出错");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println(error.getExceptionCode() + ":"
								+ msg);
						// Hiding the progress view and showing the retry text lets the user tap to
						// send the request again.
						fabu_progressbar.setVisibility(View.GONE);
						fabu_progressbar_text.setVisibility(View.VISIBLE);
					}
				});
	}
	private void refresh(){
		// Re-executes all of onCreate: the layout is set again, the tab re-read, a new request
		// sent and a new Handler and click listener installed.
		onCreate(null);
	}
}
