/*
 * Callback that receives a single boolean checked state from its caller.
 */
package com.drateto.finance.phone.core.view;

public interface CheckedListener
{
	public void onChecked(boolean checked);
}
