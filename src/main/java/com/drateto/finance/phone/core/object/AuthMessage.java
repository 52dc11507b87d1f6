/*
 * Data holder owned by a LoginFlow: a label, a count and CommandItem rows.
 */
package com.drateto.finance.phone.core.object;

class AuthMessage {

	final LoginFlow owner;

	public String label;
	public int count;
	public CommandItem[] rows;

	AuthMessage(LoginFlow owner) {
		this.owner = owner;
	}
}
