package com.drateto.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The pages Middle opens from a menu entry, a page's button or a list row, opened from the
 * melnorex start the way their callers open them, after the start flow has loaded the settings
 * file the quote server hands out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class WebPagesTest {
	private Middle middle;
	private final SystemMessage messages = SystemMessage.getInstance();

	@Before
	public void startTheFlow() throws Exception {
		middle = Screens.startMelnorex();
		// The start flow: server list, quote and push sockets, settings files, broker login dialog.
		middle.onComplete(100045, null);
		assertTrue(Screens.shown(middle.getActivity()), Screens.await(() -> AuthFlowManager.getInstance().getFlowStep() == 66001
				&& Screens.dialog() != null));
		Screens.dialog().dismiss();
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	private String shown() {
		return Screens.shown(middle.getActivity());
	}

	/** Clicks the visible view that shows the text, as a user's tap does. */
	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not shown in:\n" + shown(), !found.isEmpty());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The HTML or the URL the shown web views last loaded, one a line. */
	private String loaded() {
		StringBuilder out = new StringBuilder();
		loaded(middle.getActivity().getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void loaded(View view, StringBuilder out) {
		if (view instanceof WebView) {
			org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) view);
			if (web.getLastLoadDataWithBaseURL() != null)
				out.append(web.getLastLoadDataWithBaseURL().data).append('\n');
			if (web.getLastLoadedUrl() != null)
				out.append(web.getLastLoadedUrl()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			loaded(((ViewGroup) view).getChildAt(i), out);
	}

	/** Waits for the page's template, filled from the quote server's GETTD reply, to show the texts. */
	private void showsFilledTemplate(Class<?> page, String title, String... texts) throws InterruptedException {
		assertTrue(middle.getView() + "", page.isInstance(middle.getView()));
		Screens.await(() -> java.util.Arrays.stream(texts).allMatch(loaded()::contains));
		String loaded = loaded();
		for (String text : texts)
			assertTrue(text + " not in:\n" + loaded + shown(), loaded.contains(text));
		assertTrue(shown(), shown().contains(title));
	}

	private static StockInfo stock(String code, String name) {
		StockInfo stock = new StockInfo();
		stock.code = code;
		stock.name = name;
		stock.marketType = "01";
		stock.exchange = "TSE";
		return stock;
	}

	@Test
	public void templatePagesOpenedFromMenusShowTheirData() throws InterruptedException {
		// The decision menu (100048): an entry opens 100049 with its template, data set and name.
		middle.onComplete(100048, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		click("法人買賣");
		showsFilledTemplate(WebPageView3.class, "法人買賣", "外資買賣超", "+120.5億");
		// The market detail tabs (100079): a category opens 100020, not a futures product.
		middle.onComplete(100079, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		click("水泥類");
		showsFilledTemplate(WebPageView4.class, "水泥類", "類股漲跌", "+0.85％", "<style>");
		// The stock picker (100084): a picked stock opens 100156 with the stock as its data set.
		middle.onComplete(100084, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ListView stocks = (android.widget.ListView) middle.getActivity()
				.findViewById(com.drateto.resources.ViewIds.androidcht_ui_smart_choose_stock_item_listview);
		stocks.performItemClick(stocks.getAdapter().getView(0, null, stocks), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		showsFilledTemplate(WebPageView3.class, "台積電", "台積電 2330", "<td>590</td>");
	}

	@Test
	public void aStocksPopupMenuOpensItsDiagnosisAndAnalysisPages() throws InterruptedException {
		// The stock's own popup menu (2317_TOP_POPUP_MENU): a SIDEC entry opens 100050, 100096
		// opens the analysis of 100096_CODE, each for the stock.
		String[][] entries = {{"個股診斷", "站上月線"}, {"財務分析", "<td>10.2</td>"}};
		java.util.List<String> names = java.util.Arrays.asList((String[]) MiddleController.settings.getItem("2317_TOP_POPUP_MENU_Name"));
		for (String[] entry : entries) {
			middle.onCompleteWithData(100024, stock("2317", "鴻海"), null, middle.getView());
			Screens.awaitLoaded(middle);
			((com.drateto.finance.phone.core.view.BaseScreenView) middle.getView()).getHeaderTitle().performClick(); // the header title opens the menu
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf((android.app.AlertDialog) Screens.dialog()).clickOnItem(names.indexOf(entry[0]));
			shadowOf(Looper.getMainLooper()).idle();
			showsFilledTemplate(WebPageView3.class, entry[0], "鴻海 2317", entry[1]);
		}
	}

	@Test
	public void aMailOpensWithItsContentAndItsInAppLinkOpensTheLinkedPage() throws InterruptedException {
		// The mail center (100081): a mail's row fetches its content (GETMAILDC) into 100099.
		middle.onComplete(100081, middle.getView());
		assertTrue(shown(), Screens.await(() -> shown().contains("系統維護公告")));
		ArrayList<View> rows = new ArrayList<>();
		middle.getActivity().getWindow().getDecorView().findViewsWithText(rows, "系統維護公告", View.FIND_VIEWS_WITH_TEXT);
		android.widget.ListView list = ((MailCenterView) middle.getView()).listView;
		int position = list.getPositionForView(rows.get(0));
		list.performItemClick(rows.get(0), position, list.getItemIdAtPosition(position));
		assertTrue(loaded(), Screens.await(() -> middle.getView() instanceof ShowWebView && loaded().contains("進行維護")));
		assertTrue(shown(), shown().contains("訊息內容"));
		// Its $URL(Y,...) link to a page that is not http opens in the app (100148).
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(loaded());
		assertTrue(loaded(), link.find());
		WebView mail = ((ShowWebView) middle.getView()).overlayWebView;
		mail = (WebView) ((ViewGroup) mail.getParent()).getChildAt(0);
		assertTrue(shadowOf(mail).getWebViewClient().shouldOverrideUrlLoading(mail, link.group(1)));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(middle.getView() + "", middle.getView() instanceof WebContentView);
		assertTrue(loaded(), loaded().contains("apply.htm"));
	}

	@Test
	public void systemInformationEntriesOpenTheirTextPages() throws Exception {
		// MENU_I13 opens the system information list (100013); each entry opens its text page.
		String[][] entries = {{"專利資訊", "PATENTS_TITLE", "發明第 I000001 號"}, {"版本資訊", "SYSTEM_VERSION_TITLE", null},
				{"離線推播說明", "OFFLINE_PUSH_DESCRIPTION_TITLE", messages.getMessage("OFFLINE_PUSH_ITEM1")},
				{"聲明事項", null, com.drateto.securities.object.ACCInfo.getInstance().getMessage("DECLARATION")}};
		for (String[] entry : entries) {
			middle.onComplete(100013, middle.getView());
			shadowOf(Looper.getMainLooper()).idle();
			click(entry[0]);
			assertTrue(entry[0] + ": " + middle.getView(), middle.getView() instanceof SystemInfoView);
			String title = entry[1] == null ? com.drateto.securities.object.ACCInfo.getInstance().getMessage("DECLARATION_TITLE")
					: messages.getMessage(entry[1]);
			assertTrue(shown(), shown().contains(title) && (entry[2] == null || shown().contains(entry[2])) && !shown().contains("null"));
			if (entry[2] == null) // the version page: the app's version after its label
				assertTrue(shown(), shown().contains(messages.getMessage("SYSTEM_VERSION_ITEM3") + versionName()));
		}
		// The phone status is an entry of the settings list (MENU_I12, 100011).
		middle.onComplete(100011, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		click("手機狀態");
		assertTrue(shown(), middle.getView() instanceof SystemInfoView && shown().contains(messages.getMessage("PHONE_STATUS_TITLE"))
				&& !shown().substring(0, shown().indexOf(messages.getMessage("PHONE_STATUS_ITEM19"))).contains("null"));
		assertTrue(shown(), shown().contains(messages.getMessage("PHONE_STATUS_ITEM1") + android.os.Build.MODEL));
	}

	/**
	 * The page the replacement's HTTP server gives for the URL the shown web view loaded (or posts
	 * to, a WebPageView2's, which the host's web view doesn't record).
	 */
	private String servedPage() throws Exception {
		java.util.regex.Matcher url = java.util.regex.Pattern.compile("http://\\S+").matcher(middle.getView() instanceof WebPageView2
				? org.robolectric.util.ReflectionHelpers.getField(middle.getView(), "url") : loaded());
		assertTrue(loaded() + shown(), url.find());
		java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url.group()).openConnection();
		assertTrue(url.group() + ": " + http.getResponseCode(), http.getResponseCode() == 200);
		return new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	@Test
	public void webEntriesOfTheSettingsOpenTheirServedPages() throws Exception {
		// 活動專區 (MENU_I38: SEC_AREA's type-14 entry) and 公告網頁 (MENU_IWEB1) from the menu.
		String[][] entries = {{"MENU_I38", "活動專區"}, {"MENU_IWEB1", "公告網頁"}};
		for (String[] entry : entries) {
			new MenuActionHandler().dispatchMenu(middle, entry[0], entry[1], middle.getView());
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(servedPage(), servedPage().contains(entry[1]));
		}
		// 股市夥伴's link (100200 → DOG_LINK1) and 線上申請's 線上開戶 (100255).
		new MenuActionHandler().dispatchMenu(middle, "MENU_STOCK_DOG", "股市夥伴", middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		((android.app.AlertDialog) Screens.dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click("夥伴網站");
		click("夥伴一");
		assertTrue(servedPage(), servedPage().contains("夥伴一"));
		middle.onComplete(100255, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
		click("線上開戶");
		assertTrue(servedPage(), servedPage().contains("線上開戶"));
	}

	private String versionName() throws Exception {
		return middle.getActivity().getPackageManager().getPackageInfo(middle.getActivity().getPackageName(), 0).versionName;
	}
}
