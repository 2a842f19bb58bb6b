/*
 * Robolectric tests of app start: the first-run guide on WelcomeActivity and a login that stores
 * the user and fills the profile tab. The first test drives WelcomeActivity's pager to its last
 * page. The second registers the user through Env.backend, marks the guide as already seen so
 * MainActivity goes straight to login, and then waits for the asynchronous login result.
 */
package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheFourGuidePagesAndTheLastOpensMain() {
		WelcomeActivity w = Env.launch(WelcomeActivity.class, new Intent());
		// The main looper is run for a second so that delayed work on the welcome screen happens
		// before the pager is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewPager pager = (ViewPager) w.findViewById(R.id.Viewpager_Welcome);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the four pages; welcome_ljty opens MainActivity and finishes the
		// welcome screen.
		pager.setCurrentItem(3);
		w.findViewById(R.id.welcome_ljty).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertTrue(w.isFinishing());
	}

	@Test
	public void loginStoresTheUserAndTheProfileTabShowsTheNickname() throws Exception {
		Env.backend.user.register("1", "13900000001", "secret1", "小王");
		// Clearing the preferences removes any uid; isFirstIn=false skips the guide, so
		// MainActivity opens User_Login.
		Env.user().edit().clear().putBoolean("isFirstIn", false).commit();
		MainActivity main = Env.launch(MainActivity.class, new Intent());
		User_Login login = Env.next(main, User_Login.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13900000001");
		((EditText) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_denglu).performClick();
		Env.waitFor(login::isFinishing);
		// userType "1" matches the first argument given to register.
		assertEquals("1", Env.user().getString("userType", ""));
		// Tab "3" is the profile tab. Its nickname loads asynchronously, hence the wait.
		Activity geRen = Env.mainTab("3");
		Env.waitFor(() -> ((TextView) geRen.findViewById(R.id.geren_name)).getText().toString().equals("小王"));
	}
}
