/*
 * Callback that receives a MiddleController together with a text string.
 */
package com.drateto.finance.phone.core;

public interface ControllerTextListener {
	public void onText(MiddleController controller, String Text);
}
