/*
 * Exercises the custom stock lists with a TestController in place of the full hub. The first test
 * fills the catalog and list settings, stores codes in list 1, blanks the statics a restart would
 * lose, and checks that a rebuilt manager reads the codes and names back. The second test starts a
 * StockQueryHelper on an empty code string and waits for its worker thread to deliver a single
 * answer.
 */
package com.drateto.finance.phone.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.StockQueryHelper;
import com.melnorex.Screens;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomListManagementTest {

	/**
	 * The list manager and the lists' statics are process-wide: left on this test's lists, the next
	 * test's start took them up (its own lists' codes weren't found: SpokenQuotesTest after this one).
	 */
	@After
	public void dropLists() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void savedListsLoadBackAfterRestart() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Catalog 1 (SECURITIES, visible) holds lists 1 and 2, and getCodeNames later reports them
		// in this order as code:name pairs, each followed by a comma.
		MiddleController.settings.put("CUSTOM_LIST_CATALOG_CODE", new String[] { "1" });
		MiddleController.settings.put("CUSTOM_LIST_CATALOG_NAME", new String[] { "Stocks" });
		MiddleController.settings.put("CUSTOM_LIST_CATALOG_VISIBILITY", new String[] { "Y" });
		MiddleController.settings.put("CUSTOM_LIST_CATALOG_TYPE", new String[] { "SECURITIES" });
		MiddleController.settings.put("CUSTOM_LIST_1_CODE", new String[] { "1", "2" });
		MiddleController.settings.put("CUSTOM_LIST_1_NAME", new String[] { "List A", "List B" });
		TestController middle = new TestController(activity);

		CustomListManagement lists = CustomListManagement.recreateInstance(middle);
		lists.initialize(activity);
		// Only list 1 receives codes; list 2 stays empty, which shows that an empty list also
		// survives the reload.
		lists.getItem("1").beginAddCodes("2330,2317");
		lists.updateGsn("20260101000000");

		// A restart starts with empty statics, so everything comes back from storage.
		CustomListManagement.sysGsn = "";
		// Both statics are blanked as a restart would leave them, so the reloaded codes have to
		// come from storage and not from memory.
		CustomListManagement.stockData = "";
		CustomListManagement reloaded = CustomListManagement.recreateInstance(new TestController(activity));
		reloaded.initialize(activity);
		assertEquals(Arrays.asList("2330", "2317"), reloaded.getItem("1").getCodes());
		assertTrue(reloaded.getItem("2").getCodes().isEmpty());
		assertEquals("1:List A,2:List B,", reloaded.getCodeNames());
	}

	@Test
	public void anEmptyListIsAnsweredOnce() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A copy-on-write list lets the query's thread add answers while the test thread reads
		// them.
		List<Integer> answers = new CopyOnWriteArrayList<Integer>();
		// The helper gets an empty code string, so it has no codes to query.
		StockQueryHelper helper = new StockQueryHelper(new TestController(activity), "", true);
		helper.setCallback((code, items, message) -> answers.add(code));
		// start runs the query on its own thread, so the answers can only be read after that
		// thread ends.
		helper.start();
		// The answer ends the query's thread.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("MultiStockQueryThread"))
				t.join(5000);
		// The thread is found by its name and joined for up to 5 s; after that exactly one
		// callback, with code 240, must be on the list.
		assertEquals(Arrays.asList(240), answers);
	}
}
