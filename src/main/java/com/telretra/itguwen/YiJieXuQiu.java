/*
 * Shows the demands the user has accepted on three pager pages, kept in step with a three-button
 * RadioGroup. Swiping checks and colours the matching tab, and checking a tab moves the pager.
 * onCreate reads the uid from the "user" preferences before calling initView, because initView
 * hands it to every page as an argument. A Handler created afterwards reacts to two message codes
 * by hiding a loading view and, for SETDATA, by passing datalist to the adapter.
 */
package com.telretra.itguwen;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telretra.itguwen.adapter.MyMainViewpagerAdapter;
import com.telretra.itguwen.adapter.YiJieAdapter;
import com.telretra.itguwen.entity.YiJieEntity;
import com.telretra.itguwen.fragment.MyReceive_Request_Join;
import com.telretra.itguwen.fragment.MyReceive_Request_WaitAffirm;
import com.telretra.itguwen.fragment.MyReceive_Request_WaitSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * 已接需求
 * 
 */
public class YiJieXuQiu extends FragmentActivity {

	/**
	 * Values of Message.what that the Handler in onCreate understands.
	 */
	protected static final int SETDATA = 1;
	protected static final int ERROR = 0;

	private ViewPager Viewpager_receive1;
	private List<Fragment> list_viewPager_receiveRes = new ArrayList<Fragment>();
	private MyMainViewpagerAdapter AlreadyReceiveTask;
	private RadioGroup RadioGroup_receiveTask;
	private ListView listView;
	private List<YiJieEntity> datalist;
	private int pageIndex;
	private int pageSize;
	private int total;
	// 总页数
	private int pageCount;
	/**
	 * The loading view is inflated, detached, in initView, and both Handler cases hide it.
	 */
	private View fuwuxuqiu_list_jiazaipb;
	private Handler handler;
	private LinearLayout Hint;

	private String uid;

