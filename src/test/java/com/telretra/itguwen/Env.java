package com.telretra.itguwen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The backend stand-in for the tests, started once on a free port (null when itguwen.url was given), and small
 * helpers to drive screens.
 */
public final class Env {
	public static final Backend backend = start();

	private Env() {
	}

	private static Backend start() {
		// a url given on the command line (-Ditguwen.url=...) is kept: the app then talks to that stand-in
		// (itguwen.env marks a url that Env itself set, e.g. in an earlier Robolectric sandbox)
		if (System.getProperty("itguwen.url") != null && System.getProperty("itguwen.env") == null) {
			return null;
		}
		try {
			Backend b = new Backend(0);
			b.start();
			System.setProperty("itguwen.url", b.url());
			System.setProperty("itguwen.env", "started");
			return b;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static SharedPreferences user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/** A new registered user of type "1" (person) or "2" (organisation), logged in as User_Login stores it. */
	public static String newUser(String type, String phone, String name) {
		try {
			JSONObject o = backend.user.register(type, phone, "123456", name);
			user().edit().putBoolean("isFirstIn", false).putString("uid", o.getString("uid"))
					.putString("token", o.getString("token")).putString("userType", type).commit();
			return o.getString("uid");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** MainActivity started as after the guide, and the content of its tab "1", "2" or "3" started as its TabHost would. */
	public static Activity mainTab(String tag) {
		user().edit().putBoolean("isFirstIn", false).commit();
		MainActivity main = launch(MainActivity.class, new Intent());
		TabHost.TabSpec spec = shadowOf(main.getTabHost()).getSpecByTag(tag);
		Intent content = shadowOf(spec).getContentAsIntent();
		return launch(activityClass(content), content);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent i) {
		try {
			return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until cond holds (requests run on other threads), failing after 10 s. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts an activity the way the app does and brings it to the screen. */
	public static <T extends Activity> T launch(Class<T> c, Intent intent) {
		ActivityController<T> ac = Robolectric.buildActivity(c, intent);
		return ac.setup().get();
	}

	/** The next activity started from a, built and shown, as the system would do. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity a, Class<T> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		if (i == null || !i.getComponent().getClassName().equals(c.getName())) {
			throw new AssertionError("expected " + c.getSimpleName() + " but got " + i);
		}
		return launch(c, i);
	}

	/** All the text the view tree shows, for asserting and printing. */
	public static String text(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
