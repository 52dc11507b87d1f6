/*
 * Data holder owned by a LoginFlow, carrying code, title, subtitle, note, value and unit strings.
 */
package com.drateto.finance.phone.core.object;

class AuthState {

	final LoginFlow owner;

	public String code;
	public String title;
	public String subtitle;
	public String note;
	public String value;
	public String unit;

	AuthState(LoginFlow owner) {
		this.owner = owner;
	}
}
