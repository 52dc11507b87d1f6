package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DratetoButton;

class VoteButtonClickListener2 implements View.OnClickListener {

   final BaseVotePage host;

   /**
    * Clicks are forwarded to the page, and the cast in onClick requires that this listener is only
    * attached to DratetoButton views.
    */
   VoteButtonClickListener2(BaseVotePage host) {
      this.host = host;
   }

   @Override
   public void onClick(View v) {
      this.host.onVoteButtonClick((DratetoButton)v);
   }
}
