/*
 * Moves the detail screen to the previous product when tapped, wrapping from index 0 to the last
 * index, then reselects that product, records it as the app's current item and redraws.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.diagram.ProductPage;

class PrevProductClickListener implements View.OnClickListener {
    final ProductDetailView2 owner;

    PrevProductClickListener(ProductDetailView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing while the host reports a connection. With three products, index 0 wraps
        // to 2.
        if (!owner.host.isConnected()) {
            if (owner.productIndex > 0) {
                owner.productIndex--;
            } else {
                owner.productIndex = owner.products.length - 1;
            }

            // Passing false keeps selectProduct from rescanning the list, so the index set here
            // stands.
            owner.selectProduct(owner.products[owner.productIndex], false);
            owner.getAppInstance().setItem(owner.products[owner.productIndex]);
            ProductPage.enabled = true;
            owner.refresh();
        }
    }
}
