/*
 * Toggles the owner's thumbnail view between a 100dp square and filling its parent. owner.hasPhoto
 * serves as the toggle flag.
 */
package com.drateto.securities.widget;

import android.view.View;
import android.view.ViewGroup;

class ExpandClickListener implements View.OnClickListener {

    ExpandClickListener(CameraDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if(owner.hasPhoto) {
            // 縮小比例
            owner.hasPhoto = false;
            // Converts 100 dp to pixels using the screen density, so a density of 2.0 gives 200
            // pixels per side.
            int thumbWidth = (int)(100 * owner.context.getResources().getDisplayMetrics().density);

            // 縮小
            ViewGroup.LayoutParams p = owner.thumbnailView.getLayoutParams();
            p.height = thumbWidth;
            p.width = thumbWidth;
            // The layout params are edited in place, so setLayoutParams is needed to apply the new
            // size.
            owner.thumbnailView.setLayoutParams(p);
        }else {
            owner.hasPhoto = true;
            // 放大
            ViewGroup.LayoutParams p = owner.thumbnailView.getLayoutParams();
            p.height = ViewGroup.LayoutParams.FILL_PARENT;
            p.width = ViewGroup.LayoutParams.FILL_PARENT;
            owner.thumbnailView.setLayoutParams(p);
        }
    }

    final CameraDialog owner;
}
