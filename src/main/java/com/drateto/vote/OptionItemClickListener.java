/*
 * Sets the clicked option as the button's text and a one-letter code as its hint: "贊成" (approve)
 * gives A, "反對" (oppose) gives O, "棄權" (abstain) gives C, and any other option leaves the hint as
 * it was. The button is then shown with the dark gray background and the host page's dialog is
 * dismissed.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.resources.DrawableIds;
import com.drateto.securities.vote.widget.DratetoButton;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

   final BaseVotePage host;
   final DratetoButton button;
   final String[] options;


   OptionItemClickListener(BaseVotePage host, DratetoButton button, String[] options) {
      this.host = host;
      this.button = button;
      this.options = options;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes options directly, so the list shown must have the same entries in the
      // same order as this array.
      this.button.setText(this.options[position]);
      if(this.options[position].equals("贊成")) {
         this.button.setHint("A");
      } else if(this.options[position].equals("反對")) {
         this.button.setHint("O");
      } else if(this.options[position].equals("棄權")) {
         this.button.setHint("C");
      }

      this.button.setBackgroundResource(DrawableIds.drateto_button_dkgray);
      this.host.dialog.dismiss();
   }
}
