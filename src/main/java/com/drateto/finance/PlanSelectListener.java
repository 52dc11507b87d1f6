/*
 * Links spinner selection to ChargePlanView by writing its package-private fields selectedPlan,
 * planText and spinnerReady, so the description shown and the index later saved stay in step.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

class PlanSelectListener implements AdapterView.OnItemSelectedListener {
   final ChargePlanView chargePlanView;

   PlanSelectListener(ChargePlanView chargePlanView) {
      this.chargePlanView = chargePlanView;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      // the first callback comes from the initial selection and is skipped
      if(this.chargePlanView.spinnerReady) {
         this.chargePlanView.selectedPlan = position;
         // position indexes planNames, so planNames needs at least as many entries as the spinner
         // has labels.
         this.chargePlanView.planText.setText(this.chargePlanView.planNames[this.chargePlanView.selectedPlan]);
         this.chargePlanView.planText.postInvalidate();
      } else {
         this.chargePlanView.spinnerReady = true;
      }

   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }
}
