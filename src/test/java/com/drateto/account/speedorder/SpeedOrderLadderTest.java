package com.drateto.account.speedorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.drateto.account.AccountMessageHolder;
import com.drateto.account.speedorder.model.Price;
import com.drateto.account.speedorder.model.SpeedOrderListener;
import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TickType;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.MarginSummary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The speed order price ladder: tick bands, price limits, the zero floor and the row cap. */
@RunWith(RobolectricTestRunner.class)
public class SpeedOrderLadderTest {
	private Activity activity;
	private SpeedOrderPresenter presenter;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ACCInfo.getInstance().putTickInfo("01", "0,10,0.01;10,50,0.05;50,100,0.1", TickType.STOCK);
		ACCInfo.getInstance().putTickInfo("02", "0,10,0.01;10,50,0.05", TickType.STOCK);
		presenter = new SpeedOrderPresenter(new TestController(activity), new SpeedOrderListener() {
			public void hideProgress() {}
			public void onMessage(String message) {}
		}, SpeedOrderMarket.STOCK);
	}

	private static StockInfo quote(String market, String deal, String limitUp, String limitDown) {
		StockInfo quote = new StockInfo();
		quote.marketType = market;
		quote.exchange = "";
		quote.code = "2330";
		quote.bidPrice = deal;
		quote.change = deal;
		quote.peRatio = limitUp;
		quote.pbRatio = limitDown;
		return quote;
	}

	private static String price(List prices, int index) {
		return ((Price) prices.get(index)).price;
	}

	@Test
	public void laddersStepByTheBandTickAndStopAtTheLimits() {
		presenter.refreshPrices(quote("01", "10.1", "11", "9"));
		List prices = presenter.priceList;

		// 18 steps of 0.05 up to the limit, the base, then 10.05 and 10, and 9.99 down to 9 in 0.01.
		assertEquals(18 + 1 + 2 + 100, prices.size());
		assertEquals("11", price(prices, 0));
		assertEquals("10.95", price(prices, 1));
		assertEquals("10.1", price(prices, 18));
		assertEquals("10", price(prices, 20));
		assertEquals("9.99", price(prices, 21));
		assertEquals("9", price(prices, prices.size() - 1));
		// The rows at both limits are bound, so no more prices load past them.
		assertTrue(((Price) prices.get(0)).bound);
		assertTrue(((Price) prices.get(prices.size() - 1)).bound);
		assertFalse(((Price) prices.get(17)).bound);
		assertEquals(0, presenter.loadMorePrices(1));
	}

	@Test
	public void withoutLimitsTheLadderStopsAboveZeroAndAtTheRowCap() {
		// A limit up of 9990 or more turns the limits off for a listed stock.
		presenter.refreshPrices(quote("02", "1", "9999.95", "0.01"));
		List prices = presenter.priceList;

		assertEquals(200 + 1 + 99, prices.size());
		assertEquals("3", price(prices, 0));
		assertFalse(((Price) prices.get(0)).bound);
		assertEquals("0.01", price(prices, prices.size() - 1));
		assertTrue(((Price) prices.get(prices.size() - 1)).bound);
		// The cap only ends one load: pulling at the top loads further up.
		assertEquals(200, presenter.loadMorePrices(1));
	}

	/** The page's position value once the presenter has the position: its text, and whether it is green. */
	private String positionShown(SpeedOrderMarket market) throws Exception {
		UserGroup.clearInstance(); // the page's preferences are the signed-in user's stock account's
		UserInfo user = new UserInfo();
		UserDetailInfo account = new UserDetailInfo();
		account.setType("S");
		user.addDetailInfo(account);
		UserGroup.getInstance().addUserInfo(user);
		AccountMessageHolder args = new AccountMessageHolder(null);
		args.market = market;
		TestController host = new TestController(activity);
		host.networkHandle = new NetworkHandle(host);
		SpeedOrderPage page = new SpeedOrderPage(host, null, args);
		page.presenter = presenter;
		TextView shown = new TextView(activity);
		for (String name : new String[] {"changeView", "averageView", "profitView"}) {
			Field view = SpeedOrderPage.class.getDeclaredField(name);
			view.setAccessible(true);
			view.set(page, name.equals("changeView") ? shown : new TextView(activity));
		}
		page.refreshPriceDisplay();
		return shown.getText() + (shown.getCurrentTextColor() == Color.GREEN ? " green" : "");
	}

	@Test
	public void aShortPositionShowsItsSizeInGreen() throws Exception {
		MarginSummary position = new MarginSummary();
		position.realtimeCCStock = "-3000"; // shown in thousands
		position.openInterest = "-2";
		presenter.setPositionInfo(position);
		assertEquals("3 green", positionShown(SpeedOrderMarket.STOCK));
		assertEquals("2 green", positionShown(SpeedOrderMarket.FUTURES_OPTIONS));
	}
}
