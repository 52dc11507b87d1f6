/*
 * Holder for one list row's check box and text views, plus the VoteListPage it belongs to; only
 * the owner is set at construction.
 */
package com.drateto.vote;

import android.widget.TextView;

import com.drateto.securities.vote.widget.DratetoCheckBox;

class VoteItemHolder {
    DratetoCheckBox checkBox;
    TextView companyView;
    TextView dateView;
    TextView idView;
    TextView nameView;
    final VoteListPage owner;
    TextView stateView;
    TextView accountView;

    VoteItemHolder(VoteListPage owner) {
        this.owner = owner;
    }
}
