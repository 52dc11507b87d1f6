/*
 * Data holder owned by a LoginFlow with code, title and subtitle texts, an integer level and
 * CommandItem rows.
 */
package com.drateto.finance.phone.core.object;

class Bulletin {

	final LoginFlow owner;

	public String code;
	public String title;
	public String subtitle;
	public int level;
	public CommandItem[] rows;

	Bulletin(LoginFlow owner) {
		this.owner = owner;
	}
}
