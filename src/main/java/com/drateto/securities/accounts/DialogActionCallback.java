/*
 * Reports that a dialog has closed, with a flag saying whether it was cancelled.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

public interface DialogActionCallback 
{
   public void onAction(DialogInterface dialog, boolean cancel);
}
