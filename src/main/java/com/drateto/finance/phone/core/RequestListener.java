/*
 * Two completion callbacks keyed by request id; the second also passes a StockInfo and untyped
 * data.
 */
package com.drateto.finance.phone.core;

import com.drateto.finance.phone.core.object.StockInfo;

public interface RequestListener
{
    void onComplete( int requestId, PageView page );
    void onCompleteWithData( int requestId, StockInfo in, Object data, PageView page );
}
