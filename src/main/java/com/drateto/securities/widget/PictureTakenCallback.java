/*
 * Handles a captured JPEG for the owning CameraDialog. It decodes the image, rotates it 90
 * degrees, shows it as the thumbnail, saves it only while owner.focusing is set, hands it to the
 * owner for encoding and then restarts the preview. When owner.previewing is set, a watermark is
 * drawn at the centre of the rotated image. Otherwise an out-of-memory failure during rotation is
 * retried at half scale.
 */
package com.drateto.securities.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.drateto.securities.DrawableIds;

class PictureTakenCallback implements Camera.PictureCallback {

    PictureTakenCallback(CameraDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {

        // convert byte data to bitmap
        Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);

        if(owner.previewing) {
            // rotate & add a watermark
            Matrix matrix = new Matrix();
            matrix.setRotate(90);

            // Rotating by 90 degrees swaps width and height, so 3264x2448 becomes 2448x3264.
            Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0,
                original.getWidth(),
                original.getHeight(),
                matrix,
                true);

            // add watermark
            Canvas canvas = new Canvas(rotatedBitmap);
            Bitmap watermark = BitmapFactory.decodeResource(owner.context.getResources(), DrawableIds.waternark);
            // The offsets centre the watermark. On a 2448x3264 image with a 400x200 watermark, it
            // is drawn at (1024, 1532).
            canvas.drawBitmap(watermark,
                rotatedBitmap.getWidth() / 2 - watermark.getWidth() / 2,
                rotatedBitmap.getHeight() / 2 - watermark.getHeight() / 2, null);

            // save to thumbnail
            owner.thumbnailView.setImageBitmap(rotatedBitmap);

            if(owner.focusing) {
                owner.saveToFile(rotatedBitmap);
            }

            // Encoding runs on the same bitmap after the thumbnail is set and after any save.
            owner.encodeBitmap(rotatedBitmap);
        }
        else {
            Bitmap rotatedBitmap;
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            try {
                rotatedBitmap = Bitmap.createBitmap(original, 0, 0,
                    original.getWidth(),
                    original.getHeight(),
                    matrix,
                    true);
            } catch (OutOfMemoryError e) {
                // Retries with the whole source scaled to half width and half height. For
                // example, 3264x2448 becomes 1632x1224 before rotation.
                matrix.postScale(0.5f, 0.5f);
                rotatedBitmap = Bitmap.createBitmap(original, 0, 0,
                    original.getWidth(),
                    original.getHeight(),
                    matrix,
                    true);
            }

            // save to thumbnail
            owner.thumbnailView.setImageBitmap(rotatedBitmap);

            if (owner.focusing) {
                owner.saveToFile(rotatedBitmap);
            }
            // After encoding, the preview is restarted, because the camera stops previewing when a
            // picture is taken.
            owner.encodeBitmap(rotatedBitmap);
        }

        // get back to camera preview
        cam.startPreview();
    }

    final CameraDialog owner;
}
