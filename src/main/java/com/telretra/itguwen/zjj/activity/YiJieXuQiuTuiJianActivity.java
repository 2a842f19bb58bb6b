/*
 * Shows another user's personal or organisation profile for a requirement and lets the viewer chat
 * with them, invite them to cooperate, or cancel a pending invitation. onCreate reads the launch
 * extras and the locally saved uid. Each onResume binds the views through init, which sets button
 * states from user, tag and isfaqi, then starts a thread that calls initUserProfile. That request
 * fills gerenInfo and, on type "1", calls initData, which loads the public profile and fills the
 * views. onClick reads the flags and arrays initData leaves, and Listener drives the invite and
 * cancel requests.
 */
package com.telretra.itguwen.zjj.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.BigPictureActivity;
import com.telretra.itguwen.ForPayActivity;
import com.telretra.itguwen.MyXinYuActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.MyEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.telretra.itguwen.utils.myUtils;
import com.telretra.itguwen.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the views bound in init that open images, the rating page or
 * chat. The invite and cancel buttons use the inner Listener instead, and only in the states init
 * enables.
 */
public class YiJieXuQiuTuiJianActivity extends Activity implements View.OnClickListener {

	/**
	 * The profile owner's id. It is appended to the profile URL, posted as uid to the profile and
	 * invite requests, used as the chat target, and compared with myuid to detect that the viewer
	 * is looking at their own profile.
	 */
	private String id; // 用户的id
	ImageView tjShenFenZheng; // 身份证
	ImageView tjZhengShu1; // 缩略图
	ImageView tjZhengShu2;
	ImageView tjZhengShu3;
	private TextView tjPhone;
	private TextView tjMail;
	/**
	 * Caller-supplied mode "1", "2" or "3". init picks the button layout from it, and only "3"
	 * also reads did from the bundle.
	 */
	String user;
	String title; // 标题
	/**
	 * Requirement id, sent with both the invitation and the cancellation requests.
	 */
	private String rid; // 需求id
	String money; // 报酬
	/**
	 * Deal id used by cancelDeal. It comes from the bundle when user is "3", or from the did field
	 * of an invitation reply.
	 */
	String did;
	private String uid;
	String busLicense;
	/**
	 * The logged-in user's id from the "user" preferences, or the literal string "null" when none
	 * is saved, so the equals calls on it always have an object to work on.
	 */
	private String myuid;
	String nickName;

	private LinearLayout zhengshuLayout;
	private LinearLayout yingye_Layout;
	private LinearLayout idCardLayout;
	/**
	 * Certificate file names of a personal profile, split on ';' in initData. onClick puts
	 * certificateurl in front of each name to build the full image address.
	 */
	String[] pic;
	TextView tjAllPeople;
	private int biryear = 0;
	private View person_or_company_info_animation;
	private ImageView fuwuInfo_loading_image;
	/**
	 * Assigned in initUserProfile's callback before that callback calls initData. initData reads
	 * its phone and mail, so the order of these two steps must be kept.
	 */
	private MyEntity gerenInfo;

	RatingBar tjRateBar;// 星星级
	TextView tjSex;// 性别
	TextView tjNianLing;// 年龄
	TextView tjCity;// 城市
	TextView tjDistinct;// 地区
	TextView tjGrade;
	private TextView intrduceInfo;
	private LinearLayout address;
	TextView tjHangYe;// 行业
	TextView tjSelfInfomation;// 自我介绍
	TextView tjName;// 姓名
	TextView tjSalary;// 薪资
	TextView tjTechnologyTextView;// 技能
	TextView tjTechnologyAble;// 能力

	private LinearLayout faqiyaoqing_Layout;// 发起邀请
	private LinearLayout quxiaoyaoqing_Layout;// 取消邀请

	Button tjHeZuo;// 合作
	LinearLayout tjChatWithButton;// 聊天

	private LinearLayout gradeLayout;

	private LinearLayout idcard_Layout;

	private View yfLayout1;
	private View yfLayout2;

	private CircleImageView tjPic; // 头像
	private ImageView yifatuijian_yingyezhao;
	private String userType;
	private ImageView zheng1;
	private ImageView zheng2;

	String IDScanned; // 身份证照片

	/**
	 * Invitation state from the caller. init treats "-1" as not yet invited for the invite button,
	 * and "0" as the only state in which the cancel button works.
	 */
	String isfaqi;
	private LinearLayout faqiyaoqing;
	private LinearLayout quxiaoyaoqing;
	private LinearLayout chatAndHeZuo;

	/**
	 * When "1", phone and mail are taken from gerenInfo rather than from the public profile reply.
	 */
	private String userProfileTag;
	private ArrayList<YiFaXuQiuTuiJian> userProfileDatas = new ArrayList<YiFaXuQiuTuiJian>();

	/**
	 * Hold the parsed profile of a personal user (yfTuiJiansGeRen) or an organisation
	 * (yfTuiJians). init re-creates both on each resume, initData adds one entry, and onClick
	 * reads them to open enlarged images.
	 */
	private ArrayList<YiFaXuQiuTuiJian> yfTuiJiansGeRen;
	private ArrayList<YiFaXuQiuTuiJian> yfTuiJians;

