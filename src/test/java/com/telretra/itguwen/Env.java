package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The backend stand-in for the tests, started once on a free port (null when itguwen.url was given), and small
 * helpers to drive screens.
 */
public final class Env {
	public static final Backend backend = start();

	/** How long a request of a test to the stand-in may take to connect, and then to answer. */
	private static final int TIMEOUT_MS = 10000;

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

	/** A registered, logged-in person; complete: with a true name in the stored profile (needed to publish and to take tasks). */
	public static String newPerson(String phone, String name, boolean complete) throws Exception {
		String uid = newUser("1", phone, name);
		if (complete) {
			backend.users.get(uid).put("trueName", name + "真名");
		}
		return uid;
	}

	/** The activity class an intent names. */
	@SuppressWarnings("unchecked")
	public static Class<? extends Activity> activityClass(Intent i) {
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

	/** The text of the TextView (or EditText) with this id. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the text into the EditText with this id. */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The 个人中心 tab and a tap on its grid item. */
	public static <T extends Activity> T fromGeRen(int position, Class<T> c) {
		Activity geRen = mainTab("3");
		GridView grid = (GridView) geRen.findViewById(R.id.gridview);
		grid.performItemClick(null, position, 0);
		return next(geRen, c);
	}

	/** The pull-to-refresh list in a screen whose rows are drawn by an adapter of this class. */
	public static PullToRefreshListView list(Activity a, Class<? extends ListAdapter> adapter) {
		PullToRefreshListView l = find(a.getWindow().getDecorView(), adapter);
		assertNotNull("no list with " + adapter.getSimpleName(), l);
		return l;
	}

	private static PullToRefreshListView find(View v, Class<? extends ListAdapter> adapter) {
		if (v instanceof PullToRefreshListView && adapter.isInstance(rows((PullToRefreshListView) v))) {
			return (PullToRefreshListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				PullToRefreshListView l = find(((ViewGroup) v).getChildAt(i), adapter);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The rows' adapter, without the header row. */
	public static ListAdapter rows(PullToRefreshListView l) {
		ListAdapter a = l.getRefreshableView().getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The data rows of a list (its adapter, without the header and footer rows). */
	public static int rowCount(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Taps the date field and sets this date (month from 0) in the DatePickerDialog it shows. */
	public static void date(Activity a, int id, int y, int m, int d) {
		a.findViewById(id).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dlg.updateDate(y, m, d);
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !dlg.isShowing());
	}

	/** A small real JPEG (40 x 30) in the app's cache, as a picture the user picked. */
	public static File picture() throws Exception {
		File f = File.createTempFile("pic", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
		Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bm.eraseColor(0xff3366cc);
		try (OutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Taps the picture slot and answers SelectPicActivity with a real JPEG. */
	public static void pickPicture(Activity a, int slot) throws Exception {
		a.findViewById(slot).performClick();
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.telretra.itguwen.upload.SelectPicActivity", r.intent.getComponent().getClassName());
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("photo_path", picture().getPath()));
	}

	/** A form POST to the stand-in (the path below its url); gives the answer. */
	public static String post(String path, String... nameValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return send(path, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
	}

	/** A POST of this body to the stand-in (the path below its url); gives the answer. */
	public static String send(String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection c = open(backend.url() + path);
		try {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
			return read(c);
		} finally {
			c.disconnect();
		}
	}

	/** A GET from the stand-in (the path and query below its url); gives the answer. */
	public static String get(String pathAndQuery) throws Exception {
		HttpURLConnection c = open(backend.url() + pathAndQuery);
		try {
			return read(c);
		} finally {
			c.disconnect();
		}
	}

	/** The HTTP status a GET of this url answers with. */
	public static int status(String url) throws Exception {
		HttpURLConnection c = open(url);
		try {
			return c.getResponseCode();
		} finally {
			c.disconnect();
		}
	}

	/** A connection that gives up after the timeout, so that a test cannot hang on it. */
	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(TIMEOUT_MS);
		c.setReadTimeout(TIMEOUT_MS);
		return c;
	}

	private static String read(HttpURLConnection c) throws Exception {
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
