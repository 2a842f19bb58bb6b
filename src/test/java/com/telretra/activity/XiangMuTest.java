/*
 * Robolectric tests that drive the project (项目) screens from end to end against Env's backend.
 * Projects and supports are posted through the app's own HttpHelper; the tests then open the list,
 * detail, support, pay and my-projects screens and check both what is shown and what the backend
 * stored. post and get wait for HttpHelper's callback with Env.waitFor. openProjects and
 * openDetail navigate from the home tab, list picks one ViewPager page's list, and titles and
 * rowOf read the XiangMuEntity items while skipping other adapter items. Each test makes its users
 * with distinct phone numbers and resets shared switches in finally blocks.
 */
package com.telretra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.telretra.itguwen.BigPictureActivity;
import com.telretra.itguwen.Env;
import com.telretra.itguwen.HuoDongActivity;
import com.telretra.itguwen.MyProjectActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapter.MyMainViewpagerAdapter;
import com.telretra.itguwen.entity.MyXM_CanYuEntity;
import com.telretra.itguwen.entity.MyXM_FaBuEntity;
import com.telretra.itguwen.entity.XiangMuEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pay.PayProvider;

/** Issue 8: projects (项目): browse, publish, support, my projects with edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class XiangMuTest {
	/**
	 * One fixed long description, used both by publish and by the forms, so the stored
	 * proDescription can be compared exactly.
	 */
	private static final String DESC = repeat("这个项目为中小企业搭建一套开源的运维监控平台，", 5);

	/**
	 * Eleven projects by one owner: the first load must show 10 and leave out the first-published,
	 * which appears only after a pull-up. ids.get(10) is the newest, and it alone gets a detail
	 * picture and two supporters.
	 */
	@Test
	public void browseListsProjectsPagesAndShowsTheDetailWithPicturesAndSupporters() throws Exception {
		String owner = Env.newUser("2", "13980000001", "浏览发起人");
		List<String> ids = new ArrayList<String>();
		for (int i = 1; i <= 11; i++) {
			ids.add(publish(owner, "浏览项目" + i, "1000", "10", "20", "开发、运维"));
		}
		String rid = ids.get(10);
		post(PathUtils.add_xiangmu_pic, "rid", rid, "deatilImg1", Env.picture());
		// Posted before the second support. The grid below lists this supporter at position 1 and
		// the later one, with the message, at position 0.
		post(PathUtils.ZhiChiXiangMu, "rid", rid, "uid", Env.newUser("1", "13980000003", "丁支持者"), "money", "150",
				"name", "丁", "email", "d@b.example");
		String fan = Env.newUser("1", "13980000002", "浏览支持者");
		post(PathUtils.ZhiChiXiangMu, "rid", rid, "uid", fan, "money", "300", "message", "加油", "name", "张三",
				"email", "a@b.example");
		HuoDongActivity hd = openProjects();
		PullToRefreshListView ptr = (PullToRefreshListView) hd.findViewById(R.id.huodong_pulltoRefresh);
		ListView lv = ptr.getRefreshableView();
		// Waits for the newest title before counting, so the size check sees a finished first
		// page.
		Env.waitFor(() -> titles(lv).contains("浏览项目11"));
		assertEquals(10, titles(lv).size());
		assertFalse(titles(lv).contains("浏览项目1"));
		ptr.pullUpToRefresh();
		Env.waitFor(() -> titles(lv).contains("浏览项目1"));
		// the banner's first page is the newest project
		ViewPager banner = (ViewPager) hd.findViewById(R.id.myviewpager);
		Env.waitFor(() -> banner.getAdapter().getCount() > 0);
		((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
		// Tapping banner page 0 must start an activity whose "id" extra is the newest rid.
		assertEquals(rid, shadowOf(hd).getNextStartedActivity().getStringExtra("id"));
		// its row (after the pull header and the banner) opens the detail
		lv.performItemClick(null, 2, 0);
		Project_InfoActivity info = Env.next(hd, Project_InfoActivity.class);
		View root = info.findViewById(android.R.id.content);
		Env.waitFor(() -> Env.text(root).contains("浏览项目11"));
		String shown = Env.text(root);
		// The numbers follow from the setup: 150 + 300 = 450 raised of 1000 is 45%, the days were
		// 20, and the tag string is shown as stored.
		assertTrue(shown, shown.contains("浏览发起人") && shown.contains("1000") && shown.contains("300")
				&& shown.contains("20天") && shown.contains("开发、运维") && shown.contains("45%")
				&& shown.contains("支持了300元") && shown.contains("加油") && shown.contains("我要支持"));
		// A project still within its days and short of its target shows zhongchou; the later tests
		// expect jiesu7_09 once the days have passed, and ximu_success for a funded project past
		// its days.
		assertEquals(R.drawable.zhongchou, shadowOf(((ImageView) info.findViewById(R.id.imageView_In)).getDrawable())
				.getCreatedFromResId());
		// the picture opens big, the supporter opens the user profile
		info.findViewById(R.id.imageView_info01).performClick();
		Intent big = shadowOf(info).getNextStartedActivity();
		assertEquals(BigPictureActivity.class.getName(), big.getComponent().getClassName());
		assertEquals(Env.backend.xiangMu.project(rid).getString("detailPicture1"),
				big.getBundleExtra("bundle").getString("imageUrl"));
		// a row drawn for the supporter with a message, then reused for the one without, shows none
		GridView grid = (GridView) info.findViewById(R.id.hd_Information_MyListView);
		// Row 0 is passed as convertView for position 1, so the message text must be cleared when
		// the row is reused; the next line checks that drawing position 0 again brings "加油" back.
		View row = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertEquals("丁支持者", ((TextView) row.findViewById(R.id.textView_item_nicheng)).getText().toString());
		assertFalse(Env.text(row), Env.text(row).contains("加油"));
		assertTrue(Env.text(grid.getAdapter().getView(0, row, grid)).contains("加油"));
		grid.performItemClick(null, 0, 0);
		Intent profile = shadowOf(info).getNextStartedActivity();
		assertEquals(YiJieXuQiuTuiJianActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(fan, profile.getBundleExtra("bundle").getString("id"));
		// The two supporter rows must send different userProfileTag values: "1" for position 0 and
		// "0" for position 1.
		assertEquals("1", profile.getBundleExtra("bundle").getString("userProfileTag"));
		grid.performItemClick(null, 1, 0);
		assertEquals("0", shadowOf(info).getNextStartedActivity().getBundleExtra("bundle").getString("userProfileTag"));
	}

	/**
	 * The first confirm has a 5-character title and is refused with "请重新编辑". The second has a
	 * 15-character title but 30 days and is refused with the 1–28 day rule. The unchanged project
	 * count shows that neither reached the backend.
	 */
	@Test
	public void publishRefusesAShortTitleAndTooManyDaysThenSendsTheFormAndPictures() throws Exception {
		String owner = Env.newUser("1", "13980000101", "发布发起人");
		HuoDongActivity hd = openProjects();
		hd.findViewById(R.id.huodong_fabu).performClick();
		Add_ProjectActivity add = Env.next(hd, Add_ProjectActivity.class);
		int before = Env.backend.xiangMu.projects.size();
		Env.type(add, R.id.add_editxm_flmc, "太短的标题");
		Env.type(add, R.id.add_edit_xm_xqbt, DESC);
		Env.type(add, R.id.add_edit_xm_yxjg, "30");
		Env.type(add, R.id.add_edit_xm_mbje, "5000");
		Env.type(add, R.id.add_edit_xm_zdje, "20");
		confirm(add);
		assertEquals("请重新编辑", ShadowToast.getTextOfLatestToast());
		Env.type(add, R.id.add_editxm_flmc, "开源运维监控平台的众筹发布项目");
		confirm(add);
		assertEquals("筹款天数在1—28天之间", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Env.backend.xiangMu.projects.size());
		Env.type(add, R.id.add_edit_xm_yxjg, "15");
		// Once the days are valid (15), the reward section layout_xmhb must be visible.
		assertEquals(View.VISIBLE, add.findViewById(R.id.layout_xmhb).getVisibility());
		Env.type(add, R.id.add_edit_xm_zcje, "100");
		Env.type(add, R.id.add_edit_xm_hbnr, "纪念T恤");
		Env.type(add, R.id.add_edit_xm_hbfs, "50");
		((CheckBox) add.findViewById(R.id.checkBox_Tag_05)).setChecked(true);
		((CheckBox) add.findViewById(R.id.checkBox_Tag_01)).setChecked(true);
		// A cover picture and one detail picture, so screenPicture and detailPicture1 are filled
		// and detailPicture2 stays "".
		Env.pickPicture(add, R.id.add_Img_xm_sy);
		Env.pickPicture(add, R.id.add_Img_xm01);
		confirm(add);
		Env.waitFor(add::isFinishing);
		// p is the backend's own object, so the picture fields filled later by the upload show up
		// in it.
		JSONObject p = projectNamed("开源运维监控平台的众筹发布项目");
		assertEquals(owner, p.getString("uid"));
		assertEquals("培训、开发", p.getString("proTag"));
		assertEquals("15", p.getString("fundraisingDays"));
		assertEquals("5000", p.getString("targetAmount"));
		assertEquals("20", p.getString("lowestAmount"));
		assertEquals("纪念T恤", p.getString("setReportContent"));
		assertEquals(DESC, p.getString("proDescription"));
		// The pictures are uploaded after the form; their fields are read only once this toast has
		// appeared.
		Env.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(p.getString("screenPicture").isEmpty());
		assertFalse(p.getString("detailPicture1").isEmpty());
		assertEquals("", p.getString("detailPicture2"));
		// a pull down on the list shows it
		PullToRefreshListView ptr = (PullToRefreshListView) hd.findViewById(R.id.huodong_pulltoRefresh);
		// A pull-down reloads the first page, which must now contain the new project.
		ptr.pullDownToRefresh();
		Env.waitFor(() -> titles(ptr.getRefreshableView()).contains("开源运维监控平台的众筹发布项目"));
	}

	/**
	 * Target 1000, lowest amount 10, 10 days and an empty tag, for which the detail is expected to
	 * show "公益". The amount "." and the amount 5 are both refused before any activity starts. The
	 * pay screen records nothing until PayProvider reports the payment as paid.
	 */
	@Test
	public void supportChecksTheLowestAmountPaysAndCountsInTheRaisedAmount() throws Exception {
		String owner = Env.newUser("2", "13980000201", "支持发起人");
		String rid = publish(owner, "支持项目", "1000", "10", "10", "");
		String fan = Env.newUser("1", "13980000202", "支持者");
		Project_InfoActivity info = openDetail(rid);
		Env.waitFor(() -> Env.text(info.findViewById(android.R.id.content)).contains("支持项目"));
		assertTrue(Env.text(info.findViewById(android.R.id.content)).contains("公益"));
		info.findViewById(R.id.hd_Information_wyzc).performClick();
		Project_ZhiChi_Activity zc = Env.next(info, Project_ZhiChi_Activity.class);
		assertTrue(Env.text(zc.findViewById(android.R.id.content)).contains("10天"));
		Env.type(zc, R.id.editText_money, ".");
		zc.findViewById(R.id.xm_Information_wyzc).performClick();
		assertEquals("请输入支持金额", ShadowToast.getTextOfLatestToast());
		Env.type(zc, R.id.editText_money, "5");
		zc.findViewById(R.id.xm_Information_wyzc).performClick();
		// The lowest amount is shown with a decimal part, "10.0", though it was posted as "10".
		assertEquals("最低支持10.0元", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(zc).getNextStartedActivity());
		Env.type(zc, R.id.editText_money, "50");
		Env.type(zc, R.id.editText_Message, "祝顺利");
		Env.type(zc, R.id.editText_name, "李四");
		Env.type(zc, R.id.editText_email_02, "li@si.example");
		zc.findViewById(R.id.xm_Information_wyzc).performClick();
		Project_PayActivity pay = Env.next(zc, Project_PayActivity.class);
		String shown = Env.text(pay.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("支持项目") && shown.contains("50元") && shown.contains("祝顺利")
				&& shown.contains("李四") && shown.contains("li@si.example"));
		// unpaid: nothing is recorded
		pay.findViewById(R.id.pay_lijizhifu).performClick();
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertTrue(Env.backend.xiangMu.supporters(rid).isEmpty());
		// Reset in finally so that any later test sees unpaid again, even if the wait fails.
		PayProvider.setPaid(true);
		try {
			pay.findViewById(R.id.pay_lijizhifu).performClick();
			Env.waitFor(pay::isFinishing);
		} finally {
			PayProvider.setPaid(false);
		}
		assertEquals("支持成功", ShadowToast.getTextOfLatestToast());
		// 50 of 1000 gives the 5% that the detail is expected to show below.
		assertEquals("50", Env.backend.xiangMu.project(rid).getString("amountSum"));
		// the detail shows the raised amount and the supporter
		Project_InfoActivity again = openDetail(rid);
		View root = again.findViewById(android.R.id.content);
		Env.waitFor(() -> Env.text(root).contains("支持了50元"));
		assertTrue(Env.text(root), Env.text(root).contains("5%") && Env.text(root).contains("祝顺利"));
		assertEquals("1", ((TextView) again.findViewById(R.id.textView_AlreadyPerson)).getText().toString());
		assertEquals(fan, Env.backend.xiangMu.supporters(rid).iterator().next());
	}

	@Test
	public void myProjectsListSupportedAndPublishedOnesAndOpenTheirDetails() throws Exception {
		String owner = Env.newUser("2", "13980000301", "我的发起人");
		String first = publish(owner, "我发起的项目一", "200", "1", "5", "咨询");
		String second = publish(owner, "我发起的项目二", "100", "1", "5", "");
		String fan = Env.newUser("1", "13980000302", "我的支持者");
		post(PathUtils.ZhiChiXiangMu, "rid", first, "uid", fan, "money", "30", "message", "", "name", "", "email", "");
		post(PathUtils.ZhiChiXiangMu, "rid", second, "uid", fan, "money", "100", "message", "", "name", "", "email", "");
		// the supporter's 参与 page
		MyProjectActivity my = Env.fromGeRen(5, MyProjectActivity.class);
		ListView canYu = list(my, 0);
		// The count includes two items that are not projects; positions 1 and 2 hold the projects,
		// newest first, as the getItem calls show.
		Env.waitFor(() -> canYu.getAdapter().getCount() == 2 + 2);
		MyXM_CanYuEntity row = (MyXM_CanYuEntity) canYu.getAdapter().getItem(2);
		assertEquals("我发起的项目一", row.getProTitle());
		assertEquals("30", row.getPayMoney());
		canYu.performItemClick(null, 2, 0);
		Project_InfoActivity info = Env.next(my, Project_InfoActivity.class);
		// A detail opened from the supporter's list keeps the support button visible.
		assertEquals(View.VISIBLE, info.findViewById(R.id.hd_Information_wyzc).getVisibility());
		// the owner's 发布 page: amounts, supporters and the success badge of the funded one
		Env.user().edit().putString("uid", owner).commit();
		MyProjectActivity mine = Env.fromGeRen(5, MyProjectActivity.class);
		((RadioButton) mine.findViewById(R.id.project_main_menu2)).setChecked(true);
		ListView faBu = list(mine, 1);
		Env.waitFor(() -> faBu.getAdapter().getCount() == 2 + 2);
		MyXM_FaBuEntity funded = (MyXM_FaBuEntity) faBu.getAdapter().getItem(1);
		assertEquals("我发起的项目二", funded.getProTitle());
		assertEquals("2", funded.getProStatus());
		MyXM_FaBuEntity raising = (MyXM_FaBuEntity) faBu.getAdapter().getItem(2);
		assertEquals("30", raising.getPayMoney());
		assertEquals("1", raising.getSupportPeopleSum());
		assertEquals("0", raising.getProStatus());
		faBu.performItemClick(null, 2, 0);
		Project_InfoActivity own = Env.next(mine, Project_InfoActivity.class);
		// A detail opened from the owner's list shows Layout_xm_02 and hides the support button.
		assertEquals(View.VISIBLE, own.findViewById(R.id.Layout_xm_02).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.hd_Information_wyzc).getVisibility());
	}

	/**
	 * kept receives one support of 5 (its lowest amount); mine has none, 12 days and two tags. The
	 * list puts mine, the newer, at position 1 and kept at position 2.
	 */
	@Test
	public void myPublishedProjectIsEditedWithItsTagsKeptAndDeletedOnlyWithoutSupporters() throws Exception {
		String owner = Env.newUser("2", "13980000401", "编辑发起人");
		String kept = publish(owner, "有人支持的项目", "500", "5", "5", "");
		String mine = publish(owner, "要修改的项目名称写满十三个字", "800", "5", "12", "测试、监理");
		post(PathUtils.ZhiChiXiangMu, "rid", kept, "uid", Env.newUser("1", "13980000402", "早来的支持者"), "money",
				"5", "message", "", "name", "", "email", "");
		Env.user().edit().putString("uid", owner).commit();
		MyProjectActivity my = Env.fromGeRen(5, MyProjectActivity.class);
		((RadioButton) my.findViewById(R.id.project_main_menu2)).setChecked(true);
		ListView faBu = list(my, 1);
		Env.waitFor(() -> faBu.getAdapter().getCount() == 2 + 2);
		// the supported one cannot be deleted
		faBu.performItemClick(null, 2, 0);
		Project_InfoActivity info = Env.next(my, Project_InfoActivity.class);
		Env.waitFor(() -> Env.text(info.findViewById(android.R.id.content)).contains("有人支持的项目"));
		info.findViewById(R.id.myfbHD_Information_wyfb2).performClick();
		// The refusal leaves the detail open, as the next line checks.
		Env.waitFor(() -> "已有支持不能删除".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
		// the other is edited: the form is filled, its tags are kept
		faBu.performItemClick(null, 1, 0);
		Project_InfoActivity info2 = Env.next(my, Project_InfoActivity.class);
		Env.waitFor(() -> Env.text(info2.findViewById(android.R.id.content)).contains("要修改的项目名称"));
		info2.findViewById(R.id.myfbHD_Information_wyfb1).performClick();
		Add_ProjectActivity edit = Env.next(info2, Add_ProjectActivity.class);
		// The edit form is filled from the project: its days (12) and a checked tag box.
		assertEquals("12", ((EditText) edit.findViewById(R.id.add_edit_xm_yxjg)).getText().toString());
		assertTrue(((CheckBox) edit.findViewById(R.id.checkBox_Tag_07)).isChecked());
		Env.type(edit, R.id.add_editxm_flmc, "改过的项目名称也写满十三个字");
		Env.type(edit, R.id.add_edit_xm_xqbt, DESC);
		Env.type(edit, R.id.add_edit_xm_mbje, "900");
		// No new picture is chosen, so the expected toast is "没有上传图片", while the text fields are
		// saved and proTag stays "测试、监理".
		edit.findViewById(R.id.xiugai).performClick();
		Env.waitFor(edit::isFinishing);
		assertEquals("没有上传图片", ShadowToast.getTextOfLatestToast());
		JSONObject p = Env.backend.xiangMu.project(mine);
		assertEquals("改过的项目名称也写满十三个字", p.getString("proTitle"));
		assertEquals("900", p.getString("targetAmount"));
		assertEquals("测试、监理", p.getString("proTag"));
		// and deleted
		info2.findViewById(R.id.myfbHD_Information_wyfb2).performClick();
		// info2 is still open after the edit; its delete must remove mine and leave kept in place.
		Env.waitFor(info2::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Env.backend.xiangMu.project(mine));
		assertTrue(Env.backend.xiangMu.project(kept) != null);
	}

	/**
	 * Moving createdate far back puts the project past its 3 days: the detail shows "0天" and
	 * jiesu7_09, and the owner's 发布 list reports proStatus "1".
	 */
	@Test
	public void aProjectPastItsDaysShowsNoDaysLeftAndTheEndedStatus() throws Exception {
		String owner = Env.newUser("2", "13980000501", "过期发起人");
		String rid = publish(owner, "已过期的项目", "1000", "1", "3", "");
		JSONObject p = Env.backend.xiangMu.project(rid);
		p.put("createdate", "2020-01-01 08:00:00");
		Project_InfoActivity info = openDetail(rid);
		View root = info.findViewById(android.R.id.content);
		Env.waitFor(() -> Env.text(root).contains("已过期的项目"));
		assertEquals("0天", ((TextView) info.findViewById(R.id.textView_day)).getText().toString());
		assertEquals(R.drawable.jiesu7_09, shadowOf(((ImageView) info.findViewById(R.id.imageView_In)).getDrawable())
				.getCreatedFromResId());
		assertEquals("1", new JSONObject(get(PathUtils.myxiangMu_fabu_Url(1, 10, owner))).getJSONArray("RaiseList")
				.getJSONObject(0).getString("proStatus"));
	}

	// ---- helpers

	/** Home tab → 活动/项目 → the 项目 tab. */
	private static HuoDongActivity openProjects() {
		// Checking rb_main_menu2 afterwards switches HuoDongActivity to the project list.
		Activity home = Env.mainTab("1");
		home.findViewById(R.id.zhuye_huodong).performClick();
		HuoDongActivity hd = Env.next(home, HuoDongActivity.class);
		((RadioButton) hd.findViewById(R.id.rb_main_menu2)).setChecked(true);
		return hd;
	}

	/** From the 项目 list, the row of this project opens its detail. */
	private static Project_InfoActivity openDetail(String rid) {
		HuoDongActivity hd = openProjects();
		PullToRefreshListView ptr = (PullToRefreshListView) hd.findViewById(R.id.huodong_pulltoRefresh);
		ListView lv = ptr.getRefreshableView();
		Env.waitFor(() -> titles(lv).size() > 0);
		// Pulls up one page at a time until the row is loaded; each pull first waits for the title
		// count to grow.
		while (rowOf(lv, rid) < 0) {
			int n = titles(lv).size();
			ptr.pullUpToRefresh();
			Env.waitFor(() -> titles(lv).size() > n);
		}
		lv.performItemClick(null, rowOf(lv, rid), 0);
		Intent i = shadowOf(hd).peekNextStartedActivity();
		// A row opened from this list starts the detail with "n" "1".
		assertEquals("1", i.getStringExtra("n"));
		return Env.next(hd, Project_InfoActivity.class);
	}

	/** The list of page 0 (参与) or 1 (发布) of 我的项目. */
	private static ListView list(MyProjectActivity my, int page) {
		ViewPager pager = (ViewPager) my.findViewById(R.id.project_Viewpager_main);
		// Each page's fragment creates its view later, so the test waits until the view exists
		// before looking up its list.
		Env.waitFor(() -> ((MyMainViewpagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
		View v = ((MyMainViewpagerAdapter) pager.getAdapter()).getItem(page).getView();
		return ((PullToRefreshListView) v.findViewById(R.id.pullToRefreshListView_fragmentvp_info)).getRefreshableView();
	}

	private static List<String> titles(ListView lv) {
		List<String> l = new ArrayList<String>();
		ListAdapter a = lv.getAdapter();
		// A null adapter yields an empty list; items that are not XiangMuEntity, such as the
		// banner, are skipped.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof XiangMuEntity) {
				l.add(((XiangMuEntity) a.getItem(i)).getProTitle());
			}
		}
		return l;
	}

	private static int rowOf(ListView lv, String rid) {
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof XiangMuEntity && rid.equals(((XiangMuEntity) a.getItem(i)).getId())) {
				return i;
			}
		}
		// -1 means the project is not loaded yet, which openDetail uses to keep paging.
		return -1;
	}

	/** 发布, then 确认发布 in the dialog. */
	private static void confirm(Add_ProjectActivity add) {
		add.findViewById(R.id.imageView_xm_starte).performClick();
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper by the positive button before the caller checks
		// toasts or the backend.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Publishes a project through the stand-in's add_xiangmu, as Add_ProjectActivity posts it; gives its rid. */
	private static String publish(String uid, String title, String target, String lowest, String days, String tag)
			throws Exception {
		// An empty rid makes a new project; a "type" of "1" marks success, and the reply carries
		// the new rid.
		JSONObject o = post(PathUtils.add_xiangmu, "uid", uid, "rid", "", "title", title, "description", DESC, "days",
				days, "targetAmount", target, "lowestAmount", lowest, "tag", tag);
		assertEquals(o.toString(), "1", o.getString("type"));
		return o.getString("rid");
	}

	/** A POST through the app's HttpHelper (a File value makes it multipart), answered as JSON. */
	private static JSONObject post(String url, Object... nameValues) throws Exception {
		RequestParams params = new RequestParams();
		// The arguments alternate name and value; a File value is sent as a file part, which makes
		// the request multipart, and every other value is cast to String.
		for (int i = 0; i < nameValues.length; i += 2) {
			if (nameValues[i + 1] instanceof File) {
				params.addBodyParameter((String) nameValues[i], (File) nameValues[i + 1]);
			} else {
				params.addBodyParameter((String) nameValues[i], (String) nameValues[i + 1]);
			}
		}
		// A one-element array lets the anonymous callback hand back its string while waitFor polls
		// for it. A failed request hands back FAILURE, which is not JSON, so the parse below
		// throws.
		final String[] answer = new String[1];
		HttpHelper.PostJSONStr(url, params, new CallBackJSONStr() {
			@Override
			public void getJSONStr(String jsonStr) {
				answer[0] = jsonStr;
			}
		});
		Env.waitFor(() -> answer[0] != null);
		return new JSONObject(answer[0]);
	}

	/**
	 * Returns the raw reply, which is FAILURE when the request fails.
	 */
	private static String get(String url) {
		final String[] answer = new String[1];
		HttpHelper.getJSONStr(url, new CallBackJSONStr() {
			@Override
			public void getJSONStr(String jsonStr) {
				answer[0] = jsonStr;
			}
		});
		Env.waitFor(() -> answer[0] != null);
		return answer[0];
	}

	private static JSONObject projectNamed(String title) throws Exception {
		for (JSONObject p : Env.backend.xiangMu.projects) {
			if (p.getString("proTitle").equals(title)) {
				return p;
			}
		}
		// A missing title fails the test here instead of returning null.
		throw new AssertionError("no project " + title);
	}

	/**
	 * repeat("ab", 3) gives "ababab"; n of 0 gives "".
	 */
	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * After createdate is changed, the test waits for the "info" log to carry HttpHelper.FAILURE,
	 * showing that the detail request failed. It does this for "n" "1" (browse) and "3" (own). In
	 * both, tapping the picture or the mode's action button (support or edit) must start nothing.
	 */
	@Test
	public void aDetailThatFailsToLoadIgnoresTheTapsThatNeedIt() throws Exception {
		String rid = publish(Env.newUser("2", "13980000601", "出错发起人"), "读取出错的项目", "1000", "1", "5", "");
		JSONObject p = Env.backend.xiangMu.project(rid);
		p.put("createdate", "2020-01-01"); // the stand-in fails on it
		try {
			for (String n : new String[] { "1", "3" }) {
				Project_InfoActivity info = detail(rid, n);
				Env.waitFor(() -> ShadowLog.getLogsForTag("info").stream().anyMatch(l -> l.msg.contains(HttpHelper.FAILURE)));
				info.findViewById(R.id.imageView_info01).performClick();
				info.findViewById(n.equals("1") ? R.id.hd_Information_wyzc : R.id.myfbHD_Information_wyfb1).performClick();
				assertEquals(null, shadowOf(info).getNextStartedActivity());
				// Clears the log, so the next round's wait needs a new failure.
				ShadowLog.clear();
			}
		} finally {
			// Takes the changed project out of the backend, so it stays out of the lists loaded by
			// later tests.
			Env.backend.xiangMu.projects.remove(p);
		}
	}

	/**
	 * ended and odd each receive 100 of their 100 target. ended gets an old full timestamp and odd
	 * a date-only one, while raising stays current; the funded project past its days must show the
	 * success badge and image, and the date-only one must still load.
	 */
	@Test
	public void aFundedProjectShowsSuccessAfterItsDaysAndWithADateInAnotherForm() throws Exception {
		String owner = Env.newUser("2", "13980000701", "成功发起人");
		String fan = Env.newUser("1", "13980000702", "成功支持者");
		String raising = publish(owner, "还在众筹的项目", "1000", "1", "5", "");
		String ended = publish(owner, "到期已成功的项目", "100", "1", "3", "");
		String odd = publish(owner, "日期另一种格式的项目", "100", "1", "3", "");
		for (String rid : new String[] { ended, odd }) {
			post(PathUtils.ZhiChiXiangMu, "rid", rid, "uid", fan, "money", "100", "message", "", "name", "", "email", "");
		}
		Env.backend.xiangMu.project(ended).put("createdate", "2020-01-01 08:00:00");
		Env.backend.xiangMu.project(odd).put("createdate", "2020-01-01");
		ListView lv = ((PullToRefreshListView) openProjects().findViewById(R.id.huodong_pulltoRefresh)).getRefreshableView();
		Env.waitFor(() -> rowOf(lv, raising) >= 0);
		// a row drawn for the raising project, then reused for the funded one past its days
		View row = lv.getAdapter().getView(rowOf(lv, ended), lv.getAdapter().getView(rowOf(lv, raising), null, lv), lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.xm_projectSuccess).getVisibility());
		Project_InfoActivity info = detail(ended, "1");
		Env.waitFor(() -> Env.text(info.findViewById(android.R.id.content)).contains("到期已成功的项目"));
		// The support screen opened from this detail must show the same ximu_success image.
		assertEquals(R.drawable.ximu_success, shadowOf(((ImageView) info.findViewById(R.id.imageView_In)).getDrawable())
				.getCreatedFromResId());
		info.findViewById(R.id.hd_Information_wyzc).performClick();
		Project_ZhiChi_Activity zc = Env.next(info, Project_ZhiChi_Activity.class);
		assertEquals(R.drawable.ximu_success, shadowOf(((ImageView) zc.findViewById(R.id.imageView1)).getDrawable())
				.getCreatedFromResId());
		Project_InfoActivity other = detail(odd, "1");
		Env.waitFor(() -> Env.text(other.findViewById(android.R.id.content)).contains("日期另一种格式的项目"));
	}

	/** The detail of this project, started as the lists start it (n: "1" browse, "2" supported, "3" my own). */
	private static Project_InfoActivity detail(String rid, String n) {
		// Starts the detail directly with the extras the lists send, skipping the navigation that
		// openDetail goes through.
		return Env.launch(Project_InfoActivity.class, new Intent().putExtra("id", rid).putExtra("n", n));
	}
}