	protected static final int ERROR = 0;
	protected static final int SETDATA = 1;
	protected static final String TAG = "YiJieXuQiuTuiJianActivity";
	String certificate;
	String certificateurl;
	/**
	 * integrityStar of a personal profile as text, parsed to a float for the rating bar.
	 */
	private String starNum;
	String evaluateTotal;
	Handler mHandler;
	/**
	 * Organisation counterpart of pic, split from otherCertifi and prefixed with otherCertifiurl.
	 */
	String[] certifis;
	String otherCertifiurl;

	/**
	 * Set when the server reports that the invitation already exists.
	 */
	boolean isFaQi = false;

	/**
	 * Set by initData and read by onClick. isall means there are no certificates, isone to isthree
	 * mark which certificate slots received an image, and isyin means certificates are withheld,
	 * which stops all three slots from opening.
	 */
	private boolean isall = false;
	private boolean isone = false;
	private boolean istwo = false;
	private boolean isthree = false;
	private boolean isyin = false;

	/**
	 * Only reads the launch data here. View binding and loading wait for onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_jie_xu_qiu_tui_jian);
		// 获取我的UID
		SharedPreferences sph = getSharedPreferences("user", MODE_PRIVATE);
		myuid = sph.getString("uid", "null");
		// getBundleExtra returns null when no "bundle" extra was passed, and the next line then
		// fails, so every launcher must supply it.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		isfaqi = bundle.getString("isfaqi");
		user = bundle.getString("user");
		id = bundle.getString("id");
		title = bundle.getString("title");
		money = bundle.getString("money");
		tag = bundle.getString("tag");
		rid = bundle.getString("rid");
		// did is read only in mode "3". Otherwise it stays null until an invitation reply sets it.
		if ("3".equals(user)) {
			did = bundle.getString("did");
		}
		// FuWuXuQiu_XiangXi puts the publisher uid under "uId", the other callers under "uid"
		uid = bundle.getString("uId", bundle.getString("uid"));
		userProfileTag = bundle.getString("userProfileTag");

		Log.i(TAG, "====+++++++++" + id);
		Log.i(TAG, "====+++++++++" + rid);
		Log.i(TAG, "====+++++++++" + uid);
		Log.i(TAG, "====+++++++++" + myuid);
		Log.i(TAG, "====+++++++++" + userProfileTag);
		// Created on the main thread here so that InstantMSGG can post work back to it.
		mHandler = new Handler();
	}

	/**
	 * init compares this with publishRequest and WaitRequest. Any other value leaves the invite
	 * and cancel layouts as the earlier steps set them.
	 */
	String tag; // WaitRequest(等待),publishRequest

	/**
	 * init binds the views and button states before the network thread starts, because the profile
	 * callbacks write into those views. Both steps run again on every resume, so the profile is
	 * fetched again each time the screen returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		init();

		new Thread(new Runnable() {

			@Override
			public void run() {
				initUserProfile();

			}
		}).start();
	}

	/**
	 * 初始化数据
	 */
	public void init() {
		person_or_company_info_animation = findViewById(R.id
				.person_or_company_info_animation);
		fuwuInfo_loading_image = (ImageView) findViewById(R.id.loading_image);
		// The loading image's background must be an AnimationDrawable, or the cast fails. The
		// animation keeps running until initData hides person_or_company_info_animation after a
		// successful parse.
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) fuwuInfo_loading_image
				.getBackground();
		mAnimationDrawable.start();
		tjPic = (CircleImageView) findViewById(R.id.yifatuijian_pic);
		tjName = (TextView) findViewById(R.id.yifatuijian_name);
		tjSex = (TextView) findViewById(R.id.yifatuijian_sex);
		tjNianLing = (TextView) findViewById(R.id.yifatuijian_nianling);
		tjCity = (TextView) findViewById(R.id.yifatuijian_city);

		address = (LinearLayout) findViewById(R.id.xqxx_address);
		faqiyaoqing_Layout = (LinearLayout) findViewById(R.id.layout_faqiyaoqing);
		quxiaoyaoqing_Layout = (LinearLayout) findViewById(R.id.layout_quxiaoyaoqing);

		faqiyaoqing = (LinearLayout) findViewById(R.id.faqiyaoqing);
		quxiaoyaoqing = (LinearLayout) findViewById(R.id.quxiaoyaoqing);
		tjDistinct = (TextView) findViewById(R.id.yifatuijian_distinct);
		tjDistinct.setVisibility(View.GONE);
		intrduceInfo = (TextView) findViewById(R.id.intrduceInfo);
		zheng1 = (ImageView) findViewById(R.id.zheng1);
		zheng2 = (ImageView) findViewById(R.id.zheng2);

		tjSalary = (TextView) findViewById(R.id.yifatuijian_salary);
		tjTechnologyTextView = (TextView) findViewById(R.id.yifatuijian_technology);
		tjTechnologyAble = (TextView) findViewById(R.id.yifatuijian_able);
		tjHangYe = (TextView) findViewById(R.id.yifatuijian_hangye);
		tjSelfInfomation = (TextView) findViewById(R.id.yifatuijian_myselfinfomation);
		tjRateBar = (RatingBar) findViewById(R.id.yifatuijian_ratebar);// 星星
		idcard_Layout = (LinearLayout) findViewById(R.id.idcard_Layout);
		tjAllPeople = (TextView) findViewById(R.id.yifatuijian_allpeople);
		gradeLayout = (LinearLayout) findViewById(R.id.grade_xuqiu);
		gradeLayout.setOnClickListener(this);

		tjPhone = (TextView) findViewById(R.id.yifatuijian_phone);
		tjMail = (TextView) findViewById(R.id.yifatuijian_mail);

