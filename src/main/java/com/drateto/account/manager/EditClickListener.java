/*
 * Completes with code 100113 when the header edit button, added only under multi-account
 * management, is tapped.
 */
package com.drateto.account.manager;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    EditClickListener(AccountManagerView owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View v) {
      owner.frame.onComplete(100113, null);
    }
  }
