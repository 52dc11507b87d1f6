/*
 * Switches the login dialog between two entry modes when the account spinner changes. Position 0
 * shows branch-and-account entry: it reloads the branch list for the current product, restores the
 * last remembered branch and account if stored, and when allowLogin is false it rebinds the
 * spinner and shows the account field. Any other position shows the free input row and hides the
 * account field. All state lives in the shared LoginDialogHelper, which this listener reads and
 * writes directly.
 */
package com.drateto.securities.phone.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.LayoutRes;

import java.util.List;

class AccountSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
   /**
    * Input row (edit, label, button) shown only for non-zero positions.
    */
   final EditText inputEdit;
   final TextView inputLabel;
   final Button inputButton;
   final LoginDialogHelper helper;

   AccountSpinnerItemSelectedListener(LoginDialogHelper helper, EditText inputEdit, TextView inputLabel, Button inputButton) {
      this.helper = helper;
      this.inputEdit = inputEdit;
      this.inputLabel = inputLabel;
      this.inputButton = inputButton;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      // Position 0: the input row is hidden (8 is View.GONE) and the branch list for the current
      // product ID is reloaded before anything else reads it.
      if(position == 0) {
         this.inputEdit.setVisibility(8);
         this.inputLabel.setVisibility(8);
         this.inputButton.setVisibility(8);
         this.helper.branchList = this.helper.accInfo.getBranch(this.helper.accInfo.getTPProdID());
         // The remembered login sits in a per-product file named after getTPProdID() plus this
         // suffix. A null result means nothing was stored, so accountId is blanked and the edit
         // box later shows empty.
         byte[] lastLogin = FileStorage.readFile(this.helper.activity, this.helper.accInfo.getTPProdID() + "_BIDlastlogin", true);
         if(lastLogin != null) {
            // Stored as "branch#account"
            String[] parts = FileStorage.decodeUtf8Trimmed(lastLogin).split("#");
            this.helper.branchId = parts[0];
            this.helper.accountId = parts[1];
            this.helper.rememberLogin = true;
            this.helper.loadBranchList();
         } else {
            this.helper.accountId = "";
         }

         // This path leaves retryCount at 0 and the other leaves it at 1, so the helper's state
         // records which mode was picked last.
         this.helper.retryCount = 0;
         // The spinner is refreshed only while allowLogin is false. The first pass just
         // re-attaches the existing adapter and sets autoLogin. Later passes rebuild the adapter
         // from a fresh branch list and reset branchIndex to 0.
         if(!this.helper.allowLogin) {
            if(!this.helper.autoLogin) {
               this.helper.accountSpinner.setAdapter(this.helper.accountAdapter);
               this.helper.autoLogin = true;
            } else {
               List branches = this.helper.loadBranchList();
               // Tablet screens get the single-line pad adapter and pad layouts. Phones use the
               // platform simple spinner item.
               if(this.helper.isTabletScreen()) {
                  this.helper.accountAdapter = new PadAccountSpinnerAdapter(this, this.helper.activity, LayoutRes.spinner_textview_pad_login, branches);
                  this.helper.accountAdapter.setDropDownViewResource(LayoutRes.spinner_drop_textview_pad);
               } else {
                  this.helper.accountAdapter = new PhoneAccountSpinnerAdapter(this, this.helper.activity, android.R.layout.simple_spinner_item, branches);
                  this.helper.accountAdapter.setDropDownViewResource(LayoutRes.spinner_drop_textview);
               }

               this.helper.accountSpinner.setAdapter(this.helper.accountAdapter);
               this.helper.branchIndex = 0;
            }

            // Selection and text are applied after the adapter is set, so they land on the current
            // list. 0 is View.VISIBLE.
            this.helper.accountSpinner.setSelection(this.helper.branchIndex);
            this.helper.accountEdit.setText(this.helper.accountId);
            this.helper.accountLabel.setVisibility(0);
            this.helper.accountEdit.setVisibility(0);
         }
      } else {
         // Other positions switch to the free input row. allowLogin is cleared, so a later return
         // to position 0 refreshes the spinner.
         this.helper.retryCount = 1;
         this.helper.allowLogin = false;
         this.inputEdit.setVisibility(0);
         this.inputLabel.setVisibility(0);
         this.inputButton.setVisibility(0);
         this.helper.accountLabel.setVisibility(8);
         this.helper.accountEdit.setVisibility(8);
      }

   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }
}
