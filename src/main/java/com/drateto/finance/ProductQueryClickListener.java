/*
 * Works through the owning StockOptionV2's parentContext, systemMessage and mobileInfo, and passes
 * the StockOptionV2 itself as the first argument of requestDataFull.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.EditText;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

/**
 * Click listener for the product-search button. Reads the user input, and if
 * non-empty sends a query packet to the network layer; otherwise shows a prompt.
 */
class ProductQueryClickListener implements View.OnClickListener {
   final StockOptionV2 stockOption;
   final EditText inputField;

   ProductQueryClickListener(StockOptionV2 stockOption, EditText inputField) {
      this.stockOption = stockOption;
      this.inputField = inputField;
   }

   @Override
   public void onClick(View view) {
      // The keyboard is hidden before validation, so it closes even when the input is empty.
      this.stockOption.parentContext.hideKeyboard(view);
      // Trimming means input made only of spaces counts as empty and brings up the prompt.
      String input = this.inputField.getText().toString().trim();
      if(input.length() > 0) {
         this.stockOption.parentContext.sendRequest(this.stockOption.systemMessage.getMessage("DATA_LOAD"));
         String request = RequestBuilder.getInstance().buildQuery(null, input, this.stockOption.mobileInfo.getProdId(1));
         // Goes to the QUERY server tagged "STK", with 100000 passed as given.
         this.stockOption.parentContext.requestDataFull(this.stockOption, request, "STK", 100000, NetworkHandle.Server.QUERY);
         // loading is set only after the request is sent; the empty-input branch leaves it
         // unchanged.
         this.stockOption.loading = true;
      } else {
         this.stockOption.parentContext.sendRequestWithCode(this.stockOption.systemMessage.getMessage("PROMPT_INPOUT_PRODUCT_INFO"), 0);
      }
   }
}
