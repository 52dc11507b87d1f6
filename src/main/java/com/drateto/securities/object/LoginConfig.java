package com.drateto.securities.object;

import android.content.Context;

/**
 * The fingerprint login that the login dialog offers: started, stopped and told to the listener.
 */
public interface LoginConfig {
    void startIdentify();

    void cancelIdentify();

    void setListener(CaptchaListener listener);

    boolean isSpassEnabled();

    boolean isFingerprintAvailable();

    void initFingerprint(Context context);
}
