/*
 * Negative-button handler for the expiry date picker. It does nothing itself, and the dialog's own
 * button handling dismisses the picker.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CancelClickListener2
  implements DialogInterface.OnClickListener
{
  final DatePickClickListener parent;

  CancelClickListener2(DatePickClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
