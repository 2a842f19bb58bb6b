/*
 * Shows a splash screen and, after a one-second delay, either goes to MainActivity or, on the
 * first launch, builds a four-page ViewPager guide. The first-launch flag is read from the "user"
 * preferences as isFirstIn, which defaults to true. It is set to false before the guide is built,
 * so the guide shows once. Selecting the guide's last page attaches a Listener to welcome_ljty,
 * which opens MainActivity and finishes this activity.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.telretra.itguwen.adapter.MyWelcome_viewpager_adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 * 
 * */
public class WelcomeActivity extends Activity {
	/**
	 * Inflated guide pages, in order; the page listener treats index list.size() - 1 (3 for four
	 * pages) as the last one.
	 */
	private List<View> list;
	private int[] imagIds = { R.drawable.welcome1, R.drawable.welcome2,
			R.drawable.welcome3, R.drawable.welcome4 };
	private ViewPager Viewpager_Welcome;
	private Handler mHandler = null;
	private static final String SHAREDPREFERENCES_NAME = "prefs_log";
	private SharedPreferences prefs = null;
	private boolean isFirstIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_we_come);
		setTitle("ITGuWen");

		prefs = getSharedPreferences("user", MODE_PRIVATE); 
		isFirstIn = prefs.getBoolean("isFirstIn", true);

		mHandler = new Handler();
		// The Runnable runs on the main thread after 1000 ms. For returning users it then sleeps
		// another 1000 ms on that thread before starting MainActivity, so the splash stays up
		// about two seconds.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isFirstIn) {
					try {
						Thread.sleep(1000);
						Intent intent = new Intent(WelcomeActivity.this,
								MainActivity.class);
						WelcomeActivity.this.startActivity(intent);
						WelcomeActivity.this.finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// The flag is committed before the guide is shown, so leaving partway through
					// still counts as having seen it.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("isFirstIn", false);
					editor.commit();
					initView();
				}
			}
		}, 1000);

	}

	public void initView() {

		Viewpager_Welcome = (ViewPager) findViewById(R.id.Viewpager_Welcome);
		list = new ArrayList<View>();
		list.add(LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.welcome1, null));
		list.add(LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.welcome2, null));
		list.add(LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.welcome3, null));
		list.add(LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.welcome4, null));

		// 实例化适配器
		MyWelcome_viewpager_adapter viewpager_adapter = new MyWelcome_viewpager_adapter(
				list);
		Viewpager_Welcome.setAdapter(viewpager_adapter);

		Viewpager_Welcome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

				// Attaches the click listener only when the last page (index 3 here) is selected.
				// Selecting that page again sets a new Listener, which replaces the previous one.
				if (position == list.size() - 1) {
					Log.i("++++++=======", list.size() + "");
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								findViewById(R.id.welcome_ljty)
										.setOnClickListener(new Listener());
								Log.i("++++++=======", "============ghfhf");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Shared by the guide's last-page button: it opens MainActivity and finishes the guide, so
	 * going back leaves the app instead of returning here.
	 */
	public class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			WelcomeActivity.this.startActivity(intent);
			WelcomeActivity.this.finish();
		}
	}

}
