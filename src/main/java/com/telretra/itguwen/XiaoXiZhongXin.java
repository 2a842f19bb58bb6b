/*
 * Lists the user's messages in a pull-to-refresh list that loads pages of 10 from
 * PathUtils.myXinoXi_Url, using the uid stored in the "user" preferences. onResume and pull-down
 * reset to page 1 and reload, and pull-up appends the next page. initData's callback appends
 * parsed XiaoXiEntity items to the shared lists and passes them to the adapter. Tapping an item
 * sends a mark-as-read request, stores the position in the static select_item and shows the
 * message text in a dialog; MSGList opens RongIM's conversation list instead.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.adapter.XiaoxiAdapter;
import com.telretra.itguwen.entity.XiaoXiEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 * 
 * */
public class XiaoXiZhongXin extends Activity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	/**
	 * Static, so other classes can read it. It is 0 after each reload; otherwise it holds the
	 * tapped list position, which is one more than that item's index in lists.
	 */
	public static int select_item = 0;
	private List<XiaoXiEntity> lists = new ArrayList<XiaoXiEntity>();
	private PullToRefreshListView listView_xinxiRefresh;
	private ListView listView_xinxi;
	private TextView listView_empty;
	private XiaoxiAdapter adapter;
	String uid;
	boolean isRead;
	/**
	 * pageIndex is 1-based and starts at 1; pageCount is replaced by the server's value on each
	 * load.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private int pageCount = 1;
	private String readId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxizhongxin);
		SharedPreferences pref = getSharedPreferences("user",
				MODE_PRIVATE);
		// Falls back to "" when no uid has been saved, and that empty value is still put into the
		// request URLs.
		uid = pref.getString("uid", "");
		initView();
	}

	/**
	 * 会话列表
	 * 
	 * @param v
	 */
	public void MSGList(View v) {
		RongIM.getInstance().startConversationList(this);
	}

	public void initView() {

		listView_xinxiRefresh = (PullToRefreshListView) findViewById(R.id.listView_xinxi);
		listView_xinxi = listView_xinxiRefresh.getRefreshableView();
		listView_xinxiRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		listView_xinxiRefresh.setOnRefreshListener(this);

		listView_empty = (TextView) findViewById(R.id.listView_empty);
		// The empty-view TextView is shown whenever the adapter has no rows, for example right
		// after a reload clears lists.
		listView_xinxi.setEmptyView(listView_empty);

		
		Log.i("========", "======xiaoxi+" + lists.size());
		// The adapter gets the same list object that initData later appends to and passes back
		// through setList.
		adapter = new XiaoxiAdapter(getApplicationContext(), lists);
		listView_xinxi.setAdapter(adapter);
		// 监听item事件
		listView_xinxi.setOnItemClickListener(this);
	}

	public void initData() {
		HttpHelper.getJSONStr(PathUtils.myXinoXi_Url(pageIndex, pageSize, uid),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
						try {
							Log.i("========", "======jsonStr+" + jsonStr);
							JSONObject jsonObject = new JSONObject(jsonStr);
							// pageCount is read before the items are parsed. If the field is
							// missing, getInt throws, nothing is appended, and the catch still
							// ends the refresh.
							pageCount = jsonObject.getInt("pageCount");
							Log.i("========", "======pageCount+" + pageCount);
							List<XiaoXiEntity> list = ParseToJSONUtils
									.parseToJson_xiaoxi(jsonStr);
							if (list != null) {
								lists.addAll(list);
								adapter.setList(lists);
								Log.i("========",
										"======xiaoxi2+" + lists.size());
							}
							// Called on both the success and the JSON-error paths so the
							// pull-to-refresh indicator always stops.
							listView_xinxiRefresh.onRefreshComplete();
						} catch (JSONException e) {
							listView_xinxiRefresh.onRefreshComplete();
							e.printStackTrace();
						}
					}
				});
	}

	public void back(View v) {
		this.finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clears the list and notifies before loading, so old rows disappear at once instead of
		// being duplicated when page 1 is appended.
		lists.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		select_item = 0;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Increments first, then compares. With pageCount 3, pulls move pageIndex to 2 (load),
		// then 3 (load plus the last-page toast), then 4 (the same). Both branches call initData,
		// so the toast is the only difference.
		pageIndex++;
		if (pageIndex < pageCount) {
			initData();
		} else {
			initData();
			Toast.makeText(getApplicationContext(), "已到最后一页", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("heheh", "hiuahfio");
		// Subtracts one because the refreshable list's positions count a header row before the
		// data rows; position 1 maps to lists.get(0).
		readId = lists.get(position - 1).getId();
		select_item = position;
		// setMessageRead reads readId, so readId must be assigned first.
		setMessageRead();
		adapter.setList(lists);
		adapter.notifyDataSetInvalidated();
		new android.app.AlertDialog.Builder(this)
				.setTitle(R.string.notice_tip)
				.setMessage(lists.get(position - 1).getXcomment())
				.setPositiveButton("确定", null).show(); 
		System.err.println(readId);
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the first page is loaded here and not in
		// onCreate.
		super.onResume();
		lists.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		select_item = 0;
		initData();
	}

	/**
	 * 设置该条消息已读
	 */
	private void setMessageRead() {
		// The request is keyed by readId. Its response is printed and its type parsed, but the
		// list on screen is not updated from it.
		HttpHelper.getJSONStr(PathUtils.SetToReadMessage(readId),
				new CallBackJSONStr() {
					@Override
					public void getJSONStr(String jsonStr) {
						System.err.println(jsonStr);
						try {
							JSONObject jObject = new JSONObject(jsonStr);
							String type = jObject.getString("type");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
