/*
 * Shows a paged, pull-to-refresh list of requirements for the "uid" given in the fragment
 * arguments, using the wait_ layout and MyReceive_Request_WaitAffirmAdapter. onCreate builds a
 * Handler and fires the first request. onCreateView inflates the layout, and initData(View) wires
 * the list, adapter, pull gestures and row clicks. initData() sends a GET request whose reply is
 * parsed into YiJieEntity rows in datalist, then SETDATA hands that list to the adapter. Pull-down
 * clears datalist and reloads page 1, while pull-up advances pageIndex and appends the next page.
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

import com.telretra.itguwen.FuWuXuQiu_XiangXi;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapter.MyReceive_Request_WaitAffirmAdapter;
import com.telretra.itguwen.entity.YiFaEntity;
import com.telretra.itguwen.entity.YiJieEntity;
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
 * 待接收需求
 */
@SuppressLint("ValidFragment")
public class MyReceive_Request_WaitAffirm extends Fragment {

	/**
	 * msg.what codes posted from onSuccess to handler: SETDATA refreshes the adapter, while ERROR
	 * only prints.
	 */
	protected static final int SETDATA = 1;
	protected static final int ERROR = 0;
	private ListView listView_fragmentvp_info;
	private int total;
	private List<YiFaEntity> totalList = new ArrayList<YiFaEntity>();
	private MyReceive_Request_WaitAffirmAdapter myAdapter = null;
	private String uid = "";
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	/**
	 * Set from each reply's "pageCount"; 0 hides the list view, any other value shows it.
	 */
	private int pageCount = 1;
	private String pathString = "";
	/**
	 * Rows currently shown. onSuccess swaps in a new list when this one is empty, so SETDATA hands
	 * the adapter the current reference each time.
	 */
	private List<YiJieEntity> datalist = new ArrayList<YiJieEntity>();
	/**
	 * 1-based page number sent with each request: reset to 1 by pull-down and raised by one on
	 * each pull-up.
	 */
	private int pageIndex = 1;
	/**
	 * Rows per page sent with each request; with 10, the rows of page 3 follow the first 20 rows,
	 * provided pages 1 and 2 came back full.
	 */
	private int pageSize = 10;
	/**
	 * Taken from the constructor, or from the activity's application context in onCreate when the
	 * no-argument constructor was used.
	 */
	private Context context;
	private LinearLayout TextView_enpty;
	private Handler handler;

	/**
	 * The arguments bundle must still carry "uid", because onCreate reads getArguments() without a
	 * null check.
	 */
	public MyReceive_Request_WaitAffirm(Context context) {
		super();
		this.context = context;
	}

