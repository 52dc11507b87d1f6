/*
 * Handles the fix button on the voted-list action bar. It reads the checked row from the button's
 * tag, builds vote arguments for that row, and then either asks for the account number in a dialog
 * or goes straight to a request with status "V". The dialog is used while VoteBaseView.isLoading
 * is set or the row is marked DUPLICATE "Y", and FixAccountConfirmListener is its confirm step.
 */
package com.drateto.vote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.widget.DialogUtility;

import org.json.JSONException;

class FixClickListener2 implements View.OnClickListener {
    final VoteListAdapter adapter;

    FixClickListener2(VoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // duplicate starts true and is cleared when DUPLICATE is not "Y" or when any field lookup
        // throws, so a row with unreadable fields skips the dialog unless isLoading is set.
        boolean duplicate = true;
        // The tag is parsed from its string form; DoneCheckedListener stores it as an Integer.
        int mPos = Integer.parseInt(v.getTag().toString());
        Bundle bundle = this.adapter.page.buildVoteArgs(mPos, false, Boolean.valueOf(true));
        String stockName = "";
        String accountNo = "";
        String stockId = "";
        try {
            stockName = this.adapter.data.getJSONObject(mPos).getString("COMPANY_SHORT_NAME");
            accountNo = this.adapter.data.getJSONObject(mPos).getString("ACCOUNT_NO");
            stockId = this.adapter.data.getJSONObject(mPos).getString("STOCK_ID");
            if (!this.adapter.data.getJSONObject(mPos).getString("DUPLICATE").equals("Y")) {
                duplicate = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            duplicate = false;
        }
        if (VoteBaseView.isLoading || duplicate) {
            LayoutInflater factory = this.adapter.page.activity.getLayoutInflater();
            LinearLayout inputLayout = (LinearLayout) factory.inflate(LayoutIds.elec_vote_account_input, null);
            ((TextView) inputLayout.findViewById(ViewIds.tv_vote_account_input_text)).setText(this.adapter.page.accInfo.getMessage("ELECVOTE_CHECK_ACCOUNT_NO_TEXT").replace("{0}", stockName));
            EditText accountView = (EditText) inputLayout.findViewById(ViewIds.et_vote_account_input);
            // The confirm listener gets the row's account and stock id for its checks, plus the
            // bundle whose ACCOUNT_NO it will overwrite.
            this.adapter.page.dialog = DialogUtility.showTwoButtonViewDialog(this.adapter.page.activity, "提示", inputLayout, "確定", new FixAccountConfirmListener(this, accountView, accountNo, stockId, bundle), "取消", new FixCancelListener(this));
            this.adapter.page.dialog.show();
            return;
        }
        this.adapter.page.voteItemUtility.init();
        this.adapter.page.requestByStatus("V", bundle);
    }
}
