package com.drateto.finance.alert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A stock's alert conditions: the duplicate rule AddConditionClickListener relies on. */
public class AlertGroupTest {

	private static GroupItem condition(String unit, String value, boolean editable) {
		GroupItem item = new GroupItem();
		item.setUnit(unit);
		item.setName(value);
		item.setEditable(editable);
		return item;
	}

	@Test
	public void duplicateRule() {
		AlertGroup group = new AlertGroup();
		group.addChild(condition("above", "50.5", true));
		group.addChild(condition("limit-up", null, false));

		// An editable condition is a duplicate only with the same value.
		assertTrue(group.containsChild("above", "50.5"));
		assertFalse(group.containsChild("above", "51"));
		assertFalse(group.containsChild("below", "50.5"));
		// A fixed condition (no value) matches whatever value is given.
		assertTrue(group.containsChild("limit-up", "anything"));
	}
}
