/*
 * Completes with code 100145, passing the owning view, when the sequence button shown under
 * ACSequence is tapped.
 */
package com.drateto.account.manager;

import android.view.View;

class SequenceClickListener implements View.OnClickListener {
    final AccountManagerView owner;

    SequenceClickListener(AccountManagerView owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View v) {
      owner.frame.onComplete(100145, owner);
    }
  }
