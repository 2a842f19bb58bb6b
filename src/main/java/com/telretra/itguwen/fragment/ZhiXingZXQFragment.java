/*
 * Fetches pages of ZhiXingZEntity records for the user named by the "uid" argument and shows them
 * in a pull-to-refresh list. set_url sends a GET request. Its onSuccess callback reads the paging
 * counters and the "list" array from the JSON reply, appends entries to totalList and posts
 * SETDATA so the handler gives the list to the adapter. totalList is shared by the adapter, both
 * refresh callbacks, the click listener and onSuccess. Pull-down clears it and restarts at page 1,
 * while pull-up advances pageIndex before requesting. Tapping a row opens
 * MyFuWuXu_InformationActivity with that entry's rid under "listid".
 */
package com.telretra.itguwen.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telretra.itguwen.MyFuWuXu_InformationActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapter.ZhiXingZAdapter;
import com.telretra.itguwen.entity.ZhiXingZEntity;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.myUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进行中分页fragment
 */
@SuppressLint("ValidFragment")
public class ZhiXingZXQFragment extends Fragment{
	
	/** 第一步*/
	public ZhiXingZXQFragment(Context context) {
		// The context stored here is replaced by getActivity() in onCreate, so after creation both
		// constructors leave the same context.
		this.context = context;
	}

	public ZhiXingZXQFragment() {
	}
	/**
	 * Used as the ListView's empty view, so it is shown whenever the adapter holds zero items.
	 */
	private LinearLayout TextView_enpty;
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private ListView listView_fragmentvp_info;
	/**
	 * Pages are 1-based; pull-down resets this to 1 and pull-up increments it, and each successful
	 * reply overwrites it with the server's own pageIndex.
	 */
	private int pageIndex = 1;// 当前页
	/**
	 * Sent with each request and then replaced by the pageSize the reply reports.
	 */
	private int pageSize = 10; // 每页最多显示数据数。后台传过来一个page值
	/**
	 * Read only by pull-up to decide whether to show the last-page toast; 0 also hides the list in
	 * onSuccess.
	 */
	private int pageCount;// 总页数
	private int total;// 总条数
	private Context context;
	/**
	 * Built before the adapter exists and handed to it in initData; onSuccess may swap in a new
	 * instance, so the adapter must be re-synced through SETDATA.
	 */
	private List<ZhiXingZEntity> totalList = new ArrayList<ZhiXingZEntity>(); 
	private ZhiXingZAdapter myAdapter = null;
	private String jsonStr1;//保存JSON数据
	private String uid = "";//用户ID
	private String pathString = "";//链接
	private Handler handler;
	
	/** 第二步*/
	protected static final int ERROR = 0;//错误信息
	/**
	 * Message codes for handler: ERROR only prints a line, SETDATA pushes totalList into the
	 * adapter.
	 */
	protected static final int SETDATA = 1;//管理适配器
	
