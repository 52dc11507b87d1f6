/*
 * Holds a label, index and child CommandItem array, bound to a LoginFlow.
 */
package com.drateto.finance.phone.core.object;

class MenuNode
{
  public CommandItem[] children;
  public int index;
  public String label;
  final LoginFlow owner;

  MenuNode(LoginFlow owner)
  {
    this.owner = owner;
  }
}
