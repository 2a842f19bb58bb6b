package com.telretra.itguwen;

import static com.telretra.itguwen.AccountTest.byText;
import static com.telretra.itguwen.AccountTest.pickAddress;
import static com.telretra.itguwen.AccountTest.pickSkills;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telretra.itguwen.url.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Launches the app in Robolectric from its launcher activity, WelcomeActivity, and goes on as a user would,
 * printing what each screen shows. Not part of the test suite (the name does not end in Test); run it against
 * a running backend stand-in (see README, "Run"):
 *
 *     mvn -q test -Dtest=LaunchApp -Ditguwen.url=http://127.0.0.1:8080/
 *
 * It logs in with -Ditguwen.phone / -Ditguwen.password (default 13800000000 / 123456); when the stand-in does
 * not know that phone, it registers it through the login screen's 注册 link and completes the profile first.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() {
		String phone = System.getProperty("itguwen.phone", "13800000000");
		String password = System.getProperty("itguwen.password", "123456");
		System.out.println("ITGuWen in Robolectric, backend " + Urls.MYURL);

		WelcomeActivity welcome = Env.launch(WelcomeActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.Viewpager_Welcome);
		System.out.println("== WelcomeActivity: " + pager.getAdapter().getCount() + " guide pages");
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		Env.waitFor(() -> welcome.findViewById(R.id.welcome_ljty).hasOnClickListeners());
		show("WelcomeActivity, last page", welcome);
		welcome.findViewById(R.id.welcome_ljty).performClick();

		MainActivity main = Env.next(welcome, MainActivity.class);
		show("MainActivity", main);
		User_Login login = Env.next(main, User_Login.class);
		show("User_Login", login);
		Env.type(login, R.id.login_phone, phone);
		Env.type(login, R.id.login_password, password);
		login.findViewById(R.id.login_denglu).performClick();
		Env.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());

		if (!login.isFinishing()) {
			login.findViewById(R.id.login_zhuce).performClick();
			User_ZhuCe_SheZhiMiMa zhuCe = Env.next(login, User_ZhuCe_SheZhiMiMa.class);
			Env.type(zhuCe, R.id.user_shezhi_edittext_name, "演示用户");
			Env.type(zhuCe, R.id.user_shezhi_edittext_pwd1, password);
			Env.type(zhuCe, R.id.user_shezhi_edittext_pwd2, password);
			show("User_ZhuCe_SheZhiMiMa", zhuCe);
			byText(zhuCe, "完成").performClick();
			Env.waitFor(zhuCe::isFinishing);
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());

			MessageBeginActivity begin = Env.next(zhuCe, MessageBeginActivity.class);
			Env.type(begin, R.id.must_trueName, "演示");
			Env.type(begin, R.id.must_email01, "demo@example.com");
			pickAddress(begin, R.id.must_address01);
			pickSkills(begin, R.id.must_myskill, 0, 1);
			show("MessageBeginActivity", begin);
			begin.findViewById(R.id.info_finishBtn).performClick();
			Env.waitFor(() -> shadowOf(begin).peekNextStartedActivity() != null);
			main = Env.next(begin, MainActivity.class);
			show("MainActivity", main);
		}

		Activity home = Env.mainTab("1");
		settle();
		show("首页 (tab 1)", home);
		Activity geRen = Env.mainTab("3");
		TextView name = (TextView) geRen.findViewById(R.id.geren_name);
		Env.waitFor(() -> name.getText().length() > 0);
		show("个人中心 (tab 3)", geRen);
		main = Env.launch(MainActivity.class, new Intent());
		main.getTabHost().setCurrentTabByTag("3");
		main.findViewById(R.id.geren_shezhi00).performClick();
		show("SheZhi_Activity", Env.next(main, SheZhi_Activity.class));
	}

	private static void show(String name, Activity a) {
		System.out.println("== " + name);
		System.out.print(Env.text(a.getWindow().getDecorView()));
	}

	/** Lets a screen's requests come back for a second. */
	private static void settle() {
		long end = System.currentTimeMillis() + 1000;
		Env.waitFor(() -> System.currentTimeMillis() > end);
	}
}
