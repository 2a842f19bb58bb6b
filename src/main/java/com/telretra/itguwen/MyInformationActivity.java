/*
 * Shows the logged-in user's profile. On every resume it posts the stored uid to a profile
 * endpoint and parses the reply into a MyEntity. It then fills either the personal layout or the
 * organisation layout, depending on the user type. After that, peopledata or organizedata adds a
 * fixed weight for each filled field and each shown certificate into degree or zuzhi_degree, and
 * shows the sum as a percentage and as a progress value; onResume zeroes both counters first.
 * Certificate names come from a semicolon list joined to a base URL, and the Listener and
 * Listeners inner classes rebuild the same URLs on tap to open BigPictureActivity.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.entity.MyEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.lidroid.xutils.http.RequestParams;

public class MyInformationActivity extends Activity {
	/**
	 * Personal completeness score, built up from zero by peopledata; its weights add up to exactly
	 * 100 when every field and all three certificates are present.
	 */
	private int degree = 0;
	/**
	 * Organisation completeness score, built up by organizedata; 17 entity fields plus three
	 * certificates at 5 points each also reach 100.
	 */
	private int zuzhi_degree = 0;
	private ProgressBar progress_myprogressBar;
	private ProgressBar progress_zuzhiprogressBar;
	private ImageView mygeren_touxiang;
	private TextView perfection_degree;
	private TextView text_My_nicheng;
	private TextView text_My_name;
	private TextView text_My_sex;
	private TextView text_My_Birthday;
	private TextView text_My_ybd;
	private TextView textView_myphone;
	private TextView text_My_wyz;
	private TextView textView_My_emails;
	private TextView text_My_money_danjia;
	private TextView text_My_szcs;
	private TextView text_My_wdjn;
	private TextView text_My_spzp;
	private TextView text_My_zwjs;
	private TextView text_My_szhy;
	private TextView add_Img_txnr;
	private ImageView add_Img_sfz;
	private ImageView add_Img_zs01;
	private ImageView add_Img_zs02;
	private ImageView add_Img_zs03;
	private LinearLayout layout_myinfo;
	private LinearLayout layout_weinfo;
	/**
	 * 组织•布局
	 */
	private TextView zuzhi_perfection_degree;
	private ImageView zuzhi_touxiang;
	private TextView zuzhi_nicheng;
	private TextView zuzhi_lianxiren;
	private TextView zuzhi_shouji;
	private TextView zuzhi_youxiang;
	private TextView zuzhi_address;
	private TextView zuzhi_jineng;
	private TextView zuzhi_shuiping;
	private TextView zuzhi_jiage;
	private TextView zuzhi_jyfw;
	private TextView zuzhi_szhy;
	private TextView text_we_wdjn;
	private TextView text_we_spzp;
	private TextView add_Img_wetxnr;
	private ImageView add_Img_wesfz;
	private ImageView add_Img_weyyzz;
	private ImageView add_Img_wezs01;
	private ImageView add_Img_wezs02;
	private ImageView add_Img_wezs03;

	private TextView myinformation_yssz;
	private ImageView zuzhi_shengfen;
	/**
	 * Last parsed profile; it stays null until the first response parses, and both click listeners
	 * return early while it is null.
	 */
	MyEntity entity;

	/**
	 * Raw user type from the profile: "1" selects the personal layout, and any other value selects
	 * the organisation layout.
	 */
	String userTypeString;
	private String receiverInfo;
	private String receiverAddress;
	/**
	 * Certificate file names shown in the personal slots; the split loop in initData sets them,
	 * and peopledata reads them to award 8 points each.
	 */
	String gerenpic1;
	String gerenpic2;
	String gerenpic3;
	/**
	 * Certificate file names shown in the organisation slots, worth 5 points each in organizedata.
	 */
	String zuzhipic1;
	String zuzhipic2;
	String zuzhipic3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there looks up views
		// in it.
		setContentView(R.layout.activity_my_information);
		initView();

		int i = 5;
		Log.e("**testI**", "" + i);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both scores are built with +=, so they are zeroed here before initData; without this,
		// each return to the screen would add the new totals on top of the old ones.
		degree = 0;
		Log.i("HIYIUYIU", "进入OnResume");
		zuzhi_degree = 0;
		// Loading on every resume, not only in onCreate, means changes made on the edit screen
		// appear when the user comes back.
		initData();
	}

	/**
	 * Binds the personal-layout views and the privacy link, then calls initView2 for the
	 * organisation views, so after onCreate every view field used by initData is set.
	 */
	public void initView() {

		progress_myprogressBar = (ProgressBar) findViewById(R.id.progress_myprogressBar);
		mygeren_touxiang = (ImageView) findViewById(R.id.mygeren_touxiang);
		perfection_degree = (TextView) findViewById(R.id.perfection_degree);
		text_My_nicheng = (TextView) findViewById(R.id.text_My_nicheng);
		text_My_name = (TextView) findViewById(R.id.text_My_name);
		text_My_sex = (TextView) findViewById(R.id.text_My_sex);
		text_My_Birthday = (TextView) findViewById(R.id.text_My_Birthday);
		text_My_ybd = (TextView) findViewById(R.id.text_My_ybd);
		textView_myphone = (TextView) findViewById(R.id.textView_myphone);
		text_My_wyz = (TextView) findViewById(R.id.text_My_wyz);
		textView_My_emails = (TextView) findViewById(R.id.textView_My_emails);
		text_My_money_danjia = (TextView) findViewById(R.id.text_My_money_danjia);
		text_My_szcs = (TextView) findViewById(R.id.text_My_szcs);
		text_My_wdjn = (TextView) findViewById(R.id.text_My_wdjn);
		text_My_spzp = (TextView) findViewById(R.id.text_My_spzp);
		text_My_zwjs = (TextView) findViewById(R.id.text_My_zwjs);
		// The industry text for the personal layout sits under the generic id TextView01.
		text_My_szhy = (TextView) findViewById(R.id.TextView01);
		add_Img_txnr = (TextView) findViewById(R.id.add_Img_txnr);
		add_Img_sfz = (ImageView) findViewById(R.id.add_Img_sfz);
		// The ID image is the only personal image made clickable here; the certificate slots get
		// their listeners in initData, once their parts are known.
		add_Img_sfz.setOnClickListener(new Listener());
		add_Img_zs01 = (ImageView) findViewById(R.id.add_Img_zs01);
		add_Img_zs02 = (ImageView) findViewById(R.id.add_Img_zs02);
		add_Img_zs03 = (ImageView) findViewById(R.id.add_Img_zs03);
		layout_myinfo = (LinearLayout) findViewById(R.id.geren);
		layout_weinfo = (LinearLayout) findViewById(R.id.zuzhi);
		myinformation_yssz = (TextView) findViewById(R.id.myinformation_yssz);

		myinformation_yssz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						MyPrivacyActivity.class);
				// REORDER_TO_FRONT brings an existing privacy screen forward instead of stacking a
				// new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);

			}
		});

		initView2();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	public void initView2() {

		// The organisation progress bar and avatar are looked up by generic ids, not names
		// matching their fields.
		progress_zuzhiprogressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
		zuzhi_perfection_degree = (TextView) findViewById(R.id.zuzhi_perfection_degree);
		zuzhi_touxiang = (ImageView) findViewById(R.id.ziCircleImageView01);
		zuzhi_nicheng = (TextView) findViewById(R.id.zuzhinicheng);
		zuzhi_lianxiren = (TextView) findViewById(R.id.zuzhilianxiren);
		zuzhi_shouji = (TextView) findViewById(R.id.zuzhishouji);
		zuzhi_youxiang = (TextView) findViewById(R.id.zuzhiyouxiang);
		zuzhi_address = (TextView) findViewById(R.id.zuzhiaddress);
		zuzhi_jineng = (TextView) findViewById(R.id.zuzhijineng);
		zuzhi_shuiping = (TextView) findViewById(R.id.zuzhishuiping);
		zuzhi_jiage = (TextView) findViewById(R.id.zuzhi_jiage);
		zuzhi_jyfw = (TextView) findViewById(R.id.text_we_jyfw);
		zuzhi_szhy = (TextView) findViewById(R.id.zuzhi_szhy);
		text_we_wdjn = (TextView) findViewById(R.id.text_we_wdjn);
		text_we_spzp = (TextView) findViewById(R.id.text_we_spzp);
		add_Img_wetxnr = (TextView) findViewById(R.id.add_Img_wetxnr);
		add_Img_wesfz = (ImageView) findViewById(R.id.add_Img_wesfz);
		// The ID image and the business licence image share the Listeners type, which tells them
		// apart by view id.
		add_Img_wesfz.setOnClickListener(new Listeners());
		add_Img_weyyzz = (ImageView) findViewById(R.id.add_Img_weyyzz);
		add_Img_weyyzz.setOnClickListener(new Listeners());
		add_Img_wezs01 = (ImageView) findViewById(R.id.add_Img_wezs01);
		add_Img_wezs02 = (ImageView) findViewById(R.id.add_Img_wezs02);
		add_Img_wezs03 = (ImageView) findViewById(R.id.add_Img_wezs03);

	}

	public void initData() {
		// uid comes from the "user" preferences and falls back to "" when none is stored; the
		// request is still sent in that case.
		SharedPreferences sp = getSharedPreferences("user", 0);
		String uid = sp.getString("uid", "");

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		Log.i("!!!!===uid====!!!!", uid);
		// The reply arrives in the callback, and all view updates and scoring happen there, so
		// code placed after this call cannot rely on entity being filled.
		HttpHelper.PostJSONStr(PathUtils.geRenXinXi, params,
				new CallBackJSONStr() {

					@Override
					public void getJSONStr(String jsonStr) {
						Log.i("info", "--->" + jsonStr);
						entity = ParseToJSONUtils
								.parseToJson_MyGeRenXinXi(jsonStr);
						// A reply that does not parse leaves every view unchanged and skips
						// scoring.
						if (entity == null) {
							return;
						}

						userTypeString = entity.getUserType();
						if (userTypeString.equals("1")) {
							layout_weinfo.setVisibility(View.GONE);
							layout_myinfo.setVisibility(View.VISIBLE);
							if (entity != null) {
								HttpHelper
										.getBitmapUtils(
												getApplicationContext())
										.display(mygeren_touxiang,
												entity.getPicture());

								// The avatar URL and the phone are saved under "touxiang" and
								// "phone" in the TOUX preferences; commit writes them before it
								// returns.
								SharedPreferences share = getSharedPreferences(
										"TOUX", Context.MODE_PRIVATE);
								Editor editor = share.edit();
								Log.e("$$$$$%$%$$", entity.getMobilephone()
										+ "+" + entity.getPicture());
								editor.putString("touxiang",
										entity.getPicture());
								editor.putString("phone",
										entity.getMobilephone());
								editor.commit();
							}
							text_My_nicheng.setText(entity.getNickName());
							text_My_name.setText(entity.getTrueName());
							// Sex "1" is shown as male; any other value, including an empty one,
							// falls through to female.
							if (entity.getSex().equals("1")) {
								text_My_sex.setText("男");
							} else {
								text_My_sex.setText("女");
							}
							text_My_Birthday.setText(entity.getBirthday());
							Log.i("生日", entity.getBirthday());
							textView_myphone.setText(entity.getMobilephone());
							textView_My_emails.setText(entity.getMail());
							Log.i("郵箱", entity.getMail());
							text_My_szcs.setText(entity.getCity());
							// Skill level "1" maps to 初级 and "2" to 中级; everything else, including
							// empty, shows 高级.
							if (entity.getSkillLevel().equals("1")) {
								text_My_spzp.setText("初级");
							} else if (entity.getSkillLevel().equals("2")) {
								text_My_spzp.setText("中级");
							} else {
								text_My_spzp.setText("高级");
							}
							text_My_zwjs.setText(entity.getIntroduction());
							Log.i("自我介紹", entity.getIntroduction());
							text_My_szhy.setText(entity.getIndustry());
							text_My_money_danjia.setText(entity
									.getPricePerDay() + "元");
							text_My_wdjn.setText(entity.getPersonSkill());
							Log.i("我的技能是：", entity.getPersonSkill() + "呵呵");

							HttpHelper
									.getBitmapUtils(getApplicationContext())
									.display(
											add_Img_sfz,
											entity.getIDScanned());
							// Clearing all three listeners first means a slot filled by a longer
							// list on an earlier load stops responding when the new list is
							// shorter.
							add_Img_zs01.setOnClickListener(null);
							add_Img_zs02.setOnClickListener(null);
							add_Img_zs03.setOnClickListener(null);
							String pic_url = entity.getCertificate();
							String url = entity.getCertificateurl();
							// Example: "a.jpg;b.jpg" splits into two parts, so slots 1 and 2 show
							// url + name and slot 3 gets no listener. An empty string splits into
							// one empty part, so slot 1 shows the bare base URL and gerenpic1
							// becomes "", which peopledata does not count. Parts after the third
							// are ignored.
							if (pic_url != null) {
								String[] pic = pic_url.split(";");
								for (int i = 0; i < pic.length; i++) {

									Log.i("长度", "" + pic.length);
									if (i == 0) {
										HttpHelper
												.getBitmapUtils(
														getApplicationContext())
												.display(add_Img_zs01,
														url + pic[i]);
										gerenpic1 = pic[i] + "";
										Log.i("显示中的图片：：", pic[i] + "");
										// The three slots lost their listeners above, so a click
										// listener is only on the slots that got a part in this
										// load, and Listener never indexes past the array.
										add_Img_zs01
												.setOnClickListener(new Listener());
									} else if (i == 1) {
										HttpHelper
												.getBitmapUtils(
														getApplicationContext())
												.display(add_Img_zs02,
														url + pic[i]);
										gerenpic2 = pic[i] + "";
										Log.i("显示中的图片：：", pic[i] + "");
										add_Img_zs02
												.setOnClickListener(new Listener());
									} else if (i == 2) {
										HttpHelper
												.getBitmapUtils(
														getApplicationContext())
												.display(add_Img_zs03,
														url + pic[i]);
										gerenpic3 = pic[i] + "";
										Log.i("显示中的图片：：", pic[i] + "");
										add_Img_zs03
												.setOnClickListener(new Listener());
									}
								}
							} else {
								// With no certificate list only a toast is shown; the slot images
								// and the gerenpic values stay as they were.
								Toast.makeText(getApplicationContext(),
										"暂无上传图片", Toast.LENGTH_SHORT).show();
							}

							// Scoring runs last because it reads gerenpic1..3, which the loop
							// above has just set.
							peopledata();
						} else {
							// Any user type other than "1" is treated as an organisation.
							layout_weinfo.setVisibility(View.VISIBLE);
							layout_myinfo.setVisibility(View.GONE);
							if (entity != null) {
								HttpHelper
										.getBitmapUtils(
												getApplicationContext())
										.display(zuzhi_touxiang,
												entity.getPicture());
								Log.i("组织头像", entity.getPicture() + "");
							}

							zuzhi_nicheng.setText(entity.getNickName());
							Log.i("组织昵称", entity.getNickName() + "");
							zuzhi_lianxiren.setText(entity.getTrueName());
							zuzhi_shouji.setText(entity.getMobilephone());
							zuzhi_youxiang.setText(entity.getMail());
							zuzhi_address.setText(entity.getCity());
							zuzhi_jineng.setText(entity.getPersonSkill());
							if (entity.getSkillLevel().equals("1")) {
								zuzhi_shuiping.setText("初级");
							} else if (entity.getSkillLevel().equals("2")) {
								zuzhi_shuiping.setText("中级");
							} else {
								zuzhi_shuiping.setText("高级");
							}
							zuzhi_jiage.setText(entity.getPricePerDay() + "元");
							zuzhi_jyfw.setText(entity.getIntroduction());
							zuzhi_szhy.setText(entity.getIndustry());
							text_we_wdjn.setText(entity.getCompanyName());
							add_Img_wetxnr.setText(entity
									.getCertificatesDescription());
							text_we_spzp.setText(entity.getTel());
							zuzhi_jyfw.setText(entity.getScopeBusiness());
							HttpHelper
									.getBitmapUtils(getApplicationContext())
									.display(
											add_Img_wesfz,
											entity.getIDScanned());
							Log.i("营业执照", "");
							HttpHelper
									.getBitmapUtils(getApplicationContext())
									.display(
											add_Img_weyyzz,
											entity.getBusLicense());

							// Same clearing as in the personal branch, so Listeners only gets taps
							// on slots backed by a part of the current list.
							add_Img_wezs01.setOnClickListener(null);
							add_Img_wezs02.setOnClickListener(null);
							add_Img_wezs03.setOnClickListener(null);
							String pic_url = entity.getOtherCertifi();
							String url = entity.getOtherCertifiurl();

							// Unlike the personal branch, a missing list shows no toast; the slots
							// simply keep no listener.
							if (pic_url != null) {
								String[] pic = pic_url.split(";");
								for (int i = 0; i < pic.length; i++) {
									if (i == 0) {
										HttpHelper
												.getBitmapUtils(
														getApplicationContext())
												.display(add_Img_wezs01,
														url + pic[i]);
										zuzhipic1 = pic[i] + "";
										Log.i("显示中的图片：：", pic[i] + "");
										Log.i("显示中的图片：：", pic[i] + "");
										add_Img_wezs01
												.setOnClickListener(new Listeners());
									} else if (i == 1) {
										HttpHelper
												.getBitmapUtils(
														getApplicationContext())
												.display(add_Img_wezs02,
														url + pic[i]);
										zuzhipic2 = pic[i] + "";
										Log.i("显示中的图片：：", pic[i] + "");

										add_Img_wezs02
												.setOnClickListener(new Listeners());
									} else if (i == 2) {
										HttpHelper
												.getBitmapUtils(
														getApplicationContext())
												.display(add_Img_wezs03,
														url + pic[i]);
										zuzhipic3 = pic[i] + "";
										Log.i("显示中的图片：：", pic[i] + "");
										add_Img_wezs03
												.setOnClickListener(new Listeners());
									}

								}
							}
							// Runs after the loop for the same reason as peopledata: it reads
							// zuzhipic1..3.
							organizedata();
						}
					}
				});

	}

	/**
	 * 组织的数据
	 */
	public void organizedata() {

		// Each check uses !"".equals(value), so only an exact empty string scores nothing, and a
		// null field also counts as filled. Each check adds 5 points: all 17 entity fields give
		// 85, and the three certificates give the other 15.
		if (!"".equals(entity.getPicture())) {
			zuzhi_degree += 5;
			Log.i("组织头像完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getNickName())) {
			zuzhi_degree += 5;
			Log.i("组织昵称完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getSex())) {
			zuzhi_degree += 5;

			Log.i("组织性别完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getBirthday())) {
			zuzhi_degree += 5;

			Log.i("组织生日完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getCompanyName())) {
			zuzhi_degree += 5;

			Log.i("组织名称完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getTel())) {
			zuzhi_degree += 5;

			Log.i("组织座机完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getTrueName())) {
			zuzhi_degree += 5;

			Log.i("联系人完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getMobilephone())) {
			zuzhi_degree += 5;
			Log.i("手机完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getMail())) {
			zuzhi_degree += 5;
			Log.i("邮箱完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getCity())) {
			zuzhi_degree += 5;
			Log.i("城市完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getPersonSkill())) {
			zuzhi_degree += 5;
			Log.i("技能完善度", zuzhi_degree + "");
		}
		// Appending "" turns a null skill level into "null", so this check passes for null as
		// well.
		if (!"".equals(entity.getSkillLevel() + "")) {
			zuzhi_degree += 5;
			Log.i("水平自测完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getPricePerDay())) {
			zuzhi_degree += 5;
			Log.i("单价完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getScopeBusiness())) {
			zuzhi_degree += 5;
			Log.i("经营范围完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getIndustry())) {
			zuzhi_degree += 5;
			Log.i("所在行业完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getIDScanned())) {
			zuzhi_degree += 5;
			Log.i("身份证完善度", zuzhi_degree + "");
		}
		if (!"".equals(entity.getBusLicense())) {
			zuzhi_degree += 5;
			Log.i("营业执照完善度", zuzhi_degree + "");
		}

		// Certificate names must be both non-empty and non-null, so a slot that was never filled
		// earns nothing.
		if (!"".equals(zuzhipic1) && zuzhipic1 != null) {
			zuzhi_degree += 5;
			Log.i("证件1", zuzhi_degree + "");
		}
		if (!"".equals(zuzhipic2) && zuzhipic2 != null) {
			zuzhi_degree += 5;
			Log.i("证件2", zuzhi_degree + "");
		}
		if (!"".equals(zuzhipic3) && zuzhipic3 != null) {
			zuzhi_degree += 5;
			Log.i("证件3", zuzhi_degree + "");
		}

		// The same number drives the label and the bar. For example, 12 filled fields and one
		// certificate give 65, shown as "信息完善65%".
		zuzhi_perfection_degree.setText("信息完善" + zuzhi_degree + "%");
		progress_zuzhiprogressBar.setProgress(zuzhi_degree);

	}

	/**
	 * 个人的数据
	 */
	public void peopledata() {

		// Weights: avatar, ID scan and each of the three certificates are worth 8 points, and the
		// twelve other fields 5 points each, so 40 + 60 = 100 when everything is filled. As in
		// organizedata, only an exact "" scores nothing.
		if (!"".equals(entity.getPicture())) {
			degree += 8;
			Log.i("个人头像完善度", degree + "");
		}
		if (!"".equals(entity.getNickName())) {
			degree += 5;
			Log.i("昵称完善度", degree + "");
		}
		if (!"".equals(entity.getSex())) {
			degree += 5;

			Log.i("性别完善度", degree + "");
		}
		if (!"".equals(entity.getBirthday())) {
			degree += 5;
			Log.i("生日完善度", degree + "");
		}
		if (!"".equals(entity.getTrueName())) {
			degree += 5;
			Log.i("姓名完善度", degree + "");
		}
		if (!"".equals(entity.getMobilephone())) {
			degree += 5;
			Log.i("手机完善度", degree + "");
		}
		if (!"".equals(entity.getMail())) {
			degree += 5;
			Log.i("郵箱完善度", degree + "");
		}
		if (!"".equals(entity.getCity())) {
			degree += 5;
			Log.i("城市完善度", degree + "");
		}
		if (!"".equals(entity.getPersonSkill())) {
			degree += 5;
			Log.i("我的技能完善度", degree + "");
		}
		if (!"".equals(entity.getSkillLevel())) {
			degree += 5;
			Log.i("水平自测完善度", degree + "");
		}
		if (!"".equals(entity.getIDScanned())) {
			degree += 8;
			Log.i("身份或证书完善度", degree + "");
		}
		if (!"".equals(entity.getPricePerDay())) {
			degree += 5;
			Log.i("单价完善度", degree + "");
		}
		if (!"".equals(entity.getIntroduction())) {
			degree += 5;
			Log.i("自我介绍完善度", degree + "");
		}
		if (!"".equals(entity.getIndustry())) {
			degree += 5;
			Log.i("suozaihangye完善度", degree + "");
		}

		// Example: a profile with every field filled but only one certificate misses two 8-point
		// slots and scores 100 − 16 = 84.
		if (!"".equals(gerenpic1) && gerenpic1 != null) {
			degree += 8;
			Log.i("证件1", degree + "");
		}

		if (!"".equals(gerenpic2) && gerenpic2 != null) {
			degree += 8;
			Log.i("证件2", degree + "");
		}
		if (!"".equals(gerenpic3) && gerenpic3 != null) {
			degree += 8;
			Log.i("证件3", degree + "");
		}
		Log.i("证书1", gerenpic1 + "");

		Log.i("证书2", gerenpic2 + "");

		Log.i("证书3", gerenpic3 + "");

		perfection_degree.setText("信息完善" + degree + "%");
		Log.i("ji", degree + "");
		progress_myprogressBar.setProgress(degree);

	}

	/**
	 * Click handler chosen by view id. The file and bianji ids both open the edit screen with the
	 * same "infomationNeedMore" extra, the two back ids close this activity, and any other id does
	 * nothing.
	 */
	public void back(View v) {
		switch (v.getId()) {
		case R.id.my_Information_file:
			Intent intent = new Intent();
			// SINGLE_TOP together with REORDER_TO_FRONT reuses an existing edit screen instead of
			// creating another.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(getApplicationContext(),
					MyXinXiXiuGaiActivity.class);
			intent.putExtra("infomationNeedMore", "myInfomationTag");
			startActivity(intent);
			break;
		case R.id.my_Information_back:
			this.finish();
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.bianji:
			Intent intents = new Intent();
			intents.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intents.setClass(getApplicationContext(),
					MyXinXiXiuGaiActivity.class);
			intents.putExtra("infomationNeedMore", "myInfomationTag");
			startActivity(intents);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 returning RESULT_OK is handled; the two string extras are copied
		// into fields and printed.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			receiverInfo = data.getStringExtra("receiverInfo");
			receiverAddress = data.getStringExtra("receiverAddress");
			getSharedPreferences("AddressInfo", Activity.MODE_APPEND);
			System.err.println(receiverInfo + "receiverInfo");
			System.err.println(receiverAddress + "receiverAddress");
		}
	}

	/**
	 * Opens a tapped personal image full screen. On each tap it re-reads and re-splits the
	 * certificate list from entity, so slot n maps to part n−1 of the current list, matching what
	 * initData showed.
	 */
	public class Listener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Before the profile has loaded a tap does nothing.
			if (entity == null) {
				return;
			}
			String pic_url = entity.getCertificate();
			String url = entity.getCertificateurl();
			// without uploaded certificates only the ID image is clickable
			String[] pic = pic_url != null ? pic_url.split(";") : new String[0];

			switch (v.getId()) {
			case R.id.add_Img_sfz:
				Intent intent = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				// The ID scan address is passed as stored, without the certificate base URL.
				String sfz = entity.getIDScanned();
				Bundle bundle = new Bundle();
				bundle.putString("imageUrl", sfz);
				// BigPictureActivity gets the address inside a Bundle stored under the "bundle"
				// extra, keyed "imageUrl".
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				break;
			case R.id.add_Img_zs01:

				Intent intent1 = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				// Built the same way as the displayed image: base URL followed by the part name,
				// so a base "B" and part "a.jpg" give "Ba.jpg".
				String getDetailpicture = url + pic[0];
				Bundle bundle1 = new Bundle();
				bundle1.putString("imageUrl", getDetailpicture);
				intent1.putExtra("bundle", bundle1);
				startActivity(intent1);
				break;
			case R.id.add_Img_zs02:

				Intent intent2 = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				String getDetailpicture2 = url + pic[1];
				Bundle bundle2 = new Bundle();
				bundle2.putString("imageUrl", getDetailpicture2);
				intent2.putExtra("bundle", bundle2);
				startActivity(intent2);
				break;
			case R.id.add_Img_zs03:

				Intent intent3 = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				String getDetailpicture3 = url + pic[2];
				Bundle bundle3 = new Bundle();

				bundle3.putString("imageUrl", getDetailpicture3);
				intent3.putExtra("bundle", bundle3);
				startActivity(intent3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Organisation counterpart of Listener; it uses the other-certificate list and base URL and
	 * also handles the business licence image.
	 */
	public class Listeners implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (entity == null) {
				return;
			}
			String pic_url = entity.getOtherCertifi();
			String url = entity.getOtherCertifiurl();
			// without uploaded certificates only the ID and licence images are clickable
			String[] pic = pic_url != null ? pic_url.split(";") : new String[0];

			switch (v.getId()) {
			case R.id.add_Img_wesfz:

				Intent intent = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				String sfz = entity.getIDScanned();
				Bundle bundle = new Bundle();
				bundle.putString("imageUrl", sfz);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				break;

			case R.id.add_Img_weyyzz:
				Intent intents = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				// The licence address is passed unchanged, like the ID scan.
				String yyzz = entity.getBusLicense();
				Bundle bundles = new Bundle();
				bundles.putString("imageUrl", yyzz);
				intents.putExtra("bundle", bundles);
				startActivity(intents);
				break;
			case R.id.add_Img_wezs01:

				Intent intent1 = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				// The index matches the slot, as in initData; this slot only has a listener when
				// the list had at least this many parts.
				String getDetailpicture = url + pic[0];
				Bundle bundle1 = new Bundle();
				bundle1.putString("imageUrl", getDetailpicture);
				intent1.putExtra("bundle", bundle1);
				startActivity(intent1);
				break;
			case R.id.add_Img_wezs02:

				Intent intent2 = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				String getDetailpicture2 = url + pic[1];
				Bundle bundle2 = new Bundle();
				bundle2.putString("imageUrl", getDetailpicture2);
				intent2.putExtra("bundle", bundle2);
				startActivity(intent2);
				break;
			case R.id.add_Img_wezs03:

				Intent intent3 = new Intent(getApplicationContext(),
						BigPictureActivity.class);

				String getDetailpicture3 = url + pic[2];
				Bundle bundle3 = new Bundle();

				bundle3.putString("imageUrl", getDetailpicture3);
				intent3.putExtra("bundle", bundle3);
				startActivity(intent3);
				break;
			default:
				break;
			}
		}
	}

}
