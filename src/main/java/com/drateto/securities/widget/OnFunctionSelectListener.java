package com.drateto.securities.widget;

/**
 * Told the key ("@name") of the function picked in a FunctionListDialog.
 */
public interface OnFunctionSelectListener {
    void onSelect(String key);
}
