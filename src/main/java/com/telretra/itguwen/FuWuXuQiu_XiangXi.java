/*
 * Shows one service request, chosen by the "listid" intent extra, and lets the viewer act on it.
 * On every resume, initData fetches the request as JSON and fills the shared fields: publisher,
 * contact data, engineer list, picture URLs and a FuWuXuQiuXiangXi entity. It then posts SETDATA
 * to the handler built in initView, which copies those fields into the views and reveals the
 * content. The click handlers then read the same fields to sign up through jieXuQiu, open
 * profiles, show pictures full size, toggle the long description, call or chat with the publisher,
 * and share a short link. Sharing first converts the link to a short URL in ChangeSortUrlAsynsTask
 * and continues in onSuccess.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.FuWuXuQiuXiangXi;
import com.telretra.itguwen.entity.XuQiuEngneer;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.ChangeSortUrlAsynsTask;
import com.telretra.itguwen.utils.ChangeSortUrlAsynsTask.OnSendSMSListner;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.myUtils;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for taps on enrolled engineers in the grid, for clicks on the toggle,
 * share, avatar and picture views, and for the result of the short-link conversion.
 */
public class FuWuXuQiu_XiangXi extends Activity implements OnItemClickListener, OnClickListener, OnSendSMSListner {
	private TextView name, title, price, cityID, pubTime, browNum, serviceName, start_end_Time, skillLevel, keySkill,
			servType, yjNum,jfResult, FuWuTaskPer;
	private ImageView toux, request_Information_share, fuwuInfo_loading_image;
	private GridView gridView_MyFuWuTask_MyListView;
	private LinearLayout fuwuInfo_hasData_Layout;
	/**
	 * The adapter is built on this same list instance, so it is cleared and refilled in place;
	 * replacing it would leave the grid bound to the old list.
	 */
	private ArrayList<XuQiuEngneer> engineers = new ArrayList<XuQiuEngneer>();
	private MyCommonAdapter<XuQiuEngneer> adapter;
	private BitmapUtils bitmapUtils;
	private View server_info_animation;
	private Button receiveTask;
	private LinearLayout receive_task_layout,chatandcall,jfcgLayout;
	/**
	 * The engineer fields are overwritten on each pass of the parse loop and hold the last entry
	 * afterwards. isfaqi comes from the "require" object and is forwarded when an engineer is
	 * tapped.
	 */
	String engineerId, engineerPicture, engineerNickName, engineerSex, isfaqi;
	private FuWuXuQiuXiangXi xxentity;
	/**
	 * rid and xq_title come from the response and feed the share link and title. shortUrl is only
	 * set by onSuccess, just before showShare reads it.
	 */
	private String rid, imgId, imgName, imgPicture,shortUrl,xq_title;
	ImageView describeImageOne, describeImageTwo, describeImageThree;
	ImageView[] imgs = new ImageView[] { describeImageOne, describeImageTwo, describeImageThree };
	/**
	 * detailImgs holds picture URLs in response order, and imgsViews holds the three picture views
	 * in the same order. Index i of one pairs with index i of the other, both when displaying and
	 * when opening a full-size picture.
	 */
	private ArrayList<String> detailImgs = new ArrayList<String>();
	private ArrayList<ImageView> imgsViews = new ArrayList<ImageView>();
	private LinearLayout requireImgLayout;
	private String uname, utel, requDetailDes;
	/**
	 * Publisher id from the last response; it is compared with myuid to decide whether the viewer
	 * owns the request.
	 */
	private static String uid;
	/**
	 * Set to "1" when the viewer is the publisher and "0" otherwise; it is forwarded to the
	 * profile screen in both tap handlers.
	 */
	private String userProfileTag;
	Handler mHandler;
	Activity mContext;
	/**
	 * Request id from the intent; it is appended to the detail URL and also sent with sign-up and
	 * engineer taps.
	 */
	private String listid;
	private Handler handler;
	private TextView requDetail;
	private LinearLayout mShowMore;
	private ImageView mImageSpread;
	private ImageView mImageShrinkUp;
	protected static final int ERROR = 0;
	protected static final int SETDATA = 1;
	/**
	 * Line count the description is cut to when collapsed; mState records which of the two states
	 * the toggle is in.
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;// 收起时显示的最大行数
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SPREAD_STATE = 2;
	private static final int SHRINK_UP_STATE = 1;
	private static int mState = SHRINK_UP_STATE;
	private TextView spread_or_shrink_up;
	/**
	 * Holds the literal string "null" when no uid is saved, so a user without a saved id matches
	 * neither the publisher nor any engineer.
	 */
	public String myuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuwuxuqiu_xiangxi);
		mHandler = new Handler();
		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		myuid = settings.getString("uid", "null");
		Log.i("===+++", "myuid=" + myuid);
		
		
		listid = getIntent().getStringExtra("listid");// 获取listID,用于xutils网络传值
		Log.i("===+++", "listid=" + listid);
		// initView must run here because onResume, which follows onCreate, already calls
		// adapter.notifyDataSetChanged.
		initView();
		Log.i("===+++", "uid=" + uid);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume clears the enrolled list and the pictures and reloads them, so returning from
		// another screen shows the current sign-ups.
		engineers.clear();
		detailImgs.clear();
		adapter.notifyDataSetChanged();
		initData();
	}

	/**
	 * Fetches the request by appending listid to Urls.requireinfo. The whole response is parsed in
	 * onSuccess, and the outcome is reported to the handler as SETDATA or ERROR.
	 */
	private void initData() {
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("rid", listid);
		Log.e("#####", listid + "");
		HttpUtils_2 http = new HttpUtils_2(10000);
		http.configCurrentHttpCacheExpiry(1000);
		http.send(HttpMethod.GET, Urls.requireinfo + listid, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				System.out.println("conn...");
				// Only warns; the request still goes out when myUtils.ifint reports no connection.
				if(!myUtils.ifint(getApplicationContext())){
					Toast.makeText(getApplicationContext(), "没有网络连接", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					System.out.println("upload: " + current + "/" + total);
				} else {
					System.out.println("reply: " + current + "/" + total);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				Log.i("=======>+json", "====>json=" + json);

				try {

					Log.i("info", "-------j->" + json);
					// getString throws if a key is absent, which jumps to the catch and posts
					// ERROR. ERROR changes nothing, so the loading view stays up.
					JSONObject j = new JSONObject(json);
					uid = j.getString("uid");
					Log.i("=========", uid);
					uname = j.getString("uname");
					utel = j.getString("utel");
					String type = j.getString("type");
					// optString gives an empty string rather than throwing when the avatar is
					// absent, so a missing picture does not abort the parse.
					String picture = j.optString("picture");
					JSONArray ja = j.getJSONArray("engineerList");

					// Each engineerList entry becomes an XuQiuEngneer that also carries the
					// publisher uid.
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jsonobject = ja.getJSONObject(i);
						
						engineerId = jsonobject.getString("id");
						engineerPicture = jsonobject.getString("picture");
						engineerNickName = jsonobject.getString("nickname");
						engineerSex = jsonobject.getString("sex");
						XuQiuEngneer engineer = new XuQiuEngneer(engineerId, engineerPicture, engineerNickName,
								engineerSex,uid);

						engineers.add(engineer);
					}

					adapter.notifyDataSetChanged();
					String engid = null;
					// The publisher gets the alternate button background and a hidden chat/call
					// bar, and no sign-up listener is attached here. For anyone else the tag is
					// "0". The listener is attached when the list is empty or for any entry whose
					// id differs from myuid, and the background changes for an entry equal to
					// myuid.
					if(myuid.equals(uid)){
						receiveTask.setBackgroundResource(R.drawable.jierenwu2);
						chatandcall.setVisibility(View.INVISIBLE);
						userProfileTag = "1";
					}else {
						if ((engineers != null) && (engineers.size() > 0)) {
							Log.i("=====>", "=====>engid" + engid);
							for (int i = 0; i < engineers.size(); i++) {
								engid = engineers.get(i).getId();
								if (myuid.equals(engid)) {
									receiveTask.setBackgroundResource(R.drawable.jierenwu2);
									userProfileTag = "0";
								} else {
									receiveTask.setOnClickListener(new Listener());
									userProfileTag = "0";
								}
							}
						} else {
							userProfileTag = "0";
							receiveTask.setOnClickListener(new Listener());
						}
					}

					// Only type "1" carries a "require" object. For any other type, xxentity keeps
					// its previous value when SETDATA is handled, and SETDATA shows nothing while it is null.
					if (type.equals("0")) {
					} else if (type.equals("1")) {
						// Every field below is required; one missing key sends the whole response
						// to the ERROR path.
						JSONObject job = j.getJSONObject("require");
						isfaqi = job.getString("isEngineersAgree");
						rid = job.getString("rid");//rid用户分享
						xq_title = job.getString("title");
						String price = job.getString("price");
						String pubTime = job.getString("pubTime");
						String cityID = job.getString("cityID");
						String browNum = job.getString("browNum");
						String typename = job.getString("typename");
						String startTime = job.getString("startTime");
						String endTime = job.getString("endTime");
						String skillLevel = job.getString("skillLevel");
						String keySkill = job.getString("keySkill");
						String servType = job.getString("servType");
						requDetailDes = job.getString("requDetail");
						String handOver = job.getString("handOver");

						// With no pictures the picture row is hidden. With 1 to 3 pictures, that
						// many views are shown and the rest are made INVISIBLE, so they keep their
						// space. The labeled block acts as a switch, and a count above 3 leaves
						// the visibilities untouched.
						JSONArray ja1 = job.getJSONArray("requireImg");
						if(ja1.length() == 0){
							requireImgLayout.setVisibility(View.GONE);
						}else{
globalSwitch :					{
								if(ja1.length() == 1){ describeImageOne.setVisibility(View.VISIBLE); describeImageTwo.setVisibility(View.INVISIBLE); describeImageThree.setVisibility(View.INVISIBLE);break globalSwitch; }
								if(ja1.length() == 2){ describeImageOne.setVisibility(View.VISIBLE); describeImageTwo.setVisibility(View.VISIBLE); describeImageThree.setVisibility(View.INVISIBLE);break globalSwitch; }
								if(ja1.length() == 3){ describeImageOne.setVisibility(View.VISIBLE); describeImageTwo.setVisibility(View.VISIBLE); describeImageThree.setVisibility(View.VISIBLE);break globalSwitch; }
						}
							// All URLs go into detailImgs. imgId, imgName and imgPicture end with
							// the last entry's values, which are stored in xxentity and later used
							// as the share image.
							for (int j1 = 0; j1 < ja1.length(); j1++) {
								JSONObject job1 = ja1.getJSONObject(j1);
								imgId = job1.getString("imgId");
								Log.i("imgID***", imgId + "");
								imgName = job1.getString("imgName");
								imgPicture = job1.getString("imgPicture");
								Log.i("imgID***", imgPicture + "");
								detailImgs.add(imgPicture);
							}
						}
						// The publisher avatar is loaded only on this branch.
						HttpHelper.getBitmapUtils(getApplicationContext()).display(toux, picture);
						xxentity = new FuWuXuQiuXiangXi(xq_title, price, pubTime, cityID, browNum, typename, startTime, endTime, skillLevel,
								keySkill, servType, requDetailDes, handOver, imgId, imgName, imgPicture);
					}
					// Posted for every type that parsed; the handler decides whether there is
					// anything to show.
					handler.sendEmptyMessage(SETDATA);// 发送消息
				} catch (Exception e) {
					handler.sendEmptyMessage(ERROR);// 发送消息
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println(error.getExceptionCode() + ":" + msg);
			}
		});
	}

	/**
	 * Binds every view the handler and click handlers use, so it has to run before any response
	 * arrives.
	 */
	private void initView() {
		chatandcall = (LinearLayout) findViewById(R.id.chatandcall);
		fuwuInfo_hasData_Layout = (LinearLayout) findViewById(R.id.fuwuInfo_hasData_Layout);
		server_info_animation = findViewById(R.id.server_info_animation);
		receive_task_layout = (LinearLayout) findViewById(R.id.receive_task_layout);
		fuwuInfo_loading_image = (ImageView) findViewById(R.id.loading_image);
		receive_task_layout.setVisibility(View.VISIBLE);
		fuwuInfo_hasData_Layout.setVisibility(View.GONE);
		// The content and the sign-up bar stay hidden until SETDATA reveals them.
		receive_task_layout.setVisibility(View.GONE);

		// The cast requires the loading image's background to be an animation drawable; any other
		// drawable throws here.
		AnimationDrawable animDrawable = (AnimationDrawable) fuwuInfo_loading_image.getBackground();
		animDrawable.start();
		toux = (ImageView) findViewById(R.id.xqxq_toux);
		toux.setOnClickListener(this);
		name = (TextView) findViewById(R.id.xqxq_name);
		title = (TextView) findViewById(R.id.xqxq_title);
		price = (TextView) findViewById(R.id.xqxq_price);
		cityID = (TextView) findViewById(R.id.xqxq_cityID);
		pubTime = (TextView) findViewById(R.id.xqxq_pubTime);
		browNum = (TextView) findViewById(R.id.xqxq_browNum);
		jfResult = (TextView) findViewById(R.id.xqxq_jfcg);
		jfcgLayout = (LinearLayout) findViewById(R.id.fwxq_jfcgLayout);
		serviceName = (TextView) findViewById(R.id.xqxq_serviceName);
		start_end_Time = (TextView) findViewById(R.id.xqxq_start_end_Time);
		skillLevel = (TextView) findViewById(R.id.xqxq_skillLevel);
		keySkill = (TextView) findViewById(R.id.xqxq_keySkill);
		servType = (TextView) findViewById(R.id.xqxq_servType);
		spread_or_shrink_up = (TextView) findViewById(R.id.spread_or_shrink_up);
		requDetail = (TextView) findViewById(R.id.xqxq_requDetail);
		mShowMore = (LinearLayout) findViewById(R.id.show_more);
		mImageSpread = (ImageView) findViewById(R.id.spread);
		mImageShrinkUp = (ImageView) findViewById(R.id.shrink_up);
		mShowMore.setOnClickListener(this);
		request_Information_share = (ImageView) findViewById(R.id.request_Information_share);
		request_Information_share.setOnClickListener(this);
		describeImageOne = (ImageView) findViewById(R.id.describeImageone);
		describeImageTwo = (ImageView) findViewById(R.id.describeImagetwo);
		describeImageThree = (ImageView) findViewById(R.id.describeImagethree);
		describeImageOne.setOnClickListener(this);
		describeImageTwo.setOnClickListener(this);
		describeImageThree.setOnClickListener(this);
		yjNum = (TextView) findViewById(R.id.xqxq_yjrs);
		FuWuTaskPer = (TextView) findViewById(R.id.textView_MyFuWuTask_yjperson);
		receiveTask = (Button) findViewById(R.id.receive_task);
		requireImgLayout = (LinearLayout) findViewById(R.id.requireImg);
		gridView_MyFuWuTask_MyListView = (GridView) findViewById(R.id.gridView_MyFuWuTask_MyListView);
		imgsViews.add(describeImageOne);
		imgsViews.add(describeImageTwo);
		imgsViews.add(describeImageThree);
		bitmapUtils = new BitmapUtils(getApplicationContext());
		// Besides binding a cell, convert rewrites the sign-up count header each time a cell is
		// drawn.
		adapter = new MyCommonAdapter<XuQiuEngneer>(getApplicationContext(), engineers, R.layout.xqinfo_bm_item) {

			@Override
			public void convert(ViewHolder helper, XuQiuEngneer item) {
				if ((engineers != null) && (engineers.size() > 0)) {
					FuWuTaskPer.setText(engineers.size()+"人已报名");
				}
				helper.setText(R.id.textView_xqinfo_nicheng_item, item.getNickname());
				helper.setText(R.id.textView_xqinfo_sex_item, item.getSex());
				helper.setImageByUrl(R.id.img_touxiang_xqinfo_item, item.getPicture());
			}

		};
		// Created without an explicit Looper on the thread running onCreate, so handleMessage runs
		// on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case SETDATA:
					if (xxentity == null) {
						break;
					}
					name.setText(uname);
					title.setText(xxentity.getTitle());
					price.setText("￥" + xxentity.getPrice() + "元");
					cityID.setText(xxentity.getCityID());
					pubTime.setText(xxentity.getPubTime());
					browNum.setText("浏览量  " + xxentity.getBrowNum());
					serviceName.setText(xxentity.getTypename());
					start_end_Time.setText(xxentity.getStartTime() + "~" + xxentity.getEndTime());
					// Skill codes "1", "2" and "3" map to junior, mid and senior engineer labels;
					// any other code leaves the text unchanged.
					if (xxentity.getSkillLevel().equals("1")) {
						skillLevel.setText("初级工程师");
					} else if (xxentity.getSkillLevel().equals("2")) {
						skillLevel.setText("中级工程师");
					} else if (xxentity.getSkillLevel().equals("3")) {
						skillLevel.setText("高级工程师");
					}

					keySkill.setText(xxentity.getKeySkill());
					// The value "均可" (either) is shown as remote or on-site; any other value is
					// shown as it is.
					if (xxentity.getServType().equals("均可")) {
						servType.setText("远程或现场");
					} else {
						servType.setText(xxentity.getServType());
					}
					// An empty description gets a placeholder, and the more/less toggle is hidden
					// because there is nothing to expand.
					if (xxentity.getRequDetail().equals("")) {
						requDetail.setText("暂无需求详情描述");
						mShowMore.setVisibility(View.GONE);
					} else {
						requDetail.setText(xxentity.getRequDetail());
					}
					if(xxentity.getHandOver().equals("")){
						jfcgLayout.setVisibility(View.GONE);
					}else{
						jfcgLayout.setVisibility(View.VISIBLE);
						jfResult.setText(xxentity.getHandOver());
					}
 
					// Pictures are displayed only when there are no more than the three views;
					// detailImgs index i goes to imgsViews index i.
					if (detailImgs.size() <= imgsViews.size()) {
						for (int i = 0; i < detailImgs.size(); i++) {
							HttpHelper.getBitmapUtils(getApplicationContext()).display(imgsViews.get(i), detailImgs.get(i));
						}
					}

					yjNum.setText(engineers.size()+"人已报名");
					// The adapter is set again so the grid redraws with the refilled engineers
					// list.
					gridView_MyFuWuTask_MyListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					server_info_animation.setVisibility(View.GONE);
					fuwuInfo_hasData_Layout.setVisibility(View.VISIBLE);
					receive_task_layout.setVisibility(View.VISIBLE);
					break;
				case ERROR:
					break;
				}
			}
		};
		gridView_MyFuWuTask_MyListView.setAdapter(adapter);
		gridView_MyFuWuTask_MyListView.setOnItemClickListener(this);
	}

	/**
	 * Bound from the layout by its View parameter. It opens a private chat with the publisher uid
	 * and name, so it depends on a response having been parsed.
	 */
	public void InstantMSG(View v) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				RongIM.getInstance().startPrivateChat(FuWuXuQiu_XiangXi.this, uid, uname);
			}
		});
	}

	/**
	 * ACTION_DIAL opens the dialer with the publisher's number filled in; the call is placed only
	 * when the user confirms.
	 */
	public void DialPhone(View v) {
		Intent phoneintent = new Intent();
		phoneintent.setAction("android.intent.action.DIAL");
		phoneintent.setData(Uri.parse("tel:" + utel));
		startActivity(phoneintent);
	}

	/**
	 * Attached to the sign-up button in initData for viewers who are not the publisher.
	 */
	public class Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			jieXuQiu();
		}
	}

	/**
	 * Posts listid and myuid to the sign-up endpoint. The reply's "type" selects the outcome: "-1"
	 * asks the user to complete their profile, "0" reports failure, "1" marks success and opens
	 * DHBaoMingActivity, and "2" reports that the task was already taken. Any other value or a
	 * parse error only prints.
	 */
	public void jieXuQiu() {
		Log.i("接需求", "需求是" + "");
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("rid", listid);
		rp.addBodyParameter("uid", myuid);
		HttpUtils_2 hu = new HttpUtils_2();
		hu.send(HttpMethod.POST, Urls.jieXuQiu, rp, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				System.out.println("conn...");
				if(!myUtils.ifint(getApplicationContext())){
					Toast.makeText(getApplicationContext(), "没有网络连接", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (isUploading) {
					System.out.println("upload: " + current + "/" + total);
				} else {
					System.out.println("reply: " + current + "/" + total);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				try {
					JSONObject j = new JSONObject(json);
					String type = j.getString("type");
					if (type.equals("-1")) {
						Toast.makeText(getApplicationContext(), "请完善个人信息", Toast.LENGTH_SHORT).show();
					} else if (type.equals("0")) {
						Toast.makeText(getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
					} else if (type.equals("1")) {
						receiveTask.setBackgroundResource(R.drawable.jierenwu2);
						Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
						
						//已报名
						Intent intent = new Intent(getApplicationContext(), DHBaoMingActivity.class);
						// REORDER_TO_FRONT brings an existing DHBaoMingActivity forward instead of
						// stacking a new one.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("key", "receiveTaskSuccess");
						startActivity(intent);

					} else if (type.equals("2")) {
						receiveTask.setBackgroundResource(R.drawable.jierenwu2);
						Toast.makeText(getApplicationContext(), "您已接", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println(error.getExceptionCode() + ":" + msg);
			}
		});
	}

	/**
	 * Layout click handler that closes this screen.
	 */
	public void back(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes engineers directly. xxentity must be set, meaning a type "1" response
		// was parsed, or this throws.
		String idV = engineers.get(position).getId();
		Intent bmIntent = new Intent(getApplicationContext(), YiJieXuQiuTuiJianActivity.class);
		Bundle bmBd = new Bundle();
		bmBd.putString("user", "1");
		bmBd.putString("money", xxentity.getPrice());
		bmBd.putString("title", xxentity.getTitle());
		bmBd.putString("tag", "publishRequest");
		bmBd.putString("isfaqi", isfaqi);

		bmBd.putString("id", idV);
		bmBd.putString("uId", uid);
		bmBd.putString("rid", listid);
		bmBd.putString("userProfileTag", userProfileTag);
		bmIntent.putExtra("bundle", bmBd);
		startActivity(bmIntent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_more:
			// Each tap flips the state. From expanded, the text is cut to
			// VIDEO_CONTENT_DESC_MAX_LINE lines and the expand arrow is shown; from collapsed, the
			// limit becomes Integer.MAX_VALUE and the collapse arrow is shown.
			if (mState == SPREAD_STATE) {
				requDetail.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
				requDetail.requestLayout();
				mImageShrinkUp.setVisibility(View.GONE);
				mImageSpread.setVisibility(View.VISIBLE);
				spread_or_shrink_up.setText("更多");
				mState = SHRINK_UP_STATE;
			} else if (mState == SHRINK_UP_STATE) {
				requDetail.setMaxLines(Integer.MAX_VALUE);
				requDetail.requestLayout();
				mImageShrinkUp.setVisibility(View.VISIBLE);
				mImageSpread.setVisibility(View.GONE);
				spread_or_shrink_up.setText("收起");
				mState = SPREAD_STATE;
			}
			break;
			
		case R.id.request_Information_share://分享-弹出提示框-QQ微信等
			// The link is built from the rid in the response. ChangeSortUrlAsynsTask shortens it
			// and reports back through onSuccess or onFailed on this activity.
			String url = "http://www.service-site.example/requiredetail.html?rid=" + rid;
			ChangeSortUrlAsynsTask caut = new ChangeSortUrlAsynsTask(this,"转换短链接中...", "转换短链接超时", this);
			caut.execute(url);
			break;
			
		case R.id.xqxq_toux:
			// Opens the publisher's profile with only the uid and userProfileTag.
			Intent bmIntent = new Intent(getApplicationContext(), YiJieXuQiuTuiJianActivity.class);
			Bundle bmBd = new Bundle();
			bmBd.putString("id", uid);
			bmBd.putString("userProfileTag", userProfileTag);
			bmIntent.putExtra("bundle", bmBd);
			startActivity(bmIntent);
			
			break;
			
		case R.id.describeImageone://查看大图
			Intent imageIntent1 = new Intent(getApplicationContext(), BigPictureActivity.class);
			Bundle imageBundle1 = new Bundle();
			// Index 0 matches the first picture in response order; the other two picture cases use
			// indexes 1 and 2 the same way.
			imageBundle1.putString("imageUrl", detailImgs.get(0));
			imageIntent1.putExtra("bundle", imageBundle1);
			startActivity(imageIntent1);
			break;
			
		case R.id.describeImagetwo://查看大图
			Intent imageIntent2 = new Intent(getApplicationContext(), BigPictureActivity.class);
			Bundle imageBundle2 = new Bundle();
			imageBundle2.putString("imageUrl", detailImgs.get(1));
			imageIntent2.putExtra("bundle", imageBundle2);
			startActivity(imageIntent2);
			
			break;
		case R.id.describeImagethree://查看大图
			Intent imageIntent3 = new Intent(getApplicationContext(), BigPictureActivity.class);
			Bundle imageBundle3 = new Bundle();
			imageBundle3.putString("imageUrl", detailImgs.get(2));
			imageIntent3.putExtra("bundle", imageBundle3);
			startActivity(imageIntent3);
			
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Initializes ShareSDK before building the share. The title is the request title, the link
	 * fields all use shortUrl, the text is the description, and the image is the last picture URL
	 * parsed.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(xq_title);
		
		
		// titleUrl跳转链接
		System.err.println(rid);
		oks.setTitleUrl(shortUrl);
		
		// text是分享文本
		oks.setText(requDetailDes);
		
		// imageUrl是图片的网络路径
		oks.setImageUrl(imgPicture);
		
		// url链接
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

	@Override
	public void onSuccess(String result) {
		shortUrl = result;
		showShare();
	}

	@Override
	public void onFailed() {
		
	}
	
}
