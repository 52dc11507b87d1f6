/*
 * The partner group is looked up in owner.radioPanel on each call, and StrategyButtonListener
 * replaces that panel on every click, so this acts on the most recently inflated panel.
 */
package com.drateto.account;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drateto.R;

/**
 * RG_BS1 與 RG_BS2 連動：一組改選時，同步選取另一組的對應按鈕。
 */
class RadioGroupLinkListener implements RadioGroup.OnCheckedChangeListener {
    final FuturesOrderFragment owner;

    RadioGroupLinkListener(FuturesOrderFragment futuresorderfragment) {
        owner = futuresorderfragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RB_B1 checks child 1 of RG_BS2 and RB_S1 checks child 0; RB_B2 and RB_S2 map onto RG_BS1
        // by the same indexes, and any other checked id changes nothing.
        if (group.getId() == R.id.RG_BS1) {
            if (checkedId == R.id.RB_B1) {
                RadioButton rb = (RadioButton) ((RadioGroup) owner.radioPanel.findViewById(R.id.RG_BS2))
                        .getChildAt(1);
                // setChecked reports a change only when the state flips, so an already-checked
                // partner triggers no further callback.
                rb.setChecked(true);
            } else if (checkedId == R.id.RB_S1) {
                RadioButton rb = (RadioButton) ((RadioGroup) owner.radioPanel.findViewById(R.id.RG_BS2))
                        .getChildAt(0);
                rb.setChecked(true);
            }
        } else if (group.getId() == R.id.RG_BS2) {
            if (checkedId == R.id.RB_B2) {
                RadioButton rb = (RadioButton) ((RadioGroup) owner.radioPanel.findViewById(R.id.RG_BS1))
                        .getChildAt(1);
                rb.setChecked(true);
            } else if (checkedId == R.id.RB_S2) {
                RadioButton rb = (RadioButton) ((RadioGroup) owner.radioPanel.findViewById(R.id.RG_BS1))
                        .getChildAt(0);
                rb.setChecked(true);
            }
        }
    }
}
