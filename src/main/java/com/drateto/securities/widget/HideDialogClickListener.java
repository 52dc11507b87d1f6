/*
 * Dialog button handler that keeps the dialog open and starts the camera's autofocus, whose
 * callback then takes the picture.
 */
package com.drateto.securities.widget;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class HideDialogClickListener implements DialogInterface.OnClickListener {

    HideDialogClickListener(CameraDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        // don't let the dialog die
        try
        {
            // Reflection reaches a private field declared on the dialog class's parent. Any
            // failure is only printed, and autofocus still starts below.
            Field field = dlg.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // set to false (not let it dissmiss)
            field.set(dlg, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        owner.camera.autoFocus(owner.autoFocusCallback);
    }

    final CameraDialog owner;
}
