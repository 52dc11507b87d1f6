/*
 * Moves the screen to the previous product when the page reports it is not connected, wrapping
 * from index 0 to the last index (with three products, 0 becomes 2). It sets the app's item, loads
 * the product without searching the list again, and refreshes.
 */
package com.drateto.finance;

import android.view.View;

class PrevProductClickListener2 implements View.OnClickListener
{
    final DealVolumeView view;

    PrevProductClickListener2(DealVolumeView dealView)
    {
        this.view = dealView;
    }

    @Override
    public void onClick(View v)
    {
        if (!this.view.page.isConnected())
        {
            if (this.view.productIndex > 0)
                this.view.productIndex--;
            else
                this.view.productIndex = this.view.productList.length - 1;
            this.view.getAppInstance().setItem(this.view.productList[this.view.productIndex]);
            DealVolumeView.accessLoadProduct(this.view, this.view.productList[this.view.productIndex], false);
            this.view.refresh();
        }
    }
}