	@Override
	/** 第三步*/
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the screen it is on; a fragment the system recreates got no constructor argument
		context = getActivity();
		// The fragment must be created with an arguments Bundle holding "uid"; that value is sent
		// with every page request, and a missing Bundle makes this call throw.
		uid = getArguments().getString("uid");
		Log.e("1", "****");
		/** 第四步*/
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERROR:
					System.out.println("错误");
					break;
				case SETDATA:
					// The current list is passed in because onSuccess may replace totalList with a
					// new instance after the adapter was built around the old one.
					myAdapter.notifyDataSetChanged(totalList);
					break;
				}
			}
		};
		
		// The first page is requested as soon as the fragment is created; the reply is applied
		// later by onSuccess and the SETDATA message.
		set_url(pageIndex, pageSize);//第一个参数是当前页，第二个参数是每页的最大数
	
	}
	
	//这是是第五步。
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view =inflater.inflate(R.layout.zxz_fragmentviewpager, container,false);
		Log.e("2", "****");
		initData(view);//下拉刷新
		return view;
	}

	/** 下拉刷新*/
	public void initData(View view) {
		
		Log.e("3", "****");
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view.findViewById(R.id.zxz_pullToRefreshListView_fragmentvp_info);
		listView_fragmentvp_info = pullToRefreshListView_fragmentvp_info.getRefreshableView();

		TextView_enpty = (LinearLayout) view.findViewById(R.id.zxz_hd_TextView_enpty);
		listView_fragmentvp_info.setEmptyView(TextView_enpty);
		// The adapter is built around whatever totalList holds now, which may still be empty if
		// the first reply has not arrived.
		myAdapter = new ZhiXingZAdapter(totalList, context);
		Log.e("***", new StringBuilder().append(totalList.size()).toString());
		listView_fragmentvp_info.setAdapter(myAdapter);
		//设置刷新模式
		pullToRefreshListView_fragmentvp_info.setMode(PullToRefreshBase.Mode.BOTH);
		
		// Mode BOTH enables both gestures: pull-down reloads from page 1, pull-up fetches the next
		// page and appends it.
		pullToRefreshListView_fragmentvp_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				
				totalList.clear();
				// Because the list was just cleared, the reply for page 1 takes the empty-list
				// branch in onSuccess and rebuilds totalList from scratch.
				pageIndex =1;
				set_url(pageIndex, pageSize);
				//当刷新移除所有，从第一页开始从新刷新的时候,对此直接从新刷新
				myAdapter.notifyDataSetChanged();
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				
				// Advanced before the request, so the URL asks for the next page; example: at page
				// 2 of pageCount 3 this becomes 3, 3 < 3 is false, the toast shows and page 3 is
				// still requested.
				pageIndex++;
				if(pageIndex < pageCount){
					set_url(pageIndex, pageSize);
				}else {
					
					set_url(pageIndex, pageSize);
					Toast.makeText(context, "已到最后一页", Toast.LENGTH_SHORT).show();
				}
				//刷新，直接使用即可
				myAdapter.notifyDataSetChanged();
				
			}
		});
		
		//ListView的Item点击事件
		//点击每一个item的事件
				listView_fragmentvp_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The detail screen receives only the tapped entry's rid, under the
						// "listid" key.
						intent.setClass(getActivity(), MyFuWuXu_InformationActivity.class);
						Bundle bundle = new Bundle();
						// The pull-to-refresh list counts its own pull header as position 0, so
						// item positions are one ahead of indexes in totalList.
						bundle.putString("listid", totalList.get(position-1).getRid());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
	}

	/** 获得Json数据*/
	private void set_url(int pageIndex2, int pageSize2) {

		// A new client is made for every request, so each call to set_url stands alone.
		HttpUtils_2 http = new HttpUtils_2(1000);
		http.configCurrentHttpCacheExpiry(100);
		//发送数据
		http.send(
				HttpRequest.HttpMethod.GET,
				PathUtils.ProcessingRequireList(uid,pageIndex,pageSize),
				new RequestCallBack<String>() {
					
					@Override
					public void onStart() {//开始
						System.out.println("conn...");
						// When myUtils.ifint returns false a long toast warns the user, but the
						// request is still sent.
						if(!myUtils.ifint(context)){
							Toast.makeText(context, "没有网络连接", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						//上传
						if (isUploading) {
							// Progress is only printed; no UI reacts to it.
							System.out.println("upload: " + current + "/" + total);
						} else {//接受返回结果
							System.out.println("reply: " + current + "/" + total);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {//成功
						
						String result = responseInfo.result;
						Log.i("第一步", "第一步");
						System.out.println("zhixingzhong+"+result);
						
						try {
							// Any missing key, non-JSON body or non-numeric counter throws here or
							// below and lands in the catch, which posts ERROR instead of SETDATA.
							JSONObject object = new JSONObject(result);
							String type = object.getString("type");
							//当前页
							pageIndex = Integer.parseInt(object.getString("pageIndex"));
							//每页最大数
							pageSize = Integer.parseInt(object.getString("pageSize"));
							//总条数
							total = Integer.parseInt(object.getString("total"));
							//总页数
							pageCount = Integer.parseInt(object.getString("pageCount"));
							//判断数据有否为空
							if(pageCount==0){
								// A pageCount of 0 hides the list itself; otherwise it is made
								// visible again, so the two outcomes can alternate across
								// refreshes.
								listView_fragmentvp_info.setVisibility(View.GONE);
							}else{
								listView_fragmentvp_info.setVisibility(View.VISIBLE);
							}
							
							// "0" reports failure, "1" carries data in "list", and any other type
							// changes no list data, though the refresh still ends after the try.
							if(type.equals("0")){
								//失败
								handler.sendEmptyMessage(ERROR);
							}else if(type.equals("1")){
								//成功
								//解析数据
								JSONArray info = object.getJSONArray("list");
								//判断集合数据是否为空；为空，初始化并且添加数据，不为空直接进行数据的添加
								if(totalList==null||totalList.size()<=0){
									// Reached on the first load or after a pull-down has cleared
									// totalList; entries are then added to a fresh list, whereas
									// the else branch appends to the existing one.
									TextView_enpty.setVisibility(View.VISIBLE);
									listView_fragmentvp_info.setEmptyView(TextView_enpty);
									// This replaces the list object the adapter holds, which is
									// why SETDATA hands totalList to the adapter again.
									totalList = new ArrayList<ZhiXingZEntity>();
									//添加数据
									for (int i = 0; i < info.length(); i++) {
										// Every entry must carry all thirteen string fields; if
										// one is missing the loop throws midway, entries already
										// added stay in totalList, and SETDATA is not sent.
										JSONObject object2 = info.getJSONObject(i);
										/*rid   发布工单的数据的编号*/
										String rid = object2.getString("rid");
										/*title 工单的标题的*/
										String title = object2.getString("title");
										/*serviceName 服务目录的子将级别的服务名字的*/
										String serviceName = object2.getString("serviceName");
										/*createTime  创建的时间的的*/
										String createTime = object2.getString("createTime");
										/*did    用于的支付的接口的序号的*/
										String did = object2.getString("did");
										/*isEngineersAgree    抢单 确认  是否确认的*/
										String isEngineersAgree = object2.getString("isEngineersAgree");
										/*payStatus    支付的状态*/
										String payStatus = object2.getString("payStatus");
										/*uid   用户的表里的数据的序号*/
										String uid = object2.getString("uid");
										
										/*picture  照片的地方*/
										String picture = object2.getString("picture");
										/*nickName  昵称*/
										String nickName = object2.getString("nickName");
										/*servType   服务的类型的*/
										String servType = object2.getString("servType");
										/*price  工单的价格*/
										String price = object2.getString("price");
										/*cityName 城市名称*/
										String cityName = object2.getString("cityName");
										//实例化对象的
										ZhiXingZEntity zhixingzEntity = new ZhiXingZEntity(
												rid, title, serviceName, createTime, did, isEngineersAgree, payStatus, uid, picture, nickName, servType, price, cityName);
										//添加到集合数据的中去
										totalList.add(zhixingzEntity);
										
										// Logs the running size after each add, so a three-entry
										// page on a fresh list prints 1, 2, 3.
										Log.e("#####",new StringBuilder().append(totalList.size()).toString());
									}
								}else{
									//添加数据
									for (int i = 0; i < info.length(); i++) {
										// Same field parsing as the branch above, appending the
										// next page after the rows already shown.
										JSONObject object2 = info.getJSONObject(i);
										/*rid   发布工单的数据的编号*/
										String rid = object2.getString("rid");
										/*title 工单的标题的*/
										String title = object2.getString("title");
										/*serviceName 服务目录的子将级别的服务名字的*/
										String serviceName = object2.getString("serviceName");
										/*createTime  创建的时间的的*/
										String createTime = object2.getString("createTime");
										/*did    用于的支付的接口的序号的*/
										String did = object2.getString("did");
										/*isEngineersAgree    抢单 确认  是否确认的*/
										String isEngineersAgree = object2.getString("isEngineersAgree");
										/*payStatus    支付的状态*/
										String payStatus = object2.getString("payStatus");
										/*uid   用户的表里的数据的序号*/
										String uid = object2.getString("uid");
										
										/*picture  照片的地方*/
										String picture = object2.getString("picture");
										/*nickName  昵称*/
										String nickName = object2.getString("nickName");
										/*servType   服务的类型的*/
										String servType = object2.getString("servType");
										/*price  工单的价格*/
										String price = object2.getString("price");
										/*cityName 城市名称*/
										String cityName = object2.getString("cityName");
										//实例化对象的
										ZhiXingZEntity zhixingzEntity = new ZhiXingZEntity(
												rid, title, serviceName, createTime, did, isEngineersAgree, payStatus, uid, picture, nickName, servType, price, cityName);
										//添加到集合数据的中去
										totalList.add(zhixingzEntity);
									}
								}
								//刷新ListView
								handler.sendEmptyMessage(SETDATA);
								pullToRefreshListView_fragmentvp_info.onRefreshComplete();
							}else{
								//什么都不做
								//状态值不返回
							}
						} catch (Exception e) {
							//数据异常
							handler.sendEmptyMessage(ERROR);
							// After this the catch falls through to the final onRefreshComplete,
							// so the pull indicator still stops.
							e.printStackTrace();
						}
						
						// Runs for every onSuccess outcome, including parse errors. onFailure ends
						// the refresh itself.
						pullToRefreshListView_fragmentvp_info.onRefreshComplete();
					}
					//失败
					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport or HTTP failure only logs the code and message; totalList
						// and the paging fields keep their current values.
						System.out.println(error.getExceptionCode()+":"+msg);
						pullToRefreshListView_fragmentvp_info.onRefreshComplete();
					}
				});
			
	}

}
