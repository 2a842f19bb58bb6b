/*
 * Builds the publish screen as a nested TabHost with five tabs, one per service category, each
 * running its own activity. Every tab's Intent carries a Bundle under the extra "whichtab" whose
 * "tab" string holds the category name, such as "互联网+". FaBu_YunWeiJiCheng2 through 4 share a base
 * name but each is sent a different category label.
 */
package com.telretra.itguwen;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;

import com.telretra.itguwen.utils.SysApplication;

public class MainActivity_FaBu extends TabActivity {
	private TabHost mtabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_fabu);
		SysApplication.getInstance().addActivity(this);
		initView();
	}
	private void initView() {
		// 初始化TabHost
		mtabHost = getTabHost();
		mtabHost.setup();

		Intent i2=new Intent(this,FaBu_YunWeiJiCheng2.class);
		Bundle bundle2=new Bundle();
		bundle2.putString("tab", "咨询与培训");
		i2.putExtra("whichtab", bundle2);
		// Tab tags do not follow the add order: this first tab is tagged "3", and tags "1" and "2"
		// come next, so code that selects tabs by tag must use these tags rather than positions.
		mtabHost.addTab(// 第1个按钮+传递指定的数据
				mtabHost.newTabSpec("3")
				.setIndicator(getButtonView(R.layout.fabu_tabhost_button_2))
				.setContent(new Intent(i2)));
		Intent i =new Intent(this, FaBu_IntenetActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("tab", "互联网+");
		i.putExtra("whichtab", bundle);
		mtabHost.addTab(// 第2个按钮+传递指定的数据
				mtabHost.newTabSpec("1")
				.setIndicator(getButtonView(R.layout.fabu_tabhost_button_5))
				.setContent(new Intent(i)));
		Intent i1=new Intent(this, FaBu_YunWeiJiCheng.class);
		Bundle bundle1=new Bundle();
		bundle1.putString("tab", "集成与运维");
		i1.putExtra("whichtab", bundle1);		
		mtabHost.addTab(// 第3个按钮+传递指定的数据
				mtabHost.newTabSpec("2")
				.setIndicator(getButtonView(R.layout.fabu_tabhost_button_1))
				.setContent(new Intent(i1)));

		Intent i3=new Intent(this, FaBu_YunWeiJiCheng3.class);
		Bundle bundle3=new Bundle();
		bundle3.putString("tab", "安全与防护");
		i3.putExtra("whichtab", bundle3);
		mtabHost.addTab(// 第4个按钮+传递指定的数据
				mtabHost.newTabSpec("4")
				.setIndicator(getButtonView(R.layout.fabu_tabhost_button_3))
				.setContent(new Intent(i3)));

		Intent i4=new Intent(this , FaBu_YunWeiJiCheng4.class);
		Bundle bundle4=new Bundle();
		bundle4.putString("tab", "开发与测试");
		i4.putExtra("whichtab", bundle4);
		mtabHost.addTab(// 第5个按钮+传递指定的数据
				mtabHost.newTabSpec("5")
				.setIndicator(getButtonView(R.layout.fabu_tabhost_button_4))
				.setContent(new Intent(i4)));


		mtabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
			}
		});
	}

	/**
	 * Same indicator inflation as in MainActivity: each layout is inflated without a parent.
	 */
	private View getButtonView(int layout) {
		// 通过上面抽取出的代码就可以通过getButtonView(...)自定义按钮展示的图片.
		return getLayoutInflater().inflate(layout, null);
	}
}
