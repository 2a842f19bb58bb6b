package com.telretra.itguwen;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Robolectric's own TabActivity shadow hands out a new, empty TabHost, on which the app's setup() fails.
 * This one gives the TabHost of the activity's content, as Android does.
 */
@Implements(TabActivity.class)
public class ShadowTabActivityContent extends ShadowActivityGroup {
	@RealObject
	private TabActivity real;

	@Implementation
	protected TabHost getTabHost() {
		return (TabHost) real.findViewById(android.R.id.tabhost);
	}
}
