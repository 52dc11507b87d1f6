/*
 * Four callbacks for results, untyped data, key-coded results and id-tagged messages; PageView
 * resolves within this package.
 */
package com.drateto.finance.phone.core;

public interface ResultListener
{
    void onResult( int resultId, PageView page );
    void onData( int resultId, Object data );
    void onKeyedResult( int keyCode, String key, PageView page );
    void onMessage( int requestId, String id, String content );
}
