package com.melnorex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.AgreementPage;
import com.drateto.finance.MenuPage;
import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.DratetoSocket;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkMonitor;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DratetoApplication;
import com.drateto.view.ProductItemView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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
	 * Ends what a test's start leaves running in the shared JVM. The page on show is cleaned up
	 * (Middle.cleanUp: its updates stop and it is released, as leaving it does, so its own threads end:
	 * a list's update looper, a table's refresh loop) and the quote voice's player is stopped (the
	 * app leaves it to the process's end). The app's network goes next, as
	 * the app's exit (Middle.exitProgram) ends it: the keep-alive loop stops and every connection is
	 * marked stopped and closed, so no reconnect is queued when the servers then close theirs. Once
	 * the app's network threads have ended (the start flow at its end step, 66001), the
	 * connections, the flow manager and the custom lists (on this test's activity; the next test gets new ones) and the trading login (its
	 * parameters, users and account info are process-wide) and the pushed mails are dropped.
	 */
	public static void stop() throws InterruptedException {
		MiddleController core = RuntimeEnvironment.getApplication() instanceof DratetoApplication
				? ((DratetoApplication) RuntimeEnvironment.getApplication()).core : null;
		NetworkHandle network = core != null ? core.getNetworkHandle() : null;
		if (core instanceof Middle && core.getView() != null)
			((Middle) core).cleanUp();
		if (core != null)
			core.stopPushTask();
		if (network != null) {
			network.stopHeartbeat();
			network.stopAllSocket2();
		}
		ReplacementServers.stop();
		awaitNetworkThreads();
		TPParameters.clearInstance();
		UserGroup.clearInstance();
		ACCInfo.clearInstance(); // its overseas accounts would make the next start wait on the overseas servers
		AppInfo.tradeEnabled = false; // the trading login's flag, process-wide as the login's users
		AppInfo.pollingInterval = 0; // the tcc start's own first page and carrier sign-in, which the melnorex start doesn't set back
		com.drateto.auth.AppSettings.setCarrierType(0);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.drateto.finance.invest.InvestCalculatingView.class, "hasShownDisclaimer", false); // shown once a process
		AppInfo.extraParams.clear(); // the pushed mails, which the lists show under their stocks
		AppInfo.pushNotifications.clear();
		AppInfo.historyNotifications.clear();
		CustomListManagement.sysGsn = ""; // the lists the last login or edit left, which a new list manager would take up
		CustomListManagement.stockData = "";
		ConnectionManager2.reset();
		MiddleController.settings.removeKey("CBS_LOGIN"); // the other tests' starts take the broker login
		try {
			for (Class<?> type : new Class<?>[] {AuthFlowManager.class, CustomListManagement.class}) {
				Field instance = type.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The app's network threads: keep-alive loops, delayed reconnects and the branch list's wait for
	 * its files (which an interrupt ends), socket readers, HTTP requests and the start flow.
	 */
	private static final String[] NETWORK_THREADS = { NetworkMonitor.class.getName(),
			"com.drateto.finance.phone.network.DelayedServerConnect", "com.drateto.finance.secarea.BranchLoadThread", DratetoSocket.class.getName(),
			HttpGetTask.class.getName(), AuthFlowManager.class.getName() };

	/**
	 * Waits (at most 5 s) until none of the app's network threads is left, setting the start flow
	 * to its end step again while a step it is in sets another.
	 */
	public static void awaitNetworkThreads() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		Map<Thread, String> left;
		while (!(left = threadsIn(NETWORK_THREADS)).isEmpty() && System.currentTimeMillis() < end) {
			AuthFlowManager.getInstance().setFlowStep(66001);
			for (Map.Entry<Thread, String> t : left.entrySet())
				if (Arrays.asList(NETWORK_THREADS).indexOf(t.getValue()) < 3)
					t.getKey().interrupt();
			Thread.sleep(20);
		}
	}

	/** The threads inside one of the classes' run(), each with that class. */
	private static Map<Thread, String> threadsIn(String... types) {
		Map<Thread, String> out = new HashMap<Thread, String>();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement e : t.getValue())
				if (Arrays.asList(types).contains(e.getClassName()) && e.getMethodName().equals("run"))
					out.put(t.getKey(), e.getClassName());
		return out;
	}

	/** Puts the device on Wi-Fi, with the type name a device's network has (a login request carries it). */
	public static void onWifi(Context context) {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
	}

	/**
	 * The melnorex brand launched on the replacement servers, none of another test's settings: its
	 * first page, the FO rule (100149).
	 */
	public static Middle startMelnorex() throws IOException {
		return startMelnorex(null);
	}

	/** The same, launched by the intent (a widget's tap). */
	public static Middle startMelnorex(Intent intent) throws IOException {
		MiddleController.settings.clear();
		startServers();
		onWifi(RuntimeEnvironment.getApplication());
		MyDrateto activity = Robolectric.buildActivity(MyDrateto.class, intent).setup().get();
		return (Middle) ((DratetoApplication) activity.getApplication()).core;
	}

	/** Agrees to the FO rule with its button beside the exit button: the start-up flow (100045) begins. */
	private static void agreeFoRule(Middle middle) {
		ArrayList<View> exit = new ArrayList<View>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(exit,
				SystemMessage.getInstance().getMessage("EXIT_PROGRAM"), View.FIND_VIEWS_WITH_TEXT);
		((ViewGroup) exit.get(0).getParent()).getChildAt(0).performClick();
	}

	/**
	 * The melnorex start: launched, the FO rule agreed, the start-up flow fetches and loads the
	 * settings files that the quote server hands out, up to the broker login dialog.
	 */
	public static Middle startToBrokerLogin() throws IOException, InterruptedException {
		Middle middle = startMelnorex();
		agreeFoRule(middle);
		await(() -> AuthFlowManager.getInstance().getFlowStep() == 66001 && MiddleController.settings.containsItem("MENU_Code")
				&& dialog() != null);
		return middle;
	}

	/**
	 * From the launched brand's FO rule, the start-up flow with CBS_LOGIN (a broker's settings that
	 * take the quote-server login: LoginManager sets up menu icons, custom lists, markets); true once
	 * it has reached the menu, through the declaration that the AGREE files give (awaitMenu).
	 */
	public static boolean startQuoteLogin(Middle middle) throws InterruptedException {
		beginQuoteLogin(middle);
		return awaitMenu(middle) && await(() -> AuthFlowManager.getInstance().getState() == 6 && middle.getView() instanceof MenuPage);
	}

	/** The same start-up flow, not waited for: for a login that opens another page than the menu. */
	public static void beginQuoteLogin(Middle middle) {
		MiddleController.settings.put("CBS_LOGIN", new String[] {"Y"});
		onWifi(middle.getActivity());
		agreeFoRule(middle);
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

	/** Fills the broker login dialog with the test account (accounts.txt) and the password, and confirms it. */
	public static void logIn(AlertDialog login, String password) {
		Object[] fields = login.getWindow().getDecorView().getFocusables(View.FOCUS_DOWN).stream().filter(view -> view instanceof EditText).toArray();
		((EditText) fields[0]).setText("A123456789");
		((EditText) fields[1]).setText(password);
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** The texts the product page's quote panel (ProductItemView: drawn, not text views) draws, one a line; "" while none shows. */
	public static String panelDrawn(Activity activity) {
		View panel = find(activity.getWindow().getDecorView(), ProductItemView.class);
		if (panel == null)
			return "";
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
		panel.draw(canvas);
		StringBuilder drawn = new StringBuilder();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
			drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
		return drawn.toString();
	}

	/** The first view of the type in the tree under view, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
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

	/**
	 * The page on show has its data, its progress gone, as a user can't tap past it: a page's reply
	 * come later rebuilds it over the next page (getMainLayout clears the shared layout).
	 */
	public static void awaitLoaded(MiddleController middle) {
		try {
			await(() -> !middle.isConnected());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * After a login, the page it opens: the menu (100002), through the declaration (100181) that
	 * the AGREE files give, agreed to as a new user does; once agreed, the app opens it no more.
	 */
	public static boolean awaitMenu(Middle middle) throws InterruptedException {
		await(() -> middle.getView() instanceof MenuPage || middle.getView() instanceof AgreementPage);
		if (middle.getView() instanceof AgreementPage)
			middle.getActivity().findViewById(ViewIds.agree).performClick();
		return await(() -> middle.getView() instanceof MenuPage);
	}

	/**
	 * The branch pages' service URLs on the replacement's HTTP host (its /branch lists): the served
	 * settings take the branch files (100062), so the tests of the service-URL version (100243,
	 * 100245) give them, as a broker's settings would.
	 */
	public static void giveBranchServiceUrls() {
		for (String type : new String[] {"SEC", "BANK"})
			MiddleController.settings.put(type + "_SERVICE_URL",
					new String[] {MiddleController.settings.getFirstString("WIDGET_URL") + "/branch/" + type + ".xml"});
	}
}
