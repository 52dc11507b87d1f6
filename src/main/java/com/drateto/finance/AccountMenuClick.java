/*
 * Handles a tap in an order/account menu dialog by comparing the tapped label with localized
 * message texts and routing to the owning Middle. Order labels first check the UserGroup account
 * list of the matching type and then either request a view code through onComplete or show a
 * type-7 error. Phone labels forward a fixed message name. Any other label except BACK is looked
 * up in the account menu helper and either opened as a browser link or run as a query in an
 * AccountDialog whose selections go to AccountMenuCallback.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.account.AccountMessageHolder;
import com.drateto.account.AccountItem;
import com.drateto.account.OrderGoView;
import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.object.AccountMenuHelper;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.utility.OrderHelper;

class AccountMenuClick implements DialogInterface.OnClickListener {
   /**
    * Middle whose messages, views and activity every branch uses; the helper listeners created
    * here reach it through this field.
    */
   final Middle owner;
   /**
    * Labels shown in the dialog; which indexes this array, so it must be the same array the dialog
    * was built from.
    */
   final String[] items;

   AccountMenuClick(Middle context, String[] items) {
      this.owner = context;
      this.items = items;
   }

   public void onClick(DialogInterface dialog, int which) {
      AccountVariable vars;
      AlertDialog.Builder checkDialogBuilder;
      UserGroup group = UserGroup.getInstance();
      AccountsObject accountsObj;
      AccountsObject currentAccounts;
      AccountItem accountItem;
      // Labels are matched as text in this fixed order, so a label equal to two message texts
      // always takes the first matching branch.
      if (this.items[which].equals(this.owner.accInfo.getMessage("STOCK_ORDER"))) {
         // When UserGroup has no user info at index 0, an alert is shown whose OK button starts a
         // certificate login through AccountDialogOkClick, instead of an error message.
         if (group.getUserInfo(0) == null) {
            checkDialogBuilder = new AlertDialog.Builder(this.owner.getActivity());
            checkDialogBuilder.setTitle("\u63d0\u793a").setMessage(this.owner.sysMessage.getMessage("NO_ACOOUNT_AVAILABLE")).setPositiveButton(this.owner.sysMessage.getMessage("OK"), new AccountDialogOkClick(this)).show();
         } else if (group.getAccountListByType(0).size() > 0) {
            // isIntoInputOrderMode picks the view code: 100060 when true, 100107 otherwise; the
            // FO_ORDER branch below chooses between 100061 and 100109 the same way.
            if (true == this.owner.accInfo.isIntoInputOrderMode()) {
               this.owner.onComplete(100060, this.owner.currentView);
            } else {
               this.owner.onComplete(100107, this.owner.currentView);
            }
         } else {
            this.owner.showMessage(7, this.owner.accInfo.getMessage("ERR_SULIST_NULL"));
         }
      } else {
    	  // A raw List is enough because only size() is read.
    	  List accountList;
         if (this.items[which].equals(this.owner.accInfo.getMessage("FO_ORDER"))) {
            accountList = group.getAccountListByType(1);
            if (accountList.size() > 0) {
               if (true == this.owner.accInfo.isIntoInputOrderMode()) {
                  this.owner.onComplete(100061, this.owner.currentView);
               } else {
                  this.owner.onComplete(100109, this.owner.currentView);
               }
            } else {
               this.owner.showMessage(7, this.owner.accInfo.getMessage("ERR_FULIST_NULL"));
            }
         } else if (this.items[which].equals(this.owner.accInfo.getMessage("FO_ORDER_STOP"))) {
            accountList = group.getAccountListByType(1);
            if (accountList.size() > 0) {
               // Opens 100123 only when showSingleFuturesAccountMessage returns false. Otherwise nothing
               // further happens here.
               if (!this.owner.showSingleFuturesAccountMessage()) {
                  this.owner.onComplete(100123, this.owner.currentView);
               }
            } else {
               this.owner.showMessage(7, this.owner.accInfo.getMessage("ERR_FULIST_NULL"));
            }
         } else if (this.items[which].equals(this.owner.accInfo.getMessage("FO_ORDER_TOUCH"))) {
            accountList = group.getAccountListByType(1);
            if (accountList.size() > 0) {
               // Same rule as the stop order: the page opens only when showSingleFuturesAccountMessage
               // returns false.
               if (!this.owner.showSingleFuturesAccountMessage()) {
                  this.owner.onComplete(100132, this.owner.currentView);
               }
            } else {
               this.owner.showMessage(7, this.owner.accInfo.getMessage("ERR_FULIST_NULL"));
            }
         } else if (this.items[which].equals(this.owner.getAccountTabOrderName())) {
            // The type-2 list is checked, and the pending action 100002 is set on OrderGoView
            // before onComplete, so it is already in place when view 100115 is requested.
            accountList = group.getAccountListByType(2);
            if (accountList.size() > 0) {
               OrderGoView.setPendingAction(100002);
               this.owner.onComplete(100115, this.owner.currentView);
            } else {
               this.owner.showMessage(7, this.owner.accInfo.getMessage("ERR_GULIST_NULL"));
            }
         } else if (this.items[which].equals(this.owner.getOverseasFuturesOrderName())) {
            accountList = group.getAccountListByType(3);
            if (accountList.size() > 0) {
               this.owner.onComplete(100116, this.owner.currentView);
            } else {
               this.owner.showMessage(7, this.owner.accInfo.getMessage("ERR_EULIST_NULL"));
            }
         } else if (this.items[which].equals(this.owner.sysMessage.getMessage("TEL_ORDER"))) {
            // Each of the four phone labels maps to a fixed message name for owner.onMessage, with
            // no account check.
            this.owner.onMessage("OrderTel");
         } else if (this.items[which].equals(this.owner.sysMessage.getMessage("SALE_TEL_ORDER"))) {
            this.owner.onMessage("SaleTel");
         } else if (this.items[which].equals(this.owner.sysMessage.getMessage("OUTSIDE_TEL1"))) {
            this.owner.onMessage("Tel1");
         } else if (this.items[which].equals(this.owner.sysMessage.getMessage("OUTSIDE_TEL2"))) {
            this.owner.onMessage("Tel2");
         } else if (!this.items[which].equals(this.owner.sysMessage.getMessage("BACK"))) {
            // Custom menu items need the sec version; without it the account-unavailable message
            // is shown.
            if (!this.owner.mobileInfo.isSecVersion()) {
               this.owner.showMessage(7, this.owner.accInfo.getMessage("A_ACCOUNT_UNAVAILBLE"));
            } else {
               accountsObj = group.getACO();
               // Looks the label up among the menu items carried by the user group's
               // AccountsObject; a null result means no item has this label.
               AccountMenuHelper.MenuItem menuItem = accountsObj.getAccountMenuHelper().findMenuItem(this.items[which]);
               if (menuItem != null) {
                  Intent openBrowser;
                  // A doCustomLink item treats itemCommand as a URI and opens it with ACTION_VIEW;
                  // every other command code runs as a query.
                  if (!menuItem.itemCommandCode.equals("doCustomLink")) {
                     currentAccounts = UserGroup.getInstance().getACO();
                     vars = OrderHelper.buildAccountVariable();
                     // The item key joins command code and command with '=': code "Q1" and command
                     // "X" give "Q1=X".
                     accountItem = new AccountItem(menuItem.itemCommandCode + "=" + menuItem.itemCommand);
                     // Only the TLIST and TILIST menu types set a type code and rows; other types
                     // keep the AccountItem's defaults.
                     if (menuItem.menuType.equals("TLIST")) {
                        accountItem.accountTypeCode = 100119;
                        accountItem.rows = accountsObj.getTLIST();
                     } else if (menuItem.menuType.equals("TILIST")) {
                        accountItem.accountTypeCode = 100207;
                        accountItem.rows = accountsObj.getTILIST();
                     }

                     accountItem.selectedIndex = menuItem.position;
                     accountItem.selected = true;
                     accountItem.label = menuItem.itemName;
                     // This holder is shared with AccountMenuCallback and the later fetch and
                     // notice callbacks, which read and overwrite its contents, so its variable
                     // and item are set before the dialog is created.
                     AccountMessageHolder context = new AccountMessageHolder(null);
                     context.accountVariable = vars;
                     context.accountItem = accountItem;
                     AccountDialog dialog1 = new AccountDialog(this.owner.loginHelperCallback, currentAccounts, vars);
                     dialog1.setSelectCallback(new AccountMenuCallback(this, context));
                     // Runs the item's query; a selection the user then makes in the dialog
                     // reaches AccountMenuCallback.onSelect.
                     dialog1.executeQuery(menuItem.itemCommandCode, menuItem.itemCommand, null, null);
                  } else {
                     openBrowser = new Intent("android.intent.action.VIEW");
                     openBrowser.setData(Uri.parse(menuItem.itemCommand));
                     this.owner.getActivity().startActivity(openBrowser);
                  }
               } else {
                  // A label with no menu item is reported by appending a fixed suffix to it and
                  // using the result as a message key.
                  this.owner.showMessage(7, this.owner.accInfo.getMessage(this.items[which] + "\u529f\u80fd\u7121\u6cd5\u57f7\u884c!"));
               }
            }
         }
      }

   }
}
