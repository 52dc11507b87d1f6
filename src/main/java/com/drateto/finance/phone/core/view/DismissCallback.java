package com.drateto.finance.phone.core.view;

/**
 * Single-method callback; AuthDescriptionPopup calls execute() from onDismiss when one is set.
 */
public interface DismissCallback {
    void execute();
}
