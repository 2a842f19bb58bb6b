/*
 * Shows the detail of one service requirement that is waiting to be accepted. The requirement
 * comes from a DaiJieShouEntity passed under "AllMessage". onCreate reads the requirement,
 * engineer and other ids from that entity and the logged-in uid from the "user" preferences, then
 * binds the views in initView. initData then fetches the requirement JSON, and its callback fills
 * the entity, the image array and the registrant grid, after which initMyView writes them into the
 * views. Image taps, the expand toggle and grid taps all depend on that fetched state, and a grid
 * tap hands the ids on to YiJieXuQiuTuiJianActivity and closes this screen.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.DaiJieShouEntity;
import com.telretra.itguwen.entity.XuQiuBaoMingInfoEntity;
import com.telretra.itguwen.entity.XuQiuInFoEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: the three description images and the expand/collapse row all
 * route to onClick.
 */
public class DJSFuWuXu_InformationActivity extends Activity implements View.OnClickListener {

	// 等待接收服务需求_详情页面
	private TextView textView_MyFuWuInfo_title;
	private TextView textView__MyFuWuInfo_money;
	private TextView textView_MyFuWuInfo_address;
	private TextView textView_MyFuWuInfo_time;
	private TextView textView_MyFuWuInfo_look;
	private TextView textView_MyFuWuInfo_Category;
	private TextView textView_MyFuWuInfo_starte_endtime;
	private TextView textView_MyFuWuInfo_Class;
	private ImageView img_touxiang_MyFuWuInfo_1, img_touxiang_MyFuWuInfo_2,
			img_touxiang_MyFuWuInfo_3;

	private TextView img_touxiang_MyFuWuInfo_name01,
			img_touxiang_MyFuWuInfo_name02, img_touxiang_MyFuWuInfo_name03;

	private TextView textView_MyFuWuInfo_Technology;
	private TextView textView_MyFuWuInfo_Service;
	private TextView textView_MyFuWuInfo_Description;// 详情

	private ImageView describeImageOne, describeImageTwo, describeImageThree;
	private LinearLayout requireImgLayout;
	private GridView gridView_MyFuWuInfo_MyListView;

	private String TAG = "info";
	/**
	 * Starts empty and is replaced from the passed entity in onCreate before the detail request
	 * uses it.
	 */
	private String rid = "";
	/**
	 * Logged-in user id from the "user" preferences; it is an empty string if none was stored, and
	 * it is still sent with the request and passed on from the grid.
	 */
	private String uid;

	/**
	 * Stays null until the detail response parses; onClick and the grid listener treat null as
	 * "data not ready".
	 */
	private XuQiuInFoEntity xuQiuInFoEntity;
	/**
	 * Backing list of the grid adapter; the detail callback only appends to it and never clears
	 * it.
	 */
	private List<XuQiuBaoMingInfoEntity> lists = new ArrayList<XuQiuBaoMingInfoEntity>();
	private MyCommonAdapter<XuQiuBaoMingInfoEntity> myCommonAdapter;
	/**
	 * The "requireImg" array of the response's "require" object; initMyView reads it, and the
	 * callback sets it before calling initMyView.
	 */
	private JSONArray requireImg;
	private String imgId;
	private String imgName;
	private String imgPicture;
	/**
	 * Picture URLs in response order; index i belongs to the i-th view in imgsViews, and onClick
	 * reads indices 0 to 2 by view.
	 */
	private ArrayList<String> detailImgs = new ArrayList<String>();
	private ArrayList<ImageView> imgsViews = new ArrayList<ImageView>();

	private DaiJieShouEntity daiJieShouEntity;

	String xrid;
	String did;

	private TextView textView_MyFuWuInfo_jfcg;
	private LinearLayout myxu_tuijianperson;
	private TextView no_tuijianperson;
	private LinearLayout myfwxq_jfcg_layout;
	String id;

	/**
	 * Set by the adapter's convert for each item it renders; a grid tap forwards whatever value
	 * the last render left.
	 */
	private String userProfileTag;

	private TextView mContentText;
	private TextView spread_or_shrink_up;
	private RelativeLayout mShowMore;
	private ImageView mImageSpread;
	private ImageView mImageShrinkUp;

