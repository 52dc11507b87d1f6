/*
 * Handles the query button on each list's action bar. From the row position in the button's
 * Integer tag it builds vote arguments and requests the page's current vote status. While
 * VoteBaseView.isLoading is set, or the row is marked DUPLICATE "Y", it first opens an
 * account-number dialog, with AccountConfirmListener as the confirm step and AccountCancelListener
 * as the cancel step.
 */
package com.drateto.vote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoEditText;

import org.json.JSONException;

class QueryClickListener implements View.OnClickListener {
    final VoteListAdapter adapter;

    QueryClickListener(VoteListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        // The arguments are built before the row is read, so the dialog path and the direct path
        // share the same bundle.
        Bundle checkVoteBundle = this.adapter.page.buildVoteArgs(position, false, Boolean.valueOf(false));
        String stockname = "";
        String stockId = "";
        String accountNo = "";
        boolean mulAccount = false;
        try {
            stockname = this.adapter.data.getJSONObject(position).getString("COMPANY_SHORT_NAME");
            String duplicate = this.adapter.data.getJSONObject(position).getString("DUPLICATE");
            accountNo = this.adapter.data.getJSONObject(position).getString("ACCOUNT_NO");
            stockId = this.adapter.data.getJSONObject(position).getString("STOCK_ID");
            // mulAccount stays false if any lookup throws; fields read before the failure keep
            // their values and the rest stay empty.
            mulAccount = duplicate.equals("Y");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (VoteBaseView.isLoading || mulAccount) {
            LayoutInflater factory = this.adapter.page.activity.getLayoutInflater();
            LinearLayout inputLayout = (LinearLayout) factory.inflate(LayoutIds.elec_vote_account_input, null);
            ((TextView) inputLayout.findViewById(ViewIds.tv_vote_account_input_text)).setText(this.adapter.page.accInfo.getMessage("ELECVOTE_CHECK_ACCOUNT_NO_TEXT").replace("{0}", stockname));
            DratetoEditText editText = (DratetoEditText) inputLayout.findViewById(ViewIds.et_vote_account_input);
            // The confirm listener receives the row's account and stock id for validation, plus
            // the bundle whose ACCOUNT_NO it will overwrite.
            this.adapter.page.dialog = DialogUtility.showTwoButtonViewDialog(this.adapter.page.activity, "提示", inputLayout, "確定", new AccountConfirmListener(this, editText, accountNo, stockId, checkVoteBundle), "取消", new AccountCancelListener(this));
            this.adapter.page.dialog.show();
            return;
        }
        this.adapter.page.requestByStatus(this.adapter.page.voteStatus, checkVoteBundle);
    }
}
