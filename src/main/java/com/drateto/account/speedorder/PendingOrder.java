/*
 * Pairs a package-visible key with a private label and the speed order page that owns it.
 */
package com.drateto.account.speedorder;

class PendingOrder {
    final SpeedOrderPage activity;
    private String label;
    String key;

    public PendingOrder(SpeedOrderPage speedOrderPage, String key, String label) {
        this.activity = speedOrderPage;
        this.label = label;
        this.key = key;
    }
}
