/*
 * Decreases the shared textSize by 4 and applies it as the bar size to every formula view and to
 * the full-screen view, recomputing their ranges before redrawing.
 */
package com.drateto.finance.analysis;

import android.view.View;
import com.drateto.finance.phone.chart.IndicatorChartView;

/**
 * 縮小圖表的 bar 寬度並重繪所有圖表。
 */
class ZoomOutListener implements View.OnClickListener {
    final DiagramPage owner;

    ZoomOutListener(DiagramPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The floor is 4, so from 8 one click reaches 4 and further clicks do nothing.
        if (owner.textSize > 4) {
            owner.textSize -= 4;
            for (int i = 0; i < owner.formulaViews.size(); i++) {
                IndicatorChartView view = (IndicatorChartView) owner.formulaViews.get(i);
                view.setBarSize(owner.textSize);
                view.updateRange();
                view.postInvalidate();
            }
            owner.fullScreenView.setBarSize(owner.textSize);
            // The full-screen view is re-initialized with initDiagram, whereas the formula views
            // only call updateRange.
            owner.fullScreenView.initDiagram();
            owner.fullScreenView.postInvalidate();
        }
    }
}
