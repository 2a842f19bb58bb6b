/*
 * Lists a user's completed requirements, either the ones the user published or the ones the user
 * took on, chosen by the "tab_index" argument. onCreate reads the logged-in uid from the "user"
 * preferences, builds the request URL for the chosen tab and starts a single load. initView binds
 * the shared lists to an adapter. Each row shows the counterpart's details, a rating button and an
 * avatar that opens a profile screen. The callback in initData appends the parsed rows to lists
 * and refreshes the adapter, or shows a no-data toast.
 */
package com.telretra.itguwen.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.MyCommentActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.MyYWCXQEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动里 已完成需求列表
 * 
 */
public class MyYiWanChengXuQiuFragment extends Fragment {
	private MyCommonAdapter<MyYWCXQEntity> adapter;
	private ListView listView_ywcxq_fragment;
	/**
	 * Rows shared by the adapter and the network callback; filled once from page 1, since
	 * pageIndex is never changed in this class.
	 */
	private List<MyYWCXQEntity> lists = new ArrayList<MyYWCXQEntity>();
	private int pageIndex = 1;
	/**
	 * uid is the user whose list is shown, from the arguments; myuid is the logged-in user from
	 * preferences, or the string "null" when none is stored.
	 */
	private String uid, myuid;
	int tab_index; // 0: 我的->已完成需求-> 发布需求,
					// 1: 我的->已完成需求-> 我接要求
	private String urlString = "";
	private LinearLayout textView_ywcxq_empty;
	private TextView yijie_sendTaskPerson;
	/**
	 * Scratch value set for each row in convert: "1" when the row's uid matches the logged-in
	 * user, otherwise "0".
	 */
	private String userProfileTag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences preferences = getActivity().getSharedPreferences(
				"user", getActivity().MODE_PRIVATE);
		myuid = preferences.getString("uid", "null");
		Bundle bundle = getArguments();
		uid = bundle.getString("uid");
		// getInt returns 0 when the key is absent, so a missing tab_index falls back to the
		// published-requirements URL.
		tab_index = bundle.getInt("tab_index");
		System.out.println(tab_index);
		switch (tab_index) {
		case 0:
			urlString = PathUtils.MyHuoDong_YiWCXQ_YFXQ(pageIndex, uid);
			break;
		case 1:
			urlString = PathUtils.MyHuoDong_YiWCXQ_YJXQ(pageIndex, uid);
			break;
		default:
			break;
		}
		System.out.println(urlString);
		// initData reads urlString, so it has to run after the switch has set it.
		initData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ywcxq_listview, container, false);

		initView(view);
		return view;
	}

	public void initView(View view) {
		listView_ywcxq_fragment = (ListView) view
				.findViewById(R.id.listView_ywcxq_fragment);
		textView_ywcxq_empty = (LinearLayout) view
				.findViewById(R.id.textView_ywcxq_empty);
		listView_ywcxq_fragment.setEmptyView(textView_ywcxq_empty);
		adapter = new MyCommonAdapter<MyYWCXQEntity>(getActivity(), lists,
				R.layout.ywcxq_item) {

			@Override
			public void convert(ViewHolder helper, final MyYWCXQEntity item) {
				// Only the taken-on tab relabels the person field; tab 0 keeps the layout's own
				// label. Because tab_index is fixed for each fragment, recycled rows stay
				// consistent.
				if (tab_index == 1) {
					helper.setText(R.id.yijie_sendTaskPerson, "任务发包方:");
				}
				helper.setText(R.id.textView_ywcxq_nicheng, item.getNickname());
				helper.setText(R.id.textView_myYWCXQ_XQBT, item.getTitle());// 需求标题
				helper.setText(R.id.textView_textView_myYWCXQ_time,
						item.getCreateTime());// 时间
				helper.setText(R.id.yijie_serverName, item.getServiceName()); // 服务项目名
				helper.setImageByUrl(R.id.myhd_YWCXQYFXQitem_touxiang,
						item.getPicture()); // 图像
				final Button button = helper.getView(R.id.button_commont);
				// The tag depends only on this comparison. If myuid is the string "null" and rows
				// carry real uids, every row gets "0".
				if (myuid.equals(item.getUid())) {
					userProfileTag = "1";
				} else {
					userProfileTag = "0";
				}
				// the field is overwritten for every row, so each row keeps its own tag
				final String itemProfileTag = userProfileTag;

				// Only "0" (not yet rated) gets a click handler. "1" greys the button out and
				// changes its label, and any other value leaves the button as it was.
				if (item.getAppraiseStatus().equals("0")) {// 评价状态，0：未评价
					button.setBackgroundResource(R.drawable.custom_button_back_orange);
					button.setText("评价");
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									MyCommentActivity.class);
							Bundle bundle = new Bundle();
							// The whole row entity goes to the rating screen as a Serializable
							// extra under "MyYWCXQEntity".
							bundle.putSerializable("MyYWCXQEntity", item);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				} else if (item.getAppraiseStatus().equals("1")) {// 1：已评价
					button.setBackgroundResource(R.drawable.custom_button_back_gray);
					button.setText("已评价");
					button.setOnClickListener(null);
				}
				ImageView iconInfo = helper.getView(R.id.myhd_YWCXQYFXQitem_touxiang);
				// The avatar opens the profile screen with the row's uid and that row's own tag.
				// The bundle is nested under the "bundle" extra instead of being merged into the
				// intent's extras, so the receiving screen must read it by that key.
				iconInfo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.setClass(getActivity(),
								YiJieXuQiuTuiJianActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", item.getUid());
						bundle.putString("userProfileTag", itemProfileTag);
						i.putExtra("bundle", bundle);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivity().startActivity(i);
					}
				});
			}

		};
		listView_ywcxq_fragment.setAdapter(adapter);

		listView_ywcxq_fragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

	}

	/**
	 * Fetches urlString once and appends the results. For a null or empty parse result, lists
	 * stays as it was, the user sees a toast, and the empty layout stays visible.
	 */
	public void initData() {

		System.err.println(urlString);
		HttpHelper.getJSONStr(urlString, new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {
				System.out.println(jsonStr + "________");
				List<MyYWCXQEntity> list = ParseToJSONUtils
						.parseToJson_MyHDYWC_YFXQ(jsonStr);
				if (list != null && list.size() > 0) {
					lists.addAll(list);
					System.out.println(list.size());
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT)
							.show();
				}
			}

		});

	}
}
