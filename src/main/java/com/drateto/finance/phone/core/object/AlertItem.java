/*
 * Plain alert entry holding a code, name and flags, bound to the AlertManager that created it.
 */
package com.drateto.finance.phone.core.object;

public class AlertItem
{
  public String code;
  public boolean enabled;
  public String name;
  final AlertManager owner;
  public boolean selected;

  public AlertItem(AlertManager owner)
  {
    this.owner = owner;
  }
}
