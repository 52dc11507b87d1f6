/*
 * Validates and applies a rename of the current custom list group when the rename dialog's button
 * is pressed. The trimmed name field is checked for being empty, then against a pattern of allowed
 * characters, and each failure opens its own warning dialog. A valid name that differs from the
 * old one is set on the list, the catalog names are saved under LIST_NAME_, and the header and
 * AppInfo.marketName are updated.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GroupRenameClickListener implements DialogInterface.OnClickListener {
    GroupRenameClickListener(CustomListEditView tmp, String groupName) {
        owner = tmp;
        this.groupName = groupName;
    }

    final CustomListEditView owner;
    final String groupName;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The class is negated, so matches() succeeds only when the whole name is one or more
        // characters outside the listed symbols; for example, "Tech" matches and "Tech#1" does
        // not.
        Pattern r = Pattern.compile("[^/,'*:<>!~@#$%^&()+=?()\\\\\"|!\\[#$-]+");
        Matcher m = r.matcher(owner.nameEdit.getText().toString().trim());  // 不能有特殊符號
        // 避免使用者輸入空白
        if (owner.nameEdit.getText().toString().trim().equals("")) {

            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
                    owner.host.getActivity());
            confirmDialog
                    .setIcon(owner.host.getIconResource(200007))
                    .setTitle("提示說明")
                    .setMessage("欄位內容不可為空白");
            confirmDialog.setPositiveButton(
                    owner.systemMessage.getMessage("OK"),
                    new GroupRenameEmptyDismissListener(this)
            );
            confirmDialog.show();
        } else if (!m.matches() && !owner.nameEdit.getText().toString().trim().equals("")) {

            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
                    owner.host.getActivity());
            confirmDialog
                    .setIcon(owner.host.getIconResource(200007))
                    .setTitle("提示說明")
                    .setMessage("群組名稱欄位內容不得包含符號");
            confirmDialog.setPositiveButton(
                    owner.systemMessage.getMessage("OK"),
                    new GroupRenameInvalidDismissListener(this)
            );
            confirmDialog.show();
        } else {
            // An unchanged name skips every write, so pressing OK without editing saves nothing.
            if (!groupName.equals(owner.nameEdit.getText().toString().trim())) {
                // 名稱變更
                owner.customList.setToken(owner.nameEdit.getText().toString().trim());
                // setToken runs before the catalog names are read and saved.
                owner.listManager.saveToPrefs(
                        "LIST_NAME_",
                        owner.listManager.getCatalogNameList()
                );
                owner.setHeaderTitle(owner.nameEdit.getText().toString().trim());
                AppInfo.marketName = owner.nameEdit.getText().toString().trim();
            }
        }

        // Runs after every branch, so the rename dialog closes even when a warning dialog was just
        // opened.
        dialog.dismiss();
    }
}
