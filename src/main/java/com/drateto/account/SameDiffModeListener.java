/*
 * Reacts to the same/different order-type group on the stop-order page. RB_SAME restores the
 * labels without a suffix and has the page hide the extra rows. RB_DIFF adds the suffix 1 to the
 * first-leg labels and shows each second-leg row the layout has. While doing so it binds that
 * row's widgets into page fields and sets their defaults. Any other checked id does nothing.
 */
package com.drateto.account;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.OrderRequest;

// ================================================================
// MODE SWITCHING LISTENER — switches the form labels between the
// single-leg and two-leg layouts and shows the second-leg rows
// when the layout contains them.
// ================================================================

class SameDiffModeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The stop-order page whose rowView, second-leg fields and helper methods are read and set
     * here.
     */
    final FuturesStopOrder page;

    SameDiffModeListener(final FuturesStopOrder page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        if (checkedId == ViewIds.RB_SAME) {
            // Single leg
            final TextView tv = (TextView) page.rowView.findViewById(ViewIds.TV_BS1_TITLE);
            // These are the plain single-leg captions, without the leg number used in the two-leg
            // layout.
            tv.setText("買賣：");
            ((TextView) page.rowView.findViewById(ViewIds.TV_PRICE_TITLE)).setText("價格：");
            ((TextView) page.rowView.findViewById(ViewIds.TV_ORCN)).setText("條件");
            ((TextView) page.rowView.findViewById(ViewIds.TV_OTRADE)).setText("倉別");
            ((TextView) page.rowView.findViewById(ViewIds.TV_VOL)).setText("口數：");
            // Hiding the second-leg rows is left to the page. This branch only changes the
            // captions.
            page.hideExtraRows();
        } else if (checkedId == ViewIds.RB_DIFF) {
            // Two legs
            ((TextView) page.rowView.findViewById(ViewIds.TV_BS1_TITLE)).setText("買賣1");
            ((TextView) page.rowView.findViewById(ViewIds.TV_PRICE_TITLE)).setText("價格1");
            ((TextView) page.rowView.findViewById(ViewIds.TV_ORCN)).setText("條件1");
            ((TextView) page.rowView.findViewById(ViewIds.TV_OTRADE)).setText("倉別1");
            ((TextView) page.rowView.findViewById(ViewIds.TV_VOL)).setText("口數1");

            // Second BS selector row
            final LinearLayout bs2Layout = (LinearLayout) page.rowView.findViewById(ViewIds.LAYOUT_BS2);
            // Each second-leg row is optional in the layout. When it is missing, its page fields
            // are neither bound nor changed.
            if (bs2Layout != null) {
                bs2Layout.setVisibility(View.VISIBLE);
                page.bsRadioGroup2 = (RadioGroup) page.rowView.findViewById(ViewIds.RadioGroupBS2);
                // The second side group is looked up again on every switch to two legs. The page's
                // listener is attached each time.
                page.bsRadioGroup2.setOnCheckedChangeListener(page.bsGroup2ChangeListener);
            }

            // Second price row
            final LinearLayout priceLayout = (LinearLayout) page.rowView.findViewById(ViewIds.LAYOUT_PRICE2);
            if (priceLayout != null) {
                priceLayout.setVisibility(View.VISIBLE);
                page.priceEdit2 = (EditText) page.rowView.findViewById(ViewIds.ET_FO_PRICE2);
                // Replaces any filters on the second price box with a single length limit taken
                // from OrderRequest.
                page.priceEdit2.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(OrderRequest.priceLengthLimit),
                });
                // The second volume box is bound inside the price-row block. Its field is set only
                // when the price row exists, not from the volume row below.
                page.volumeEdit2 = (EditText) page.rowView.findViewById(ViewIds.ET_FO_VOL2);
                // Code 1 appears in all four menu code lists, so the default stays selectable in
                // the second-leg menu. It also overwrites any earlier choice each time two-leg
                // mode is picked.
                page.setPrice2Mode(1);
            }

            // Second trade type row
            final LinearLayout tradeLayout = (LinearLayout) page.rowView.findViewById(ViewIds.LAYOUT_TRADE2);
            if (tradeLayout != null) {
                tradeLayout.setVisibility(View.VISIBLE);
                // Sets the second condition spinner to item 1 and fills the second trade spinner.
                page.setOrderCond2Spinner(1);
                page.setTradeSpinner2();
            }

            // Second volume row
            final LinearLayout volLayout = (LinearLayout) page.rowView.findViewById(ViewIds.LAYOUT_VOL2);
            if (volLayout != null) {
                // Only made visible here. Its input box was bound in the price-row block above.
                volLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
