/*
 * Opens a menu dialog listing six identity types and stores the dialog in page.dialog.
 * NatureTypeItemListener, which receives the same array, dismisses that dialog after a pick.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.securities.vote.widget.DialogUtility;

class NatureTypeClickListener implements View.OnClickListener {
    final DirectorVoteMattersPage page;
    final TextView typeView;
    final EditText nameInput;
    final EditText idInput;
    final EditText addressInput;

    NatureTypeClickListener(DirectorVoteMattersPage p,TextView t,EditText n,EditText i,EditText a) {
        page = p;
        typeView = t;
        nameInput = n;
        idInput = i;
        addressInput = a;
    }

    @Override
    public void onClick(View view) {
        // Order matters: the clicked index goes to setIdentityType, so index 0 is 自然人 and index 5
        // is 外國法人代表人.
        final String[] items = {"自然人","法人","法人代表人","外國自然人","外國法人","外國法人代表人"};
        page.dialog = DialogUtility.showMenuAlertDialog(page.activity, items, null, true,new NatureTypeItemListener(this,items));
        page.dialog.show();
    }
}
