/*
 * Three ways to report an order reply: as an object, as message fields with a type and a list
 * flag, or as a message-and-action pair.
 */
package com.drateto.securities.model;

/**
 * 下單回覆事件訊息介面
 */
public interface ResultHandler {
    void onResult(Object object);

    void onResultFields(String msg, String msgact, int type, boolean acclist);

    void onResultPair(String msg, String msgaction);
}
