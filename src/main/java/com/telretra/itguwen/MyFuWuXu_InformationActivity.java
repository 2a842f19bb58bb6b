/*
 * Shows one posted request, identified by the "listid" extra, to the user whose uid is stored in
 * the "user" preferences. initView binds the views and the sign-up grid adapter. initData sends
 * one request, and its callback fills the text fields through initMyView, up to three
 * recommendation slots and the sign-up grid. The click handlers open the image viewer, a
 * recommendation or sign-up profile, the edit screen or the delete request. They read
 * xuQiuInFoEntity, detailImgs, myxqxtInfo_list and lists, which only the callback fills, so most
 * of them return early until the detail has loaded.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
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
import com.telretra.itguwen.entity.XuQiuBaoMingInfoEntity;
import com.telretra.itguwen.entity.XuQiuInFoEntity;
import com.telretra.itguwen.entity.XuQiu_XiTongInfoEntity;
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
 * Acts as the click listener for the expand row, the three description images and the three
 * recommendation slots; onClick tells them apart by view id.
 */
public class MyFuWuXu_InformationActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Copied from the loaded detail in initMyView and forwarded to the sign-up profile screen
	 * under "isfaqi"; it stays null until a detail has been shown.
	 */
	String isfaqi;
	/**
	 * Image array of the "require" object from the latest response; initData assigns it before
	 * calling initMyView, which reads it.
	 */
	private JSONArray requireImg;
	private ImageView describeImageOne,describeImageTwo,describeImageThree;// 需求图片
	private String imgId,imgName,imgPicture;
	private LinearLayout requireImgLayout;
	private TextView mContentText, spread_or_shrink_up;

	private Handler mHandler;
	private RelativeLayout mShowMore, system_describe_layout;

	private ImageView mImageSpread, mImageShrinkUp;
	private String TAG = "info";
	/**
	 * Request id taken from the "listid" extra; it is sent with the detail and delete requests and
	 * forwarded to every profile screen.
	 */
	private String rid = "";
	private String uid;
	private TextView no_tuijianperson;
	private TextView textView_MyFuWuInfo_title;
	private TextView textView_MyFuWuInfo_address;
	private TextView textView_MyFuWuInfo_time;
	private TextView textView_MyFuWuInfo_look;
	private TextView textView_MyFuWuInfo_Category;
	private TextView textView_MyFuWuInfo_starte_endtime;
	private TextView textView_MyFuWuInfo_Class;
	private TextView textView_MyFuWuInfo_Technology;
	private TextView textView_MyFuWuInfo_Service;
	private TextView textView_MyFuWuInfo_yjperson;
	private TextView textView_MyFuWuInfo_yijierenshu;
	private TextView textView_MyFuWuInfo_chang;
	private TextView textView_MyFuWuInfo_delete;
	private LinearLayout myxu_tuijianperson;

	private TextView textView_MyFuWuInfo_Description;
	private XuQiuInFoEntity xuQiuInFoEntity;

	List<XuQiu_XiTongInfoEntity> myxqxtInfo_list;

	/**
	 * Backing list of the sign-up grid; the adapter holds this same instance, so the list is
	 * refilled in place and never reassigned.
	 */
	private List<XuQiuBaoMingInfoEntity> lists = new ArrayList<XuQiuBaoMingInfoEntity>();
	private GridView gridView_MyFuWuInfo_MyListView;

	private MyCommonAdapter<XuQiuBaoMingInfoEntity> myCommonAdapter;

	private ImageView img_touxiang_MyFuWuInfo_1;
	private ImageView img_touxiang_MyFuWuInfo_2;
	private ImageView img_touxiang_MyFuWuInfo_3;

	private TextView img_touxiang_MyFuWuInfo_name01;
	private TextView img_touxiang_MyFuWuInfo_name02;
	private TextView img_touxiang_MyFuWuInfo_name03;

	private String nickname01;
	private String nickname02;
	private String nickname03;
	private TextView textView_MyFuWuInfo_jfcg;
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	/**
	 * Static, so the expanded or collapsed state of the description is shared by every instance of
	 * this screen and survives closing and reopening it in the same process.
	 */
	private static int mState = SHRINK_UP_STATE;
	private LinearLayout layout_xqxx_xt_Introduction01;
	private LinearLayout layout_xqxx_xt_Introduction02;
	private LinearLayout layout_xqxx_xt_Introduction03;

	private LinearLayout myfwxq_jfcg_layout;
	String tag;
	/**
	 * Picture URLs of the description images in response order; onClick opens index 0, 1 or 2, so
	 * tapping an image needs that many entries.
	 */
	private ArrayList<String> detailImgs = new ArrayList<String>(); // 需求图片
	/**
	 * Views that show those URLs, matched to detailImgs by index.
	 */
	private ArrayList<ImageView> imgsViews = new ArrayList<ImageView>();
	ImageView imgs[] = {describeImageOne,describeImageTwo,describeImageThree
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fu_wu_xu__information);
		mHandler = new Handler();
		// rid and tag come from the launching intent; uid is the logged-in user's id and is empty
		// when the preference is absent.
		rid = getIntent().getStringExtra("listid");
		tag=getIntent().getStringExtra("tag");
		uid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
		Log.e(TAG, "rid=" + rid);
		Log.i(TAG, "uid=" + uid);
		initView();
		initData();
		// Added after initView, because these fields are null until initView looks the views up;
		// the response handled by initData reads imgsViews.
		imgsViews.add(describeImageOne);
		imgsViews.add(describeImageTwo);
		imgsViews.add(describeImageThree);
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so a fresh launch binds the views, sends the
		// detail request and appends the three image views twice; the clears in the callback and
		// in initMyView keep the shown data from doubling.
		initView();
		initData();
		imgsViews.add(describeImageOne);
		imgsViews.add(describeImageTwo);
		imgsViews.add(describeImageThree);
		super.onResume();
	}

	/**
	 * 初始化布局
	 */
	public void initView() {
		mContentText = (TextView) findViewById(R.id.xq_text_content1);
		spread_or_shrink_up = (TextView) findViewById(R.id.xq_spread_or_shrink_up1);
		mShowMore = (RelativeLayout) findViewById(R.id.xq_show_more1);
		mImageSpread = (ImageView) findViewById(R.id.xq_spread1);
		mImageShrinkUp = (ImageView) findViewById(R.id.xq_shrink_up1);
		// Expanding and collapsing the description is handled by the xq_show_more1 case in
		// onClick.
		mShowMore.setOnClickListener(this);
		textView_MyFuWuInfo_title = (TextView) findViewById(R.id.textView_MyFuWuInfo_title);
		textView__MyFuWuInfo_money = (TextView) findViewById(R.id.textView__MyFuWuInfo_money);
		textView_MyFuWuInfo_address = (TextView) findViewById(R.id.textView_MyFuWuInfo_address);
		textView_MyFuWuInfo_time = (TextView) findViewById(R.id.textView_MyFuWuInfo_time);
		textView_MyFuWuInfo_look = (TextView) findViewById(R.id.textView_MyFuWuInfo_look);
		textView_MyFuWuInfo_Category = (TextView) findViewById(R.id.textView_MyFuWuInfo_Category);
		textView_MyFuWuInfo_starte_endtime = (TextView) findViewById(R.id.textView_MyFuWuInfo_starte_endtime);
		textView_MyFuWuInfo_Class = (TextView) findViewById(R.id.textView_MyFuWuInfo_Class);
		textView_MyFuWuInfo_Technology = (TextView) findViewById(R.id.textView_MyFuWuInfo_Technology);
		myfwxq_jfcg_layout = (LinearLayout) findViewById(R.id.myfwxq_jfcg_layout); 
		textView_MyFuWuInfo_Service = (TextView) findViewById(R.id.textView_MyFuWuInfo_Service);
		textView_MyFuWuInfo_yijierenshu = (TextView) findViewById(R.id.yijierenshu);
		describeImageOne = (ImageView) findViewById(R.id.describeImageone1);
		describeImageTwo = (ImageView) findViewById(R.id.describeImagetwo2);
		describeImageThree = (ImageView) findViewById(R.id.describeImagethree3);
		requireImgLayout = (LinearLayout) findViewById(R.id.requireImg1);
		describeImageOne.setOnClickListener(this);
		describeImageTwo.setOnClickListener(this);
		describeImageThree.setOnClickListener(this);

		myxu_tuijianperson = (LinearLayout) findViewById(R.id.myxu_tuijianperson);
		no_tuijianperson = (TextView) findViewById(R.id.no_tuijianperson);
		system_describe_layout = (RelativeLayout) findViewById(R.id.system_describe_layout);

		layout_xqxx_xt_Introduction01 = (LinearLayout) findViewById(R.id.layout_xqxx_xt_Introduction01);
		img_touxiang_MyFuWuInfo_1 = (ImageView) findViewById(R.id.img_touxiang_MyFuWuInfo_1);
		img_touxiang_MyFuWuInfo_name01 = (TextView) findViewById(R.id.img_touxiang_MyFuWuInfo_name01);
		textView_MyFuWuInfo_jfcg = (TextView) findViewById(R.id.xq_jfcg);

		layout_xqxx_xt_Introduction01.setOnClickListener(this);
		layout_xqxx_xt_Introduction02 = (LinearLayout) findViewById(R.id.layout_xqxx_xt_Introduction02);
		img_touxiang_MyFuWuInfo_2 = (ImageView) findViewById(R.id.img_touxiang_MyFuWuInfo_2);
		img_touxiang_MyFuWuInfo_name02 = (TextView) findViewById(R.id.img_touxiang_MyFuWuInfo_name02);
		layout_xqxx_xt_Introduction02.setOnClickListener(this);
		layout_xqxx_xt_Introduction03 = (LinearLayout) findViewById(R.id.layout_xqxx_xt_Introduction03);
		img_touxiang_MyFuWuInfo_3 = (ImageView) findViewById(R.id.img_touxiang_MyFuWuInfo_3);
		img_touxiang_MyFuWuInfo_name03 = (TextView) findViewById(R.id.img_touxiang_MyFuWuInfo_name03);
		layout_xqxx_xt_Introduction03.setOnClickListener(this);
		textView_MyFuWuInfo_yjperson = (TextView) findViewById(R.id.textView_MyFuWuInfo_yjperson);

		gridView_MyFuWuInfo_MyListView = (GridView) findViewById(R.id.gridView_MyFuWuInfo_MyListView);
		// The adapter renders each sign-up in lists with the xqinfo_bm_item row layout.
		myCommonAdapter = new MyCommonAdapter<XuQiuBaoMingInfoEntity>(
				getApplicationContext(), lists, R.layout.xqinfo_bm_item) {

			@Override
			public void convert(ViewHolder helper, XuQiuBaoMingInfoEntity item) {
				helper.setText(R.id.textView_xqinfo_nicheng_item,
						item.getNickname());
				// Sex "0" shows 女; any other value, including empty, shows 男.
				if (item.getSex().equals("0")) {
					helper.setText(R.id.textView_xqinfo_sex_item, "女");
				} else {
					helper.setText(R.id.textView_xqinfo_sex_item, "男");
				}
				helper.setImageByUrl(R.id.img_touxiang_xqinfo_item,
						item.getPicture());
				// Runs for every bound row, so the field ends up holding the result for whichever
				// row was bound last; the item click computes its own value instead.
				if (uid.equals(item.getId())) {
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
						Intent intent = new Intent(getApplicationContext(),
								YiJieXuQiuTuiJianActivity.class);
						// position indexes lists directly, which matches the grid because the
						// adapter is backed by the same list.
						String id2 = lists.get(position).getId();
						Bundle bundle = new Bundle();
						bundle.putString("isfaqi", isfaqi);
						bundle.putString("tag", "publishRequest");
						bundle.putString("user", "2");
						bundle.putString("id", id2);
						Log.e("111111+isfaqi",isfaqi+"");
						// xuQiuInFoEntity is loaded, checked above.
						bundle.putString("money",xuQiuInFoEntity.getPrice());
						bundle.putString("title",xuQiuInFoEntity.getTitle());
						bundle.putString("rid", rid);
						bundle.putString("uid", uid);
						// the tapped sign-up's own tag, not the last one the grid bound
						bundle.putString("userProfileTag", uid.equals(id2) ? "1" : "0");
						intent.putExtra("bundle", bundle);
						startActivity(intent);
						// This screen closes after launching the profile, so going back from the
						// profile skips it.
						finish();
					}

				});
		textView_MyFuWuInfo_chang = (TextView) findViewById(R.id.textView_MyFuWuInfo_chang);
		textView_MyFuWuInfo_delete = (TextView) findViewById(R.id.textView_MyFuWuInfo_delete);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// One request returns the detail, its images, the recommendations and the sign-ups; the
		// callback reads all four from the same JSONStr.
		HttpHelper.getJSONStr(
				PathUtils.MyXuQiuInformation(rid, uid),
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String JSONStr) {
						Log.i(TAG, "---->" + JSONStr);
						try {
							// A missing "require" object or "requireImg" array throws here and
							// skips the assignments after it, so xuQiuInFoEntity and requireImg
							// keep whatever an earlier load set (null on the first load).
							JSONObject json = new JSONObject(JSONStr);
							JSONObject require=json.getJSONObject("require");
							
							xuQiuInFoEntity = ParseToJSONUtils
									.parseToJson_MyxqInfo(JSONStr);
							Log.e("*&*&*&*&*&*",JSONStr);
							requireImg=require.getJSONArray("requireImg");
							Log.i("**++__", requireImg.length()+"");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// Without an entity none of the detail fields are filled and a 暂无数据 toast
						// shows; the recommendation and sign-up parts below are still parsed.
						if (xuQiuInFoEntity != null) {
							try {
								initMyView(xuQiuInFoEntity);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(getApplicationContext(), "暂无数据",
									Toast.LENGTH_SHORT).show();
						}
						myxqxtInfo_list = ParseToJSONUtils
								.parseToJson_MyxqxtInfo(JSONStr);
						// An empty or unparsed recommendation list replaces the recommendation row
						// with the no_tuijianperson message.
						if (myxqxtInfo_list == null || myxqxtInfo_list.size() == 0) {
							myxu_tuijianperson.setVisibility(View.GONE);
							no_tuijianperson.setVisibility(View.VISIBLE);
						}
						if (myxqxtInfo_list != null && myxqxtInfo_list.size() > 0) {
							for (int i = 0; i < myxqxtInfo_list.size(); i++) {

								// Slots fill by index, and each step hides the slots after it.
								// With two entries, i = 0 hides slots two and three, then i = 1
								// shows slot two, so slot three stays invisible. Entries past the
								// third are ignored.
								if (i == 0) {
									layout_xqxx_xt_Introduction02
											.setVisibility(View.INVISIBLE);
									layout_xqxx_xt_Introduction03
											.setVisibility(View.INVISIBLE);
									nickname01 = myxqxtInfo_list.get(i)
											.getNickname();

									img_touxiang_MyFuWuInfo_name01
											.setText(nickname01);
									HttpHelper
											.getBitmapUtils(getApplicationContext())
											.display(
											img_touxiang_MyFuWuInfo_1,
											myxqxtInfo_list.get(i).getPicture());
								} else if (i == 1) {
									layout_xqxx_xt_Introduction02
											.setVisibility(View.VISIBLE);
									layout_xqxx_xt_Introduction03
											.setVisibility(View.INVISIBLE);
									nickname02 = myxqxtInfo_list.get(i)
											.getNickname();
									img_touxiang_MyFuWuInfo_name02
											.setText(nickname02);
									HttpHelper
											.getBitmapUtils(getApplicationContext())
											.display(
											img_touxiang_MyFuWuInfo_2,
											myxqxtInfo_list.get(i).getPicture());
								} else if (i == 2) {
									layout_xqxx_xt_Introduction03
											.setVisibility(View.VISIBLE);
									nickname03 = myxqxtInfo_list.get(i)
											.getNickname();
									img_touxiang_MyFuWuInfo_name03.setText(nickname03);
									HttpHelper
											.getBitmapUtils(getApplicationContext())
											.display(
											img_touxiang_MyFuWuInfo_3,
											myxqxtInfo_list.get(i).getPicture());
								}
							}
						}

						List<XuQiuBaoMingInfoEntity> xqbminfo_list = ParseToJSONUtils
								.parseToJson_MyxqbmInfo(JSONStr);
						// An empty sign-up result leaves both counts and the grid as they were;
						// with five sign-ups, both counts read 5人已报名.
						if (xqbminfo_list != null && xqbminfo_list.size() > 0) {
							textView_MyFuWuInfo_yjperson.setText(xqbminfo_list
									.size() + "人已报名");
							Log.i("已经认输",xqbminfo_list
									.size()+"");
							textView_MyFuWuInfo_yijierenshu.setText(xqbminfo_list.size()
									+ "人已报名");
							Log.i("已经++__",xqbminfo_list
									.size()+"");
							// 每次加载都会重新请求，先清空旧数据以免重复
							lists.clear();
							lists.addAll(xqbminfo_list);
							myCommonAdapter.notifyDataSetChanged();
						}

					}
				});

	}

	/**
	 * 加载未显示的布局
	 * 
	 * @param xuQiuInFoEntity 需求详情数据
	 * @throws JSONException 
	 */
	public void initMyView(XuQiuInFoEntity xuQiuInFoEntity) throws JSONException {
		// Needs requireImg to be set by initData; without it the row is hidden as for none. Visibility
		// is set only for 1, 2 or 3 images; any other count leaves it as it was. INVISIBLE keeps the
		// row's spacing.
		if(requireImg!=null&&requireImg.length()!=0){
			if (requireImg.length()==1) {
				describeImageOne
						.setVisibility(View.VISIBLE);
				describeImageTwo
						.setVisibility(View.INVISIBLE);
				describeImageThree
						.setVisibility(View.INVISIBLE);
			}
			
			if (requireImg.length()==2) {
				describeImageOne
						.setVisibility(View.VISIBLE);
				describeImageTwo
						.setVisibility(View.VISIBLE);
				describeImageThree
						.setVisibility(View.INVISIBLE);
			}
			if (requireImg.length()==3) {
				describeImageOne
						.setVisibility(View.VISIBLE);
				describeImageTwo
						.setVisibility(View.VISIBLE);
				describeImageThree
						.setVisibility(View.VISIBLE);
			}
			
			// 重新加载时清空旧图片地址
			detailImgs.clear();
			// getString throws JSONException when imgId, imgName or imgPicture is missing; that
			// ends initMyView before the text fields below are set, and initData catches and
			// prints the exception.
			for (int i = 0; i < requireImg.length(); i++) {
				JSONObject json = requireImg.getJSONObject(i);
				imgId = json.getString("imgId");
				Log.i("imgID***",imgId+"");
				imgName = json.getString("imgName");
				imgPicture = json.getString("imgPicture");
				Log.i("imgPicture***",imgPicture+"");
				detailImgs.add(imgPicture);
				Log.i("__++__",detailImgs.size()+"");
			}
			//加载图片
			if(detailImgs.size()<=imgsViews.size()){
				Log.i("+_+_+", detailImgs.size()+"");
			// Runs only when there are no more URLs than image views. With two URLs, views 0 and 1
			// load, and the third view is left untouched but invisible.
			for (int i = 0; i < detailImgs.size(); i++) {
				HttpHelper.getBitmapUtils(getApplicationContext()).display(imgsViews.get(i), detailImgs.get(i));
			}
			}
		}else{
			requireImgLayout.setVisibility(View.GONE);
		}
		// Read here so that the sign-up grid click can forward it.
		isfaqi=xuQiuInFoEntity.getIsFaQi();
		Log.e("**fdsadsa*",isfaqi+"");
		textView_MyFuWuInfo_title.setText(xuQiuInFoEntity.getTitle());
		// A price of 200 shows as ￥200元.
		textView__MyFuWuInfo_money.setText("￥" + xuQiuInFoEntity.getPrice()
				+ "元");
		textView_MyFuWuInfo_address.setText(xuQiuInFoEntity.getCityID());
		textView_MyFuWuInfo_time.setText(xuQiuInFoEntity.getPubTime());
		textView_MyFuWuInfo_look.setText("浏览量：" + xuQiuInFoEntity.getBrowNum());
		textView_MyFuWuInfo_Category.setText(xuQiuInFoEntity.getTypename());
		textView_MyFuWuInfo_starte_endtime.setText(xuQiuInFoEntity
				.getStartTime() + "--" + xuQiuInFoEntity.getEndTime());
		// Skill level "1" shows 初级工程师 and "2" shows 中级工程师; every other value, including empty,
		// falls through to 高级工程师.
		if (xuQiuInFoEntity.getSkillLevel().equals("1")) {
			textView_MyFuWuInfo_Class.setText("初级工程师");
		} else if (xuQiuInFoEntity.getSkillLevel().equals("2")) {
			textView_MyFuWuInfo_Class.setText("中级工程师");
		} else {
			textView_MyFuWuInfo_Class.setText("高级工程师");
		}
		
		textView_MyFuWuInfo_Technology.setText(xuQiuInFoEntity.getKeySkill());
		// "均可" is shown as "远程或现场"; any other service type is shown as it is.
		if ("均可".equals(xuQiuInFoEntity.getServType())) {
			textView_MyFuWuInfo_Service.setText("远程或现场");
		} else {
			textView_MyFuWuInfo_Service.setText(xuQiuInFoEntity.getServType());
		}
		// An empty detail shows placeholder text, while an empty handover hides its whole row.
		if (xuQiuInFoEntity.getRequDetail().equals("")) {
			mContentText.setText("暂无需求详情描述");
		} else {
			mContentText.setText(xuQiuInFoEntity.getRequDetail());
		}
		if (xuQiuInFoEntity.getHandOver().equals("")) {
			myfwxq_jfcg_layout.setVisibility(View.GONE);
		} else {
			textView_MyFuWuInfo_jfcg.setText(xuQiuInFoEntity.getHandOver());
		}

	}

	/**
	 * 点击返回 ，关闭当前Activity
	 * 
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * Chooses edit or delete by the clicked view's id; any other id does nothing.
	 */
	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.textView_MyFuWuInfo_chang:
			Intent intent = new Intent(getApplicationContext(),
					Add_FuWuXuQiu.class);
			Bundle bundle = new Bundle();
			// The whole detail entity goes to the edit screen as a Serializable under "info"; it
			// is null if the detail never loaded.
			bundle.putSerializable("info", xuQiuInFoEntity);
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		case R.id.textView_MyFuWuInfo_delete:
			HttpHelper.getJSONStr(PathUtils.MyXuQiu_delete(rid), new CallBackJSONStr() {
				
				@Override
				public void getJSONStr(String JSONStr) {
					JSONObject json;
					try {
						json = new JSONObject(JSONStr);
						String type = json.getString("type");
						// Any type other than "0" counts as success, so a toast shows and this
						// screen closes; type "0" or an unparsable reply leaves the screen open
						// with no message.
						if (!type.equals("0")) {
							Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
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

	/**
	 * Written by the adapter's convert for each bound row.
	 */
	private String userProfileTag;
	private TextView textView__MyFuWuInfo_money;

	@Override
	public void onClick(View v) {
		// Shared by the first and third recommendation cases; it stays null when no
		// recommendations were parsed.
		String id=null;
		// Before the detail arrives, or when it failed to parse, there is nothing to open yet.
		if (xuQiuInFoEntity == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.describeImageone1:
			Intent intent1 = new Intent(getApplicationContext(), BigPictureActivity.class);
			Bundle bundle1 = new Bundle();
			// Index 0 exists only after initMyView has collected at least one URL.
			bundle1.putString("imageUrl", detailImgs.get(0));
			intent1.putExtra("bundle", bundle1);
			startActivity(intent1);
			
			break;
		case R.id.describeImagetwo2:
			Intent intent2 = new Intent(getApplicationContext(), BigPictureActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("imageUrl", detailImgs.get(1));
			intent2.putExtra("bundle", bundle2);
			startActivity(intent2);
			
			break;
		case R.id.describeImagethree3:
			Intent intent3 = new Intent(getApplicationContext(), BigPictureActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putString("imageUrl", detailImgs.get(2));
			intent3.putExtra("bundle", bundle3);
			startActivity(intent3);
			
			break;
		case R.id.layout_xqxx_xt_Introduction01:
			Intent intent = new Intent(getApplicationContext(),
					YiJieXuQiuTuiJianActivity.class);
			if (myxqxtInfo_list != null && myxqxtInfo_list.size() > 0) {
				// The slot picks the list entry: slot one is entry 0, slot two is entry 1 and slot
				// three is entry 2.
				id = myxqxtInfo_list.get(0).getId();
			}
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("title", xuQiuInFoEntity.getTitle());
			bundle.putString("rid", rid);
			bundle.putString("uid", uid);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		case R.id.layout_xqxx_xt_Introduction02:
			Intent intent02 = new Intent(getApplicationContext(),
					YiJieXuQiuTuiJianActivity.class);
			String id02 = null;
			if (myxqxtInfo_list != null && myxqxtInfo_list.size() > 0) {
				id02 = myxqxtInfo_list.get(1).getId();
			}
			Bundle bundle02 = new Bundle();
			bundle02.putString("id", id02);
			bundle02.putString("title", xuQiuInFoEntity.getTitle());
			bundle02.putString("rid", rid);
			bundle02.putString("uid", uid);
			intent02.putExtra("bundle", bundle02);
			startActivity(intent02);
			break;
		case R.id.layout_xqxx_xt_Introduction03:
			Intent intent03 = new Intent(getApplicationContext(),
					YiJieXuQiuTuiJianActivity.class);
			if (myxqxtInfo_list != null && myxqxtInfo_list.size() > 0) {
				id = myxqxtInfo_list.get(2).getId();
			}
			Bundle bundle03 = new Bundle();
			bundle03.putString("id", id);
			bundle03.putString("title", xuQiuInFoEntity.getTitle());
			bundle03.putString("rid", rid);
			bundle03.putString("uid", uid);
			intent03.putExtra("bundle", bundle03);
			startActivity(intent03);
			break;
		case R.id.xq_show_more1:
			Log.i("**&*&*&","0909080");
			// 在折叠与展开需求详情之间切换
			if (mState == SPREAD_STATE) {
				// Collapsing limits the description to VIDEO_CONTENT_DESC_MAX_LINE (three) lines,
				// shows the spread icon and relabels the toggle 更多.
				mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				mContentText.requestLayout();
				mImageShrinkUp.setVisibility(View.GONE);
				mImageSpread.setVisibility(View.VISIBLE);
				spread_or_shrink_up.setText("更多");
				mState = SHRINK_UP_STATE;
			} else if (mState == SHRINK_UP_STATE) {
				// Expanding removes the line limit by using Integer.MAX_VALUE and relabels the
				// toggle 收起.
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
