package com.drateto.finance;

class RefreshRunnable implements Runnable {

    final MainController owner;

    RefreshRunnable(MainController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        // Does nothing when no page is current. Otherwise the page is refreshed first and then
        // paused.
        if (owner.currentPage != null) {
            owner.currentPage.refresh();
            owner.currentPage.onPause();
        }
    }
}
