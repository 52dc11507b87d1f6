/*
 * Builds the WarrantDialogView for one code. When isRequire is true it applies updateVisibility
 * with the given codes at once; otherwise the inflated layout keeps its default visibility. The
 * view reads code back through its owner reference.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;

import java.util.Set;

public class DialogViewBuilder {
    String code;
    DialogView view;
    Context context;
    public DialogViewBuilder(Context context, String code, boolean isRequire, Set availableCodes) {
        this.code = code;
        this.context = context;
        bindView(isRequire, availableCodes);
    }
    
    private void bindView(boolean isRequire, Set availableCodes) {
        view = new WarrantDialogView(this, this.context);
        if (isRequire) {
            view.updateVisibility(isRequire, availableCodes);
        }
    }
    
    public DialogView getView() {
        return view;
    }
}
