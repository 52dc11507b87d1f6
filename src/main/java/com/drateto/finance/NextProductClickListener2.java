/*
 * Moves the screen to the next product when the page reports it is not connected, wrapping from
 * the last index back to 0 (with three products, index 2 becomes 0). It sets the app's item, loads
 * the product without searching the list again, and refreshes.
 */
package com.drateto.finance;

import android.view.View;

class NextProductClickListener2 implements View.OnClickListener
{
    final DealVolumeView view;

    NextProductClickListener2(DealVolumeView dealView)
    {
        this.view = dealView;
    }

    @Override
    public void onClick(View v)
    {
        if (!this.view.page.isConnected())
        {
            if (this.view.productIndex < this.view.productList.length - 1)
                this.view.productIndex++;
            else
                this.view.productIndex = 0;
            this.view.getAppInstance().setItem(this.view.productList[this.view.productIndex]);
            DealVolumeView.accessLoadProduct(this.view, this.view.productList[this.view.productIndex], false);
            this.view.refresh();
        }
    }
}
