/*
 * Keeps the two call/put radio groups of a two-leg strategy in step, using the call/put relation
 * code in the owning fragment's strategy detail. When a button in one group is chosen, the code
 * checks the same or the opposite child in the partner group. If the partner leg's own code is
 * "01" or "02", it also shows the checked child in colour and grays and hides the other. Both
 * strategyDetail and radioPanel are read from the fragment at event time.
 */
package com.drateto.account;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.drateto.resources.ViewIds;

/**
 * Child index 0 of each group stands for the C buttons (RB_C1, RB_C2) and index 1 for the P
 * buttons (RB_P1, RB_P2), so the layout must keep that order.
 */
class CallPutCheckListener implements OnCheckedChangeListener {
  /**
   * Fragment that owns the groups and the strategy detail; it is never replaced after
   * construction.
   */
  final FuturesOrderFragment _this;

  CallPutCheckListener(final FuturesOrderFragment _this) {
    this._this = _this;
  }

  /**
   * Checking a child programmatically fires the partner group's listener; if that is this
   * listener, the echo asks for a child that is already checked and so causes no further change.
   */
  @Override
  public void onCheckedChanged(final RadioGroup group, final int checkedId) {
    // No strategy detail means no linking, so each group changes on its own.
    if (_this.strategyDetail == null) {
      return;
    }

    // "01" links both legs to the same call/put choice, "02" to the opposite one
    final String type = _this.strategyDetail.getCP_REL();
    // "00" disables linking, and unknown codes also do nothing; getCP_REL() must not return null,
    // since equals is called on its result.
    if (type.equals("00")) {
      return;
    } else if (type.equals("01")) {
      // Only RG_CP1 and RG_CP2 drive linking; other groups pass through untouched.
      if (group.getId() == ViewIds.RG_CP1) {
        // Any other checkedId, such as -1 when a group is cleared, leaves the partner alone.
        if (checkedId == ViewIds.RB_C1) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0)).setChecked(true);
          // The partner is restyled only if its CP2 code is "01" or "02"; otherwise only its
          // checked state moves. The chosen child is red at index 0 or green at index 1, and the
          // other is grayed and made invisible until a later event selects it.
          if (_this.strategyDetail.getCP2().equals("01") || _this.strategyDetail.getCP2().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0)).setTextColor(Color.RED);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1).setVisibility(View.INVISIBLE);
          }
        } else if (checkedId == ViewIds.RB_P1) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1)).setChecked(true);
          // For RB_P1 the partner's second child is checked, shown in green, and the first is
          // hidden.
          if (_this.strategyDetail.getCP2().equals("01") || _this.strategyDetail.getCP2().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0).setVisibility(View.INVISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1).setVisibility(View.VISIBLE);
          }
        }
      } else if (group.getId() == ViewIds.RG_CP2) {
        // Reverse direction: RG_CP1 follows RG_CP2, and the CP1 code decides whether it is
        // restyled.
        if (checkedId == ViewIds.RB_C2) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0)).setChecked(true);
          if (_this.strategyDetail.getCP1().equals("01") || _this.strategyDetail.getCP1().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0)).setTextColor(Color.RED);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1).setVisibility(View.INVISIBLE);
          }
        } else if (checkedId == ViewIds.RB_P2) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1)).setChecked(true);
          if (_this.strategyDetail.getCP1().equals("01") || _this.strategyDetail.getCP1().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0).setVisibility(View.INVISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1).setVisibility(View.VISIBLE);
          }
        }
      }
    } else if (type.equals("02")) {
      // Opposite linking checks the other child of the partner group. For example, RB_C1 checks
      // child 1 of RG_CP2; with CP2 equal to "01", child 0 is hidden and child 1 turns green.
      if (group.getId() == ViewIds.RG_CP1) {
        if (checkedId == ViewIds.RB_C1) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1)).setChecked(true);
          // Styling again depends on the partner leg's code being "01" or "02".
          if (_this.strategyDetail.getCP2().equals("01") || _this.strategyDetail.getCP2().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0).setVisibility(View.INVISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1).setVisibility(View.VISIBLE);
          }
        } else if (checkedId == ViewIds.RB_P1) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0)).setChecked(true);
          if (_this.strategyDetail.getCP2().equals("01") || _this.strategyDetail.getCP2().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0)).setTextColor(Color.RED);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP2)).getChildAt(1).setVisibility(View.INVISIBLE);
          }
        }
      } else if (group.getId() == ViewIds.RG_CP2) {
        // From the second leg, RB_C2 checks child 1 of RG_CP1 and RB_P2 checks child 0.
        if (checkedId == ViewIds.RB_C2) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1)).setChecked(true);
          if (_this.strategyDetail.getCP1().equals("01") || _this.strategyDetail.getCP1().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0).setVisibility(View.INVISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1)).setTextColor(Color.argb(255, 0, 200, 0));
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1).setVisibility(View.VISIBLE);
          }
        } else if (checkedId == ViewIds.RB_P2) {
          ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0)).setChecked(true);
          if (_this.strategyDetail.getCP1().equals("01") || _this.strategyDetail.getCP1().equals("02")) {
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0)).setTextColor(Color.RED);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(0).setVisibility(View.VISIBLE);
            ((RadioButton) ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1)).setTextColor(Color.GRAY);
            ((RadioGroup) _this.radioPanel.findViewById(ViewIds.RG_CP1)).getChildAt(1).setVisibility(View.INVISIBLE);
          }
        }
      }
    }
  }
}
