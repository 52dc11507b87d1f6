/*
 * Confirms an alert setting on AlertSettingPage. It clears focus and hides the soft keyboard,
 * resets selectedGroup to 0 when any condition groups exist, then looks up the setting text for
 * page.alertItem. A missing text shows an error and completes with code 100031 to page.host.
 * Otherwise the entered values are copied, the condition file is loaded, state becomes 3 and the
 * connections are recreated.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.alert.AlertTable;

class SettingConfirmListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        page.valueEdit.clearFocus();
        page.inputManager.hideSoftInputFromWindow(page.valueEdit.getWindowToken(), 0);
        // With no condition groups, selectedGroup keeps its previous value.
        if (page.conditionGroups.size() != 0)
        {
            page.selectedGroup = 0;
        }
        String setting = AlertTable.getInstance().findAlertText(page.activity.getActivity(), page.alertItem);
        if (setting == null)
        {
            page.activity.showMessage(7, page.systemMessage.getMessage("ALERT_SETTING_FILE_NOT_FOUND"));
            page.activity.onComplete(100031, page.host);
        } 
        else
        {
        	// Inputs are copied before loadConditionFile and recreateConnections. The numerator is
        	// copied only in osf input mode.
        	page.valueText = page.valueEdit.getText().toString();
            if (page.osfInputMode)
            {
            	page.numeratorText = page.numeratorEdit.getText().toString();
            }
            page.loadConditionFile(setting);
            // state is set to 3 after loadConditionFile and before recreateConnections.
            page.state = 3;
            page.recreateConnections();
        }
    }

    final AlertSettingPage page;

    SettingConfirmListener(AlertSettingPage alertsettingpage)
    {
        page = alertsettingpage;
    }
}
