/*
 * Click handler for the page's filter button. It shows three fixed filter labels in a dialog and
 * keeps the button, so FilterItemClickListener can change the button's text and size after a pick.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class BranchFilterClickListener implements View.OnClickListener {
   final NearbyBranchPage2 page;
   final Button button;
   BranchFilterClickListener(NearbyBranchPage2 page, Button button){
      this.page = page;
      this.button = button;
   }
   @Override public void onClick(View v) {
      // The order must stay as it is: FilterItemClickListener maps index 0, 1 and 2 to BranchType
      // BOTH, SEC and BANK by position, and shows items[which] as the button text.
      String[] items = new String[]{"證券&銀行", "證券", "銀行"};
                    
                    new AlertDialog.Builder(page.host.getActivity())
                    .setIcon(page.host.getIconResource(200001))
                    .setTitle(page.accInfo.getMessage("MSG_NOTIFICATION"))
                    .setItems(items,new FilterItemClickListener(this, items))
                    .setNegativeButton(page.accInfo.getMessage("CANCEL"), new FilterNegativeListener(this))
                    .setOnCancelListener(new FilterCancelListener(this))
                    .show();
   }
}
