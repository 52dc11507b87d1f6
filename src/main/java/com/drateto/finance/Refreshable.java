/*
 * Interface for objects that can rebuild themselves on request through refresh.
 */
package com.drateto.finance;

public abstract interface Refreshable
{
  public abstract void refresh();
}