	private YiJieAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yijie_list);

		SharedPreferences read = getSharedPreferences("user", MODE_PRIVATE);
		uid = read.getString("uid", "null");
		initView();

		// Created on the main thread without a Looper argument, so handleMessage runs on the UI
		// thread, where changing views is allowed.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERROR:
					System.out.println("错误");
					fuwuxuqiu_list_jiazaipb.setVisibility(View.GONE);
					break;
				// Hides the loading view and passes the current datalist to the adapter's
				// notifyDataSetChanged overload that takes a list.
				case SETDATA:
					fuwuxuqiu_list_jiazaipb.setVisibility(View.GONE);
					adapter.notifyDataSetChanged(datalist);
					break;
				}
			}
		};

	}

	private void initView() {
		// Inflated with the application context and a null root, so here the view belongs to no
		// parent.
		fuwuxuqiu_list_jiazaipb = View.inflate(getApplicationContext(),
				R.layout.fuwuxuqiu_list_jiazaipb, null);
		Viewpager_receive1 = (ViewPager) findViewById(R.id.Viewpager_receive1);
		RadioGroup_receiveTask = (RadioGroup) findViewById(R.id.RadioGroup_receiveTask);
		// Each page is built with the application context rather than with the activity.
		MyReceive_Request_Join myReceive_Request_Join = new MyReceive_Request_Join(
				getApplicationContext());
		MyReceive_Request_WaitAffirm myReceive_Request_WaitAffirm = new MyReceive_Request_WaitAffirm(
				getApplicationContext());
		MyReceive_Request_WaitSuccess myReceive_Request_WaitSuccess = new MyReceive_Request_WaitSuccess(
				getApplicationContext());

		// One Bundle carries the uid under the key "uid" for all three pages.
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		myReceive_Request_Join.setArguments(bundle);
		list_viewPager_receiveRes.add(myReceive_Request_Join);

		myReceive_Request_WaitAffirm.setArguments(bundle);
		list_viewPager_receiveRes.add(myReceive_Request_WaitAffirm);

		myReceive_Request_WaitSuccess.setArguments(bundle);
		list_viewPager_receiveRes.add(myReceive_Request_WaitSuccess);

		// initView runs only from onCreate, so the page list is filled exactly once, with three
		// fragments in tab order: Join, WaitAffirm, WaitSuccess.
		AlreadyReceiveTask = new MyMainViewpagerAdapter(
				getSupportFragmentManager(), list_viewPager_receiveRes);
		Viewpager_receive1.setAdapter(AlreadyReceiveTask);
		// Height 0 with weight 7 lets the LinearLayout parent size the pager by weight rather than
		// by content.
		Viewpager_receive1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 7f));

		Viewpager_receive1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				RadioButton mRadioButton = (RadioButton) RadioGroup_receiveTask
						.getChildAt(position);
				// Checking the button fires the group's listener below, which sets the pager to
				// the page it already shows and recolours the tabs the same way.
				mRadioButton.setChecked(true);
				// The chosen tab turns #0177D9 and the others #ff959595. For example, swiping to
				// page 2 colours child 2 blue and children 0 and 1 grey.
				if (position == 0) {
					((RadioButton) RadioGroup_receiveTask.getChildAt(0))
							.setTextColor(Color.parseColor("#0177D9"));
					((RadioButton) RadioGroup_receiveTask.getChildAt(1))
							.setTextColor(Color.parseColor("#ff959595"));
					((RadioButton) RadioGroup_receiveTask.getChildAt(2))
							.setTextColor(Color.parseColor("#ff959595"));
				} else if (position == 1) {
					Viewpager_receive1.setCurrentItem(1);
					((RadioButton) RadioGroup_receiveTask.getChildAt(1))
							.setTextColor(Color.parseColor("#0177D9"));
					((RadioButton) RadioGroup_receiveTask.getChildAt(0))
							.setTextColor(Color.parseColor("#ff959595"));
					((RadioButton) RadioGroup_receiveTask.getChildAt(2))
							.setTextColor(Color.parseColor("#ff959595"));

				} else if (position == 2) {
					Viewpager_receive1.setCurrentItem(2);
					((RadioButton) RadioGroup_receiveTask.getChildAt(2))
							.setTextColor(Color.parseColor("#0177D9"));
					((RadioButton) RadioGroup_receiveTask.getChildAt(0))
							.setTextColor(Color.parseColor("#ff959595"));
					((RadioButton) RadioGroup_receiveTask.getChildAt(1))
							.setTextColor(Color.parseColor("#ff959595"));

				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Button ids map to pages: rb_receive_menu1 to 0, menu2 to 1, menu3 to 2. The getChildAt
		// indices assume the three buttons are the group's first children, in that order.
		RadioGroup_receiveTask
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_receive_menu1:
							Viewpager_receive1.setCurrentItem(0);
							((RadioButton) RadioGroup_receiveTask.getChildAt(0))
									.setTextColor(Color.parseColor("#0177D9"));
							((RadioButton) RadioGroup_receiveTask.getChildAt(1))
									.setTextColor(Color.parseColor("#ff959595"));
							((RadioButton) RadioGroup_receiveTask.getChildAt(2))
									.setTextColor(Color.parseColor("#ff959595"));
							break;
						case R.id.rb_receive_menu2:
							Viewpager_receive1.setCurrentItem(1);
							((RadioButton) RadioGroup_receiveTask.getChildAt(1))
									.setTextColor(Color.parseColor("#0177D9"));
							((RadioButton) RadioGroup_receiveTask.getChildAt(0))
									.setTextColor(Color.parseColor("#ff959595"));
							((RadioButton) RadioGroup_receiveTask.getChildAt(2))
									.setTextColor(Color.parseColor("#ff959595"));

							break;
						case R.id.rb_receive_menu3:
							Viewpager_receive1.setCurrentItem(2);
							((RadioButton) RadioGroup_receiveTask.getChildAt(2))
									.setTextColor(Color.parseColor("#0177D9"));
							((RadioButton) RadioGroup_receiveTask.getChildAt(0))
									.setTextColor(Color.parseColor("#ff959595"));
							((RadioButton) RadioGroup_receiveTask.getChildAt(1))
									.setTextColor(Color.parseColor("#ff959595"));

							break;
						}
					}
				});

	}

	/**
	 * The View parameter fits the click-handler signature; the method just finishes the activity.
	 */
	public void back(View v) {
		this.finish();
	}
}
