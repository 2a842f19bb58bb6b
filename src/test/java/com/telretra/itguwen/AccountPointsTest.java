/*
 * Robolectric tests drive the account, bank card, points and message screens against the backend
 * object on Env: each seeds users, bills or messages there, clicks through activities and checks
 * the views and the stored records. Every next screen is taken with Env.next from the activity
 * that started it, and because lists and totals arrive later, the tests poll with Env.waitFor
 * instead of asserting at once. Paged lists are checked at a first page of ten rows, then again
 * after a pull-up. The helpers fillCard and addCard enter and save a card, and badge reads a row's
 * unread mark.
 */
package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telretra.itguwen.entity.MoneyIncomeEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: the account (bills, bank cards), points and messages, from the app's tabs. */
@RunWith(RobolectricTestRunner.class)
public class AccountPointsTest {

	@Test
	public void myAccountShowsTotalsAndPagesIncomeAndExpenseBills() throws Exception {
		String uid = Env.newUser("1", "13910100001", "账户甲");
		for (int i = 1; i <= 12; i++) {
			Env.backend.bill(uid, "1", "100", "需求" + i + "验收收款");
		}
		// Expense bills use type "2" and income bills type "1", so the expected totals are 12 ×
		// 100 = 1200 and 300.50 + 200 = 500.50.
		Env.backend.bill(uid, "2", "300.50", "预付需求A");
		Env.backend.bill(uid, "2", "200", "预付需求B");
		// Another user's 999 income must show up neither in the totals nor in the list, which is
		// why it is seeded under a second uid.
		Env.backend.bill(Env.newUser("1", "13910100002", "别人"), "1", "999", "别人的收入");
		Env.user().edit().putString("uid", uid).commit();

		MyAccountActivity account = Env.fromGeRen(7, MyAccountActivity.class);
		TextView income = (TextView) account.findViewById(R.id.income_money);
		// The income total is filled in after loading, so the test waits for it; the expense total
		// is checked only once the income total is there.
		Env.waitFor(() -> income.getText().toString().equals("1200"));
		assertEquals("500.50", ((TextView) account.findViewById(R.id.expend_money)).getText().toString());

		account.findViewById(R.id.my_income).performClick();
		MoneyIncomeActivity incomes = Env.next(account, MoneyIncomeActivity.class);
		PullToRefreshListView incomeList = (PullToRefreshListView) incomes.findViewById(R.id.section_list_view);
		// Twelve bills but ten rows means the first page holds ten, newest first, which is why
		// 需求12 is on it.
		Env.waitFor(() -> Env.rowCount(incomeList.getRefreshableView()) == 10);
		assertTrue(Env.text(incomeList).contains("需求12验收收款"));
		incomeList.pullUpToRefresh();
		Env.waitFor(() -> Env.rowCount(incomeList.getRefreshableView()) == 12);
		// Position 0 of the adapter is the pull header, so position 12 is the twelfth bill, and in
		// newest-first order that is the oldest, 需求1.
		MoneyIncomeEntity oldest = (MoneyIncomeEntity) incomeList.getRefreshableView().getAdapter().getItem(12);
		assertEquals("需求1验收收款", oldest.getTitle());

		account.findViewById(R.id.my_expend).performClick();
		MyExpendMoneyActivity expends = Env.next(account, MyExpendMoneyActivity.class);
		PullToRefreshListView expendList = (PullToRefreshListView) expends.findViewById(R.id.expend_list_view);
		Env.waitFor(() -> Env.rowCount(expendList.getRefreshableView()) == 2);
		String shown = Env.text(expendList);
		assertTrue(shown, shown.contains("预付需求A") && shown.contains("300.50") && shown.contains("预付需求B"));
	}

