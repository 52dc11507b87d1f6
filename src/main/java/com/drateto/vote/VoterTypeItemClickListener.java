/*
 * Item handler for the voter identity menu. It shows the picked type on the text view, passes its
 * index, an empty string and both input fields to setIdentityType, then closes the page's dialog.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.AdapterView;

class VoterTypeItemClickListener implements AdapterView.OnItemClickListener {
    final VoterTypeMenuClickListener owner;
    final String[] types;

    VoterTypeItemClickListener(VoterTypeMenuClickListener listener, String[] types) {
        owner = listener;
        this.types = types;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.typeView.setText(types[position]);
        owner.page.setIdentityType(position, "", owner.typeView, owner.nameInput, owner.idInput);
        owner.page.dialog.dismiss();
    }
}
