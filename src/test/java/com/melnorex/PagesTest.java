package com.melnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TabHost;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.GridView;
import android.widget.TextView;

import com.drateto.account.AccountsView;
import com.drateto.account.OftenSecurityPage;
import com.drateto.account.StockOrderPage;
import com.drateto.account.manager.AccountManagerView;
import com.drateto.account.transfer.TransferPage;
import com.drateto.account.transfer.TransferRecordPage;
import com.drateto.finance.*;
import com.drateto.finance.alert.AddConditionView;
import com.drateto.finance.analysis.AnalysisPage;
import com.drateto.finance.analysis.DiagramPage;
import com.drateto.finance.diagram.ProductPage;
import com.drateto.finance.diagram.RealTimeDiagramPage;
import com.drateto.finance.fund.FundWebView;
import com.drateto.finance.invest.InvestCalculatingView;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.inquiry.InquiryPage;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.secarea.BranchListView;
import com.drateto.finance.secarea.BranchMapButton;
import com.drateto.finance.secarea.BranchPage;
import com.drateto.finance.secarea.ReportPage;
import com.drateto.finance.secarea.SecAreaButton;
import com.drateto.finance.SubscriptionPrefecture.SubscriptionPrefectureAlert;
import com.drateto.finance.SubscriptionPrefecture.SubscriptionPrefectureView;
import com.drateto.finance.smart.SmartChoosePage;
import com.drateto.finance.smart.SmartOrderPage;
import com.drateto.login.AppInitFlow;
import com.drateto.login.LoginController;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DratetoApplication;
import com.drateto.vote.VoteMainPage;
import com.drateto.vote.VoteQueryPage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The pages reached from the melnorex start (on the quote-server login) through the menus of the
 * settings it loads: the main menu's entries and the lists they open. The pages of a product (opened
 * by its page's popup menu with the product), of the start-up and login flows and of the accounts
 * are opened through Middle with their caller's data, as their callers do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class, shadows = {PagesTest.FrameworkTabHost.class, PagesTest.FrameworkTabSpec.class})
public class PagesTest {
	/** The framework's TabHost and TabSpec (Robolectric's look the tab widget up in the window, before a page adds it). */
	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	private MyDrateto activity;
	private Middle middle;
	private PageView menu;
	private final SystemMessage messages = SystemMessage.getInstance();
	private final ACCInfo acc = ACCInfo.getInstance();

	@Before
	public void startAtTheMenu() throws Exception {
		ConnectionManager2.reset(); // other tests' sockets, logged-in user and trading state
		UserGroup.clearInstance();
		TPParameters.clearInstance();
		middle = Screens.startMelnorex();
		activity = (MyDrateto) middle.getActivity();
		// The start-up flow, as the program runs it: the server list, the quote and push sockets, the
		// settings files the quote server hands out and the login on the quote server.
		assertTrue(Screens.shown(activity), Screens.startQuoteLogin(middle));
		menu = open(100002, null, null);
	}

	@After
	public void stopServers() throws InterruptedException {
		Screens.stop();
	}

	private PageView open(int viewId, StockInfo info, Object data) {
		Screens.awaitLoaded(middle);
		middle.onCompleteWithData(viewId, info, data, menu);
		shadowOf(Looper.getMainLooper()).idle();
		return middle.getView();
	}

	/**
	 * Opens the id; the page must be of the given class and show the text (when one is given)
	 * once its data have come.
	 */
	private void opens(int viewId, StockInfo info, Object data, Class<?> page, String text)
			throws InterruptedException {
		PageView view = open(viewId, info, data);
		assertTrue(viewId + " opened " + view, page.isInstance(view));
		Screens.await(() -> text == null || Screens.shown(activity).contains(text));
		String shown = Screens.shown(activity);
		assertTrue(viewId + " shows " + text + ", not:\n" + shown, text == null || shown.contains(text));
		assertEquals(viewId + " shows names", "", echoes(activity.getWindow().getDecorView()));
	}

	private void opens(int viewId, Class<?> page, String text) throws InterruptedException {
		opens(viewId, null, null, page, text);
	}

