/*
 * Reacts to a click in the function menu. It records the clicked entry's title and code on the
 * owning StockOptionV2 and then switches on that code. The warrant-filter entry builds a filter
 * list with a search button, and the SOT entry builds a searchable list. Each of these two
 * replaces the owner's content layout and wires child listeners that reach the owner back through
 * this object. The remaining entries open a dialog or screen on the owner, or report a completion
 * code to the parent.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.warrant.WarrantFilterAdapter;
import com.drateto.resources.DrawableIds;

class FunListItemClickListener implements AdapterView.OnItemClickListener {

    final StockOptionV2 owner;

    FunListItemClickListener(StockOptionV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // MENU_I18_Name and MENU_I18_Code are read as parallel arrays, so one position gives a
        // matching title and code.
        owner.selectedPosition = position;
        owner.hotTitle = ((String[]) MiddleController.settings.getItem("MENU_I18_Name"))[position];
        owner.hotCode = ((String[]) MiddleController.settings.getItem("MENU_I18_Code"))[position];
        owner.funCode = owner.hotCode;

        // Enum.valueOf throws IllegalArgumentException when the code names no FunList constant.
        // Constants without a case fall to default and do nothing.
        switch (StockOptionV2.FunList.valueOf(owner.hotCode)) {
            case WARRANT_FILTER: {
                Button searchButton = new Button(owner.parentContext.getActivity());
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Gravity 17 is CENTER, which is 1
                // (horizontal) plus 16 (vertical).
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
                buttonParams.setMargins(20, 10, 20, 10);
                buttonParams.gravity = 17;
                searchButton.setLayoutParams(buttonParams);
                searchButton.setBackgroundDrawable(owner.parentContext.getActivity().getResources().getDrawable(DrawableIds.cht_btn_blue));
                // -1 is opaque white. Text-size unit 0 is pixels, so getDimen(0) is taken as a
                // pixel size.
                searchButton.setTextColor(-1);
                searchButton.setTextSize(0, owner.getDimen(0));

                ScrollView scrollView = new ScrollView(owner.parentContext.getActivity());
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));

                LinearLayout container = new LinearLayout(owner.parentContext.getActivity());
                container.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                // Orientation 1 is vertical, which puts the filter list above the search button.
                container.setOrientation(1);

                searchButton.setText("查詢");
                // Kept on the owner so WarrantQueryClickListener can read the chosen filter values
                // when the button is pressed.
                owner.warrantSetting = new WarrantFilterAdapter(owner.parentContext.getActivity(), MiddleController.settings);
                ListView warrantList = ContentViewHelper.createListView(owner.parentContext.getActivity(), owner.warrantSetting);
                // Clearing first replaces the previous screen. The add order stacks header,
                // scrollable body and bottom menu from top to bottom.
                owner.contentLayout.removeAllViews();
                owner.contentLayout.addView(owner.createHeader("權證篩選", 1));
                container.addView(warrantList);
                container.addView(searchButton);
                scrollView.addView(container);
                owner.contentLayout.addView(scrollView);
                owner.contentLayout.addView(owner.getBottomMenuView((StockInfo[]) null, (StockInfo) null));

                warrantList.setOnItemClickListener(new WarrantListItemClickListener(this));
                searchButton.setOnClickListener(new WarrantQueryClickListener(this));
                break;
            }

            case SOT: {
                // The list shows SOT_Name. SotItemClickListener reads SOT_Code at the same
                // position, so the two arrays must stay aligned.
                StringArrayAdapter menuAdapter = new StringArrayAdapter(owner, (String[]) MiddleController.settings.getItem("SOT_Name"));
                ListView sotList = ContentViewHelper.createListView(owner.parentContext.getActivity(), menuAdapter);
                owner.contentLayout.removeAllViews();
                owner.contentLayout.addView(owner.createHeader(owner.hotTitle, 1));
                owner.contentLayout.addView(owner.createSearchBar());
                owner.contentLayout.addView(sotList);
                owner.contentLayout.addView(owner.getBottomMenuView((StockInfo[]) null, (StockInfo) null));

                sotList.setOnItemClickListener(new SotItemClickListener(this));
                break;
            }

            case SOS:
                owner.showSingleChoice(owner.hotTitle, owner.hotCode);
                break;

            case WARRANT_HOT:
                owner.showHotWarrant();
                break;

            // These entries build no screen here; the parent gets a completion code with this
            // owner instead.
            case WARRANT_CALCULATOR:
                owner.parentContext.onComplete(100087, owner);
                break;

            case RISK_HEDGING:
                owner.parentContext.onComplete(100095, owner);
                break;

            default:
                break;
        }
    }
}
