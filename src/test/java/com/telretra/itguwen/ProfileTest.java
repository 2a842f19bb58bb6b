/*
 * Robolectric tests that drive the personal-centre screens: profile view and edit, privacy
 * switches, credit and evaluations, and shipping addresses. Each test creates a user through Env
 * and works the screens by clicking and typing. It then checks both what the screens show and the
 * JSON records in Env.backend, which tests also edit directly to set up state. The profile is kept
 * as an ActivityController, so pausing and resuming it makes it reload. Activity results are
 * handed back by hand with receiveResult, and the URL given to the big picture screen is read from
 * the started intent. Two tests take the backend's lock so that taps and layouts happen before its
 * replies arrive.
 */
package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telretra.itguwen.utils.GetAddressInfoActivity;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Issue 9: profile view and edit with pictures, privacy, credit and evaluations, shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * A person account (type "1") fills every field and four picture slots, then checks the stored
	 * record and the reloaded profile.
	 */
	@Test
	public void personEditsTheProfileWithPicturesAndTheProfileShowsThem() throws Exception {
		// A new person account starts with only a nickname and phone, which the profile shows as
		// 10% complete.
		String uid = Env.newUser("1", "13588000001", "小李");
		ActivityController<MyInformationActivity> profile = openProfile();
		MyInformationActivity info = profile.get();
		Env.waitFor(() -> "信息完善10%".equals(Env.text(info, R.id.perfection_degree)));
		// The organisation block stays hidden for a person account; the organisation test checks
		// the reverse.
		assertEquals(View.GONE, info.findViewById(R.id.zuzhi).getVisibility());
		info.findViewById(R.id.my_Information_file).performClick();
		MyXinXiXiuGaiActivity edit = Env.next(info, MyXinXiXiuGaiActivity.class);
		Env.waitFor(() -> "小李".equals(Env.text(edit, R.id.my_xinxixg_nicheng01)));
		assertEquals("13588000001", Env.text(edit, R.id.my_xinxixg_phone01));
		Env.type(edit, R.id.my_xinxixg_nicheng01, "李工");
		Env.type(edit, R.id.my_xinxixg_trueName, "李明");
		Env.type(edit, R.id.my_xinxixg_phone01, "13588000002");
		Env.type(edit, R.id.my_xinxixg_email01, "liming@example.com");
		Env.type(edit, R.id.price, "800");
		Env.type(edit, R.id.my_xinxixg_mydjn01, "十年运维经验");
		edit.findViewById(R.id.my_xinxixg_nv).performClick();
		edit.findViewById(R.id.radio_spzc02).performClick();
		((Spinner) edit.findViewById(R.id.my_xinxixg_szhy01)).setSelection(2);
		// The month argument is zero-based, so 1990, 4, 12 is stored and shown as 1990-05-12.
		Env.date(edit, R.id.my_xinxixg_brithday01, 1990, 4, 12);
		String city = city(edit, R.id.my_xinxixg_address01);
		// skills from the popup grid
		edit.findViewById(R.id.add_wdjn).performClick();
		// The skill picker opens as a PopupWindow, so its grid is reached through the
		// application's latest popup rather than the activity.
		GridView tags = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gridView_pop);
		// The tag list fills asynchronously, so the test waits until at least the two items
		// clicked next exist.
		Env.waitFor(() -> tags.getAdapter().getCount() > 1);
		// Each item click adds that tag, and the field joins the picked tags with 、 in click
		// order.
		tags.performItemClick(null, 0, 0);
		tags.performItemClick(null, 1, 1);
		assertEquals("Java、Android", Env.text(edit, R.id.add_wdjn));
		Env.pickPicture(edit, R.id.my_xinxixg_touxiang);
		Env.pickPicture(edit, R.id.add_Img_sfz);
		Env.pickPicture(edit, R.id.add_Img_myzs01);
		Env.pickPicture(edit, R.id.add_Img_myzs03);
		save(edit);
		JSONObject u = Env.backend.user(uid);
		assertEquals("13588000002", u.getString("mobilephone"));
		// Checking the 女 radio stores sex as "0"; the third test reads "0" back as 女.
		assertEquals("0", u.getString("sex"));
		// Radio radio_spzc02 stores skillLevel "2", which the profile later shows as 中级.
		assertEquals("2", u.getString("skillLevel"));
		assertEquals("网络类", u.getString("industry"));
		assertEquals("1990-05-12", u.getString("birthday"));
		assertEquals("Java、Android", u.getString("personSkill"));
		// The address field shows parts separated by spaces, but the stored city has none, so the
		// spaces are removed before comparing.
		assertEquals(city.replace(" ", ""), u.getString("city"));
		// certificates keep their slots: the second one is empty
		String[] certs = u.getString("certificate").split(";", -1);
		// The split uses limit -1 so empty slots survive. Picking slots 1 and 3 stores "x;;y",
		// which splits into three entries with an empty middle.
		assertEquals(3, certs.length);
		assertEquals("", certs[1]);
		// back on the profile
		resume(profile);
		Env.waitFor(() -> "信息完善92%".equals(Env.text(info, R.id.perfection_degree)));
		// The progress bar holds the same number as the 92% label.
		assertEquals(92, ((ProgressBar) info.findViewById(R.id.progress_myprogressBar)).getProgress());
		String shown = Env.text(info.findViewById(R.id.geren));
		for (String s : new String[] { "李工", "李明", "女", "1990-05-12", "13588000002", "liming@example.com", "800元",
				"中级", "网络类", "十年运维经验", "Java、Android", city.replace(" ", "") }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		// Tapping the third certificate slot opens the big picture screen for the file stored in
		// the third slot.
		info.findViewById(R.id.add_Img_zs03).performClick();
		String url = bigPicture(info);
		// The image URL is the user's certificateurl prefix followed by the stored file name, here
		// the third entry of the split.
		assertEquals(u.getString("certificateurl") + certs[2], url);
		// Both the certificate and the uploaded avatar must be fetchable from the backend with
		// HTTP 200.
		assertEquals(200, Env.status(url));
		assertEquals(200, Env.status(u.getString("picture")));
	}

	@Test
	public void organisationEditsTheProfileWithPicturesAndTheProfileShowsThem() throws Exception {
		// Account type "2" shows the organisation (zuzhi) block and the organisation editor, with
		// their own field ids.
		String uid = Env.newUser("2", "13588000101", "云科技");
		ActivityController<MyInformationActivity> profile = openProfile();
		MyInformationActivity info = profile.get();
		Env.waitFor(() -> "信息完善10%".equals(Env.text(info, R.id.zuzhi_perfection_degree)));
		assertEquals(View.GONE, info.findViewById(R.id.geren).getVisibility());
		info.findViewById(R.id.bianji).performClick();
		MyXinXiXiuGaiActivity edit = Env.next(info, MyXinXiXiuGaiActivity.class);
		Env.waitFor(() -> "云科技".equals(Env.text(edit, R.id.zuzhi_nicheng)));
		assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_weinfo_xiugai).getVisibility());
		Env.type(edit, R.id.zuzhi_trueName, "云顾问科技有限公司");
		Env.type(edit, R.id.zuzhi_phone01, "020-88886666");
		Env.type(edit, R.id.zuzhi_lianxiren01, "陈经理");
		Env.type(edit, R.id.zuzhi_email01, "hr@yun.example");
		Env.type(edit, R.id.zuzhi_danjia, "1500");
		Env.type(edit, R.id.text_we_zwjs_jy, "系统集成与运维");
		Env.type(edit, R.id.add_Img_wetxnr_xiugai, "ISO9001认证");
		edit.findViewById(R.id.zuzhi_nan).performClick();
		edit.findViewById(R.id.zuzhi_radio_spzc03).performClick();
		((Spinner) edit.findViewById(R.id.textView_suozaihangye02)).setSelection(5);
		Env.pickPicture(edit, R.id.zuzhi_touxiang);
		Env.pickPicture(edit, R.id.add_Img_wesfz_xiugai);
		Env.pickPicture(edit, R.id.add_Img_weyyzz_xiugai);
		Env.pickPicture(edit, R.id.add_Img_wezs02_xiugai02);
		save(edit);
		JSONObject u = Env.backend.user(uid);
		assertEquals("云顾问科技有限公司", u.getString("companyName"));
		assertEquals("陈经理", u.getString("trueName"));
		assertEquals("控制类", u.getString("industry"));
		assertEquals("3", u.getString("skillLevel"));
		// Only the second certificate slot got a picture, so the two entries are an empty first
		// and a file name second.
		String[] certs = u.getString("otherCertifi").split(";", -1);
		assertEquals(2, certs.length);
		assertEquals("", certs[0]);
		resume(profile);
		// Organisation completeness is computed separately from the person's; this set of fields
		// gives 75%.
		Env.waitFor(() -> "信息完善75%".equals(Env.text(info, R.id.zuzhi_perfection_degree)));
		String shown = Env.text(info.findViewById(R.id.zuzhi));
		for (String s : new String[] { "云科技", "云顾问科技有限公司", "020-88886666", "陈经理", "13588000101",
				"hr@yun.example", "1500元", "系统集成与运维", "ISO9001认证", "高级", "控制类" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		info.findViewById(R.id.add_Img_weyyzz).performClick();
		// The business licence opens with its stored URL as is, while a certificate URL is built
		// from a prefix and a file name.
		assertEquals(u.getString("busLicense"), bigPicture(info));
		info.findViewById(R.id.add_Img_wezs02).performClick();
		String url = bigPicture(info);
		assertEquals(u.getString("otherCertifiurl") + certs[1], url);
		assertEquals(200, Env.status(url));
	}

	/**
	 * Values set straight on the stored record must come back into the editor and survive a save
	 * where they are not touched.
	 */
	@Test
	public void editKeepsTheStoredSexAndIndustryAndRefusesAnEmptyNickname() throws Exception {
		String uid = Env.newUser("1", "13588000201", "老周");
		JSONObject u = Env.backend.user(uid);
		// Setting the record before the profile opens means the first load already sees sex "0"
		// and 教育类.
		u.put("sex", "0").put("industry", "教育类");
		ActivityController<MyInformationActivity> profile = openProfile();
		MyInformationActivity info = profile.get();
		Env.waitFor(() -> "女".equals(Env.text(info, R.id.text_My_sex)));
		info.findViewById(R.id.my_Information_file).performClick();
		MyXinXiXiuGaiActivity edit = Env.next(info, MyXinXiXiuGaiActivity.class);
		Env.waitFor(() -> "老周".equals(Env.text(edit, R.id.my_xinxixg_nicheng01)));
		assertTrue(((RadioButton) edit.findViewById(R.id.my_xinxixg_nv)).isChecked());
		assertEquals("教育类", ((Spinner) edit.findViewById(R.id.my_xinxixg_szhy01)).getSelectedItem());
		// An empty nickname makes the save fail with a toast. The editor stays open and the stored
		// nickname is left as it was.
		Env.type(edit, R.id.my_xinxixg_nicheng01, "");
		edit.findViewById(R.id.my_xinxixg_baocun).performClick();
		Env.waitFor(() -> ShadowToast.showedToast("失败"));
		assertFalse(edit.isFinishing());
		assertEquals("老周", u.getString("nickName"));
		Env.type(edit, R.id.my_xinxixg_nicheng01, "周老师");
		edit.findViewById(R.id.my_xinxixg_baocun).performClick();
		Env.waitFor(edit::isFinishing);
		assertEquals("周老师", u.getString("nickName"));
		assertEquals("0", u.getString("sex"));
		assertEquals("教育类", u.getString("industry"));
	}

	@Test
	public void privacySwitchesHideTheFieldsFromOthers() throws Exception {
		String a = Env.newUser("1", "13588000301", "阿强");
		// These fields are visible to others unless hidden; IDCard is hidden in advance so the ID
		// card toggle starts unchecked.
		Env.backend.user(a).put("trueName", "强大力").put("mail", "aq@example.com");
		Env.backend.profile.privacyOf(a).put("IDCard", "1");
		ActivityController<MyInformationActivity> profile = openProfile();
		MyInformationActivity info = profile.get();
		Env.waitFor(() -> "阿强".equals(Env.text(info, R.id.text_My_nicheng)));
		info.findViewById(R.id.myinformation_yssz).performClick();
		MyPrivacyActivity p = Env.next(info, MyPrivacyActivity.class);
		ToggleButton name = (ToggleButton) p.findViewById(R.id.m1TogBtn);
		ToggleButton mobile = (ToggleButton) p.findViewById(R.id.m3TogBtn);
		// A checked toggle means the field is shown. Clicking one stores "1" (hidden) for that
		// key, while email stays "0".
		Env.waitFor(() -> name.isChecked() && mobile.isChecked());
		assertFalse(((ToggleButton) p.findViewById(R.id.m4TogBtn)).isChecked());
		name.performClick();
		mobile.performClick();
		JSONObject setting = Env.backend.profile.privacyOf(a);
		Env.waitFor(() -> "1".equals(setting.optString("trueName")) && "1".equals(setting.optString("mobile")));
		assertEquals("0", setting.getString("email"));
		// another user opens A's profile the way the lists do (id + userProfileTag)
		Env.newUser("1", "13588000302", "阿看");
		Bundle bundle = new Bundle();
		bundle.putString("id", a);
		bundle.putString("userProfileTag", "0");
		// Another user's profile is opened with id and userProfileTag in a bundle, the way the
		// list screens open it.
		YiJieXuQiuTuiJianActivity view = Env.launch(YiJieXuQiuTuiJianActivity.class,
				new Intent().putExtra("bundle", bundle));
		Env.waitFor(() -> view.findViewById(R.id.yifatuijian_layout2).getVisibility() == View.VISIBLE);
		// The name line shows the nickname, the hidden mobile reads 保密, and the mail that is still
		// shown comes through as stored.
		assertEquals("阿强", Env.text(view, R.id.yifatuijian_name));
		assertEquals("保密", Env.text(view, R.id.yifatuijian_phone));
		assertEquals("aq@example.com", Env.text(view, R.id.yifatuijian_mail));
		ImageView id = (ImageView) view.findViewById(R.id.yifatuijian_shenfenzheng);
		// A hidden ID card shows the moren_baomi placeholder drawable instead of a picture.
		assertEquals(R.drawable.moren_baomi, shadowOf(id.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void creditShowsTheAverageStarsAndPagesAndMyEvaluationsListTheOnesGiven() throws Exception {
		String rater = Env.newUser("1", "13588000401", "评价人");
		String org = Env.newUser("2", "13588000402", "诚信公司");
		// Ratings 0 and 1 get 2 stars and ratings 2 to 11 get 5 stars, so the twelve average (2·2
		// + 10·5) / 12 = 4.5.
		for (int i = 0; i < 12; i++) {
			rate(rater, org, i < 2 ? "2" : "5", "评价" + i);
		}
		rate(org, rater, "4", "合作愉快");
		Activity geRen = Env.mainTab("3");
		GridView grid = (GridView) geRen.findViewById(R.id.gridview);
		// Grid item 6 opens 我的信誉; item 3 further down opens 我的评价.
		grid.performItemClick(null, 6, 6);
		MyXinYuActivity xy = Env.next(geRen, MyXinYuActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) xy.findViewById(R.id.listView_myXinYu);
		ListView lv = ptr.getRefreshableView();
		RatingBar stars = (RatingBar) xy.findViewById(R.id.ratingBar_xinyu);
		Env.waitFor(() -> "12人评价".equals(Env.text(xy, R.id.textView_Comment)));
		// The first page holds 10 rows, ratings 11 down to 2, all of them 5 stars, so the average
		// over the rows shown is 5.
		assertEquals(10, Env.rowCount(lv));
		assertEquals(5f, stars.getRating(), 0.01f);
		// The newest rating is expected at adapter position 1, and the row shows the rater's
		// nickname with the text.
		String first = Env.text(lv.getAdapter().getView(1, null, lv));
		assertTrue(first, first.contains("评价人") && first.contains("评价11"));
		// Pulling up loads the two remaining 2-star rows, so the average drops to 4.5 and a
		// last-page toast appears.
		ptr.pullUpToRefresh();
		Env.waitFor(() -> Env.rowCount(lv) == 12);
		assertEquals(4.5f, stars.getRating(), 0.01f);
		assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
		// a pull past the last page keeps the rows and the average
		ptr.pullUpToRefresh();
		Env.waitFor(() -> !ptr.isRefreshing());
		assertEquals(12, Env.rowCount(lv));
		assertEquals(4.5f, stars.getRating(), 0.01f);
		// 我的评价: the evaluation the organisation gave
		grid.performItemClick(null, 3, 3);
		MyPingJiaActivity pj = Env.next(geRen, MyPingJiaActivity.class);
		ListView pl = (ListView) pj.findViewById(R.id.listView_myPingJia);
		Env.waitFor(() -> pl.getAdapter().getCount() == 1);
		String row = Env.text(pl.getAdapter().getView(0, null, pl));
		// 我的评价 lists only the rating the organisation gave this user, dated today by its
		// createTime.
		assertTrue(row, row.contains("评价人") && row.contains("合作愉快") && row.contains(Backend.now().substring(0, 10)));
	}

	@Test
	public void shippingAddressIsAddedAndPickedForTheEditor() throws Exception {
		String uid = Env.newUser("1", "13588000501", "收货人");
		ActivityController<MyInformationActivity> profile = openProfile();
		MyInformationActivity info = profile.get();
		Env.waitFor(() -> "收货人".equals(Env.text(info, R.id.text_My_nicheng)));
		info.findViewById(R.id.my_Information_file).performClick();
		MyXinXiXiuGaiActivity edit = Env.next(info, MyXinXiXiuGaiActivity.class);
		Env.waitFor(() -> "收货人".equals(Env.text(edit, R.id.my_xinxixg_nicheng01)));
		edit.findViewById(R.id.set_address).performClick();
		// The address field starts the list for a result, request code 101, so the test builds
		// that screen itself from the intent.
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(101, pick.requestCode);
		ActivityController<AddressInfoMainActivity> listController = Robolectric
				.buildActivity(AddressInfoMainActivity.class, pick.intent).setup();
		AddressInfoMainActivity list = listController.get();
		ListView lv = (ListView) list.findViewById(R.id.receive_address_listInfo);
		list.findViewById(R.id.add_address).performClick();
		Add_AdressActivity add = Env.next(list, Add_AdressActivity.class);
		// without a receiver nothing is stored
		Env.type(add, R.id.receiver_phone, "13812345678");
		Env.type(add, R.id.receiver_address, "中山路1号");
		add.findViewById(R.id.save_receiverInfo).performClick();
		// Saving without a receiver name stores nothing and keeps the add screen open.
		assertTrue(ShadowToast.showedToast("请完善收货资料"));
		assertFalse(add.isFinishing());
		Env.type(add, R.id.receiver_name, "张三");
		((Spinner) add.findViewById(R.id.spinner1)).setSelection(1);
		Spinner district = (Spinner) add.findViewById(R.id.spinner3);
		Env.waitFor(() -> district.getSelectedItem() != null && "玄武区".equals(district.getSelectedItem().toString()));
		add.findViewById(R.id.save_receiverInfo).performClick();
		Env.waitFor(add::isFinishing);
		assertTrue(ShadowToast.showedToast("成功添加地址"));
		// Resuming the list makes it fetch the addresses again and pick up the new one.
		resume(listController);
		Env.waitFor(() -> lv.getAdapter().getCount() == 1);
		String row = Env.text(lv.getAdapter().getView(0, null, lv));
		// Rows mask the middle four digits of the phone and join the address parts with two
		// spaces.
		assertTrue(row, row.contains("张三  138****5678") && row.contains("江苏省  南京市  玄武区  中山路1号"));
		lv.performItemClick(null, 0, 0);
		list.findViewById(R.id.receive_address_back).performClick();
		assertTrue(list.isFinishing());
		// The chosen address goes back to the editor by hand, using the result code and intent the
		// list set before finishing.
		shadowOf(edit).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("江苏省  南京市  玄武区  中山路1号", Env.text(edit, R.id.set_address));
	}

	/** 个人中心's header opens the profile (kept as a controller, to bring it back later). */
	private static ActivityController<MyInformationActivity> openProfile() {
		// Tab 3 of MainActivity is 个人中心, and tapping its header starts the profile.
		Activity geRen = Env.mainTab("3");
		geRen.findViewById(R.id.geren).performClick();
		Intent i = shadowOf(geRen).getNextStartedActivity();
		assertEquals(MyInformationActivity.class.getName(), i.getComponent().getClassName());
		// setup() creates, starts and resumes the profile, which then begins loading the user.
		return Robolectric.buildActivity(MyInformationActivity.class, i).setup();
	}

	/** The activity comes back to the front, as when the screen above it closes. */
	private static void resume(ActivityController<?> c) {
		// Only onPause and onResume run, so views already found on the activity stay valid for
		// later checks.
		c.pause().resume();
	}

	/** Saves the editor and waits for the text and the pictures to be stored. */
	private static void save(MyXinXiXiuGaiActivity edit) {
		edit.findViewById(R.id.my_xinxixg_baocun).performClick();
		// The editor finishes after saving the text, but the pictures upload separately, so both
		// the finish and the upload toast are waited for.
		Env.waitFor(() -> edit.isFinishing() && ShadowToast.showedToast("图片上传成功"));
		assertTrue(ShadowToast.showedToast("信息保存成功"));
	}

	/** Picks the first place that the address picker offers; returns what the field shows. */
	private static String city(Activity a, int id) {
		a.findViewById(id).performClick();
		// The address picker is started for a result; the test launches it and delivers its result
		// back itself.
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		GetAddressInfoActivity pick = Env.launch(GetAddressInfoActivity.class, r.intent);
		// Confirming without changing any selection takes the first place in each list.
		pick.findViewById(R.id.getaddress_ok).performClick();
		shadowOf(a).receiveResult(r.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		String shown = Env.text(a, id);
		assertFalse(shown.isEmpty());
		return shown;
	}

	private static String bigPicture(Activity a) {
		// Fails if the tap started no activity or a screen other than BigPictureActivity.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(BigPictureActivity.class.getName(), i.getComponent().getClassName());
		return i.getBundleExtra("bundle").getString("imageUrl");
	}

	/** A rating as the workflow's PingJia stores it: uid rated userid. */
	private static void rate(String uid, String userid, String stars, String text) throws Exception {
		// The lock keeps the list of ratings from being read while it changes.
		synchronized (Env.backend) {
			Env.backend.ratings.add(new JSONObject().put("id", Env.backend.newId()).put("rid", "").put("did", "")
					.put("userid", userid).put("uid", uid).put("startNum", stars).put("appraise", text)
					.put("createTime", Backend.now()));
		}
	}

	@Test
	public void addressListLaidOutAgainBeforeItsAddressesComeBackShowsThemAgain() throws Exception {
		String uid = Env.newUser("1", "13588000601", "收件人");
		// The address is stored through the same request the add screen sends, marked as the
		// default.
		Env.post("AddShipingAdress", "uid", uid, "receiver", "李四", "mobilePhoneNumber", "13812340000",
				"province", "浙江省", "city", "杭州市", "district", "西湖区", "address", "文三路2号", "setDefault", "1");
		ActivityController<AddressInfoMainActivity> c = Robolectric.buildActivity(AddressInfoMainActivity.class,
				new Intent()).setup();
		ListView lv = (ListView) c.get().findViewById(R.id.receive_address_listInfo);
		Env.waitFor(() -> Env.text(lv).contains("文三路2号"));
		// back from 添加地址, the list is laid out again (e.g. a resized window) before the addresses come back
		synchronized (Env.backend) {
			resume(c);
			// Shrinking the list by one pixel forces a new layout pass while the list is waiting
			// for data.
			lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom() - 1);
		}
		// Once the lock is released the reply arrives, and the address must be shown again after
		// that layout.
		Env.waitFor(() -> Env.text(lv).contains("文三路2号"));
	}

	@Test
	public void tapsBeforeTheProfileLoadsAndOnACertificateNoLongerThereDoNothing() throws Exception {
		String uid = Env.newUser("1", "13588000701", "小图");
		JSONObject u = Env.backend.user(uid);
		// Two certificate files are stored, so slots one and two each have a picture.
		u.put("certificate", "a.jpg;b.jpg").put("certificateurl", Env.backend.url() + "files/");
		ActivityController<MyInformationActivity> profile;
		synchronized (Env.backend) {
			// With the lock held the profile cannot load, so a tap on the ID card picture must
			// start nothing.
			profile = openProfile();
			profile.get().findViewById(R.id.add_Img_sfz).performClick();
			assertNull(shadowOf(profile.get()).getNextStartedActivity());
			profile.get().findViewById(R.id.my_Information_file).performClick();
			MyXinXiXiuGaiActivity edit = Env.next(profile.get(), MyXinXiXiuGaiActivity.class);
			// Saving and then cancelling the skill popup before the user data has loaded must
			// leave the editor open.
			edit.findViewById(R.id.my_xinxixg_baocun).performClick();
			edit.findViewById(R.id.add_wdjn).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.button_pop_no).performClick();
			assertFalse(edit.isFinishing());
		}
		MyInformationActivity info = profile.get();
		// Once loaded, nickname, phone and two certificates give 26% completeness.
		Env.waitFor(() -> "信息完善26%".equals(Env.text(info, R.id.perfection_degree)));
		// the certificates are fewer when the profile comes back
		u.put("certificate", "a.jpg").put("nickName", "小图二");
		resume(profile);
		Env.waitFor(() -> "小图二".equals(Env.text(info, R.id.text_My_nicheng)));
		// After the reload only one certificate is left, so tapping the second slot must not open
		// a picture.
		info.findViewById(R.id.add_Img_zs02).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
	}
}
