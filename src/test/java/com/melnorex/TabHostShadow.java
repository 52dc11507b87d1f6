package com.melnorex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The framework's TabHost and TabSpec run as on a device: the host's stand-ins look the tab widget up in
 * the activity's window only, so a page that sets up its tabs before it adds the TabHost to the screen
 * (AlertSettingView, tab 2 disabled) meets no widget.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}
}
