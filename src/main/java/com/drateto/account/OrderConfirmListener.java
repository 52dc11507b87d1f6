/*
 * Handles confirmation of an order-change dialog. It checks the trade or CA password and the new
 * price, then fills an OrderRequest from orderFields and the user's stored credentials. When the
 * current account needs CA, it signs the request, either from a raw template or with a stored
 * certificate. Finally it builds a modify command and sends it through the owner. Each validation
 * or signing failure posts a message and returns before anything is sent.
 */
package com.drateto.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.OrderDetail;
import com.drateto.securities.object.OrderExtraRequest;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

class OrderConfirmListener implements DialogInterface.OnClickListener {
   final AccountsDetailPage owner;
   final Context context;
   final EditText passwordField;
   final CheckBox checkBox;
   final String accountNo;
   final View view;
   final String[] orderFields;

   OrderConfirmListener(
      AccountsDetailPage owner,
      Context context,
      EditText passwordField,
      CheckBox checkBox,
      String accountNo,
      View view,
      String[] orderFields
   ) {
      this.owner = owner;
      this.context = context;
      this.passwordField = passwordField;
      this.checkBox = checkBox;
      this.accountNo = accountNo;
      this.view = view;
      this.orderFields = orderFields;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // True when a trade password is already stored for the current user id; in that case the
      // typed password is not demanded under the tpwd setting.
      boolean isCA = AccountPrefs.hasTradePassword(this.context, this.owner.userGroup.getCurrentUserInfo().getID());
      // A password is required when tpwd is on and none is stored, or whenever capwd is on; an
      // empty field posts message 26 and sends nothing.
      if ((TPParameters.getInstance().getTpwd() != 0 && !isCA || TPParameters.getInstance().getCapwd() != 0)
         && this.passwordField.getText().length() <= 0) {
         this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(26, this.owner.accInfo.getMessage("A_TPPWD_W")));
      } else {
         if (TPParameters.getInstance().getTpwd() != 0 && !isCA) {
            // A checked box saves the typed password under the account number, while an unchecked
            // or absent box deletes that saved file.
            if (this.checkBox != null && this.checkBox.isChecked()) {
               FileStorage.writeFile(this.owner.activity, this.accountNo, this.passwordField.getText().toString().getBytes());
            } else {
               FileStorage.deleteFile(this.owner.activity, this.accountNo);
            }
         } else if (TPParameters.getInstance().getCapwd() != 0) {
            // The typed text must equal the stored CA password for this app and user; on a
            // mismatch, message 17 is posted and the method stops.
            if (!this.passwordField
               .getText()
               .toString()
               .equals(AccountPrefs.getCaPassword(this.owner.activity, this.owner.accInfo.getAPID(), this.owner.userGroup.getCurrentUserInfo().getID()))) {
               this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(17, this.owner.accInfo.getMessage("A_CAPWD_W")));
               return;
            }

            if (this.checkBox != null && this.checkBox.isChecked()) {
               // A checked box stores the typed CA password in the current user info.
               this.owner.userGroup.getCurrentUserInfo().setCAMP(this.passwordField.getText().toString());
            }
         }

