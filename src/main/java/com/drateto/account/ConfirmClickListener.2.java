package com.drateto.account;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.drateto.finance.diagram.ProductPage;

/**
 * Positive button of the prompt dialog. It opens the page only for users who are not chtOrFet.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final InfoPage owner;

    ConfirmClickListener(InfoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!owner.chtOrFet) {
            // Switches to portrait before opening and tells a ProductPage, so its landscape flag
            // matches the new orientation.
            if (owner.controller.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                owner.controller.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                if (owner.page instanceof ProductPage) {
                    ((ProductPage) owner.page).setLandscape(false);
                }
            }

            // Reads the static url, so this opens whatever InfoPage built last.
            owner.openUrl(InfoPage.url);

        } else
            dialog.dismiss();
    }
}