		idCardLayout = (LinearLayout) findViewById(R.id.idcard_Layout);
		yingye_Layout = (LinearLayout) findViewById(R.id.yingye_Layout);
		yifatuijian_yingyezhao = (ImageView) findViewById(R.id.yifatuijian_yingyezhao);
		yifatuijian_yingyezhao.setOnClickListener(this);
		tjShenFenZheng = (ImageView) findViewById(R.id.yifatuijian_shenfenzheng);
		tjShenFenZheng.setOnClickListener(this);

		zhengshuLayout = (LinearLayout) findViewById(R.id.zhengshu_layout);
		tjZhengShu1 = (ImageView) findViewById(R.id.yifatuijian_zhengshu1);
		tjZhengShu2 = (ImageView) findViewById(R.id.yifatuijian_zhengshu2);
		tjZhengShu3 = (ImageView) findViewById(R.id.yifatuijian_zhengshu3);
		tjZhengShu1.setOnClickListener(this);
		tjZhengShu2.setOnClickListener(this);
		tjZhengShu3.setOnClickListener(this);
		chatAndHeZuo = (LinearLayout) findViewById(R.id.layout_hezuo);

		tjChatWithButton = (LinearLayout) findViewById(R.id.talk_lin);
		tjChatWithButton.setOnClickListener(this);
		tjHeZuo = (Button) findViewById(R.id.yifatuijian_hezuo);
		tjHeZuo.setOnClickListener(this);
		yfLayout2 = findViewById(R.id.yifatuijian_layout2);
		// The profile body stays hidden until initData has filled one of its two branches.
		yfLayout2.setVisibility(View.GONE);
		yfTuiJiansGeRen = new ArrayList<YiFaXuQiuTuiJian>();
		yfTuiJians = new ArrayList<YiFaXuQiuTuiJian>();

