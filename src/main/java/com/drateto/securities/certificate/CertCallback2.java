package com.drateto.securities.certificate;

/**
 * Told how a CHT CA operation goes: its status, a refresh or reload of the certificate shown,
 * a cancel, any other event and an error.
 */
public interface CertCallback2 {
    void onCaStatus(String status, String message);

    void onCaRefresh();

    void onCaReload();

    void onCaCancel(String message);

    void onCaEvent(String type, String status, String message);

    void onCaError(String type, String message);
}
