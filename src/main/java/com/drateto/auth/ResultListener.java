/*
 * Listener for a flow that receives a response event, a failure message or interim update events.
 */
package com.drateto.auth;

public interface ResultListener {
    void onResponse(FlowEvent response);
    void onFailure(String message);
    void onUpdate(FlowEvent update);
}