	@Test
	public void bankCardsAddedAreListedUnderMyAccountAndADuplicateIsRefused() {
		String uid = Env.newUser("1", "13910100003", "持卡人乙");
		addCard("6222021234567890123", "中国工商银行");
		addCard("6228481234567890", "中国农业银行");
		// The second card number is entered again, so saving must be refused with a toast and the
		// screen must stay open.
		Add_BankCardActivity again = fillCard("6228481234567890");
		Env.waitFor(() -> "不能重复添加相同的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());

		MyAccountActivity account = Env.fromGeRen(7, MyAccountActivity.class);
		account.findViewById(R.id.my_bank).performClick();
		MyBankList banks = Env.next(account, MyBankList.class);
		ListView list = (ListView) banks.findViewById(R.id.mybank_list);
		Env.waitFor(() -> list.getAdapter().getCount() == 2);
		String shown = Env.text(list);
		// Each row shows the bank and the last four digits of its card: 0123 and 7890 for the two
		// numbers added above.
		assertTrue(shown, shown.contains("中国工商银行") && shown.contains("尾号0123储蓄卡")
				&& shown.contains("中国农业银行") && shown.contains("尾号7890储蓄卡"));
		// Only two cards are stored for this uid, so the refused duplicate never reached the
		// backend.
		assertEquals(2, Env.backend.account.cards.stream().filter(c -> c.optString("uid").equals(uid)).count());
	}

	@Test
	public void pointsFromRegisterAndLoginShowAsTotalRecordsAndRules() throws Exception {
		Env.backend.user.register("1", "13910100004", "pw4444", "积分丙");
		// Clearing the preferences drops any stored uid, and with isFirstIn false MainActivity is
		// expected to start User_Login, which Env.next checks.
		Env.user().edit().clear().putBoolean("isFirstIn", false).commit();
		MainActivity main = Env.launch(MainActivity.class, new Intent());
		User_Login login = Env.next(main, User_Login.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13910100004");
		((EditText) login.findViewById(R.id.login_password)).setText("pw4444");
		login.findViewById(R.id.login_denglu).performClick();
		Env.waitFor(login::isFinishing);

		Activity home = Env.mainTab("1");
		home.findViewById(R.id.zhuye_jifen).performClick();
		JiFenActivity jiFen = Env.next(home, JiFenActivity.class);
		TextView total = (TextView) jiFen.findViewById(R.id.jifen_jifen);
		// Registration gives 10 points and one login gives 5, so the total is 15.
		Env.waitFor(() -> total.getText().toString().equals("15"));

		jiFen.findViewById(R.id.jifen_xyjf).performClick();
		MyJiFenActivity records = Env.next(jiFen, MyJiFenActivity.class);
		ListView list = (ListView) records.findViewById(R.id.listView_myjifen);
		Env.waitFor(() -> list.getAdapter().getCount() == 2);
		String shown = Env.text(list);
		// One record each for registering (+10) and logging in (+5) makes two rows.
		assertTrue(shown, shown.contains("登录") && shown.contains("+5") && shown.contains("注册") && shown.contains("+10"));

		jiFen.findViewById(R.id.jifen_jfsm).performClick();
		JiFenShuoMingActivity rules = Env.next(jiFen, JiFenShuoMingActivity.class);
		assertTrue(Env.text(rules.getWindow().getDecorView()).contains("注册成功即可得10分，每登录一次得5分"));
	}

	@Test
	public void pointsWithoutLoginOpenTheLoginScreen() {
		Env.user().edit().clear().commit();
		Activity home = Env.mainTab("1");
		// The loop empties the queue of started activities so that the next Env.next sees the one
		// the points click starts, not the login that MainActivity started.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// MainActivity itself asks for a login first
		}
		home.findViewById(R.id.zhuye_jifen).performClick();
		JiFenActivity jiFen = Env.next(home, JiFenActivity.class);
		assertTrue(ShadowToast.showedToast("未登录请登录"));
		// With no uid stored, JiFenActivity shows the toast and starts User_Login itself.
		Env.next(jiFen, User_Login.class);
	}

	@Test
	public void messagesArePagedAndATappedOneIsShownAndMarkedRead() throws Exception {
		String uid = Env.newUser("1", "13910100005", "消息丁");
		for (int i = 1; i <= 11; i++) {
			Env.backend.message(uid, "消息" + i);
		}
		Env.backend.message(Env.newUser("1", "13910100006", "别人"), "别人的消息");
		Env.user().edit().putString("uid", uid).commit();

		Activity home = Env.mainTab("1");
		home.findViewById(R.id.zhuye_xiaoxi).performClick();
		XiaoXiZhongXin centre = Env.next(home, XiaoXiZhongXin.class);
		PullToRefreshListView refresh = (PullToRefreshListView) centre.findViewById(R.id.listView_xinxi);
		ListView list = refresh.getRefreshableView();
		// Eleven messages for this user give ten rows on the first page and eleven after the
		// pull-up; the other user's message must never appear.
		Env.waitFor(() -> Env.rowCount(refresh.getRefreshableView()) == 10);
		refresh.pullUpToRefresh();
		Env.waitFor(() -> Env.rowCount(refresh.getRefreshableView()) == 11);
		assertFalse(Env.text(list).contains("别人的消息"));

		// row 1 (below the pull header) is the newest message, still unread
		assertEquals(View.VISIBLE, badge(list, 1));
		// Clicking position 1 opens a dialog with the message text and is expected to mark it
		// read, both on screen and in the backend.
		list.performItemClick(list.getChildAt(1), 1, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("消息11", shadowOf(dialog).getMessage().toString());
		Env.waitFor(() -> badge(list, 1) == View.GONE);
		JSONObject stored = Env.backend.messages.stream().filter(m -> m.optString("xcomment").equals("消息11"))
				.findFirst().get();
		// The stored record is polled because marking read reaches the backend later, after the
		// badge is already hidden.
		Env.waitFor(() -> stored.optString("isRead").equals("1"));
		// Row 2 is not touched by the click, so it keeps its unread mark.
		assertEquals(View.VISIBLE, badge(list, 2));

		// 会话列表 hands to the IM service's conversation list
		centre.MSGList(null);
		assertEquals("会话列表离线时不可用", ShadowToast.getTextOfLatestToast());

		// a message that comes later takes row 1, and opening the centre again shows it unread
		Env.backend.message(uid, "新消息");
		home.findViewById(R.id.zhuye_xiaoxi).performClick();
		XiaoXiZhongXin again = Env.next(home, XiaoXiZhongXin.class);
		PullToRefreshListView refreshAgain = (PullToRefreshListView) again.findViewById(R.id.listView_xinxi);
		Env.waitFor(() -> Env.rowCount(refreshAgain.getRefreshableView()) == 10);
		assertEquals(View.VISIBLE, badge(refreshAgain.getRefreshableView(), 1));
		// Row 2 is now 消息11, which stays hidden on reopening because its read state came from the
		// backend and not from the old screen.
		assertEquals(View.GONE, badge(refreshAgain.getRefreshableView(), 2));
	}

	/** Add_BankCardActivity as ReceiveMoneyWayActivity's 添加银行卡 starts it, filled in and saved. */
	private static Add_BankCardActivity fillCard(String number) {
		Add_BankCardActivity add = Env.launch(Add_BankCardActivity.class, new Intent());
		((EditText) add.findViewById(R.id.bankcard_num)).setText(number);
		((EditText) add.findViewById(R.id.branch_bank)).setText("北京分行");
		((EditText) add.findViewById(R.id.bankcard_name)).setText("持卡人乙");
		add.findViewById(R.id.save_bankcardInfo).performClick();
		return add;
	}

	private static void addCard(String number, String bank) {
		Add_BankCardActivity add = fillCard(number);
		// The bank field is filled from the card number, not typed in, so its text shows which
		// bank the number was matched to.
		assertEquals(bank, ((EditText) add.findViewById(R.id.spinner_banks)).getText().toString());
		// A successful save finishes the activity; the toast is checked only after that.
		Env.waitFor(add::isFinishing);
		assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
	}

	/** The visibility of the unread mark of the list's row at this position. */
	private static int badge(ListView list, int position) {
		// getChildAt counts from the first visible row, not from the top of the adapter, so the
		// position is shifted by getFirstVisiblePosition.
		return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.readornot_tag)
				.getVisibility();
	}

	@Test
	public void messagesAreShownOnceAgainWhenTheCentreComesBackEvenIfLaidOutBeforeTheyArrive() throws Exception {
		String uid = Env.newUser("1", "13910100007", "消息戊");
		Env.backend.message(uid, "欢迎使用");
		Activity home = Env.mainTab("1");
		home.findViewById(R.id.zhuye_xiaoxi).performClick();
		ActivityController<XiaoXiZhongXin> c = Robolectric.buildActivity(XiaoXiZhongXin.class,
				shadowOf(home).getNextStartedActivity()).setup();
		ListView list = ((PullToRefreshListView) c.get().findViewById(R.id.listView_xinxi)).getRefreshableView();
		Env.waitFor(() -> Env.text(list).contains("欢迎使用"));
		// back from 会话列表, the list is laid out again (e.g. a resized window) before the page comes back
		synchronized (Env.backend) {
			// The pause and resume and the relayout both run in a block synchronized on
			// Env.backend, so nothing else synchronized on that object can run between them.
			c.pause().resume();
			// Shortening the bottom by one pixel gives the list a new size, so it is really laid
			// out again rather than skipped.
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
		}
		Env.waitFor(() -> Env.text(list).contains("欢迎使用"));
		// Exactly one row shows that the returning page replaced the list instead of adding the
		// message a second time.
		assertEquals(1, Env.rowCount(list));
	}

	@Test
	public void incomePulledDownWhileTheServerFailsEndsTheRefresh() throws Exception {
		String uid = Env.newUser("1", "13910100008", "账户己");
		Env.backend.bill(uid, "1", "100", "需求验收收款");
		MyAccountActivity account = Env.fromGeRen(7, MyAccountActivity.class);
		account.findViewById(R.id.my_income).performClick();
		MoneyIncomeActivity incomes = Env.next(account, MoneyIncomeActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) incomes.findViewById(R.id.section_list_view);
		Env.waitFor(() -> Env.rowCount(list.getRefreshableView()) == 1);
		// a bill without a title: the stand-in answers this user's bills with a server error
		synchronized (Env.backend) {
			// The record is added under the backend's monitor, as in the test above, so it cannot
			// land halfway through other backend work.
			Env.backend.bills.add(new JSONObject().put("uid", uid).put("type", "1"));
		}
		list.pullDownToRefresh();
		// The test only needs the refresh spinner to stop; a failed load must still end the
		// pull-down.
		Env.waitFor(() -> !list.isRefreshing());
	}
}
