/*
 * Opens a dialog of branch functions when a list row is tapped, handing the row position to
 * FunctionChoiceListener.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.MiddleController;

class FunctionItemClickListener implements AdapterView.OnItemClickListener {
   final BranchMapPage page;

   FunctionItemClickListener(BranchMapPage page) {
      this.page = page;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      String[] functionCodes = (String[])MiddleController.settings.getItem("Sec_Map_Fun_Code");
      String[] functionNames = (String[])MiddleController.settings.getItem("Sec_Map_Fun_Name");
      FunctionChoiceListener choiceListener = new FunctionChoiceListener(this, functionCodes, position);
      // Sec_Map_Fun_Name supplies the labels and Sec_Map_Fun_Code the codes at the same indexes;
      // the cancel button has no listener, so it only closes the dialog.
      AlertDialog.Builder builder = (new AlertDialog.Builder(this.page.activity)).setTitle(this.page.systemMessage.getMessage("MSG_NOTIFICATION")).setPositiveButton(this.page.systemMessage.getMessage("CANCEL"), null).setItems(functionNames, choiceListener);
      builder.show();
   }
}
