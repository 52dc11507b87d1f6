/*
 * Handles the menu for one IndicatorChartView. Position 0 builds a localized indicator list whose
 * length and entries depend on marketType, and opens it with an IndexItemListener that writes the
 * choice back to this chart. Other non-back positions toggle full screen through the page's
 * selectedIndex and relabel pointAnalysisOptions[1].
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import com.drateto.finance.phone.chart.IndicatorChartView;

// 指標視窗選單：選擇籌碼指標或切換全螢幕
class IndexMenuListener implements DialogInterface.OnClickListener {
    final DiagramPage owner;
    final IndicatorChartView formula;
    /**
     * This is the selectedIndex given to the page when this chart enters full screen.
     */
    final int closeValue;

    IndexMenuListener(DiagramPage page, IndicatorChartView chart, int value) {
        this.owner = page;
        this.formula = chart;
        this.closeValue = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The last option is back and does nothing; any other position except 0 acts as the
        // full-screen toggle.
        if (which != this.owner.pointAnalysisOptions.length - 1) {
            if (which == 0) {
                String[] menuItems;
                // The labels must line up one-to-one with the formula names in IndexItemListener,
                // which maps the chosen position back to a formula.
                if ((this.owner.currentStock.marketType.equals("03") || true == this.owner.currentStock.marketType.equals("04"))) {
                    menuItems = new String[5];
                    menuItems[0] = this.owner.messages.getMessage("LEGAL_LINE");
                    menuItems[1] = this.owner.messages.getMessage("INVESTORS_LINE");
                    menuItems[2] = this.owner.messages.getMessage("BARGAINING_CHIP_LINE1");
                    menuItems[3] = this.owner.messages.getMessage("BARGAINING_CHIP_LINE2");
                    menuItems[4] = this.owner.messages.getMessage("BACK");
                } else {
                    menuItems = new String[4];
                    menuItems[0] = this.owner.messages.getMessage("LEGAL_LINE");
                    menuItems[1] = this.owner.messages.getMessage("INVESTORS_LINE");
                    menuItems[2] = this.owner.messages.getMessage("LONG_TERM_LINE");
                    menuItems[3] = this.owner.messages.getMessage("BACK");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
                builder.setTitle(this.owner.messages.getMessage("DIALOG_ANALYSIS_INDEX_TITLE"));
                builder.setItems(menuItems, new IndexItemListener(this));
                builder.show();
            } else if (this.owner.selectedIndex == -1) {
                this.owner.selectedIndex = this.closeValue;
                this.owner.pointAnalysisOptions[1] = this.owner.messages.getMessage("ANALYSIS_FULL_SCREEN_CLOSE");
                this.owner.recreateConnections();
            } else {
                this.owner.selectedIndex = -1;
                this.owner.pointAnalysisOptions[1] = this.owner.messages.getMessage("ANALYSIS_FULL_SCREEN_OPEN");
                this.owner.refreshAll();
            }
        }
    }
}
