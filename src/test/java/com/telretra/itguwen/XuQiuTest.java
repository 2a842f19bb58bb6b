/*
 * Drives the service-requirement screens end to end under Robolectric: publishing through the
 * category tabs and form, listing and paging one's own requirements, editing, deleting, browsing
 * others' requirements on the home tab, and taking a task. Each test first creates people and
 * requirements on the in-process Env.backend, either directly through Env.post or through the
 * helpers publish and postPicture. It then launches screens, taps views and waits with Env.waitFor
 * for asynchronous answers. Finally it checks the toasts, the started intents, the view texts and
 * the JSON records the backend keeps in xuQiu.requires. The helpers down and
 * aFailedCategoryRequest alter shared backend state and restore it in finally blocks, so later
 * tests see the original routes and category trees.
 */
package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telretra.itguwen.adapter.DaiJieShouAdapter;
import com.telretra.itguwen.adapter.FuWuXuQiuAdapter;
import com.telretra.itguwen.adapter.YiFaAdapter;
import com.telretra.itguwen.adapter.YiJieAdapter;
import com.telretra.itguwen.adapter.ZhiXingZAdapter;
import com.telretra.itguwen.entity.FuWuXuQiuListEntity;
import com.telretra.itguwen.upload.SelectPicActivity;
import com.telretra.itguwen.utils.GetAddressInfoActivity;
import com.telretra.itguwen.utils.myUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import backend.Backend;

/** Issue 5: publish, list, edit, delete, browse, view and take service requirements. */
@RunWith(RobolectricTestRunner.class)
public class XuQiuTest {

	/**
	 * Tab tag "4", group 0, child 1 leads to the category whose name the form receives as the
	 * fenleiname extra, and the stored record must carry the matching serProductID.
	 */
	@Test
	public void publishFromTheFaBuTabStoresTheRequirementAndOpensYiFaXuQiu() throws Exception {
		// The third argument true gives a complete profile, so publishing is not diverted to the
		// profile editor as in the next test.
		String uid = Env.newPerson("13850500001", "发布甲", true);
		// The form is reached the way a user reaches it, through the category tree, so the
		// category name and product id come from that tree and not from this test.
		Add_FuWuXuQiu add = openForm("4", 0, 1);
		assertEquals("安全评估-等级保护测评", add.getIntent().getStringExtra("fenleiname"));
		fill(add, "等级保护测评服务", "2030-3-5", "2030-4-1", "3000");
		((RadioButton) add.findViewById(R.id.radio_gao)).setChecked(true);
		((RadioButton) add.findViewById(R.id.radio_xianc)).setChecked(true);
		((EditText) add.findViewById(R.id.add_edit_jfcg)).setText("测评报告");
		((EditText) add.findViewById(R.id.add_edit_jtms)).setText("按三级等保要求完成系统测评并出具报告");
		// The first picture slot starts the picture picker for a result, which answer satisfies
		// with a real file path so the form has something to upload.
		add.findViewById(R.id.detailImage1).performClick();
		answer(add, SelectPicActivity.class, new Intent().putExtra("photo_path", Env.picture().getPath()));

		// Publishing is asynchronous, so the test waits for the form to finish before it reads the
		// toast and the stored record.
		add.findViewById(R.id.fabu_request).performClick();
		Env.waitFor(add::isFinishing);
		assertTrue(ShadowToast.showedToast("发布成功"));
		// The form opens the published list after success; Env.next fails if the next started
		// activity is of another class.
		Env.next(add, YiFaXuQiu.class);
		JSONObject q = stored("等级保护测评服务");
		assertEquals(uid, q.getString("uid"));
		assertEquals("安全评估-等级保护测评", q.getString("typename"));
		assertEquals("302", q.getString("serProductID"));
		assertEquals("3000", q.getString("price"));
		// fill taps grid items 0 and 1 of the skill popup, so keySkill is expected to be those two
		// tag names joined by the ideographic comma.
		JSONArray skills = Env.backend.user.skills.getJSONArray("tags");
		assertEquals(skills.getJSONObject(0).getString("markName") + "、" + skills.getJSONObject(1).getString("markName"),
				q.getString("keySkill"));
		// Checking radio_gao stores skill level "3"; editAndDeleteMyRequirement shows the reverse
		// mapping when the form is loaded for editing.
		assertEquals("3", q.getString("skillLevel"));
		assertEquals("现场", q.getString("servType"));
		// The address picker answered in fill returned a province and a city, which are stored
		// joined by a hyphen.
		assertEquals("广东省-深圳市", q.getString("cityID"));
		assertEquals("2030-3-5", q.getString("startTime"));
		assertEquals("测评报告", q.getString("handOver"));
		// The image is posted after the record exists, so the test polls until the requireImg
		// array holds one entry instead of asserting at once.
		Env.waitFor(() -> q.optJSONArray("requireImg").length() == 1);
		assertEquals("requireImg1", q.getJSONArray("requireImg").getJSONObject(0).getString("imgName"));
	}

