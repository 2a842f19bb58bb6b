/*
 * Robolectric tests for events: browsing pages and the banner, publishing with pictures, viewing
 * and signing up, sharing, and the joined and published lists under my events. Each test registers
 * users with Env.newUser, the latest of whom is logged in, and seeds data by a form POST to
 * HuoDongFaBu (publish) and GET requests to HDCanJia (sign up) or MyHuoDong_shanchuHD (delete). It
 * then drives the screens and checks toasts, started intents and Env.backend's huoDong events,
 * counts and points. Rows are found through adapter items of type MyHDCanJiaEntity; the positions
 * given to performItemClick count the header rows as well.
 */
package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telretra.itguwen.entity.MyHDCanJiaEntity;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 7: events (活动): browse, publish, view and sign up, share, my events. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongTest {

	@Test
	public void browseListsEventsPagesAndOpensTheDetailFromARowOrTheBanner() throws Exception {
		// Eleven events from one organiser: one more than the ten a page holds.
		String org = Env.newUser("2", "13970000001", "浏览主办方");
		List<String> ids = new ArrayList<String>();
		for (int i = 1; i <= 11; i++) {
			ids.add(publish(org, "浏览活动" + i, "0"));
		}
		// the first one is the hottest (3 sign-ups)
		for (int i = 0; i < 3; i++) {
			// Three people sign up for the first event; each HDCanJia answer has type "1" on
			// success.
			String u = Env.newUser("1", "1397000001" + i, "浏览者" + i);
			assertEquals("1", new JSONObject(Env.get("HDCanJia?uid=" + u + "&id=" + ids.get(0))).getString("type"));
		}
		HuoDongActivity hd = openHuoDong();
		ListView lv = ((PullToRefreshListView) hd.findViewById(R.id.huodong_pulltoRefresh)).getRefreshableView();
		// The first page holds ten events, including the last published and not the first, so
		// event 1 only comes with the next page.
		Env.waitFor(() -> names(lv).contains("浏览活动11"));
		assertEquals(10, names(lv).size());
		assertFalse(names(lv).contains("浏览活动1"));
		// pull up: the next page is appended
		((PullToRefreshListView) hd.findViewById(R.id.huodong_pulltoRefresh)).pullUpToRefresh();
		Env.waitFor(() -> names(lv).contains("浏览活动1"));
		// pull down: page 1 again
		((PullToRefreshListView) hd.findViewById(R.id.huodong_pulltoRefresh)).pullDownToRefresh();
		Env.waitFor(() -> names(lv).size() == 10);
		assertFalse(names(lv).contains("浏览活动1"));
		// a row (after the pull header and the banner header) opens the detail of that event
		lv.performItemClick(null, 2, 0);
		Intent row = shadowOf(hd).getNextStartedActivity();
		assertEquals(HuoDongInformationActivity.class.getName(), row.getComponent().getClassName());
		assertEquals(ids.get(10), row.getStringExtra("id"));
		// the banner's first page is the hottest event
		ViewPager banner = (ViewPager) hd.findViewById(R.id.myviewpager);
		Env.waitFor(() -> banner.getAdapter().getCount() > 0);
		// Page 0 is built through the adapter and its click opens the event with three sign-ups.
		View page = (View) banner.getAdapter().instantiateItem(banner, 0);
		page.performClick();
		Intent hot = shadowOf(hd).getNextStartedActivity();
		assertEquals(HuoDongInformationActivity.class.getName(), hot.getComponent().getClassName());
		assertEquals(ids.get(0), hot.getStringExtra("id"));
	}

	@Test
	public void publishSendsTheFormAndPicturesAndTheEventShowsInTheList() throws Exception {
		String org = Env.newUser("2", "13970000101", "发布主办方");
		HuoDongActivity hd = openHuoDong();
		hd.findViewById(R.id.huodong_fabu).performClick();
		Add_HuoDongActivity add = Env.next(hd, Add_HuoDongActivity.class);
		((EditText) add.findViewById(R.id.add_edit_hdbt)).setText("周末技术沙龙");
		((EditText) add.findViewById(R.id.add_edit_hdms)).setText("一起聊聊运维自动化的实践经验");
		((EditText) add.findViewById(R.id.add_edit_dhfy)).setText("50");
		((EditText) add.findViewById(R.id.add_edit_bmrsxz)).setText("30");
		// The address picker's result is delivered by hand; its "province" value becomes
		// activitySite.
		add.findViewById(R.id.fabuhd_address).performClick();
		ShadowActivity.IntentForResult addr = shadowOf(add).getNextStartedActivityForResult();
		assertEquals("com.telretra.itguwen.utils.GetAddressInfoActivity", addr.intent.getComponent().getClassName());
		shadowOf(add).receiveResult(addr.intent, Activity.RESULT_OK,
				new Intent().putExtra("province", "上海市-浦东新区").putExtra("city", "浦东新区"));
		((CheckBox) add.findViewById(R.id.checkBox_Tag_travel)).setChecked(true);
		((CheckBox) add.findViewById(R.id.checkBox_Tag_shalong)).setChecked(true);
		// Months are counted from 0 in fillTimes, which gives the May and April times asserted
		// below.
		fillTimes(add);
		// The cover slot gives activityPic and the first detail slot detailPicture1; the second
		// detail slot is left empty, so detailPicture2 stays "".
		Env.pickPicture(add, R.id.add_Img_sy);
		Env.pickPicture(add, R.id.add_Img_xq01);
		confirm(add, R.id.fabu);
		Env.waitFor(add::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JSONObject e = eventNamed("周末技术沙龙");
		assertEquals(org, e.getString("creater"));
		// The two checked tags are stored joined with 、.
		assertEquals("旅游、沙龙", e.getString("tag"));
		assertEquals("上海市-浦东新区", e.getString("activitySite"));
		assertEquals("2030-05-01 09:30", e.getString("startTime"));
		assertEquals("2030-05-01 17:00", e.getString("endTime"));
		assertEquals("2030-04-01 08:00", e.getString("singUpStartDate"));
		assertEquals("2030-04-20 20:00", e.getString("singUpEndDate"));
		assertEquals("30", e.getString("recruitment"));
		// The pictures are uploaded after the form, so this waits on the same JSONObject the
		// backend keeps until both URLs are set.
		Env.waitFor(() -> !e.optString("detailPicture1").isEmpty() && !e.optString("activityPic").isEmpty());
		assertEquals("", e.getString("detailPicture2"));
		// The stored picture URL is served with status 200.
		assertEquals(200, Env.status(e.getString("activityPic")));
		// back on the list, a pull down shows it
		PullToRefreshListView ptr = (PullToRefreshListView) hd.findViewById(R.id.huodong_pulltoRefresh);
		ptr.pullDownToRefresh();
		Env.waitFor(() -> names(ptr.getRefreshableView()).contains("周末技术沙龙"));
		// and its detail shows the uploaded picture
		ptr.getRefreshableView().performItemClick(null, rowOf(ptr.getRefreshableView(), e.getString("id")), 0);
		HuoDongInformationActivity info = Env.next(hd, HuoDongInformationActivity.class);
		ViewPager pics = (ViewPager) info.findViewById(R.id.hd_Information_myviewpager);
		Env.waitFor(() -> pics.getAdapter().getCount() == 3);
		ImageView first = (ImageView) pics.getAdapter().instantiateItem(pics, 0);
		Env.waitFor(() -> first.getDrawable() != null);
		assertTrue(Env.text(info.findViewById(android.R.id.content)).contains("旅游、沙龙"));
	}

	@Test
	public void publishRefusesAnEmptyTitleAndADuplicateTitle() throws Exception {
		String org = Env.newUser("2", "13970000201", "拒绝主办方");
		publish(org, "重复的活动", "0");
		Add_HuoDongActivity add = Env.next(clickFabu(openHuoDong()), Add_HuoDongActivity.class);
		((EditText) add.findViewById(R.id.add_edit_dhfy)).setText("0");
		fillTimes(add);
		// The event count taken before any tap shows that neither refusal below adds an event.
		int before = Env.backend.huoDong.events.size();
		// An empty title is refused locally, so the toast is there without waiting.
		confirm(add, R.id.fabu);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.add_edit_hdbt)).setText("重复的活动");
		confirm(add, R.id.fabu);
		// The duplicate title is refused by the server, so its toast is awaited.
		Env.waitFor(() -> "标题已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertEquals(before, Env.backend.huoDong.events.size());
	}

	@Test
	public void viewAndSignUpShowsTheEventAwardsPointsAndTellsTheOrganiser() throws Exception {
		String org = Env.newUser("2", "13970000301", "报名主办方");
		String aid = publish(org, "报名活动", "0");
		String other = publish(org, "另一个活动", "0");
		String me = Env.newUser("1", "13970000302", "报名者");
		// The controller is kept so the detail can be paused and resumed later, which makes it
		// reload.
		ActivityController<HuoDongInformationActivity> c = Robolectric.buildActivity(HuoDongInformationActivity.class,
				detailIntent(aid)).setup();
		HuoDongInformationActivity info = c.get();
		View root = info.findViewById(android.R.id.content);
		Env.waitFor(() -> Env.text(root).contains("报名活动"));
		String shown = Env.text(root);
		// Cost "0" shows as free, recruitment "0" as no limit and an empty tag as no tags.
		assertTrue(shown, shown.contains("报名主办方") && shown.contains("13970000301") && shown.contains("0人已报名")
				&& shown.contains("免费") && shown.contains("不限") && shown.contains("暂无标签"));
		// points sums this user's entries in Env.backend.points; a sign-up adds 10.
		int points = points(me);
		info.findViewById(R.id.hd_Information_wyfbbtn).performClick();
		// The sign-up is a request, so the test waits for a started activity and Env.next checks
		// it is DHBaoMingActivity.
		Env.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		DHBaoMingActivity ok = Env.next(info, DHBaoMingActivity.class);
		assertEquals(points + 10, points(me));
		// a second sign-up is refused as already done
		info.findViewById(R.id.hd_Information_wyfbbtn).performClick();
		Env.waitFor(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(points + 10, points(me));
		// back on the detail: the participant is listed and offered no sign-up
		c.pause().resume();
		Env.waitFor(() -> Env.text(root).contains("1人已报名"));
		GridView grid = (GridView) info.findViewById(R.id.hd_Information_MyListView);
		assertEquals(1, grid.getAdapter().getCount());
		assertFalse(info.findViewById(R.id.hd_Information_wyfbbtn).hasOnClickListeners());
		// Only the event signed up for has a participant.
		assertEquals(1, Env.backend.huoDong.count(aid));
		assertEquals(0, Env.backend.huoDong.count(other));
		// 查看 opens my events
		ok.findViewById(R.id.button_hdbm_chakan).performClick();
		Env.next(ok, MyHuoDongActivity.class);
	}

	@Test
	public void signUpWithoutLoginOpensTheLoginAndTheLimitAndTheOrganiserAreRefused() throws Exception {
		String org = Env.newUser("2", "13970000401", "限额主办方");
		// Recruitment "1" allows one participant, who signs up at once.
		String aid = publish(org, "限一人的活动", "1");
		Env.newUser("1", "13970000402", "先报名的人");
		assertEquals("1", new JSONObject(Env.get("HDCanJia?uid=" + Env.user().getString("uid", "") + "&id=" + aid))
				.getString("type"));
		// With the uid removed the user counts as logged out: the tap shows a local toast and
		// opens User_Login.
		Env.user().edit().remove("uid").commit();
		HuoDongInformationActivity info = openDetail(aid);
		// The sign-up button gets its listener only once the event has loaded, so tapping earlier
		// would do nothing.
		Env.waitFor(() -> info.findViewById(R.id.hd_Information_wyfbbtn).hasOnClickListeners());
		info.findViewById(R.id.hd_Information_wyfbbtn).performClick();
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		Env.next(info, User_Login.class);
		// full
		Env.newUser("1", "13970000403", "晚来的人");
		HuoDongInformationActivity late = openDetail(aid);
		Env.waitFor(() -> late.findViewById(R.id.hd_Information_wyfbbtn).hasOnClickListeners());
		late.findViewById(R.id.hd_Information_wyfbbtn).performClick();
		Env.waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Env.backend.huoDong.count(aid));
		// the organiser's own screen offers no sign-up
		Env.user().edit().putString("uid", org).commit();
		HuoDongInformationActivity own = openDetail(aid);
		Env.waitFor(() -> Env.text(own.findViewById(android.R.id.content)).contains("1人已报名"));
		assertFalse(own.findViewById(R.id.hd_Information_wyfbbtn).hasOnClickListeners());
	}

	@Test
	public void shareHandsTheShortLinkToTheShareSheetAndProfilesOpenWithTheirIds() throws Exception {
		String org = Env.newUser("2", "13970000501", "分享主办方");
		String aid = publish(org, "分享活动", "0");
		String joined = Env.newUser("1", "13970000502", "已报名的人");
		// One person signs up, then a third user is logged in to view the detail.
		Env.get("HDCanJia?uid=" + joined + "&id=" + aid);
		Env.newUser("1", "13970000503", "看的人");
		HuoDongInformationActivity info = openDetail(aid);
		Env.waitFor(() -> Env.text(info.findViewById(android.R.id.content)).contains("1人已报名"));
		// Sharing starts an ACTION_CHOOSER wrapping a send intent; its EXTRA_TEXT begins with the
		// event name and a newline and ends with a link under the backend's url.
		info.findViewById(R.id.hd_Information_file).performClick();
		Env.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("分享活动\n"));
		String link = text.substring(text.lastIndexOf('\n') + 1);
		assertTrue(link, link.startsWith(Env.backend.url() + "s?c="));
		// the organiser's avatar and a participant open the profile screen with their ids
		info.findViewById(R.id.hd_zhubanfangpic).performClick();
		assertEquals(org, profileId(shadowOf(info).getNextStartedActivity()));
		GridView grid = (GridView) info.findViewById(R.id.hd_Information_MyListView);
		grid.performItemClick(null, 0, 0);
		assertEquals(joined, profileId(shadowOf(info).getNextStartedActivity()));
	}

	@Test
	public void myJoinedEventOpensItsDetailAndCancelsTheSignUp() throws Exception {
		String org = Env.newUser("2", "13970000601", "参与主办方");
		String a1 = publish(org, "参与活动一", "0");
		String a2 = publish(org, "参与活动二", "0");
		String me = Env.newUser("1", "13970000602", "参与者");
		// Both sign-ups belong to the logged-in user; the list shows the second event first, so
		// position 2 is the first event.
		Env.get("HDCanJia?uid=" + me + "&id=" + a1);
		Env.get("HDCanJia?uid=" + me + "&id=" + a2);
		// Item 4 of the 个人中心 grid opens MyHuoDongActivity.
		MyHuoDongActivity my = Env.fromGeRen(4, MyHuoDongActivity.class);
		ListView lv = ((PullToRefreshListView) my.findViewById(R.id.my_huod_pullToRefreshListView_fragmentvp_info))
				.getRefreshableView();
		Env.waitFor(() -> names(lv).size() == 2);
		assertEquals("参与活动二", names(lv).get(0));
		lv.performItemClick(null, 2, 0);
		MyHDCanYInformationActivity canY = Env.next(my, MyHDCanYInformationActivity.class);
		View root = canY.findViewById(android.R.id.content);
		Env.waitFor(() -> Env.text(root).contains("参与活动一"));
		assertTrue(Env.text(root), Env.text(root).contains("参与主办方") && Env.text(root).contains("参与者"));
		// Cancelling finishes the screen and removes only this event's sign-up.
		canY.findViewById(R.id.myhd_Information_wyfb).performClick();
		Env.waitFor(canY::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Env.backend.huoDong.count(a1));
		assertEquals(1, Env.backend.huoDong.count(a2));
	}

	@Test
	public void myPublishedEventShowsSignUpsAndIsEditedAndDeleted() throws Exception {
		String org = Env.newUser("2", "13970000701", "我的主办方");
		String full = publish(org, "有人报名的活动", "0");
		String mine = publish(org, "我发布的活动", "0");
		String someone = Env.newUser("1", "13970000702", "报了名的人");
		Env.get("HDCanJia?uid=" + someone + "&id=" + full);
		// The last newUser logged in the participant, so the organiser is logged in again.
		Env.user().edit().putString("uid", org).commit();
		MyHuoDongActivity my = Env.fromGeRen(4, MyHuoDongActivity.class);
		((RadioButton) my.findViewById(R.id.rb_main_menu2)).setChecked(true);
		Env.waitFor(() -> my.findViewById(R.id.listView1_myhdfabu_fragment) != null);
		ListView lv = ((PullToRefreshListView) my.findViewById(R.id.listView1_myhdfabu_fragment)).getRefreshableView();
		Env.waitFor(() -> names(lv).size() == 2);
		// the one with a sign-up: its participant is listed, and it can be neither edited nor deleted
		lv.performItemClick(null, 2, 0);
		MyHDFaBuInformationActivity fb = Env.next(my, MyHDFaBuInformationActivity.class);
		Env.waitFor(() -> Env.text(fb.findViewById(android.R.id.content)).contains("1人已报名"));
		GridView grid = (GridView) fb.findViewById(R.id.myfbHD_Information_MyListView);
		assertEquals(1, grid.getAdapter().getCount());
		// Delete is refused by the server while someone is signed up, and the screen stays open.
		fb.findViewById(R.id.myfbHD_Information_wyfb2).performClick();
		Env.waitFor(() -> "已有人报名，不能删除".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(fb.isFinishing());
		// Edit still opens the form, but saving is refused by the server.
		fb.findViewById(R.id.myfbHD_Information_wyfb1).performClick();
		Add_HuoDongActivity edit = Env.next(fb, Add_HuoDongActivity.class);
		fillTimes(edit);
		confirm(edit, R.id.xiugai);
		Env.waitFor(() -> "已有参加人员无法修改".equals(ShadowToast.getTextOfLatestToast()));
		// the other: edit then delete
		lv.performItemClick(null, 1, 0);
		MyHDFaBuInformationActivity fb2 = Env.next(my, MyHDFaBuInformationActivity.class);
		Env.waitFor(() -> Env.text(fb2.findViewById(android.R.id.content)).contains("我发布的活动"));
		fb2.findViewById(R.id.myfbHD_Information_wyfb1).performClick();
		Add_HuoDongActivity edit2 = Env.next(fb2, Add_HuoDongActivity.class);
		// The edit form opens filled with the event's current title.
		assertEquals("我发布的活动", ((EditText) edit2.findViewById(R.id.add_edit_hdbt)).getText().toString());
		((EditText) edit2.findViewById(R.id.add_edit_hdbt)).setText("改过的活动");
		((EditText) edit2.findViewById(R.id.add_edit_dhfy)).setText("20");
		fillTimes(edit2);
		Env.pickPicture(edit2, R.id.add_Img_xq01);
		confirm(edit2, R.id.xiugai);
		Env.waitFor(edit2::isFinishing);
		assertEquals("活动文字修改成功", ShadowToast.getTextOfLatestToast());
		JSONObject e = Env.backend.huoDong.event(mine);
		assertEquals("改过的活动", e.getString("activityName"));
		assertEquals("20", e.getString("activityCost"));
		// The picture is uploaded after the text change, so its URL is awaited on the stored
		// event.
		Env.waitFor(() -> !e.optString("detailPicture1").isEmpty());
		// The old detail is closed before the row opens a new one.
		fb2.finish();
		// opened again: the new text and the picture, which opens full size; then 删除
		lv.performItemClick(null, 1, 0);
		MyHDFaBuInformationActivity fb3 = Env.next(my, MyHDFaBuInformationActivity.class);
		Env.waitFor(() -> Env.text(fb3.findViewById(android.R.id.content)).contains("改过的活动"));
		ImageView pic = (ImageView) fb3.findViewById(R.id.my_yifabuhd_detailImg1);
		Env.waitFor(() -> pic.getDrawable() != null);
		pic.performClick();
		Intent big = shadowOf(fb3).getNextStartedActivity();
		assertEquals(BigPictureActivity.class.getName(), big.getComponent().getClassName());
		// The full-size screen gets the picture's URL in its bundle as imageUrl.
		assertEquals(e.getString("detailPicture1"), big.getBundleExtra("bundle").getString("imageUrl"));
		// With no sign-ups the delete succeeds and the backend no longer has the event.
		fb3.findViewById(R.id.myfbHD_Information_wyfb2).performClick();
		Env.waitFor(fb3::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Env.backend.huoDong.event(mine));
	}

	// ---- helpers

	/** The home tab's 活动/项目 button opens HuoDongActivity. */
	private static HuoDongActivity openHuoDong() {
		// The home tab's zhuye_huodong button opens the events list.
		Activity home = Env.mainTab("1");
		home.findViewById(R.id.zhuye_huodong).performClick();
		return Env.next(home, HuoDongActivity.class);
	}

	/**
	 * Returns the same activity so that Env.next can read the intent its tap started.
	 */
	private static HuoDongActivity clickFabu(HuoDongActivity hd) {
		hd.findViewById(R.id.huodong_fabu).performClick();
		return hd;
	}

	/** From the home list, the row of this event opens its detail. */
	private static HuoDongInformationActivity openDetail(String aid) throws Exception {
		// Launches the detail with the intent a real row tap produced.
		return Env.launch(HuoDongInformationActivity.class, detailIntent(aid));
	}

	/** The intent that the home list's row of this event starts. */
	private static Intent detailIntent(String aid) {
		HuoDongActivity hd = openHuoDong();
		ListView lv = ((PullToRefreshListView) hd.findViewById(R.id.huodong_pulltoRefresh)).getRefreshableView();
		// The list loads asynchronously, so the wait lasts until the event's row is present.
		Env.waitFor(() -> rowOf(lv, aid) >= 0);
		lv.performItemClick(null, rowOf(lv, aid), 0);
		Intent i = shadowOf(hd).getNextStartedActivity();
		assertEquals(HuoDongInformationActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Only MyHDCanJiaEntity items are named, so header rows and a missing adapter give no entries.
	 */
	private static List<String> names(ListView lv) {
		List<String> l = new ArrayList<String>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof MyHDCanJiaEntity) {
				l.add(((MyHDCanJiaEntity) a.getItem(i)).getActivityName());
			}
		}
		return l;
	}

	/**
	 * Returns the adapter position, headers included, or -1 when the event is absent or there is
	 * no adapter.
	 */
	private static int rowOf(ListView lv, String aid) {
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof MyHDCanJiaEntity && aid.equals(((MyHDCanJiaEntity) a.getItem(i)).getId())) {
				return i;
			}
		}
		return -1;
	}

	private static String profileId(Intent i) {
		// Asserts that the intent opens the profile screen before reading the "id" from its
		// bundle.
		assertEquals(YiJieXuQiuTuiJianActivity.class.getName(), i.getComponent().getClassName());
		return i.getBundleExtra("bundle").getString("id");
	}

	/** The eight date and time pickers, as a person picks them. */
	private static void fillTimes(Add_HuoDongActivity a) {
		// Months count from 0: 4 is May and 3 is April, giving 2030-05-01 09:30 to 17:00 for the
		// event and 2030-04-01 08:00 to 2030-04-20 20:00 for sign-up.
		Env.date(a, R.id.huo_start_date, 2030, 4, 1);
		time(a, R.id.huo_start_time, 9, 30);
		Env.date(a, R.id.huo_end_date, 2030, 4, 1);
		time(a, R.id.huo_end_time, 17, 0);
		Env.date(a, R.id.bao_start_date, 2030, 3, 1);
		time(a, R.id.bao_start_time, 8, 0);
		Env.date(a, R.id.bao_end_date, 2030, 3, 20);
		time(a, R.id.bao_end_time, 20, 0);
	}

	private static void time(Activity a, int id, int h, int min) {
		// As Env.date does for dates: wait until the latest dialog is a showing TimePickerDialog,
		// set the time, confirm, then wait until it closes so the next picker is not mistaken for
		// it.
		a.findViewById(id).performClick();
		Env.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		TimePickerDialog dlg = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dlg.updateTime(h, min);
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Env.waitFor(() -> !dlg.isShowing());
	}

	/** The 确认 button of the publish (fabu) or edit (xiugai) row. */
	private static void confirm(Activity a, int rowId) {
		((ViewGroup) a.findViewById(rowId)).getChildAt(0).performClick();
	}

	/**
	 * Returns the first of Env.backend's events with this activityName, and fails the test if
	 * there is none.
	 */
	private static JSONObject eventNamed(String name) throws Exception {
		for (JSONObject e : Env.backend.huoDong.events) {
			if (e.getString("activityName").equals(name)) {
				return e;
			}
		}
		throw new AssertionError("no event " + name);
	}

	private static int points(String uid) throws Exception {
		int n = 0;
		// Sums the numeric "points" strings of this user's entries over a copy of the list; a
		// value that is not a number throws NumberFormatException.
		for (JSONObject p : new ArrayList<JSONObject>(Env.backend.points)) {
			if (p.getString("uid").equals(uid)) {
				n += Integer.parseInt(p.getString("points"));
			}
		}
		return n;
	}

	/** Publishes an event through the stand-in's HuoDongFaBu, as Add_HuoDongActivity posts it. */
	private static String publish(String uid, String name, String recruitment) throws Exception {
		// Fixed 2030 dates in Beijing, cost "0", no tag and an empty aid, which makes the backend
		// create a new event and answer its aid.
		JSONObject o = new JSONObject(Env.post("HuoDongFaBu", "activityName", name, "tag", "", "activityDesc", "",
				"singUpStartDate", "2030-01-01 08:00", "singUpEndDate", "2030-01-10 08:00", "startTime", "2030-02-01 09:00",
				"endTime", "2030-02-01 18:00", "recruitment", recruitment, "activitySite", "北京市-海淀区", "activityCost", "0",
				"creater", uid, "aid", ""));
		// The whole answer is the failure message if the type is not "1".
		assertEquals(o.toString(), "1", o.getString("type"));
		return o.getString("aid");
	}

	@Test
	public void detailTapsWaitForTheEventAndAParticipantIsMarkedAsJoined() throws Exception {
		String org = Env.newUser("2", "13970000801", "标记主办方");
		String aid = publish(org, "标记活动", "0");
		String gone = publish(org, "被删的活动", "0");
		// Three people sign up, and the one logged in is neither the first nor the last of them.
		Env.get("HDCanJia?uid=" + Env.newUser("1", "13970000804", "先报名的人") + "&id=" + aid);
		String me = Env.newUser("1", "13970000802", "中间报名的人");
		Env.get("HDCanJia?uid=" + me + "&id=" + aid);
		Env.get("HDCanJia?uid=" + Env.newUser("1", "13970000803", "后报名的人") + "&id=" + aid);
		Env.user().edit().putString("uid", me).commit();
		// a row of an event deleted meanwhile: no event comes, and share and the organiser open nothing
		Intent stale = detailIntent(gone);
		Env.get("MyHuoDong_shanchuHD?aid=" + gone + "&uid=" + org);
		HuoDongInformationActivity none = Env.launch(HuoDongInformationActivity.class, stale);
		Env.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		none.findViewById(R.id.hd_Information_file).performClick();
		none.findViewById(R.id.hd_zhubanfangpic).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());
		// signed up between two others: no sign-up tap, and the organiser's profile opens for a participant
		HuoDongInformationActivity info = openDetail(aid);
		// Signed up as the middle participant, the user gets no sign-up listener.
		Env.waitFor(() -> Env.text(info.findViewById(android.R.id.content)).contains("3人已报名"));
		assertFalse(info.findViewById(R.id.hd_Information_wyfbbtn).hasOnClickListeners());
		info.findViewById(R.id.hd_zhubanfangpic).performClick();
		// Opened by a participant, the organiser's profile intent carries userProfileTag "1".
		assertEquals("1", shadowOf(info).getNextStartedActivity().getBundleExtra("bundle").getString("userProfileTag"));
	}

	@Test
	public void myPublishedEventShowsItsOnlyPictureFirstAndADeletedOneOpensNothing() throws Exception {
		String org = Env.newUser("2", "13970000901", "图片主办方");
		String aid = publish(org, "第二张图的活动", "0");
		String gone = publish(org, "删掉的活动", "0");
		// The organiser is the last user registered, so it is the one logged in.
		MyHuoDongActivity my = Env.fromGeRen(4, MyHuoDongActivity.class);
		((RadioButton) my.findViewById(R.id.rb_main_menu2)).setChecked(true);
		Env.waitFor(() -> my.findViewById(R.id.listView1_myhdfabu_fragment) != null);
		ListView lv = ((PullToRefreshListView) my.findViewById(R.id.listView1_myhdfabu_fragment)).getRefreshableView();
		Env.waitFor(() -> names(lv).size() == 2);
		// deleted meanwhile: the screen says so, and its picture and 编辑 open nothing
		Env.get("MyHuoDong_shanchuHD?aid=" + gone + "&uid=" + org);
		lv.performItemClick(null, rowOf(lv, gone), 0);
		MyHDFaBuInformationActivity none = Env.next(my, MyHDFaBuInformationActivity.class);
		Env.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		none.findViewById(R.id.my_yifabuhd_detailImg1).performClick();
		none.findViewById(R.id.myfbHD_Information_wyfb1).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());
		// a picture given only in the second slot shows in the first, which opens it full size
		lv.performItemClick(null, rowOf(lv, aid), 0);
		MyHDFaBuInformationActivity fb = Env.next(my, MyHDFaBuInformationActivity.class);
		Env.waitFor(() -> Env.text(fb.findViewById(android.R.id.content)).contains("第二张图的活动"));
		fb.findViewById(R.id.myfbHD_Information_wyfb1).performClick();
		Add_HuoDongActivity edit = Env.next(fb, Add_HuoDongActivity.class);
		fillTimes(edit);
		// Only the second detail slot gets a picture, so detailPicture2 is set and detailPicture1
		// stays empty.
		Env.pickPicture(edit, R.id.add_Img_xq02);
		confirm(edit, R.id.xiugai);
		// Read right after the tap; the wait then watches the same stored object until the upload
		// sets detailPicture2.
		JSONObject e = Env.backend.huoDong.event(aid);
		Env.waitFor(() -> !e.optString("detailPicture2").isEmpty());
		lv.performItemClick(null, rowOf(lv, aid), 0);
		MyHDFaBuInformationActivity fb2 = Env.next(my, MyHDFaBuInformationActivity.class);
		ImageView pic = (ImageView) fb2.findViewById(R.id.my_yifabuhd_detailImg1);
		// The first image view shows the picture given only in the second slot and opens that URL
		// full size.
		Env.waitFor(() -> pic.getDrawable() != null);
		pic.performClick();
		assertEquals(e.getString("detailPicture2"),
				shadowOf(fb2).getNextStartedActivity().getBundleExtra("bundle").getString("imageUrl"));
	}

	@Test
	public void myEventsComeBackWhenTheSystemRecreatesTheScreen() throws Exception {
		String org = Env.newUser("2", "13970001001", "重建主办方");
		String aid = publish(org, "重建后的活动", "0");
		Env.get("HDCanJia?uid=" + Env.newUser("1", "13970001002", "重建参与者") + "&id=" + aid);
		Activity geRen = Env.mainTab("3");
		((GridView) geRen.findViewById(R.id.gridview)).performItemClick(null, 4, 0);
		// A controller is kept so that recreate can destroy and rebuild the screen; the list must
		// load again in the new instance.
		ActivityController<MyHuoDongActivity> c = Robolectric.buildActivity(MyHuoDongActivity.class,
				shadowOf(geRen).getNextStartedActivity()).setup();
		c.recreate();
		PullToRefreshListView ptr = (PullToRefreshListView) c.get()
				.findViewById(R.id.my_huod_pullToRefreshListView_fragmentvp_info);
		Env.waitFor(() -> names(ptr.getRefreshableView()).contains("重建后的活动"));
		// The one joined event fits on the first page, so pulling up answers with the last-page
		// toast.
		ptr.pullUpToRefresh();
		Env.waitFor(() -> "已到最后一页".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void publishRefusesUnsetTimes() throws Exception {
		Env.newUser("2", "13970001101", "时间主办方");
		Add_HuoDongActivity add = Env.next(clickFabu(openHuoDong()), Add_HuoDongActivity.class);
		((EditText) add.findViewById(R.id.add_edit_hdbt)).setText("没选时间的活动");
		((EditText) add.findViewById(R.id.add_edit_dhfy)).setText("0");
		confirm(add, R.id.fabu);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
	}
}
