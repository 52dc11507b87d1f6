/*
 * Hides the page's lock layout. The value 8 is View.GONE, so the layout also stops taking space.
 */
package com.drateto.account.speedorder;

class HideRunnable implements Runnable {
    final HideOnClickListener owner;

    HideRunnable(HideOnClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.owner.lockLayout.setVisibility(8);
    }
}
