package com.telretra.itguwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheFourGuidePagesAndTheLastOpensMain() {
		WelcomeActivity w = Env.launch(WelcomeActivity.class, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ViewPager pager = (ViewPager) w.findViewById(R.id.Viewpager_Welcome);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		Env.waitFor(() -> w.findViewById(R.id.welcome_ljty).hasOnClickListeners());
		w.findViewById(R.id.welcome_ljty).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertTrue(w.isFinishing());
	}
}
