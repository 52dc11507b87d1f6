/*
 * Data holder owned by a LoginFlow for one row's cell strings, colour strings and an integer state
 * that starts at zero.
 */
package com.drateto.finance.phone.core.object;

class CommandItem {

	final LoginFlow owner;

	public String[] cells;
	public String[] colors;
	public int state;

	CommandItem(LoginFlow owner) {
		this.owner = owner;
		this.state = 0;
	}
}
