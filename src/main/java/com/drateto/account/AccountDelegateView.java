/*
 * A web view whose callbacks act on the AccountsDetailPage that the outer WidgetCallbackDelegate
 * holds. Forwarding, content display and back navigation all go through outerDelegate.owner.
 */
package com.drateto.account;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.securities.model.ForwardId;
import com.drateto.view.BaseWebView;

class AccountDelegateView extends BaseWebView {
   final WidgetCallbackDelegate outerDelegate;
   final AccountsDetailPage owner;

   AccountDelegateView(WidgetCallbackDelegate outerDelegate, MiddleController controller, AccountsDetailPage owner) {
      super(controller);
      this.outerDelegate = outerDelegate;
      this.owner = owner;
   }

   @Override
   public void onForward(ForwardId forwardId, Object data) {
      // Forward targets are routed through the page's host, with the page's parent page as
      // context.
      AccountsDetailPage.routeForward(this.outerDelegate.owner.phoneHost, forwardId, data, this.outerDelegate.owner.parentPage);
   }

   protected void showContent(String content) {
      this.outerDelegate.owner.accountPanel.showContent(content);
   }

   @Override
   public Object getPrevious() {
      // Returning the page makes it the previous element for this web view.
      return this.outerDelegate.owner;
   }
}
