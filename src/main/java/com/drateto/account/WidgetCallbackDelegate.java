/*
 * Implements the JavaScript bridge listener by passing each call unchanged to an
 * AccountDelegateView. That view sends forward, content and back-navigation requests to the owning
 * AccountsDetailPage.
 */
package com.drateto.account;

import android.content.Context;

import com.drateto.securities.widget.JsBridgeListener;
import com.drateto.view.BaseWebView;

class WidgetCallbackDelegate implements JsBridgeListener {
   final AccountsDetailPage owner;
   /**
    * The view is created once in the constructor and kept for the life of this object; every
    * bridge method forwards to it.
    */
   private BaseWebView delegate;

   public WidgetCallbackDelegate(final AccountsDetailPage owner, Context context) {
      this.owner = owner;
      // The view is given this object so that its callbacks can reach the page through this.owner,
      // and it uses the page's phoneHost as its controller.
      this.delegate = new AccountDelegateView(this, owner.phoneHost, owner);
   }

   @Override
   public boolean handleCommand(String url) {
      // The view's handleCommand decides the result for the URL; this method adds nothing.
      return this.delegate.handleCommand(url);
   }

   @Override
   public void onError(String title, String message, boolean cancelable) {
      this.delegate.onError(title, message, cancelable);
   }

   @Override
   public void dratetoLibGetId(String first, String second, String third, String fourth, String fifth) {
      // The bridge methods from here to the end pass their arguments in the same order, with no
      // checks or changes.
      this.delegate.dratetoLibGetId(first, second, third, fourth, fifth);
   }

   @Override
   public void dratetoLibSign(String first, String second, String third, String fourth, String fifth) {
      this.delegate.dratetoLibSign(first, second, third, fourth, fifth);
   }

   @Override
   public void dratetoLibSendTo(String first, String second, String third, String fourth) {
      this.delegate.dratetoLibSendTo(first, second, third, fourth);
   }

   @Override
   public void dratetoLibGoto(String first, String second, String third) {
      this.delegate.dratetoLibGoto(first, second, third);
   }

   @Override
   public void dratetoLibDateTime(String first, String second, String third) {
      this.delegate.dratetoLibDateTime(first, second, third);
   }

   @Override
   public void dratetoLibGetCookies(String first, String second, String third) {
      this.delegate.dratetoLibGetCookies(first, second, third);
   }

   @Override
   public void dratetoLibWriteFile(String first, String second, String third, String fourth) {
      this.delegate.dratetoLibWriteFile(first, second, third, fourth);
   }

   @Override
   public void dratetoLibReadFile(String first, String second, String third) {
      this.delegate.dratetoLibReadFile(first, second, third);
   }

   @Override
   public void passData(String first, String second, String third) {
      this.delegate.passData(first, second, third);
   }

   @Override
   public void openCamera(String first, int index, String third, String fourth) {
      // The second argument is an int index rather than a string, and it is passed through
      // unchanged.
      this.delegate.openCamera(first, index, third, fourth);
   }

   @Override
   public void dratetoLibGetCaInfo(String first, String second, String third) {
      this.delegate.dratetoLibGetCaInfo(first, second, third);
   }

   @Override
   public void dratetoLibGetOrderId(String first, String second) {
      // The last bridge method also forwards with no local handling.
      this.delegate.dratetoLibGetOrderId(first, second);
   }
}
