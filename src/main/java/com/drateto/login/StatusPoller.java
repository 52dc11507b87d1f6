/*
 * Drives reconnection from AppInitFlow.state, which the dialog listeners and network callbacks in
 * this package write. It blocks its thread until one of them sets 66001.
 */
package com.drateto.login;

import java.util.concurrent.TimeUnit;

final class StatusPoller implements Runnable {

   final AppInitFlow appInitFlow;

   StatusPoller(AppInitFlow appInitFlow) {
      this.appInitFlow = appInitFlow;
   }

   // Loops until the state becomes 66001; waits while it is 66000, otherwise reconnects.
   @Override
   public void run() {
      while (66001 != this.appInitFlow.state) {
         if (66000 == this.appInitFlow.state) {
            try {
               TimeUnit.MILLISECONDS.sleep(200L);
            } catch (InterruptedException interruptedException) {
               // An interrupt is printed and the loop goes on, so only the state value ends it.
               interruptedException.printStackTrace();
            }
         } else {
            this.appInitFlow.recreateConnections();
         }
      }
   }
}
