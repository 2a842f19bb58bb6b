package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class PersonInfomationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_infomation);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.person_infomation, menu);
		return true;
	}

}
