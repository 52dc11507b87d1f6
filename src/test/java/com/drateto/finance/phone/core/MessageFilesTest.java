/*
 * Loads both message property files from resources, as the hub does, and checks a few lookups and
 * how their parameters are filled.
 */
package com.drateto.finance.phone.core;

import static org.junit.Assert.assertEquals;

import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFilesTest {

	@Test
	public void bothMessageFilesLoadAsMiddleLoadsThem() {
		SystemMessage sm = SystemMessage.getInstance();
		sm.loadFromResource("message.property");
		// With no arguments the [M0] and [M1] markers stay in the text; given "QUERY" and "x",
		// they are replaced in that order.
		assertEquals("[M0]主機回應逾時 [M1]", sm.getMessage("ERROR_PUBLISH_TIMEOUT"));
		assertEquals("QUERY主機回應逾時 x", sm.getMessage("ERROR_PUBLISH_TIMEOUT", "QUERY", "x"));

		ACCInfo acc = ACCInfo.getInstance();
		acc.loadMessages("acc_message.property");
		assertEquals("單筆委託數量不可超過5", acc.getMessageWithParam("SPEEDORDER_ERROR_OVER_MAX_SINGLE_COUNTS", "5"));
		// order checks parse these as numbers
		assertEquals(100, Integer.parseInt(acc.getMessage("FO_F_LIMIT")));
		// A key whose value is empty comes back as "" and not as null.
		assertEquals("", acc.getMessage("CUSTOM_LOGIN_CHECK"));
	}
}
