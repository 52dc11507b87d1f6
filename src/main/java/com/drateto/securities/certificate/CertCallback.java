package com.drateto.securities.certificate;

/**
 * Told when a TWCA certificate has been applied for and installed. A caller implements what it
 * waits for: the process complete, or the certificate ready.
 */
public interface CertCallback {
    default void onComplete() {
    }

    default void onReady() {
    }

    default void onCertApplied() {
        onComplete();
        onReady();
    }
}
