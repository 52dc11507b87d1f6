package com.drateto.finance;

import static com.melnorex.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.finance.SubscriptionPrefecture.SubscriptionDetailPage;
import com.drateto.finance.analysis.TechChartView;
import com.drateto.finance.chart.indicator2.SarIndicator;
import com.drateto.finance.diagram.MinuteDiagramView;
import com.drateto.finance.diagram.PriceVolumeChart;
import com.drateto.finance.diagram.ProductPage;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The product, news, chart, warrant and subscription pages, each opened from the melnorex start
 * as its caller in the program opens it, on the data the replacement servers compute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ProductPagesTest {
	private Middle middle;
	private Activity activity;

	@Before
	public void startAtTheMenu() throws Exception {
		middle = Screens.startMelnorex();
		activity = middle.getActivity();
		// The start-up flow (server list, quote and push sockets, settings files) and the quote-server login.
		assertTrue(Screens.startQuoteLogin(middle));
	}

	@After
	public void stop() throws InterruptedException {
		Screens.stop();
	}

	private PageView open(int viewId, StockInfo info, Object data, PageView caller) {
		Screens.awaitLoaded(middle);
		middle.onCompleteWithData(viewId, info, data, caller);
		shadowOf(Looper.getMainLooper()).idle();
		return middle.getView();
	}

	/** The menu page's choice of a menu key (MenuPage hands its keys to MenuActionHandler). */
	private void choose(String menuKey) {
		Screens.awaitLoaded(middle);
		new MenuActionHandler().dispatchMenu(middle, menuKey, menuKey, middle.getView());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean shows(String text) throws InterruptedException {
		return Screens.await(() -> Screens.shown(activity).contains(text));
	}

	/** Clicks the visible view that shows just the text, as a user's tap does. */
	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
		assertTrue(text + " not shown:\n" + Screens.shown(activity), !found.isEmpty());
		tap(found.get(0));
	}

	/** Taps the view, or the row around it that takes the tap. */
	private static void tap(View view) {
		while (!view.isClickable() && view.getParent() instanceof View)
			view = (View) view.getParent();
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the item of the stock's popup menu (400011 on a stock page), as a tap on it does. */
	private void pickFromPopup(PageView page, String item) {
		Screens.awaitLoaded(middle);
		page.handleTouch(400011, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = ((AlertDialog) Screens.dialog()).getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View row = items.getAdapter().getView(i, null, items);
			if (item.equals(((TextView) row).getText().toString())) {
				items.performItemClick(row, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(item + " not in the popup menu");
	}

	/** Runs the main looper's clock on (a list loads after a delay) until the text shows. */
	private boolean showsLater(String text) throws InterruptedException {
		return Screens.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return Screens.shown(activity).contains(text);
		});
	}

	/** The listed stocks' quotes (MENU_I2 → 上市), as the category menu opens them. */
	private PageView listedStocks() throws InterruptedException {
		choose("MENU_I2");
		click(SystemMessage.getInstance().getMessage("TW_MARKET"));
		click("上市");
		assertTrue(Screens.shown(activity), showsLater("590.00"));
		return middle.getView();
	}

	/** Taps the row of the chart's open picker (LayerSelectPopup) that shows the text. */
	private void pickLayer(String text) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rows = popup.getContentView().findViewById(ViewIds.lst_layer_list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (text.equals(((TextView) row.findViewById(ViewIds.txt_name)).getText().toString())) {
				row.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(!popup.isShowing());
				return;
			}
		}
		throw new AssertionError(text + " not in the picker");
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
	public void newsOfAStockAndOfTheSystemInformationList() throws InterruptedException {
		// A stock's news (100023) from the popup menu of its page: the stock's own news.
		PageView detail = open(100024, stock(), null, null);
		pickFromPopup(detail, "個股新聞");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof NewsView);
		assertTrue(Screens.shown(activity), shows("台積電法說會將於下週舉行"));
		assertTrue(!Screens.shown(activity).contains("大盤早盤震盪整理"));

		// A news entry of the system information list (100013 → 100068): that type's news.
		open(100013, null, null, null);
		click("系統公告");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof NewsView);
		assertTrue(Screens.shown(activity), shows("盤後定價交易時段說明"));
	}

	@Test
	public void quotePanelOfAProductDrawsEveryField() throws InterruptedException {
		StockInfo stock = stock();
		stock.code = "2454";
		stock.name = "聯發科";
		open(100024, stock, null, null);
		// Past 單量 (its colour from the last trade's side): 總量, the bid and ask, the high and low (replacement/market.txt).
		assertTrue(Screens.panelDrawn(activity), Screens.await(() -> Screens.panelDrawn(activity).contains("4120")));
		String drawn = Screens.panelDrawn(activity);
		assertTrue(drawn, drawn.contains("899.00") && drawn.contains("901.00") && drawn.contains("905.00") && drawn.contains("888.00"));
		// 外盤 (總量 less 內盤) and the amplitude ((905 − 888) / 890).
		assertTrue(drawn, drawn.contains("外盤\n4120") && drawn.contains("1.91%"));
	}

	@Test
	public void aTouchOnTheStockChartTurnsThePageToLandscape() throws InterruptedException {
		PageView detail = open(100024, stock(), null, null);
		assertTrue(Screens.shown(activity), Screens.await(() -> find(activity.getWindow().getDecorView(), PriceVolumeChart.class) != null));
		// The chart drawn, a touch on it asks for landscape (ProductPage.onTouched).
		PriceVolumeChart chart = find(activity.getWindow().getDecorView(), PriceVolumeChart.class);
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, chart.getHeight() / 3f, 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// The device turns as asked.
		RuntimeEnvironment.setQualifiers("+land");
		ActivityController<?> device = ReflectionHelpers.getField(shadowOf(activity), "controller");
		device.configurationChange();
		shadowOf(Looper.getMainLooper()).idle();
		// The same page in its landscape form: the stock's name over the chart, no title bar, quote panel or bottom menu.
		assertTrue(String.valueOf(middle.getView()), middle.getView() == detail && middle.getActivity() == activity);
		String shown = Screens.shown(activity);
		assertTrue(shown, shown.contains("台積電(2330)") && !shown.contains(SystemMessage.getInstance().getMessage("RT_DIAGRAM_TITLE")));
		assertTrue(find(activity.getWindow().getDecorView(), PriceVolumeChart.class) != null
				&& find(activity.getWindow().getDecorView(), com.drateto.view.ProductItemView.class) == null);
	}

	@Test
	public void technicalChartOfAStock() throws InterruptedException {
		PageView detail = open(100024, stock(), null, null);
		pickFromPopup(detail, "技術分析");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof TechChartView);
		assertTrue(Screens.shown(activity), shows("台積電"));
		// The daily bars come: the sub chart's indicator has its values.
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).matches("(?s).*\n5T:[0-9.]*[1-9].*")));
		// MA5 of the closes 580, 576, 583, 585 (replacement/history.txt) and today's 590; MA20 of the last nineteen and today's.
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("MA5:582.80") && Screens.shown(activity).contains("MA20:582.45"));
		// The period picker's week row and the main indicator picker's SAR switch the chart.
		activity.findViewById(ViewIds.btn_frequency).performClick();
		pickLayer(SystemMessage.getInstance().getMessage("TIME_WEEK"));
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains(SystemMessage.getInstance().getMessage("TIME_WEEK")));
		activity.findViewById(ViewIds.btn_chart_main_point).performClick();
		pickLayer(SarIndicator.NAME);
		assertTrue(Screens.shown(activity), ((TextView) activity.findViewById(ViewIds.btn_chart_main_point)).getText().equals(SarIndicator.NAME));
		// 設定 opens the indicator setup.
		activity.findViewById(ViewIds.pnl_setup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void ticksOfAListedStockAndBackToTheList() throws InterruptedException {
		PageView list = listedStocks();
		click("台積電");
		pickFromPopup(middle.getView(), "分時明細");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof TransactionDetailPage);
		// The day's tick: deal 586 (the open), up 1 from 585, and its volume.
		assertTrue(Screens.shown(activity), shows("586.00") && Screens.shown(activity).contains("0.17%")
				&& Screens.shown(activity).contains("25310"));
		// 設定 (100106): without the bid column, the page comes back with the other columns.
		String bid = SystemMessage.getInstance().getMessage("STKITEM_BUY");
		click(SystemMessage.getInstance().getMessage("SETTING"));
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof GridQuotePage);
		click(bid);
		click(SystemMessage.getInstance().getMessage("OK"));
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof TransactionDetailPage && shows("586.00"));
		assertTrue(Screens.shown(activity), !Screens.shown(activity).contains(bid) && !Screens.shown(activity).contains("585.00"));
		// Back: the list shows its quotes again.
		middle.getView().handleTouch(400002, null, null, null);
		assertTrue(Screens.shown(activity), showsLater("590.00") && middle.getView() == list);
		// The volume/price page (100054): the prices traded and the volume at each.
		click("台積電");
		pickFromPopup(middle.getView(), "分價量表");
		assertTrue(Screens.shown(activity), middle.getView() instanceof DealVolumeView && shows("586.00") && Screens.shown(activity).contains("25310"));
	}

	@Test
	public void technicalChartFromAListRowsSubmenu() throws InterruptedException {
		listedStocks();
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "台積電", View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		while (!row.isLongClickable())
			row = (View) row.getParent();
		row.performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		found.clear();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewsWithText(found, "技術分析", View.FIND_VIEWS_WITH_TEXT);
		tap(found.get(0));
		// 100025 with the settings' NEW_TECH_DIAGRAM left out: the technical chart.
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof TechChartView);
	}

	@Test
	public void optionTableOfACategoryAndAnotherMonth() throws InterruptedException {
		// The options menu (100007) lists the 04 categories; a tap opens the category's table (100018).
		open(100007, null, null, null);
		click("臺指選擇權");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ProductDetailView);
		assertTrue(Screens.shown(activity), shows("17700"));
		String shown = Screens.shown(activity);
		// The nearest month's strikes with the call and put of each, under the index.
		assertTrue(shown, shown.contains("加權指數") && shown.contains("18100") && shown.contains("146")
				&& shown.contains("112") && !shown.contains("336"));
		// A tap on a put's row opens that option's page (100024).
		click("112");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ProductPage && shows("加權指數01月17900賣權"));
		// Its minute chart (GETOPT): the put's trade at the session's open, 08:45, at 112.
		assertTrue(Screens.shown(activity), Screens.await(() -> find(activity.getWindow().getDecorView(), MinuteDiagramView.class) != null));
		com.drateto.finance.phone.core.object.PriceData chart = find(activity.getWindow().getDecorView(), MinuteDiagramView.class).getData();
		double[] minute = chart.matrix[0];
		// The price axis spans the day's highest (the view's low) and lowest (its close) trade.
		assertTrue(java.util.Arrays.toString(minute), minute[0] == 8 && minute[1] == 45 && minute[6] == 112 && chart.low == 112 && chart.close == 112);
		open(100007, null, null, null);
		click("臺指選擇權");
		assertTrue(Screens.shown(activity), shows("17700"));

		// The month button lists the months; the second one's table.
		middle.getView().handleTouch(400011, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		ListView months = ((AlertDialog) Screens.dialog()).getListView();
		assertTrue(((TextView) months.getAdapter().getView(1, null, months)).getText().toString().equals("202702"));
		months.performItemClick(months.getAdapter().getView(1, null, months), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), shows("336"));
		assertTrue(Screens.shown(activity), !Screens.shown(activity).contains("17700"));

		// The futures/options order choice (100061, as the account menu opens it in input-order
		// mode) lists the same categories; a tap opens the order table (100051).
		open(100061, null, null, null);
		click("臺指選擇權");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ProductDetailView);
		assertTrue(Screens.shown(activity), shows("17700"));

		// The category files the start flow fetched (common_FUTCAT.txt, common_OPTCAT.txt): MENU_I4
		// and MENU_I5 open the category tabs (100209, 100210); a tap on an options item, its table.
		choose("MENU_I4");
		assertTrue(Screens.shown(activity), middle.getView() instanceof TabMenuPage && shows("全部期貨"));
		click("指數期貨");
		assertTrue(Screens.shown(activity), shows("小臺指"));
		choose("MENU_I5");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof TabMenuPage);
		click("臺指選擇權");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof ProductDetailView);
		assertTrue(Screens.shown(activity), shows("17700"));
	}

	@Test
	public void crossRatesFromTheInternationalExchangeList() throws InterruptedException {
		// The settings' USE_CROSS_EXCHANGE and the international exchange list (0501) in the
		// international menu (MENU_I6): the list's header button opens the cross rates (100305).
		String exchange = activity.getString(com.drateto.R.string.International_exchange);
		choose("MENU_I6");
		click(exchange);
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof PagedQuoteListView);
		click(SystemMessage.getInstance().getMessage("CROSS"));
		// The table (drawn, not text views) of the rates computed from the list's quotes: a row's
		// currency in units of a column's.
		assertTrue(String.valueOf(middle.getView()), Screens.await(() -> middle.getView() instanceof ExchangeView
				&& ((ExchangeView) middle.getView()).rateTable != null && "1.0858".equals(((ExchangeView) middle.getView()).rateTable[1][0])));
	}

	@Test
	public void subscriptionDetailFromARowOfTheList() throws InterruptedException {
		open(100196, null, null, null);
		assertTrue(Screens.shown(activity), shows("環球晶"));
		// The list: the price difference and premium from the day's price (518 against 480).
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("價差38"));

		// A tap on the right half of the row, below its header, opens its detail (100197).
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "環球晶", View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		while (!(row.getParent() instanceof ListView))
			row = (View) row.getParent();
		float x = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4f;
		float y = row.getHeight() - 2;
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof SubscriptionDetailPage);
		// The detail rows (the page's list, built by its adapter): the dates and the allotment rate.
		ListView rows = (ListView) activity.findViewById(ViewIds.listView);
		assertTrue(Screens.await(() -> rows.getAdapter().getCount() == 11));
		StringBuilder detail = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			detail.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(ViewIds.title)).getText()).append('=')
					.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(ViewIds.content)).getText()).append('\n');
		assertTrue(detail.toString(), detail.toString().contains("抽籤日=2024/01/12\n") && detail.toString().contains("中籤率=2.00%\n"));
		assertTrue(Screens.shown(activity).contains("承銷價480") && !Screens.shown(activity).contains("聯發科"));
	}

	/** The warrant menu (MENU_I18: StockOptionV2 on the served USE_NEW_WARRANT) and its item of the name. */
	private void warrantMenu(String item) throws InterruptedException {
		choose("MENU_I18");
		Screens.await(() -> find(activity.getWindow().getDecorView(), ListView.class) != null
				&& find(activity.getWindow().getDecorView(), ListView.class).getAdapter().getCount() > 0);
		ListView menu = find(activity.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (item.equals(menu.getAdapter().getItem(i))) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError(item + " not in the warrant menu");
	}

	@Test
	public void warrantFilterOfTheWarrantMenu() throws InterruptedException {
		// 權證篩選 with nothing chosen: no search.
		warrantMenu("權證篩選");
		click("查詢");
		assertTrue(middle.getView() instanceof StockOptionV2);
		// Its 標的 row: 台積電, its 類型 row: 認購, then 查詢 lists those calls only (100053).
		ListView rows = find(activity.getWindow().getDecorView(), ListView.class);
		for (int row : new int[] {1, 2}) {
			rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
			shadowOf(Looper.getMainLooper()).idle();
			ListView options = ((AlertDialog) Screens.dialog()).getListView();
			options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		click("查詢");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof WarrantView);
		assertTrue(Screens.shown(activity), shows("台積電元大購01"));
		String shown = Screens.shown(activity);
		assertTrue(shown, shown.contains("台積電凱基購02") && !shown.contains("鴻海群益購01") && !shown.contains("台積電元大售01"));
		// A warrant's name: its actions (WarrantActionDialog), whose 走勢圖 opens the warrant's product page.
		click("台積電元大購01");
		TextView chart = Screens.dialog().findViewById(ViewIds.button02);
		assertTrue(chart.getText().toString().equals("走勢圖"));
		chart.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), middle.getView() instanceof ProductPage && shows("台積電元大購01(03001P)"));
	}

	@Test
	public void warrantSearchOfTheNewWarrantMenu() throws InterruptedException {
		// The issuer search (發行券商).
		warrantMenu("發行券商");
		ListView issuers = ((AlertDialog) Screens.dialog()).getListView();
		issuers.performItemClick(issuers.getAdapter().getView(1, null, issuers), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof WarrantView);
		assertTrue(Screens.shown(activity), shows("台積電凱基購02"));
		String shown = Screens.shown(activity);
		// The issuer's warrants only.
		assertTrue(shown, shown.contains("鴻海群益購01") && !shown.contains("台積電元大購01"));
		// A row's cells under the table's headers (商品名稱 類型 成交 漲跌 買進 賣出 總量 標的 標的價 標的漲跌 履約價 行使比 價內外 ...).
		android.widget.TableRow row = (android.widget.TableRow) find(activity.getWindow().getDecorView(), com.drateto.finance.warrant.WarrantRowView.class);
		StringBuilder cells = new StringBuilder();
		for (int i = 0; i < 13; i++)
			cells.append(((TextView) row.getChildAt(i)).getText()).append(' ');
		assertTrue(cells.toString(), cells.toString().equals("台積電凱基購02 認購 1.70 0.08 1.69 1.71 920 台積電 590 5 650 0.08 9.23%價外 "));
		assertEquals("商品名稱", ((TextView) activity.findViewById(ViewIds.warrant_title_warrant_mDelar)).getText().toString());
		// A warrant's 個股診斷 (WARRANT_DIAGNOSE_FEATURE, SIDEC's first entry): its page (100050) on the data set.
		click("台積電凱基購02");
		TextView diagnose = Screens.dialog().findViewById(ViewIds.button03);
		assertTrue(diagnose.getText().toString().equals("個股診斷"));
		diagnose.performClick();
		assertTrue(Screens.await(() -> middle.getView() instanceof WebPageView3));
		assertTrue(Screens.await(() -> find(activity.getWindow().getDecorView(), WebView.class) != null
				&& shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL() != null));
		WebView web = find(activity.getWindow().getDecorView(), WebView.class);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data, shadowOf(web).getLastLoadDataWithBaseURL().data.contains("站上月線"));

		// The underlying's search (標的: GETSTK of the typed code or name): its product, then the product's warrants.
		warrantMenu("標的");
		find(activity.getWindow().getDecorView(), EditText.class).setText("鴻海");
		click(SystemMessage.getInstance().getMessage("SEARCH"));
		assertTrue(Screens.await(() -> Screens.dialog() != null));
		ListView products = ((AlertDialog) Screens.dialog()).getListView();
		assertTrue(((TextView) products.getAdapter().getView(0, null, products)).getText().toString().equals("鴻海"));
		products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), shows("鴻海群益購01") && !Screens.shown(activity).contains("台積電元大購01"));
	}

	@Test
	public void hotWarrantOfTheWarrantMenuOpensItsPage() throws InterruptedException {
		// 熱門權證: the groups of WARRANT_HOT; a warrant's row opens its page (100155) on its quote.
		warrantMenu("熱門權證");
		assertTrue(Screens.shown(activity), shows("成交量排行") && Screens.shown(activity).contains("台積電凱基購02"));
		ListView hot = (ListView) activity.findViewById(ViewIds.androidcht_ui_smart_choose_stock_item_listview);
		hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof WebPageView3);
		assertTrue(Screens.await(() -> find(activity.getWindow().getDecorView(), WebView.class) != null
				&& shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL() != null));
		String page = shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("台積電元大購01 03001P") && page.contains("<td>3.52</td>"));
		// Back: the warrant page again.
		middle.getView().handleTouch(400002, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.shown(activity), middle.getView() instanceof StockOptionV2);
	}

	@Test
	public void warrantCalculatorAndRiskHedgingLookTheirItemsUp() throws InterruptedException {
		// The calculator (權證試算, 100087): the search fills the warrant's inputs, 試算 shows the results.
		warrantMenu("權證試算");
		WarrantCalculatorView calculator = (WarrantCalculatorView) middle.getView();
		calculator.searchEdit.setText("台積電元大購");
		activity.findViewById(ViewIds.warrant_calculator_search_button).performClick();
		assertTrue(Screens.shown(activity), Screens.await(() -> calculator.searchEdit.getText().toString().equals("03001P 台積電元大購01")));
		assertTrue(Screens.shown(activity), calculator.priceEdit.getText().toString().equals("3.52") && calculator.strikeEdit.getText().toString().equals("600"));
		activity.findViewById(ViewIds.warrant_calculator_button_submit).performClick();
		assertTrue(Screens.shown(activity), shows("試算結果") && Screens.shown(activity).contains("隱含波動率"));

		// Risk hedging (風險沖銷, 100095): 查詢 without an item id asks for one; a typed unit stays within 1 .. 999.
		warrantMenu("風險沖銷");
		click(SystemMessage.getInstance().getMessage("RISK_HEDGING_RIGHT_BUTTON"));
		assertTrue(SystemMessage.getInstance().getMessage("RISK_HEDGING_ERROR_NO_ITEM_ID")
				.equals(shadowOf((AlertDialog) Screens.dialog()).getMessage().toString()));
		Screens.dialog().dismiss();
		EditText unit = activity.findViewById(ViewIds.ItemUnit_Input);
		unit.setText("5000");
		activity.findViewById(ViewIds.ItemUnit_Increase).performClick();
		assertTrue(unit.getText().toString(), unit.getText().toString().equals("999"));
		unit.setText("0");
		activity.findViewById(ViewIds.ItemUnit_Decrease).performClick();
		assertTrue(unit.getText().toString(), unit.getText().toString().equals("1"));
		// The item id typed, on leaving the field its name shows.
		EditText item = activity.findViewById(ViewIds.ItemID_Input);
		item.setText("2330");
		item.getOnFocusChangeListener().onFocusChange(item, false);
		assertTrue(Screens.await(() -> "台積電".contentEquals(((TextView) activity.findViewById(ViewIds.ItemName_Text)).getText())));
		// 查詢: the table of the puts that hedge a lot held (560 against 590: out of the money), under its quote.
		click(SystemMessage.getInstance().getMessage("RISK_HEDGING_RIGHT_BUTTON"));
		assertTrue(Screens.shown(activity), shows("台積電元大售01") && Screens.shown(activity).contains("持有:台積電")
				&& Screens.shown(activity).contains("5.36價外") && !Screens.shown(activity).contains("台積電元大購01"));
	}

	@Test
	public void messagesAndF10OfAStock() throws InterruptedException {
		// The stock's messages (100166) from its popup menu: the categories of common_ChinaMessage.txt,
		// then a category's news of the stock.
		PageView detail = open(100024, stock(), null, null);
		pickFromPopup(detail, "個股訊息");
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof NewsListPage);
		assertTrue(Screens.shown(activity), shows("產業訊息"));
		click("產業訊息");
		assertTrue(Screens.shown(activity), shows("半導體設備交期縮短"));
		assertTrue(!Screens.shown(activity).contains("台積電法說會將於下週舉行"));

		// F10 (100165), for a listed stock from common_F10ChinaBonds.txt: a level, then its news.
		pickFromPopup(open(100024, stock(), null, null), "F10");
		assertTrue(Screens.shown(activity), shows("公司概況"));
		click("公司概況");
		click("公司新聞");
		assertTrue(Screens.shown(activity), shows("台積電法說會將於下週舉行"));
	}

}
