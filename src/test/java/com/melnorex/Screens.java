package com.melnorex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkMonitor;
import com.drateto.resources.StringResources;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DratetoApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServers;

/**
 * Test helper for the brands' starts: runs the replacement servers on 127.0.0.1, points the app at
 * them through its own stored setting, waits on the main looper and reads what the screen shows.
 */
public final class Screens {

	private Screens() {
	}

	/**
	 * Starts the replacement servers on free ports and stores their HTTP address under
	 * &lt;prodId&gt;_GETSERVER_IP, the key the start flow takes the server-list address from.
	 */
	public static ReplacementServers startServers() throws IOException {
		ReplacementServers servers = ReplacementServers.start(0, 0, 0, 0);
		ValueFormatter values = ValueFormatter.getInstance();
		values.saveCacheBytes(RuntimeEnvironment.getApplication().getString(StringResources.app_pid) + "_GETSERVER_IP",
				values.encodeString(servers.httpHost()), RuntimeEnvironment.getApplication());
		return servers;
	}

	/**
	 * Stops the servers and ends the start flow (step 66001), whose thread and singleton outlive a
	 * test; the next test gets a new flow manager, so a step the old thread still takes can't
	 * answer its start, and no trading login (its parameters and users are process-wide).
	 */
	public static void stop() throws InterruptedException {
		ReplacementServers.stop();
		stopMonitors();
		TPParameters.clearInstance();
		UserGroup.clearInstance();
		ConnectionManager2.reset(); // its sockets would answer the next test's start
		AuthFlowManager.getInstance().setFlowStep(66001);
		try {
			Field instance = AuthFlowManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Ends the keep-alive loops (NetworkMonitor) of the test's network handles: their flag is shared,
	 * so the next test's start would run them on, reconnecting the shared connections to its servers.
	 */
	public static void stopMonitors() throws InterruptedException {
		NetworkMonitor.running = false;
		long end = System.currentTimeMillis() + 5000;
		List<Thread> left;
		while (!(left = threadsIn(NetworkMonitor.class)).isEmpty() && System.currentTimeMillis() < end) {
			for (Thread t : left)
				t.interrupt();
			Thread.sleep(20);
		}
	}

	/** The threads inside the class's run(). */
	private static List<Thread> threadsIn(Class<?> type) {
		List<Thread> out = new ArrayList<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement e : t.getValue())
				if (e.getClassName().equals(type.getName()) && e.getMethodName().equals("run")) {
					out.add(t.getKey());
					break;
				}
		return out;
	}

	/**
	 * The melnorex start on the replacement servers, with the settings file the server hands out
	 * loaded into the static settings table (none of another test's settings).
	 */
	public static Middle startMelnorex() throws IOException {
		MiddleController.settings.clear();
		startServers();
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class).setup().get();
		try (InputStream in = Screens.class.getResourceAsStream("/replacement/files/APP/Main.txt")) {
			MiddleController.settings.load(in.readAllBytes());
		}
		return (Middle) ((DratetoApplication) activity.getApplication()).core;
	}

	/** Runs the main looper until the check holds, for at most 20 seconds. */
	public static boolean await(BooleanSupplier check) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
		}
	}

	/** The dialog on top, or null when none is showing. */
	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The text of every visible TextView in the window and in the dialog on top, one a line. */
	public static String shown(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		if (dialog() != null)
			collect(dialog().getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/**
	 * With -Dscreen=PATH, writes PATH.txt (the text the screen shows) and PATH.png (the window
	 * drawn into a bitmap; its content is drawn with -Drobolectric.graphicsMode=NATIVE).
	 */
	public static void record(Activity activity) throws IOException {
		String path = System.getProperty("screen");
		if (path == null || path.isEmpty())
			return;
		Files.write(Paths.get(path + ".txt"), shown(activity).getBytes(StandardCharsets.UTF_8));
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (dialog() != null)
			dialog().getWindow().getDecorView().draw(canvas);
		try (OutputStream out = new FileOutputStream(path + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