	private Handler mHandler;

	/**
	 * Copied from the entity in initMyView and forwarded unchanged by a grid tap.
	 */
	String isfaqi;

	/**
	 * States of the description's expand toggle; onClick moves only between SHRINK_UP_STATE and
	 * SPREAD_STATE.
	 */
	private static final int SHOW_CONTENT_NONE_STATE = 0; // 内容都未展示的状态
	private static final int SHRINK_UP_STATE = 1; // 收起状态
	private static final int SPREAD_STATE = 2; // 展开状态

	/**
	 * 需求详情视频描述字段默认(初始)显示的最大行数
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	/**
	 * 当前状态
	 */

	private static int mState = SHRINK_UP_STATE;

	ImageView[] imgs = { describeImageOne, describeImageTwo, describeImageThree };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_djs_fu_wu_xu__information);

		mHandler = new Handler();
		// The launching intent must carry extras holding a DaiJieShouEntity under "AllMessage", or
		// these reads fail.
		Bundle b = getIntent().getExtras();
		daiJieShouEntity = (DaiJieShouEntity) b.getSerializable("AllMessage");
		rid = daiJieShouEntity.getRid();
		did = daiJieShouEntity.getDid();
		// The row's engineer is the one matched against registrants ("YQID" only holds the last
		// one invited on this device), and "user" gives the uid sent with the detail request.
		id = daiJieShouEntity.getUid();
		Log.e("88888", "+" + id);
		SharedPreferences sp1 = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		uid = sp1.getString("uid", "");
		Log.e(TAG, "rid=" + rid);
		Log.i(TAG, "uid=" + uid);
		// initView must run before initData, because the request callback writes into the views
		// and the adapter that initView creates.
		initView();
		initData();

		// Added after initView so the list holds the found views, in the same order as the
		// detailImgs indices.
		imgsViews.add(describeImageOne);
		imgsViews.add(describeImageTwo);
		imgsViews.add(describeImageThree);

	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		/**
		 * 内容资料展开、收起
		 */
		mContentText = (TextView) findViewById(R.id.djs_xq_text_content1);
		spread_or_shrink_up = (TextView) findViewById(R.id.djs_xq_spread_or_shrink_up1);
		mShowMore = (RelativeLayout) findViewById(R.id.djs_xq_show_more1);
		mImageSpread = (ImageView) findViewById(R.id.djs_xq_spread1);
		mImageShrinkUp = (ImageView) findViewById(R.id.djs_xq_shrink_up1);
		// A tap anywhere on the more/less row toggles the description in onClick.
		mShowMore.setOnClickListener(this);

		textView_MyFuWuInfo_title = (TextView) findViewById(R.id.textView_DJSFuWuInfo_title);
		textView__MyFuWuInfo_money = (TextView) findViewById(R.id.textView__DJSFuWuInfo_money);
		textView_MyFuWuInfo_address = (TextView) findViewById(R.id.textView_DJSFuWuInfo_address);
		textView_MyFuWuInfo_time = (TextView) findViewById(R.id.textView_DJSFuWuInfo_time);
		textView_MyFuWuInfo_look = (TextView) findViewById(R.id.textView_DJSFuWuInfo_look);
		textView_MyFuWuInfo_Category = (TextView) findViewById(R.id.textView_DJSFuWuInfo_Category);// 服务类别
		textView_MyFuWuInfo_starte_endtime = (TextView) findViewById(R.id.textView_DJSFuWuInfo_starte_endtime);
		textView_MyFuWuInfo_Class = (TextView) findViewById(R.id.textView_DJSFuWuInfo_Class);
		textView_MyFuWuInfo_Technology = (TextView) findViewById(R.id.textView_DJSFuWuInfo_Technology);
		myfwxq_jfcg_layout = (LinearLayout) findViewById(R.id.DJSfwxq_jfcg_layout);
		textView_MyFuWuInfo_Service = (TextView) findViewById(R.id.textView_DJSFuWuInfo_Service);

		describeImageOne = (ImageView) findViewById(R.id.djs_describeImageone1);
		describeImageTwo = (ImageView) findViewById(R.id.djs_describeImagetwo2);
		describeImageThree = (ImageView) findViewById(R.id.djs_describeImagethree3);
		requireImgLayout = (LinearLayout) findViewById(R.id.djs_requireImg1);
		describeImageOne.setOnClickListener(this);
		describeImageTwo.setOnClickListener(this);
		describeImageThree.setOnClickListener(this);

		myxu_tuijianperson = (LinearLayout) findViewById(R.id.myxu_tuijianperson);
		no_tuijianperson = (TextView) findViewById(R.id.no_tuijianperson);

		img_touxiang_MyFuWuInfo_1 = (ImageView) findViewById(R.id.img_touxiang_MyFuWuInfo_1);
		img_touxiang_MyFuWuInfo_name01 = (TextView) findViewById(R.id.img_touxiang_MyFuWuInfo_name01);
		textView_MyFuWuInfo_jfcg = (TextView) findViewById(R.id.djs_xq_jfcg);

		img_touxiang_MyFuWuInfo_2 = (ImageView) findViewById(R.id.img_touxiang_MyFuWuInfo_2);
		img_touxiang_MyFuWuInfo_name02 = (TextView) findViewById(R.id.img_touxiang_MyFuWuInfo_name02);
		img_touxiang_MyFuWuInfo_3 = (ImageView) findViewById(R.id.img_touxiang_MyFuWuInfo_3);
		img_touxiang_MyFuWuInfo_name03 = (TextView) findViewById(R.id.img_touxiang_MyFuWuInfo_name03);

		gridView_MyFuWuInfo_MyListView = (GridView) findViewById(R.id.gridView_DJSFuWuInfo_MyListView);

		// Renders each registrant into xqinfo_bm_item with nickname, sex and an avatar loaded from
		// its URL.
		myCommonAdapter = new MyCommonAdapter<XuQiuBaoMingInfoEntity>(
				getApplicationContext(), lists, R.layout.xqinfo_bm_item) {

			@Override
			public void convert(ViewHolder helper, XuQiuBaoMingInfoEntity item) {
				helper.setText(R.id.textView_xqinfo_nicheng_item,
						item.getNickname());
				// Sex code "0" shows 女, and any other value shows 男; getSex must not return null,
				// because equals is called on it.
				if (item.getSex().equals("0")) {
					helper.setText(R.id.textView_xqinfo_sex_item, "女");
				} else {
					helper.setText(R.id.textView_xqinfo_sex_item, "男");
				}
				helper.setImageByUrl(R.id.img_touxiang_xqinfo_item,
						item.getPicture());
				// Compared against the row's engineer (id), not the logged-in uid. Every registrant
				// listed is that engineer (YaoqingPerson keeps only them), so each item gives the same
				// tag.
				if (id.equals(item.getId())) {
					userProfileTag = "1";
				} else {
					userProfileTag = "0";
				}
			}

		};

		gridView_MyFuWuInfo_MyListView.setAdapter(myCommonAdapter);
		gridView_MyFuWuInfo_MyListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// the detail failed to parse: nothing to pass on yet
						if (xuQiuInFoEntity == null) {
							return;
						}
						// Opens the recommendation screen for the tapped registrant, forwarding
						// the requirement's price and title together with the request, engineer
						// and user ids.
						Intent intent = new Intent(getApplicationContext(),
								YiJieXuQiuTuiJianActivity.class);
						String personId = lists.get(position).getId();

						Bundle bundle = new Bundle();
						bundle.putString("tag", "WaitRequest");
						bundle.putString("isfaqi", isfaqi);
						Log.e("000000", isfaqi);
						bundle.putString("user", "3");
						bundle.putString("id", personId);
						bundle.putString("money", xuQiuInFoEntity.getPrice());
						bundle.putString("title", xuQiuInFoEntity.getTitle());
						bundle.putString("rid", rid);
						bundle.putString("did", did);

						bundle.putString("uid", uid);
						bundle.putString("userProfileTag", userProfileTag);
						intent.putExtra("bundle", bundle);
						startActivity(intent);
						// Finishing here removes this screen, so backing out of the next activity
						// does not return to it.
						finish();
					}
				});

	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Requests the detail for rid and uid. The callback reads the same string three ways: raw
		// JSON for the image array, parseToJson_MyxqInfo for the entity, and YaoqingPerson for the
		// registrants matched against id.
		HttpHelper.getJSONStr(PathUtils.MyXuQiuInformation(rid, uid),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
						Log.i(TAG, "---->" + jsonStr);
						try {
							// If "require" is missing, the exception is thrown before the entity
							// is parsed, so xuQiuInFoEntity stays null and the "暂无数据" toast shows.
							JSONObject json = new JSONObject(jsonStr);
							JSONObject require = json
									.getJSONObject("require");
							xuQiuInFoEntity = ParseToJSONUtils
									.parseToJson_MyxqInfo(jsonStr);
							// If the entity parsed but this key is missing, requireImg stays null
							// and initMyView hides the image row.
							requireImg = require.getJSONArray("requireImg");

							Log.i("**++__", requireImg.length() + "");

						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (xuQiuInFoEntity != null) {

							try {
								// A JSONException inside initMyView is caught here, so text fields
								// after the failing point keep their layout defaults.
								initMyView(xuQiuInFoEntity);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {

							Toast.makeText(getApplicationContext(), "暂无数据",
									Toast.LENGTH_SHORT).show();
						}
						// Registrants are loaded even when the detail failed, because this step
						// sits outside the null check; a null or empty list leaves the grid
						// unchanged.
						List<XuQiuBaoMingInfoEntity> xqbminfo_list = ParseToJSONUtils
								.YaoqingPerson(jsonStr, id);
						Log.e("%￥%￥%￥%1", jsonStr + "");
						Log.e("%￥%￥%￥%2", id + "");
						if (xqbminfo_list != null && xqbminfo_list.size() > 0) {
							lists.addAll(xqbminfo_list);
							myCommonAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	public void initMyView(XuQiuInFoEntity entity) throws JSONException {

		// One to three images choose how many views show. The whole image row is hidden when the
		// array is missing or empty.
		if (requireImg != null && requireImg.length() != 0) {

			// For example, two entries show views one and two and make the third INVISIBLE, so it
			// keeps its space. A length above three matches no branch and leaves the visibility as
			// laid out.
			if (requireImg.length() == 1) {
				describeImageOne.setVisibility(View.VISIBLE);
				describeImageTwo.setVisibility(View.INVISIBLE);
				describeImageThree.setVisibility(View.INVISIBLE);
			}
			if (requireImg.length() == 2) {
				describeImageOne.setVisibility(View.VISIBLE);
				describeImageTwo.setVisibility(View.VISIBLE);
				describeImageThree.setVisibility(View.INVISIBLE);
			}
			if (requireImg.length() == 3) {
				describeImageOne.setVisibility(View.VISIBLE);
				describeImageTwo.setVisibility(View.VISIBLE);
				describeImageThree.setVisibility(View.VISIBLE);
			}
			// Only imgPicture is kept for display, while imgId and imgName are read into fields
			// and logged. getString throws for a missing key, which ends initMyView and reaches
			// the callback's catch.
			for (int i = 0; i < requireImg.length(); i++) {
				JSONObject object = requireImg.getJSONObject(i);
				imgId = object.getString("imgId");
				Log.i("imgID***", imgId + "");
				imgName = object.getString("imgName");
				imgPicture = object.getString("imgPicture");
				Log.i("imgPicture***", imgPicture + "");
				detailImgs.add(imgPicture);
				Log.i("__++__", detailImgs.size() + "");
			}

			// Images load only when there are no more URLs than views; with four URLs, none is
			// displayed.
			if (detailImgs.size() <= imgsViews.size()) {
				Log.i("+_+_+", detailImgs.size() + "");
				for (int i = 0; i < detailImgs.size(); i++) {
					HttpHelper.getBitmapUtils(getApplicationContext()).display(
							imgsViews.get(i), detailImgs.get(i));

				}
			}

		} else {
			requireImgLayout.setVisibility(View.GONE);
		}

		// Stored for the grid tap, which forwards it to the next screen.
		isfaqi = entity.getIsFaQi();
		Log.e("**fdsadsa*", isfaqi + "");
		textView_MyFuWuInfo_title.setText(entity.getTitle());
		// For example, a price of "200" reads "￥200元".
		textView__MyFuWuInfo_money.setText("￥" + entity.getPrice() + "元");
		textView_MyFuWuInfo_address.setText(entity.getCityID());
		textView_MyFuWuInfo_time.setText(entity.getPubTime());
		textView_MyFuWuInfo_look.setText("浏览量：" + entity.getBrowNum());
		textView_MyFuWuInfo_Category.setText(entity.getTypename());
		textView_MyFuWuInfo_starte_endtime.setText(entity.getStartTime()
				+ "--" + entity.getEndTime());

		// Any value other than "1" or "2", such as "3" or an empty string, falls through to 高级工程师.
		if (entity.getSkillLevel().equals("1")) {
			textView_MyFuWuInfo_Class.setText("初级工程师");
		} else {
			if (entity.getSkillLevel().equals("2")) {
				textView_MyFuWuInfo_Class.setText("中级工程师");
			} else {
				textView_MyFuWuInfo_Class.setText("高级工程师");
			}
		}
		textView_MyFuWuInfo_Technology.setText(entity.getKeySkill());
		// "均可" is shown as "远程或现场"; other service types are shown as they are.
		if ("均可".equals(entity.getServType())) {

			textView_MyFuWuInfo_Service.setText("远程或现场");
		} else {
			textView_MyFuWuInfo_Service.setText(entity.getServType());
		}
		// An empty detail gets a placeholder so the expandable text is never blank; getRequDetail
		// must not return null.
		if (entity.getRequDetail().equals("")) {
			mContentText.setText("暂无需求详情描述");
		} else {
			mContentText.setText(entity.getRequDetail());
		}

		// With no hand-over content, the whole hand-over row is hidden instead of showing an empty
		// label.
		if (entity.getHandOver().equals("")) {
			myfwxq_jfcg_layout.setVisibility(View.GONE);
		} else {
			textView_MyFuWuInfo_jfcg.setText(entity.getHandOver());
		}

	}

	/**
	 * Closes the screen; the View parameter fits the signature of a handler named by a layout's
	 * onClick attribute.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Before the detail arrives there is nothing to open or expand yet.
		if (xuQiuInFoEntity == null) {
			return;
		}
		switch (v.getId()) {

		// Each image opens BigPictureActivity with the URL at the same index in detailImgs; that
		// index must exist, so a tapped view needs the response to hold at least that many images.
		case R.id.djs_describeImageone1:
			Intent intent1 = new Intent(getApplicationContext(),
					BigPictureActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("imageUrl", detailImgs.get(0));
			intent1.putExtra("bundle", bundle1);
			startActivity(intent1);
			break;
		case R.id.djs_describeImagetwo2:
			Intent intent2 = new Intent(getApplicationContext(),
					BigPictureActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("imageUrl", detailImgs.get(1));
			intent2.putExtra("bundle", bundle2);
			startActivity(intent2);
			break;
		case R.id.djs_describeImagethree3:
			Intent intent3 = new Intent(getApplicationContext(),
					BigPictureActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putString("imageUrl", detailImgs.get(2));
			intent3.putExtra("bundle", bundle3);
			startActivity(intent3);
			break;
		case R.id.djs_xq_show_more1:
			Log.i("**&*&*&", "0909080");
			// mState is static, so the toggle state is shared by every instance of this screen and
			// outlives a finished one. A new screen can therefore start in SPREAD_STATE, and its
			// first tap then collapses the text.
			if (mState == SPREAD_STATE) {
				// "收起"按钮被点击以后
				mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				mContentText.requestLayout();
				mImageShrinkUp.setVisibility(View.GONE);
				mImageSpread.setVisibility(View.VISIBLE);
				spread_or_shrink_up.setText("更多");
				mState = SHRINK_UP_STATE;
			} else if (mState == SHRINK_UP_STATE) {
				// "展开"按钮被点击以后
				mContentText.setMaxLines(Integer.MAX_VALUE);
				mContentText.requestLayout();
				mImageShrinkUp.setVisibility(View.VISIBLE);
				mImageSpread.setVisibility(View.GONE);
				spread_or_shrink_up.setText("收起");
				mState = SPREAD_STATE;

			}
			break;

		default:
			break;
		}

	}
}
