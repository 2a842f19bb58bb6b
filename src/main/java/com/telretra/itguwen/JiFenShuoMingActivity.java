/*
 * Shows a fixed page explaining how points are earned: onCreate inflates the layout, initview
 * looks up a heading and nine text views, and function fills them with hard-coded text. The two
 * helpers must run in that order, since function writes to the fields that initview assigns.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class JiFenShuoMingActivity extends Activity {

	private TextView maskTextView;

	private TextView mjfsmTextView1;
	private TextView mjfsmTextView2;
	private TextView mjfsmTextView3;
	private TextView mjfsmTextView4;
	private TextView mjfsmTextView5;
	private TextView mjfsmTextView6;
	private TextView mjfsmTextView7;
	private TextView mjfsmTextView8;
	private TextView mjfsmTextView9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_fen_shuo_ming);
		initview();
		function();
	}

	// 后退按钮
	public void back(View v) {
		// Takes a View so it can act as a click handler; it ignores the view and just ends this
		// activity.
		finish();
	}

	/**
	 * Binds the heading and the nine rule lines from activity_ji_fen_shuo_ming; an id missing from
	 * that layout would leave its field null and make function fail.
	 */
	public void initview() {
		maskTextView = (TextView) findViewById(R.id.jifen_ask);

		mjfsmTextView1 = (TextView) findViewById(R.id.jifen_sm1);
		mjfsmTextView2 = (TextView) findViewById(R.id.jifen_sm2);
		mjfsmTextView3 = (TextView) findViewById(R.id.jifen_sm3);
		mjfsmTextView4 = (TextView) findViewById(R.id.jifen_sm4);
		mjfsmTextView5 = (TextView) findViewById(R.id.jifen_sm5);
		mjfsmTextView6 = (TextView) findViewById(R.id.jifen_sm6);
		mjfsmTextView7 = (TextView) findViewById(R.id.jifen_sm7);
		mjfsmTextView8 = (TextView) findViewById(R.id.jifen_sm8);
		mjfsmTextView9 = (TextView) findViewById(R.id.jifen_sm9);
	}

	/**
	 * All text is constant, so the page never reflects user data; for example, the rules give 10
	 * points for registering and 5 for each login.
	 */
	public void function() {
		maskTextView.setText("如何获得积分？");
		mjfsmTextView1
				.setText("●注册成功即可得10分，每登录一次得5分");
		mjfsmTextView2
				.setText("●信息完善度与积分获取数同等：如信息完善度50%，积分即50分");
		mjfsmTextView3
				.setText("●发包方发布一次服务需求得10分");
		mjfsmTextView4.setText("●发布需求方点击确认合作可获得10分");
		mjfsmTextView5.setText("●发包方选定接包方后，点击“合作”得10分");
		mjfsmTextView6
				.setText("●接包方点击“接任务”一次得5分，接包方被选定合作对象后点击“确认合作”得10分");
		mjfsmTextView7.setText("●需求完成后点击评价，评价成功可获得10分");
		mjfsmTextView8.setText("●活动报名成功得10分");
		mjfsmTextView9.setText("●填写一条评论得10分");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ji_fen_shuo_ming, menu);
		return true;
	}

}
