/*
 * Shows a message asking the user to wait until a named party accepts, then offers two exits.
 * Paying later opens YiFaXuQiu; paying now opens PayActivity with the title, money, rid and did
 * read from the launching intent. onCreate stores these extras before init, so the click listener
 * can forward them.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ForPayActivity extends Activity {

	private TextView mNameTextView;
	private ImageView mZFBackImageView;
	private LinearLayout mPayAfter_LinearLayout, mPayNow_LinearLayout;
	String mValues ;
	String title;
	String money;
	String rid;
	String did;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_pay);
		Intent intent = getIntent();
		
		// A missing "name" extra is concatenated as the text "null".
		mValues = "等待" + intent.getStringExtra("name") + "接受合作邀请后在进行预付款";
		title = intent.getStringExtra("title");
        money = intent.getStringExtra("money");
        rid=intent.getStringExtra("rid");
        did=intent.getStringExtra("did");
		init();

	}

	public void init() {
		
		mNameTextView = (TextView) findViewById(R.id.pay_text);
		mZFBackImageView = (ImageView) findViewById(R.id.zhifu_back);
		mZFBackImageView.setOnClickListener(new Listener());
		mPayAfter_LinearLayout = (LinearLayout) findViewById(R.id.pay_after);
		mPayNow_LinearLayout = (LinearLayout) findViewById(R.id.pay_now);
		mNameTextView.setText(mValues);
		
		
		mPayAfter_LinearLayout.setOnClickListener(new Listener());
		mPayNow_LinearLayout.setOnClickListener(new Listener());
		

	}


	/**
	 * One handler serves all three views by switching on the view id. Each view gets its own
	 * instance of this stateless class.
	 */
	public class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.zhifu_back:
				ForPayActivity.this.finish();
				break;
			case R.id.pay_after:

				// Opens YiFaXuQiu with no extras, and this screen stays on the back stack.
				Intent intentYiFa = new Intent();
				intentYiFa.setClass(ForPayActivity.this, YiFaXuQiu.class);
				startActivity(intentYiFa);
				break;
			case R.id.pay_now:
				Intent intentNext = new Intent();
				// All four values are forwarded as strings, each null if the launcher did not
				// supply it.
				intentNext.putExtra("title", title);
				intentNext.putExtra("rid", rid);
				intentNext.putExtra("did", did);
				intentNext.putExtra("money", money);
				
				intentNext.setClass(ForPayActivity.this, PayActivity.class);
				
				startActivity(intentNext);
				
				break;
			}

		}

	}
}
