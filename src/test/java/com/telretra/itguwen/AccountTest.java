/*
 * Robolectric tests that drive the account screens against Env.backend: the welcome delay into
 * MainActivity, the main tabs and exit dialog, login, registration into MessageBeginActivity,
 * profile completion for a person and an organisation, and the profile tab. Each test sets the
 * "user" SharedPreferences through Env, launches a screen with Env.launch, acts on its views, then
 * checks the started intent with Env.next and the JSON the backend stored. Server answers arrive
 * off the main thread, so they are awaited with Env.waitFor, which idles the main looper until a
 * condition holds.
 */
package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.time.Duration;

import backend.Backend;

import com.telretra.itguwen.utils.GetAddressInfoActivity;

/** Issue 3, jobs 1 (later runs) to 6: start, main tabs, login, registration, profile completion, 个人中心. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void laterRunOpensMainAfterItsDelayAndMainOpensLoginWithoutUid() {
		// With isFirstIn false the welcome screen leaves its guide pager empty and only schedules
		// the start of MainActivity.
		Env.user().edit().putBoolean("isFirstIn", false).commit();
		WelcomeActivity w = Env.launch(WelcomeActivity.class, new Intent());
		// Nothing may start within 900 ms of looper time; the further 200 ms (1100 ms in all) must
		// reach the scheduled start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(w).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(((ViewPager) w.findViewById(R.id.Viewpager_Welcome)).getAdapter());
		MainActivity main = Env.next(w, MainActivity.class);
		assertTrue(w.isFinishing());
		// No uid is stored, so MainActivity starts User_Login; Env.next throws if the next started
		// intent names another class.
		Env.next(main, User_Login.class);
	}

	@Test
	public void mainTabsShowTheirTitlesTheGearOnlyOnTheProfileTabAndBackAsksToExit() {
		// A stored uid keeps MainActivity from opening the login screen, which the null check
		// below confirms.
		Env.newUser("1", "13610030001", "阿明");
		MainActivity main = Env.launch(MainActivity.class, new Intent());
		TextView title = (TextView) main.findViewById(R.id.main_title);
		View gear = main.findViewById(R.id.geren_shezhi00);
		assertNull(shadowOf((Activity) main).getNextStartedActivity());
		assertEquals("云顾问", title.getText().toString());
		assertEquals(View.GONE, gear.getVisibility());

		main.getTabHost().setCurrentTabByTag("2");
		assertEquals("发布", title.getText().toString());
		assertEquals(View.GONE, gear.getVisibility());
		// Env.mainTab starts a fresh MainActivity and launches tab "2"'s content intent itself;
		// that content is a TabActivity with its own five tags.
		TabActivity faBu = (TabActivity) Env.mainTab("2");
		for (String tag : new String[] { "1", "2", "3", "4", "5" }) {
			assertTrue(shadowOf(faBu.getTabHost()).getSpecByTag(tag) != null);
		}
		// Env.text joins all visible text, so each label is checked by contains, and the whole
		// text is the failure message.
		String tabs = Env.text(faBu.getTabHost());
		for (String label : new String[] { "咨询与培训", "互联网+", "集成与运维", "安全与防护", "开发与测试" }) {
			assertTrue(tabs, tabs.contains(label));
		}

		main.getTabHost().setCurrentTabByTag("3");
		assertEquals("个人中心", title.getText().toString());
		assertEquals(View.VISIBLE, gear.getVisibility());
		// The gear is only visible on tab "3", and tapping it there starts SheZhi_Activity.
		gear.performClick();
		Env.next(main, SheZhi_Activity.class);
		main.getTabHost().setCurrentTabByTag("1");
		assertEquals("云顾问", title.getText().toString());
		assertEquals(View.GONE, gear.getVisibility());

		// Back does not finish at once: it shows a confirmation dialog, and only its positive
		// button finishes the activity once the looper has run the click's work.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您是否要退出?", shadowOf(dialog).getMessage().toString());
		assertFalse(main.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void loginRefusesAnEmptyFieldOrAWrongPasswordAndStoresTheUserOnSuccess() throws Exception {
		// Registered straight on the backend as type "2"; the returned uid and token are what a
		// successful login must store.
		JSONObject reg = Env.backend.user.register("2", "13610030002", "secret2", "云帆科技");
		User_Login login = loginScreen();
		// The empty-phone and empty-password checks are local and show their toast at once; the
		// wrong password needs the server's answer, so that one is awaited.
		login.findViewById(R.id.login_denglu).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		Env.type(login, R.id.login_phone, "13610030002");
		login.findViewById(R.id.login_denglu).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		Env.type(login, R.id.login_password, "secret9");
		login.findViewById(R.id.login_denglu).performClick();
		Env.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login stores no uid.
		assertFalse(Env.user().contains("uid"));

		Env.type(login, R.id.login_password, "secret2");
		login.findViewById(R.id.login_denglu).performClick();
		Env.waitFor(login::isFinishing);
		assertEquals(reg.getString("uid"), Env.user().getString("uid", ""));
		assertEquals(reg.getString("token"), Env.user().getString("token", ""));
		assertEquals("2", Env.user().getString("userType", ""));
	}

	@Test
	public void registerFromTheLoginScreenStoresTheUserAndOpensProfileCompletion() throws Exception {
		User_Login login = loginScreen();
		Env.type(login, R.id.login_phone, "13610030003");
		// The phone typed on the login screen is handed to registration as the "phone" extra, with
		// key "register".
		login.findViewById(R.id.login_zhuce).performClick();
		User_ZhuCe_SheZhiMiMa zhuCe = Env.next(login, User_ZhuCe_SheZhiMiMa.class);
		assertEquals("13610030003", zhuCe.getIntent().getStringExtra("phone"));
		assertEquals("register", zhuCe.getIntent().getStringExtra("key"));

		// Choosing the organisation radio button relabels the name field, and the backend then
		// stores userType "2" with the name as nickName.
		zhuCe.findViewById(R.id.radio_zuzhi).performClick();
		assertEquals("公司简称:", ((TextView) zhuCe.findViewById(R.id.user_shezhi_text_name)).getText().toString());
		Env.type(zhuCe, R.id.user_shezhi_edittext_name, "星河网络");
		Env.type(zhuCe, R.id.user_shezhi_edittext_pwd1, "pass123");
		Env.type(zhuCe, R.id.user_shezhi_edittext_pwd2, "pass124");
		byText(zhuCe, "完成").performClick();
		// The mismatch is caught locally, so no request is made and the toast is there at once.
		assertEquals("两次输入的密码不一", ShadowToast.getTextOfLatestToast());
		Env.type(zhuCe, R.id.user_shezhi_edittext_pwd2, "pass123");
		byText(zhuCe, "完成").performClick();
		Env.waitFor(zhuCe::isFinishing);

		JSONObject u = Env.backend.user.byPhone("13610030003");
		assertEquals("2", u.getString("userType"));
		assertEquals("星河网络", u.getString("nickName"));
		assertEquals(u.getString("uid"), Env.user().getString("uid", ""));
		assertEquals(u.getString("token"), Env.user().getString("token", ""));
		assertEquals("2", Env.user().getString("userType", ""));
		// After registration the profile-completion screen gets the new uid as "userId" and shows
		// the organisation layout, not the person one.
		MessageBeginActivity begin = Env.next(zhuCe, MessageBeginActivity.class);
		assertEquals(u.getString("uid"), begin.getIntent().getStringExtra("userId"));
		assertEquals(View.VISIBLE, begin.findViewById(R.id.layout_weinfo_skills).getVisibility());
		assertEquals(View.GONE, begin.findViewById(R.id.layout_myinfo_skills).getVisibility());

		// the same phone once more: taken
		User_ZhuCe_SheZhiMiMa again = Env.launch(User_ZhuCe_SheZhiMiMa.class, zhuCe.getIntent());
		// Relaunching with the same intent registers the same phone again; the server refuses it
		// and the first password stays.
		Env.type(again, R.id.user_shezhi_edittext_pwd1, "other12");
		Env.type(again, R.id.user_shezhi_edittext_pwd2, "other12");
		byText(again, "完成").performClick();
		Env.waitFor(() -> "用户已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("pass123", Env.backend.user.byPhone("13610030003").getString("password"));
	}

	@Test
	public void profileCompletionStoresThePersonAndTheOrganisationAndOpensMain() throws Exception {
		String uid = Env.newUser("1", "13610030004", "小李");
		MessageBeginActivity begin = beginScreen(uid, "1");
		Env.type(begin, R.id.must_trueName, "李雷");
		Env.type(begin, R.id.must_email01, "lilei@example.com");
		// With name and email filled but address and skills empty, the finish button refuses
		// locally.
		begin.findViewById(R.id.info_finishBtn).performClick();
		assertEquals("请完善您的资料", ShadowToast.getTextOfLatestToast());
		// The picked "province" value is what the field shows and what the backend stores as city;
		// the joined skill names become personSkill.
		String address = pickAddress(begin, R.id.must_address01);
		String skills = pickSkills(begin, R.id.must_myskill, 0, 2);
		assertEquals(address, ((TextView) begin.findViewById(R.id.must_address01)).getText().toString());
		assertEquals(skills, ((TextView) begin.findViewById(R.id.must_myskill)).getText().toString());
		begin.findViewById(R.id.info_finishBtn).performClick();
		// The save is a request, so the test waits until some activity is started, then Env.next
		// checks it is MainActivity.
		Env.waitFor(() -> shadowOf(begin).peekNextStartedActivity() != null);
		Env.next(begin, MainActivity.class);
		JSONObject u = Env.backend.user(uid);
		assertEquals("李雷", u.getString("trueName"));
		assertEquals("lilei@example.com", u.getString("mail"));
		assertEquals(address, u.getString("city"));
		assertEquals(skills, u.getString("personSkill"));

		// The same flow for an organisation uses the must_zuzhi fields: the true name is stored as
		// companyName and the introduction as introduction.
		String org = Env.newUser("2", "13610030005", "蓝海");
		MessageBeginActivity orgBegin = beginScreen(org, "2");
		Env.type(orgBegin, R.id.must_zuzhi_trueName, "蓝海信息技术有限公司");
		Env.type(orgBegin, R.id.must_zuzhi_email01, "hr@lanhai.example");
		Env.type(orgBegin, R.id.zuzhi_introduce, "专注企业网络运维");
		String orgAddress = pickAddress(orgBegin, R.id.must_zuzhi_address01);
		String orgSkills = pickSkills(orgBegin, R.id.must_zuzhi_skills, 1);
		orgBegin.findViewById(R.id.info_finishBtn).performClick();
		Env.waitFor(() -> shadowOf(orgBegin).peekNextStartedActivity() != null);
		Env.next(orgBegin, MainActivity.class);
		u = Env.backend.user(org);
		assertEquals("蓝海信息技术有限公司", u.getString("companyName"));
		assertEquals("专注企业网络运维", u.getString("introduction"));
		assertEquals(orgAddress, u.getString("city"));
		assertEquals(orgSkills, u.getString("personSkill"));
	}

	@Test
	public void profileTabShowsTheNicknameAndAvatarAndItsHeaderOpensMyInformation() throws Exception {
		String uid = Env.newUser("1", "13610030006", "老周");
		// The avatar is a 30 x 20 JPEG kept by the backend; it loads asynchronously, so the wait
		// passes only on a decoded bitmap 30 pixels wide.
		Env.backend.user(uid).put("picture", Env.backend.save(jpeg(30, 20)));
		Activity geRen = Env.mainTab("3");
		ImageView avatar = (ImageView) geRen.findViewById(R.id.geren_touxiang);
		Env.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 30);
		assertEquals("老周", ((TextView) geRen.findViewById(R.id.geren_name)).getText().toString());
		// The header view geren opens MyInformationActivity.
		geRen.findViewById(R.id.geren).performClick();
		Env.next(geRen, MyInformationActivity.class);
	}

	/** MainActivity after the guide with no stored uid, and the login screen it opens on top. */
	static User_Login loginScreen() {
		// Clearing drops any uid and token, so MainActivity opens the login screen, while
		// isFirstIn stays false.
		Env.user().edit().clear().putBoolean("isFirstIn", false).commit();
		MainActivity main = Env.launch(MainActivity.class, new Intent());
		return Env.next(main, User_Login.class);
	}

	/** MessageBeginActivity as User_ZhuCe_SheZhiMiMa opens it after a registration. */
	private static MessageBeginActivity beginScreen(String uid, String userType) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageBeginActivity.class);
		i.putExtra("userType", userType);
		i.putExtra("userId", uid);
		return Env.launch(MessageBeginActivity.class, i);
	}

	/** Taps the address field, takes the picker's first address, hands its result back; returns it. */
	static String pickAddress(Activity begin, int field) {
		begin.findViewById(field).performClick();
		// The request intent is kept so that the result delivered below matches it.
		Intent request = shadowOf(begin).getNextStartedActivityForResult().intent;
		GetAddressInfoActivity picker = Env.next(begin, GetAddressInfoActivity.class);
		// The picker's OK finishes it with a result intent, which is handed back to begin by hand
		// with receiveResult.
		picker.findViewById(R.id.getaddress_ok).performClick();
		assertTrue(picker.isFinishing());
		Intent data = shadowOf(picker).getResultIntent();
		shadowOf(begin).receiveResult(request, shadowOf(picker).getResultCode(), data);
		return data.getStringExtra("province");
	}

	/** Taps the skills field, picks the given tags in PersonSkillActivity, goes back; returns the names. */
	static String pickSkills(Activity begin, int field, int... positions) {
		begin.findViewById(field).performClick();
		Intent request = shadowOf(begin).getNextStartedActivityForResult().intent;
		PersonSkillActivity skills = Env.next(begin, PersonSkillActivity.class);
		AdapterView<?> grid = (AdapterView<?>) skills.findViewById(R.id.gridView_skills);
		// The tags load asynchronously; more than two must be present because callers pick
		// positions up to 2.
		Env.waitFor(() -> grid.getAdapter().getCount() > 2);
		for (int p : positions) {
			// Each tap builds the row view for position p and passes p as both position and id.
			grid.performItemClick(grid.getAdapter().getView(p, null, (ViewGroup) grid), p, p);
		}
		// The back button finishes with a result whose "skills" extra holds the picked names.
		skills.findViewById(R.id.my_skills_back).performClick();
		Intent data = shadowOf(skills).getResultIntent();
		shadowOf(begin).receiveResult(request, shadowOf(skills).getResultCode(), data);
		return data.getStringExtra("skills");
	}

	/** The visible view showing exactly this text. */
	static View byText(Activity a, String text) {
		// Depth-first search from the decor view; the first match in child order wins.
		View v = byText(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no view shows " + text);
		}
		return v;
	}

	private static View byText(View v, String text) {
		// A view that is GONE or INVISIBLE is skipped with all its children, so a hidden view with
		// the same text is never matched.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Text must match exactly; buttons are TextViews, so a button's caption matches too.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A small real JPEG kept by the stand-in, as an uploaded avatar is. */
	private static Backend.Upload jpeg(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The blank 30 x 20 bitmap is compressed at quality 90; only its size matters to the test
		// that checks the width.
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		// Reflection reaches the (String, byte[]) constructor, and setAccessible(true) lets it be
		// called whatever its access.
		Constructor<Backend.Upload> c = Backend.Upload.class.getDeclaredConstructor(String.class, byte[].class);
		c.setAccessible(true);
		return c.newInstance("avatar.jpg", out.toByteArray());
	}
}
