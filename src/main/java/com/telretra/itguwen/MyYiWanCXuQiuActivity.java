/*
 * Shows two pages of the same fragment type in a ViewPager, told apart by a tab_index argument of
 * 0 or 1, with a two-button RadioGroup kept in step. onCreate only sets the layout, and initView
 * runs from onResume. So every return to the screen rebuilds both fragments and a new adapter,
 * keeps the current page and wires the listeners again. Swiping checks and recolours the matching
 * button, and checking a button moves the pager, refreshes the adapter and recolours both buttons.
 */
package com.telretra.itguwen;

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
import android.widget.Toast;

import com.telretra.itguwen.adapter.MyMainViewpagerAdapter;
import com.telretra.itguwen.fragment.MyYiWanChengXuQiuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我已完成需求
 */
public class MyYiWanCXuQiuActivity extends FragmentActivity {
	/**viewpager容器*/
	private ViewPager Viewpager_ywcxq_yiwancxq;
	/**自定义RadioButton 按钮*/
	private RadioGroup RadioGroup_ywcxq_topmenus;
	/**viewpager数据源*/
	private List<Fragment> list_viewPager =  new ArrayList<Fragment>();
	/**适配器*/
	private MyMainViewpagerAdapter myMainViewpagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_wan_cxu_qiu);
		// No views are set up here; onResume, which follows onCreate, does that.
		Log.i("进入完成页面", "进入完成页面");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The toast shows on every resume, including the first one after onCreate.
		Toast.makeText(getApplicationContext(), "退回", Toast.LENGTH_SHORT).show();
		initView();
	}
	public void initView(){
		// initView runs again from onResume; start from an empty page list
		list_viewPager.clear();
		Viewpager_ywcxq_yiwancxq = (ViewPager) findViewById(R.id.Viewpager_ywcxq_yiwancxq);
		RadioGroup_ywcxq_topmenus = (RadioGroup) findViewById(R.id.RadioGroup_ywcxq_topmenus);
		
		String uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		
		// Builds pages 0 and 1, each with its own Bundle that carries tab_index and the stored uid
		// (an empty string if none is stored).
		for (int i = 0; i < 2; i++) {
			MyYiWanChengXuQiuFragment chengXuQiuFragment = new MyYiWanChengXuQiuFragment ();
			Bundle bundle = new Bundle();
			bundle.putInt("tab_index", i);
			bundle.putString("uid", uid);
			chengXuQiuFragment.setArguments(bundle);
			list_viewPager.add(chengXuQiuFragment);
		}
		// A new adapter over the refilled list replaces the one from any earlier resume.
		myMainViewpagerAdapter = new MyMainViewpagerAdapter(getSupportFragmentManager(),list_viewPager);
		// setAdapter goes back to page 0; stay on the tab that is still checked
		int currentPage = Viewpager_ywcxq_yiwancxq.getCurrentItem();
		Viewpager_ywcxq_yiwancxq.setAdapter(myMainViewpagerAdapter);
		Viewpager_ywcxq_yiwancxq.setCurrentItem(currentPage);
		// Height 0 with weight 7 sizes the pager from its weight share in a LinearLayout parent.
		Viewpager_ywcxq_yiwancxq.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0,7));
		Viewpager_ywcxq_yiwancxq.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Buttons match pages by child index, so the group's child order must follow the
				// page order.
				RadioButton mRadioButton = (RadioButton) RadioGroup_ywcxq_topmenus.getChildAt(position);
				mRadioButton.setChecked(true);
				if(position==0){
					((RadioButton)(RadioGroup_ywcxq_topmenus.getChildAt(0))).setTextColor(Color.parseColor("#0177D9"));
					((RadioButton)(RadioGroup_ywcxq_topmenus.getChildAt(1))).setTextColor(Color.parseColor("#ff959595"));
				}else if(position==1){
					Viewpager_ywcxq_yiwancxq.setCurrentItem(1);
					((RadioButton)(RadioGroup_ywcxq_topmenus.getChildAt(1))).setTextColor(Color.parseColor("#0177D9"));
					((RadioButton)(RadioGroup_ywcxq_topmenus.getChildAt(0))).setTextColor(Color.parseColor("#ff959595"));
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		RadioGroup_ywcxq_topmenus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				
				case R.id.rb_ywcxq_menu1:
					Viewpager_ywcxq_yiwancxq.setCurrentItem(0);
					// After the page change the adapter reports that its data changed, which makes
					// the pager check its pages again.
					myMainViewpagerAdapter.notifyDataSetChanged();
					((RadioButton)
							(RadioGroup_ywcxq_topmenus.getChildAt(0))).setTextColor(Color.parseColor("#0177D9"));
					((RadioButton)
							(RadioGroup_ywcxq_topmenus.getChildAt(1))).setTextColor(Color.parseColor("#ff959595"));
					break;
					
				case R.id.rb_ywcxq_menu2:
					Viewpager_ywcxq_yiwancxq.setCurrentItem(1);
					myMainViewpagerAdapter.notifyDataSetChanged();
					((RadioButton)
							(RadioGroup_ywcxq_topmenus.getChildAt(1))).setTextColor(Color.parseColor("#0177D9"));
					((RadioButton)
							(RadioGroup_ywcxq_topmenus.getChildAt(0))).setTextColor(Color.parseColor("#ff959595"));
					break;

				}
			}
		});
	}
	/*******************************************************************************
	 **************************************功能性监听展开**********************************
	 ***************************************************************************** 
	 */

	/**
	 * 返回键
	 * @param v
	 */
	public void back(View v) {
		// Ends the activity and returns to the screen below it.
		finish();
	}
}
