package com.drateto.vote;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Runs the search on any editor action, once per key press. Returning false leaves the default IME handling in place.
 */
class VoteSearchEditorListener implements TextView.OnEditorActionListener {
    final VoteMainPage owner;

    VoteSearchEditorListener(VoteMainPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        this.owner.host.onCompleteWithData(100233, null, this.owner.buildQueryBundle(), this.owner);
        return false;
    }
}