	/** The system re-creates the page (rotation, restore) through this constructor. */
	public MyReceive_Request_WaitAffirm() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A re-created page has no context from the constructor
		if (context == null) {
			context = getActivity().getApplicationContext();
		}
		uid = getArguments().getString("uid");
		// Built on the main thread during onCreate, so reply-triggered messages update the adapter
		// on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERROR:
					System.out.println("错误");
					break;
				case SETDATA:
					// Hands over the current datalist, which onSuccess may have replaced after the
					// adapter was created.
					myAdapter.notifyDataSetChanged(datalist);
					break;
				default:
					break;
				}

			};
		};
		// Starts the first request when the fragment is created; the reply is handled
		// asynchronously by the callback in initData().
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wait_fragmentviewpager,
				container, false);
		initData(view);
		return view;
	}

	/**
	 * Finds the pull-to-refresh list in the inflated view, builds myAdapter over datalist and
	 * registers the pull and click listeners; the reply handling later uses the list view and
	 * adapter assigned here.
	 */
	public void initData(View view) {
		Log.e("3", "****");
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view
				.findViewById(R.id.wait_pullToRefreshListView_fragmentvp_info);
		listView_fragmentvp_info = pullToRefreshListView_fragmentvp_info
				.getRefreshableView();
		TextView_enpty=(LinearLayout)view.findViewById(R.id.wait_hd_TextView_enpty);
		// The empty layout appears in place of the list whenever the adapter has no rows.
		listView_fragmentvp_info.setEmptyView(TextView_enpty);

		myAdapter = new MyReceive_Request_WaitAffirmAdapter(datalist, context);
		
		Log.e("***", new StringBuilder(String.valueOf(totalList.size()))
				.toString());
		listView_fragmentvp_info.setAdapter(myAdapter);
		// BOTH turns on the pull-down reload and the pull-up next page gestures.
		pullToRefreshListView_fragmentvp_info.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView_fragmentvp_info
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Emptying the list sends the next reply down the fresh-list branch, so
						// page 1 replaces the old rows rather than being added after them.
						datalist.clear();
						myAdapter.notifyDataSetChanged();
						pageIndex = 1;
						initData();
						// A timed fallback stops the spinner after 2000 ms even if the reply fails
						// or its type is not "1".
						new Handler()
								.postDelayed(
										new Runnable() {

											@Override
											public void run() {
												pullToRefreshListView_fragmentvp_info
														.onRefreshComplete();

											}
										}, 2000);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// The rows already held are kept, and the next page is appended; after a
						// 10-row page 1, the rows of page 2 start at datalist index 10.
						pageIndex += 1;
						initData();
						new Handler()
								.postDelayed(
										new Runnable() {

											@Override
											public void run() {
												pullToRefreshListView_fragmentvp_info
														.onRefreshComplete();
											}
										}, 2000);
					}
				});

		listView_fragmentvp_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println(datalist.size());	
				Intent intent=new Intent();
				intent.setClass(getActivity(), FuWuXuQiu_XiangXi.class);
				Bundle bundle=new Bundle();
				// Positions are one ahead of datalist indexes in this list, so position 1 maps to
				// index 0; that row's id is sent to the detail screen as "listid".
				bundle.putString("listid", datalist.get(position-1).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			
			}
		});

	}

	/**
	 * 获取数据
	 */
	private void initData() {
		// A new client per call; pageIndex, pageSize and uid are read when the URL is built, so
		// pageIndex must be updated before calling.
		HttpUtils_2 httpUtils = new HttpUtils_2(1000);
		// 设置默认的缓存时间：当前缓存有效，如果过期就重新请求
		httpUtils.configCurrentHttpCacheExpiry(100);
		httpUtils.send(HttpRequest.HttpMethod.GET,
		// 传入url,使用公共的类PathUtils获取绝对路径,uid是用户的id
				PathUtils.TaskWaitAcceptedRequireList(uid, pageIndex, pageSize),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						System.out.println("conn...");
						// A false result from myUtils.ifint only shows a Toast; the request goes
						// ahead.
						if (!myUtils.ifint(context)) {
							Toast.makeText(context, "没有网络连接",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						if (isUploading) {
							System.out.println("upload: " + current + "/"
									+ total);
						} else {
							System.out.println("reply: " + current + "/"
									+ total);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String json = responseInfo.result;
						Log.i("=======daijieshou", json);
						try {
							JSONObject jsonObject = new JSONObject(json);
							// Expected reply: "type" ("0" error, "1" data), "pageCount" as a
							// numeric string, and a "list" array when type is "1"; a missing key
							// or an unparsable count jumps to the catch block.
							String type = jsonObject.getString("type");
							pageCount = Integer.parseInt(jsonObject
									.getString("pageCount"));
							if (pageCount == 0) {
								listView_fragmentvp_info
										.setVisibility(View.GONE);
							} else {
								listView_fragmentvp_info
										.setVisibility(View.VISIBLE);
							}
							if (type.equals("0")) {
								handler.sendEmptyMessage(ERROR);
							} else if (type.equals("1")) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("list");
								// With no rows held, a fresh list is built; otherwise the page is
								// appended. Both loops read thirteen string fields, taking the id
								// from "rid", in the order this YiJieEntity constructor expects.
								if (datalist == null || datalist.size() <= 0) {
									datalist = new ArrayList<YiJieEntity>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jst = jsonArray
												.getJSONObject(i);

										String id = jst.getString("rid");
										String title = jst.getString("title");
										String serviceName = jst
												.getString("serviceName");
										String createtime = jst
												.getString("createTime");
										// "did" and "isEngineersAgree" are read here in addition
										// to the fields shown by the other receive list, which is
										// why this constructor takes thirteen arguments.
										String did = jst.getString("did");
										String isEngineersAgree=jst.getString("isEngineersAgree");
										String payStatus = jst.getString("payStatus");
										// This local uid hides the field and holds the row's "uid"
										// value, not the user whose list is requested.
										String uid = jst.getString("uid");
										String nickName = jst
												.getString("nickName");
										String picture = jst
												.getString("picture");
										String servType = jst.getString("servType");
										String price = jst.getString("price");
										String cityName = jst.getString("cityName");
										YiJieEntity entity = new YiJieEntity(id,
												title, serviceName, createtime,
												did, isEngineersAgree, payStatus, uid, nickName, picture,servType,price,cityName);
										datalist.add(entity);
									}
								} else {
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jst = jsonArray
												.getJSONObject(i);
										String id = jst.getString("rid");
										String title = jst.getString("title");
										String serviceName = jst
												.getString("serviceName");
										String createtime = jst
												.getString("createTime");
										String did = jst.getString("did");
										String isEngineersAgree=jst.getString("isEngineersAgree");
										String payStatus = jst.getString("payStatus");
										String uid = jst.getString("uid");
										String nickname = jst
												.getString("nickName");
										String picture = jst
												.getString("picture");
										String servType = jst.getString("servType");
										String price = jst.getString("price");
										String cityName = jst.getString("cityName");
										YiJieEntity entity = new YiJieEntity(id,
												title, serviceName, createtime,
												did, isEngineersAgree, payStatus, uid, nickname, picture,servType,price,cityName);
										datalist.add(entity);
									}
								}
								// The adapter refresh is posted to the handler, and the spinner is
								// stopped now instead of waiting for the 2000 ms timer.
								handler.sendEmptyMessage(SETDATA);
								// 刷新数据完成
								pullToRefreshListView_fragmentvp_info
										.onRefreshComplete();
							}

						} catch (Exception e) {
							// Any JSON or parsing error ends here; rows parsed before the error
							// stay in datalist, but no SETDATA is sent for them.
							handler.sendEmptyMessage(ERROR);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request is only printed; datalist and the view are unchanged,
						// pageIndex keeps any pull-up increment, and only the 2000 ms timer stops
						// the spinner.
						System.out.println(error.getExceptionCode() + ":" + msg);
					}
				});
	}
}
