/*
 * Shows the user's published demands on three swipeable pages, each a fragment that receives the
 * uid read from the "user" preferences. A ViewPager and a three-button RadioGroup are kept in
 * step: swiping checks the matching button, and checking a button moves the pager. Both paths
 * colour the chosen tab blue and the other two grey. initView builds the pages and wires both
 * listeners. It runs from onCreate and again from every onResume, so fresh fragments are made each
 * time the screen returns.
 */
package com.telretra.itguwen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telretra.itguwen.adapter.MyMainViewpagerAdapter;
import com.telretra.itguwen.fragment.DaiJieShouXQFragment;
import com.telretra.itguwen.fragment.FaBuXQFragment;
import com.telretra.itguwen.fragment.ZhiXingZXQFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已发需求
 * 
 */
public class YiFaXuQiu extends FragmentActivity {

	/**
	 * Three tab buttons. Both listeners cast getChildAt(0..2) to RadioButton, so the group's first
	 * three children must be those buttons, in page order.
	 */
	private RadioGroup RadioGroup_main_topmenus;
	private ViewPager Viewpager_main;
	/**
	 * Pages in tab order: index 0 FaBuXQFragment, 1 DaiJieShouXQFragment, 2 ZhiXingZXQFragment.
	 * The list is refilled on every initView call.
	 */
	private List<Fragment> list_viewPager = new ArrayList<Fragment>();
	private MyMainViewpagerAdapter mAdapter;
	Intent intent;
	// 获取登录id
	private String uid;
	String tagid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yifa_list);
		// The default is the four-letter string "null", not a Java null, so without a stored login
		// that text is what every fragment receives as its uid.
		SharedPreferences read = getSharedPreferences("user", MODE_PRIVATE);
		uid = read.getString("uid", "null");
		intent = getIntent();

		initView();
		Log.i("进入需求", "进入需求");
	}

	@Override
	protected void onResume() {
		// This runs before super.onResume. On first launch it follows onCreate's own call, so the
		// pages are built twice before the screen is first shown.
		initView();
		super.onResume();
	}

	private void initView() {
		// initView runs again from onResume; start from an empty page list
		list_viewPager.clear();
		Viewpager_main = (ViewPager) findViewById(R.id.Viewpager_fabu);
		RadioGroup_main_topmenus = (RadioGroup) findViewById(R.id.RadioGroup_fabu);
		FaBuXQFragment faBuFragment = new FaBuXQFragment(this);
		DaiJieShouXQFragment daiJieShouFragment = new DaiJieShouXQFragment(this);
		ZhiXingZXQFragment zhiXingFragment = new ZhiXingZXQFragment(this);

		// One Bundle is shared by all three fragments, and each finds the uid under the key "uid".
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		faBuFragment.setArguments(bundle);
		list_viewPager.add(faBuFragment);

		daiJieShouFragment.setArguments(bundle);
		list_viewPager.add(daiJieShouFragment);

		zhiXingFragment.setArguments(bundle);
		list_viewPager.add(zhiXingFragment);

		// A new adapter over the fresh fragment list replaces the previous one, bound to the
		// activity's support FragmentManager.
		mAdapter = new MyMainViewpagerAdapter(getSupportFragmentManager(),
				list_viewPager);
		// setAdapter goes back to page 0; stay on the tab that is still checked
		int currentPage = Viewpager_main.getCurrentItem();
		Viewpager_main.setAdapter(mAdapter);
		Viewpager_main.setCurrentItem(currentPage);
		// Width wraps content and height is 0 with weight 7, so the LinearLayout parent sizes the
		// pager by its share of weight rather than by content.
		Viewpager_main.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 7f));

		Viewpager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				RadioButton mRadioButton = (RadioButton) RadioGroup_main_topmenus
						.getChildAt(position);
				// Checking the button also fires the group's listener below, which sets the pager
				// to the page it already shows and repeats the same colouring.
				mRadioButton.setChecked(true);
				// The selected tab's text becomes #0177D9 and the other two become #ff959595. For
				// example, swiping to page 1 colours child 1 blue and children 0 and 2 grey.
				if (position == 0) {
					((RadioButton) RadioGroup_main_topmenus.getChildAt(0))
							.setTextColor(Color.parseColor("#0177D9"));
					((RadioButton) RadioGroup_main_topmenus.getChildAt(1))
					.setTextColor(Color.parseColor("#ff959595"));
					((RadioButton) RadioGroup_main_topmenus.getChildAt(2))
					.setTextColor(Color.parseColor("#ff959595"));
				} else if (position == 1) {
					Viewpager_main.setCurrentItem(1);
					((RadioButton) RadioGroup_main_topmenus.getChildAt(1))
					.setTextColor(Color.parseColor("#0177D9"));
					((RadioButton) RadioGroup_main_topmenus.getChildAt(0))
					.setTextColor(Color.parseColor("#ff959595"));
					((RadioButton) RadioGroup_main_topmenus.getChildAt(2))
					.setTextColor(Color.parseColor("#ff959595"));

				} else if (position == 2) {
					Viewpager_main.setCurrentItem(2);
					((RadioButton) RadioGroup_main_topmenus.getChildAt(2))
					.setTextColor(Color.parseColor("#0177D9"));
					((RadioButton) RadioGroup_main_topmenus.getChildAt(0))
					.setTextColor(Color.parseColor("#ff959595"));
					((RadioButton) RadioGroup_main_topmenus.getChildAt(1))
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
		RadioGroup_main_topmenus
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps each button id to its page: menu1 to 0, menu2 to 1, menu3 to 2. An
						// id not listed changes nothing.
						switch (checkedId) {
						case R.id.rb_fabu_menu1:
							Viewpager_main.setCurrentItem(0);
							((RadioButton) RadioGroup_main_topmenus.getChildAt(0))
									.setTextColor(Color.parseColor("#0177D9"));
							((RadioButton) RadioGroup_main_topmenus.getChildAt(1))
							.setTextColor(Color.parseColor("#ff959595"));
							((RadioButton) RadioGroup_main_topmenus.getChildAt(2))
							.setTextColor(Color.parseColor("#ff959595"));
							break;
						case R.id.rb_fabu_menu2:
							Viewpager_main.setCurrentItem(1);
							((RadioButton) RadioGroup_main_topmenus.getChildAt(1))
							.setTextColor(Color.parseColor("#0177D9"));
							((RadioButton) RadioGroup_main_topmenus.getChildAt(0))
							.setTextColor(Color.parseColor("#ff959595"));
							((RadioButton) RadioGroup_main_topmenus.getChildAt(2))
							.setTextColor(Color.parseColor("#ff959595"));

							break;
						case R.id.rb_fabu_menu3:
							Viewpager_main.setCurrentItem(2);
							((RadioButton) RadioGroup_main_topmenus.getChildAt(2))
							.setTextColor(Color.parseColor("#0177D9"));
							((RadioButton) RadioGroup_main_topmenus.getChildAt(0))
							.setTextColor(Color.parseColor("#ff959595"));
							((RadioButton) RadioGroup_main_topmenus.getChildAt(1))
							.setTextColor(Color.parseColor("#ff959595"));
							break;
						}
					}
				});
	}

	/**
	 * Takes a View to fit the click-handler signature and simply finishes the activity.
	 */
	public void back(View v) {
		this.finish();
	}
}
