/*
 * Handles the vote button on the not-voted action bar. It reads the row position from the button's
 * Integer tag, builds vote arguments and asks the page for the vote list. While
 * VoteBaseView.isLoading is set, or the row is a DUPLICATE "Y" row, it first routes through an
 * account-number dialog. The dialog's confirm step, NoAccountConfirmListener, repeats the request
 * with the typed account.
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

class NoClickListener implements View.OnClickListener {
    final VoteListAdapter adapter;

    NoClickListener(VoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // duplicate stays false when any field lookup throws, so a failed read skips the dialog
        // unless isLoading is set; fields read before the failure keep their values and the rest
        // stay empty.
        boolean duplicate = false;
        int mPos = ((Integer) v.getTag()).intValue();
        String stockName = "";
        String accountNo = "";
        String stockId = "";
        try {
            stockName = this.adapter.data.getJSONObject(mPos).getString("COMPANY_SHORT_NAME");
            accountNo = this.adapter.data.getJSONObject(mPos).getString("ACCOUNT_NO");
            stockId = this.adapter.data.getJSONObject(mPos).getString("STOCK_ID");
            if (this.adapter.data.getJSONObject(mPos).getString("DUPLICATE").equals("Y")) {
                duplicate = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Bundle bundle = this.adapter.page.buildVoteArgs(mPos, false, Boolean.valueOf(false));
        if (VoteBaseView.isLoading || duplicate) {
            LayoutInflater factory = this.adapter.page.activity.getLayoutInflater();
            // The inflated input layout shows the page message with {0} replaced by the company
            // short name.
            LinearLayout inputLayout = (LinearLayout) factory.inflate(LayoutIds.elec_vote_account_input, null);
            ((TextView) inputLayout.findViewById(ViewIds.tv_vote_account_input_text)).setText(this.adapter.page.accInfo.getMessage("ELECVOTE_CHECK_ACCOUNT_NO_TEXT").replace("{0}", stockName));
            EditText accountView = (EditText) inputLayout.findViewById(ViewIds.et_vote_account_input);
            this.adapter.page.dialog = DialogUtility.showTwoButtonViewDialog(this.adapter.page.activity, "提示", inputLayout, "確定", new NoAccountConfirmListener(this, accountView, accountNo, stockId, bundle), "取消", new NoCancelListener(this));
            this.adapter.page.dialog.show();
            return;
        }
        this.adapter.page.requestVoteList(bundle);
    }
}
