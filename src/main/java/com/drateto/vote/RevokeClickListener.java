/*
 * Revoke panel click: the panel is disabled to block a second request, then the revocation is sent
 * through sendRevoke.
 */
package com.drateto.vote;

import android.view.View;

class RevokeClickListener implements View.OnClickListener {
    final ElecVoteDetailPage page;
    RevokeClickListener(ElecVoteDetailPage detail) {
        page = detail;
    }
    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        page.sendRevoke();
    }
}
