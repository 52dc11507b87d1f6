/*
 * Lets an object report whether it is currently in the checked state.
 */
package com.drateto.finance.phone.core;

public abstract interface Checkable
{
  public abstract boolean isChecked();
}
