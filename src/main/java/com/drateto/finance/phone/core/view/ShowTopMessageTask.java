/*
 * Shows the top message bar of the owning screen with the given text and a running progress bar,
 * then sets mIsTopMessageShowing. HideTopMessageTask reverses each step.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.finance.phone.core.ViewIds;

class ShowTopMessageTask implements Runnable {
        final String message;
        final BaseScreenView owner;

        ShowTopMessageTask(BaseScreenView owner, String message) {
            this.owner = owner;
            this.message = message;
        }

        @Override
        public void run() {
            View top_message = this.owner.mRootView.findViewById(ViewIds.top_message);
            TextView message01 = (TextView) this.owner.mRootView.findViewById(ViewIds.message01);
            ProgressBar progressbar = (ProgressBar) this.owner.mRootView.findViewById(ViewIds.progressbar01);
            // All three views are made visible because the hide task leaves them GONE or
            // INVISIBLE.
            top_message.setVisibility(View.VISIBLE);
            message01.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
            message01.setText(this.message);
            // requestLayout is needed because views coming back from GONE change sizes, and
            // invalidate repaints.
            this.owner.mRootView.requestLayout();
            this.owner.mRootView.invalidate();
            this.owner.mIsTopMessageShowing = true;
        }
    }
