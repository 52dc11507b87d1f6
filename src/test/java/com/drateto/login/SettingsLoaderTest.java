/*
 * Checks that SettingsLoader turns saved files into arrays in the static
 * MiddleController.settings. Main.txt's comma lists become arrays, and each PCOMS_Tag is paired by
 * position with a PCOMS_File. That file is read as common_ plus the file name. For example, tag
 * IDX pairs with INDEX.txt, which is read from common_INDEX.txt and gives IDX_Code and IDX_Name.
 */
package com.drateto.login;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsLoaderTest {

	private static void file(Activity activity, String name, String text) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		// The text is passed through the formatter's encodeString before it is saved, not written
		// as raw bytes.
		formatter.saveFileBytes(activity, name, formatter.encodeString(text));
	}

	@Test
	public void serverFilesBecomeMenusAndCodeTables() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Settings are static: start from none, whatever an earlier test loaded.
		MiddleController.settings.clear();
		file(activity, "Main.txt", "MENU_Code=100002,100045\r\nMENU_Name=自選,行情\r\n"
				+ "PCOMS_Tag=NEWS,IDX\r\nPCOMS_File=NEWS.txt,INDEX.txt\r\n");
		file(activity, "INFO.txt", "ListCount=50\r\n");
		// The NEWS file has a header line and then code=name pairs, the reverse of the name=code
		// INDEX file.
		file(activity, "common_NEWS.txt", "NEWS LIST\r\n01=頭條\r\n02=產業");
		// Only a code that has the RL prefix is changed: RL0001 becomes 0001, and 0002 stays as it
		// is.
		file(activity, "common_INDEX.txt", "加權=RL0001\r\n櫃買=0002");

		SettingsLoader.loadSettings(new TestController(activity));

		assertArrayEquals(new String[] {"100002", "100045"}, (String[]) MiddleController.settings.getItem("MENU_Code"));
		assertArrayEquals(new String[] {"自選", "行情"}, (String[]) MiddleController.settings.getItem("MENU_Name"));
		// NEWS codes get the L_NEWS_ prefix and the header line is not counted.
		assertArrayEquals(new String[] {"L_NEWS_01", "L_NEWS_02"}, (String[]) MiddleController.settings.getItem("NEWS_Code"));
		assertArrayEquals(new String[] {"頭條", "產業"}, (String[]) MiddleController.settings.getItem("NEWS_Name"));
		// Other tables are name=code, with the RL prefix dropped.
		assertArrayEquals(new String[] {"0001", "0002"}, (String[]) MiddleController.settings.getItem("IDX_Code"));
		assertArrayEquals(new String[] {"加權", "櫃買"}, (String[]) MiddleController.settings.getItem("IDX_Name"));
	}
}
