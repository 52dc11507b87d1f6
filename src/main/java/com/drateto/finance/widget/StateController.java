/*
 * Declares toggle, setting the expanded state explicitly, and reset, for implementing classes to
 * provide.
 */
package com.drateto.finance.widget;

public interface StateController {

	public abstract void toggle();

	public abstract void setExpanded(boolean isExpanded);

	public abstract void reset();

}
