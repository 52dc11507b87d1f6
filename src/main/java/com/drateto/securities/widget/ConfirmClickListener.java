/*
 * Handles the dialog's confirm button. Once the owner reports an image ready, it calls markShowing
 * on the dialog. If a callback is set, it also passes the owner's image data, width and height to
 * it.
 */
package com.drateto.securities.widget;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    ConfirmClickListener(CameraDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {

        if (owner.checkImageReady()) {
            owner.markShowing(dlg);
            if (owner.callback != null)
                owner.callback.onItemPicked(owner.imageData,
                    owner.imageWidth,
                    owner.imageHeight);
        }
    }

    final CameraDialog owner;
}
