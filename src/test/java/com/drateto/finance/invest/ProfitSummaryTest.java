/*
 * Checks ProfitSummary's arithmetic on hand-built products. calculate takes the open and closed
 * product lists, and the setters then write the stored totals and rates, with their colours, into
 * TextViews. The second test shows that a zero cost base leaves an earlier profit rate standing
 * and that a profit string that does not parse throws NumberFormatException.
 */
package com.drateto.finance.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.widget.TextView;

import com.drateto.finance.sqlite.record.InvestProductDataObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invest page's summary: profit and cost totals and rates, worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class ProfitSummaryTest {

	/**
	 * Sets only profit, total cost, stock amount and cost price, all as strings; every other field
	 * stays as the no-argument constructor leaves it.
	 */
	private static InvestProductDataObject product(String profit, String totalCost, String amount, String costPrice) {
		InvestProductDataObject p = new InvestProductDataObject();
		p.setProfitAndLoss(profit);
		p.setTotalCost(totalCost);
		p.setStockAmount(amount);
		p.setCostPrice(costPrice);
		return p;
	}

	/**
	 * Copies the items into a growable ArrayList, which Arrays.asList alone does not give.
	 */
	private static ArrayList<InvestProductDataObject> list(InvestProductDataObject... items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	/**
	 * A TextView needs a Context, and Robolectric's application supplies one.
	 */
	private static TextView view() {
		return new TextView(RuntimeEnvironment.getApplication());
	}

	@Test
	public void totalsAndRates() {
		ProfitSummary summary = new ProfitSummary();
		// Open: 500 - 200 = 300 over a cost of 10000 + 5000 = 15000 -> 2.0 %.
		// Closed: 1234.5 over 1000 shares x 50 = 50000 -> 2.469 -> 2.47 %; the amount rounds to 1235.
		summary.calculate(null, list(product("500", "10000", "1000", "10"), product("-200", "5000", "100", "50")),
				list(product("1234.5", "0", "1000", "50")));
		TextView profit = view(), profitRate = view(), cost = view(), costRate = view();
		summary.setProfitAmountText(profit);
		summary.setProfitRateText(profitRate);
		summary.setCostAmountText(cost);
		summary.setCostRateText(costRate);
		assertEquals("300", profit.getText().toString());
		// A positive profit shows in red, and the negative profit in the next test shows in green.
		assertEquals(Color.RED, profit.getCurrentTextColor());
		assertEquals("2.0%", profitRate.getText().toString());
		// The closed profit 1234.5 shows as the whole number 1235, so a half is not rounded down
		// to the even 1234.
		assertEquals("1235", cost.getText().toString());
		assertEquals("2.47%", costRate.getText().toString());
	}

	@Test
	public void zeroCostAndBadNumbers() {
		ProfitSummary summary = new ProfitSummary();
		// calculateProfit alone first sets the profit rate to 300 / 15000 = 2.0 %, so the
		// zero-cost call after it can be seen to leave that rate in place.
		summary.calculateProfit(null, list(product("300", "15000", "1", "1")));
		// A zero cost base: the profit rate keeps its last value, the cost rate falls to 0.
		summary.calculate(null, list(product("-200", "0", "1", "1")), list(product("50", "0", "0", "50")));
		TextView profit = view(), profitRate = view(), costRate = view();
		summary.setProfitAmountText(profit);
		summary.setProfitRateText(profitRate);
		summary.setCostRateText(costRate);
		assertEquals("-200", profit.getText().toString());
		assertEquals(Color.GREEN, profit.getCurrentTextColor());
		assertEquals("2.0%", profitRate.getText().toString());
		// The closed product's base is 0 shares x 50 = 0, so the cost rate shows 0.0% in white
		// instead of dividing by zero.
		assertEquals("0.0%", costRate.getText().toString());
		assertEquals(Color.WHITE, costRate.getCurrentTextColor());

		try {
			// "12,5" writes the decimal point as a comma, and the parse rejects it instead of
			// reading it as 12 or 125.
			summary.calculateProfit(null, list(product("12,5", "100", "1", "1")));
			fail("a profit that is not a number is rejected");
		} catch (NumberFormatException expected) {
		}
	}
}
