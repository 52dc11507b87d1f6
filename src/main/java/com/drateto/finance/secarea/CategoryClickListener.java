/*
 * Sets viewMode 2, which SearchTextWatcher2 treats as category searching, stores the tapped view's
 * id in pendingIndex and queues a message with what 0 on the page's handler.
 */
package com.drateto.finance.secarea;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {
   final BranchMapPage page;

   CategoryClickListener(BranchMapPage page) {
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      this.page.viewMode = 2;
      this.page.pendingIndex = view.getId();
      Handler handler = this.page.handler;
      Message message = handler.obtainMessage(0);
      handler.sendMessage(message);
   }
}
