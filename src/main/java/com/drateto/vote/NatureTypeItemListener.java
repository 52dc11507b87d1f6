/*
 * Applies a pick from the identity-type menu. It shows the chosen label, re-enables and clears the
 * name and ID inputs, and passes the index to setIdentityType. It then dismisses the dialog stored
 * in page.dialog.
 */
package com.drateto.vote;

import android.view.View;
import android.widget.AdapterView;

class NatureTypeItemListener implements AdapterView.OnItemClickListener {
    final NatureTypeClickListener owner;
    final String[] types;

    NatureTypeItemListener(NatureTypeClickListener o,String[] t) {
        owner = o;
        types = t;
    }
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // i indexes the same six-element array shown in the menu, so it lies in 0..5.
        owner.typeView.setText(types[i]);
        owner.nameInput.setEnabled(true);
        owner.nameInput.setText("");
        owner.idInput.setEnabled(true);
        owner.idInput.setText("");
        owner.page.setIdentityType(i,"",owner.typeView,owner.idInput,owner.addressInput);
        owner.page.dialog.dismiss();
    }
}
