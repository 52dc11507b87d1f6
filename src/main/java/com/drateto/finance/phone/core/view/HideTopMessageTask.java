/*
 * Hides the top message bar of the owning screen, undoing ShowTopMessageTask. It empties the text,
 * hides the progress bar, collapses the text and the bar, and clears mIsTopMessageShowing.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.finance.phone.core.ViewIds;

class HideTopMessageTask implements Runnable {
        final BaseScreenView owner;

        HideTopMessageTask(BaseScreenView owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            View top_message = this.owner.mRootView.findViewById(ViewIds.top_message);
            TextView message01 = (TextView) this.owner.mRootView.findViewById(ViewIds.message01);
            ProgressBar progressbar = (ProgressBar) this.owner.mRootView.findViewById(ViewIds.progressbar01);
            message01.setText("");
            // The progress bar only goes INVISIBLE, but once top_message is GONE its children take
            // no room anyway.
            progressbar.setVisibility(View.INVISIBLE);
            message01.setVisibility(View.GONE);
            top_message.setVisibility(View.GONE);
            // requestLayout is needed because GONE changes sizes, and invalidate repaints.
            this.owner.mRootView.requestLayout();
            this.owner.mRootView.invalidate();
            this.owner.mIsTopMessageShowing = false;
        }
    }
