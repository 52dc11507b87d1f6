/*
 * Mirrors a check in one of two paired buy/sell radio groups onto the other group, following the
 * relation code taken from the owning fragment's strategy detail. The handler reads that code and
 * works out which group and button fired. It then checks the matching or opposite child of the
 * other group. When the other leg's own code is "01" or "02", it also recolours that group so that
 * only the checked child stays shown. It reads strategyDetail and radioPanel from the fragment on
 * every event, so radioPanel must be set whenever strategyDetail is non-null.
 */
package com.drateto.account;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.drateto.resources.ViewIds;

/**
 * The code ties child index 0 of each group to the first button ids (RB_B1, RB_B2) and index 1 to
 * the second (RB_S1, RB_S2), so the child order in the layout must match.
 */
class BuySellCheckListener implements OnCheckedChangeListener {
  /**
   * Owning fragment, read on every event, so replacing its strategyDetail or radioPanel takes
   * effect without registering the listener again.
   */
  final FuturesOrderFragment _this;

  BuySellCheckListener(final FuturesOrderFragment _this) {
    this._this = _this;
  }

  /**
   * setChecked on the other group raises that group's own change event; if this listener is
   * attached there too, the echo targets a child that is already checked, so the round trip ends
   * there.
   */
  @Override
  public void onCheckedChanged(final RadioGroup group, final int checkedId) {
    // With no strategy detail there is no relation code, and the two groups act independently.
    if (_this.strategyDetail == null) {
      return;
    }

    // "01" links both legs to the same side, "02" to the opposite side
    final String type = _this.strategyDetail.getBS_REL();
    // "00" leaves the legs unlinked, and any code other than "00", "01" or "02" also falls through
    // with no effect; the code must be non-null because equals is called on it.
    if (type.equals("00")) {
      return;
    } else if (type.equals("01")) {
      // Events from groups other than RG_BS1 and RG_BS2 are ignored.
      if (group.getId() == ViewIds.RG_BS1) {
        // A checkedId matching neither button, such as -1 after a group is cleared, changes
        // nothing.
        if (checkedId == ViewIds.RB_B1) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0)).setChecked(true);
          // The other leg is restyled only when its own code is "01" or "02"; for any other code
          // only its checked state follows. Restyling paints the checked child red for index 0 or
          // green for index 1, and grays and hides the other child, which becomes visible again
          // only through the branch that picks it.
          if (_this.strategyDetail.getBS2().equals("01") || _this.strategyDetail.getBS2().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0)).setTextColor(Color.RED);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1).setVisibility(View.INVISIBLE);
          }
        } else if (checkedId == ViewIds.RB_S1) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1)).setChecked(true);
          // Mirror case: the second child turns green and is shown, while the first is grayed and
          // hidden.
          if (_this.strategyDetail.getBS2().equals("01") || _this.strategyDetail.getBS2().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0).setVisibility(View.INVISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1).setVisibility(View.VISIBLE);
          }
        }
      } else if (group.getId() == ViewIds.RG_BS2) {
        // The same linking runs from the second leg, where RG_BS1 follows RG_BS2 and is restyled
        // only when the BS1 code is "01" or "02".
        if (checkedId == ViewIds.RB_B2) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0)).setChecked(true);
          if (_this.strategyDetail.getBS1().equals("01") || _this.strategyDetail.getBS1().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0)).setTextColor(Color.RED);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1).setVisibility(View.INVISIBLE);
          }
        } else if (checkedId == ViewIds.RB_S2) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1)).setChecked(true);
          if (_this.strategyDetail.getBS1().equals("01") || _this.strategyDetail.getBS1().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0).setVisibility(View.INVISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1).setVisibility(View.VISIBLE);
          }
        }
      }
    } else if (type.equals("02")) {
      // In opposite linking the other group's other child is checked. For example, RB_B1 checks
      // child 1 of RG_BS2; if BS2 is "02", child 0 is grayed and hidden and child 1 is shown in
      // green.
      if (group.getId() == ViewIds.RG_BS1) {
        if (checkedId == ViewIds.RB_B1) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1)).setChecked(true);
          if (_this.strategyDetail.getBS2().equals("01") || _this.strategyDetail.getBS2().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0).setVisibility(View.INVISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1).setVisibility(View.VISIBLE);
          }
        } else if (checkedId == ViewIds.RB_S1) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0)).setChecked(true);
          // Here RB_S1 checks child 0 of RG_BS2, which is shown in red while child 1 is hidden.
          if (_this.strategyDetail.getBS2().equals("01") || _this.strategyDetail.getBS2().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0)).setTextColor(Color.RED);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS2)).getChildAt(1).setVisibility(View.INVISIBLE);
          }
        }
      } else if (group.getId() == ViewIds.RG_BS2) {
        // From the second leg, RB_B2 checks child 1 of RG_BS1 and RB_S2 checks child 0, each
        // restyled only when the BS1 code is "01" or "02".
        if (checkedId == ViewIds.RB_B2) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1)).setChecked(true);
          if (_this.strategyDetail.getBS1().equals("01") || _this.strategyDetail.getBS1().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0).setVisibility(View.INVISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1).setVisibility(View.VISIBLE);
          }
        } else if (checkedId == ViewIds.RB_S2) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0)).setChecked(true);
          if (_this.strategyDetail.getBS1().equals("01") || _this.strategyDetail.getBS1().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0)).setTextColor(Color.RED);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_BS1)).getChildAt(1).setVisibility(View.INVISIBLE);
          }
        }
      }
    }
  }
}
