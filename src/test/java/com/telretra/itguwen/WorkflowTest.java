/*
 * Robolectric tests of a requirement's life between a publisher and an engineer: sign-up,
 * invitation, escrow payment, accept or give up, completion with a payout card, confirmation and
 * rating. Each test makes both people with Env.newPerson. It builds the earlier steps by posting
 * straight to the backend through the helpers, which chain publish → invite → inProgress →
 * reported. It then drives the screens of the step under test and checks Env.backend's maps and
 * lists (xuQiu.requires, workflow.deals, points, bills). The person created last is the one the
 * screens show, as the first two tests open the publisher's lists without switching. as() switches
 * to another uid.
 */
package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telretra.itguwen.adapter.DaiJieShouAdapter;
import com.telretra.itguwen.adapter.MyReceive_Request_WaitAffirmAdapter;
import com.telretra.itguwen.adapter.MyReceive_Request_WaitSuccessAdapter;
import com.telretra.itguwen.adapter.YiFaAdapter;
import com.telretra.itguwen.adapter.YiJieAdapter;
import com.telretra.itguwen.adapter.ZhiXingZAdapter;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import pay.PayProvider;

/** Issue 6: invite, pay, accept, complete, confirm and rate a requirement, with a publisher and an engineer. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {

	@Test
	public void inviteASignUpThenPayLaterOrNow() throws Exception {
		String eng = Env.newPerson("13860600002", "工程师甲", true);
		String pub = Env.newPerson("13860600001", "发包方甲", true);
		String rid = publish(pub, "邮件系统迁移", "2000");
		// The engineer's sign-up is posted directly, so the publisher's list already has a
		// candidate to invite.
		Env.post("jieXuQiu", "rid", rid, "uid", eng);

		YiFaXuQiu yiFa = Env.fromGeRen(0, YiFaXuQiu.class);
		PullToRefreshListView list = Env.list(yiFa, YiFaAdapter.class);
		Env.waitFor(() -> Env.text(list).contains("邮件系统迁移"));
		// Click positions on the refreshable list are one higher than Env.rows indexes, so
		// position 1 is the first row. Below, row 1 and position 2 both name 数据中心巡检.
		list.getRefreshableView().performItemClick(null, 1, 0);
		MyFuWuXu_InformationActivity my = Env.next(yiFa, MyFuWuXu_InformationActivity.class);
		GridView signUps = (GridView) my.findViewById(R.id.gridView_MyFuWuInfo_MyListView);
		Env.waitFor(() -> Env.text(signUps).contains("工程师甲"));
		signUps.performItemClick(null, 0, 0);
		YiJieXuQiuTuiJianActivity profile = Env.next(my, YiJieXuQiuTuiJianActivity.class);
		Env.waitFor(() -> Env.text(profile, R.id.yifatuijian_name).length() > 0);
		profile.findViewById(R.id.faqiyaoqing).performClick();
		Env.waitFor(profile::isFinishing);
		assertEquals("发起邀请成功", ShadowToast.getTextOfLatestToast());
		// The deal is read before payment. It is the live object in the backend's map, so its
		// payStatus is seen changing after the pay click.
		JSONObject deal = deal(rid);
		assertEquals(eng, deal.getString("engineer"));

		ForPayActivity forPay = Env.next(profile, ForPayActivity.class);
		assertTrue(Env.text(forPay, R.id.pay_text).contains("工程师甲"));
		// Pay-later goes back to the published list. Only the started intent is checked, so forPay
		// stays usable for pay_now.
		forPay.findViewById(R.id.pay_after).performClick();
		assertEquals(YiFaXuQiu.class.getName(), shadowOf(forPay).getNextStartedActivity().getComponent().getClassName());
		forPay.findViewById(R.id.pay_now).performClick();
		PayActivity pay = Env.next(forPay, PayActivity.class);
		assertEquals("邮件系统迁移", Env.text(pay, R.id.pay_title));
		assertEquals("2000元", Env.text(pay, R.id.pay_money));
		// While PayProvider reports unpaid, the click only toasts "支付未完成" and payStatus stays "0".
		pay.findViewById(R.id.pay_button).performClick();
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals("0", deal.getString("payStatus"));
		// The paid flag is switched back off in finally so later tests start from the unpaid
		// default.
		PayProvider.setPaid(true);
		try {
			pay.findViewById(R.id.pay_button).performClick();
		} finally {
			PayProvider.setPaid(false);
		}
		Env.waitFor(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", deal.getString("payStatus"));
		// Payment marks both the deal and its requirement as paid.
		assertEquals("1", Env.backend.xuQiu.requires.get(rid).getString("payStatus"));
	}

	@Test
	public void waitingInvitationsShowTheirEngineerAndCanBeWithdrawn() throws Exception {
		String engA = Env.newPerson("13860600012", "工程师乙", true);
		String engB = Env.newPerson("13860600013", "工程师丙", true);
		String pub = Env.newPerson("13860600011", "发包方乙", true);
		String r1 = publish(pub, "数据中心巡检", "1200");
		String r2 = publish(pub, "防火墙策略优化", "800");
		Env.post("jieXuQiu", "rid", r1, "uid", engA);
		Env.post("jieXuQiu", "rid", r2, "uid", engB);
		String d1 = invite(r1, engA);
		String d2 = invite(r2, engB);
		// Only r2 is paid in advance, so its row shows "已托管" while r1 still offers the "资金托管"
		// button.
		assertEquals("{\"type\":\"1\"}", Env.post("PayRequire", "rid", r2, "did", d2, "money", "800"));

		YiFaXuQiu yiFa = Env.fromGeRen(0, YiFaXuQiu.class);
		yiFa.findViewById(R.id.rb_fabu_menu2).performClick();
		PullToRefreshListView waiting = Env.list(yiFa, DaiJieShouAdapter.class);
		// Rows are newest first, so index 1 is r1, which was published first.
		Env.waitFor(() -> Env.rows(waiting).getCount() == 2);
		String shown = Env.text(waiting);
		assertTrue(shown, shown.contains("防火墙策略优化") && shown.contains("工程师丙") && shown.contains("已托管"));
		assertTrue(shown, shown.contains("数据中心巡检") && shown.contains("工程师乙") && shown.contains("资金托管"));
		View row1 = Env.rows(waiting).getView(1, null, waiting.getRefreshableView());
		row1.findViewById(R.id.tuoguan_imgbut).performClick();
		Intent pay = shadowOf(yiFa).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The escrow button of r1's row starts PayActivity with its rid, did and the price 1200 as
		// extras.
		assertEquals(r1 + " " + d1 + " 1200", pay.getStringExtra("rid") + " " + pay.getStringExtra("did") + " " + pay.getStringExtra("money"));

		waiting.getRefreshableView().performItemClick(null, 2, 0);
		DJSFuWuXu_InformationActivity djs = Env.next(yiFa, DJSFuWuXu_InformationActivity.class);
		GridView invited = (GridView) djs.findViewById(R.id.gridView_DJSFuWuInfo_MyListView);
		Env.waitFor(() -> Env.text(invited).contains("工程师乙"));
		assertEquals("数据中心巡检", Env.text(djs, R.id.textView_DJSFuWuInfo_title));
		invited.performItemClick(null, 0, 0);
		YiJieXuQiuTuiJianActivity profile = Env.next(djs, YiJieXuQiuTuiJianActivity.class);
		// Opened from the waiting list, the engineer's profile shows the withdraw-invitation
		// section.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_quxiaoyaoqing).getVisibility());
		profile.findViewById(R.id.quxiaoyaoqing).performClick();
		Env.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// After withdrawing, the button can no longer be clicked. The deal's isEngineersAgree
		// becomes "3" and the requirement's becomes "-1".
		assertFalse(profile.findViewById(R.id.quxiaoyaoqing).isClickable());
		assertEquals("3", Env.backend.workflow.deals.get(d1).getString("isEngineersAgree"));
		assertEquals("-1", Env.backend.xuQiu.requires.get(r1).getString("isEngineersAgree"));
	}

	@Test
	public void theEngineerAcceptsOrGivesUpInvitationsAndSeesWorkToComplete() throws Exception {
		String eng = Env.newPerson("13860600022", "工程师丁", true);
		String pub = Env.newPerson("13860600021", "发包方丙", true);
		String r1 = publish(pub, "OA系统部署", "1500");
		String r2 = publish(pub, "网站安全加固", "900");
		Env.post("jieXuQiu", "rid", r1, "uid", eng);
		Env.post("jieXuQiu", "rid", r2, "uid", eng);
		String d1 = invite(r1, eng);
		String d2 = invite(r2, eng);
		Env.post("PayRequire", "rid", r1, "did", d1, "money", "1500");
		// From here on the screens show the engineer's data.
		as(eng);

		YiJieXuQiu yiJie = Env.fromGeRen(1, YiJieXuQiu.class);
		PullToRefreshListView joined = Env.list(yiJie, YiJieAdapter.class);
		Env.waitFor(() -> Env.text(joined).contains("OA系统部署") && Env.text(joined).contains("网站安全加固"));
		yiJie.findViewById(R.id.rb_receive_menu2).performClick();
		PullToRefreshListView invitations = Env.list(yiJie, MyReceive_Request_WaitAffirmAdapter.class);
		// Both invitations wait for the engineer. Row 1 is OA系统部署, the older of the two.
		Env.waitFor(() -> Env.rows(invitations).getCount() == 2);
		assertTrue(Env.text(invitations).contains("发包方丙"));
		View oa = Env.rows(invitations).getView(1, null, invitations.getRefreshableView());
		assertTrue(((TextView) oa.findViewById(R.id.yijie_title)).getText().toString().equals("OA系统部署"));
		oa.findViewById(R.id.receive_task).performClick();
		Env.waitFor(() -> "接受任务成功".equals(ShadowToast.getTextOfLatestToast()));
		// Accepting sets the deal's isEngineersAgree to "1". A second accept then fails, and
		// giving up is refused once accepted.
		assertEquals("1", Env.backend.workflow.deals.get(d1).getString("isEngineersAgree"));
		oa.findViewById(R.id.receive_task).performClick();
		Env.waitFor(() -> "接受任务失败".equals(ShadowToast.getTextOfLatestToast()));
		oa.findViewById(R.id.forgive_task).performClick();
		Env.waitFor(() -> "您已接受了此任务，不能反悔哦".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one "确认合作" point entry proves the failed second accept awarded nothing.
		assertEquals(1, count(eng, "确认合作"));

		// Row 0 is 网站安全加固. Giving it up sets its deal to "2" and returns the requirement to status
		// "0".
		Env.rows(invitations).getView(0, null, invitations.getRefreshableView()).findViewById(R.id.forgive_task).performClick();
		Env.waitFor(() -> "您已放弃此任务".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", Env.backend.workflow.deals.get(d2).getString("isEngineersAgree"));
		assertEquals("0", Env.backend.xuQiu.requires.get(r2).getString("status"));

		yiJie.findViewById(R.id.rb_receive_menu3).performClick();
		PullToRefreshListView toComplete = Env.list(yiJie, MyReceive_Request_WaitSuccessAdapter.class);
		// A pull-to-refresh makes the to-complete list load again after the accept above. Only the
		// accepted task must appear.
		toComplete.pullDownToRefresh();
		Env.waitFor(() -> Env.rows(toComplete).getCount() == 1);
		assertTrue(Env.text(toComplete).contains("OA系统部署"));
		// Position 1 is the single row. Its click opens the requirement detail with the rid as
		// listid.
		toComplete.getRefreshableView().performItemClick(null, 1, 0);
		Intent detail = shadowOf(yiJie).getNextStartedActivity();
		assertEquals(FuWuXuQiu_XiangXi.class.getName(), detail.getComponent().getClassName());
		assertEquals(r1, detail.getStringExtra("listid"));
	}

	@Test
	public void completeTheTaskWithANewPayoutCard() throws Exception {
		String eng = Env.newPerson("13860600032", "工程师戊", true);
		String pub = Env.newPerson("13860600031", "发包方丁", true);
		String rid = publish(pub, "存储扩容实施", "3000");
		String did = inProgress(rid, eng, "3000");
		as(eng);

		YiJieXuQiu yiJie = Env.fromGeRen(1, YiJieXuQiu.class);
		yiJie.findViewById(R.id.rb_receive_menu3).performClick();
		PullToRefreshListView toComplete = Env.list(yiJie, MyReceive_Request_WaitSuccessAdapter.class);
		Env.waitFor(() -> Env.rows(toComplete).getCount() == 1);
		Env.rows(toComplete).getView(0, null, toComplete.getRefreshableView()).findViewById(R.id.complete_task).performClick();
		Intent started = shadowOf(yiJie).getNextStartedActivity();
		assertEquals(ReceiveMoneyWayActivity.class.getName(), started.getComponent().getClassName());
		// The started intent is built into a controller rather than Env.next, so the screen can
		// later be paused and resumed to reload its cards.
		ActivityController<ReceiveMoneyWayActivity> c = Robolectric.buildActivity(ReceiveMoneyWayActivity.class, started).setup();
		ReceiveMoneyWayActivity way = c.get();
		ListView cards = (ListView) way.findViewById(R.id.receivemoney_way);
		way.findViewById(R.id.to_addbankcard).performClick();
		Add_BankCardActivity add = Env.next(way, Add_BankCardActivity.class);
		((EditText) add.findViewById(R.id.bankcard_num)).setText("6222021234567");
		// The bank spinner starts on 中国工商银行, which is the bank name stored with the deal at the
		// end.
		assertEquals("中国工商银行", Env.text(add, R.id.spinner_banks));
		((EditText) add.findViewById(R.id.branch_bank)).setText("上海分行");
		((EditText) add.findViewById(R.id.bankcard_name)).setText("工程师戊真名");
		add.findViewById(R.id.save_bankcardInfo).performClick();
		assertEquals("卡号位数无效,请输入正确卡号", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.bankcard_num)).setText("6222021234567890123");
		add.findViewById(R.id.save_bankcardInfo).performClick();
		Env.waitFor(add::isFinishing);
		assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());

		// Pausing and resuming reloads the card list, which shows only the last four digits of the
		// new card.
		c.pause().resume();
		Env.waitFor(() -> Env.text(cards).contains("尾号0123"));
		way.findViewById(R.id.confirmBtn).performClick();
		Env.waitFor(way::isFinishing);
		assertEquals("任务验收成功", ShadowToast.getTextOfLatestToast());
		JSONObject deal = Env.backend.workflow.deals.get(did);
		// Confirming marks the deal as applied for payout, with the chosen card's number and bank.
		assertEquals("1", deal.getString("isApplyPay"));
		assertEquals("6222021234567890123 中国工商银行", deal.getString("bankCardNumber") + " " + deal.getString("bankName"));
	}

	@Test
	public void thePublisherConfirmsReportedWorkOnly() throws Exception {
		String eng = Env.newPerson("13860600042", "工程师己", true);
		String pub = Env.newPerson("13860600041", "发包方戊", true);
		String notReported = publish(pub, "云主机迁移", "600");
		// One task is only in progress and one is reported done, so confirmation can be tried on
		// both.
		String dNot = inProgress(notReported, eng, "600");
		String rid = publish(pub, "数据库调优", "2500");
		String did = reported(rid, eng, "2500", "6217001234567890");
		as(pub);

		YiFaXuQiu yiFa = Env.fromGeRen(0, YiFaXuQiu.class);
		yiFa.findViewById(R.id.rb_fabu_menu3).performClick();
		PullToRefreshListView working = Env.list(yiFa, ZhiXingZAdapter.class);
		Env.waitFor(() -> Env.rows(working).getCount() == 2);
		assertTrue(Env.text(working).contains("工程师己"));
		// Row 1 is the older, unreported task. Its confirmation fails and the deal stays
		// unfinished.
		confirm(Env.rows(working).getView(1, null, working.getRefreshableView()));
		Env.waitFor(() -> "确认失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", Env.backend.workflow.deals.get(dNot).getString("finished"));

		View row = Env.rows(working).getView(0, null, working.getRefreshableView());
		confirm(row);
		Env.waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
		// A confirmed row's button stops being clickable. The requirement moves to status "2".
		assertFalse(row.findViewById(R.id.tuoguanimgbut).isClickable());
		assertEquals("1", Env.backend.workflow.deals.get(did).getString("finished"));
		assertEquals("2", Env.backend.xuQiu.requires.get(rid).getString("status"));
		// Confirmation writes a type "1" bill for the engineer and a type "2" bill for the
		// publisher, both for 2500.
		assertTrue(hasBill(eng, "1", "2500") && hasBill(pub, "2", "2500"));
	}

	@Test
	public void finishedRequirementsAreRatedOnceAndTheRatingCounts() throws Exception {
		String eng = Env.newPerson("13860600052", "工程师庚", true);
		String pub = Env.newPerson("13860600051", "发包方己", true);
		String rid = publish(pub, "机房布线", "1000");
		String did = reported(rid, eng, "1000", "6228481234567890");
		// Completion is confirmed directly, so the publisher's finished list already holds the
		// requirement.
		Env.post("ConfirmCompletion", "rid", rid, "did", did);
		as(pub);

		Activity geRen = Env.mainTab("3");
		((GridView) geRen.findViewById(R.id.gridview)).performItemClick(null, 2, 0);
		ActivityController<MyYiWanCXuQiuActivity> c = Robolectric.buildActivity(MyYiWanCXuQiuActivity.class,
				shadowOf(geRen).getNextStartedActivity()).setup();
		MyYiWanCXuQiuActivity done = c.get();
		Env.waitFor(() -> Env.text(done.getWindow().getDecorView()).contains("机房布线"));
		ListView finished = (ListView) done.findViewById(R.id.listView_ywcxq_fragment);
		View row = finished.getAdapter().getView(0, null, finished);
		assertTrue(Env.text(row).contains("工程师庚"));
		assertEquals("评价", ((Button) row.findViewById(R.id.button_commont)).getText().toString());
		row.findViewById(R.id.button_commont).performClick();
		Intent open = shadowOf(done).getNextStartedActivity();
		// The same intent is reused for the second rating attempt.
		MyCommentActivity comment = Env.launch(MyCommentActivity.class, open);
		assertEquals("机房布线", Env.text(comment, R.id.comment_title));
		((RatingBar) comment.findViewById(R.id.comment_ratingBar)).setRating(4);
		((EditText) comment.findViewById(R.id.comment_content)).setText("布线整齐，按时完成");
		comment.findViewById(R.id.comment_submit).performClick();
		Env.waitFor(comment::isFinishing);
		// showedToast looks at every toast, not just the latest, so a later toast cannot hide this
		// one.
		assertTrue(ShadowToast.showedToast("评价成功"));
		// One "评价" point entry for the publisher. The refused second rating must not add another.
		assertEquals(1, count(pub, "评价"));

		c.pause().resume();
		// After resuming, the row shows "已评价" in place of the rating button.
		Env.waitFor(() -> Env.text(done.getWindow().getDecorView()).contains("已评价"));
		MyCommentActivity again = Env.launch(MyCommentActivity.class, open);
		((RatingBar) again.findViewById(R.id.comment_ratingBar)).setRating(1);
		again.findViewById(R.id.comment_submit).performClick();
		Env.waitFor(() -> ShadowToast.showedToast("您已评价过了"));
		assertEquals(1, count(pub, "评价"));

		MyPingJiaActivity given = Env.fromGeRen(3, MyPingJiaActivity.class);
		Env.waitFor(() -> Env.text(given.findViewById(R.id.listView_myPingJia)).contains("布线整齐，按时完成"));
		// The engineer's profile is opened directly, with the uid under "id" in a Bundle passed as
		// the "bundle" extra.
		Bundle who = new Bundle();
		who.putString("id", eng);
		YiJieXuQiuTuiJianActivity profile = Env.launch(YiJieXuQiuTuiJianActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), YiJieXuQiuTuiJianActivity.class).putExtra("bundle", who));
		// The rating count on the profile must include the one rating. grade_xuqiu then lists it
		// among the engineer's credit entries.
		Env.waitFor(() -> Env.text(profile, R.id.yifatuijian_allpeople).contains("1"));
		profile.findViewById(R.id.grade_xuqiu).performClick();
		MyXinYuActivity credit = Env.next(profile, MyXinYuActivity.class);
		Env.waitFor(() -> Env.text(credit.findViewById(R.id.listView_myXinYu)).contains("布线整齐，按时完成"));

		as(eng);
		// From the engineer's side, the second tab of the finished list names the publisher.
		MyYiWanCXuQiuActivity engDone = Env.fromGeRen(2, MyYiWanCXuQiuActivity.class);
		engDone.findViewById(R.id.rb_ywcxq_menu2).performClick();
		Env.waitFor(() -> Env.text(engDone.getWindow().getDecorView()).contains("任务发包方:"));
		assertTrue(Env.text(engDone.getWindow().getDecorView()).contains("发包方己"));
	}

	// --- helpers ---

	private static void as(String uid) {
		// Only uid is rewritten; the other login keys stay as they were.
		Env.user().edit().putString("uid", uid).commit();
	}

	/** Publishes through the stand-in's Addrequire; gives the rid. */
	private static String publish(String uid, String title, String price) throws Exception {
		// Every requirement gets the same fixed fields; only uid, title and price vary.
		Env.post("Addrequire", "uid", uid, "title", title, "price", price, "startTime", "2030-3-1", "endTime", "2030-3-31",
				"keySkill", "网络运维", "skillLevel", "2", "servType", "远程", "cityID", "上海市", "handOver", "",
				"requDetail", "", "typename", "系统集成-网络集成", "serProductID", "101");
		// The rid is found by title and uid, so titles must be unique per publisher within a test.
		// An AssertionError is thrown when nothing matches.
		for (JSONObject q : Env.backend.xuQiu.requires.values()) {
			if (q.getString("title").equals(title) && q.getString("uid").equals(uid)) {
				return q.getString("rid");
			}
		}
		throw new AssertionError("not published: " + title);
	}

	/** The invitation of the requirement (the newest). */
	private static JSONObject deal(String rid) throws Exception {
		// The last matching deal in the map's iteration order is returned. assertNotNull fails
		// when the rid has no deal.
		JSONObject found = null;
		for (JSONObject d : Env.backend.workflow.deals.values()) {
			if (d.getString("rid").equals(rid)) {
				found = d;
			}
		}
		assertNotNull(found);
		return found;
	}

	/** hezuoResult as TuiJian posts it; gives the did. */
	private static String invite(String rid, String engineer) throws Exception {
		// The answer must have type "1" and carry the new deal's did.
		JSONObject o = new JSONObject(Env.post("hezuoResult", "uid", engineer, "rid", rid));
		assertEquals("1", o.getString("type"));
		return o.getString("did");
	}

	/** Taken, invited, paid and accepted: in progress. Gives the did. */
	private static String inProgress(String rid, String engineer, String money) throws Exception {
		// The order matters: sign-up, then invitation, then payment, then acceptance
		// (ProcessedInvitation with type 1).
		Env.post("jieXuQiu", "rid", rid, "uid", engineer);
		String did = invite(rid, engineer);
		Env.post("PayRequire", "rid", rid, "did", did, "money", money);
		assertEquals("{\"type\":\"1\"}", Env.post("ProcessedInvitation", "rid", rid, "did", did, "type", "1"));
		return did;
	}

	/** In progress and reported done by the engineer with a new card. Gives the did. */
	private static String reported(String rid, String engineer, String money, String card) throws Exception {
		// The card is added as default before MissionAccomplished reports completion with that
		// same number.
		String did = inProgress(rid, engineer, money);
		Env.post("AddBankCard", "bankName", "银行", "branch", "支行", "bankCardNumber", card, "theCardholder", "持卡人",
				"mobilePhoneNumber", "", "setDefault", "1", "uid", engineer);
		assertEquals("{\"type\":\"1\"}", Env.post("MissionAccomplished", "rid", rid, "did", did, "bankCardNumber", card, "bankName", "银行"));
		return did;
	}

	/** 确认完成 on a row of the in-progress list, then 确认 in the dialog. */
	private static void confirm(View row) {
		row.findViewById(R.id.tuoguanimgbut).performClick();
		// The dialog is the latest one shown, which is the one the click above opened. Its
		// positive button confirms.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static int count(String uid, String reason) throws Exception {
		// Counts the point entries in Env.backend.points with both the given uid and reason, for
		// example 1 after a single accepted invitation.
		int n = 0;
		for (JSONObject p : Env.backend.points) {
			if (p.getString("uid").equals(uid) && p.getString("reason").equals(reason)) {
				n++;
			}
		}
		return n;
	}

	private static boolean hasBill(String uid, String type, String money) throws Exception {
		// Returns true only when one bill matches uid, type and money at once.
		for (JSONObject bill : Env.backend.bills) {
			if (bill.getString("uid").equals(uid) && bill.getString("type").equals(type) && bill.getString("money").equals(money)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theDoneLookOfAConfirmedRowStaysWithThatRow() throws Exception {
		String eng = Env.newPerson("13860600062", "工程师辛", true);
		String pub = Env.newPerson("13860600061", "发包方庚", true);
		// All three tasks are reported, so every row can be confirmed.
		for (String title : new String[] { "备份系统上线", "日志平台搭建", "邮件网关替换" }) {
			reported(publish(pub, title, "700"), eng, "700", "6217001234567891");
		}
		as(pub);
		YiFaXuQiu yiFa = Env.fromGeRen(0, YiFaXuQiu.class);
		yiFa.findViewById(R.id.rb_fabu_menu3).performClick();
		PullToRefreshListView working = Env.list(yiFa, ZhiXingZAdapter.class);
		Env.waitFor(() -> Env.rows(working).getCount() == 3);
		ListView lv = working.getRefreshableView();
		View row = Env.rows(working).getView(0, null, lv);
		confirm(row);
		Env.waitFor(() -> ShadowToast.showedToast("确认成功"));
		// A confirmed row shows the grey drawable. Rebinding the same view to unconfirmed row 1
		// must bring back the orange one.
		assertEquals(R.drawable.button_grad_03, look(row));
		Env.rows(working).getView(1, row, lv);
		assertEquals(R.drawable.buttonorange_03, look(row));
		// the answer comes when the view already shows another row
		ShadowToast.reset();
		confirm(row);
		// The view is rebound to row 2 before the answer arrives. The answer must not turn it
		// grey, since it no longer shows the confirmed row.
		Env.rows(working).getView(2, row, lv);
		Env.waitFor(() -> ShadowToast.showedToast("确认成功"));
		assertEquals(R.drawable.buttonorange_03, look(row));
	}

	private static int look(View row) {
		// Identifies the look by the drawable resource the button's background was created from.
		return shadowOf(row.findViewById(R.id.tuoguanimgbut).getBackground()).getCreatedFromResId();
	}

	@Test
	public void takenTasksKeepTheirRowsAcrossTabsAndRecreation() throws Exception {
		String eng = Env.newPerson("13860600072", "工程师壬", true);
		String pub = Env.newPerson("13860600071", "发包方癸", true);
		inProgress(publish(pub, "终端安全部署", "700"), eng, "700");
		as(eng);
		Activity geRen = Env.mainTab("3");
		((GridView) geRen.findViewById(R.id.gridview)).performItemClick(null, 1, 0);
		ActivityController<YiJieXuQiu> c = Robolectric.buildActivity(YiJieXuQiu.class,
				shadowOf(geRen).getNextStartedActivity()).setup();
		YiJieXuQiu yiJie = c.get();
		tab(yiJie, R.id.rb_receive_menu1, YiJieAdapter.class, "终端安全部署");
		yiJie.findViewById(R.id.rb_receive_menu2).performClick();
		tab(yiJie, R.id.rb_receive_menu3, MyReceive_Request_WaitSuccessAdapter.class, "终端安全部署");
		// the pages out of reach were dropped; coming back they load again, with a new task
		inProgress(publish(pub, "日志审计上线", "900"), eng, "900");
		yiJie.findViewById(R.id.rb_receive_menu2).performClick();
		// Both tasks now appear, so the first tab loaded again instead of keeping its old single
		// row.
		assertEquals(2, tab(yiJie, R.id.rb_receive_menu1, YiJieAdapter.class, "日志审计上线"));
		yiJie.findViewById(R.id.rb_receive_menu2).performClick();
		assertEquals(2, tab(yiJie, R.id.rb_receive_menu3, MyReceive_Request_WaitSuccessAdapter.class, "日志审计上线"));
		// all three pages are up on the middle tab; the system re-creates them with the screen
		yiJie.findViewById(R.id.rb_receive_menu2).performClick();
		// Re-creation happens while the middle tab is selected. The third tab's list must still
		// load its tasks.
		c.recreate();
		PullToRefreshListView toComplete = Env.list(c.get(), MyReceive_Request_WaitSuccessAdapter.class);
		Env.waitFor(() -> Env.text(toComplete).contains("日志审计上线"));
	}

	/** Taps the tab and waits for its list to show the title; gives its row count. */
	private static int tab(Activity a, int id, Class<? extends ListAdapter> rows, String title) {
		// Clicks the tab, waits until its list of the given adapter type shows the title, and
		// returns that list's row count.
		a.findViewById(id).performClick();
		PullToRefreshListView l = Env.list(a, rows);
		Env.waitFor(() -> Env.text(l).contains(title));
		return Env.rows(l).getCount();
	}

	@Test
	public void payoutCardsAreListedAgainWhenTheScreenComesBackTheLogShowsOnlyTheirLastDigitsAndTheCloseIconCloses() throws Exception {
		String eng = Env.newPerson("13860600082", "工程师辛", true);
		// The card is added directly, so the screen has one card to list from its first load.
		Env.post("AddBankCard", "bankName", "中国工商银行", "branch", "上海分行", "bankCardNumber", "6222021234567890123",
				"theCardholder", "工程师辛", "mobilePhoneNumber", "", "setDefault", "1", "uid", eng);
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error is captured with autoflush, so the check at the end can read everything
		// written during the test.
		System.setErr(new PrintStream(log, true));
		try {
			ActivityController<ReceiveMoneyWayActivity> c = Robolectric.buildActivity(ReceiveMoneyWayActivity.class, new Intent()).setup();
			ListView cards = (ListView) c.get().findViewById(R.id.receivemoney_way);
			Env.waitFor(() -> Env.text(cards).contains("尾号0123"));
			// back from 添加银行卡, the list is laid out again (e.g. a resized window) before the cards come back
			synchronized (Env.backend) {
				c.pause().resume();
				// Shrinking the bottom by one pixel changes the size and forces a new layout pass.
				cards.layout(cards.getLeft(), cards.getTop(), cards.getRight(), cards.getBottom() - 1);
			}
			Env.waitFor(() -> Env.text(cards).contains("尾号0123"));
			// Started with an empty intent, the screen has no task, so confirming fails with
			// "任务验收失败".
			c.get().findViewById(R.id.confirmBtn).performClick();
			Env.waitFor(() -> ShadowToast.showedToast("任务验收失败"));
			c.get().findViewById(R.id.close_receivemoney_way).performClick();
			assertTrue(c.get().isFinishing());
		} finally {
			// Standard error is restored in finally, even when an assertion fails.
			System.setErr(err);
		}
		// The full card number must never appear in the log, only its last digits on screen.
		assertFalse(log.toString().contains("6222021234567890123"));
	}
}
