/*
 * Keeps one process-wide list of AlertItem entries plus a global enabled flag. Callers get the
 * single instance from getInstance, build items with createItem so each records its owner, add
 * them with addItem, and look items up by code with isItemEnabled.
 */
package com.drateto.finance.phone.core.object;

import java.util.ArrayList;
import java.util.Iterator;

public class AlertManager
{
  private static AlertManager instance = null;
  private boolean enabled;
  private ArrayList items;

  private AlertManager()
  {
  }

  public static synchronized AlertManager getInstance()
  {
    if (instance == null)
    {
      instance = new AlertManager();
      instance.items = new ArrayList();
    }
    return instance;
  }

  public void addItem(AlertItem item)
  {
    this.items.add(item);
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public AlertItem createItem()
  {
    return new AlertItem(this);
  }

  /**
   * Returns the live list itself, so changes made through it change the manager's items.
   */
  public ArrayList getItems()
  {
    return this.items;
  }

  public AlertItem getItem(int index)
  {
    return (AlertItem)this.items.get(index);
  }

  public int size()
  {
    if (this.items == null)
      return 0;
    return this.items.size();
  }

  /**
   * Returns the enabled flag of the first item whose code equals the argument. A code that matches
   * no item, or an empty list, counts as enabled.
   */
  public boolean isItemEnabled(String code)
  {
    Iterator iterator = getItems().iterator();
    while (iterator.hasNext())
    {
      AlertItem item = (AlertItem)iterator.next();
      if (item.code.equals(code))
        return item.enabled;
    }
    return true;
  }
}
