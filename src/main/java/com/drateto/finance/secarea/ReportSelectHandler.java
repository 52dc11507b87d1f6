/*
 * Builds and refreshes a ReportPdfView for the report at the posted position and stores it as the
 * page's detailPage, which ReportPage.handleTouch then checks.
 */
package com.drateto.finance.secarea;

import android.os.Handler;
import android.os.Message;

class ReportSelectHandler extends Handler {
   final ReportPage page;

   ReportSelectHandler(ReportPage page) {
      this.page = page;
   }

   @Override
   public void handleMessage(Message message) {
      int index = ((Integer)message.obj).intValue();
      this.page.detailPage = new ReportPdfView(this.page.activity, this.page.reportNames[index], this.page.reportTypes[index]);
      this.page.detailPage.refresh();
   }
}
