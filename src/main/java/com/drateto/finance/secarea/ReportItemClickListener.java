/*
 * On a row tap, sends a fixed status request through the activity and then posts the position to
 * the page's messageHandler, which opens that report.
 */
package com.drateto.finance.secarea;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
   final ReportPage page;

   ReportItemClickListener(ReportPage page) {
      this.page = page;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.page.activity.sendRequest("\u9032\u5165\u529f\u80fd\u9801\u9762\u4e2d");
      Handler handler = this.page.messageHandler;
      // The position travels boxed in obj, and ReportSelectHandler casts it back to Integer.
      Message message = handler.obtainMessage(0, Integer.valueOf(position));
      handler.sendMessage(message);
   }
}
