/*
 * Checked exception whose message includes the price value that was not found.
 */
package com.drateto.account.speedorder;

public class PriceNotFoundException extends Exception
{
  private static final long serialVersionUID = -8153180636104046994L;

  public PriceNotFoundException(String price)
  {
    super("The price value " + price + " not found!!");
  }
}
