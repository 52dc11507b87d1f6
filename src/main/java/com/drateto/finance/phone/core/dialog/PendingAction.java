package com.drateto.finance.phone.core.dialog;

/**
 * An action kept for the code 8 dialog; ResetUpdateClickListener performs it once when OK is pressed.
 */
interface PendingAction {
	void perform();
}
