/*
 * Callback that receives the click code of a tapped quote cell.
 */
package com.drateto.view;

public abstract interface ItemClickListener
{
  public abstract void onItemClick(int clickCode);
}
