/*
 * Only shows the activity_person_skil layout; it has no listeners or data of its own.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;

public class PersonSkilActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_skil);
	}

}
