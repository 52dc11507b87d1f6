/*
 * Applies an indicator picked from the chip-indicator dialog to one chart. The formula list
 * depends on currentStock.marketType: "03" or "04" gets five entries with two BargainingChip
 * formulas, and any other type gets four with LongTerm, each ending in BACK. The chart gets the
 * formula and data and is redrawn. Then the formula names of all charts are joined and saved under
 * config key 0 with a market-dependent suffix, and the page refreshes.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;
import com.drateto.finance.phone.chart.IndicatorChartView;

class IndexItemListener implements DialogInterface.OnClickListener {
    final IndexMenuListener parent;

    IndexItemListener(IndexMenuListener menu) {
        this.parent = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] formulas;
        // This array must keep the same order as the labels built in IndexMenuListener, because
        // the chosen position indexes it directly; for example, position 2 is BargainingChip1 for
        // "03"/"04" and LongTerm for other types.
        if ((this.parent.owner.currentStock.marketType.equals("03") || true == this.parent.owner.currentStock.marketType.equals("04"))) {
            formulas = new String[5];
            formulas[0] = "LEGAL";
            formulas[1] = "INVESTORS";
            formulas[2] = "BargainingChip1";
            formulas[3] = "BargainingChip2";
            formulas[4] = "BACK";
        } else {
            formulas = new String[4];
            formulas[0] = "LEGAL";
            formulas[1] = "INVESTORS";
            formulas[2] = "LongTerm";
            formulas[3] = "BACK";
        }
        if (!formulas[which].equals("BACK")) {
            String formulaName = formulas[which];
            this.parent.formula.setFormula(formulaName);
            if (formulaName.equals("LongTerm") && (this.parent.owner.currentStock.marketType.equals("03") || true == this.parent.owner.currentStock.marketType.equals("04"))) {
                this.parent.formula.setData(null);
            } else {
                this.parent.formula.setData(this.parent.owner.dataLoader.chartData);
            }
            // The range is recomputed for the new formula and data before the view is invalidated
            // for redraw.
            this.parent.formula.updateRange();
            this.parent.formula.invalidate();
            this.parent.owner.applyFormulaValues(this.parent.formula);
            // 儲存目前各圖所選的指標名稱，以逗號分隔
            StringBuffer formulaBuffer = new StringBuffer();
            // The names are joined with commas and no trailing comma, so charts showing LEGAL,
            // INVESTORS and LongTerm save "LEGAL,INVESTORS,LongTerm".
            int count = this.parent.owner.formulaViews.size();
            for (int j = 0; j < count; j = j + 1) {
                // Each entry of formulaViews is cast to IndicatorChartView, so the list must hold
                // only those.
                formulaBuffer.append(((IndicatorChartView) this.parent.owner.formulaViews.get(j)).getFormula().getName());
                if (j != count - 1) {
                    formulaBuffer.append(",");
                }
            }
            // Suffix "2" for market types "03"/"04" and "1" for the rest keeps the two differing
            // lists' selections under separate keys.
            if ((this.parent.owner.currentStock.marketType.equals("03") || true == this.parent.owner.currentStock.marketType.equals("04"))) {
                this.parent.owner.saveFormula(new StringBuilder().append(this.parent.owner.getConfigKey(0))
                                                                 .append("2")
                                                                 .toString(),
                                              formulaBuffer.toString());
            } else {
                this.parent.owner.saveFormula(new StringBuilder().append(this.parent.owner.getConfigKey(0))
                                                                 .append("1")
                                                                 .toString(),
                                              formulaBuffer.toString());
            }
            this.parent.owner.refreshAll();
        }
    }
}
