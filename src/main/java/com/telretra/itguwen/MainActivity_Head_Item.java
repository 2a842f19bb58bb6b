/*
 * Displays the activity_main_head_item layout with no further setup or behaviour.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity_Head_Item extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_head_item);
	}
}
