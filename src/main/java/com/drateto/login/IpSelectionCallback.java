/*
 * Reacts to the three buttons of the server-IP selection dialog. The positive button registers the
 * selected QUERY and PUSH addresses with the host's NetworkHandle, along with any overseas-futures
 * and HK addresses whose lists are non-empty and whose mode is on. It also stores the selected TP,
 * overseas-futures and HK addresses in static ServerIpConfig fields, then shows a summary dialog
 * whose OK button saves the indexes and sets state 66005. The negative button turns manual server
 * IP off and sets 66005 directly, while the neutral button shows a message and sets 66001.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.auth.ServerIpConfig;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;

final class IpSelectionCallback implements DialogActionListener {

   final AppInitFlow appInitFlow;

   IpSelectionCallback(AppInitFlow appInitFlow) {
      this.appInitFlow = appInitFlow;
   }

   @Override
   public void onPositiveClick(DialogInterface dialogInterface) {
      // QUERY and PUSH are read without a size check, so queryIps and pushIps must hold an entry
      // at the current index; each entry is cast to String.
      this.appInitFlow.host.getNetworkHandle().addServerIp(NetworkHandle.Server.QUERY,
         (String) this.appInitFlow.serverIpManager.queryIps.get(this.appInitFlow.serverIpManager.getQueryIndex()));

      this.appInitFlow.host.getNetworkHandle().addServerIp(NetworkHandle.Server.PUSH,
         (String) this.appInitFlow.serverIpManager.pushIps.get(this.appInitFlow.serverIpManager.getPushIndex()));

      // The summary text is built in the same order the addresses are registered, one line per
      // server kind.
      StringBuffer stringBuffer = new StringBuffer();

      stringBuffer.append("目前連結環境IP資訊如下\n").append("QUERY:")
         .append((String) this.appInitFlow.serverIpManager.queryIps.get(this.appInitFlow.serverIpManager.getQueryIndex()));

      stringBuffer.append("\nPUSH: ")
         .append((String) this.appInitFlow.serverIpManager.pushIps.get(this.appInitFlow.serverIpManager.getPushIndex()));

      // TP is only stored in ServerIpConfig and listed in the summary; unlike the other kinds it
      // is never passed to addServerIp.
      if (this.appInitFlow.serverIpManager.tpIps.size() > 0) {
         ServerIpConfig.tpIp = (String) this.appInitFlow.serverIpManager.tpIps.get(this.appInitFlow.serverIpManager.getTpIndex());
         stringBuffer.append("\nTP:      ").append(ServerIpConfig.tpIp);
      }

      // Each overseas-futures address is read through serverIpManager.getIp with its own index and
      // skipped when its list is empty. For example, with two osfQueryIps and no osfPushIps, only
      // OSFQUERY is registered and shown.
      if (MiddleController.isOverseasFutures()) {
         if (this.appInitFlow.serverIpManager.osfQueryIps.size() > 0) {
            ServerIpConfig.osfQueryIp = this.appInitFlow.serverIpManager.getIp(NetworkHandle.Server.OSFQUERY,
               this.appInitFlow.serverIpManager.getOsfQueryIndex());
            this.appInitFlow.host.getNetworkHandle().addServerIp(NetworkHandle.Server.OSFQUERY,
               ServerIpConfig.osfQueryIp);
            stringBuffer.append("\n海期QUERY:      ").append(ServerIpConfig.osfQueryIp);
         }

         if (this.appInitFlow.serverIpManager.osfPushIps.size() > 0) {
            ServerIpConfig.osfPushIp = this.appInitFlow.serverIpManager.getIp(NetworkHandle.Server.OSFPUSH,
               this.appInitFlow.serverIpManager.getOsfPushIndex());
            this.appInitFlow.host.getNetworkHandle().addServerIp(NetworkHandle.Server.OSFPUSH,
               ServerIpConfig.osfPushIp);
            stringBuffer.append("\n海期PUSH:      ").append(ServerIpConfig.osfPushIp);
         }
      }

      // The HK and DHK QUERY and PUSH lists each have their own non-empty check, so any subset of
      // these four lines may appear.
      if (MiddleController.isHkConnection()) {
         if (this.appInitFlow.serverIpManager.hkQueryIps.size() > 0) {
            ServerIpConfig.hkQueryIp = this.appInitFlow.serverIpManager.getIp(NetworkHandle.Server.HKQUERY,
               this.appInitFlow.serverIpManager.getHkQueryIndex());
            this.appInitFlow.host.getNetworkHandle().addServerIp(NetworkHandle.Server.HKQUERY,
               ServerIpConfig.hkQueryIp);
            stringBuffer.append("\n即時港股QUERY:      ").append(ServerIpConfig.hkQueryIp);
         }

         if (this.appInitFlow.serverIpManager.hkPushIps.size() > 0) {
            ServerIpConfig.hkPushIp = this.appInitFlow.serverIpManager.getIp(NetworkHandle.Server.HKPUSH,
               this.appInitFlow.serverIpManager.getHkPushIndex());
            this.appInitFlow.host.getNetworkHandle().addServerIp(NetworkHandle.Server.HKPUSH,
               ServerIpConfig.hkPushIp);
            stringBuffer.append("\n即時港股PUSH:      ").append(ServerIpConfig.hkPushIp);
         }

         if (this.appInitFlow.serverIpManager.dhkQueryIps.size() > 0) {
            ServerIpConfig.dhkQueryIp = this.appInitFlow.serverIpManager.getIp(NetworkHandle.Server.DHKQUERY,
               this.appInitFlow.serverIpManager.getDhkQueryIndex());
            this.appInitFlow.host.getNetworkHandle().addServerIp(NetworkHandle.Server.DHKQUERY,
               ServerIpConfig.dhkQueryIp);
            stringBuffer.append("\n延遲港股QUERY:      ").append(ServerIpConfig.dhkQueryIp);
         }

         if (this.appInitFlow.serverIpManager.dhkPushIps.size() > 0) {
            ServerIpConfig.dhkPushIp = this.appInitFlow.serverIpManager.getIp(NetworkHandle.Server.DHKPUSH,
               this.appInitFlow.serverIpManager.getDhkPushIndex());
            this.appInitFlow.host.getNetworkHandle().addServerIp(NetworkHandle.Server.DHKPUSH,
               ServerIpConfig.dhkPushIp);
            stringBuffer.append("\n延遲港股PUSH:      ").append(ServerIpConfig.dhkPushIp);
         }
      }

      // The selection dialog is not dismissed here; it is passed to IpConfirmClickListener, which
      // dismisses it together with the summary when OK is pressed.
      DialogHelper.showOneButtonDialog(this.appInitFlow.host.getActivity(), stringBuffer.toString(),
         this.appInitFlow.systemMessages.getMessage("OK"), new IpConfirmClickListener(this, dialogInterface));
   }

   @Override
   public void onNegativeClick(DialogInterface dialogInterface) {
      // NetworkResultCallback reads this flag after the next server result to choose between
      // posting code 8 and setting 66005 directly.
      this.appInitFlow.mobileInfo.setManualServerIP(false);
      Toast.makeText(this.appInitFlow.host.getActivity(),
         "\u5373\u5c07\u9023\u7dda\u6b63\u5f0f\u74b0\u5883\u3002" ,
         Toast.LENGTH_LONG).show();
      this.appInitFlow.state = 66005;
      dialogInterface.dismiss();
   }

   @Override
   public void onNeutralClick(DialogInterface dialogInterface) {
      this.appInitFlow.host.showMessage(0,
         "\u672a\u9078\u64c7ServerIP\u6216\u9023\u7dda\u65b9\u5f0f" );
      // Unlike the other two buttons, this one sets 66001, which ends the StatusPoller loop.
      this.appInitFlow.state = 66001;
      dialogInterface.dismiss();
   }
}
