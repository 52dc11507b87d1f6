package com.drateto.securities.certificate;

/**
 * The CHT CA check dialog as the broker's settings describe it: input mode, field lengths, check
 * type and texts.
 */
class CheckDialogSetting {
	final ChtCaCertManager owner;
	int mode;
	int[] lengths = new int[0];
	int checkType;
	String title = "";
	String content = "";
	String mainHint = "";
	String subHint = "";

	CheckDialogSetting(ChtCaCertManager owner) {
		this.owner = owner;
	}
}
