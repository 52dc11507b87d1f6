/*
 * One test builds a bare Activity and a TestController on settings loaded from text, then checks
 * three things in turn: that building a CustomListEditView copies CUSTOM_LIST_EDITABLE into
 * AppInfo.customListEditable, that dragging a row in EditListAdapter moves its tick with it and
 * sets saveOnly, and that switching the alert on starts a push registration once a push framework
 * package and permission are installed. Screens.stop runs after it.
 */
package com.drateto.finance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.network.NetworkHandle;

import com.melnorex.Screens;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Editing a custom list: the editable switch comes from the settings, and a moved row keeps its tick. */
@RunWith(RobolectricTestRunner.class)
public class CustomListEditTest {

	/** The list manager built here on its own settings is dropped, so the next test builds its own. */
	@After
	public void dropTheListManager() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void editableSettingAndReorderKeepTicksWithRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SystemMessage.getInstance().loadFromResource("message.property");
		// The settings carry one securities catalog with a single list, code 1, named A.
		MiddleController.settings.load("CUSTOM_LIST_CATALOG_CODE=1\nCUSTOM_LIST_CATALOG_TYPE=SECURITIES\nCUSTOM_LIST_1_CODE=1\nCUSTOM_LIST_1_NAME=A"
				.getBytes(StandardCharsets.UTF_8));
		TestController middle = new TestController(activity);
		middle.networkHandle = new NetworkHandle(middle);

		MiddleController.settings.put("CUSTOM_LIST_EDITABLE", new String[] {"N"});
		// Only the constructor's effect on AppInfo is checked here; this first view is dropped.
		new CustomListEditView(middle, null);
		assertFalse(AppInfo.customListEditable);
		MiddleController.settings.put("CUSTOM_LIST_EDITABLE", new String[] {"Y"});
		CustomListEditView page = new CustomListEditView(middle, null);
		assertTrue(AppInfo.customListEditable);

		StockInfo[] stocks = new StockInfo[4];
		for (int i = 0; i < stocks.length; i++) {
			stocks[i] = new StockInfo();
			stocks[i].code = "A,B,C,D".split(",")[i];
		}
		page.listAdapter = new EditListAdapter(page, activity, stocks);
		page.listAdapter.checked[1] = true;
		// Moving index 1 to 3 takes B out and puts it last, so C and D shift up: A, C, D, B, and
		// the tick follows B to index 3.
		new ListReorderListener(page).onDrag(1, 3);

		String[] codes = new String[4];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = page.listAdapter.items[i].code;
		}
		assertArrayEquals(new String[] {"A", "C", "D", "B"}, codes);
		assertArrayEquals(new boolean[] {false, false, false, true}, page.listAdapter.checked);
		assertTrue(page.saveOnly);

		// The alert switch turned on registers for push on a device with the push framework.
		android.content.pm.PackageInfo gsf = new android.content.pm.PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		org.robolectric.Shadows.shadowOf(activity.getPackageManager()).installPackage(gsf);
		android.content.pm.PermissionInfo c2dm = new android.content.pm.PermissionInfo();
		// The permission name is built from the app's own package name.
		c2dm.name = activity.getPackageName() + ".permission.C2D_MESSAGE";
		org.robolectric.Shadows.shadowOf(activity.getPackageManager()).addPermissionInfo(c2dm);
		new NotifySwitchListener(page, null).onChecked(true);
		// getNextStartedService returns the earliest intent the activity started and not yet
		// taken; its action must be the registration action.
		assertEquals("com.google.android.c2dm.intent.REGISTER", org.robolectric.Shadows.shadowOf(activity).getNextStartedService().getAction());
	}
}
