/*
 * Forwards cover-flow item clicks to the banner's page listener as the clicked position. Clicks
 * before createView has filled the images array are ignored.
 */
package com.drateto.securities.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    ItemClickListener(ImageBanner owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(owner.images==null) return;
        owner.pageListener.onPageChanged(position);
    }

    final ImageBanner owner;
}
