/*
 * Gives a dialog its content view and reveals optional controls for available codes.
 */
package com.drateto.finance.widget.popup;

import android.view.View;

import java.util.Set;

public interface DialogView {
    View getView();
    public void updateVisibility(boolean flagOn, Set<String> availableCodes);
}
