/*
 * Shows the user's bank cards in a half-height window so one can be chosen to receive payment for
 * a finished task. onCreate reads the uid and builds the views. onResume empties the list and
 * reloads it through initData, so the cards are fetched again each time the screen returns, such
 * as after adding a card. Row clicks and initData both set bankName, bankCardNumber and the static
 * select_item. The confirm button calls upLoadComplishTaskInfo, which sends those values with the
 * static rid and did held on MyReceive_Request_WaitSuccessAdapter.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bankinfo.BankCardInfoAdapter;

import com.telretra.itguwen.adapter.MyReceive_Request_WaitSuccessAdapter;
import com.telretra.itguwen.entity.BankCardInfoEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveMoneyWayActivity extends Activity implements View.OnClickListener {

	/** 收款方式列表 */
	private ListView ReceiveMoneyWayList;

	/** 适配器 */
	private BankCardInfoAdapter adapter;

	/** 网络请求获取的第一手数据 */
	private List<BankCardInfoEntity> lists = new ArrayList<BankCardInfoEntity>();

	/** 当前页码 */
	private int pageIndex = 1;
	/** 每页条数 */
	private int pageSize = 10;

	/** 用户ID */
	private String uid;

	/** 关闭按钮控件 */
	private ImageView close_receivemoney_way;

	/** 添加银行卡view */
	private RelativeLayout to_addbankcard;

	/** 确认按钮 */
	private Button confirmBtn;

	/** 添加银行卡添加完成确认按钮 */
	private Button completeBtn;

	// 当前选中的条目
	public static int select_item = 0;

	private View view;
	/** 获取银行卡信息(银行卡类型) */
	private String bankName;

	/** 获取银行卡信息(银行卡卡号) */
	private String bankCardNumber;

	/** 当网络请求到数据时需要通知界面更新,使用到多线程 */
	protected static final int SETDATA = 0x0001;
	/** 用于在多线程里处理Activity里面的UI方法 */
	private Handler handler;

	/** 在多线程中更新UI失败 **/
	protected final static int ERROR = 0x0000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_money_way);
		// 获得存储用户UID的SharedPreferences
		SharedPreferences preferences_id = getSharedPreferences("user",
				MODE_PRIVATE);
		// The uid is "" when the "user" preferences hold no "uid"; it is put into the bank card
		// request URL.
		uid = preferences_id.getString("uid", "");
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERROR:
					System.out.println("错误");
					break;
				case SETDATA:
					adapter.notifyDataSetChanged();
					break;
				}
			}
		};

		// initView creates the adapter, and the activity lifecycle runs onCreate before onResume,
		// so the adapter exists when onResume uses it.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initData only appends, so clearing first keeps cards from being listed twice.
		lists.clear();
		adapter.notifyDataSetChanged();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		// 设置窗口的大小和留白
		// 获取Window中的属性
		WindowManager m = getWindowManager();

		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// For example, a 1920-pixel-high display gives a window 960 pixels high, while the width
		// stays the full display width.
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		p.width = (int) (d.getWidth() * 1); // 宽度设置为屏幕的1
		getWindow().setAttributes(p); // 设置生效

		ReceiveMoneyWayList = (ListView) findViewById(R.id.receivemoney_way);
		close_receivemoney_way = (ImageView) findViewById(R.id.close_receivemoney_way);

		// 添加ListView脚布局
		LayoutInflater inflater_foot = getLayoutInflater();
		View Footview = inflater_foot.from(getApplicationContext()).inflate(
				R.layout.bankcard_footview, null);

		LayoutInflater inflater_head = getLayoutInflater();
		View view = inflater_head.from(getApplicationContext()).inflate(
				R.layout.bankcard_headview, null);

		confirmBtn = (Button) Footview.findViewById(R.id.confirmBtn);
		to_addbankcard = (RelativeLayout) Footview
				.findViewById(R.id.to_addbankcard);

		to_addbankcard.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		close_receivemoney_way.setOnClickListener(this);

		// The footer is added as not selectable and no header is added, so onItemClick positions
		// index lists directly.
		ReceiveMoneyWayList.addFooterView(Footview, null, false);

		adapter = new BankCardInfoAdapter(getApplicationContext(), lists);
		ReceiveMoneyWayList.setAdapter(adapter);

		// bankName and bankCardNumber start from the "selectedState" preferences, or "" when
		// absent, until initData or a row click replaces them.
		SharedPreferences preferences = getSharedPreferences(
				"selectedState",
				MODE_APPEND);
		bankName = preferences.getString("bankName", "");
		bankCardNumber = preferences.getString("bankNumber", "");
		// 监听该ListView
		ReceiveMoneyWayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				bankName = lists.get(position).getBankName();
				bankCardNumber = lists.get(position).getBankCardNumber();
				// select_item is static, so the chosen row index persists across instances of this
				// activity in the same process; notifyDataSetChanged redraws the rows.
				select_item = position;
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		// Only page 1 with 10 rows is ever requested here.
		HttpHelper.getJSONStr(PathUtils.MyBankCards(pageIndex, pageSize, uid), new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {

				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonStr);

					// Each entry of "List" must hold the id, bankName, bankCardNumber and
					// bankCardType strings; a missing key throws, keeping rows parsed so far but
					// skipping the adapter refresh.
					JSONArray List = jsonObject.getJSONArray("List");
					for (int i = 0; i < List.length(); i++) {
						JSONObject object = List.getJSONObject(i);
						// 获取网络请求的银行卡详细信息
						String id = object.getString("id");
						String bankName = object.getString("bankName");
						String bankCardNumber = object
								.getString("bankCardNumber");
						String bankCardType = object.getString("bankCardType");

						BankCardInfoEntity entity = new BankCardInfoEntity(id,
								bankName, bankCardNumber, bankCardType);
						lists.add(entity);
					}
					// 未点选时按高亮的那一行收款
					if (select_item < lists.size()) {
						bankName = lists.get(select_item).getBankName();
						bankCardNumber = lists.get(select_item).getBankCardNumber();
					}
					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_receivemoney_way:
			finish();
			break;
		// 点击添加新的银行卡信息
		case R.id.to_addbankcard: {
			// When the user comes back from Add_BankCardActivity, onResume reloads the list so the
			// new card shows.
			Intent intent = new Intent(getApplicationContext(),
					Add_BankCardActivity.class);
			startActivity(intent);
			break;
		}

		case R.id.confirmBtn:
			System.err.println(MyReceive_Request_WaitSuccessAdapter.rid + "rid++++");
			System.err.println(MyReceive_Request_WaitSuccessAdapter.did + "did++++");
			upLoadComplishTaskInfo();
			break;

		default:
			break;
		}
	}

	private void upLoadComplishTaskInfo() {
		HttpUtils_2 httpUtils = new HttpUtils_2();

		System.err.println(MyReceive_Request_WaitSuccessAdapter.rid + "rid++++");
		System.err.println(MyReceive_Request_WaitSuccessAdapter.did + "did++++");
		// The pattern replaces every character that still has four after it, so "6222001234"
		// prints as "******1234".
		System.err.println("bankCardNumber=" + bankCardNumber.replaceAll(".(?=.{4})", "*"));
		System.err.println("bankName=" + bankName);

		// Sends a GET whose URL PathUtils.MissionAccomplished builds from rid, did, the chosen
		// card number and the bank name.
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils
				.MissionAccomplished(
						MyReceive_Request_WaitSuccessAdapter.rid,
						MyReceive_Request_WaitSuccessAdapter.did, bankCardNumber,
						bankName), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> stringResponseInfo) {
				String json = stringResponseInfo.result;
				System.out.println("*****" + json);

				try {
					JSONObject jsonObject = new JSONObject(json);
					String type = jsonObject.getString("type");
					// "0" shows a failure toast and keeps the window open; "1" shows success,
					// grays the shared static button and finishes; other values do nothing.
					if (type.equals("0")) {
						Toast.makeText(getApplicationContext(), "任务验收失败",
								Toast.LENGTH_SHORT).show();
					} else if (type.equals("1")) {
						Toast.makeText(getApplicationContext(), "任务验收成功",
								Toast.LENGTH_SHORT).show();
						// The tag is read only to print it, and the cast requires the button's tag
						// to be an Integer.
						int tag = (Integer) MyReceive_Request_WaitSuccessAdapter.button
								.getTag();
						System.err.println(tag + "tag=");
						MyReceive_Request_WaitSuccessAdapter.button
								.setBackgroundResource(R.drawable.custom_button_back_gray);
						/**
						 * 交工后杀死当前活动
						 */
						finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
