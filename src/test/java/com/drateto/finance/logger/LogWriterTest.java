/*
 * Writes records with one LogWriter and closes it, then opens a second writer on the same
 * directory, as the next run would, and reads the file back chunk by chunk. The private File
 * constructor is reached by reflection, and the default uncaught-exception handler is restored
 * after each test so that any handler set during a test does not outlast it.
 */
package com.drateto.finance.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogWriterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Captured when the test instance is built, before any writer exists.
	 */
	private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/** A writer as one application run makes it: it queues the files earlier runs left behind. */
	private static LogWriter newRun(File dir) throws Exception {
		Constructor<LogWriter> c = LogWriter.class.getDeclaredConstructor(File.class);
		c.setAccessible(true);
		return c.newInstance(dir);
	}

	@Test
	public void recordsWrittenInOneRunAreReadBackBlockByBlockInTheNext() throws Exception {
		File dir = new File(tmp.getRoot(), "log");
		LogWriter writer = newRun(dir);
		// Nothing is written before setEnabled(true), and the first check on the read text
		// confirms this record was dropped.
		writer.logSend("ignored while disabled");
		writer.setEnabled(true);
		writer.logSend("FUN=GETSTK;");
		StringBuilder big = new StringBuilder();
		// 1100 x 10 characters = 11,000, which is more than 10 KB (10,240), so the buffer goes out
		// as a block before the event is written.
		for (int i = 0; i < 1100; i++) {
			big.append("0123456789");
		}
		writer.logReceive(big.toString()); // passes 10 KB: the buffer goes out as the first block
		writer.logEvent("login");
		writer.close();

		LogWriter reader = newRun(dir);
		LogChunk first = reader.readChunk();
		String text = new String(first.data);
		assertFalse(text.contains("ignored"));
		assertTrue(text.contains("S=FUN=GETSTK;|>"));
		assertTrue(text.contains("R=" + big + "|>"));
		assertTrue(first.ok);
		assertFalse(first.last);
		// readChunk keeps handing back the same chunk object until the read offset is advanced.
		assertTrue(reader.readChunk() == first);

		// Advancing moves on to the second block, which holds the event record and is flagged as
		// the last.
		reader.advanceReadOffset(false);
		LogChunk second = reader.readChunk();
		assertTrue(new String(second.data).endsWith("E=login\r\n"));
		assertEquals(first.dataSize, second.state);
		assertFalse(second.ok);
		assertTrue(second.last);

		// Once the last block is advanced past, readChunk returns null because no queued data is
		// left.
		reader.advanceReadOffset(true);
		assertNull(reader.readChunk());
	}
}
