/*
 * Handles the add-condition button. It checks the entered alert value against the condition option
 * that is currently selected, builds a GroupItem and appends it to the bound AlertGroup. It reads
 * the selection state that ConditionSelectListener writes into the page: selectedGroup,
 * selectedItem, conditionName, conditionCode, conditionUnitCode, editDirty and pendingCode. When
 * the add succeeds, it refreshes the group's list, shows a toast and clears the page's checked-row
 * list.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.Toast;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.NumberValidator;

class AddConditionClickListener implements View.OnClickListener {
  final StockAlertPage page;

  private AlertGroup group;

  public AddConditionClickListener(StockAlertPage page, AlertGroup group) {
    this.page = page;
    this.group = group;
  }

  @Override
  public void onClick(View view) {
    page.host.hideKeyboard(view);
    // The count is taken before the add, so the limit check below sees the old size. With 99
    // conditions one more is still added; with 100 it is refused.
    int count = page.countConditions();
    ConditionGroup condGroup = (ConditionGroup) page.alertGroups.get(page.selectedGroup);
    ConditionOption selected
            = (ConditionOption) condGroup.getOptions().get(page.selectedItem);
    boolean isEnabled = selected.isSelected();

    // When editDirty is false the value was typed. For a selected option without a tag, codes 04
    // and 05 are checked with isValidNumber and every other code with isDecimalNumber. When
    // editDirty is true the value was picked and sits in pendingCode, which must not be blank.
    if (!page.editDirty) {
      if (isEnabled
              && page.valueInput.getText().toString().equals("")) {
        DialogHelper.showMessage(page.host.getActivity(),
                "請輸入警示數值");
        return;
      } else if (isEnabled && (selected.getTag() == null) &&
              ((!page.conditionCode.equals("04") &&
                      !page.conditionCode.equals("05"))
                      ? !NumberValidator.isDecimalNumber(page.valueInput.getText().
                      toString())
                      : !NumberValidator.isValidNumber(page.valueInput.getText().
                      toString()))) {
        DialogHelper.showMessage(page.host.getActivity(),
                "欄位輸入格式錯誤");
        return;
      }
    } else {
      if (page.pendingCode == null ||
              page.pendingCode.trim().length() == 0) {
        DialogHelper.showMessage(page.host.getActivity(),
                "警示設定數值不可為空");
        return;
      }
    }

    GroupItem item = new GroupItem();
    item.setCode(group.getSubtitle());
    item.setUnit(page.conditionName);
    item.setInputType(page.conditionCode);
    // The typed text is used only while the input is enabled, so an unselected option adds an item
    // with a null name. A picked value is used up and the button label is reset, so the next add
    // starts empty.
    if (!page.editDirty) {
      if (page.valueInput.isEnabled()) {
        item.setName(page.valueInput.getText().toString());
        page.valueInput.setText("");
      }
    } else {
      item.setName(page.pendingCode);
      page.valueButton.setText("點選設定時間");
      page.pendingCode = null;
    }

    if (!page.unitView.getText().toString().equals("")) {
      item.setHint(page.conditionUnitCode);
    }
    item.setEditable(isEnabled);
    // A duplicate is judged by condition name plus value. A repeat shows a message and adds
    // nothing.
    if (!group.containsChild(page.conditionName, item.getName())) {
      if (count < 100) {
        group.addChild(item);
        page.refreshConditionList(group, false);
        page.needsReload = false;

        StringBuffer message = new StringBuffer();
        message.append("新增條件：");
        message.append(page.conditionName).append(
                item.getName() == null ? "" : item.getName())
                .append(selected.getExtra()).append("完成");

        Toast.makeText(page.host.getActivity().getApplicationContext(),
                message.toString(), Toast.LENGTH_LONG).show();

        // The checked-row indices are cleared because the list was just rebuilt.
        page.stockList.clear();
      }
      else {
        DialogHelper.showMessage(page.host.getActivity(),
                "條件已達數量上限100筆。");
      }
    } else {
      DialogHelper.showMessage(page.host.getActivity(), "設定重複。");
    }
  }

}
