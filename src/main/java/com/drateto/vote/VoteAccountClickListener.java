/*
 * Handles a tap on a vote-list row. It reads the row's JSON fields, then either requests the
 * voting step at once or first asks the user to retype the account number. The Bundle built here
 * is handed to the confirmation listener, which may change it before sending.
 */
package com.drateto.vote;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.widget.DialogUtility;

import org.json.JSONException;

class VoteAccountClickListener implements View.OnClickListener {
    final VoteListAdapter owner;

    VoteAccountClickListener(VoteListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean dup = true;
        // The view's tag must hold the row index as decimal text; the same index selects both the
        // vote arguments and the JSON row.
        int idx = Integer.parseInt(v.getTag().toString());
        Bundle voteData = this.owner.page.buildVoteArgs(idx, true, false);
        String companyName = "";
        String stockId = "";
        String accountNo = "";
        // If a field is missing, the catch clears dup and the later fields keep their empty
        // defaults; e.g. a missing DUPLICATE leaves accountNo and stockId as "".
        try {
            companyName = this.owner.data.getJSONObject(idx).getString("COMPANY_SHORT_NAME");
            String duplicate = this.owner.data.getJSONObject(idx).getString("DUPLICATE");
            accountNo = this.owner.data.getJSONObject(idx).getString("ACCOUNT_NO");
            stockId = this.owner.data.getJSONObject(idx).getString("STOCK_ID");
            if (!duplicate.equals("Y")) {
                dup = false;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            dup = false;
        }
        // Voting goes straight ahead only when nothing is loading and DUPLICATE is not "Y"; a row
        // marked "Y", or any row while VoteBaseView.isLoading is set, gets the confirmation dialog
        // instead.
        if (!VoteBaseView.isLoading && !dup) {
            this.owner.page.requestByStatus("V", voteData);
        } else {
            // Ask the user to confirm the account number before voting
            LinearLayout layout = (LinearLayout) this.owner.page.activity.getLayoutInflater().inflate(LayoutIds.elec_vote_account_input, null);
            ((TextView) layout.findViewById(ViewIds.tv_vote_account_input_text)).setText(this.owner.page.accInfo.getMessage("ELECVOTE_CHECK_ACCOUNT_NO_TEXT").replace("{0}", companyName));
            EditText voteEdit = (EditText) layout.findViewById(ViewIds.et_vote_account_input);
            DialogInterface.OnClickListener dialogOne = new VoteAccountConfirmListener(this, voteEdit, accountNo, stockId, voteData);
            DialogInterface.OnClickListener dialogTwo = new VoteAccountCancelListener(this);
            // Stored in page.dialog before show(), replacing any earlier dialog reference held
            // there.
            this.owner.page.dialog = DialogUtility.showTwoButtonViewDialog(this.owner.page.activity, "提示", layout, "確定", dialogOne, "取消", dialogTwo);
            this.owner.page.dialog.show();
        }
    }
}
