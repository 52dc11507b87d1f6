package com.melnorex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TabHost;
import android.view.View;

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
import com.drateto.finance.warrant.RiskHedgingPage;
import com.drateto.login.AppInitFlow;
import com.drateto.login.LoginController;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DratetoApplication;
import com.drateto.vote.VoteMainPage;
import com.drateto.vote.VoteQueryPage;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Each view id opened from the running start through Middle, as a menu choice does
 * (onComplete/onCompleteWithData with the menu page as caller): the page it routes to and what it
 * shows.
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
	}

	private void opens(int viewId, Class<?> page, String text) throws InterruptedException {
		opens(viewId, null, null, page, text);
	}

	/** Clicks the visible view that shows the text, as a user's tap does. */
	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(text + " not shown", !found.isEmpty());
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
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
		opens(100003, ButtonList.class, null);
		opens(100199, null, "", ButtonList.class, null);
		opens(100144, WidgetUpdateSettingView.class, messages.getMessage("WIDGET_UPDATE_SETTING_TITLE2"));
		opens(100137, OrderSetupView.class, acc.getMessage("ORDER_SETUP_SETTING"));
		opens(100136, PushMessageSettingPage.class, messages.getMessage("PUSH_MESSAGE_SETTING_TITLE"));
		opens(100304, ServerSettingsView.class, "伺服器連線設定");
		open(100014, null, null); // exit: asks first
		assertTrue(Screens.shown(activity).contains(messages.getMessage("CONFIRM_EXIST_PROGRAM")));
		Screens.dialog().dismiss();
		opens(100042, OfflineSettingView.class, null);
		opens(100064, ActionCallbackPage.class, acc.getMessage("ACTION_CALLBACK_SETTING"));
		opens(100047, ChargePlanView.class, "資費設定");
		opens(100088, ColumnSettingView.class, null);
		opens(100079, MarketDetailPage.class, "上市類股");
		opens(100048, MenuTabView.class, "國內決策");
		opens(100052, DecisionView.class, "權證搜尋");
		opens(100209, TabMenuPage.class, "全部期貨");
		opens(100067, ProductChoiceView.class, "水泥類");
	}

	@Test
	public void quotesOfAProduct() throws InterruptedException {
		middle.setTag("N_01_0_台股新聞"); // a NEWS_Code and its name, as the news menu sets them
		opens(100022, NewsView.class, "大盤早盤震盪整理");
		opens(100030, stock(), null, AnalysisPage.class, messages.getMessage("ANALYSIS_TITLE"));
		opens(100054, stock(), null, DealVolumeView.class, null);
		opens(100024, stock(), null, ProductPage.class, messages.getMessage("RT_DIAGRAM_TITLE"));
		opens(100037, stock(), null, InquiryPage.class, "台積電");
		opens(100130, stock(), null, StockReportPage.class, "2330 台積電");
		opens(100044, stock(), null, StockDetailView.class, "公司簡介");
		opens(100138, stock(), null, DiagramPage.class, null);
		opens(100305, ExchangeView.class, null);
		opens(100038, null, new String[] {"0000", "加權指數"}, StockTablePage.class, null);
		String jb = messages.getMessage("POW_JB_ANALYSIS"); // the JB_POW menu item's data
		opens(100105, null, new String[] {"POW", jb}, RealTimeDiagramPage.class, jb);
		assertTrue(!middle.isConnected()); // its data shown, no progress: not asked for again
		opens(100164, stock(), null, NewsListPage.class, null);
		opens(100084, SmartChoosePage.class, "均線多頭");
		opens(100087, WarrantCalculatorView.class, "權證試算器");
		opens(100095, RiskHedgingPage.class, messages.getMessage("RISK_HEDGING_TITLE"));
		opens(100078, InvestCalculatingView.class, null);
		opens(100097, YieldPage.class, null);
		middle.setCustomItems(new StockInfo[] {stock()}); // as the custom list page hands its stocks on
		opens(100125, CustomListEditView.class, "台積電");
		opens(100010, AddCustomerPage.class, null);
		opens(100032, null, new StockInfo[] {stock()}, CustomerGroupAddPage.class, null);
		opens(100015, PagedQuoteListView.class, "自選一");
	}

	@Test
	public void webAndInformationPages() throws InterruptedException {
		opens(100080, WebPageView2.class, null);
		middle.changeWebView(100177, "活動", "http://127.0.0.1/", null, menu); // a menu's web entry (type 14)
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(middle.getView() instanceof WebPageView2 && Screens.shown(activity).contains("活動"));
		opens(100069, null, new String[] {"http://127.0.0.1/", "公告"}, WebPageView.class, "公告");
		opens(100150, null, new String[] {"<p>內容</p>", "說明"}, WebContentView.class, "說明");
		opens(100098, null, new String[] {"資訊", "http://127.0.0.1/"}, WebInfoView.class, "資訊");
		opens(100099, ShowWebView.class, null);
		opens(100073, FundWebView.class, null);
		opens(100085, ApplyPageView.class, null);
		middle.setTag("熱門");
		opens(100065, TypeMarketPage.class, "上市");
		click(messages.getMessage("QUERY")); // the market's hot list (100066)
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the list's delayed load
		assertTrue(Screens.await(() -> Screens.shown(activity).contains("台積電")));
		assertTrue(middle.getView() instanceof PagedQuoteListView);
		opens(101001, null, new String[] {"news@Y@Y", "新聞"}, WebPage.class, "新聞");
	}

	@Test
	public void branchesAndAreas() throws InterruptedException {
		opens(100086, BranchLocatorPage.class, null);
		opens(100147, NearbyBranchPage.class, null);
		opens(100245, NearbyBranchPage2.class, null);
		middle.setExtras(new String[] {"分公司", "http://127.0.0.1/"});
		opens(100071, ZoneQuotePage.class, "分公司");
		opens(100092, ReportPage.class, "每日報告");
		opens(100093, SecAreaButton.class, "分公司地圖");
		opens(100094, BranchMapButton.class, "證券分公司");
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
		opens(100149, FoRuleView.class, null);
		opens(100157, PrecautionsPage.class, messages.getMessage("Precautions"));
		opens(100158, NoticeDetailPage.class, messages.getMessage("Precautions"));
		opens(100140, MobileAuthPage.class, messages.getMessage("MOBILE_AUTHORIZE"));
		opens(100141, MobileAuthorizePage.class, messages.getMessage("MOBILE_AUTHORIZE"));
		opens(100142, MobileVerifyPage.class, messages.getMessage("MOBILE_AUTHORIZE"));
		opens(100139, AgreementPage.class, messages.getMessage("Precautions"));
		opens(100254, FingerTouchAccountPage.class, "指紋辨識輔助登入");
	}

	@Test
	public void accountsOrdersAndServices() throws InterruptedException {
		opens(100081, MailCenterView.class, "系統維護公告");
		opens(100112, AccountManagerView.class, acc.getMessage("ACCOUNT_MANAGEMENT"));
		opens(100107, StockOrderPage.class, null);
		opens(100163, AccountsView.class, null);
		opens(100204, TransferPage.class, acc.getSecuritiesName());
		opens(100205, TransferRecordPage.class, acc.getSecuritiesName());
		opens(100074, TradeRecordPage.class, acc.getSecuritiesName());
		opens(100196, SubscriptionPrefectureView.class, null);
		opens(100198, null, new Bundle(), SubscriptionPrefectureAlert.class, "申購通知設定");
		opens(100151, AlertSettingView.class, null);
		opens(100152, AddConditionView.class, null);
		opens(100214, SmartOrderPage.class, null);
		opens(100232, VoteMainPage.class, null);
		opens(100234, VoteQueryPage.class, null);
		opens(100075, WebClubView.class, null);
		opens(100089, OftenSecurityPage.class, "服務券商(2)");
	}
}
