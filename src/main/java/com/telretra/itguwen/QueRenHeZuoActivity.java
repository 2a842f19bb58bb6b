package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class QueRenHeZuoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_que_ren_he_zuo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.que_ren_he_zuo, menu);
		return true;
	}

}
