package com.melnorex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost as the framework runs it (registered for every test in robolectric.properties) in place
 * of Robolectric's shadow, which keeps the tabs to itself: its tab widget is looked up in the
 * activity, so a TabHost that a page builds before adding it to the window has none and its tab
 * views are never made, and it calls the tab listener on every selection, where the framework
 * calls it only when the tab changes (a page that rebuilds itself on a change would never stop).
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {
	/** The framework's tab spec, whose indicator and content the framework's TabHost reads. */
	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}
}
