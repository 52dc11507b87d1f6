package com.drateto.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.MenuActionHandler;
import com.drateto.finance.Middle;
import com.drateto.finance.diagram.ProductPage;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.sqlite.record.SummaryRecord;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class AppWidgetTest {
	private HttpServer server;
	private volatile String reply;
	private ServiceController<?> updater;
	private int widgetId;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = reply.getBytes("Big5");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("WIDGET_URL", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
	}

	@After
	public void stop() {
		if (updater != null)
			updater.destroy();
		server.stop(0);
	}

	/** A widget of the provider with its stored settings, updated by the service that the provider starts. */
	private void widget(Class<? extends android.appwidget.AppWidgetProvider> provider, int type, String code, String index) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		widgetId = shadowOf(manager).createWidget(provider, LayoutRes.appwidget_layout);
		SummaryRecord record = new SummaryRecord();
		record.setIndex(widgetId);
		record.setLevel(type);
		record.setCode(code);
		record.setMemo(index);
		record.setCount(0xFF203040);
		record.setTotal(1);
		record.setName("Internet");
		assertTrue(WidgetHelper.saveWidgetRecord(context, widgetId, record));
		shadowOf(manager).getAppWidgetProviderFor(widgetId).onUpdate(context, manager, new int[] { widgetId });
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		updater = type == 2 ? Robolectric.buildService(StkQuoteUpdater.class, start).create().startCommand(0, 1)
				: Robolectric.buildService(StkGroupUpdater.class, start).create().startCommand(0, 1);
	}

	private static Intent lastStartedService() {
		java.util.List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		return started.get(started.size() - 1);
	}

	private String text(int id) {
		View view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(id);
		if (view instanceof ImageView)
			return view.getVisibility() != View.VISIBLE ? "-" : ((ImageView) view).getDrawable() == null ? null
					: "" + shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/** Waits until the widget shows expected, the texts (or icons) of the views joined by "|". */
	private void awaitShown(String expected, int... ids) throws Exception {
		String shown = null;
		long end = System.currentTimeMillis() + 20000;
		while (!expected.equals(shown) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(100);
			java.util.ArrayList<String> texts = new java.util.ArrayList<String>();
			for (int id : ids)
				texts.add(text(id));
			shown = String.join("|", texts);
		}
		assertEquals(expected, shown);
	}

	/**
	 * The error path: a quote the server refuses (rc other than 0000) shows the error state. The
	 * replacement answers every widget quote, so the test's own server refuses it, to a widget
	 * stored as the configuration stores one.
	 */
	@Test
	public void failedQuoteShowsTheErrorState() throws Exception {
		reply = "{\"root\":{\"rc\":\"9001\"}}";
		widget(StkQuoteProvider.class, 2, "2330", null);
		awaitShown("|--|0%|" + WidgetHelper.stateError, ViewIds.name, ViewIds.price, ViewIds.price_change_percent,
				ViewIds.imageView1);
	}

	/** Taps the shown view with the text, the one showing just the text first, once the page shows it; returns that view. */
	private static View tap(Middle middle, String text) throws InterruptedException {
		ArrayList<View> found = new ArrayList<View>();
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the lists load a moment on
			found.clear();
			middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			found.removeIf(view -> !view.isShown());
			found.sort(Comparator.comparing(view -> !text.contentEquals(((TextView) view).getText())));
			return !found.isEmpty();
		}));
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return found.get(0);
	}

	/**
	 * The quote-server login; the user's first list takes 台積電 and 鴻海, each from its page's add
	 * button (the bottom bar's 100133), which saves the list on the quote server.
	 */
	private static void logInWithAList(Middle middle) throws Exception {
		logInWithAList(middle, 0);
	}

	/** The same on the user's list at the index (0 自選一, 1 自選二). */
	private static void logInWithAList(Middle middle, int list) throws Exception {
		assertTrue(Screens.startQuoteLogin(middle));
		for (String name : new String[] {"台積電", "鴻海"}) {
			new MenuActionHandler().dispatchMenu(middle, "MENU_I2", "MENU_I2", middle.getView());
			tap(middle, SystemMessage.getInstance().getMessage("TW_MARKET"));
			tap(middle, "上市");
			tap(middle, name);
			ViewGroup[] bar = new ViewGroup[1]; // the stock page's bottom bar, once its quote is in (its progress gone)
			assertTrue(Screens.await(() -> middle.getView() instanceof ProductPage && !middle.isConnected() && (bar[0] = middle.getActivity().findViewById(151650322)) != null));
			bar[0].getChildAt(Arrays.asList((String[]) MiddleController.settings.getItem("BUTTON_Command")).indexOf("100133")).performClick();
			ListView groups = ((AlertDialog) Screens.dialog()).getListView();
			groups.performItemClick(groups.getAdapter().getView(list, null, groups), list, list);
			assertTrue(Screens.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已將" + name)));
		}
	}

	@Test
	public void quoteWidgetOfAStockOfTheUsersListShowsItsQuoteAndItsTapOpensTheStocksPage() throws Exception {
		Middle middle = Screens.startMelnorex();
		try {
			logInWithAList(middle);
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			widgetId = shadowOf(manager).createWidget(StkQuoteProvider.class, LayoutRes.appwidget_layout);
			StkQuoteConfig config = Robolectric.buildActivity(StkQuoteConfig.class,
					new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).create().visible().get();
			// The stock row offers the stocks of the user's lists; the user picks 2317.
			((ViewGroup) config.findViewById(ViewIds.setting_data_list)).getChildAt(0).performClick();
			WidgetDataSourceDialog choice = (WidgetDataSourceDialog) ShadowDialog.getLatestDialog();
			assertEquals(2, choice.getAdapter().getCount());
			// The settings and the choice read as words: 商品, 請選擇商品 (not their resources' names).
			assertEquals("", com.melnorex.PagesTest.echoes(config.getWindow().getDecorView()) + com.melnorex.PagesTest.echoes(choice.getWindow().getDecorView()));
			choice.getAdapter().getView(1, null, new android.widget.FrameLayout(config)).performClick();
			// 外觀顏色: the user slides the alpha to 10; the dialog shows the colour in its eight digits.
			((ViewGroup) config.findViewById(ViewIds.setting_color_list)).getChildAt(0).performClick();
			ColorPickerDialog colors = (ColorPickerDialog) ShadowDialog.getLatestDialog();
			((android.widget.SeekBar) colors.findViewById(ViewIds.color_alpha)).setProgress(10);
			assertEquals("#0A808080", ((TextView) colors.findViewById(ViewIds.color_text)).getText().toString());
			colors.findViewById(ViewIds.okButton).performClick();
			config.clickOk(null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			updater = Robolectric.buildService(StkQuoteUpdater.class, lastStartedService()).create().startCommand(0, 1);
			awaitShown("鴻海|105.50", ViewIds.name, ViewIds.price);
			assertTrue(text(ViewIds.time), text(ViewIds.time).matches(" \\d\\d:\\d\\d:\\d\\d")); // after 更新, as the group widget shows its time

			// The tap opens the app on the stock's page.
			Intent tap = tapToOpen(ViewIds.body_left_layout);
			ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(middle.getActivity(), tap);
			assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof ProductPage
					&& Screens.shown(middle.getActivity()).contains("鴻海")));

			// The user's 自動更新 every 25 s (系統設定, 小工具更新設定, 結束) reaches the quote widget's updater too, which stores it.
			Screens.awaitLoaded(middle); // the stock page's quote: its reply come later would rebuild the page over 系統設定
			new MenuActionHandler().dispatchMenu(middle, "MENU_I12", "系統設定", middle.getView());
			tap(middle, "小工具更新設定");
			((android.widget.Spinner) tap(middle, "手動更新").getParent()).setSelection(1);
			((android.widget.EditText) ((ViewGroup) tap(middle, "每").getParent()).getChildAt(1)).setText("25");
			tap(middle, "結束");
			updater.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream().filter(
					started -> started.getComponent().getClassName().equals(StkQuoteUpdater.class.getName())).reduce((a, b) -> b).get()).startCommand(0, 2);
			android.content.SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(context);
			assertTrue(Screens.await(() -> stored.getInt("widgetRefreshRate", 0) == 25 && !stored.getBoolean("widgetManualRefresh", true)));
		} finally {
			Screens.stop();
		}
	}

	/**
	 * The widget's view tapped until it has done its work: the updater builds the widget's next views on its own thread,
	 * and their intents cancel the shown ones (FLAG_CANCEL_CURRENT) before the new views are shown, so a tap in
	 * between does nothing, as on a device; the user taps again.
	 */
	private void tapUntil(int view, java.util.function.BooleanSupplier done) throws InterruptedException {
		assertTrue(Screens.await(() -> {
			shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId).findViewById(view).performClick();
			return done.getAsBoolean();
		}));
	}

	/** The activity that the widget's view opens, tapped until it does. */
	private Intent tapToOpen(int view) throws InterruptedException {
		Intent[] opened = new Intent[1];
		tapUntil(view, () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return opened[0];
	}

	/**
	 * The quote widget's tap when the app has been left (離開): it starts the app, whose broker login
	 * (A123456789/1234) opens the widget's stock on its page, with its quote.
	 */
	@Test
	public void quoteWidgetsTapStartsTheAppOnTheStocksPageAfterTheLogin() throws Exception {
		try {
			Screens.startToBrokerLogin(); // the start flow stores the served WIDGET_URL, the replacement's
			android.app.Dialog left = Screens.dialog();
			widget(StkQuoteProvider.class, 2, "2317", null);
			awaitShown("鴻海|105.50", ViewIds.name, ViewIds.price);
			Intent tap = tapToOpen(ViewIds.body_left_layout);
			Screens.stop(); // the app left, its network ended

			Middle middle = Screens.startMelnorex(tap);
			android.app.Activity activity = middle.getActivity();
			assertTrue(Screens.shown(activity), Screens.await(() -> com.drateto.auth.AuthFlowManager.getInstance().getFlowStep() == 66001
					&& MiddleController.settings.containsItem("MENU_Code") && Screens.dialog() != left && Screens.shown(activity).contains("登入確定")));
			Screens.logIn((AlertDialog) Screens.dialog(), "1234");
			assertTrue(Screens.shown(activity), Screens.await(() -> middle.getView() instanceof ProductPage
					&& Screens.shown(activity).contains("鴻海(2317)") && Screens.panelDrawn(activity).contains("105.50")));
		} finally {
			Screens.stop();
		}
	}

	/**
	 * The launcher binds the group widget and opens its configuration: the market index and the
	 * user's lists, of which the user picks the first; the configuration starts the updater.
	 */
	private void addOnTheFirstList(Class<? extends android.appwidget.AppWidgetProvider> provider, Class<? extends StkSoundPlayConfig> type) {
		addOnTheList(provider, type, 0);
	}

	private void addOnTheList(Class<? extends android.appwidget.AppWidgetProvider> provider, Class<? extends StkSoundPlayConfig> type, int list) {
		widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(provider, LayoutRes.appwidget_layout);
		StkSoundPlayConfig config = Robolectric.buildActivity(type,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).create().visible().get();
		// The group row (after the index row and its divider) offers the user's lists.
		((ViewGroup) config.findViewById(ViewIds.setting_data_list)).getChildAt(2).performClick();
		((WidgetDataSourceDialog) ShadowDialog.getLatestDialog()).getAdapter().getView(list, null, new android.widget.FrameLayout(config)).performClick();
		config.clickOk(null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		updater = Robolectric.buildService(StkGroupUpdater.class, lastStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void soundPlayWidgetConfiguredOnTheUsersListShowsTheReplacementsQuotesAndPlays() throws Exception {
		Middle middle = Screens.startMelnorex();
		try {
			logInWithAList(middle);

			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			addOnTheFirstList(StkSoundPlayProvider.class, StkSoundPlayConfig.class);
			awaitShown("加權指數|台積電|鴻海|590.00|105.50|" + DrawableIds.img_voice_off, ViewIds.index_name, ViewIds.name01,
					ViewIds.name02, ViewIds.price01, ViewIds.price02, ViewIds.app_micro);

			// Play: the widget's button sends its command to the updater, which shows the sound on.
			int started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().size();
			tapUntil(ViewIds.app_micro, () -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().size() > started);
			updater.withIntent(lastStartedService()).startCommand(0, 2);
			awaitShown("" + DrawableIds.img_voice_on, ViewIds.app_micro);
		} finally {
			Screens.stop();
		}
	}

	/** The full group widget lists the user's second list (自選二) in its list view, a row a stock with its quote; its header opens that list. */
	@Test
	public void fullGroupWidgetListsTheStocksOfTheUsersList() throws Exception {
		Middle middle = Screens.startMelnorex();
		try {
			logInWithAList(middle, 1);
			addOnTheList(StkGroupFullProvider.class, StkGroupFullConfig.class, 1);
			StkWidgetFactory rows = (StkWidgetFactory) Robolectric.buildService(MyMTKWidgetService.class).create().get()
					.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
			assertTrue(Screens.await(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the updater's first refresh is a second on
				return rows.getCount() == 2 && "鴻海".equals(rows.stkDatas[1].getName()); // the quotes once they come
			}));
			View row = rows.getViewAt(1).apply(context, new android.widget.FrameLayout(context));
			assertEquals("鴻海", ((TextView) row.findViewById(ViewIds.name)).getText().toString());
			assertEquals("105.5", ((TextView) row.findViewById(ViewIds.price)).getText().toString()); // the list shows the price as it comes

			// The tap on its header opens the app on the list.
			ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(middle.getActivity(), tapToOpen(ViewIds.body_top_layout));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list loads 0.5 s on
			assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> middle.getView() instanceof com.drateto.finance.PagedQuoteListView
					&& Screens.shown(middle.getActivity()).contains("自選二") && Screens.shown(middle.getActivity()).contains("鴻海")));
		} finally {
			Screens.stop();
		}
	}

	@Test
	public void configurationWithoutGroupsCancels() {
		Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		StkQuoteConfig config = Robolectric.buildActivity(StkQuoteConfig.class, intent).create().get();
		assertTrue(config.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
		assertNull(WidgetHelper.getWidgetRecord(context, 7));
	}
}
