/*
 * Checks the header title after a layout pass. If it spans more than one line, its size is set to
 * a screen-scaled 17 in unit 0, which is pixels.
 */
package com.drateto.finance.phone.core.view;

import android.view.ViewTreeObserver;

class HeaderTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final BaseScreenView owner;

        HeaderTitleLayoutListener(BaseScreenView owner) {
            this.owner = owner;
        }

        @Override
        public void onGlobalLayout() {
            // shrink the title when it wraps onto more than one line
            if (this.owner.mHeaderTitle.getLineCount() > 1) {
                this.owner.mHeaderTitle.setTextSize(0, (int) UIFace.scaleByScreen(this.owner.mActivity, 17));
            }
            // Removing the listener stops the check and resize from repeating on every later
            // layout pass.
            if (this.owner.mHeaderTitle != null && this.owner.mHeaderTitle.getViewTreeObserver() != null) {
                this.owner.mHeaderTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
