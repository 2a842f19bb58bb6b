/*
 * Shows the user's task requests in a pull-to-refresh list, fetched one page at a time, and opens
 * FuWuXuQiu_XiangXi for a tapped row. onCreate reads uid from the arguments and calls initData,
 * which requests one page. Its callback parses the rows into datalist and posts SETDATA to
 * handler, which hands the list to the adapter that initView builds. Pull-down empties datalist
 * and restarts at page 1; pull-up raises pageIndex and appends the next page. A separate path
 * launches ReceiveMoneyWayActivity for a result and keeps the returned bankName and bankNumber in
 * fields.
 */
package com.telretra.itguwen.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telretra.itguwen.FuWuXuQiu_XiangXi;
import com.telretra.itguwen.R;
import com.telretra.itguwen.ReceiveMoneyWayActivity;
import com.telretra.itguwen.adapter.MyReceive_Request_WaitSuccessAdapter;
import com.telretra.itguwen.entity.YiJieEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：还没成功抢单
 * 
 */
@SuppressLint("ValidFragment")
public class MyReceive_Request_WaitSuccess extends Fragment implements View.OnClickListener{

	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	private ListView listView_fragmentvp_info;
	//参与接单的自定义适配器
	private MyReceive_Request_WaitSuccessAdapter myAdapter = null;
	private Context context;
	private String uid = "";
	/**
	 * Values of Message.what that initData's callback posts to handler: ERROR for a reply that has
	 * type "0" or fails to parse, SETDATA once a page of rows has been added.
	 */
	protected static final int ERROR = 0;
	protected static final int SETDATA = 1;

	private Handler handler;
	//声明集合
	private List<YiJieEntity> zhixingRequests;
	//接取List存储的接单实体类对象
	private List<YiJieEntity> datalist = new ArrayList<YiJieEntity>();

	private LinearLayout TextView_enpty;

	//定义参数类型为页数
	private int pageIndex = 1;
	//定义参数类型为每页数量的大小
	private int pageSize = 10;
	
	//提现方式选择，利用这个来当作方式判断值
	private String bankName;
	private String bankNumber;

	/**
	 * Stores the given Context only; the arguments bundle with "uid" must still be set with
	 * setArguments, because onCreate reads it.
	 */
	public MyReceive_Request_WaitSuccess(Context context) {
		this.context = context;
	};

	/** The system re-creates the page (rotation, restore) through this constructor. */
	public MyReceive_Request_WaitSuccess() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must return a Bundle here, so setArguments has to be called before the
		// fragment is added, otherwise this throws NullPointerException; a missing "uid" key
		// leaves uid null, and that null then goes into the request path.
		uid = getArguments().getString("uid");
		System.err.println("uid=========="+uid);

