/*
 * Builds a WarrantCalculatorView on a bare activity and checks two things. One is the static day
 * count and date comparison. The other is validateInput, which sets errorMessage to the first
 * failing check's text, or to null when every check passes. Each test gets a new page from
 * @Before.
 */
package com.drateto.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.network.NetworkHandle;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The warrant calculator's day count and its input checks, on the form the page builds. */
@RunWith(RobolectricTestRunner.class)
public class WarrantCalculatorTest {
	private WarrantCalculatorView page;

	@Before
	public void open() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The shared MiddleController.settings are loaded before the page is constructed, so
		// construction reads these button entries.
		MiddleController.settings.load("BUTTON_Code=B1,B2,B3,B4,B5,B6\nBUTTON_Command=100002,100003,100004,100005,100006"
				.getBytes(StandardCharsets.UTF_8));
		TestController middle = new TestController(activity);
		middle.networkHandle = new NetworkHandle(middle);
		page = new WarrantCalculatorView(middle, null);
		// The page is made the controller's current view before refresh() runs, as it would be
		// once shown.
		middle.currentView = page;
		page.refresh();
	}

	/**
	 * Each call overwrites all five fields, so every case below starts from a complete set and
	 * changes only one input.
	 */
	private void fill(String search, String price, String strike, String volatility, String rate) {
		page.searchEdit.setText(search);
		page.priceEdit.setText(price);
		page.strikeEdit.setText(strike);
		page.volatilityEdit.setText(volatility);
		page.interestRateEdit.setText(rate);
	}

	@Test
	public void daysToExpiryAreCalendarDays() {
		// 2024 is a leap year: 1 Feb to 1 Mar is 29 days; 25 Dec 2024 to 10 Jan 2025 is 16.
		assertEquals(29L, WarrantCalculatorView.daysBetween(page, "2024-03-01", "2024-02-01"));
		// The later date goes first. From 2024-12-25 to 2025-01-10 is 6 days to the year's end
		// plus 10, which is 16.
		assertEquals(16L, WarrantCalculatorView.daysBetween(page, "2025-01-10", "2024-12-25"));
		assertEquals(1, WarrantCalculatorView.compareDates("2024-06-02", "2024-06-01"));
		assertEquals(0, WarrantCalculatorView.compareDates("2024-06-01", "2024-06-01"));
	}

	@Test
	public void inputsAreCheckedInOrderAgainstTheirRanges() {
		// With queryType 0 the empty search field fails first, even though the other inputs are
		// valid.
		page.queryType = 0;
		fill("", "1.25", "100", "35.5", "1.5");
		assertFalse(page.validateInput());
		assertEquals("請輸入要查詢的權證代碼或名稱,並按下搜尋按鈕取得權證資訊", page.errorMessage);

		// With queryType 1 and all five fields in range, validateInput passes and errorMessage is
		// null.
		page.queryType = 1;
		fill("03012", "1.25", "100", "35.5", "1.5");
		assertTrue(page.validateInput());
		assertNull(page.errorMessage);

		// A blank strike gives the blank-field message rather than a range message.
		fill("03012", "1.25", "", "35.5", "1.5");
		assertFalse(page.validateInput());
		assertEquals("所有輸入欄位均不可為空白。", page.errorMessage);

		// "12.345" has three decimals, beyond the two allowed.
		fill("03012", "12.345", "100", "35.5", "1.5");
		assertFalse(page.validateInput());
		assertEquals("權證價格欄位檢核錯誤，限輸入0.01~9999.99，兩位小數", page.errorMessage);

		// 301 is just above the volatility limit of 300.
		fill("03012", "1.25", "100", "301", "1.5");
		assertFalse(page.validateInput());
		assertEquals("標的波動率欄位檢核錯誤，限輸入1~300，兩位小數", page.errorMessage);

		// 0.05 is below the rate minimum of 0.1.
		fill("03012", "1.25", "100", "35.5", "0.05");
		assertFalse(page.validateInput());
		assertEquals("無風險利率欄位檢核錯誤，限輸入0.1~20，兩位小數", page.errorMessage);
	}
}