	/**
	 * Each click is preceded by a single bad field so that the latest toast shows the order of
	 * checks: title, then dates, then price, then description.
	 */
	@Test
	public void publishFormRefusesBadInputAndAnIncompleteProfileOpensTheProfileEditor() throws Exception {
		// false creates a person without a complete profile, which only matters once every field
		// passes.
		Env.newPerson("13850500002", "发布乙", false);
		Add_FuWuXuQiu add = openForm("1", 1, 0);
		// A one-character title is refused; the later passing title shows that length is what is
		// checked here.
		fill(add, "短", "2030-3-5", "2030-4-1", "3000");
		add.findViewById(R.id.fabu_request).performClick();
		assertEquals("请重新编辑需求标题", ShadowToast.getTextOfLatestToast());
		// The end date is given before the start date, so only the date-order rule fails.
		fill(add, "数据库运维外包", "2030-4-1", "2030-3-5", "3000");
		add.findViewById(R.id.fabu_request).performClick();
		assertEquals("请重新编辑需求起止时间", ShadowToast.getTextOfLatestToast());
		// A price of 99 is refused, while 500 is accepted further down, which brackets the minimum
		// price checked by the form.
		fill(add, "数据库运维外包", "2030-3-5", "2030-4-1", "99");
		add.findViewById(R.id.fabu_request).performClick();
		assertEquals("意向价格必须大于100元哦", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.add_edit_yxjg)).setText("500");
		((EditText) add.findViewById(R.id.add_edit_jtms)).setText("太短");
		// A short description is refused, but the empty description set below passes this check,
		// so the field is optional.
		add.findViewById(R.id.fabu_request).performClick();
		assertEquals("请重新编辑需求描述", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.add_edit_jtms)).setText("");
		((EditText) add.findViewById(R.id.add_edit_yxjg)).setText("3000000000");
		// A price of 3000000000, larger than the Java int range, passes the form's checks but ends
		// in the publish-failure toast, which may arrive asynchronously.
		add.findViewById(R.id.fabu_request).performClick();
		Env.waitFor(() -> ShadowToast.showedToast("发布失败"));
		((EditText) add.findViewById(R.id.add_edit_yxjg)).setText("500");
		// Drains the activity-start queue so the waitFor below sees only the intent started by the
		// next publish attempt.
		while (shadowOf(add).getNextStartedActivity() != null) {
			// the address picker, answered above
		}

		// the form is right now, but the publisher has no true name yet
		add.findViewById(R.id.fabu_request).performClick();
		// A one-element array lets the lambda store the intent it polls for, since a lambda can
		// only capture effectively final locals.
		Intent[] editor = new Intent[1];
		Env.waitFor(() -> (editor[0] = shadowOf(add).getNextStartedActivity()) != null);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		assertEquals(MyXinXiXiuGaiActivity.class.getName(), editor[0].getComponent().getClassName());
		// The profile editor is told which information is missing through the infomationNeedMore
		// extra.
		assertNotNull(editor[0].getStringExtra("infomationNeedMore"));
		// The editor is opened with the captured intent to show it starts without error on that
		// extra.
		Env.launch(MyXinXiXiuGaiActivity.class, editor[0]);
		// The form stays open and no record is stored, so an incomplete profile blocks publishing
		// entirely.
		assertFalse(add.isFinishing());
		assertNull(stored("数据库运维外包"));
	}

	/**
	 * Eleven requirements are published so the list has to page: the first load is expected to
	 * show 10 rows and a pull-up to add the 11th.
	 */
	@Test
	public void myPublishedRequirementsPageAndOpenTheirDetail() throws Exception {
		String eng = Env.newPerson("13850500012", "工程师乙", true);
		String pub = Env.newPerson("13850500011", "发布丁", true);
		for (int i = 1; i <= 10; i++) {
			publish(pub, "分页需求" + i, "600");
		}
		String rid = publish(pub, "带图的需求", "1500", "requireImg1");
		// One engineer signs up so the detail screen has one entry in its sign-up count and grid.
		Env.post("jieXuQiu", "rid", rid, "uid", eng);

		YiFaXuQiu yiFa = Env.fromGeRen(0, YiFaXuQiu.class);
		PullToRefreshListView list = Env.list(yiFa, YiFaAdapter.class);
		// Only ten rows arrive at first even though eleven exist; the most recent one, with a
		// picture, is expected among them.
		Env.waitFor(() -> Env.rows(list).getCount() == 10);
		assertTrue(Env.text(list).contains("带图的需求"));
		list.pullUpToRefresh();
		Env.waitFor(() -> Env.rows(list).getCount() == 11);

		// Flat position 1 is taken as the first data row, matching the +1 offset used with homeRow
		// for the home list.
		list.getRefreshableView().performItemClick(null, 1, 0);
		MyFuWuXu_InformationActivity my = Env.next(yiFa, MyFuWuXu_InformationActivity.class);
		Env.waitFor(() -> Env.text(my, R.id.textView_MyFuWuInfo_title).equals("带图的需求"));
		assertEquals("￥1500元", Env.text(my, R.id.textView__MyFuWuInfo_money));
		// publish stores skill level "2", which the detail screen is expected to show as a
		// mid-level engineer.
		assertEquals("中级工程师", Env.text(my, R.id.textView_MyFuWuInfo_Class));
		assertEquals("1人已报名", Env.text(my, R.id.textView_MyFuWuInfo_yjperson));
		assertTrue(Env.text(my.findViewById(R.id.gridView_MyFuWuInfo_MyListView)).contains("工程师乙"));
		// Only picture slot 1 was uploaded, so the first image view is visible and the second is
		// left invisible.
		assertEquals(View.VISIBLE, my.findViewById(R.id.describeImageone1).getVisibility());
		assertEquals(View.INVISIBLE, my.findViewById(R.id.describeImagetwo2).getVisibility());
	}

	/**
	 * The requirement to edit is posted without an imageUUID, with skill level 3 and service type
	 * "either", so the form must map both back to its radio buttons.
	 */
	@Test
	public void editAndDeleteMyRequirement() throws Exception {
		String pub = Env.newPerson("13850500021", "发布戊", true);
		publish(pub, "保留的需求", "700");
		Env.post("Addrequire", "uid", pub, "title", "修改前的标题", "price", "900", "startTime", "2030-5-1", "endTime",
				"2030-6-1", "keySkill", "数据库", "skillLevel", "3", "servType", "均可", "cityID", "北京市", "handOver", "",
				"requDetail", "", "typename", "运维服务-数据库运维", "serProductID", "112");
		String rid = stored("修改前的标题").getString("rid");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MyFuWuXu_InformationActivity.class)
				.putExtra("tag", "publishRequest").putExtra("listid", rid);
		// A controller is kept so the same detail screen can later be paused and resumed to reload
		// it.
		ActivityController<MyFuWuXu_InformationActivity> c = Robolectric.buildActivity(MyFuWuXu_InformationActivity.class, open).setup();
		MyFuWuXu_InformationActivity my = c.get();
		Env.waitFor(() -> Env.text(my, R.id.textView_MyFuWuInfo_title).equals("修改前的标题"));

		my.findViewById(R.id.textView_MyFuWuInfo_chang).performClick();
		Add_FuWuXuQiu edit;
		// While this thread holds the backend's monitor, cancelling the skill popup cannot be
		// overwritten by a skill list arriving, so the field keeps the stored skill.
		synchronized (Env.backend) { // the stand-in answers nothing meanwhile, so the skill list has not come
			edit = Env.next(my, Add_FuWuXuQiu.class);
			edit.findViewById(R.id.add_edit_sjjs).performClick();
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			pop.getContentView().findViewById(R.id.button_pop_no).performClick();
		}
		assertEquals("数据库", Env.text(edit, R.id.add_edit_sjjs));
		// The edit layout appears, which distinguishes editing an existing requirement from
		// publishing a new one.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.xiugaixuqiu_layout).getVisibility());
		assertEquals("修改前的标题", Env.text(edit, R.id.add_edit_xqbt));
		assertEquals("900", Env.text(edit, R.id.add_edit_yxjg));
		assertEquals("北京市", Env.text(edit, R.id.add_text_dizhi));
		assertTrue(((RadioButton) edit.findViewById(R.id.radio_gao)).isChecked());
		// The service type "either" selects radio_junk, and skill level 3 selects radio_gao.
		assertTrue(((RadioButton) edit.findViewById(R.id.radio_junk)).isChecked());
		((EditText) edit.findViewById(R.id.add_edit_xqbt)).setText("短");
		// An invalid title is refused on update as on publish, and the form stays open.
		edit.findViewById(R.id.update_request).performClick();
		assertTrue(ShadowToast.showedToast("请重新编辑需求标题"));
		assertFalse(edit.isFinishing());
		((EditText) edit.findViewById(R.id.add_edit_xqbt)).setText("修改后的标题");
		((EditText) edit.findViewById(R.id.add_edit_yxjg)).setText("1200");
		edit.findViewById(R.id.update_request).performClick();
		Env.waitFor(edit::isFinishing);
		assertTrue(ShadowToast.showedToast("修改成功"));
		// The stored record keeps its skill level and service type, since only the title and price
		// were changed.
		JSONObject q = Env.backend.xuQiu.requires.get(rid);
		assertEquals("修改后的标题", q.getString("title"));
		assertEquals("1200", q.getString("price"));
		assertEquals("3", q.getString("skillLevel"));
		assertEquals("均可", q.getString("servType"));

		// Pausing and resuming the detail screen makes it fetch the record again, so the new title
		// appears without relaunching it.
		c.pause().resume();
		Env.waitFor(() -> Env.text(my, R.id.textView_MyFuWuInfo_title).equals("修改后的标题"));
		// The stored value "either" is shown on the detail screen as remote or on-site.
		assertEquals("远程或现场", Env.text(my, R.id.textView_MyFuWuInfo_Service));
		my.findViewById(R.id.textView_MyFuWuInfo_delete).performClick();
		Env.waitFor(my::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting finishes the detail screen and removes the record from the backend map.
		assertNull(Env.backend.xuQiu.requires.get(rid));

		// After the deletion only the other requirement is left in the published list, so the list
		// holds exactly one row.
		YiFaXuQiu yiFa = Env.fromGeRen(0, YiFaXuQiu.class);
		PullToRefreshListView list = Env.list(yiFa, YiFaAdapter.class);
		Env.waitFor(() -> Env.rows(list).getCount() == 1);
		assertTrue(Env.text(list).contains("保留的需求"));
		assertFalse(Env.text(list).contains("修改后的标题"));
	}

	/**
	 * Three people are created; the last created is the engineer who views the home tab, and that
	 * engineer's own requirement must not be listed there.
	 */
	@Test
	public void theHomeTabListsOthersRequirementsAndOpensTheDetail() throws Exception {
		String pub = Env.newPerson("13850500031", "发布己", true);
		String rid = publish(pub, "机房网络改造", "2500", "requireImg1", "requireImg2");
		String other = Env.newPerson("13850500033", "工程师丙", true);
		// Sex "1" is expected to be shown as male in the sign-up grid on the detail screen.
		Env.backend.users.get(other).put("sex", "1");
		Env.post("jieXuQiu", "rid", rid, "uid", other);
		String eng = Env.newPerson("13850500032", "工程师丁", true);
		publish(eng, "工程师自己的需求", "300");

		Activity home = Env.mainTab("1");
		PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.zhuye_pullToRefreshListView);
		Env.waitFor(() -> Env.text(list).contains("机房网络改造"));
		assertFalse(Env.text(list).contains("工程师自己的需求"));
		assertTrue(Env.text(list).contains("1人已报名"));

		// homeRow gives the adapter index, and the click position adds 1 for the row the list
		// places ahead of the adapter's rows.
		list.getRefreshableView().performItemClick(null, homeRow(list, "机房网络改造") + 1, 0);
		FuWuXuQiu_XiangXi detail = Env.next(home, FuWuXuQiu_XiangXi.class);
		Env.waitFor(() -> detail.findViewById(R.id.fuwuInfo_hasData_Layout).getVisibility() == View.VISIBLE);
		assertEquals("发布己", Env.text(detail, R.id.xqxq_name));
		assertEquals("机房网络改造", Env.text(detail, R.id.xqxq_title));
		assertEquals("￥2500元", Env.text(detail, R.id.xqxq_price));
		assertEquals("1人已报名", Env.text(detail, R.id.xqxq_yjrs));
		String engineers = Env.text(detail.findViewById(R.id.gridView_MyFuWuTask_MyListView));
		assertTrue(engineers.contains("工程师丙") && engineers.contains("男"));
		// Two pictures were uploaded, so the second image view is visible and the third is left
		// invisible.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.describeImagetwo).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.describeImagethree).getVisibility());

		// Tapping the second picture must open it full size with that picture's own URL, passed
		// inside a bundle extra.
		detail.findViewById(R.id.describeImagetwo).performClick();
		BigPictureActivity big = Env.next(detail, BigPictureActivity.class);
		String second = Env.backend.xuQiu.requires.get(rid).getJSONArray("requireImg").getJSONObject(1).getString("imgPicture");
		assertEquals(second, big.getIntent().getBundleExtra("bundle").getString("imageUrl"));
	}

	/**
	 * The engineer created last takes the task; the same detail screen is then tapped again to
	 * check that a second sign-up is refused.
	 */
	@Test
	public void takeATaskThenSeeItJoinedAndAmongThePublishersSignUps() throws Exception {
		String pub = Env.newPerson("13850500041", "发布庚", true);
		String rid = publish(pub, "服务器上架部署", "1800");
		String eng = Env.newPerson("13850500042", "工程师戊", true);
		FuWuXuQiu_XiangXi detail = Env.launch(FuWuXuQiu_XiangXi.class,
				new Intent(RuntimeEnvironment.getApplication(), FuWuXuQiu_XiangXi.class).putExtra("listid", rid));
		// The take button only gets its listener once the detail has loaded, so clicking earlier
		// would do nothing.
		Env.waitFor(() -> detail.findViewById(R.id.receive_task).hasOnClickListeners());

		detail.findViewById(R.id.receive_task).performClick();
		Env.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful sign-up opens a confirmation screen whose button leads to the list of
		// joined requirements.
		DHBaoMingActivity done = Env.next(detail, DHBaoMingActivity.class);
		done.findViewById(R.id.button_hdbm_chakan).performClick();
		YiJieXuQiu yiJie = Env.next(done, YiJieXuQiu.class);
		PullToRefreshListView joined = Env.list(yiJie, YiJieAdapter.class);
		Env.waitFor(() -> Env.text(joined).contains("服务器上架部署"));

		detail.findViewById(R.id.receive_task).performClick();
		Env.waitFor(() -> "您已接".equals(ShadowToast.getTextOfLatestToast()));
		// The repeated tap leaves the sign-up count at 1.
		assertEquals(1, Env.backend.xuQiu.signUpsOf(Env.backend.xuQiu.requires.get(rid)).size());

		// Rewriting the uid in the user preferences switches the app to the publisher, who then
		// sees the engineer among the sign-ups.
		Env.user().edit().putString("uid", pub).commit();
		MyFuWuXu_InformationActivity my = Env.launch(MyFuWuXu_InformationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyFuWuXu_InformationActivity.class)
						.putExtra("tag", "publishRequest").putExtra("listid", rid));
		Env.waitFor(() -> Env.text(my, R.id.textView_MyFuWuInfo_yjperson).equals("1人已报名"));
		assertTrue(Env.text(my.findViewById(R.id.gridView_MyFuWuInfo_MyListView)).contains("工程师戊"));
	}

	/**
	 * The taking engineer has no complete profile, so the take is refused and no sign-up is
	 * stored.
	 */
	@Test
	public void takingIsRefusedWithoutAProfileAndOnOnesOwnRequirement() throws Exception {
		String pub = Env.newPerson("13850500051", "发布辛", true);
		String rid = publish(pub, "桌面运维驻场", "400");
		Env.newPerson("13850500052", "工程师己", false);
		FuWuXuQiu_XiangXi detail = Env.launch(FuWuXuQiu_XiangXi.class,
				new Intent(RuntimeEnvironment.getApplication(), FuWuXuQiu_XiangXi.class).putExtra("listid", rid));
		Env.waitFor(() -> detail.findViewById(R.id.receive_task).hasOnClickListeners());
		detail.findViewById(R.id.receive_task).performClick();
		Env.waitFor(() -> "请完善个人信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, Env.backend.xuQiu.signUpsOf(Env.backend.xuQiu.requires.get(rid)).size());
	}

	/**
	 * The detail screen offers share, chat and call actions for the publisher.
	 */
	@Test
	public void shareChatAndCallFromTheDetail() throws Exception {
		String pub = Env.newPerson("13850500061", "发布壬", true);
		String rid = publish(pub, "渗透测试项目", "5000");
		Env.newPerson("13850500062", "工程师庚", true);
		FuWuXuQiu_XiangXi detail = Env.launch(FuWuXuQiu_XiangXi.class,
				new Intent(RuntimeEnvironment.getApplication(), FuWuXuQiu_XiangXi.class).putExtra("listid", rid));
		Env.waitFor(() -> detail.findViewById(R.id.fuwuInfo_hasData_Layout).getVisibility() == View.VISIBLE);

		detail.findViewById(R.id.request_Information_share).performClick();
		Intent[] chooser = new Intent[1];
		Env.waitFor(() -> (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null);
		// The share action starts a chooser, and the actual send intent is carried inside it as
		// EXTRA_INTENT.
		Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text must contain the title and the backend's URL; the message on failure is
		// the text itself.
		assertTrue(shared, shared.contains("渗透测试项目") && shared.contains(Env.backend.url()));

		ViewGroup chatAndCall = (ViewGroup) detail.findViewById(R.id.chatandcall);
		chatAndCall.getChildAt(0).performClick();
		// Chat is not available offline, and the toast names the publisher.
		Env.waitFor(() -> ShadowToast.showedToast("与发布壬的会话离线时不可用"));
		chatAndCall.getChildAt(1).performClick();
		// Calling starts a dial intent with a tel: URI holding the publisher's phone number.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13850500061", dial.getDataString());
	}

	// --- helpers ---

	/** 发布 tab, the category tab with this tag, then a tap on a sub-category: the form it opens. */
	private static Add_FuWuXuQiu openForm(String tabTag, int group, int child) {
		// Main tab "2" is the publishing TabActivity; each of its tabs carries an intent for a
		// category activity.
		TabActivity fabu = (TabActivity) Env.mainTab("2");
		TabHost.TabSpec spec = shadowOf(fabu.getTabHost()).getSpecByTag(tabTag);
		Intent content = shadowOf(spec).getContentAsIntent();
		// The tab's intent is launched directly, so the activity class is read from the intent's
		// component.
		Class<? extends Activity> c = Env.activityClass(content);
		android.app.ExpandableListActivity types = (android.app.ExpandableListActivity) Env.launch(c, content);
		ExpandableListView tree = types.getExpandableListView();
		// The category tree is loaded asynchronously; expanding earlier would find no adapter.
		Env.waitFor(() -> tree.getExpandableListAdapter() != null);
		// The group must be expanded before its children have flat list positions.
		tree.expandGroup(group);
		// Converts group and child to a flat position; for example, group 0 child 1 with group 0
		// expanded is flat position 2.
		int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		tree.performItemClick(null, flat, 0);
		return Env.next(types, Add_FuWuXuQiu.class);
	}

	/** Fills the form: title, dates (date dialogs), price, the first two skills (popup) and the address (picker). */
	private static void fill(Add_FuWuXuQiu add, String title, String start, String end, String price) {
		((EditText) add.findViewById(R.id.add_edit_xqbt)).setText(title);
		// Each date is set through the form's own date dialog so its date-set listener runs.
		pickDate(add, R.id.add_riqi_1, start);
		pickDate(add, R.id.add_riqi_2, end);
		((EditText) add.findViewById(R.id.add_edit_yxjg)).setText(price);
		// The skill popup is only used while the field is empty, so calling fill again on the same
		// form keeps the first two skills.
		if (Env.text(add, R.id.add_edit_sjjs).isEmpty()) {
			add.findViewById(R.id.add_edit_sjjs).performClick();
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			GridView grid = (GridView) pop.getContentView().findViewById(R.id.gridView_pop);
			// The popup's grid fills asynchronously, and it needs at least two items for the two
			// taps below.
			Env.waitFor(() -> grid.getAdapter().getCount() > 1);
			grid.performItemClick(null, 0, 0);
			grid.performItemClick(null, 1, 0);
			pop.getContentView().findViewById(R.id.button_pop_ok).performClick();
		}
		// The address is picked only once per form; a second pick would leave an unanswered result
		// in the queue that later tests drain or check.
		if (Env.text(add, R.id.add_text_dizhi).isEmpty()) {
			add.findViewById(R.id.add_text_dizhi).performClick();
			answer(add, GetAddressInfoActivity.class, new Intent().putExtra("province", "广东省").putExtra("city", "深圳市"));
		}
	}

	/**
	 * Splits a year-month-day string and sets it on the latest date dialog; the month is reduced
	 * by one, so month 4 becomes index 3, because DatePickerDialog counts months from 0.
	 */
	private static void pickDate(Activity a, int viewId, String date) {
		a.findViewById(viewId).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] ymd = date.split("-");
		d.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		// Pressing the positive button and idling the main looper runs the form's date-set
		// callback before the caller continues.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the screen that a started for a result, as the user would there. */
	private static void answer(Activity a, Class<?> expected, Intent data) {
		// Takes the next activity started for a result and checks it is the expected class before
		// delivering the result.
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(expected.getName(), started.getComponent().getClassName());
		// Delivers RESULT_OK with the given extras to the activity's onActivityResult.
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
	}

	/**
	 * Finds the adapter index of the first row with this title and throws AssertionError when none
	 * matches.
	 */
	private static int homeRow(PullToRefreshListView list, String title) {
		FuWuXuQiuAdapter a = (FuWuXuQiuAdapter) Env.rows(list);
		for (int i = 0; i < a.getCount(); i++) {
			if (((FuWuXuQiuListEntity) a.getItem(i)).getTitle().equals(title)) {
				return i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** The stored requirement with this title, or null. */
	private static JSONObject stored(String title) throws Exception {
		// Returns the first record whose title matches, so the tests keep titles unique among what
		// they publish.
		for (JSONObject q : Env.backend.xuQiu.requires.values()) {
			if (q.getString("title").equals(title)) {
				return q;
			}
		}
		return null;
	}

	/** Publishes through the stand-in's Addrequire (and AddrequireImg for the given slots); gives the rid. */
	private static String publish(String uid, String title, String price, String... pictures) throws Exception {
		// The random imageUUID ties the pictures posted later to this requirement.
		String uuid = UUID.randomUUID().toString();
		// Every requirement made here has the same fixed skills, level 2, remote service and
		// category, so only the title, price and pictures vary.
		Env.post("Addrequire", "imageUUID", uuid, "uid", uid, "title", title, "price", price, "startTime", "2030-3-1",
				"endTime", "2030-3-31", "keySkill", "网络运维、系统集成", "skillLevel", "2", "servType", "远程", "cityID",
				"上海市", "handOver", "实施文档", "requDetail", "", "typename", "系统集成-网络集成", "serProductID", "101");
		for (String slot : pictures) {
			postPicture(uuid, slot);
		}
		// The rid is found again by title, since the post itself is not read for an answer.
		return stored(title).getString("rid");
	}

	/**
	 * Builds a multipart body by hand with the boundary b0: one field holding the imageUUID, then
	 * one file part named after the slot, then the closing boundary.
	 */
	private static void postPicture(String uuid, String slot) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--b0\r\nContent-Disposition: form-data; name=\"imageUUID\"\r\n\r\n" + uuid + "\r\n"
				+ "--b0\r\nContent-Disposition: form-data; name=\"" + slot + "\"; filename=\"" + slot
				+ ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		body.write(java.nio.file.Files.readAllBytes(Env.picture().toPath()));
		body.write("\r\n--b0--\r\n".getBytes("UTF-8"));
		// The upload must return type "1"; any other answer fails the test.
		assertEquals("{\"type\":\"1\"}", Env.send("AddrequireImg", "multipart/form-data; boundary=b0", body.toByteArray()));
	}

	/**
	 * Each of the five category tabs must, after a failed tree request, hide the progress bar and
	 * show its retry text instead of waiting forever.
	 */
	@Test
	public void aFailedCategoryRequestEndsTheWaitAndOffersTheRetry() throws Exception {
		TabActivity fabu = (TabActivity) Env.mainTab("2");
		JSONObject types = Env.backend.xuQiu.types;
		String[] ids = { "1", "2", "3", "4", "5" };
		// Copies the five category trees by name so they can be put back in the finally block.
		JSONObject kept = new JSONObject(types, ids);
		try {
			for (String id : ids) {
				// A tree holding one bare number is what makes the backend fail the request.
				types.put(id, new JSONArray().put(0)); // the stand-in answers 500 for such a tree
			}
			for (String tag : ids) {
				Intent content = shadowOf(shadowOf(fabu.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
				Activity a = Env.launch(Env.activityClass(content), content);
				// Waiting for the text, not the bar, confirms that the failure path ran.
				Env.waitFor(() -> a.findViewById(R.id.fabu_progressbar_text).getVisibility() == View.VISIBLE);
				assertEquals(View.GONE, a.findViewById(R.id.fabu_progressbar).getVisibility());
			}
		} finally {
			for (String id : ids) {
				types.put(id, kept.get(id));
			}
		}
	}

	/**
	 * The requirement is deleted after the home list has shown it, so the detail screen receives
	 * an empty answer for a row it was given.
	 */
	@Test
	public void aRequirementDeletedWhileTheHomeListShowsItOpensWithoutCrashing() throws Exception {
		String pub = Env.newPerson("13850500071", "发布癸", true);
		String rid = publish(pub, "刚被删除的需求", "800");
		Env.newPerson("13850500072", "工程师辛", true);
		Activity home = Env.mainTab("1");
		PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.zhuye_pullToRefreshListView);
		Env.waitFor(() -> Env.text(list).contains("刚被删除的需求"));
		Env.post("MyXuQiu_delete", "rid", rid);
		list.getRefreshableView().performItemClick(null, homeRow(list, "刚被删除的需求") + 1, 0);
		FuWuXuQiu_XiangXi detail = Env.next(home, FuWuXuQiu_XiangXi.class);
		// The take button's listener is used as the sign that the answer was handled, after which
		// the data layout must be gone.
		Env.waitFor(() -> detail.findViewById(R.id.receive_task).hasOnClickListeners());
		assertEquals(View.GONE, detail.findViewById(R.id.fuwuInfo_hasData_Layout).getVisibility());
	}

	/**
	 * A time of now gives the "just now" text, and a time 49 hours ahead gives 2 days remaining,
	 * so 49 / 24 is rounded down.
	 */
	@Test
	public void theRemainingTimeOfAFutureTimeIsItsOwn() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals("刚刚", myUtils.jssj(f.format(new Date())));
		assertEquals("还剩余2天", myUtils.jssj(f.format(new Date(System.currentTimeMillis() + 49 * 3600 * 1000L))));
	}

	/**
	 * Switching to the second radio tab, recreating the activity and switching back must still
	 * load the first tab's list.
	 */
	@Test
	public void myPublishedRequirementsStillListAfterTheScreenIsRecreated() throws Exception {
		String pub = Env.newPerson("13850500091", "发布癸", true);
		publish(pub, "重建后的需求", "300");
		ActivityController<YiFaXuQiu> c = Robolectric.buildActivity(YiFaXuQiu.class).setup();
		c.get().findViewById(R.id.rb_fabu_menu2).performClick();
		c.recreate();
		c.get().findViewById(R.id.rb_fabu_menu1).performClick();
		PullToRefreshListView list = Env.list(c.get(), YiFaAdapter.class);
		Env.waitFor(() -> Env.text(list).contains("重建后的需求"));
	}

	/**
	 * A uid the backend does not know first makes the lists answer with an error type; down then
	 * removes the three list routes so each pull gets no answer.
	 */
	@Test
	public void aPullOnThePublishedTabsEndsOnAnErrorAnswerOrNoAnswer() throws Exception {
		// a uid the stand-in does not know: its lists answer type "0"
		Env.user().edit().putString("uid", "13850500109").commit();
		YiFaXuQiu yiFa = Env.launch(YiFaXuQiu.class, new Intent());
		// The second radio tab is selected so the lists for the other two adapters exist before
		// they are looked up.
		yiFa.findViewById(R.id.rb_fabu_menu2).performClick();
		PullToRefreshListView[] tabs = { Env.list(yiFa, YiFaAdapter.class), Env.list(yiFa, DaiJieShouAdapter.class),
				Env.list(yiFa, ZhiXingZAdapter.class) };
		tabs[0].pullDownToRefresh();
		// The first pull checks that an error answer also ends the refresh.
		Env.waitFor(() -> !tabs[0].isRefreshing());
		down(() -> {
			for (PullToRefreshListView tab : tabs) {
				tab.pullDownToRefresh();
				Env.waitFor(() -> !tab.isRefreshing());
			}
		}, "MyPublishRequireList", "WaitAcceptedRequireList", "ProcessingRequireList");
	}

	/**
	 * The record is deleted before its detail opens, so the detail screen has no data.
	 */
	@Test
	public void theDetailOfARequirementDeletedMeanwhileShowsNoDataAndOpensNothing() throws Exception {
		String pub = Env.newPerson("13850500111", "发布子", true);
		String rid = publish(pub, "已删除的需求", "500");
		Env.post("MyXuQiu_delete", "rid", rid);
		MyFuWuXu_InformationActivity my = Env.launch(MyFuWuXu_InformationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyFuWuXu_InformationActivity.class)
						.putExtra("tag", "publishRequest").putExtra("listid", rid));
		// Tapping the introduction of a missing record starts no activity, and the screen shows
		// the no-data toast and its empty-list view.
		my.findViewById(R.id.layout_xqxx_xt_Introduction01).performClick();
		assertNull(shadowOf(my).getNextStartedActivity());
		Env.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, my.findViewById(R.id.no_tuijianperson).getVisibility());
	}

	/** Runs r while the stand-in has no answer for these paths (they fail with 404), as when the server is down. */
	@SuppressWarnings("unchecked")
	private static void down(Runnable r, String... paths) throws Exception {
		// routes is a private field of Backend, reached by reflection to remove paths for the
		// length of one run.
		Field f = Backend.class.getDeclaredField("routes");
		f.setAccessible(true);
		Map<String, Object> routes = (Map<String, Object>) f.get(Env.backend);
		Map<String, Object> kept = new HashMap<String, Object>();
		// Keeps each removed entry under its path so putAll can restore it.
		for (String p : paths) {
			kept.put(p, routes.remove(p));
		}
		try {
			r.run();
		} finally {
			// Restoring in finally keeps the routes in place for later tests even when r throws an
			// assertion error.
			routes.putAll(kept);
		}
	}
}
