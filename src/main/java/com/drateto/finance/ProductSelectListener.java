/*
 * Handles a change of product type in the spinner. It takes the category code at that position
 * from the STOCKCHOICE or FOCHOICE settings and loads that category's _Code and _Name arrays. It
 * then clears query state and rebuilds the screen in category mode. The first callback after
 * construction only sets spinnerPrimed, because the spinner reports its starting selection by
 * itself.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.view.View;
import android.widget.AdapterView;

class ProductSelectListener implements AdapterView.OnItemSelectedListener {
    final ProductChoiceView view;

    ProductSelectListener(ProductChoiceView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView parent, View selectedView, int position, long id) {
        if (view.spinnerPrimed) {
            view.searchMode = false;
            view.selectedIdx = position;
    
            if (view.productType == 100060 || view.productType == 100067) {
                view.category = ((String[]) MiddleController.settings.getItem("STOCKCHOICE_Code"))[position];
            }
            else {
                view.category = ((String[]) MiddleController.settings.getItem("FOCHOICE_Code"))[position];
            }
    
            view.itemValue = (String[]) MiddleController.settings.getItem(view.category + "_Code");
            view.itemText = (String[]) MiddleController.settings.getItem(view.category + "_Name");
            // resetState() runs before the rebuild so that no old results or paging flags remain.
            view.resetState();
            view.recreateConnections();
        }
        else {
            view.spinnerPrimed = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

}
