/*
 * Lists the signed-in user's bank cards, with an empty view when there are none. onCreate reads
 * uid, wires the back button and the adapter, then fetches page pageIndex once. The reply is
 * parsed by ParseToJSONUtils and its cards replace the adapter's backing list.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bankinfo.BankCardInfoAdapter;

import com.telretra.itguwen.entity.BankCardInfoEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡：列出当前用户已添加的银行卡。
 */
public class MyBankList extends Activity {

	/** 银行卡列表 */
	private ListView mBankListView;
	private TextView mEmptyTextView;
	private LinearLayout mBackLinearLayout;

	private BankCardInfoAdapter adapter;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place before notifyDataSetChanged.
	 */
	private List<BankCardInfoEntity> lists = new ArrayList<BankCardInfoEntity>();

	/** 当前页码 */
	private int pageIndex = 1;
	/** 每页条数 */
	private int pageSize = 10;

	/**
	 * "" when no user is stored; it goes into the request URL as is.
	 */
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_list);
		SharedPreferences userInfos = getSharedPreferences("user", MODE_PRIVATE);
		uid = userInfos.getString("uid", "");
		initView();
		initData();
	}

	private void initView() {
		mBackLinearLayout = (LinearLayout) findViewById(R.id.mybank_back);
		mBackLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBankListView = (ListView) findViewById(R.id.mybank_list);
		mEmptyTextView = (TextView) findViewById(R.id.mybank_empty);
		// The empty view shows while the adapter has no rows, including before the first reply
		// arrives.
		mBankListView.setEmptyView(mEmptyTextView);
		adapter = new BankCardInfoAdapter(getApplicationContext(), lists);
		mBankListView.setAdapter(adapter);
	}

	/**
	 * 获取银行卡列表
	 */
	private void initData() {
		HttpHelper.getJSONStr(PathUtils.MyBankCards(pageIndex, pageSize, uid), new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {
				Log.i("我的银行卡", jsonStr);
				// A null result leaves the current rows as they are; a non-null list, even an
				// empty one, replaces them.
				List<BankCardInfoEntity> list = ParseToJSONUtils.parseToJson_MyBankCardInfo(jsonStr);
				if (list != null) {
					lists.clear();
					lists.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

}
