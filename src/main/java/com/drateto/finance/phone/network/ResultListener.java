package com.drateto.finance.phone.network;

import com.drateto.finance.phone.network.object.StreamPayload;

public interface ResultListener {

    /**
     * This method will call after the result respond back
     *
     * @param dto	The data of this response
     */
    public void onResponse(StreamPayload dto);

    /**
     * code is a short tag such as HTTP_FAIL_CODE or IO_EXCEPTION.
     */
    public void onFailure(String code, String message);

}
