/*
 * Holds the width and text size taken from the first TextView that ProfitSummary sizes; only the
 * text size is read back, as the base size for fitting.
 */
package com.drateto.finance.invest;

class AutoTextSize {
    final ProfitSummary owner;

    /**
     * 寬度
     *
     */
    private int width;

    /**
     * 字體大小
     *
     */
    private float textSize;

    AutoTextSize(ProfitSummary owner, int width, float textSize) {
        this.owner = owner;

        this.width = width;
        this.textSize = textSize;
    }

    /**
     * @return the textSize
     */
    public float getTextSize() {
        return textSize;
    }
}
