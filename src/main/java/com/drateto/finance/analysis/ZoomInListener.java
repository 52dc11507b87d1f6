/*
 * Increases the shared textSize by 4 and applies it as the bar size to every formula view and to
 * the full-screen view, recomputing their ranges before redrawing.
 */
package com.drateto.finance.analysis;

import android.view.View;
import com.drateto.finance.phone.chart.IndicatorChartView;

/**
 * 放大圖表的 bar 寬度並重繪所有圖表。
 */
class ZoomInListener implements View.OnClickListener {
    final DiagramPage owner;

    ZoomInListener(DiagramPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The cap is 28, so from 24 one click reaches 28 and further clicks do nothing.
        if (owner.textSize < 28) {
            owner.textSize += 4;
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
