package com.drateto.finance.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** A stock's alert conditions: adding and deleting keep the count, and the duplicate rule AddConditionClickListener relies on. */
public class AlertGroupTest {

	private static GroupItem condition(String unit, String value, boolean editable) {
		GroupItem item = new GroupItem();
		item.setUnit(unit);
		item.setName(value);
		item.setEditable(editable);
		return item;
	}

	@Test
	public void addAndDeleteConditions() {
		AlertGroup group = new AlertGroup();
		group.addChild(condition("above", "50.5", true));
		group.addChild(condition("below", "40", true));
		group.addChild(condition("limit-up", null, false));
		assertEquals(3, group.getCount());

		group.removeChild(1);
		assertEquals(2, group.getCount());
		assertEquals("limit-up", ((GroupItem) group.getChildren().get(1)).getUnit());

		try {
			group.removeChild(5);
			fail("an index past the list is rejected");
		} catch (IndexOutOfBoundsException expected) {
			assertEquals(2, group.getCount());
		}

		group.clearChildren();
		assertEquals(0, group.getCount());
		assertFalse(group.containsChild("above", "50.5"));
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
