/*
 * Opens a menu of six voter identity types on the supervisor page. The dialog is stored in
 * page.dialog so that VoterTypeItemClickListener can dismiss it after a pick.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.securities.vote.widget.DialogUtility;

class VoterTypeMenuClickListener implements View.OnClickListener {
    final SupervisorVotePage page;
    final TextView typeView;
    final EditText nameInput;
    final EditText idInput;

    VoterTypeMenuClickListener(SupervisorVotePage page, TextView typeView, EditText nameInput, EditText idInput) {
        this.page = page;
        this.typeView = typeView;
        this.nameInput = nameInput;
        this.idInput = idInput;
    }

    public void onClick(View v) {
        // Order matters, because setIdentityType receives the index: 0 is 自然人 and 5 is 外國法人代表人.
        String[] items = new String[]{"自然人", "法人", "法人代表人", "外國自然人", "外國法人", "外國法人代表人"};
        page.dialog = DialogUtility.showMenuAlertDialog(page.activity, items, (String) null, true,
                new VoterTypeItemClickListener(this, items));
        page.dialog.show();
    }
}
