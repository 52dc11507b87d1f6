package com.drateto.finance.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dividend calculator: reference price snapped to the price tick, and the profit and loss rows. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

	private static String lastMessage() {
		return Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void referencePriceAndProfitAndLoss() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TestController host = new TestController(activity);
		host.networkHandle = new NetworkHandle(host);
		ACCInfo.getInstance().setTPProdID("TST");
		SystemMessage.getInstance().loadFromResource("message.property");
		MiddleController.settings.put("BUTTON_Code", new String[0]);
		MiddleController.settings.put("BUTTON_Command", new String[0]);
		CalculatorPage page = new CalculatorPage(host, null);
		host.currentView = page;
		page.refresh();

		// (50 - 2) / 1.1 = 43.636..., on the 0.05 tick of the 10-50 range: 43.65.
		page.lastClosingPriceEdit.setText("50");
		page.stockDividendsEdit.setText("1");
		page.cashDividendsEdit.setText("2");
		new ReferenceCalcClickListener(page).onClick(null);
		assertEquals("43.65", page.referencePriceText.getText().toString());
		// A cash dividend above the close is rejected and the result cleared.
		page.cashDividendsEdit.setText("51");
		new ReferenceCalcClickListener(page).onClick(null);
		assertEquals("", page.referencePriceText.getText().toString());
		assertEquals("現金股利欄位輸入格式錯誤", lastMessage());

		// Buy 2000 at 12.3, stock dividend 1 (2200 shares), cash 0.5, sell at 15:
		// cost 12.3 * 2000 * 1.001425 = 24635.055, proceeds 15 * 2200 * 0.995575 = 32853.975.
		page.buyAveragePriceEdit.setText("12.3");
		page.buyAmountEdit.setText("2000");
		page.sellAveragePriceEdit.setText("15");
		page.plStockDividendsEdit.setText("1");
		page.plCashDividendsEdit.setText(".5");
		new PlCalcClickListener(page).onClick(null);
		String[] expected = {"24635", "2200", "10.73", "32854", "1000", "9219"};
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], page.resultAdapter.getItem(i));
		}
		// A share count must be whole: no result rows.
		page.buyAmountEdit.setText("1.5");
		new PlCalcClickListener(page).onClick(null);
		assertEquals("買入股數欄位輸入格式錯誤", lastMessage());
		try {
			page.resultAdapter.getItem(0);
			fail("the rows are cleared");
		} catch (NullPointerException cleared) {
		}
	}
}
