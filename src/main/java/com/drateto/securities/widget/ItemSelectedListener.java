/*
 * Keeps the banner's dots in step with the cover flow by highlighting the dot at each newly
 * selected position. Clearing the selection changes nothing.
 */
package com.drateto.securities.widget;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    ItemSelectedListener(ImageBanner owner){
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        owner.highlightIndicator(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    final ImageBanner owner;
}
