/*
 * Robolectric tests of the flows reached from the settings gear: log out, change password, reset a
 * forgotten password, send feedback and read the service rules. Most tests create a logged-in user
 * with Env.newUser and reach the settings screen through settings(), which opens MainActivity,
 * switches to tab "3" and clicks the gear. Each flow is then checked on two sides: what the
 * screens show (toasts, finishing, intent extras) and what was recorded, either in the preferences
 * from Env.user() or in Env.backend's user data. logIn and setPassword only fill fields, so a test
 * can call them again on the same screen.
 */
package com.telretra.itguwen;

import static com.telretra.itguwen.AccountTest.byText;
import static com.telretra.itguwen.AccountTest.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 4: log out, change or reset a password, feedback, service rules, all from the settings gear. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void logOutRemovesTheLoginSoTheNextStartAsksForItAndLoginWorksAgain() {
		// The returned uid is compared with the one stored after logging in again, to show that
		// the same account comes back.
		String uid = Env.newUser("1", "13610040001", "小陈");
		SheZhi_Activity settings = settings();
		// Logging out must drop all three login keys (uid, token, userType), not just the uid, and
		// close the settings screen.
		settings.findViewById(R.id.shezhi_tuichu).performClick();
		assertFalse(Env.user().contains("uid"));
		assertFalse(Env.user().contains("token"));
		assertFalse(Env.user().contains("userType"));
		assertTrue(settings.isFinishing());
		// Env.next checks that settings started User_Login; the test only needs that the login
		// screen was opened.
		Env.next(settings, User_Login.class);

		// A fresh MainActivity with no uid stored sends the user to User_Login; that redirect is
		// the proof that logout took effect.
		MainActivity main = Env.launch(MainActivity.class, new Intent());
		User_Login login = Env.next(main, User_Login.class);
		// 123456 is the password Env.newUser gives its users; the change-password test relies on
		// the same value.
		logIn(login, "13610040001", "123456");
		Env.waitFor(login::isFinishing);
		assertEquals(uid, Env.user().getString("uid", ""));
	}

	@Test
	public void changePasswordRefusesAWrongOldOneAndAfterwardsOnlyTheNewOneLogsIn() {
		Env.newUser("2", "13610040002", "远航");
		SheZhi_Activity settings = settings();
		settings.findViewById(R.id.shezhi_xiugaimima).performClick();
		PassWordActivity pw = Env.next(settings, PassWordActivity.class);
		// The wrong old password 654321 goes in first, with a matching new password in both new
		// fields.
		Env.type(pw, R.id.password_ysmm, "654321");
		Env.type(pw, R.id.password_new, "newpw12");
		Env.type(pw, R.id.password_ok, "newpw12");
		pw.findViewById(R.id.password_wancheng).performClick();
		// The server rejects the old password asynchronously, so the test waits for the "原密码错误"
		// toast and then checks the screen stayed open.
		Env.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pw.isFinishing());
		// Only the old-password field is retyped; both new fields still hold newpw12 from the
		// first attempt.
		Env.type(pw, R.id.password_ysmm, "123456");
		pw.findViewById(R.id.password_wancheng).performClick();
		Env.waitFor(pw::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// loginScreen comes from AccountTest. The old password is tried first and must be refused
		// before the new one logs in.
		User_Login login = loginScreen();
		logIn(login, "13610040002", "123456");
		Env.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn(login, "13610040002", "newpw12");
		Env.waitFor(login::isFinishing);
	}

	@Test
	public void forgottenPasswordIsResetForARegisteredPhoneOnly() throws Exception {
		// The account is registered straight through Env.backend, so the test starts with no
		// stored login; reg carries the uid the reset must end up storing.
		JSONObject reg = Env.backend.user.register("1", "13610040003", "oldpw12", "小吴");
		User_Login login = loginScreen();
		// 13610040099 was never registered, so resetting it must fail.
		Env.type(login, R.id.login_phone, "13610040099");
		login.findViewById(R.id.login_wangjimima).performClick();
		User_ZhuCe_SheZhiMiMa unknown = Env.next(login, User_ZhuCe_SheZhiMiMa.class);
		// Forgotten password reuses the sign-up password screen, marked by key=forgetPassword,
		// with a different title and the zhuce_yin view hidden.
		assertEquals("forgetPassword", unknown.getIntent().getStringExtra("key"));
		assertEquals("设置新密码", ((TextView) unknown.findViewById(R.id.resetPassword)).getText().toString());
		assertEquals(View.GONE, unknown.findViewById(R.id.zhuce_yin).getVisibility());
		setPassword(unknown, "newpw34");
		byText(unknown, "完成").performClick();
		// The failure toast is the only sign that the reset was refused; the screen is not
		// expected to finish.
		Env.waitFor(() -> "修改密码失败，您可能还没注册哦".equals(ShadowToast.getTextOfLatestToast()));

		// The same login activity is reused for the registered phone, whose reset succeeds.
		Env.type(login, R.id.login_phone, "13610040003");
		login.findViewById(R.id.login_wangjimima).performClick();
		User_ZhuCe_SheZhiMiMa reset = Env.next(login, User_ZhuCe_SheZhiMiMa.class);
		setPassword(reset, "newpw34");
		byText(reset, "完成").performClick();
		Env.waitFor(reset::isFinishing);
		// A successful reset also logs the user in: the uid is stored and MessageBeginActivity is
		// started with the same userId.
		assertEquals(reg.getString("uid"), Env.user().getString("uid", ""));
		MessageBeginActivity begin = Env.next(reset, MessageBeginActivity.class);
		assertEquals(reg.getString("uid"), begin.getIntent().getStringExtra("userId"));

		User_Login again = loginScreen();
		// After the reset the old password oldpw12 must fail and newpw34 must succeed.
		logIn(again, "13610040003", "oldpw12");
		Env.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn(again, "13610040003", "newpw34");
		Env.waitFor(again::isFinishing);
	}

	@Test
	public void feedbackIsKeptAndThanked() throws Exception {
		String uid = Env.newUser("1", "13610040004", "小郑");
		SheZhi_Activity settings = settings();
		settings.findViewById(R.id.shezhi_yijianfankui).performClick();
		YiJianFanKui fanKui = Env.next(settings, YiJianFanKui.class);
		byText(fanKui, "确定").performClick();
		// Empty content is refused before any request, so this toast is checked at once, without
		// waiting.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		Env.type(fanKui, R.id.et_yijian, "希望增加按城市筛选需求");
		byText(fanKui, "确定").performClick();
		// The thanks screen is only started after the server answers, so the test waits for any
		// started activity before Env.next checks its class.
		Env.waitFor(() -> shadowOf(fanKui).peekNextStartedActivity() != null);
		YiJianFanKuiTiShi tiShi = Env.next(fanKui, YiJianFanKuiTiShi.class);
		assertTrue(Env.text(tiShi.getWindow().getDecorView()).contains("感谢您的反馈"));
		boolean kept = false;
		// The scan counts a match on both uid and text; |= keeps kept true once any opinion
		// matches.
		for (JSONObject o : Env.backend.user.opinions) {
			kept |= o.getString("uid").equals(uid) && o.getString("opinionContent").equals("希望增加按城市筛选需求");
		}
		assertTrue(kept);
	}

	@Test
	public void serviceRulesListTheTitlesAndEachOpensItsText() throws Exception {
		Env.newUser("1", "13610040005", "小孙");
		SheZhi_Activity settings = settings();
		settings.findViewById(R.id.shezhi_fuwuguize).performClick();
		FuWuGuiZeList list = Env.next(settings, FuWuGuiZeList.class);
		ListView lv = (ListView) list.findViewById(R.id.fuwuguize_listview);
		// The adapter is only set once the rules have loaded, so its presence marks the end of
		// loading.
		Env.waitFor(() -> lv.getAdapter() != null);
		JSONArray rules = Env.backend.user.rules;
		assertEquals(rules.length(), lv.getAdapter().getCount());
		for (int i = 0; i < rules.length(); i++) {
			// getView with a null convertView inflates a fresh row, whose text must be exactly the
			// rule title.
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(rules.getJSONObject(i).getString("title"), Env.text(row).trim());
		}
		// Rules 1 and 3 are opened, so Env.backend.user.rules must hold at least four entries.
		for (int i : new int[] { 1, 3 }) {
			lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
			FuWuGuiZe rule = Env.next(list, FuWuGuiZe.class);
			// The list hands the rule's id to FuWuGuiZe as the srid extra. The content is then
			// fetched, so the test waits until it is non-empty.
			assertEquals(rules.getJSONObject(i).getString("id"), rule.getIntent().getStringExtra("srid"));
			TextView content = (TextView) rule.findViewById(R.id.fuwuguize_content);
			Env.waitFor(() -> content.getText().length() > 0);
			assertEquals(rules.getJSONObject(i).getString("content"), content.getText().toString());
			assertEquals(rules.getJSONObject(i).getString("title"),
					((TextView) rule.findViewById(R.id.fuwuguize_title)).getText().toString());
		}
	}

	/** MainActivity of a logged-in user, its 个人中心 tab, and the settings screen its gear opens. */
	private static SheZhi_Activity settings() {
		// A new MainActivity is launched on each call, so every test starts from the tab screen.
		MainActivity main = Env.launch(MainActivity.class, new Intent());
		main.getTabHost().setCurrentTabByTag("3");
		main.findViewById(R.id.geren_shezhi00).performClick();
		return Env.next(main, SheZhi_Activity.class);
	}

	/**
	 * setText replaces the earlier values, which lets a test call logIn again on the same screen
	 * with another password.
	 */
	private static void logIn(User_Login login, String phone, String password) {
		Env.type(login, R.id.login_phone, phone);
		Env.type(login, R.id.login_password, password);
		login.findViewById(R.id.login_denglu).performClick();
	}

	/**
	 * Both password fields get the same value so that the pair passes the screen's match check.
	 */
	private static void setPassword(User_ZhuCe_SheZhiMiMa screen, String password) {
		Env.type(screen, R.id.user_shezhi_edittext_pwd1, password);
		Env.type(screen, R.id.user_shezhi_edittext_pwd2, password);
	}
}
