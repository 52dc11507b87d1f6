/*
 * Item handler for the other-matters vote choice menu. It writes the picked label on the button,
 * stores a one-letter vote code in the button's hint, gives the button a dark gray background and
 * closes the page's dialog.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.resources.DrawableIds;
import com.drateto.securities.vote.widget.DratetoButton;

class VoteTypeItemClickListener implements AdapterView.OnItemClickListener {
    final OtherMattersPage page;
    final DratetoButton button;
    final String[] types;

    VoteTypeItemClickListener(OtherMattersPage page, DratetoButton button, String[] types) {
        this.page = page;
        this.button = button;
        this.types = types;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same types array the menu was built from.
        button.setText(types[position]);
        // The hint carries the vote code of the chosen option
        if (types[position].equals("贊成")) {
            button.setHint("A");
        } else if (types[position].equals("反對")) {
            button.setHint("O");
        } else if (types[position].equals("棄權")) {
            // Any other label keeps the hint the button already had.
            button.setHint("C");
        }

        button.setBackgroundResource(DrawableIds.drateto_button_dkgray);
        page.dialog.dismiss();
    }
}
