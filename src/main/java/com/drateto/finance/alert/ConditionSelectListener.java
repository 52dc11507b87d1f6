/*
 * Applies a condition picked in the panel to the page. It stores the group and item indices and
 * the group's label, value and extras arrays, derives the current name, code and unit, and resets
 * any entered value. An option with a tag switches to button-driven picking (editDirty true); any
 * other option shows the text input (editDirty false). AddConditionClickListener later reads all
 * these fields.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

class ConditionSelectListener implements ItemSelectedCallback {
  final ConditionPanelListener parent;

  ConditionSelectListener(ConditionPanelListener parent) {
    this.parent = parent;
  }

  @Override
  public void onItemSelected(AdapterView parentView, View view,
                             int selectedGroup, int selectedItem) {
    ConditionGroup group = (ConditionGroup) parent.page.alertGroups.get(selectedGroup);

    parent.page.selectedGroup = selectedGroup;
    parent.page.conditionNameList = group.getLabelArray();
    parent.page.conditionCodeList = group.getValueArray();
    parent.page.conditionUnitList = group.getExtrasArray();
    parent.page.selectedItem = selectedItem;

    // conditionName is read from the value array and conditionCode from the label array, at the
    // same index.
    parent.page.conditionName = parent.page.conditionCodeList[selectedItem];
    parent.page.conditionCode = parent.page.conditionNameList[selectedItem];

    // The extras array may be missing or shorter than the labels, and then the unit is empty. For
    // example, with two extras and selectedItem 3, the unit is "".
    if (parent.page.conditionUnitList == null
            || selectedItem >= parent.page.conditionUnitList.length) {
      parent.page.conditionUnitCode = "";
    } else {
      parent.page.conditionUnitCode = parent.page.conditionUnitList[selectedItem];
    }

    // The input view is looked up once and then kept on the page.
    if (parent.page.valueInput == null) {
      parent.page.valueInput = (EditText) parent.page.viewHelper
              .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_alert_value);
    }

    parent.page.valueInput.setText("");
    parent.page.unitView.setText(parent.page.conditionUnitCode);
    parent.page.pendingCode = null;

    ConditionOption option =
            (ConditionOption) group.getOptions().get(selectedItem);
    if (option.getTag() != null) {
      parent.page.valueInput.setVisibility(View.GONE);
      parent.page.valueButton.setVisibility(View.VISIBLE);
      parent.page.valueButton.setText("點選設定時間");
      parent.page.pendingCode = null;
      parent.page.editDirty = true;
    } else {
      // The text input is enabled, focusable and clickable only when the group marks this item as
      // selected.
      boolean enabled = group.isSelected(selectedItem);
      parent.page.valueInput.setVisibility(View.VISIBLE);
      parent.page.valueButton.setVisibility(View.GONE);
      parent.page.valueInput.setEnabled(enabled);
      parent.page.valueInput.setFocusable(enabled);
      parent.page.valueInput.setFocusableInTouchMode(enabled);
      parent.page.valueInput.setClickable(enabled);
      // A disabled input is also made invisible, so it keeps its layout space but shows nothing.
      // An enabled input is cleared.
      if (!enabled) {
        parent.page.valueInput.setVisibility(View.INVISIBLE);
      } else {
        parent.page.valueInput.setText("");
      }

      parent.page.editDirty = false;
    }

    parent.page.conditionView.setText(parent.page.conditionName);
    parent.page.viewHelper.getContentView().invalidate();
  }

}
