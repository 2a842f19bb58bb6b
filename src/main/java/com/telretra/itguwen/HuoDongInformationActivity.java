/*
 * Shows one activity's details, signs the current user up for it, and shares a link to it.
 * onCreate reads the activity id from the launching Intent and the logged-in uid from the "user"
 * preferences, then initView binds the views and adapters. Each onResume clears the participant
 * list and calls initData, which downloads the details and parses them into hd. From that data it
 * fills the text fields, the participant grid and three detail images, and picks the sign-up
 * button state. Click handlers need hd loaded before they can open the organiser's profile or
 * share. Sharing first shortens the link through ChangeSortUrlAsynsTask, whose onSuccess callback
 * opens the share dialog.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telretra.itguwen.adapter.GridView_Person_Adapter;
import com.telretra.itguwen.adapter.TopViewPager_adapter;
import com.telretra.itguwen.entity.HDInformationEntity;
import com.telretra.itguwen.entity.Person;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.ChangeSortUrlAsynsTask;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back, share, organiser-avatar and expand views, as the
 * grid's item listener, and as the link-shortening task's result listener.
 */
public class HuoDongInformationActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,ChangeSortUrlAsynsTask.OnSendSMSListner{
	
	private String TAG = "info";
	//活动id
	private String id = "";
	// 文件夹
	private ImageView hd_Information_file,hd_Information_back;
	// 活动标题
	private TextView hd_Information_title;
	// GridView
	private GridView hd_Information_MyGridView;
	// 活动时间
	private TextView hd_Information_time;
	// 活动地址
	private TextView hd_Information_address;
	// 主办方昵称
	private TextView zbfName;
	// 活动收费
	private TextView hd_Information_money;
	// 联系人
	private TextView hd_Information_name;
	// 联系电话
	private TextView hd_Information_phone;
	// 标签
	private TextView hd_Information_biaoqian;
	// 报名人数
	private TextView hd_Information_number;
	// 开始报名时间
	private TextView bm_Information_time;
	// 我要报名
	private Button hd_Information_wyfb;
	// 广告栏
	private ViewPager hd_Information_myviewpager;
	// 活动招募人数
	private TextView hd_Information_person;
	// 数据
	private List<View> list_image = new ArrayList<View>();
	// 数据
	private List<Person> list_person = new ArrayList<Person>();
	// Adapter
	private TopViewPager_adapter topViewPager_adapter;
	// Adapter
	private GridView_Person_Adapter gridView_Adapter;
	// 没有数据
	private TextView hd_Information_empty;
	// 获取活动基本信息实体类
	private HDInformationEntity hd;
	// 当前登录用户id
	String uid;
	//主办方头像
	private  ImageView zbfPic ;
	//短地址
	private String shortUrl;
	/**
	 * 文章详情：展开，收起
	 */
	private TextView spread_or_shrink_up ;
	private ImageView mImageSpread, mImageShrinkUp;
	/**
	 * 默认为收起状态
	 */
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	/**
	 * Static, so the expanded or collapsed state is held by the class rather than each instance
	 * and survives leaving and reopening this screen in the same process; it starts collapsed.
	 */
	private static int mState = SHRINK_UP_STATE;
	/**
	 * 收起状态下最多显示的行数
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	//文章详情主内容
	private TextView mContentText;
	//文章详情内容展开收起控制布局
	private RelativeLayout mShowMore;

	/**
	 * Passed to the profile screen. It is "1" when the current user published this activity or
	 * appears among its participants, otherwise "0".
	 */
	private String userProfileTag = "0";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huo_dong_information);
		// The launching Intent must carry extras with an "id" string, or this line throws before
		// any view is set up.
		id = getIntent().getExtras().getString("id");
		Log.i(TAG, id);
		SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		// Empty string when nobody is logged in; FaBuEvent checks this before calling the sign-up
		// API.
		uid = preferences.getString("uid", "");
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before reloading because initData appends the downloaded participants with
		// addAll, so each resume would otherwise duplicate them.
		list_person.clear();
		initData();
		Log.i("======", " onResume() ");
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// 文件夹
		hd_Information_back = (ImageView) findViewById(R.id.hd_Information_back);
		hd_Information_file = (ImageView) findViewById(R.id.hd_Information_file);
		// 活动标题
		hd_Information_title = (TextView) findViewById(R.id.hd_Information_title);
		// 活动时间
		hd_Information_time = (TextView) findViewById(R.id.hd_Information_time);
		// 活动地址
		hd_Information_address = (TextView) findViewById(R.id.hd_Information_address);
		// 活动收费
		hd_Information_money = (TextView) findViewById(R.id.hd_Information_money);
		// 联系人 
		hd_Information_name = (TextView) findViewById(R.id.hd_Information_name);
		// 联系电话
		hd_Information_phone = (TextView) findViewById(R.id.hd_Information_phone);
		// 标签
		hd_Information_biaoqian = (TextView) findViewById(R.id.hd_Information_biaoqian);
		// 报名人数
		hd_Information_number = (TextView) findViewById(R.id.hd_Information_number);
		// 我要报名
		hd_Information_wyfb = (Button) findViewById(R.id.hd_Information_wyfbbtn);
		// 广告栏
		hd_Information_myviewpager = (ViewPager) findViewById(R.id.hd_Information_myviewpager);
		//文章详情展开，收起
		spread_or_shrink_up = (TextView) findViewById(R.id.hd_spread_or_shrink_up);
		mContentText = (TextView) findViewById(R.id.hd_text_content);
		mShowMore = (RelativeLayout) findViewById(R.id.hd_show_more);
		mShowMore.setOnClickListener(this);
		mImageSpread = (ImageView) findViewById(R.id.hd_spread);
		mImageShrinkUp = (ImageView) findViewById(R.id.hd_shrink_up);
		// 活动招募人数
		hd_Information_person = (TextView) findViewById(R.id.hd_Information_person);
		// 报名开始时间
		bm_Information_time = (TextView) findViewById(R.id.bm_Information_time);
		// 报名人头像
		hd_Information_MyGridView = (GridView) findViewById(R.id.hd_Information_MyListView);
		// 没有数据
		hd_Information_empty = (TextView) findViewById(R.id.hd_Information_empty);
		//主办方头像
		zbfPic = (ImageView) findViewById(R.id.hd_zhubanfangpic);
		zbfPic.setOnClickListener(this);
		//主办方姓名
		zbfName = (TextView) findViewById(R.id.hd_zhubanfangnickname);
		// 绑定报名人GridView
		hd_Information_MyGridView.setEmptyView(hd_Information_empty);
		// 给GridView设置Adapter
		gridView_Adapter = new GridView_Person_Adapter(getApplicationContext(),list_person);
		// The adapter keeps list_person, so later addAll plus notifyDataSetChanged refreshes the
		// grid without making a new adapter.
		hd_Information_MyGridView.setAdapter(gridView_Adapter);
		// 给GridView设置事件
		hd_Information_MyGridView.setOnItemClickListener(this);
		// Adapter
		topViewPager_adapter = new TopViewPager_adapter(list_image,getApplicationContext());
		// The pager adapter shares list_image, which stays empty until initData's callback adds
		// the three detail images.
		hd_Information_myviewpager.setAdapter(topViewPager_adapter);
		final LinearLayout layout_topViewPager = (LinearLayout) findViewById(R.id.hd_layout_topViewPager);
		Log.i("========", list_image.size()+"");
		// Three indicator slots, refilled from the indicator layout's first three children on
		// every scroll event.
		final ImageView[] imgs = new ImageView[3];
		hd_Information_myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// 当前页的指示点置为不可用，其余置为可用
				for (int i = 0; i < imgs.length; i++) {
					// Assumes the indicator layout has at least three ImageView children and that
					// position is 0 to 2, matching the three images built in initData.
					imgs[i] = (ImageView) layout_topViewPager .getChildAt(i);
					imgs[i].setEnabled(true);
				}
				imgs[position].setEnabled(false);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		hd_Information_back.setOnClickListener(this);
		hd_Information_file.setOnClickListener(this);
	}
	/**
	 * 加载数据
	 */
	public void initData() {
		
		 Log.e(TAG, "--->url"+PathUtils.HDInformationUrl(id));
		// The callback parses the same JSON string twice: once into the details entity and once
		// into the participant list.
		HttpHelper.getJSONStr(PathUtils.HDInformationUrl(id),new CallBackJSONStr() {
			@Override
			public void getJSONStr(String jsonStr) {
				Log.i(TAG, "==========>>>>>");
				Log.i(TAG, "=========>" + jsonStr);
				hd = ParseToJSONUtils.parseToJson(jsonStr);
				// A null result means the response could not be parsed into details; only a "no
				// data" toast is shown and the views keep their old content.
				if (hd != null) {
					Log.i(TAG, "=========>dhsadjak");
					List<Person> list_p = ParseToJSONUtils.parseToJson_person(jsonStr);
					Log.i(TAG, "--->" + hd.toString());
					list_person.addAll(list_p);
					
					/**根据活动基本信息判断按纽
					 * 
					 * 如果用户使自己登录，则不能参加自己发布的活动
					 * */
					String fabuzhe_id = hd.getUid();
					Log.i(TAG, "======fabuzhe_id="+fabuzhe_id);
					Log.i(TAG, "======uid="+uid);
					// When the user is the publisher, the button gets the "done" background and no
					// sign-up listener is attached in this branch.
					if (uid.equals(fabuzhe_id)) {
						hd_Information_wyfb.setBackgroundResource(R.drawable.baomingwancheng);	
						//判断是不是自己  自己就是1
						userProfileTag ="1";
					}else {
						
						/**
						 * 标识作用
						 *	如果活动报名人集合为空，没人报名
						 */
						
						if (list_person!=null&&list_person.size()>0) {
							// The entry matching uid shows "done", drops the sign-up listener, sets the
							// tag to "1" and ends the loop. Each entry before it attaches the sign-up
							// listener and sets the tag to "0".
							for (int j = 0; j < list_person.size();j++) {
								String joinPersonId = list_person.get(j).getIdString();
								Log.i(TAG, "======joinPersonId="+joinPersonId);
								if (uid.equals(joinPersonId)) {
									Log.i(TAG, "=========uid=joinPersonId");
									hd_Information_wyfb.setBackgroundResource(R.drawable.baomingwancheng);	
									Log.i(TAG, "=========uid=joinPersonId是水水水水");
									hd_Information_wyfb.setOnClickListener(null);
									//已报名标签
									userProfileTag ="1";
									break;
								}else {
									// 我要报名  
									hd_Information_wyfb.setOnClickListener(new Listener());
									//用户在参加列表，但不是自己
									userProfileTag ="0";
								}
							}
						}else {
							// 我要报名  
							hd_Information_wyfb.setOnClickListener(new Listener());
							Log.i(TAG, "======进入点击2=");
						}
						
						
					}
					// 活动标题
					hd_Information_title.setText(hd.getActivityName());
					// 活动时间
					hd_Information_time.setText(hd.getStartTime());
					// 活动地址
					hd_Information_address.setText(hd.getActivitySite());
					// 活动收费
					if (hd.getActivityCost().equals("0")) {
						hd_Information_money.setText("免费");
					}else {
						hd_Information_money.setText(hd.getActivityCost()+"元");
					}
					// 联系人
					hd_Information_name.setText(hd.getRegName());
					// 联系方式
					hd_Information_phone.setText(hd.getMobilephone());
					// 标签
					if ("".equals(hd.getTag())) {
						hd_Information_biaoqian.setText("暂无标签");
					}else {
						hd_Information_biaoqian.setText(hd.getTag());
					}
					//活动详情
					mContentText.setText(hd.getActivityDesc());
					//主办方
					zbfName.setText(hd.getNickname());			
					
					// 活动招募人数
					if (hd.getRecruitment().equals("0")) {
						hd_Information_person.setText("不限");
					}else {
						hd_Information_person.setText(hd.getRecruitment()+"人");
					}
					// 报名开始时间
					bm_Information_time.setText(hd.getSingUpDate());
					//主办方头像
					HttpHelper.displayImg(zbfPic, hd.getZhubanfangPic(), getApplicationContext());
					try {
						// The sign-up total is read straight from the raw JSON. A missing key is
						// caught here, so the images below still load.
						JSONObject jsonObject = new JSONObject(jsonStr);
						String signUpTotal = jsonObject.getString("signUpTotal");
						hd_Information_number.setText(signUpTotal+"人已报名");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Rebuilt in order, with index 0, 1 and 2 showing detail pictures 1, 2 and 3.
					// Each view shows the loading drawable until its bitmap arrives.
					list_image.clear();
					for (int i = 0; i < 3; i++) {
						ImageView view = new ImageView(getApplicationContext());
						view.setScaleType(ImageView.ScaleType.CENTER_CROP);
						view.setBackgroundResource(R.drawable.loadingimg);
						if (i == 0) {
							HttpHelper.getBitmapUtils(getApplicationContext()).display(view,hd.getDetailPicture1());
						}else if (i == 1) {
							HttpHelper.getBitmapUtils(getApplicationContext()).display(view,hd.getDetailPicture2());
						}else {
							HttpHelper.getBitmapUtils(getApplicationContext()).display(view,hd.getDetailPicture3());
						}
						list_image.add(view);
					}
					//刷新
					topViewPager_adapter.notifyDataSetChanged();
					gridView_Adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hd_Information_back:
			finish();
			break;
		case R.id.hd_Information_file: //分享
			// Before initData's callback succeeds, hd is null, so share and profile clicks do
			// nothing.
			if (hd == null) {
				break;
			}
			System.err.println("789999999999"+hd.getHdid());
			
			String longUrl = "http://www.share.example/shareactivity.html?aid="+hd.getHdid();
			// Runs asynchronously; this activity receives the short URL in onSuccess, which then
			// opens the share dialog.
			new ChangeSortUrlAsynsTask(this, "转换短链接中...", "转换短链接超时", this).execute(longUrl);
			
			break;
		case R.id.hd_zhubanfangpic:
			if (hd == null) {
				break;
			}
			// Opens the organiser's profile, keyed by the publisher uid from the loaded details.
			Intent i = new Intent(getApplicationContext(), YiJieXuQiuTuiJianActivity.class);
			Bundle b = new Bundle();
			b.putString("id", hd.getUid());
			b.putString("userProfileTag", userProfileTag);
			Log.i(TAG, hd.getUid());
			i.putExtra("bundle", b);
			startActivity(i);
			break;
		case R.id.hd_show_more:
			/**
			 * 1 - 收起状态，2 - 展开状态
			 * 若是收起文章内容详情，TextView显示最大行数置为3，展开文章内容详情，查看全部，取消TextView最大行数限制
			 */
			if (mState == SPREAD_STATE) {
				// Collapsing limits the description to three lines and swaps the arrow icons;
				// requestLayout makes the TextView measure again at its new height.
				mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				mContentText.requestLayout();
				mImageShrinkUp.setVisibility(View.GONE);
				mImageSpread.setVisibility(View.VISIBLE);
				spread_or_shrink_up.setText("更多");
				mState = SHRINK_UP_STATE;
			} else if (mState == SHRINK_UP_STATE) {
				mContentText.setMaxLines(Integer.MAX_VALUE);// 无限制
				mContentText.requestLayout();
				mImageShrinkUp.setVisibility(View.VISIBLE);
				mImageSpread.setVisibility(View.GONE);
				spread_or_shrink_up.setText("收起");
				mState = SPREAD_STATE;
			}
			break;
		}
	}
	
	/**
	 * Reads hd and shortUrl, so it must only run after details have loaded and the link has been
	 * shortened; onSuccess is its only caller.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题的内容
		oks.setTitle(hd.getActivityName());
		// 分享title的超链接
		oks.setTitleUrl(shortUrl);
		// text是分享文本

		oks.setText(hd.getActivityDesc());
		// imageUrl是分享网路图片
		oks.setImageUrl(hd.getDetailPicture1());
		// 分享链接
		oks.setUrl(shortUrl);
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shortUrl);
		// 启动分享GUI
		oks.show(this);
	}
	/**
	 * 报名情况
	 */
	public class Listener implements View.OnClickListener{
		/**
		 * Every click on the sign-up button, when it has this listener, goes to FaBuEvent.
		 */
		@Override
		public void onClick(View v) {
			FaBuEvent();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list_person, the same list the grid adapter shows, so the tapped avatar
		// maps to that participant's id.
		String bmId = list_person.get(position).getIdString();
		Intent i = new Intent(getApplicationContext(), YiJieXuQiuTuiJianActivity.class);
		Bundle b = new Bundle();
		b.putString("id", bmId);
		b.putString("userProfileTag", userProfileTag);
		i.putExtra("bundle", b);
		startActivity(i);
	}
	
	/**
	 * 报名事件
	 */
	public void FaBuEvent() {
		Log.i("进入方法", "=========++++++++");
		// Declared final so the anonymous response callback can reuse it. The not-logged-in branch
		// uses the same object to open the login screen.
		final Intent intent = new Intent();
		// Only a non-empty uid reaches the sign-up request; the rest goes to the login screen.
		if (uid != null && !TextUtils.isEmpty(uid)) {
			HttpHelper.getJSONStr(PathUtils.HDCanJiaUrl(uid, id), new CallBackJSONStr() {
				@Override
				public void getJSONStr(String jsonStr) {
					Log.i(TAG, "huodong==="+jsonStr);
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						String msg = "";
						String type = "";
						Map<String, String> map = new HashMap<String, String>();
						msg = jsonObject.getString("msg");
						// getString throws JSONException when "msg" or "type" is missing. The
						// catch below then swallows it, so nothing on screen changes.
						type = jsonObject.getString("type");
						map.put("msg", msg);
						map.put("type", type);
						// 报名成功
						if (map.get("type").equals("1")) {
							hd_Information_wyfb.setBackgroundResource(R.drawable.baomingwancheng);
							intent.setClass(getApplicationContext(), DHBaoMingActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							intent.putExtra("key", "baomingSuccess");
							startActivity(intent);
						}
						if (map.get("type").equals("2")) {
							Toast.makeText(getApplicationContext(),map.get("msg"), Toast.LENGTH_SHORT).show();
						}
						if (map.get("type").equals("3")) {
							// Type "3" sets the grid's adapter again, marks the button done and
							// shows the server message. Types "2", "0" and "-1" only show the
							// message, and any other type does nothing.
							hd_Information_MyGridView.setAdapter(gridView_Adapter);
							hd_Information_wyfb.setBackgroundResource(R.drawable.baomingwancheng);
							Toast.makeText(getApplicationContext(),map.get("msg"), Toast.LENGTH_SHORT).show();
						}
						if (map.get("type").equals("0")) {
							Toast.makeText(getApplicationContext(),map.get("msg"), Toast.LENGTH_SHORT).show();
						}
						if (map.get("type").equals("-1")) {
							Toast.makeText(getApplicationContext(),map.get("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else {
			// 没有登录，进入登录页面
			Toast.makeText(getApplicationContext(), "未登录", Toast.LENGTH_SHORT).show();
			// The request is not sent; the user sees a toast and is sent to login.
			intent.setClass(getApplicationContext(), User_Login.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onSuccess(String result) {
		// The short link is stored first, because showShare uses it for the title link, the share
		// URL and the site URL.
		shortUrl=result;
		showShare();
	}
	
	/**
	 * When shortening fails, shortUrl keeps its old value and no share dialog opens.
	 */
	@Override
	public void onFailed() {
		
	}
}
