package com.drateto.finance.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import replacement.ReplacementServers;

/** The log upload that the quote-server login starts, on the replacement quote server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class LoggerServiceTest {

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void theNextLaunchUploadsTheLogOfTheRunBefore() throws Exception {
		// The run before: the settings' NEW_LOG turns the logger on, and the app's exit (Middle.exitProgram)
		// writes its requests and replies out. The process's writer is made on this test's storage (another
		// test's writer stays in the static field).
		File dir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName());
		ReflectionHelpers.setStaticField(LogWriter.class, "instance", null);
		LogWriter.initialize(dir);
		Middle middle = Screens.startMelnorex();
		assertTrue(Screens.startQuoteLogin(middle));
		LogWriter.getInstance().close();
		Screens.stop();
		String file = dir.list()[0];
		// The next launch, in the same process (an exit finishes the activity only).
		middle = Screens.startMelnorex(); // the FO rule agreed the run before, the start-up flow begins
		MiddleController.settings.put("CBS_LOGIN", new String[] {"Y"}); // the quote-server login, as Screens.startQuoteLogin takes it
		assertTrue(Screens.awaitMenu(middle));

		// The login started the logger service (the host creates it); it sends the file block by block
		// until none is left, and its thread ends (its pass after the last reply, 5 s on). The writer is
		// read once it has: its reads and the replies' advances aren't made for two threads at once.
		List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		assertTrue(started.stream().anyMatch(i -> i.getComponent().getClassName().equals(LoggerService.class.getName())));
		LoggerService service = Robolectric.buildService(LoggerService.class).create().get();
		Map<String, String> uploaded = ReplacementServers.running().query.uploadedLogs;
		assertTrue(uploaded.toString(), Screens.await(() -> uploaded.containsKey(file) && !ReflectionHelpers.<Boolean>getField(service, "running")));
		assertNull(LogWriter.getInstance().readChunk());
		assertEquals(1, uploaded.size());
		assertTrue(uploaded.get(file), uploaded.get(file).contains("S=FUN=SYSLOGIN;"));
		// Whole: the login's reply past the NULs that pad its name, up to the last record's end.
		assertTrue(uploaded.get(file), uploaded.get(file).matches("(?s).*R=SYSLOGIN\\W*CODE=0.*\\|>\r\n"));
	}
}
