/*
 * Turns network results into DataCallback calls: a response forwards the payload's name and bytes,
 * a failure forwards its code and message, and a null callback drops both.
 */
package com.drateto.login;

import com.drateto.auth.DataCallback;
import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

class NetworkCallbackAdapter implements ResultListener {
  private final DataCallback listener;

  /**
   * The LoginController argument is not stored.
   */
  NetworkCallbackAdapter(LoginController outer, DataCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(StreamPayload pkt) {
    if (listener != null) {
        listener.onBytesReceived(pkt.name, pkt.data);
    }
  }

  @Override
  public void onFailure(String code, String msg) {
    if (listener != null) {
      listener.onStringReceived(code, msg);
    }
  }
}