	/** Clicks the visible view that shows the text, as a user's tap does. */
	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !(v instanceof TextView) || !((TextView) v).getText().toString().trim().equals(text));
		assertTrue(text + " not shown:\n" + Screens.shown(activity), !found.isEmpty());
		found.get(found.size() - 1).performClick(); // the button, below a header of the same name
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The main menu (the bottom bar's menu button, 100002) and a tap on its entry with the name. */
	private void choose(String name) {
		Screens.awaitLoaded(middle);
		middle.onComplete(100002, null);
		shadowOf(Looper.getMainLooper()).idle();
		int entry = Arrays.asList((String[]) MiddleController.settings.getItem("MENU_Name")).indexOf(name);
		assertTrue(name + " not in the menu", entry >= 0);
		GridView grid = (GridView) find(activity.getWindow().getDecorView(), GridView.class);
		grid.performItemClick(grid.getAdapter().getView(entry, null, grid), entry, entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The menu entry, then the rows with the names in the lists it opens, one after the other. */
	private void choose(String name, String... rows) {
		choose(name);
		for (String row : rows)
			click(row);
	}

	/** The page on the screen must be of the class and show the text (when one is given) once its data have come. */
	private void shows(Class<?> page, String text) throws InterruptedException {
		Screens.await(() -> text == null || Screens.shown(activity).contains(text));
		assertTrue("opened " + middle.getView(), page.isInstance(middle.getView()));
		String shown = Screens.shown(activity);
		assertTrue(text + " not shown:\n" + shown, text == null || shown.contains(text));
		assertEquals(middle.getView() + " shows names", "", echoes(activity.getWindow().getDecorView()));
	}

	/**
	 * The page's web view asks the replacement's HTTP server for a page that shows the text: the
	 * form a web club view posts to its home page (WebClubUrl), or the URL a plain one loads.
	 */
	private void servesItsPage(String text) throws java.io.IOException {
		android.webkit.WebView web = (android.webkit.WebView) find(activity.getWindow().getDecorView(), android.webkit.WebView.class);
		boolean posts = web instanceof com.drateto.securities.widget.DratetoWebViewExt;
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(posts
				? ((com.drateto.securities.widget.DratetoWebViewExt) web).getHomePage() : shadowOf(web).getLastLoadedUrl()).openConnection();
		if (posts) {
			c.setDoOutput(true);
			c.getOutputStream().write(((com.drateto.securities.widget.DratetoWebViewExt) web).getHttpPostData().getBytes(StandardCharsets.UTF_8));
		}
		String page = c.getResponseCode() == 200 ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : c.getURL() + " " + c.getResponseCode();
		assertTrue(page, page.contains(text));
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The texts under the view that don't read on what is drawn behind them: the nearest opaque
	 * colour of the view or its parents, else the theme's background colour. A contrast under 2:1
	 * (white on near-white is 1.1) doesn't read. Views that draw their own box (buttons, fields,
	 * a spinner's choice) are left out.
	 */
	public static String unreadable(View view) {
		String out = "";
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
				&& (view.getBackground() == null || view.getBackground() instanceof ColorDrawable) && !(view.getParent() instanceof AbsSpinner)) {
			int text = ((TextView) view).getCurrentTextColor(), behind = 0;
			for (View at = view; at != null && behind == 0; at = at.getParent() instanceof View ? (View) at.getParent() : null)
				if (at.getBackground() instanceof ColorDrawable && ((ColorDrawable) at.getBackground()).getAlpha() >= 0x80)
					behind = ((ColorDrawable) at.getBackground()).getColor();
			if (behind == 0) {
				TypedValue theme = new TypedValue();
				view.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, theme, true);
				behind = theme.data;
			}
			double contrast = (Math.max(luminance(text), luminance(behind)) + 0.05) / (Math.min(luminance(text), luminance(behind)) + 0.05);
			if (contrast < 2)
				out += String.format("%s: %08x on %08x%n", ((TextView) view).getText(), text, behind);
		}
		for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			out += unreadable(((ViewGroup) view).getChildAt(i));
		return out;
	}

	/**
	 * The texts under the view that show a resource's name instead of a word: a view or string id
	 * ("check_box", "back") or a string's name written out ("Vote all choice").
	 */
	public static String echoes(View view) {
		String out = "", text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
		if (view.getVisibility() == View.VISIBLE && text.matches("[A-Za-z][A-Za-z0-9_ ]*"))
			for (Class<?> names : new Class<?>[] {com.drateto.resources.ViewIds.class, com.drateto.resources.StringResources.class})
				for (java.lang.reflect.Field name : names.getFields())
					if (name.getName().equals(text) || names == com.drateto.resources.StringResources.class && name.getName().equalsIgnoreCase(text.replace(' ', '_')))
						out += text + "\n";
		for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			out += echoes(((ViewGroup) view).getChildAt(i));
		return out;
	}

	/**
	 * The lines of a message file (key|>text) whose text restates a key instead of a word: it names
	 * a key of the file, or holds a word of five letters or more of its own key ("新 FRIVE" for NEW_FRIVE).
	 */
	public static String echoes(String file) {
		java.util.List<String> lines = new java.io.BufferedReader(new java.io.InputStreamReader(PagesTest.class.getResourceAsStream(file), StandardCharsets.UTF_8))
				.lines().filter(line -> line.contains("|>") && !line.startsWith("#")).collect(java.util.stream.Collectors.toList());
		java.util.Set<String> keys = new java.util.HashSet<>();
		lines.forEach(line -> keys.add(line.substring(0, line.indexOf("|>"))));
		String out = "";
		for (String line : lines)
			for (String word : line.substring(line.indexOf("|>") + 2).split("[^A-Za-z0-9_]+"))
				if (keys.contains(word) || word.length() >= 5 && Arrays.asList(line.substring(0, line.indexOf("|>")).split("_")).contains(word))
					out += line + "\n";
		return out;
	}

	/** A colour's relative luminance (sRGB). */
	private static double luminance(int color) {
		double sum = 0;
		for (int shift : new int[] {16, 8, 0}) {
			double c = (color >> shift & 255) / 255.0;
			sum += (shift == 16 ? 0.2126 : shift == 8 ? 0.7152 : 0.0722) * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return sum;
	}

	private static StockInfo stock() {
		StockInfo stock = new StockInfo();
		stock.code = "2330";
		stock.name = "台積電";
		stock.marketType = "01";
		stock.exchange = "TSE";
		return stock;
	}

	@Test
	public void menusAndSettings() throws InterruptedException {
		choose("大盤指數");
		shows(ButtonList.class, "大盤多空");
		choose("股市夥伴");
		((android.app.AlertDialog) Screens.dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shows(ButtonList.class, "夥伴網站");
		choose("系統設定", "小工具更新設定");
		shows(WidgetUpdateSettingView.class, messages.getMessage("WIDGET_UPDATE_SETTING_TITLE2"));
		choose("系統設定", "推播設定");
		shows(PushMessageSettingPage.class, "系統通知");
		choose("系統設定", "螢幕設定");
		shows(OfflineSettingView.class, null);
		choose("系統設定", "回撥設定");
		shows(ActionCallbackPage.class, acc.getMessage("ACTION_CALLBACK_SETTING"));
		choose("系統設定", "資費設定");
		shows(ChargePlanView.class, "資費設定");
		choose("系統設定", "報價欄位設定");
		shows(ColumnSettingView.class, null);
		choose("系統設定", "行動電話驗證");
		shows(MobileAuthorizePage.class, messages.getMessage("MOBILE_AUTHORIZE"));
		choose("系統設定", "離線推播設定");
		shows(OfflineSettingView.class, null);
		choose("系統設定", "手機狀態");
		shows(SystemInfoView.class, null);
		choose("系統設定", "系統資訊");
		shows(ButtonList.class, "聲明事項");
		choose("離開"); // asks first
		assertTrue(Screens.shown(activity).contains(messages.getMessage("CONFIRM_EXIST_PROGRAM")));
		Screens.dialog().dismiss();
		choose("類股行情");
		shows(MarketDetailPage.class, "上市類股");
		choose("決策資訊");
		shows(MenuTabView.class, "國內決策");
		choose("權證專區");
		shows(StockOptionV2.class, "權證篩選");
		choose("期貨報價");
		shows(TabMenuPage.class, "全部期貨");
		choose("類股報價");
		shows(ProductChoiceView.class, "水泥類");
	}

	@Test
	public void quotesOfAProduct() throws InterruptedException {
		choose("財經新聞", "頭條");
		shows(NewsView.class, "頭條");
		assertEquals("", unreadable(activity.getWindow().getDecorView())); // its title on the window
		// The product pages, opened with the product as its page's popup menu (TOP_POPUP_MENU) opens them.
		opens(100030, stock(), null, AnalysisPage.class, messages.getMessage("ANALYSIS_TITLE"));
		opens(100054, stock(), null, DealVolumeView.class, null);
		opens(100024, stock(), null, ProductPage.class, messages.getMessage("RT_DIAGRAM_TITLE"));
		opens(100037, stock(), null, InquiryPage.class, "台積電");
		opens(100130, stock(), null, StockReportPage.class, "2330 台積電");
		opens(100044, com.drateto.finance.alert.StockAlertPage.class, "簡訊提示");
		opens(100138, stock(), null, DiagramPage.class, null);
		opens(100305, ExchangeView.class, null);
		opens(100038, null, new String[] {"0000", "加權指數"}, StockTablePage.class, null);
		assertTrue(Screens.await(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(middle.getView(), "refreshing"))); // its table set up (MSG_SETUP, posted once its rows came): set up later, it empties the next page
		String jb = messages.getMessage("POW_JB_ANALYSIS"); // the title of the index list's JB_POW entry
		choose("大盤指數", "大盤多空");
		shows(RealTimeDiagramPage.class, jb);
		assertTrue(!middle.isConnected()); // its data shown, no progress: not asked for again
		opens(100164, stock(), null, NewsListPage.class, null);
		choose("智慧選股");
		shows(SmartChoosePage.class, "均線多頭");
		assertEquals("", unreadable(activity.getWindow().getDecorView())); // its black stock rows on their white lists
		choose("理財工具", "投資試算");
		shows(InvestCalculatingView.class, null);
		choose("智慧報");
		shows(YieldPage.class, "智慧報");
		middle.setCustomItems(new StockInfo[] {stock()}); // as the custom list page hands its stocks on
		opens(100125, CustomListEditView.class, "台積電");
		assertEquals("", unreadable(activity.getWindow().getDecorView()));
		// A stock's row lies as the header's columns, left to right: 刪除, 商品, 語音, 警示, 移動 (the list's drag handle).
		View row = (View) activity.findViewById(com.drateto.resources.ViewIds.check_box).getParent();
		int[] cells = {com.drateto.resources.ViewIds.check_box, com.drateto.resources.ViewIds.text, com.drateto.resources.ViewIds.finance_list_edit_horn_icon,
				com.drateto.resources.ViewIds.finance_list_edit_alert_text, android.R.id.icon};
		for (int i = 1; i < cells.length; i++) {
			View left = row.findViewById(cells[i - 1]), right = row.findViewById(cells[i]);
			assertTrue(i + " beside " + (i + 1), left.getRight() <= right.getLeft() && left.getTop() < right.getBottom() && right.getTop() < left.getBottom());
		}
		opens(100010, AddCustomerPage.class, null);
		opens(100032, null, new StockInfo[] {stock()}, CustomerGroupAddPage.class, null);
		choose("自選股");
		shows(PagedQuoteListView.class, "自選一");
		// The product panels draw their labels (振幅, 未平倉, ...) from the message files: words, not their keys.
		for (String file : new String[] {"/com/drateto/finance/phone/core/object/message.property", "/com/drateto/securities/object/acc_message.property", "/com/drateto/finance/chart/message.property"})
			assertEquals(file, "", echoes(file));
	}

	@Test
	public void webAndInformationPages() throws Exception {
		choose("基金資訊");
		shows(WebPageView2.class, "基金資訊");
		choose("活動專區"); // the area's web entry (type 14)
		shows(WebPageView2.class, "活動專區");
		choose("公告網頁");
		shows(WebPageView.class, "公告網頁");
		opens(100150, null, new String[] {"<p>內容</p>", "說明"}, WebContentView.class, "說明");
		opens(100098, MailCenterView.class, "系統維護公告");
		opens(100099, ShowWebView.class, null);
		choose("理財工具", "基金試算");
		shows(FundWebView.class, null);
		servesItsPage("基金淨值");
		opens(100085, ApplyPageView.class, null);
		choose("市場報價", "熱門排行");
		shows(TypeMarketPage.class, "上市");
		click(messages.getMessage("QUERY")); // the market's hot list (100066)
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the list's delayed load
		assertTrue(Screens.await(() -> Screens.shown(activity).contains("台積電")));
		assertTrue(middle.getView() instanceof PagedQuoteListView);
		choose("新聞頻道");
		shows(WebPage.class, "新聞頻道");
	}

	@Test
	public void branchesAndAreas() throws InterruptedException {
		opens(100086, BranchLocatorPage.class, null);
		opens(100147, NearbyBranchPage.class, null);
		middle.setExtras(new String[] {"分公司", "http://127.0.0.1/"});
		opens(100071, ZoneQuotePage.class, "分公司");
		choose("區域報告");
		shows(ReportPage.class, "每日報告");
		assertEquals("", unreadable(activity.getWindow().getDecorView())); // its black rows on their white list
		choose("分公司地圖");
		shows(SecAreaButton.class, "附近據點");
		click("分公司地圖");
		shows(BranchMapButton.class, "證券分公司");
		click("證券分公司"); // its branches, from the branch-map file the settings name (Sec_Map_Code)
		shows(BranchMapButton.class, "台中分公司");
		Screens.giveBranchServiceUrls();
		opens(100243, BranchPage.class, acc.getMessage("SEC_BRANCHES"));
		click(acc.getMessage("SEC_BRANCHES")); // opens 100244 with the branches the HTTP server listed
		assertTrue(middle.getView() instanceof com.drateto.finance.secarea.BranchListPage);
		assertTrue(Screens.shown(activity).contains("台中分公司"));
		opens(100252, null, "", BranchListView.class, null); // last: its list stays on the screen
	}

	@Test
	public void startAuthorisationAndLoginPages() throws InterruptedException {
		opens(100045, LoginController.class, null);
		opens(100170, AppInitFlow.class, null);
		opens(100157, PrecautionsPage.class, messages.getMessage("Precautions"));
		opens(100158, NoticeDetailPage.class, messages.getMessage("Precautions"));
		opens(100140, MobileAuthPage.class, "取得認證碼"); // its buttons say what they do
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("重新輸入號碼"));
		opens(100141, MobileAuthorizePage.class, messages.getMessage("MOBILE_AUTHORIZE"));
		opens(100142, MobileVerifyPage.class, messages.getMessage("MOBILE_AUTHORIZE"));
		opens(100139, AgreementPage.class, messages.getMessage("Precautions"));
		opens(100254, FingerTouchAccountPage.class, "指紋辨識輔助登入");
	}

	@Test
	public void accountsOrdersAndServices() throws Exception {
		opens(100081, MailCenterView.class, "系統維護公告");
		choose("帳號管理");
		shows(AccountManagerView.class, acc.getMessage("ACCOUNT_MANAGEMENT"));
		opens(100107, StockOrderPage.class, null);
		opens(100163, AccountsView.class, null);
		opens(100204, TransferPage.class, acc.getSecuritiesName());
		opens(100205, TransferRecordPage.class, acc.getSecuritiesName());
		opens(100074, TradeRecordPage.class, acc.getSecuritiesName());
		choose("申購專區");
		shows(SubscriptionPrefectureView.class, "環球晶");
		opens(100198, null, new Bundle(), SubscriptionPrefectureAlert.class, "申購通知設定");
		choose("警示設定");
		shows(AlertSettingView.class, null);
		opens(100152, AddConditionView.class, null);
		choose("智慧下單");
		shows(SmartOrderPage.class, null);
		servesItsPage("觸價");
		opens(100232, VoteMainPage.class, null);
		opens(100234, VoteQueryPage.class, null);
		choose("券商專區");
		shows(WebClubView.class, null);
		servesItsPage("最新公告");
		assertEquals("券商專區", ((WebClubView) middle.getView()).getHeaderTitle().getText().toString());
		opens(100089, OftenSecurityPage.class, "服務券商(2)");
	}

	/** 權證專區's pages read as they mean: 權證篩選 with nothing chosen says so, 權證試算 labels its fields. */
	@Test
	public void warrantPagesRead() throws InterruptedException {
		choose("權證專區");
		android.widget.ListView menu = (android.widget.ListView) find(activity.getWindow().getDecorView(), android.widget.ListView.class);
		menu.performItemClick(null, 2, 2); // 權證篩選
		shadowOf(Looper.getMainLooper()).idle();
		click("查詢");
		assertEquals("", echoes(Screens.dialog().getWindow().getDecorView()));
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("請至少選擇一項篩選條件"));
		Screens.dialog().dismiss();
		choose("權證專區");
		menu = (android.widget.ListView) find(activity.getWindow().getDecorView(), android.widget.ListView.class);
		menu.performItemClick(null, 4, 4); // 權證試算
		shadowOf(Looper.getMainLooper()).idle();
		shows(WarrantCalculatorView.class, "權證價格");
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("無風險利率") && Screens.shown(activity).contains("試算"));
		assertEquals("", unreadable(activity.getWindow().getDecorView()));
	}

	/** 線上申請's nearby entry (type 3) loads the served branch file and, on the location prompt's OK, lists the branches nearest first (100147). */
	@Test
	public void nearbyBranchesFromTheBranchFile() throws InterruptedException {
		android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		here.setLatitude(24.1480);
		here.setLongitude(120.6720);
		android.location.LocationManager lm = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
		choose("線上申請", "附近據點");
		((android.app.AlertDialog) Screens.dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shows(NearbyBranchPage.class, "台中分公司");
		assertEquals("", unreadable(activity.getWindow().getDecorView())); // the title and rows
	}

	/**
	 * 線上申請's 服務據點 (type 1) loads the served branch file and, the settings naming no service URL,
	 * opens the branch list (100062); a branch's call choice offers its number, and back at the city
	 * level the first city lists its branches, the second its areas and an area its branches.
	 */
	@Test
	public void branchListFromTheBranchFile() throws InterruptedException {
		choose("線上申請", "服務據點");
		shows(BranchListPage.class, "台中分公司");
		android.widget.ListView list = (android.widget.ListView) find(activity.getWindow().getDecorView(), android.widget.ListView.class);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		android.widget.ListView choices = ((android.app.AlertDialog) Screens.dialog()).getListView();
		choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0); // 撥打電話
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("0423456789"));
		click(messages.getMessage("BACK")); // the city level, from the file's first line
		click("台北分公司");
		shows(BranchListPage.class, "南港分公司");
		click(messages.getMessage("BACK")); // the second city lists the areas its label's file names
		click("台中分公司");
		click("北屯區");
		shows(BranchListPage.class, "北屯分公司");
		click(messages.getMessage("BACK"));
		click(messages.getMessage("BACK"));
		click("台北分公司");
		list = (android.widget.ListView) find(activity.getWindow().getDecorView(), android.widget.ListView.class);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		choices = ((android.app.AlertDialog) Screens.dialog()).getListView();
		choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1); // 看地圖
		((android.app.AlertDialog) Screens.dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String map = shadowOf((android.webkit.WebView) find(activity.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
		assertTrue(map, map.contains("lat=25.0478&lon=121.5170")); // 台北分公司's latitude, then its longitude
	}
}
