/*
 * Toggles the detail view between landscape and portrait. It keeps the owner's landscape flag in
 * step and marks a refresh as pending before asking the activity for the new orientation.
 */
package com.drateto.finance;

import android.view.View;

class OrientationToggleListener2 implements View.OnClickListener {
    final ProductDetailView owner;

    OrientationToggleListener2(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.refreshPending = true;
        if (!owner.landscape) {
            owner.landscape = true;
            // 0 and 1 are ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE and
            // SCREEN_ORIENTATION_PORTRAIT.
            owner.host.getActivity().setRequestedOrientation(0);
        } else {
            owner.landscape = false;
            owner.host.getActivity().setRequestedOrientation(1);
        }
    }
}
