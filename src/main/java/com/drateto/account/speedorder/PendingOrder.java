package com.drateto.account.speedorder;

class PendingOrder {
    final SpeedOrderPage activity;
    private String label;
    String key;

    /**
     * The constructor takes the key first and the label second.
     */
    public PendingOrder(SpeedOrderPage speedOrderPage, String str, String str2) {
        this.activity = speedOrderPage;
        this.label = str2;
        this.key = str;
    }
}
