package com.drateto.account;

import android.content.Context;

import com.drateto.securities.widget.JsBridgeListener;
import com.drateto.view.BaseWebView;

class WidgetCallbackDelegate implements JsBridgeListener {
   final AccountsDetailPage owner;
   private BaseWebView delegate;

   public WidgetCallbackDelegate(final AccountsDetailPage owner, Context context) {
      this.owner = owner;
      this.delegate = new AccountDelegateView(this, owner.phoneHost, owner);
   }

   @Override
   public boolean handleUrl(String url) {
      return this.delegate.handleUrl(url);
   }

   @Override
   public void showMessage(String title, String message, boolean cancelable) {
      this.delegate.showMessage(title, message, cancelable);
   }

   @Override
   public void openOrderPage(String first, String second, String third, String fourth, String fifth) {
      this.delegate.openOrderPage(first, second, third, fourth, fifth);
   }

   @Override
   public void openQuotePage(String first, String second, String third, String fourth, String fifth) {
      this.delegate.openQuotePage(first, second, third, fourth, fifth);
   }

   @Override
   public void showConfirm(String first, String second, String third, String fourth) {
      this.delegate.showConfirm(first, second, third, fourth);
   }

   @Override
   public void showAlert(String first, String second, String third) {
      this.delegate.showAlert(first, second, third);
   }

   @Override
   public void openPage(String first, String second, String third) {
      this.delegate.openPage(first, second, third);
   }

   @Override
   public void openBrowser(String first, String second, String third) {
      this.delegate.openBrowser(first, second, third);
   }

   @Override
   public void sendRequest(String first, String second, String third, String fourth) {
      this.delegate.sendRequest(first, second, third, fourth);
   }

   @Override
   public void saveValue(String first, String second, String third) {
      this.delegate.saveValue(first, second, third);
   }

   @Override
   public void loadValue(String first, String second, String third) {
      this.delegate.loadValue(first, second, third);
   }

   @Override
   public void showList(String first, int index, String third, String fourth) {
      this.delegate.showList(first, index, third, fourth);
   }

   @Override
   public void invokeCallback(String first, String second, String third) {
      this.delegate.invokeCallback(first, second, third);
   }

   @Override
   public void setResult(String first, String second) {
      this.delegate.setResult(first, second);
   }
}
