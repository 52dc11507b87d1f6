/*
 * ResultListener tied to a ValueFormatter that does nothing on response or failure, so a request
 * can be sent without acting on its result.
 */
package com.drateto.finance.phone.core.dialog;

import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

class NoopNetworkListener implements ResultListener {
    final ValueFormatter owner;

    NoopNetworkListener(ValueFormatter formatter) {
        owner = formatter;
    }

    @Override
    public void onFailure(String code, String message) {
    }

    @Override
    public void onResponse(StreamPayload payload) {
    }
}
