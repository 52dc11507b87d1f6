/*
 * Result listener for the consent request sent by AgreementPage.onAgree. Both handlers are empty,
 * so responses and failures are dropped and the page is never touched.
 */
package com.drateto.finance;

import com.drateto.finance.phone.network.ResultListener;
import com.drateto.finance.phone.network.object.StreamPayload;

class DeclareCallback implements ResultListener 
{
	final AgreementPage page;

    DeclareCallback(AgreementPage p) 
    {
        page = p;
    }

    @Override
    public void onResponse(StreamPayload result) 
    {
    }

    @Override
    public void onFailure(String code, String msg) 
    {
    }
}
