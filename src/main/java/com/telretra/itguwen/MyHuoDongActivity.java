/*
 * Shows two fragment pages in a ViewPager under a RadioGroup tab bar, and keeps the page, the
 * checked tab and the tab colours in step. initView reads the stored uid and passes it to both
 * fragments as the "uid" argument. It puts the fragments in the pager at indexes 0 and 1, and that
 * order must match the order of the RadioGroup's children. Swiping to a page checks the tab at
 * that index, and checking a tab selects the page with the same index. Each path colours the
 * selected tab with the highlight and the other tab grey.
 */
package com.telretra.itguwen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telretra.itguwen.adapter.MyMainViewpagerAdapter;
import com.telretra.itguwen.fragment.MyFaBuHuoDongFragment;
import com.telretra.itguwen.fragment.MyYiCanYuHDFragment;

import java.util.ArrayList;
import java.util.List;

public class MyHuoDongActivity extends FragmentActivity {

	
//	我的活动（我发布的，我参与的）
	
	/**
	 * 主页面的容器对象
	 */
	private ViewPager Viewpager_main;

	/**
	 * 储存界面的list
	 */
	private List<Fragment> list_viewPager = new ArrayList<Fragment>();
	/**
	 * 主页面viewpager 的适配器
	 */
	private MyMainViewpagerAdapter adapter;
	/**
	 * 标题
	 */
	private RadioGroup RadioGroup_main_topmenus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_huo_dong);
		initView();
	}

	public void initView() {

		Viewpager_main = (ViewPager) findViewById(R.id.Viewpager_main);
		RadioGroup_main_topmenus = (RadioGroup) findViewById(R.id.RadioGroup_main_topmenus);
		
		// Defaults to an empty string when no uid is stored, and that empty value is passed on
		// unchanged.
		String uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		
		MyYiCanYuHDFragment myYiCanYuHDFragment =new MyYiCanYuHDFragment(getApplicationContext());
		MyFaBuHuoDongFragment myFaBuHuoDongFragment =new MyFaBuHuoDongFragment(getApplicationContext());
		
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		
		myYiCanYuHDFragment.setArguments(bundle);
		// The add order fixes the page indexes: MyYiCanYuHDFragment is page 0 and
		// MyFaBuHuoDongFragment is page 1, matching child 0 and child 1 of the RadioGroup and the
		// two cases of the switch below.
		list_viewPager.add(myYiCanYuHDFragment);
		myFaBuHuoDongFragment.setArguments(bundle);
		list_viewPager.add(myFaBuHuoDongFragment);

		adapter = new MyMainViewpagerAdapter(
				getSupportFragmentManager(), list_viewPager);
		Viewpager_main.setAdapter(adapter);
		// Height 0 with weight 7 lets the pager take seven parts of the spare height in its
		// parent; this params type assumes that parent is a LinearLayout.
		Viewpager_main.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 0, 7.0f));

		Viewpager_main
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						
					// Uses the page position as a child index, so the RadioGroup must hold exactly
					// the radio buttons, in page order; any other kind of child at that index
					// fails the cast.
					RadioButton mRadioButton = (RadioButton) RadioGroup_main_topmenus
							.getChildAt(position);
					// Checking the button also fires the group's onCheckedChanged below, which
					// sets the same page again and repeats the colouring, so both listeners end in
					// the same state.
					mRadioButton.setChecked(true);
					
		              if (position == 0) {
		            	  
				     	((RadioButton)RadioGroup_main_topmenus.getChildAt(0)).setTextColor(Color.parseColor("#0177D9"));
			        	((RadioButton) RadioGroup_main_topmenus.getChildAt(1)).setTextColor(Color.parseColor("#ff959595"));
						 
					} 
					
		              
		            else if (position == 1) {  
		        	  
					Viewpager_main.setCurrentItem(1);
					
				    ((RadioButton) RadioGroup_main_topmenus.getChildAt(1)).setTextColor(Color.parseColor("#0177D9"));
				    ((RadioButton)RadioGroup_main_topmenus.getChildAt(0)).setTextColor(Color.parseColor("#ff959595"));
					
				}
		           
				}   
					
					
					
		         
					
					
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

		RadioGroup_main_topmenus
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Tabs are matched by view id, not by child index; an unknown id leaves
						// the page and the colours as they are.
						switch (checkedId) {
						
						case R.id.rb_main_menu1:
							// 显示我参与的活动
							Viewpager_main.setCurrentItem(0);
							((RadioButton) RadioGroup_main_topmenus
									.getChildAt(0)).setTextColor(Color
									.parseColor("#0177D9"));
							((RadioButton) RadioGroup_main_topmenus
									.getChildAt(1)).setTextColor(Color
									.parseColor("#ff959595"));
							break;
						case R.id.rb_main_menu2:
							// 显示我发布的活动
							Viewpager_main.setCurrentItem(1);
							((RadioButton) RadioGroup_main_topmenus
									.getChildAt(1)).setTextColor(Color
									.parseColor("#0177D9"));
							((RadioButton) RadioGroup_main_topmenus
									.getChildAt(0)).setTextColor(Color
									.parseColor("#ff959595"));
							break;
						default:
							break;
						}
					}
					
				});

	}



	public void back(View v) {
		finish();
	}

}