		//创建Handler对象
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERROR:
					System.out.println("错误");
					break;
				case SETDATA:
					// Passes the current datalist reference, because initData may have replaced
					// datalist with a new ArrayList after the adapter was built around the old
					// one.
					myAdapter.notifyDataSetChanged(datalist);
					break;
				default:
					break;
				}
			}
		};
		// The pager adds this same fragment again when its page comes back into reach: start again
		// from page 1 instead of adding the rows to those it still holds
		datalist.clear();
		pageIndex = 1;
		//解析数据，获取结果值
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.waitsucess_fragmentviewpager, container,false);
		initView(view);
		return view;
	}

	/**
	 * 控件初始化
	 */
	public void initView(View view) {
		//1.初始化控件
		pullToRefreshListView_fragmentvp_info = (PullToRefreshListView) view.findViewById(R.id.waitsucess_pullToRefreshListView_fragmentvp_info);
		listView_fragmentvp_info = pullToRefreshListView_fragmentvp_info.getRefreshableView();
		// 没有数据页面
		TextView_enpty = (LinearLayout) view.findViewById(R.id.waitsucess_hd_TextView_enpty);
		// The ListView shows this layout in place of rows whenever the adapter reports no items.
		listView_fragmentvp_info.setEmptyView(TextView_enpty);

		//设置适配器
		myAdapter = new MyReceive_Request_WaitSuccessAdapter(datalist, getActivity());
		// The adapter starts out with the same datalist object that initData later fills, or
		// replaces when it is empty.
		listView_fragmentvp_info.setAdapter(myAdapter);

		// BOTH turns on both gestures handled below: pull-down restarts at page 1, pull-up loads
		// the next page.
		pullToRefreshListView_fragmentvp_info.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView_fragmentvp_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉时触发
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Emptying the list before the request sends the reply into initData's empty-list
				// branch, so the reply replaces the old rows instead of being appended to them.
				datalist.clear();
				myAdapter.notifyDataSetChanged();
				pageIndex=1;
				initData();
				// Ends the refresh animation after 2000 ms whether or not the reply has arrived;
				// initData's success path also calls onRefreshComplete.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshListView_fragmentvp_info.onRefreshComplete();
					}
				}, 2000);
			}

			// 上拉时触发
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				
				//上拉加载时页码加一
				pageIndex++;
				// pageIndex is never lowered when a page comes back empty or fails. Example: pages
				// 1 and 2 are loaded, the request for page 3 fails, so pageIndex stays 3 and the
				// next pull-up asks for page 4.
				initData();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshListView_fragmentvp_info.onRefreshComplete();
					}
				}, 2000);
			}
		});

		//3.设置点击事件
		listView_fragmentvp_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//2.获取datalist数据并传值
				Intent intent = new Intent();
				intent.setClass(getActivity(),FuWuXuQiu_XiangXi.class);
				Bundle bundle = new Bundle();
				// Subtracts 1 because the pull-to-refresh list puts its header at position 0:
				// tapping the first row gives position 1, which reads datalist.get(0). The row's
				// "rid" value is passed on as "listid".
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
		// Asks for page pageIndex of pageSize (10) rows for uid. The callback fills datalist and
		// ends the refresh.
		HttpHelper.getJSONStr(PathUtils.TaskProcessingRequireList(uid, pageIndex,pageSize), new CallBackJSONStr() {
			@Override
			public void getJSONStr(String json) {
				System.err.println("zhixingzhong+++++" + json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// getString throws when "type" is missing, and the catch below turns that into
					// ERROR; a type other than "0" or "1" sends no message and leaves the list
					// unchanged.
					String type = jsonObject.getString("type");
					if (type.equals("0")) {
						// 获取失败
						handler.sendEmptyMessage(ERROR);
					} else if(type.equals("1")){
						// 成功
						JSONArray rows = jsonObject.getJSONArray("list");
						//进行判断
						if((datalist == null)||(datalist.size() <= 0)){
							datalist = new ArrayList<YiJieEntity>();
							for (int i = 0; i < rows.length(); i++) {
								JSONObject jj = rows.getJSONObject(i);
								// Every key is read with getString, which throws if the key is
								// missing. Rows added before the failing one stay in datalist, and
								// the catch then sends ERROR instead of SETDATA.
								String id = jj.getString("rid");
								String yiJtitle = jj.getString("title");
								String yiJname = jj.getString("serviceName");
								String yiJtime = jj.getString("createTime");
								String yiJdid = jj.getString("did");
								String yiJisEngineersAgree = jj.getString("isEngineersAgree");
								String yiJisApplyPay = jj.getString("isApplyPay");
								String yiJpayStatus = jj.getString("payStatus");
								String yiJuid = jj.getString("uid");
								String yiJpicture = jj.getString("picture");
								String yiJnickName = jj.getString("nickName");
								String yiJservType = jj.getString("servType");
								String yiJprice = jj.getString("price");
								String yiJcityName = jj.getString("cityName");
								// The values are read in one order and passed in another
								// (isApplyPay comes after picture). The append branch below passes
								// them in the same order, so a change here must be made there too.
								YiJieEntity yiJieEntity = new YiJieEntity(id,yiJtitle, yiJname, yiJtime, yiJdid, yiJisEngineersAgree, yiJpayStatus, yiJuid, yiJnickName, yiJpicture, yiJisApplyPay, yiJservType, yiJprice, yiJcityName);
								datalist.add(yiJieEntity);
								System.err.println(datalist.size()+"AAAAAAA");
							}
						}else {
							// 已有数据时追加到现有列表
							for (int i = 0; i < rows.length(); i++) {
								JSONObject jj = rows.getJSONObject(i);
								String id = jj.getString("rid");
								String yiJtitle = jj.getString("title");
								String yiJname = jj.getString("serviceName");
								String yiJtime = jj.getString("createTime");
								String yiJdid = jj.getString("did");
								String yiJisEngineersAgree = jj.getString("isEngineersAgree");
								String yiJisApplyPay = jj.getString("isApplyPay");
								String yiJpayStatus = jj.getString("payStatus");
								String yiJuid = jj.getString("uid");
								String yiJpicture = jj.getString("picture");
								String yiJnickName = jj.getString("nickName");
								String yiJservType = jj.getString("servType");
								String yiJprice = jj.getString("price");
								String yiJcityName = jj.getString("cityName");
								YiJieEntity yiJieEntity = new YiJieEntity(id,yiJtitle, yiJname, yiJtime, yiJdid, yiJisEngineersAgree, yiJpayStatus, yiJuid, yiJnickName, yiJpicture,yiJisApplyPay,yiJservType,yiJprice,yiJcityName);
								datalist.add(yiJieEntity);

							}
						}
						// 处理数据
						handler.sendEmptyMessage(SETDATA);
						// Ends the pull animation as soon as a page is parsed; the 2000 ms timers
						// posted by the refresh listener call it again later.
						pullToRefreshListView_fragmentvp_info.onRefreshComplete();

					}
				} catch (Exception e) {
					handler.sendEmptyMessage(ERROR);
					e.printStackTrace();
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//提现方式
		case R.id.complete_task:
			// Request code 0 here is the code that onActivityResult checks for.
			Intent intent1 = new Intent(getActivity(),ReceiveMoneyWayActivity.class);
			System.err.println("******************");
			startActivityForResult(intent1, 0);
			break;
		default:
			break;
		}
	}
	
	//重写这个方法，来获取ReceiveMoneyWayActivity页面返回的提现方式数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//保存返回的提现方式数据
		// Back leaves the screen without a result intent
		if (requestCode == 0 && data != null) {
			// Copies the two extras only for request code 0; if the returned extras lack either
			// key, that field becomes null.
			bankName =data.getExtras().getString("bankName");
			bankNumber =data.getExtras().getString("bankNumber");
			System.err.println(bankName);
			System.err.println(bankNumber);
		}
	}

}
