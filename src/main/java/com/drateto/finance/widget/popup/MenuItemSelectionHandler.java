/*
 * Receives the popup and the clicked position, which is -1 for anchor clicks.
 */
package com.drateto.finance.widget.popup;

public interface MenuItemSelectionHandler {
    public abstract void onMenuItemSelected(ActionMenuPopup popup, int position);
}
