package com.drateto.finance.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.drateto.finance.Middle;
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
	public void loginUploadsTheLogOfTheRunBeforeAndGoesOn() throws Exception {
		// The run before (the writer is made once a process, as the application's start makes it): its requests
		// and replies are logged (the settings' NEW_LOG) and written out at its exit.
		File dir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName());
		ReflectionHelpers.setStaticField(LogWriter.class, "instance", null);
		LogWriter.initialize(dir);
		Middle middle = Screens.startMelnorex();
		assertTrue(Screens.startQuoteLogin(middle));
		LogWriter.getInstance().close();
		// This run's start queues the file.
		ReflectionHelpers.setStaticField(LogWriter.class, "instance", null);
		LogWriter.initialize(dir).setEnabled(true);
		String file = dir.list()[0];

		// The login started the logger service; it sends the file block by block until none is left.
		List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		assertTrue(started.stream().anyMatch(i -> i.getComponent().getClassName().equals(LoggerService.class.getName())));
		Robolectric.buildService(LoggerService.class).create();
		Map<String, String> uploaded = ReplacementServers.running().query.uploadedLogs;
		assertTrue(Screens.await(() -> LogWriter.getInstance().readChunk() == null));
		assertEquals(1, uploaded.size());
		assertTrue(uploaded.get(file), uploaded.get(file).contains("S=FUN=SYSLOGIN;"));
	}
}
