/*
 * Checks that the constants in StringResources, ViewIds and LayoutIds point at real resources: a
 * string's value, a view id's entry name, and a layout that inflates.
 */
package com.drateto.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void pinnedIdsResolveToTheirResources() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("MyDrateto", context.getString(StringResources.app_activity));
		assertEquals("BTN_ALLSEARCH", context.getResources().getResourceEntryName(ViewIds.BTN_ALLSEARCH));
		assertNotNull(LayoutInflater.from(context).inflate(LayoutIds.account_detail, null));
	}
}
