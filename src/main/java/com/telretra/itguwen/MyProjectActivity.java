/*
 * Shows two fragment pages in a ViewPager that is kept in step with a RadioGroup of two buttons.
 * initView reads the stored uid and gives it to both fragments as an argument. It then wires two
 * listeners: swiping checks the matching button and recolours both buttons, and checking a button
 * moves the pager and recolours them the same way. Pages and buttons are matched by index, so the
 * button order in the group has to follow the page order.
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
import com.telretra.itguwen.fragment.MyYiCanYuXMFragment;
import com.telretra.itguwen.fragment.MyYiFaBuXMFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 已参与项目和已发布项目的类
 */
public class MyProjectActivity extends FragmentActivity {
	/** viewpager容器 */
	private ViewPager Viewpager_main;
	/** 自定义RadioButton 按钮 */
	private RadioGroup RadioGroup_main_topmenus;
	/**viewpager数据源*/
	private List<Fragment> list_viewPager =  new ArrayList<Fragment>();
	/**viewpager适配器*/
	private MyMainViewpagerAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView runs, because its findViewById calls look up
		// views in this layout.
		setContentView(R.layout.activity_my_project);
		initView();
	}
	
	public void initView(){
		Viewpager_main = (ViewPager) findViewById(R.id.project_Viewpager_main);
		RadioGroup_main_topmenus = (RadioGroup) findViewById(R.id.project_RadioGroup_main_topmenus);
		// The uid comes from the "user" preferences and is an empty string when none is stored.
		String uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		
		MyYiCanYuXMFragment yiCanYuXMFragment = new MyYiCanYuXMFragment();//参与项目Fragment
		MyYiFaBuXMFragment yiFaBuXMFragment = new MyYiFaBuXMFragment();//发布项目Fragment
		Bundle bundle = new Bundle();
		// Both fragments get this same Bundle object as their arguments, so both read the same uid
		// key.
		bundle.putString("uid", uid);
		yiCanYuXMFragment.setArguments(bundle);
		list_viewPager.add(yiCanYuXMFragment);
		yiFaBuXMFragment.setArguments(bundle);
		list_viewPager.add(yiFaBuXMFragment);
		
		// The adapter is given list_viewPager, which was just filled with the two fragments.
		adapter=new MyMainViewpagerAdapter(getSupportFragmentManager(),list_viewPager);
		Viewpager_main.setAdapter(adapter);
		// Height 0 with weight 7 lets a LinearLayout parent size the pager from its weight share
		// instead of from its content.
		Viewpager_main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0,7));
		Viewpager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Checking the button also fires the group listener below, which selects the same
				// page and sets the same colours again.
				RadioButton mRadioButton = (RadioButton) RadioGroup_main_topmenus.getChildAt(position);
				mRadioButton.setChecked(true);
				if(position==0){
					((RadioButton)(RadioGroup_main_topmenus.getChildAt(0))).setTextColor(Color.parseColor("#0177D9"));
					((RadioButton)(RadioGroup_main_topmenus.getChildAt(1))).setTextColor(Color.parseColor("#ff959595"));
				}else if(position==1){
					Viewpager_main.setCurrentItem(1);
					((RadioButton)(RadioGroup_main_topmenus.getChildAt(1))).setTextColor(Color.parseColor("#0177D9"));
					((RadioButton)(RadioGroup_main_topmenus.getChildAt(0))).setTextColor(Color.parseColor("#ff959595"));
				}
			}
		});
		RadioGroup_main_topmenus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Cases match the button resource ids, and any other id does nothing. The checked
				// button gets #0177D9 text and the other gets #ff959595, the same as in
				// onPageSelected.
				switch (checkedId) {
				case R.id.project_main_menu:
					Viewpager_main.setCurrentItem(0);
					((RadioButton)(RadioGroup_main_topmenus.getChildAt(0))).setTextColor(Color.parseColor("#0177D9"));
					((RadioButton)(RadioGroup_main_topmenus.getChildAt(1))).setTextColor(Color.parseColor("#ff959595"));
					break;
					
				case R.id.project_main_menu2:
					Viewpager_main.setCurrentItem(1);
					((RadioButton)(RadioGroup_main_topmenus.getChildAt(1))).setTextColor(Color.parseColor("#0177D9"));
					((RadioButton)(RadioGroup_main_topmenus.getChildAt(0))).setTextColor(Color.parseColor("#ff959595"));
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
		// Ends the activity so the screen below it on the back stack shows again.
		finish();
	}
}
