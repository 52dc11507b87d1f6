/*
 * Keeps a boolean flag per serial in a Hashtable. clear empties the table, and release drops it,
 * after which the next setFlag rebuilds it through clear.
 */
package com.drateto.finance.phone.core.dialog;

import java.util.Hashtable;

public class PushManager {

	private Hashtable flags = new Hashtable();

	public void clear() {
		if (flags == null) {
			flags = new Hashtable();
		}

		flags.clear();
	}

	public void setFlag(String serial, boolean flag) {
		if (flags == null) {
			clear();
		}

		if (!flags.contains(serial)
				|| ((Boolean) flags.get(serial)).booleanValue() != flag) {
			flags.put(serial, flag);
		}
	}

	public void release() {
		if (flags != null) {
			flags.clear();
			flags = null;
		}
	}

}
