/*
 * Forwards taps on the title bar's back button to the owning account view's goBack navigation.
 */
package com.drateto.account;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
 final PersonalAccountView accountView;

 BackClickListener(PersonalAccountView accountView)
 {
  this.accountView = accountView;
 }

 @Override
 public void onClick(View view)
 {
  accountView.goBack();
 }
}
