/*
 * Back button handler for the matters page. It builds a two-button leave confirmation whose OK and
 * Cancel handlers reach the page through this listener, then shows it.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class BackAlertListener implements View.OnClickListener {
        final ElecVoteMattersPage page;
        BackAlertListener(ElecVoteMattersPage matters) {
            page = matters;
        }
        @Override
        public void onClick(View v) {

            // The dialog is kept on the page so that either button handler can dismiss it later
            // through owner.page.dialog.
            page.dialog = DialogUtility.showTwoButtonAlertDialog(
                    page.activity,
                    page.accInfo.getMessage("ELECVOTE_BACK_ALERT_TEXT"),
                    page.accInfo.getMessage("OK"), new BackAlertOkListener(this),
                    page.accInfo.getMessage("CANCEL"), new BackAlertCancelListener(this)
            );
            page.dialog.show();
        }
    }
