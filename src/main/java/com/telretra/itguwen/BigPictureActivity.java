/*
 * Displays one image full screen, loaded from the URL found under "imageUrl" in the intent's
 * "bundle" extra. Any touch that ends with a finger lift closes the screen.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telretra.itguwen.utils.HttpHelper;

public class BigPictureActivity extends Activity {
	
	ImageView bigImage;
	
	/**
	 * 初始化view
	 */
	private void init(){
		bigImage = (ImageView)findViewById(R.id.big_image);
	}
	
	/**
	 * bundle 获取的包裹
	 */
	private Bundle bundle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_picture);
		
		// Must run before displayImg, which needs bigImage to be set.
		init ();
		
		//获取bundle
		bundle = getIntent().getBundleExtra("bundle");
		// The caller must supply the "bundle" extra; without it bundle is null and this line
		// throws.
		String imageUrl = bundle.getString("imageUrl"); 
		//显示图片
		HttpHelper.displayImg(bigImage, imageUrl, getApplicationContext());
			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.big_picture, menu);
		return true;
	}
	
	
	//点击事件finish界面 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		//点击事件
		case MotionEvent.ACTION_UP:
			// The event is still passed on to super after finishing.
			finish();
			break;
		}
		return super.onTouchEvent(event);
	}
	
	

}