         // Each of the two literal price words becomes a one-letter code ("M" or "N"); any other
         // text must be a positive number.
         String price = ((EditText)this.view.findViewById(ViewIds.ET_ChangePrice)).getText().toString().trim();
         if (price.equals("市價")) {
            price = "M";
         } else if (price.equals("範圍市價")) {
            price = "N";
         } else if (price.length() <= 0) {
            this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(26, this.owner.accInfo.getMessage("FO_ALERTPRICE_W")));
            return;
         }

         // market price codes carry no number
         boolean validPrice;
         try {
            // For example, "12.5" passes, while "0" and "abc" fail; parseDouble throws on "abc",
            // which also counts as invalid. Both failures post message 26.
            validPrice = price.equals("M") || price.equals("N") || Double.parseDouble(price) > 0.0;
         } catch (NumberFormatException e) {
            validPrice = false;
         }
         if (price.equals("") || !validPrice) {
            this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(26, this.owner.accInfo.getMessage("FO_ALERTPRICE_W")));
            return;
         }

         OrderRequest request = new OrderRequest();
         // orderFields needs at least 11 entries: 1 product, 2 order number, 3 date, 4 side, 8
         // price, 9 branch, 10 account. The price typed in the dialog goes in separately as the
         // price code.
         request.setProductId(this.orderFields[1]);
         request.setOrderNo(this.orderFields[2]);
         request.setOrderDate(this.orderFields[3]);
         request.setSide(this.orderFields[4]);
         request.setPrice(this.orderFields[8]);
         request.setOrderBranch(this.orderFields[9]);
         request.setOrderAccount(this.orderFields[10]);
         request.setPriceCode(price);
         if (this.passwordField != null) {
            request.setPassword(this.passwordField.getText().toString().trim());
         }

         // When a stored trade password exists, it replaces the typed one just set, read from the
         // file keyed by "TWPD" and the user id.
         if (isCA) {
            request.setPassword(
               FileStorage.decodeUtf8(
                  FileStorage.readFile(
                     this.owner.activity, ParamBuilder.buildKey("TWPD", this.owner.userGroup.getCurrentUserInfo().getID())
                  )
               )
            );
         }

         if (TPParameters.getInstance().isCaSelectable()) {
            request.setAccountForm(AccountFormBuilder.decryptWithAd(this.owner.activity, this.owner.userGroup.getCurrentUserInfo()));
         }

         // The session key comes from the cert flag; the certificate branch below sets it again to
         // the same source.
         request.setSessionKey(AccountPrefs.getCertFlag(this.owner.activity, this.owner.accInfo.getAPID(), this.owner.userGroup.getCurrentUserInfo().getID()));
         if (this.owner.userGroup.getCurrentUserInfo().getSCCurrentUDI().isNeedCA()) {
            // A raw signing template, if present, builds the sign parameters from the request,
            // user, app id and device fields.
            if (TPParameters.getInstance().getRawsp() != null) {
               Hashtable signTemplate = TPParameters.getInstance().getRawsp();
               Hashtable signParams = ParamBuilder.buildSignParams(
                  this.owner.activity,
                  signTemplate,
                  request,
                  this.owner.userGroup.getCurrentUserInfo(),
                  this.owner.accInfo.getAPID(),
                  this.owner.mobileInfo.getUnique(2),
                  this.owner.mobileInfo.getProdId(1),
                  DeviceInfo.model,
                  DeviceInfo.osVersion,
                  this.owner.phoneHost.getSystemVersion()
               );
               String signString = "";

               try {
                  // If formatting fails, message 7 is shown and nothing is sent.
                  signString = TPParameters.getInstance().formatRawsp(signParams);
               } catch (Exception e) {
                  this.owner.phoneHost.showMessage(7, e.getMessage());
                  e.printStackTrace();
                  return;
               }

               // submitOrder does not end the method; execution still goes on to build and send
               // the modify command below.
               this.owner.accountPanel.submitOrder(request, signString);
            } else {
               OrderDetail detail = new OrderDetail();
               detail.setCompanyId(this.owner.accInfo.getAPID());
               detail.setBranchId(this.owner.userGroup.getCurrentUserInfo().getSCCurrentUDI().getBID());
               detail.setAccountId(this.owner.userGroup.getCurrentUserInfo().getSCCurrentUDI().getAC());
               detail.setUserId(this.owner.userGroup.getCurrentUserInfo().getID());
               detail.setUserName(this.owner.userGroup.getCurrentUserInfo().getNameTest());
               detail.setOrderBranch(this.orderFields[9]);
               detail.setOrderAccount(this.orderFields[10]);
               // The detail goes into the static OrderExtraRequest.detail before buildSignData is
               // called.
               OrderExtraRequest.detail = detail;
               String[] signData = OrderExtraRequest.buildSignData(this.owner.activity, this.owner.mobileInfo.getUnique(2), "3", this.owner.phoneHost.getSystemVersion());
               Base64Codec codec = new Base64Codec();
               request.setCertSerial(AccountPrefs.getSerialNumber(this.owner.activity, this.owner.accInfo.getAPID(), this.owner.userGroup.getCurrentUserInfo().getID()));
               request.setCertificate(AccountPrefs.getCertificate(this.owner.activity, this.owner.accInfo.getAPID(), this.owner.userGroup.getCurrentUserInfo().getID()));
               request.setSessionKey(AccountPrefs.getCertFlag(this.owner.activity, this.owner.accInfo.getAPID(), this.owner.userGroup.getCurrentUserInfo().getID()));
               // signData[1] is the sign source, sent raw for sign mode 0 or as Base64 of its
               // UTF-8 bytes for mode 1; other modes leave it unset.
               if (TPParameters.getInstance().getSign() == 0) {
                  request.setSignSource(signData[1]);
               } else if (TPParameters.getInstance().getSign() == 1) {
                  request.setSignSource(codec.encode(FileStorage.getUtf8Bytes(signData[1])));
               }

               // prepare runs before signData, and signData signs signData[0], with the last flag
               // true only when P7 is 1.
               AccountPrefs.prepare(this.owner.activity, this.owner.accInfo.getAPID(), this.owner.userGroup.getCurrentUserInfo().getID());

               try {
                  request.setSignature(
                     AccountPrefs.signData(
                        this.owner.activity,
                        this.owner.accInfo.getAPID(),
                        this.owner.userGroup.getCurrentUserInfo().getID(),
                        signData[0],
                        TPParameters.getInstance().getP7() == 1
                     )
                  );
                  // Success logs the app id, user id, signed data and signature; on failure the
                  // same is logged without the signature, message 7 is shown, and the method
                  // returns.
                  String message = "S2=pid==" + this.owner.accInfo.getAPID() + "\nuid==" + this.owner.userGroup.getCurrentUserInfo().getID() + "\ndata==" + signData[0] + "\nsign==" + request.getSignature();
                  DebugLog.saveLog(this.owner.activity, message, null);
               } catch (Exception e) {
                  String message = "S2=pid==" + this.owner.accInfo.getAPID() + "\nuid==" + this.owner.userGroup.getCurrentUserInfo().getID() + "\ndata==" + signData[0];
                  DebugLog.saveLog(this.owner.activity, message, e);
                  this.owner.phoneHost.showMessage(7, e.getMessage());
                  return;
               }
            }
         }

         // The command uses the request, device fields and the id of user 0, and it is sent with
         // no extra arguments.
         String command = TradeRequestBuilder.buildOrderModify(
            this.owner.userGroup.getCurrentUserInfo(),
            request,
            this.owner.mobileInfo.getSnWithPrefix(1),
            DeviceInfo.osVersion,
            this.owner.mobileInfo.getServerTime(),
            this.owner.mobileInfo.getGroupKey(2),
            this.owner.userGroup.getUserInfo(0).getID()
         );
         this.owner.sendCommand(command, null);
      }
   }
}
