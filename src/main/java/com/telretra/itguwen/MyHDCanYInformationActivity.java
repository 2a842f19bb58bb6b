/*
 * Shows the details of one activity the current user has joined and lets the user cancel that
 * sign-up. onCreate binds the views and reads the activity id from the launching intent. initData
 * then fetches the record for that id and the stored user id, and fills the views from the parsed
 * entity inside the callback. onClick either toggles the description between three lines and full
 * length, or sends a cancel request for the same id pair and closes the screen on success.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.entity.MyHDCJInfoEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHDCanYInformationActivity extends Activity implements OnClickListener{

	private TextView hd_Information_title, hd_Information_time,
			hd_Information_address, hd_Information_money, spread_or_shrink_up,
			hd_Information_name, hd_Information_phone, mContentText, tag;
	private ImageView myhd_Information_content, myhd_Information_wyfb,
			mImageShrinkUp, mImageSpread, picture;
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	private String aid;
	/**
	 * Static, so whether the description is expanded is shared by every instance of this class
	 * rather than reset per screen; onClick only moves it between SHRINK_UP_STATE and
	 * SPREAD_STATE.
	 */
	private static int mState = SHRINK_UP_STATE;
	private RelativeLayout mShowMore;
	private TextView name, singupdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_hdinformation);
		initView();
		// getExtras() returns null when the intent carries no extras, so the caller must supply an
		// "aid" string; it has to be set before initData, which builds the request URL from it.
		aid = getIntent().getExtras().getString("aid");
		Log.i("aid", aid + "");
		initData();
		
	}

	public void initView() {
		mContentText = (TextView) findViewById(R.id.hd_text_content1);
		spread_or_shrink_up = (TextView) findViewById(R.id.hd_spread_or_shrink_up1);
		mShowMore = (RelativeLayout) findViewById(R.id.hd_show_more1);
		mImageSpread = (ImageView) findViewById(R.id.hd_spread1);
		mImageShrinkUp = (ImageView) findViewById(R.id.hd_shrink_up1);
		mShowMore.setOnClickListener(this);
		hd_Information_title = (TextView) findViewById(R.id.myhd_Information_title);
		hd_Information_time = (TextView) findViewById(R.id.myhd_Information_time);
		hd_Information_address = (TextView) findViewById(R.id.myhd_Information_address);
		hd_Information_money = (TextView) findViewById(R.id.myhd_Information_money);
		hd_Information_name = (TextView) findViewById(R.id.myhd_Information_name);
		hd_Information_phone = (TextView) findViewById(R.id.myhd_Information_phone);
		tag = (TextView) findViewById(R.id.tag);
		myhd_Information_content = (ImageView) findViewById(R.id.myhd_Information_pic);
		myhd_Information_wyfb = (ImageView) findViewById(R.id.myhd_Information_wyfb);
		name = (TextView) findViewById(R.id.name);
		singupdate=(TextView) findViewById(R.id.sinup_time);
		picture = (ImageView) findViewById(R.id.touxiang);
		myhd_Information_wyfb.setOnClickListener(this);
	}

	public void initData() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("user",
				MODE_PRIVATE);
		// An empty string stands in when no uid is stored, and the request is still sent with it.
		String uid = sharedPreferences.getString("uid", "");
		HttpHelper.getJSONStr(PathUtils.MyHuoDong_canjia_information(aid, uid),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {

						MyHDCJInfoEntity myInfo = ParseToJSONUtils
								.parseToJson_MyHDCjINfo(jsonStr);
						// A null entity is treated as no data: the views keep their layout text
						// and only a short toast appears.
						if (myInfo != null) {
							hd_Information_title.setText(myInfo.getActivityName());
							hd_Information_time.setText(myInfo.getStartTime());
							hd_Information_address.setText(myInfo
									.getActivitySite());
							// A cost of exactly "0" shows the free label; any other value, e.g.
							// "30", is shown as "30元".
							if (myInfo.getActivityCost().equals("0")) {
								hd_Information_money.setText("免费");
							} else {
								hd_Information_money.setText(myInfo
										.getActivityCost()
										+ "元");
							}
							hd_Information_name.setText(myInfo.getRegName());
							hd_Information_phone
									.setText(myInfo.getMobilephone());
							mContentText.setText(myInfo.getActivityDesc());
							// The QR code is loaded into the view bound as
							// myhd_Information_content and the avatar into picture, both through
							// the shared bitmap helper.
							HttpHelper
									.getBitmapUtils(getApplicationContext())
									.display(myhd_Information_content,
											myInfo.getQrcode());
							HttpHelper
							.getBitmapUtils(getApplicationContext())
							.display(picture, myInfo.getPicture());
							 name.setText(myInfo.getNickname());
							 // An empty tag shows a placeholder label instead of leaving the view
							 // blank.
							 if("".equals(myInfo.getTag())){
								 tag.setText("暂无标签");
							 }else{
								 tag.setText(myInfo.getTag());
								 }
							 // A date of "-" means there is no sign-up date, so the view is
							 // cleared instead of showing the dash.
							 if("-".equals(myInfo.getSingupdate())){
								singupdate.setText("");
							 }else{
								 singupdate.setText( myInfo.getSingupdate());
								 Log.i("呵呵呵", myInfo.getSingupdate()+"");
							 }
						} else {
							Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
	}

	public void back(View view) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
        // The uid is read on every click, but only the cancel branch uses it.
        SharedPreferences sp = this.getSharedPreferences("user", MODE_PRIVATE);
        String uid = sp.getString("uid", "");
		switch(v.getId()){
		case R.id.hd_show_more1:
			// Expanded turns to collapsed: the text is capped at three lines, the expand arrow and
			// the "更多" label are shown. Collapsed turns to expanded: the cap is lifted with
			// Integer.MAX_VALUE and the collapse arrow and "收起" are shown. Any other value of
			// mState leaves the view unchanged.
			if (mState == SPREAD_STATE) {
				mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				mContentText.requestLayout();
				mImageShrinkUp.setVisibility(View.GONE);
				mImageSpread.setVisibility(View.VISIBLE);
				spread_or_shrink_up.setText("更多");
				mState = SHRINK_UP_STATE;
			} else if (mState == SHRINK_UP_STATE) {
				mContentText.setMaxLines(Integer.MAX_VALUE);
				mContentText.requestLayout();
				mImageShrinkUp.setVisibility(View.VISIBLE);
				mImageSpread.setVisibility(View.GONE);
				spread_or_shrink_up.setText("收起");
				mState = SPREAD_STATE;
			}
			break;
		case R.id.myhd_Information_wyfb:
			HttpHelper.getJSONStr(PathUtils.MyHuoDong_canjia_QuXiao(aid, uid), new CallBackJSONStr() {

				@Override
				public void getJSONStr(String jsonStr) {
					try {
						JSONObject obj=new JSONObject(jsonStr);
						String type=obj.getString("type");
						// Only a type of "1" counts as success; the button is made unclickable so
						// a second tap cannot send another cancel before finish takes effect. Any
						// other type leaves the screen as it is, and a body that is not JSON or
						// lacks "type" only prints the JSONException.
						if(type.equals("1")){
							Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT).show();
							myhd_Information_wyfb.setClickable(false);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			});
			break;
		}
	}
}
