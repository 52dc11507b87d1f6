/*
 * A click disables the confirm layout, so further taps do not fire, and then asks the first vote
 * page to check the voting time limit.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.LinearLayout;

class ConfirmClickListener implements View.OnClickListener {

   final ElecVoteFirstPage host;
   final LinearLayout layout;


   ConfirmClickListener(ElecVoteFirstPage host, LinearLayout layout) {
      this.host = host;
      this.layout = layout;
   }

   @Override
   public void onClick(View v) {
      this.layout.setEnabled(false);
      this.host.checkTimeLimit();
   }
}
