/*
 * Shows the first page of the electronic vote flow and drives its first two requests.
 * recreateConnections builds the page and calls checkChargeAndProceed, which goes straight to
 * requestVersionCheck when the charge mode is 0 or Wi-Fi is active, and otherwise asks the user
 * through a dialog first. The version check sends TDCC000 only when a certificate exists; tapping
 * confirm runs checkTimeLimit, which sends TDCC001 with the user's signature. onRSFinish handles
 * the replies: a TDCC000 update flag of "F" ends the flow, and a successful TDCC001 stores the
 * session id and opens the law page.
 */
package com.drateto.vote;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.vote.requestdata.TDCC000;
import com.drateto.securities.vote.requestdata.TDCC001;
import com.drateto.securities.vote.responsedata.TDCC000Data;
import com.drateto.securities.vote.responsedata.TDCC001Data;
import com.drateto.securities.vote.tel.BaseRSTel;
import com.drateto.securities.vote.widget.DialogUtility;

public class ElecVoteFirstPage extends VoteBaseView {

   TextView firstText;
   private LinearLayout mainLayout;
   /**
    * Used both as the request name and, with "TDCC" removed, as the send code, so "TDCC001" is
    * sent as "001".
    */
   String telName = "TDCC001";
   /**
    * The page handed back to the host when goBack completes with code 9.
    */
   private PageView exitCallback;


   public ElecVoteFirstPage(MiddleController activity, PageView exitCallback) {
      super(activity);
      this.host = activity;
      this.exitCallback = exitCallback;
   }

   @Override
   public void refresh() {
      super.refresh();
      // mainLayout is still null on a refresh before the first build; otherwise the old views are
      // removed so the action bar and content are not added twice.
      if(this.mainLayout != null) {
         this.mainLayout.removeAllViews();
      }

      this.recreateConnections();
   }

   @Override
   public void recreateConnections() {
      this.mainLayout = this.getMainLayout();
      this.contentView = this.activity.getLayoutInflater().inflate(LayoutIds.elec_vote_first, null);
      this.setButtonVisibility(false, false);
      this.setStatusText(this.accInfo.getMessage("ELECVOTE_TITLE_TEXT"));
      this.firstText = (TextView)this.contentView.findViewById(ViewIds.tv_vote_first);
      this.firstText.setText(this.accInfo.getMessage("ELECVOTE_FIRST_CONTEXT_TEXT").trim());
      LinearLayout confirmLayout = (LinearLayout)this.contentView.findViewById(ViewIds.layout_vote_first_confirm);
      confirmLayout.setOnClickListener(new ConfirmClickListener(this, confirmLayout));
      this.checkChargeAndProceed();
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the weight of 1 lets the content fill the
      // height left under the action bar.
      LinearLayout.LayoutParams pager = new LinearLayout.LayoutParams(-1, -2);
      pager.weight = 1.0F;
      this.mainLayout.addView(this.actionBarView);
      this.mainLayout.addView(this.contentView, pager);
   }

   private void checkChargeAndProceed() {
      if(this.voteInfo.getChargeMode() == 0 || this.isWifiConnected()) {
         this.requestVersionCheck();
      } else {
         // OK continues through ConfirmDialogListener to requestVersionCheck, and Cancel goes to
         // ReturnDialogListener.
         DialogUtility.showTwoButtonAlertDialog(this.activity,
               17301543,
               this.properties.getProperty("MSG_NOTIFICATION"),
               "電子投票功能會產生額外的資費費用,您是否確定要繼續使用?",
               this.properties.getProperty("OK"),
               new ConfirmDialogListener(this),
               this.properties.getProperty("CANCEL"),
               new ReturnDialogListener(this),
               true).show();
      }
   }

   private boolean isWifiConnected() {
      // With no active network, getActiveNetworkInfo returns null and the result is false.
      ConnectivityManager connMgr = (ConnectivityManager)this.activity.getSystemService("connectivity");
      NetworkInfo info = connMgr.getActiveNetworkInfo();
      // network type 1 is Wi-Fi
      return info != null?1 == info.getType():false;
   }

   final void checkTimeLimit() {
      // The time comes as "HHmm", so "0659" parses to 659 and shows the limit text, while "0700"
      // gives 700 and sends the vote request; each '@' in the text becomes a line break.
      int currentTime = Integer.parseInt(this.getCurrentTime("HHmm"));
      // voting is not available before 07:00
      if(currentTime < 700) {
         this.sendMessage(1, this.accInfo
               .getMessage("ELECVOTE_TIME_LIMIT_TEXT")
               .replace('@', '\n'), 17);
      } else {
         this.requestVoteData();
      }
   }

