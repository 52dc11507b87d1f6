package com.drateto.finance.warrant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.TestController;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The risk-hedging form: the unit stays within 1 and the configured maximum, and a query needs an item id. */
@RunWith(RobolectricTestRunner.class)
public class RiskHedgingFormTest {

	@Test
	public void unitLimitsAndQueryRules() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SystemMessage messages = SystemMessage.getInstance();
		messages.loadFromResource("message.property");
		final List<String> sent = new ArrayList<String>();
		TestController host = new TestController(activity) {
			@Override
			public void requestDataFull(NetworkListener listener, String market, String productCode, int index, NetworkHandle.Server desired) {
				sent.add(market);
			}
		};
		ACCInfo.getInstance().setTPProdID("TST");
		host.networkHandle = new NetworkHandle(host);
		RiskHedgingPage page = new RiskHedgingPage(host, null);
		// Shown as the current page, with an empty bottom button bar.
		host.currentView = page;
		MiddleController.settings.put("BUTTON_Code", new String[0]);
		MiddleController.settings.put("BUTTON_Command", new String[0]);
		page.refresh();

		// No item id: an error dialog and no request.
		new RiskHedgingQueryListener(page).onClick(null);
		ShadowLooper.idleMainLooper();
		assertTrue(sent.isEmpty());
		assertEquals(messages.getMessage("RISK_HEDGING_ERROR_NO_ITEM_ID"),
				org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

		// Typed units are clamped to 1 .. RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX (999); the buttons step within them.
		page.itemUnitInput.setText("0");
		assertEquals("1", page.itemUnitInput.getText().toString());
		new DecrementClickListener(page).onClick(null);
		assertEquals("1", page.itemUnitInput.getText().toString());
		page.itemUnitInput.setText("5000");
		assertEquals("999", page.itemUnitInput.getText().toString());
		new IncrementClickListener(page).onClick(null);
		assertEquals("999", page.itemUnitInput.getText().toString());
		new DecrementClickListener(page).onClick(null);
		assertEquals("998", page.itemUnitInput.getText().toString());

		// With an id the query carries the strategy (button two sends 1), date and trade-unit indexes, the unit and the page size.
		new RiskHedgingStrategyTwoListener(page).onClick(null);
		page.itemIdInput.setText("2330");
		new RiskHedgingQueryListener(page).onClick(null);
		assertEquals(1, sent.size());
		assertEquals(RequestBuilder.getInstance().buildRiskHedgingQuery("2330", "1", "0", "0", "998",
				messages.getMessage("RISK_HEDGING_MAX_PAGE"), "0"), sent.get(0));
	}
}
