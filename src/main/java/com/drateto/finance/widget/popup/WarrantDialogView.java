/*
 * Inflates the warrant dialog layout and can reveal its title and its buy and sell buttons, plus
 * button03 and button04 for some codes. It only ever makes views visible, so anything it does not
 * reveal keeps the layout's own visibility.
 */
package com.drateto.finance.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.finance.widget.LayoutIds;
import com.drateto.finance.widget.ViewIds;

import java.util.Set;

class WarrantDialogView implements DialogView {
    View view;
    Context context;
    private TextView titleText;
    private Button buyButton;
    private Button sellButton;
    final DialogViewBuilder owner;
    
    public WarrantDialogView(DialogViewBuilder owner, Context context) {
        this.owner = owner;
        this.context = context;
        
        view = LayoutInflater.from(this.context).inflate(LayoutIds.pop_window_dialog, null);
        titleText = (TextView) view.findViewById(ViewIds.title_text);
        buyButton = (Button) view.findViewById(ViewIds.title_button_buy);
        sellButton = (Button) view.findViewById(ViewIds.title_button_sell);
    }

    @Override
    public void updateVisibility(boolean isRequire, Set<String> availableCodes)  {
        // Does nothing unless isRequire is true, the owner's code is not blank, and the set
        // contains that exact code, untrimmed.
        if (!isRequire ||
                null == owner.code || owner.code.trim().equals("") ||
                null == availableCodes || !availableCodes.contains(owner.code)) {
            return;
        } 
        
        titleText.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
        sellButton.setVisibility(View.VISIBLE);
        
        // Matches the substring anywhere in the code, so "X012" contains "01" and reveals both
        // extra buttons, while "X034" reveals only the title row.
        if (-1 < owner.code.indexOf("01") || -1 < owner.code.indexOf("02") || -1 < owner.code.indexOf("06")) {
            Button button03 = (Button) view.findViewById(ViewIds.button03);
            Button button04 = (Button) view.findViewById(ViewIds.button04);
            button03.setVisibility(View.VISIBLE);
            button04.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
