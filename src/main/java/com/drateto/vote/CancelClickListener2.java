/*
 * A click completes the vote page's host with code 9, passing the page's pendingTarget.
 */
package com.drateto.vote;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

   final BaseVotePage host;

   CancelClickListener2(BaseVotePage host) {
      this.host = host;
   }

   @Override
   public void onClick(View v) {
      this.host.host.onComplete(9, this.host.pendingTarget);
   }
}
