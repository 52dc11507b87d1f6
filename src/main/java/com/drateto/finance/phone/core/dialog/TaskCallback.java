/*
 * Callback with a single no-argument action.
 */
package com.drateto.finance.phone.core.dialog;

public interface TaskCallback{
	
	public void execute();	
}