   final void requestVersionCheck() {
      // Debug mode comes from the string resource being exactly "Y", and accInfo.isVoteDebug can
      // switch it on but never off.
      String debugMode = this.activity.getResources().getString(StringResources.elec_vote_debug);
      if(debugMode.equals("Y")) {
         this.isDebugMode = true;
      } else {
         this.isDebugMode = false;
      }

      if(this.accInfo.isVoteDebug) {
         this.isDebugMode = true;
      }

      this.isFirstLoad = true;
      // The certificate is looked up by the vote PID and user id; without one, an error is shown
      // and the page goes back.
      boolean isExist = AccountPrefs.hasCertificate(this.activity, this.voteInfo.getPID(), this.getUserId());
      if(isExist) {
         TDCC000 tdcc000 = new TDCC000();
         tdcc000.setNOW_VERSION(this.activity.getResources().getString(StringResources.elec_vote_ver));
         tdcc000.setOS_TYPE(this.activity.getResources().getString(StringResources.elec_vote_os_type));
         // The TDCC000 request carries the app's vote version and OS type and is sent with code
         // "000".
         String requestData = this.buildRequestJson("TDCC000", this.requestDataMaker.getTDCC000RequestData(tdcc000));
         this.sendRequest("000", requestData);
      } else {
         this.sendErrorMessage(this.accInfo.getMessage("CA_NOT_EXIT2"));
         this.goBack();
      }
   }

   private void requestVoteData() {
      String signature = this.getSignature();
      // An empty signature means no certificate data, so an error is shown and the page goes back
      // instead of sending TDCC001.
      if(!signature.equals("")) {
         TDCC001 alertTitle = new TDCC001();
         alertTitle.setCA_TYPE("N");
         alertTitle.setSIGNATURE(signature);
         alertTitle.setID_NO(this.voteInfo.getUSERID());
         String responseData = this.requestDataMaker.getTDCC001RequestData(alertTitle);
         // The request version is set before getAllRequestData builds the full request, and that
         // full string, held in errorMsg, is what gets sent.
         this.requestDataMaker.setRequestVersion(this.activity.getResources().getString(StringResources.elec_vote_ver));
         String errorMsg = this.requestDataMaker.getAllRequestData(this.telName, responseData);
         this.sendRequest(this.telName.replace("TDCC", ""), errorMsg);
      } else {
         String alertTitle1 = this.accInfo.getMessage("ELECVOTE_CA_NO_DATA_TEXT");
         this.sendErrorMessage(alertTitle1);
         this.goBack();
      }
   }

   private void handleLawData(TDCC001Data result) {
      // isDebugFlag opens page 100232 without law data; otherwise page 100231 opens with the law
      // content and version in a Bundle.
      if(this.isDebugFlag) {
         this.openLawPageDirect();
      } else {
         this.openLawPage(result.getLAW_CONTENT(), result.getLAW_VERSION());
      }
   }

   private void openLawPageDirect() {
      this.host.onComplete(100232, (PageView)null);
   }

   private void openLawPage(String context, String version) {
      Bundle data = new Bundle();
      data.putString("CONTEXT", context);
      data.putString("VERSION", version);
      this.host.onCompleteWithData(100231, null, data, this);
   }

   @Override
   protected void goBack() {
      this.host.onComplete(9, this.exitCallback);
   }

   @Override
   public void onRSFinish(BaseRSTel rsTel) {
      super.onRSFinish(rsTel);
      // Only replies with return code "0000" are handled; any other code does nothing here after
      // the superclass has seen it.
      if(rsTel.getTelName().equals("TDCC001") && rsTel.returnCode.equals("0000")) {
         // The session id from TDCC001 is kept in the request maker for the requests that follow.
         this.requestDataMaker.setSessionID(rsTel.sessionID);
         TDCC001Data result = new TDCC001Data(rsTel.jsonObj.toString());
         if(result.getID_DUPLICATE().equals("Y")) {
            this.isLoading = true;
         }

         this.defaultStatus = result.getCONTACT_DATA_STATUS();
         this.handleLawData(result);
      } else if(rsTel.getTelName().equals("TDCC000") && rsTel.returnCode.equals("0000")) {
         TDCC000Data result2 = new TDCC000Data(rsTel.jsonObj.toString());
         // Only the flag "F" ends the flow; any other value leaves the page waiting for the user
         // to confirm.
         if(result2.getUPDATE_FLAG().equals("F")) {
            this.sendErrorMessage(this.accInfo.getMessage("ELECVOTE_VERSION_UPDATE_TEXT"));
            this.goBack();
         }
      }

   }
}
