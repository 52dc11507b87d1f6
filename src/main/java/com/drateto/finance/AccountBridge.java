/*
 * Adapts the auth module's ClientIpListener to the ACCInfo and MobileInfo singletons. It writes
 * the client IP into ACCInfo and answers two flag queries by reading those singletons on each
 * call.
 */
package com.drateto.finance;

import com.drateto.auth.ClientIpListener;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.securities.object.ACCInfo;

class AccountBridge implements ClientIpListener {
      final MiddleTask middle;

      AccountBridge(MiddleTask middle) {
         this.middle = middle;
      }

      public void setClientIp(String ip) {
         ACCInfo.getInstance().setClientIP(ip);
      }

      public boolean isWifiConnected() {
         // The answer is ACCInfo's multi-securities flag, read from the shared singleton on every
         // call.
         return ACCInfo.getInstance().isMultiSecurities();
      }

      public boolean useCachedServers() {
         // Reads MobileInfo's manual-server-IP flag.
         return MobileInfo.getInstance().isManualServerIP();
      }
   }
