/*
 * One callback that hands a dialog's outcome to a ResultHandler along with a message string.
 */
package com.drateto.securities.model;

/**
 * 台資用對話視窗互動介面
 */
public interface DialogListener {
    void onDialogResult(ResultHandler handler, String message);
}
