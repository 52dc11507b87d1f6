/*
 * On a settings click, puts one entry per subscription item into the view's extras Bundle, mapping
 * code to name. It then hands the Bundle, code 100198 and the view's listener to the parent. The
 * Bundle is created once and reused, so keys from earlier clicks remain.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.os.Bundle;
import android.view.View;

import com.drateto.finance.phone.network.object.QuoteItem;

class SettingsClickListener implements View.OnClickListener {
    final SubscriptionPrefectureView owner;

    SettingsClickListener(SubscriptionPrefectureView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.extras == null) {
            owner.extras = new Bundle();
        }
        // Loops over count, not the list size, so count must not exceed items.size(). A repeated
        // code keeps the last name.
        for (int i = 0; i < owner.subscriptionData.count; i++) {
            owner.extras.putString(((QuoteItem) owner.subscriptionData.items.get(i)).code,
                    ((QuoteItem) owner.subscriptionData.items.get(i)).name);
        }
        owner.parent.onCompleteWithData(100198, null, owner.extras, owner.listener);
    }
}
