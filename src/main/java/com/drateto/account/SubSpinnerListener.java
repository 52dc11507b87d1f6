/*
 * Refills the second month spinner when the first one changes, using the monthCodeMap list keyed
 * by the first spinner's selected text. Events from any other spinner are ignored.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drateto.resources.ViewIds;

import java.util.ArrayList;

class SubSpinnerListener implements OnItemSelectedListener {
  final FuturesOrderFragment _this;

  SubSpinnerListener(final FuturesOrderFragment _this) {
    this._this = _this;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
    // refill the second spinner with the entries belonging to the first spinner's selection
    if (parent.getId() == ViewIds.Spinner_M1) {
      // The selected text must be a key of monthCodeMap whose value is an ArrayList; the array is
      // built from that list.
      final ArrayList<String> unused = (ArrayList<String>) _this.monthCodeMap.get(parent.getSelectedItem().toString());
      final ArrayAdapter<?> m2Adapter = _this.createSpinnerAdapter(unused.toArray());
      final Spinner sp = (Spinner) _this.radioPanel.findViewById(ViewIds.Spinner_M2);
      sp.setAdapter(m2Adapter);
      // A queued index in selectQueueTwo restores the second spinner's choice. Each refill takes
      // one index, so queued values are applied in order, one per change of the first spinner.
      if (!_this.selectQueueTwo.isEmpty()) {
        ((Spinner) _this.radioPanel.findViewById(ViewIds.Spinner_M2)).setSelection((Integer) _this.selectQueueTwo.poll());
      }
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
  }
}
