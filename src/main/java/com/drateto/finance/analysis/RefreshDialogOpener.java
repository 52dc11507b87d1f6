/*
 * Opens a dialog listing five refresh choices and a back item, and hands the pick to a
 * RefreshIntervalSelector.
 */
package com.drateto.finance.analysis;

import android.app.AlertDialog;
import android.view.View;

class RefreshDialogOpener implements View.OnClickListener
{
    final AnalysisPage owner;

    RefreshDialogOpener(AnalysisPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // The row position becomes refreshIndex, so each label pairs with the updateIntervals
        // entry at the same position; the back item sits at 5.
        String[] modeItems = {"不更新","5秒更新","10秒更新","20秒更新","30秒更新",owner.messages.getMessage("BACK")};

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);

        builder.setTitle(owner.messages.getMessage("DIALOG_FLASH_TITLE")); // 設定開頭
        builder.setItems(modeItems,new RefreshIntervalSelector(this)); // 設定內容
        builder.show();
    }
}
