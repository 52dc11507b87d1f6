/*
 * Handles the search button of the warrant filter screen. It refuses to search when no filter is
 * set, and otherwise starts a warrant search from the adapter's chosen values, stores extras and
 * reports completion code 100053.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.resources.StringResources;

class WarrantQueryClickListener implements View.OnClickListener {

    final FunListItemClickListener owner;

    WarrantQueryClickListener(FunListItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View view) {
        int[] selections = owner.owner.warrantSetting.getSelections();
        // An all-zero selection array means nothing was picked. Message type 7 explains this and
        // no search is made.
        if (!owner.owner.hasAnyNonZero(selections)) {
            owner.owner.parentContext.showMessage(7, owner.owner.parentContext.getActivity().getResources().getString(StringResources.warrant_filter_nothing_selected));
            return;
        }
        // The issuer is the SOS value and the second argument stays empty. The eight-filter
        // argument list ends with 0 and 3.
        owner.owner.startWarrantSearch(owner.owner.warrantSetting.getSosValue(), "", owner.owner.warrantSetting.getSotValue(), owner.owner.warrantSetting.getTypeValue(), owner.owner.warrantSetting.getSideValue(), owner.owner.warrantSetting.getDayValue(), owner.owner.warrantSetting.getLeverageValue(), owner.owner.warrantSetting.getRatioValue(), 0, 3);
        // Elements 2 and 3 are empty, so WarrantView's header shows only the title when it reads
        // element 2.
        String[] action = new String[]{"權證篩選", owner.owner.hotCode, "", ""};
        owner.owner.parentContext.setExtras(action);
        owner.owner.parentContext.onComplete(100053, owner.owner);
    }
}
