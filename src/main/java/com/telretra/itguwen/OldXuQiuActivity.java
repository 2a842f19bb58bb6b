/*
 * Shows a ListView screen with a text view that stands in while the list is empty. onCreate
 * inflates the layout, and initView finds both views and links them.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

public class OldXuQiuActivity extends Activity {

	private ListView oldxuqiu_listView;
	private TextView textView_oidxuqiu_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_xu_qiu);
		initView();
	}
	public void initView(){
		oldxuqiu_listView = (ListView) findViewById(R.id.oldxuqiu_listView);
		textView_oidxuqiu_empty = (TextView) findViewById(R.id.textView_oidxuqiu_empty);
		// The text view appears in the list's place while the list has no rows.
		oldxuqiu_listView.setEmptyView(textView_oidxuqiu_empty);
	}
}