		// Mode "1": with tag publishRequest the invite button becomes orange and active for isfaqi
		// "-1", and grey and unclickable for "0" to "2". Any other value leaves its look
		// unchanged.
		if ("1".equals(user)) {
			if ("publishRequest".equals(tag)) {
				Log.e("111111111", "11111111");
				faqiyaoqing_Layout.setVisibility(View.VISIBLE);
				quxiaoyaoqing_Layout.setVisibility(View.GONE);

				Log.e("**ffff*", isfaqi + "");
				if ("-1".equals(isfaqi)) {
					faqiyaoqing.setBackgroundResource(R.drawable.buttonorange_03);
					// The listener is attached only in the not-yet-invited state, so in every
					// other state the button has no action.
					faqiyaoqing.setOnClickListener(new Listener());
					Log.e("**ffff*", isfaqi + "");
				} else if ("0".equals(isfaqi) || "1".equals(isfaqi)
						|| "2".equals(isfaqi)) {
					faqiyaoqing.setBackgroundResource(R.drawable.button_grad_03);
					faqiyaoqing.setClickable(false);
				}
			}
			// Runs after the tag branch and overrides the invite layout's visibility. The layout
			// stays visible only when the logged-in user is the one in uid and is not viewing
			// their own id. Otherwise it is hidden, and chat becomes INVISIBLE, which keeps its
			// space.
			if (myuid.equals(uid) && !myuid.equals(id)) {
				faqiyaoqing_Layout.setVisibility(View.VISIBLE);
				tjChatWithButton.setVisibility(View.VISIBLE);
			} else {
				faqiyaoqing_Layout.setVisibility(View.GONE);
				tjChatWithButton.setVisibility(View.INVISIBLE);
			}
		} else if ("2".equals(user) || "3".equals(user)) {
			// In modes "2" and "3", chat and invite are shown first. The tag then chooses between
			// the invite button (publishRequest) and the cancel button (WaitRequest), and any
			// other tag keeps this default.
			faqiyaoqing_Layout.setVisibility(View.VISIBLE);
			tjChatWithButton.setVisibility(View.VISIBLE);
			// 根据不同的状态
			if ("publishRequest".equals(tag)) {
				Log.e("111111111", "11111111");
				faqiyaoqing_Layout.setVisibility(View.VISIBLE);
				quxiaoyaoqing_Layout.setVisibility(View.GONE);
				if ("-1".equals(isfaqi)) {
					faqiyaoqing.setBackgroundResource(R.drawable.buttonorange_03);
					faqiyaoqing.setOnClickListener(new Listener());
					Log.e("**ffff*", isfaqi + "");
				} else {
					faqiyaoqing.setBackgroundResource(R.drawable.button_grad_03);
					faqiyaoqing.setClickable(false);
				}
			} else if ("WaitRequest".equals(tag)) {
				Log.e("22222222", "2222222222");
				faqiyaoqing_Layout.setVisibility(View.GONE);
				quxiaoyaoqing_Layout.setVisibility(View.VISIBLE);
				// Only isfaqi "0" makes cancel available. Any other state shows the button greyed
				// and unclickable.
				if ("0".equals(isfaqi)) {
					Log.e("12478798", isfaqi);
					quxiaoyaoqing.setBackgroundResource(R.drawable.buttonorange_03);
					quxiaoyaoqing.setOnClickListener(new Listener());
				} else {
					quxiaoyaoqing.setBackgroundResource(R.drawable.button_grad_03);
					quxiaoyaoqing.setClickable(false);
				}
			}
		}
	}

	/**
	 * 获得服务器数据
	 */
	public void initData() {
		// The profile id is appended directly to the URL. Each getString throws JSONException when
		// a key is missing, which stops parsing at that point, leaves the views partly filled and
		// keeps the loading animation running.
		String url = Urls.showUserProfileUrl + id;
		HttpHelper.getJSONStr(url, new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {

				Log.i(TAG, "====+++++++++进入解析");
				Log.i(TAG, "====+++++++++" + jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String type = jsonObject.getString("type");
					Log.i(TAG, "====+++++++++" + type);
					if (type.equals("1")) {
						JSONObject object = jsonObject
								.getJSONObject("userinfo");
						nickName = object.getString("nickName");
						String trueName = object.getString("trueName");
						String sex = object.getString("sex");
						Log.i(TAG, "====+++++++++" + sex);
						birthday = object.getString("birthday");
						String phone = object.getString("phone");
						String mail = object.getString("mail");
						String city = object.getString("city");
						String mobilephone = object.getString("mobilephone");
						String picture = object.getString("picture");
						String industry = object.getString("industry");
						Log.i(TAG, "====+++++++++" + industry);
						userType = object.getString("userType");
						IDScanned = object.getString("IDScanned");

						if (IDScanned != null) {
							zheng2.setImageResource(R.drawable.shenfenz_2);
						} else {
							zheng2.setImageResource(R.drawable.shenfenz);
						}
						// userType "1" fills the personal layout and "2" the organisation layout.
						// Any other value leaves the loading view showing.
						if (userType.equals("1")) {
							String personSkill = object
									.getString("personSkill");
							String skillLevel = object.getString("skillLevel");
							String introduction = object
									.getString("introduction");
							certificate = object.getString("certificate");
							certificateurl = object.getString("certificateurl");
							String pricePerDay = object.getString("pricePerDay");
							starNum = object.getString("integrityStar");
							evaluateTotal = object.getString("evaluateTotal");

							YiFaXuQiuTuiJian yiFaXuQiuTuiJian = new YiFaXuQiuTuiJian(
									personSkill, skillLevel, introduction,
									industry, IDScanned, certificate,
									certificateurl, pricePerDay, nickName,
									trueName, sex, birthday, phone, mail, city,
									mobilephone, picture, userType);
							yfTuiJiansGeRen.add(yiFaXuQiuTuiJian);
							BitmapUtils bitmapUtils = HttpHelper
									.getBitmapUtils(getApplicationContext());
							bitmapUtils.display(tjPic, picture);

							// The server sends "PermissionDenied" in place of withheld fields. For
							// the name, the nickname is shown instead.
							if (trueName.equals("PermissionDenied")) {
								tjName.setText(nickName);
							} else {
								tjName.setText(trueName);
							}

							// sex "0" shows 女, and every other value shows 男.
							if (sex.equals("0")) {
								tjSex.setText("女");
							} else {
								tjSex.setText("男");
							}
							// Only the text before the first '-' is parsed as the year, and the
							// age is the current calendar year minus it, so month and day are
							// ignored. An empty first part leaves biryear at its previous value. A
							// non-numeric first part throws NumberFormatException, which the
							// JSONException handler does not catch.
							if (!birthday.equals("")) {
								String[] BirYear = birthday.split("-");
								if (BirYear[0].length() > 0) {
									biryear = Integer.parseInt(BirYear[0]);
									birthday = object.getString("birthday");
								}
								Calendar c = Calendar.getInstance();
								int year = c.get(Calendar.YEAR);
								Log.i("=====>>>", "====+++" + year);
								int nianling = year - biryear;
								tjNianLing.setText(nianling + "岁");
							} else {
								tjNianLing.setVisibility(View.GONE);
							}
							if (city == null) {
								address.setVisibility(View.GONE);
							} else {
								tjCity.setText(city);
							}
							tjSalary.setText(pricePerDay + "元/天");
							tjTechnologyTextView.setText(personSkill);
							// skillLevel "1" is junior and "2" is intermediate (as the profile
							// editor saves it). Every other value, including unknown ones, shows senior.
							if (skillLevel.equals("1")) {
								tjTechnologyAble.setText("初级工程师");
							} else if (skillLevel.equals("2")) {
								tjTechnologyAble.setText("中级工程师");
							} else {
								tjTechnologyAble.setText("高级工程师");
							}
							// For a tagged or own profile, the phone comes from gerenInfo, and an
							// empty value keeps the text set earlier. Otherwise the reply's value
							// is used, and 保密 is shown for PermissionDenied. Mail below follows
							// the same rule.
							if ("1".equals(userProfileTag)
									|| myuid.equals(id)) {
								if (!gerenInfo.getMobilephone().equals("")) {
									tjPhone.setText(gerenInfo
											.getMobilephone());
								}
							} else {
								if (mobilephone.equals("PermissionDenied")) {
									tjPhone.setText("保密");
								} else {
									tjPhone.setText(mobilephone);
								}
							}
							if ("1".equals(userProfileTag)
									|| myuid.equals(id)) {
								if (!gerenInfo.getMail().equals("")) {
									tjMail.setText(gerenInfo.getMail());
								}
							} else {
								if (mail.equals("PermissionDenied")) {
									tjMail.setText("保密");
								} else {
									tjMail.setText(mail);
								}
							}

							yingye_Layout.setVisibility(View.GONE);
							tjHangYe.setText(industry);
							// The introduction is replaced by the 暂无自我介绍 text both when it is
							// empty and when the viewer is looking at their own profile.
							if (introduction.equals("") || myuid.equals(id)) {
								tjSelfInfomation.setText("暂无自我介绍");
							} else {
								tjSelfInfomation.setText(introduction);
							}

							// For example, an integrityStar of "3.5" gives three and a half stars,
							// drawn according to the RatingBar's own step and maximum. Non-numeric
							// text throws NumberFormatException.
							tjRateBar.setRating(Float.parseFloat(starNum));
							System.out.println(starNum + "shang");
							tjAllPeople.setText("共" + evaluateTotal + "人");

							// A withheld ID card shows the moren_baomi placeholder. Otherwise the
							// image is loaded from the IDScanned address.
							if (IDScanned.equals("PermissionDenied")) {
								tjShenFenZheng
										.setImageResource(R.drawable.moren_baomi);
							} else {
								HttpHelper.displayImg(tjShenFenZheng,
										IDScanned, getApplication());
							}

							if (certificate != null) {
								zheng1.setImageResource(R.drawable.zhengshu_1);
							} else {
								zheng1.setImageResource(R.drawable.zhengshu_2);
							}

							// Three cases. PermissionDenied puts the withheld placeholder in all
							// three slots and sets isyin. An empty string puts the empty
							// placeholder in slot one, hides the other two and sets isall.
							// Otherwise the text is split on ';': "a.jpg;b.jpg" loads
							// certificateurl+"a.jpg" into slot one and certificateurl+"b.jpg" into
							// slot two, sets isone and istwo, and leaves slot three as it was.
							// Names beyond the third are ignored.
							if (certificate.equals("PermissionDenied")) { // 判断是否是“PermissionDenied”
								isyin = true;
								tjZhengShu1.setVisibility(View.VISIBLE);
								tjZhengShu2.setVisibility(View.VISIBLE);
								tjZhengShu3.setVisibility(View.VISIBLE);
								tjZhengShu1
										.setImageResource(R.drawable.moren_baomi);
								tjZhengShu2
										.setImageResource(R.drawable.moren_baomi);
								tjZhengShu3
										.setImageResource(R.drawable.moren_baomi);
							} else if (certificate == null
									|| certificate.equals("")) {
								tjZhengShu1
										.setImageResource(R.drawable.moren_zanwu);
								tjZhengShu2.setVisibility(View.GONE);
								tjZhengShu3.setVisibility(View.GONE);
								isall = true;
							} else if (certificate != null) {
								pic = certificate.split(";");
								for (int i = 0; i < pic.length; i++) {
									if (i == 0) {
										isone = true;
										tjZhengShu1
												.setVisibility(View.VISIBLE);
										BitmapUtils bu1 = HttpHelper
												.getBitmapUtils(getApplicationContext());
										bu1.display(
												tjZhengShu1,
												certificateurl
														+ pic[i]);
									} else if (i == 1) {
										if (certificateurl + pic[i] == null) {
											tjZhengShu2.setVisibility(View.GONE);
										} else {
											istwo = true;
											tjZhengShu2
													.setVisibility(View.VISIBLE);
											BitmapUtils bu2 = HttpHelper
													.getBitmapUtils(getApplicationContext());
											bu2.display(
													tjZhengShu2,
													certificateurl
															+ pic[i]);
										}
									} else if (i == 2) {
										if (certificateurl + pic[i] == null) {
											tjZhengShu3.setVisibility(View.GONE);
										} else {
											isthree = true;
											tjZhengShu3
													.setVisibility(View.VISIBLE);
											BitmapUtils bu3 = HttpHelper
													.getBitmapUtils(getApplicationContext());
											bu3.display(
													tjZhengShu3,
													certificateurl
															+ pic[i]);
										}
									}

								}
							}

							// Hiding the loading view and showing the body marks the end of a
							// successful personal load.
							person_or_company_info_animation
									.setVisibility(View.GONE);
							yfLayout2.setVisibility(View.VISIBLE);
						} else if (userType.equals("2")) {
							// The organisation branch relabels the introduction heading and reads
							// company fields in place of the personal ones.
							intrduceInfo.setText("组织简介");
							String skillLevel = object.getString("skillLevel");
							if (skillLevel.equals("1")) {
								tjTechnologyAble.setText("初级工程师");
							} else if (skillLevel.equals("2")) {
								tjTechnologyAble.setText("中级工程师");
							} else {
								tjTechnologyAble.setText("高级工程师");
							}
							String companyName = object
									.getString("companyName");
							String tel = object.getString("tel");
							String scopeBusiness = object
									.getString("scopeBusiness");
							busLicense = object.getString("busLicense");
							if (busLicense != null) {
								zheng1.setImageResource(R.drawable.zhengshu_1);
							} else {
								zheng1.setImageResource(R.drawable.zhengshu_2);
							}
							otherCertifiurl = object
									.getString("otherCertifiurl");
							String otherCertifi = object
									.getString("otherCertifi");
							// Certificates are split and loaded like the personal ones, up to
							// three, prefixed with otherCertifiurl. The rest of the organisation
							// display, including hiding the loading view, sits inside this branch.
							if (otherCertifi != null) {
								certifis = otherCertifi.split(";");
								for (int i = 0; i < certifis.length; i++) {
									if (i == 0) {
										isone = true;
										tjZhengShu1
												.setVisibility(View.VISIBLE);
										BitmapUtils bu1 = HttpHelper
												.getBitmapUtils(getApplicationContext());
										bu1.display(
												tjZhengShu1,
												otherCertifiurl
														+ certifis[i]);
									} else if (i == 1) {
										istwo = true;
										tjZhengShu2
												.setVisibility(View.VISIBLE);
										BitmapUtils bu2 = HttpHelper
												.getBitmapUtils(getApplicationContext());
										bu2.display(
												tjZhengShu2,
												otherCertifiurl
														+ certifis[i]);
									} else if (i == 2) {
										isthree = true;
										tjZhengShu3
												.setVisibility(View.VISIBLE);
										BitmapUtils bu3 = HttpHelper
												.getBitmapUtils(getApplicationContext());
										bu3.display(
												tjZhengShu3,
												otherCertifiurl
														+ certifis[i]);
									}
								}

								String certificatesDescription = object
										.getString("certificatesDescription");
								String personSkill = object
										.getString("personSkill");

								String integrityStar = object
										.getString("integrityStar");
								evaluateTotal = object
										.getString("evaluateTotal");
								YiFaXuQiuTuiJian yiFaXuQiuTuiJian = new YiFaXuQiuTuiJian(
										tel,
										scopeBusiness,
										certificatesDescription,
										industry,
										IDScanned,
										otherCertifi,
										otherCertifiurl,
										companyName,
										nickName,
										trueName,
										sex,
										birthday,
										phone,
										mail,
										city,
										mobilephone,
										picture,
										userType,
										busLicense);

								yfTuiJians.add(yiFaXuQiuTuiJian);
								BitmapUtils bitmapUtils = HttpHelper
										.getBitmapUtils(getApplicationContext());
								bitmapUtils.display(tjPic, picture);
								if (trueName.equals("PermissionDenied")) {
									tjName.setText(nickName);
								} else {
									tjName.setText(trueName);
								}
								// Sex and age do not apply to an organisation. INVISIBLE keeps
								// their space in the row.
								tjSex.setVisibility(View.INVISIBLE);

								tjNianLing.setVisibility(View.INVISIBLE);

								Calendar c = Calendar.getInstance();
								int year = c.get(Calendar.YEAR);
								Log.i("=====>>>", "====+++" + year);
								int nianling = year - biryear;
								tjRateBar.setRating(Float
										.parseFloat(integrityStar));
								System.out.println(integrityStar + "xia");
								tjAllPeople.setText("共" + evaluateTotal + "人");

								if (IDScanned.equals("PermissionDenied")) {
									tjShenFenZheng
											.setImageResource(R.drawable.moren_baomi);
								} else if (IDScanned.equals("")) {
									tjShenFenZheng
											.setImageResource(R.drawable.moren_zanwu);
								} else {
									HttpHelper.displayImg(tjShenFenZheng,
											IDScanned, getApplication());
								}

								// The organisation layout reuses the personal views: tjCity holds
								// the company name and tjSalary holds the city.
								tjCity.setText(companyName);
								tjSalary.setText(city);

								// Unlike the personal branch, only userProfileTag "1" switches
								// phone and mail to gerenInfo. Viewing one's own id does not.
								if ("1".equals(userProfileTag)) {
									if (!gerenInfo.getMobilephone()
											.equals("")) {
										tjPhone.setText(gerenInfo
												.getMobilephone());
									}
								} else {
									if (mobilephone.equals("PermissionDenied")) {
										tjPhone.setText("保密");
									} else {
										tjPhone.setText(mobilephone);
									}
								}
								if ("1".equals(userProfileTag)) {
									if (!gerenInfo.getMail().equals("")) {
										tjMail.setText(gerenInfo.getMail());
									}
								} else {
									if (mail.equals("PermissionDenied")) {
										tjMail.setText("保密");
									} else {
										tjMail.setText(mail);
									}
								}
								// The business licence shows the withheld placeholder, the empty
								// placeholder, or the image loaded from its address.
								if (busLicense
										.equals("PermissionDenied")) {
									yifatuijian_yingyezhao
											.setImageResource(R.drawable.moren_baomi);
								} else if (busLicense
										.equals("")) {
									yifatuijian_yingyezhao
											.setImageResource(R.drawable.moren_zanwu);
								} else {
									HttpHelper.displayImg(
											yifatuijian_yingyezhao,
											busLicense,
											getApplicationContext());
								}

								tjTechnologyTextView.setText(personSkill);
								tjHangYe.setText(industry);
								// The business scope fills the self-introduction view, with 保密
								// when withheld and 暂无公司简介 when empty.
								if (scopeBusiness.equals("PermissionDenied")) {
									tjSelfInfomation.setText("保密");
								} else if (scopeBusiness.equals("")) {
									tjSelfInfomation.setText("暂无公司简介");
								} else {
									tjSelfInfomation.setText(scopeBusiness);
								}
								person_or_company_info_animation
										.setVisibility(View.GONE);
								yfLayout2.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	String birthday; // 出生日

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.talk_lin: // 点击进入聊天界面
			InstantMSGG();
			break;
		// userType is null until initData has parsed the profile, so a tap before loading finishes
		// passes null.
		case R.id.grade_xuqiu: // 引入信誉等级
			Intent intent = new Intent(getApplicationContext(),
					MyXinYuActivity.class);
			intent.putExtra("userId", id);
			intent.putExtra("userType", userType);
			System.out.println("userType=" + userType);
			System.out.println(evaluateTotal);
			startActivity(intent);
			break;
		case R.id.yifatuijian_shenfenzheng:
			String idScanned = null;
			if (IDScanned.equals("PermissionDenied")) {
				Toast.makeText(this, "保密不能查看大图", Toast.LENGTH_SHORT).show();
			} else {
				// The organisation list is checked first. The loop keeps the last entry's
				// IDScanned, which, with the single entry initData adds, is that profile's value.
				if (yfTuiJians != null && yfTuiJians.size() > 0) {
					Intent intent8 = new Intent(getApplicationContext(),
							BigPictureActivity.class);
					for (int i = 0; i < yfTuiJians.size(); i++) {
						idScanned = yfTuiJians.get(i).getIDScanned();
					}

					Log.i("======zuzhi", idScanned + "");
					Log.i("======zuzhi", yfTuiJians.size() + "");
					Bundle bundle8 = new Bundle();
					bundle8.putString("imageUrl", idScanned);
					intent8.putExtra("bundle", bundle8);
					startActivity(intent8);
				} else if (yfTuiJiansGeRen != null && yfTuiJiansGeRen.size() > 0) {
					Intent intent8 = new Intent(getApplicationContext(),
							BigPictureActivity.class);
					for (int i = 0; i < yfTuiJiansGeRen.size(); i++) {
						idScanned = yfTuiJiansGeRen.get(i).getIDScanned();
					}

					Log.i("======GEREN", idScanned + "");
					Log.i("======GEREN", yfTuiJians.size() + "");
					Bundle bundle8 = new Bundle();
					bundle8.putString("imageUrl", idScanned);
					intent8.putExtra("bundle", bundle8);
					startActivity(intent8);
				}
			}

			break;

		case R.id.yifatuijian_yingyezhao:
			if (busLicense.equals("PermissionDenied")) {
				Toast.makeText(this, "保密不能查看大图", Toast.LENGTH_SHORT).show();
			} else {
				String busLicense1 = null;
				// yfTuiJians is created in init, so this branch runs whenever the licence is not
				// withheld. With an empty list, imageUrl is passed as null.
				if (yfTuiJians != null) {
					Intent intent7 = new Intent(getApplicationContext(),
							BigPictureActivity.class);
					for (int i = 0; i < yfTuiJians.size(); i++) {
						busLicense1 = yfTuiJians.get(i).getBusLicense();
					}
					Bundle bundle7 = new Bundle();
					bundle7.putString("imageUrl", busLicense1);
					intent7.putExtra("bundle", bundle7);
					startActivity(intent7);
				}
			}

			break;
		// For each certificate slot, isyin blocks the tap. Otherwise the slot's flag must be set,
		// organisation names (certifis) are checked before personal ones (pic), and each array's
		// length is checked before it is indexed.
		case R.id.yifatuijian_zhengshu1:
			if (isyin) {
				Toast.makeText(this, "保密不能查看大图", Toast.LENGTH_SHORT).show();
			} else {
				if (isone) {
					if (certifis != null && certifis.length > 0) {
						Intent intent7 = new Intent(getApplicationContext(),
								BigPictureActivity.class);
						Bundle bundle7 = new Bundle();
						bundle7.putString("imageUrl", otherCertifiurl
								+ certifis[0]);
						intent7.putExtra("bundle", bundle7);
						startActivity(intent7);
					} else if (pic != null && pic.length > 0) {
						Intent intent7 = new Intent(getApplicationContext(),
								BigPictureActivity.class);
						Bundle bundle7 = new Bundle();
						bundle7
								.putString("imageUrl", certificateurl + pic[0]);
						intent7.putExtra("bundle", bundle7);
						startActivity(intent7);
					}
				}

			}

			break;
		case R.id.yifatuijian_zhengshu2:
			if (isyin) {
				Toast.makeText(this, "保密不能查看大图", Toast.LENGTH_SHORT).show();
			} else {
				if (istwo) {
					if (certifis != null && 1 < certifis.length) {
						Intent intent7 = new Intent(getApplicationContext(),
								BigPictureActivity.class);
						Bundle bundle7 = new Bundle();
						bundle7.putString("imageUrl", otherCertifiurl
								+ certifis[1]);
						intent7.putExtra("bundle", bundle7);
						startActivity(intent7);
					} else if (pic != null && 1 < pic.length) {
						Intent intent7 = new Intent(getApplicationContext(),
								BigPictureActivity.class);
						Bundle bundle7 = new Bundle();
						bundle7
								.putString("imageUrl", certificateurl + pic[1]);
						intent7.putExtra("bundle", bundle7);
						startActivity(intent7);
					}
				}
			}

			break;
		case R.id.yifatuijian_zhengshu3:
			if (isyin) {
				Toast.makeText(this, "保密不能查看大图", Toast.LENGTH_SHORT).show();
			} else {
				if (isthree) {
					if (certifis != null && 2 < certifis.length) {
						Intent intent7 = new Intent(getApplicationContext(),
								BigPictureActivity.class);
						Bundle bundle7 = new Bundle();
						bundle7.putString("imageUrl", otherCertifiurl
								+ certifis[2]);
						intent7.putExtra("bundle", bundle7);
						startActivity(intent7);
					} else if (pic != null && 2 < pic.length) {
						Intent intent7 = new Intent(getApplicationContext(),
								BigPictureActivity.class);
						Bundle bundle7 = new Bundle();
						bundle7
								.putString("imageUrl", certificateurl + pic[2]);
						intent7.putExtra("bundle", bundle7);
						startActivity(intent7);
					}
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Opens a private RongIM chat with the profile owner, titled with nickName, which stays null
	 * until initData has parsed it. Posting through mHandler runs the call on the main thread that
	 * created the handler.
	 */
	public void InstantMSGG() {

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				RongIM.getInstance().startPrivateChat(
						YiJieXuQiuTuiJianActivity.this, id, nickName);

			}
		});

	}

	/**
	 * 邀请合作
	 */
	public void getHeZuoResult() {
		// Posts the invitation for rid, and the reply's type decides what follows.
		String path = PathUtils.hezuoResult;
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", id); // 被邀请方的ID
		params.addBodyParameter("rid", rid);

		Log.e("****+_+_+_+", id + "+" + rid);

		HttpHelper.PostJSONStr(path, params, new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {
				Log.i(TAG, "=========>>" + jsonStr + ":" + id + uid);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(jsonStr);
					String type = jsonObject.getString("type");
					// did is read before type is checked, so a reply without it throws and no
					// toast appears. When it is present, it is kept for cancelDeal and for
					// ForPayActivity.
					did = jsonObject.getString("did");
					Log.e("**Test**did*", did + "");
					// type "0" means the invitation failed, "1" that it succeeded and payment
					// follows, and "2" that it already exists, which sets isFaQi.
					if (type.equals("0")) {
						Toast.makeText(getApplicationContext(), "发起邀请失败", Toast.LENGTH_SHORT)
								.show();
					} else if (type.equals("1")) {
						Toast.makeText(getApplicationContext(), "发起邀请成功", Toast.LENGTH_SHORT)
								.show();

						Intent payintent=new Intent();
						payintent.setClass(YiJieXuQiuTuiJianActivity.this,
								ForPayActivity.class);
						payintent.putExtra("title", title);
						payintent.putExtra("rid", rid);
						payintent.putExtra("did", did);
						payintent.putExtra("money", money);
						// Passes whatever tjName shows at that moment, which is the nickname when
						// the true name is withheld.
						payintent.putExtra("name", tjName.getText());
						startActivity(payintent);
						// finish removes this screen, so returning from payment does not come back
						// to it.
						finish();
					} else if (type.equals("2")) {
						Toast.makeText(getApplicationContext(), "已发起合作邀请了",
								Toast.LENGTH_SHORT).show();
						isFaQi = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Takes a View so it can serve as an onClick handler; all it does is close the screen.
	 */
	public void GeRen_Info_back(View v) {
		finish();
	}

	/**
	 * 取消合作邀请 type=0代表取消失败，type=1代表取消成功
	 */
	public void cancelDeal() {
		// The address is built from rid and did, so did must already be set, either from the
		// bundle or from an earlier invitation reply.
		HttpUtils_2 http = new HttpUtils_2();
		http.send(HttpRequest.HttpMethod.GET, PathUtils.CancelDeal(rid, did),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						System.out.println("conn...");
						// The network check only shows a warning; the request still goes ahead.
						if (!myUtils.ifint(YiJieXuQiuTuiJianActivity.this)) {
							Toast.makeText(YiJieXuQiuTuiJianActivity.this,
									"没有网络连接", Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Progress is only printed and does not change the UI.
						if (isUploading) {
							System.out.println("upload: " + current + "/"
									+ total);
						} else {
							System.out.println("reply: " + current + "/"
									+ total);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(json);
							String type = jsonObj.getString("type");
							// On type "1" the cancel button is greyed and disabled, so the same
							// deal cannot be cancelled twice from this screen. Any parse error is
							// ignored without a message.
							if (type.equals("0")) {
								Toast.makeText(YiJieXuQiuTuiJianActivity.this,
										"取消失败", Toast.LENGTH_SHORT).show();
							} else if (type.equals("1")) {
								Toast.makeText(YiJieXuQiuTuiJianActivity.this,
										"取消成功", Toast.LENGTH_SHORT).show();
								quxiaoyaoqing
										.setBackgroundResource(R.drawable.button_grad_03);
								quxiaoyaoqing.setClickable(false);
							}
						} catch (Exception e) {

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure is only printed to standard output; the user sees no message.
						System.out.println(error.getExceptionCode() + ":"
								+ msg);
					}
				});
	}

	/**
	 * 获得个人信息的方法
	 */
	private void initUserProfile() {
		// Runs on the thread started in onResume and posts uid=id to PathUtils.geRenXinXi.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", id);
		HttpHelper.PostJSONStr(PathUtils.geRenXinXi, params,
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
						// The phone and mail views are set here first, and initData may replace
						// them. gerenInfo must be assigned before initData runs, because initData
						// reads its phone and mail.
						gerenInfo = ParseToJSONUtils
								.parseToJson_MyGeRenXinXi(jsonStr);
						tjPhone.setText(gerenInfo.getMobilephone());
						tjMail.setText(gerenInfo.getMail());
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							String type = jsonObject.getString("type");
							// initData starts only when this reply has type "1". Otherwise the
							// loading view stays on screen.
							if (type.equals("1")) {
								initData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Handles the invite and cancel buttons. init attaches a new instance only in the states where
	 * the action is allowed.
	 */
	public class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.faqiyaoqing:
				getHeZuoResult();
				// 存入本地,记录邀请合作方的ID
				SharedPreferences sph = getSharedPreferences("YQID", MODE_PRIVATE);
				SharedPreferences.Editor editor = sph.edit();
				editor.putString("uid", id);
				editor.commit();
				break;
			case R.id.quxiaoyaoqing:
				cancelDeal();
				break;
			default:
				break;
			}

		}
	}

}
