/*
 * Handles submit in the password change dialog. It gathers the old, new and confirm passwords
 * (plus email and phone in one case) from the dialog, validates them, and sends one of two trade
 * requests through loginHelper.sendRequest. Outside first login, actionCode 100104 sends a
 * current-trade-password change. First login or 100103 sends a change-password request whose id,
 * branch, account, pendingText and key are resolved from several sources in a fixed order, with
 * later steps overriding earlier ones. Other action codes outside first login send nothing. State
 * is read from and written to PasswordChangeDialog fields and the UserGroup singleton.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.util.List;

class LoginSubmitClickListener implements DialogInterface.OnClickListener {
   final PasswordChangeDialog dialog;

   LoginSubmitClickListener(PasswordChangeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      // ready is set before any work and this handler never clears it. Only a click made while it
      // is false does anything.
      if(!this.dialog.ready) {
         this.dialog.ready = true;
         // For product SUN on a first login the old password is not typed. accountId, which here
         // holds the old password, comes from the per-product _first_pwd file if stored. Otherwise
         // it comes from the MP of the user info after that info is put at slot 0 of UserGroup.
         // Email and phone are read only on this path.
         if(this.dialog.accInfo.getTPProdID().equals("SUN") && this.dialog.firstLogin) {
            byte[] storedPwd = FileStorage.readFile(this.dialog.context, this.dialog.accInfo.getTPProdID() + "_first_pwd", true);
            if(storedPwd != null) {
               this.dialog.accountId = FileStorage.decodeUtf8Trimmed(storedPwd);
            } else {
               UserGroup group = UserGroup.getInstance();
               group.addOrUpdateUserInfo(0, this.dialog.userInfo);
               this.dialog.accountId = group.getCurrentUserInfo().getMP();
            }

            this.dialog.emailText = this.dialog.emailEdit.getText().toString();
            this.dialog.phoneText = this.dialog.phoneEdit.getText().toString();
         } else {
            this.dialog.accountId = this.dialog.oldPwEdit.getText().toString().trim();
         }

         // New and confirm passwords are trimmed, so surrounding spaces never count. Copies go
         // into the *Text fields before validation, whatever its result.
         this.dialog.newPassword = this.dialog.newPwEdit.getText().toString().trim();
         String confirmPassword = this.dialog.confirmPwEdit.getText().toString().trim();
         this.dialog.oldPasswordText = this.dialog.accountId;
         this.dialog.newPasswordText = this.dialog.newPassword;
         this.dialog.confirmPasswordText = confirmPassword;
         String selectedItem = "";
         // Stays empty when the dialog has no spinner. It is only split later, for 100103 with
         // login7004 equal to 3.
         if(this.dialog.changePwSpinner != null) {
            selectedItem = this.dialog.changePwSpinner.getSelectedItem().toString();
         }

         // validateInputs gets the confirm password. A false result ends the click with no
         // request.
         if(this.dialog.validateInputs(confirmPassword)) {
            // Not first login and not 100103: only 100104 sends anything.
            if(!this.dialog.firstLogin && this.dialog.actionCode != 100103) {
               if(this.dialog.actionCode == 100104) {
                  // Request data is read as a String array here: index 0 is the id, 1 the branch
                  // and 2 the account. Each is used only when the matching userInfo or detailInfo
                  // is null.
                  String[] requestData = (String[])this.dialog.loginHelper.getRequestData();
                  String id;
                  if(this.dialog.userInfo == null) {
                     this.dialog.pendingText2 = requestData[0];
                     id = requestData[0];
                  } else {
                     this.dialog.pendingText2 = this.dialog.userInfo.getID();
                     id = this.dialog.pendingText2;
                  }

                  String branch;
                  String account;
                  if(this.dialog.detailInfo == null) {
                     branch = requestData[1];
                     account = requestData[2];
                  } else {
                     branch = this.dialog.detailInfo.getBIDName();
                     account = this.dialog.detailInfo.getAC();
                  }

                  UserGroup group = UserGroup.getInstance();
                  String key = "";
                  // key is the first group entry's KEY, or stays empty when the group is empty or
                  // that KEY is null.
                  if(group.getGroup().size() > 0 && group.getGroup().get(0).getKEY() != null) {
                     key = group.getGroup().get(0).getKEY();
                  }

                  this.dialog.loginHelper.sendRequest(this.dialog, TradeRequestBuilder.buildCurrTpwdChange(this.dialog.accountId, this.dialog.newPassword, id, branch, account, key, this.dialog.loginInfo.SN, this.dialog.accInfo.getAPID(), this.dialog.loginInfo.PhoneIMEI, this.dialog.loginInfo.TimeMargin, this.dialog.accInfo.getTPProdID()));
               }
            } else {
               String id;
               // Id comes from user info when its ID is non-empty; otherwise request data is read
               // as a single String.
               if(this.dialog.userInfo != null && !TextUtils.isEmpty(this.dialog.userInfo.getID())) {
                  id = this.dialog.userInfo.getID();
               } else {
                  id = (String)this.dialog.loginHelper.getRequestData();
               }

               String key = "";
               this.dialog.pendingText2 = id;
               UserGroup group = UserGroup.getInstance();
               // Without user info, the current user is switched to id and its KEY is used. With
               // user info, it is stored at slot 0 and its own non-empty KEY is used.
               if(this.dialog.userInfo == null) {
                  group.setCurrentUserById(id);
                  if(group.getGroup().size() > 0 && group.getCurrentUserInfo().getKEY() != null) {
                     key = group.getCurrentUserInfo().getKEY();
                  }
               } else {
                  group.addOrUpdateUserInfo(0, this.dialog.userInfo);
                  if(!TextUtils.isEmpty(this.dialog.userInfo.getKEY())) {
                     key = this.dialog.userInfo.getKEY();
                  }
               }

               // On first login a per-broker _first_key file, when present, overrides the key
               // found above.
               if(this.dialog.firstLogin) {
                  byte[] storedKey = FileStorage.readFile(this.dialog.context, this.dialog.brokerType + "_first_key", true);
                  if(storedKey != null) {
                     key = FileStorage.decodeUtf8Trimmed(storedKey);
                  }
               }

               String branch;
               String account;
               // First login: TTB takes the default account pair, or blanks when there is none.
               // PSC takes the user's login BID and AC, or the default pair. Other brokers use
               // blanks. Outside first login, TTB takes id, branch and account from the first
               // logged-in detail, and others use user info only when both login values are
               // non-empty.
               if(this.dialog.firstLogin) {
                  if(this.dialog.brokerType.equals("TTB")) {
                     if(this.dialog.accInfo.getDefaultAccount() != null) {
                        branch = this.dialog.accInfo.getDefaultAccount()[0];
                        account = this.dialog.accInfo.getDefaultAccount()[1];
                     } else {
                        account = "";
                        branch = "";
                     }
                  } else if(this.dialog.brokerType.equals("PSC")) {
                     if(this.dialog.userInfo != null) {
                        branch = this.dialog.userInfo.getLoginBID();
                        account = this.dialog.userInfo.getLoginAC();
                     } else {
                        branch = this.dialog.accInfo.getDefaultAccount()[0];
                        account = this.dialog.accInfo.getDefaultAccount()[1];
                     }
                  } else {
                     account = "";
                     branch = "";
                  }
               } else if(this.dialog.brokerType.equals("TTB")) {
                  List details = group.getLoggedInDetails();
                  id = ((UserDetailInfo)details.get(0)).getID();
                  branch = ((UserDetailInfo)details.get(0)).getBIDName();
                  account = ((UserDetailInfo)details.get(0)).getAC();
               } else if(this.dialog.userInfo != null && !TextUtils.isEmpty(this.dialog.userInfo.getLoginAC()) && !TextUtils.isEmpty(this.dialog.userInfo.getLoginBID())) {
                  branch = this.dialog.userInfo.getLoginBID();
                  account = this.dialog.userInfo.getLoginAC();
               } else {
                  account = "";
                  branch = "";
               }

               // Login types 8 and 9 read a stored try counter. A missing value counts as 0, and
               // only a count of 0 replaces branch and account.
               if(this.dialog.accInfo.getLoginType() == 9 || this.dialog.accInfo.getLoginType() == 8) {
                  byte[] tryData = ParamBuilder.loadData(this.dialog.context, "LOGIN_ID_BRANCH_CHANGE_TRY");
                  int tryCount = 0;
                  if(tryData != null) {
                     tryCount = Integer.parseInt(FileStorage.decodeUtf8Trimmed(tryData));
                  }

                  if(tryCount == 0) {
                     // For 100103 the first detail of the current user wins when the list is
                     // non-empty. Otherwise request data is a "#"-joined string, e.g.
                     // "A01#12345#X" gives branch A01, account 12345 and pendingText X, with the
                     // third part optional.
                     if(this.dialog.actionCode == 100103) {
                        List details = group.getCurrentUserInfo().getAllDetailInfos();
                        if(details != null && details.size() > 0) {
                           branch = ((UserDetailInfo)details.get(0)).getBIDName();
                           account = ((UserDetailInfo)details.get(0)).getAC();
                        }
                     } else {
                        String[] parts = ((String)this.dialog.loginHelper.getRequestData()).split("#");
                        branch = parts[0];
                        account = parts[1];
                        if(parts.length > 2) {
                           this.dialog.pendingText = parts[2];
                        }
                     }
                  }
               }

               if(this.dialog.actionCode == 100103) {
                  // With login7004 equal to 3, spinner text such as "A01-12345" sets branch A01
                  // and account 12345. pendingText becomes the Type of the last logged-in detail
                  // matching both, since the loop does not stop at the first match. With no match
                  // pendingText keeps its earlier value.
                  if(TPParameters.getInstance().getLogin7004() == 3) {
                     // Selected item is "branch-account"
                     String[] parts = selectedItem.split("-");
                     branch = parts[0];
                     account = parts[1];
                     List details = group.getLoggedInDetails();

                     for(int index = 0; index < details.size(); ++index) {
                        if(((UserDetailInfo)details.get(index)).getBIDName().equals(branch) && ((UserDetailInfo)details.get(index)).getAC().equals(account)) {
                           this.dialog.pendingText = ((UserDetailInfo)details.get(index)).getType();
                        }
                     }
                  }

                  // CBS then overrides id, branch, account and pendingText from the accountRows
                  // row at the spinner position, columns 0 to 3.
                  if(this.dialog.brokerType.equals("CBS")) {
                     int position = this.dialog.changePwSpinner.getSelectedItemPosition();
                     id = this.dialog.accountRows[position][0];
                     branch = this.dialog.accountRows[position][1];
                     account = this.dialog.accountRows[position][2];
                     this.dialog.pendingText = this.dialog.accountRows[position][3];
                  }
               }

               boolean passwordAccepted;
               // Only a 100103 request for a broker other than TCB is gated. It proceeds when
               // isSameValue returns true for the stored MP (user info, or the current user when
               // null) and the entered accountId. Every other case passes.
               if(this.dialog.brokerType.equals("TCB") && this.dialog.actionCode == 100103) {
                  passwordAccepted = true;
               } else if(this.dialog.actionCode == 100103) {
                  passwordAccepted = this.dialog.isSameValue((this.dialog.userInfo != null ? this.dialog.userInfo : group.getCurrentUserInfo()).getMP(), this.dialog.accountId);
               } else {
                  passwordAccepted = true;
               }

               if(passwordAccepted) {
                  // A null id falls back to the static lastText when that is non-empty.
                  if(id == null && !PasswordChangeDialog.lastText.equals("")) {
                     id = PasswordChangeDialog.lastText;
                  }

                  String firstUserId;
                  String userName;
                  // firstUserId is the first logged-in user's ID. On first login an empty or null
                  // list falls back to id. userName comes from user info, from the current user
                  // outside first login, or is empty.
                  if(this.dialog.firstLogin) {
                     List users = UserGroup.getInstance().getLoggedInUsers();
                     if(users != null && !users.isEmpty()) {
                        firstUserId = ((UserInfo)users.get(0)).getID();
                     } else {
                        firstUserId = id;
                     }

                     if(this.dialog.userInfo != null) {
                        userName = this.dialog.userInfo.getNameTest();
                     } else {
                        userName = "";
                     }
                  } else {
                     firstUserId = UserGroup.getInstance().getLoggedInUsers().get(0).getID();
                     if(this.dialog.userInfo != null) {
                        userName = this.dialog.userInfo.getNameTest();
                     } else {
                        userName = group.getCurrentUserInfo().getNameTest();
                     }
                  }

                  // The request also carries serial, IMEI and time margin from loginInfo, the
                  // product ID, and the email and phone captured earlier.
                  String request = TradeRequestBuilder.buildChangePassword(id, branch, account, this.dialog.pendingText, key, this.dialog.accountId, this.dialog.newPassword, this.dialog.loginInfo.SN, this.dialog.loginInfo.PhoneIMEI, this.dialog.loginInfo.TimeMargin, this.dialog.accInfo.getTPProdID(), this.dialog.emailText, this.dialog.phoneText, firstUserId, userName);
                  this.dialog.loginHelper.sendRequest(this.dialog, request);
               } else {
                  // A failed check shows the PWD_ERR_SAME message and sends no request.
                  Object[] messageArgs = new Object[]{this.dialog.accInfo.getMessage("PWD_ERR_SAME"), this.dialog};
                  this.dialog.loginHelper.showMessage(this.dialog.accInfo.getMessage("PWD_ERR_SAME"));
               }
            }
         }
      }

   }
}
