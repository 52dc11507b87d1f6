/*
 * Holds a name, code and label tied to the CustomListManagement that owns the entry; copies made
 * by copy or clone share that owner.
 */
package com.drateto.finance.phone.core.custom;

class CustomListEntry
{
  final CustomListManagement owner;
  public String name;
  public String code;
  public String label;

  /**
   * Overrides Object.clone without calling super, so it returns a copy without needing Cloneable.
   */
  public Object clone()
  {
    return copy();
  }

  public CustomListEntry(CustomListManagement owner)
  {
    this.owner = owner;
  }
  public CustomListEntry(CustomListManagement owner, String name, String code) {
    this.owner = owner;
    this.name = name;
    this.code = code;
  }
  public CustomListEntry(CustomListManagement owner, String label) {
    this(owner, null, null);
    this.label = label;
  }

  /**
   * label, code and name may be null. owner is shared with the copy, not duplicated.
   */
  public CustomListEntry copy() {
    CustomListEntry entry = new CustomListEntry(this.owner);
    entry.label = this.label;
    entry.code = this.code;
    entry.name = this.name;

    return entry;
  }
}
