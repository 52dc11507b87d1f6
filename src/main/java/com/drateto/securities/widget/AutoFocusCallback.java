/*
 * Camera autofocus callback for the owning CameraDialog. A picture is taken only when focusing
 * succeeds, and the JPEG data goes to the owner's pictureCallback.
 */
package com.drateto.securities.widget;

import android.hardware.Camera;

class AutoFocusCallback implements Camera.AutoFocusCallback {

    AutoFocusCallback(CameraDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

        if(success)
            camera.takePicture(null, null, owner.pictureCallback);
    }

    final CameraDialog owner;
}
