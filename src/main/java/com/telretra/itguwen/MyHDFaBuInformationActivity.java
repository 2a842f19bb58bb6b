/*
 * Shows an activity the current user published, together with its sign-up list, and lets the user
 * open detail pictures full size, edit the activity or delete it. onCreate binds the views and
 * links the person grid to list_person through GridView_Person_Adapter, then reads the activity id
 * and calls initData. initData fetches the activity once and reads three things from the same
 * JSON: the entity into hd, the sign-ups into list_person and the sign-up count into its label. It
 * also collects the non-empty detail picture URLs into yifaHDImgs. onClick reads hd and
 * yifaHDImgs, so picture and edit taps do nothing until a parsed entity has arrived.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.adapter.GridView_Person_Adapter;
import com.telretra.itguwen.entity.HDInformationEntity;
import com.telretra.itguwen.entity.Person;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHDFaBuInformationActivity extends Activity implements
		OnClickListener {

	private TextView spread_or_shrink_up, hd_Information_title,
			hd_Information_time, hd_Information_address,
			hd_Information_money, hd_Information_name, hd_Information_phone,
			mContentText, myfbHD_Information_bmrs, hd_Information_empty;
	private ImageView mImageShrinkUp, mImageSpread;
	private ImageView my_yifabuhd_detailImg1, my_yifabuhd_detailImg2,
			my_yifabuhd_detailImg3, picture;
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	private String aid;
	/**
	 * Static, so the expanded state of the description is shared by all instances of this class;
	 * it is separate from the field of the same name in the other activity.
	 */
	private static int mState = SHRINK_UP_STATE;
	private RelativeLayout mShowMore;
	private GridView myfbHD_Information_MyListView;
	private View myfbHD_Information_wyfb1, myfbHD_Information_wyfb2;
	private int id = 1;
	/**
	 * Set only by initData's callback and null until a response parses; the picture and edit click
	 * branches check it before use.
	 */
	private HDInformationEntity hd;
	private GridView_Person_Adapter gridView_Adapter;
	/**
	 * Handed to the adapter in initView and filled in place by initData, so the adapter has to be
	 * notified after each change.
	 */
	private List<Person> list_person = new ArrayList<Person>();
	/**
	 * Holds the non-empty detail picture URLs in their order 1 to 3, so index n is the URL shown
	 * in slot n+1.
	 */
	private final ArrayList<String> yifaHDImgs = new ArrayList<String>();
	private LinearLayout yfhd_imgsLayout;
	private ImageView myhd_Information_content, myhd_Information_wyfb;
	private TextView nickname1,singupdate,tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_hdfa_bu_information);
		initView();
		// Read before initData, which builds the request URL from it.
		aid = getIntent().getExtras().getString("aid");
		initData();

	}

	public void initView() {
		spread_or_shrink_up = (TextView) findViewById(R.id.hd_spread_or_shrink_up2);
		mContentText = (TextView) findViewById(R.id.hd_text_content2);
		mShowMore = (RelativeLayout) findViewById(R.id.hd_show_more2);
		mImageSpread = (ImageView) findViewById(R.id.hd_spread2);
		mImageShrinkUp = (ImageView) findViewById(R.id.hd_shrink_up2);
		mShowMore.setOnClickListener(this);
		hd_Information_title = (TextView) findViewById(R.id.myfbHD_Information_title);
		hd_Information_time = (TextView) findViewById(R.id.myfbHD_Information_time);
		hd_Information_address = (TextView) findViewById(R.id.myfbHD_Information_address);
		hd_Information_money = (TextView) findViewById(R.id.myfbHD_Information_money);
		hd_Information_name = (TextView) findViewById(R.id.myfbHD_Information_name);
		hd_Information_phone = (TextView) findViewById(R.id.myfbHD_Information_phone);
		myfbHD_Information_bmrs = (TextView) findViewById(R.id.myfbHD_Information_bmrs);
		myfbHD_Information_wyfb1 = findViewById(R.id.myfbHD_Information_wyfb1);
		myfbHD_Information_wyfb2 = findViewById(R.id.myfbHD_Information_wyfb2);
		yfhd_imgsLayout = (LinearLayout) findViewById(R.id.yfhd_imgsLayout);
		my_yifabuhd_detailImg1 = (ImageView) findViewById(R.id.my_yifabuhd_detailImg1);
		my_yifabuhd_detailImg2 = (ImageView) findViewById(R.id.my_yifabuhd_detailImg2);
		my_yifabuhd_detailImg3 = (ImageView) findViewById(R.id.my_yifabuhd_detailImg3);
		my_yifabuhd_detailImg1.setOnClickListener(this);
		my_yifabuhd_detailImg2.setOnClickListener(this);
		my_yifabuhd_detailImg3.setOnClickListener(this);

		myfbHD_Information_MyListView = (GridView) findViewById(R.id.myfbHD_Information_MyListView);
		hd_Information_empty = (TextView) findViewById(R.id.textView_MyHDFB_enpty);
		 // While list_person is empty, the grid shows the empty-text view instead of its rows.
		 myfbHD_Information_MyListView.setEmptyView(hd_Information_empty);
		gridView_Adapter = new GridView_Person_Adapter(
				getApplicationContext(), list_person);
		myfbHD_Information_MyListView.setAdapter(gridView_Adapter);

		myfbHD_Information_wyfb1.setOnClickListener(this);
		myfbHD_Information_wyfb2.setOnClickListener(this);
		
	
		picture = (ImageView) findViewById(R.id.touxiang1);
		nickname1 = (TextView) findViewById(R.id.name1);
		singupdate=(TextView) findViewById(R.id.sinup_time1);
		tag=(TextView) findViewById(R.id.tag1);
	}

	public void initData() {
		HttpHelper.getJSONStr(PathUtils.HDInformationUrl(aid),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
					
							Log.i("_+_+_+****+_+_+_+", "标签"+jsonStr);
							// A null result stops the callback before any view or the person list
							// is touched.
							hd = ParseToJSONUtils.parseToJson(jsonStr);
							if (hd == null) {
								Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
								return;
							}
							List<Person> list_p = ParseToJSONUtils
									.parseToJson_person(jsonStr);
							Log.i("总体信息", jsonStr + "");
							// addAll appends, so each run of this callback adds the people again
							// rather than replacing them.
							list_person.addAll(list_p);

							hd_Information_title.setText(hd.getActivityName());
							hd_Information_time.setText(hd.getStartTime());
							hd_Information_address.setText(hd
									.getActivitySite());
							if (hd.getActivityCost().equals("0")) {
								hd_Information_money.setText("免费");
							} else {
								hd_Information_money.setText(hd
										.getActivityCost() + "元");
							}
							hd_Information_name.setText(hd.getRegName());
							hd_Information_phone.setText(hd.getMobilephone());

							// An empty description shows a placeholder text instead of a blank
							// area.
							if (hd.getActivityDesc().equals("")) {
								mContentText.setText("暂无详情描述");
							} else {
								mContentText.setText(hd.getActivityDesc());
							}
							/* 图片信息 */

							if (!hd.getDetailPicture1().equals("")) {
								yifaHDImgs.add(hd.getDetailPicture1());
							}
							if (!hd.getDetailPicture2().equals("")) {
								yifaHDImgs.add(hd.getDetailPicture2());
							}
							if (!hd.getDetailPicture3().equals("")) {
								yifaHDImgs.add(hd.getDetailPicture3());
							}
							// With no pictures the whole row is hidden, so none of the three slots
							// can be tapped.
							if (yifaHDImgs.size() == 0) {
								yfhd_imgsLayout.setVisibility(View.GONE);
							}
							// Slots are filled with the non-empty pictures in order, according to
							// the count. Unused slots become INVISIBLE rather than GONE, so the
							// filled ones keep their size and place in the row.
							if (yifaHDImgs.size() == 1) {
								HttpHelper.displayImg(my_yifabuhd_detailImg1,
										yifaHDImgs.get(0),
										getApplicationContext());
								my_yifabuhd_detailImg2
										.setVisibility(View.INVISIBLE);
								my_yifabuhd_detailImg3
										.setVisibility(View.INVISIBLE);
							}
							
							if (yifaHDImgs.size() == 2) {
								HttpHelper.displayImg(my_yifabuhd_detailImg1,
										yifaHDImgs.get(0),
										getApplicationContext());
								HttpHelper.displayImg(my_yifabuhd_detailImg2,
										yifaHDImgs.get(1),
										getApplicationContext());
								my_yifabuhd_detailImg3
										.setVisibility(View.INVISIBLE);
							}
							if (yifaHDImgs.size() == 3) {
								HttpHelper.displayImg(my_yifabuhd_detailImg1,
										yifaHDImgs.get(0),
										getApplicationContext());
								HttpHelper.displayImg(my_yifabuhd_detailImg2,
										yifaHDImgs.get(1),
										getApplicationContext());
								HttpHelper.displayImg(my_yifabuhd_detailImg3,
										yifaHDImgs.get(2),
										getApplicationContext());
							}
							
							HttpHelper.displayImg(picture, hd.getPicture(),
									getApplicationContext());
							nickname1.setText(hd.getNickname());
							 Log.i("标签信息来一份", hd.getNickname()+"");
							 tag.setText(hd.getTag());
							 Log.i("头像图片来一张", hd.getPicture()+"");
							 // A date of "-" means there is no sign-up date, so the view is
							 // cleared instead of showing the dash.
							 if("-".equals(hd.getSingUpDate())){
								 singupdate.setText("");
							 }else{
								 singupdate.setText(hd.getSingUpDate());
								 Log.i("呵呵呵", hd.getSingUpDate()+"");
							 }
							// 报名数量
							try {
								// The count is read from the raw JSON, not from hd; e.g.
								// signUpTotal "5" shows "5人已报名". If the key is missing, the
								// exception is only printed and the label keeps its layout text.
								JSONObject jsonObject = new JSONObject(jsonStr);
								String signUpTotal = jsonObject
										.getString("signUpTotal");
								myfbHD_Information_bmrs.setText(signUpTotal
										+ "人已报名");
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Runs last, so the grid redraws with the people added to list_person
							// above.
							gridView_Adapter.notifyDataSetChanged();
					
					}
				});
	}

	public void back(View view) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hd_show_more2:
			// Same toggle as the description state: three lines when collapsed, no limit when
			// expanded, with the arrow and label swapped to match and mState updated.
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
		case R.id.my_yifabuhd_detailImg1:
			// Without a parsed entity the URL list is still empty, so the tap is ignored.
			// Otherwise the URL is passed as a Bundle extra named "bundle" that holds the key
			// "imageUrl".
			if (hd == null) {
				break;
			}
			Intent detailImgI1 = new Intent(
					getApplicationContext(),
					BigPictureActivity.class);
			Bundle b1 = new Bundle();
			b1.putString("imageUrl",
					yifaHDImgs.get(0));
			detailImgI1.putExtra("bundle", b1);
			startActivity(detailImgI1);
			break;
		case R.id.my_yifabuhd_detailImg2:
			// Index 1 matches the second filled slot; that slot is INVISIBLE when fewer than two
			// pictures exist.
			if (hd == null) {
				break;
			}
			Intent detailImgI2 = new Intent(
					getApplicationContext(),
					BigPictureActivity.class);
			Bundle b2 = new Bundle();
			b2.putString("imageUrl",
					yifaHDImgs.get(1));
			detailImgI2.putExtra("bundle", b2);
			startActivity(detailImgI2);
			break;
		case R.id.my_yifabuhd_detailImg3:
			// Index 2 matches the third slot, which is filled only when all three pictures are
			// present.
			if (hd == null) {
				break;
			}
			Intent detailImgI3 = new Intent(
					getApplicationContext(),
					BigPictureActivity.class);
			Bundle b3 = new Bundle();
			b3.putString("imageUrl",
					yifaHDImgs.get(2));
			detailImgI3.putExtra("bundle", b3);
			startActivity(detailImgI3);
			break;
		case R.id.myfbHD_Information_wyfb1: // 编辑点击事件
			if (hd == null) {
				break;
			}
			// 跳转
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					Add_HuoDongActivity.class);
			Bundle b = new Bundle();
			// The whole entity is passed as a Serializable extra under "hd" for the edit screen.
			b.putSerializable("hd", hd);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.myfbHD_Information_wyfb2:
			SharedPreferences sp = this.getSharedPreferences("user",
					MODE_PRIVATE);
			// Delete does not check hd, so the request can be sent before the details load; an
			// empty uid is used if none is stored.
			String uid = sp.getString("uid", "");

			HttpHelper.getJSONStr(
					PathUtils.MyHuoDong_shanchuHD(aid,
							uid), new CallBackJSONStr() {

						@Override
						public void getJSONStr(String jsonStr) {
							try {
								JSONObject jsonObject = new JSONObject(
										jsonStr);
								String type = jsonObject
										.getString("type");
								String msg = jsonObject.getString("msg");
								// Each known type shows the server's msg; only "1" also closes
								// this screen, while "0" and "2" keep it open. Any other type is
								// ignored, and a body without "type" or "msg" only prints the
								// JSONException.
								if (type.equals("0")) {
									Toast.makeText(
											getApplicationContext(),
											msg, Toast.LENGTH_SHORT).show();
								} else if (type.equals("1")) {
									Toast.makeText(
											getApplicationContext(),
											msg, Toast.LENGTH_SHORT).show();
									MyHDFaBuInformationActivity.this
											.finish();
								} else if (type.equals("2")) {
									Toast.makeText(
											getApplicationContext(),
											msg, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

}
