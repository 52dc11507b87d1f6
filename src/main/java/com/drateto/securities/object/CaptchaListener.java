package com.drateto.securities.object;

/**
 * Told how a fingerprint identification ended.
 */
public interface CaptchaListener {
    void onRecognized();

    void onRecognitionFailed();

    void onCancel();

    void onError();
}
