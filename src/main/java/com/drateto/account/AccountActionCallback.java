/*
 * Passes account-panel events on to the owning AccountsDetailPage and its phoneHost. Refresh,
 * web-view and forward requests go straight to the host, while detail queries and commands go to
 * page methods. A product query is sent to the network, and ProductQueryCallback handles its reply
 * with this object as its owner.
 */
package com.drateto.account;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.accounts.AccountActionListener;
import com.drateto.securities.accounts.SubPageCommand;
import com.drateto.securities.model.ForwardId;

class AccountActionCallback implements AccountActionListener {
   final AccountsDetailPage owner;

   AccountActionCallback(AccountsDetailPage owner) {
      this.owner = owner;
   }

   @Override
   public void onRefresh() {
      this.owner.phoneHost.refresh();
   }

   @Override
   public void onForward(ForwardId forwardId, Object data) {
      AccountsDetailPage.routeForward(this.owner.phoneHost, forwardId, data, this.owner.parentPage);
   }

   @Override
   public void onQueryDetail(String first, String second, String third, String fourth) {
      this.owner.queryAccountDetail(first, second, third, fourth);
   }

   @Override
   public void onOpenView(String first, String second) {
      // The fixed id 100080 and the two strings are passed to changeWebView, and the last two
      // arguments are left null.
      this.owner.phoneHost.changeWebView(100080, first, second, null, null);
   }

   @Override
   public void onQueryProduct(String[] queryArgs) {
      // The whole queryArgs array goes to the callback, but only element 1 builds the request, so
      // the array needs at least two entries.
      String query = RequestBuilder.getInstance().build(queryArgs[1]);
      this.owner.phoneHost.requestDataFull(new ProductQueryCallback(this, queryArgs), query, "STK", 100000, NetworkHandle.Server.QUERY);
   }

   @Override
   public boolean onCommand(String command, String args) {
      return this.owner.sendCommand(command, args);
   }

   @Override
   public boolean onSubPageCommand(SubPageCommand command) {
      return this.owner.sendSubPageCommand(command);
   }
}
