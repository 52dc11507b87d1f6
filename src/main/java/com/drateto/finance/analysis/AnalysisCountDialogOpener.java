/*
 * Opens a dialog titled from the page's messages that lists owner.unitNames, and hands the chosen
 * row to an AnalysisCountSelector, which uses this opener to reach the page.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.view.View;

class AnalysisCountDialogOpener implements View.OnClickListener
{
    final AnalysisPage owner;

    AnalysisCountDialogOpener(AnalysisPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
     
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);

        builder.setTitle(owner.messages.getMessage("DIALOG_ANALYSIS_COUNT_TITLE")); //設定開頭
        builder.setItems(owner.unitNames,new AnalysisCountSelector(this)); //設定內容

        builder.show();
    }
}
