/*
 * Screen for choosing a charge plan from a spinner and saving the choice. refresh reads the stored
 * plan index from AppSettings and the per-plan descriptions, builds a spinner wired to
 * PlanSelectListener, then calls recreateConnections to lay out the header, spinner, description
 * text and bottom menu. PlanSelectListener writes the picked index into selectedPlan and updates
 * planText, fields it shares with this class. handleTouch persists that index when event 400010
 * arrives.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.auth.AppSettings;
import com.drateto.utility.OrderHelper;

public class ChargePlanView extends BaseScreenView {
   private MiddleController activity;
   private ValueFormatter accountInfo;
   private PageView viewHost;
   /**
    * Index into both the spinner's three labels and planNames; set by refresh, changed by
    * PlanSelectListener, saved by handleTouch.
    */
   int selectedPlan;
   private Spinner planSpinner;
   private MobileInfo mobileInfo;
   TextView planText;
   private SystemMessage systemMessage;
   /**
    * Starts false here; PlanSelectListener sets it to true on its first callback and ignores that
    * callback.
    */
   boolean spinnerReady;
   /**
    * Plan descriptions indexed by plan number, filled in refresh and shown in planText.
    */
   String[] planNames;

   public ChargePlanView(MiddleController activity, PageView viewHost) {
      super(activity);
      this.activity = activity;
      this.viewHost = viewHost;
      this.systemMessage = SystemMessage.getInstance();
      this.spinnerReady = false;
      this.mobileInfo = MobileInfo.getInstance();
      this.accountInfo = ValueFormatter.getInstance();
   }

   @Override
   public boolean canHandle(int id) {
      return false;
   }

   @Override
   public View createView(Context context, ViewGroup parent) {
      return null;
   }

   @Override
   public PageView getListener() {
      return this;
   }

   @Override
   public boolean handleTouch(int eventId, View view, MotionEvent event, String[] args) {
      boolean handled = true;
      // Events 400009 and 400002 close the screen through onComplete(9, viewHost) without saving;
      // 400010 saves first and then closes; any other event returns false.
      if(eventId != 400009 && eventId != 400002) {
         if(eventId == 400010) {
            AppSettings.setCarrierType(this.selectedPlan);
            // The plan is stored twice: in AppSettings and, encoded by ValueFormatter, in the
            // cache under "charge". For example, plan 2 is cached as the encoded form of "2".
            this.accountInfo.saveCacheBytes("charge", this.accountInfo.encodeString(Integer.toString(this.selectedPlan)), this.activity.getActivity());
            // Only plan 0 also sets the tele-shown flag; other plans leave that flag unchanged.
            if(this.selectedPlan == 0) {
               AppSettings.setTeleShown(this.activity.getActivity(), true);
            }

            // Shows a fixed confirmation message with code 0 before the screen closes.
            this.activity.sendRequestWithCode("\u9023\u7dda\u8cc7\u8cbb\u8b8a\u66f4\u5b8c\u6210!", 0);
            this.activity.onComplete(9, this.viewHost);
         } else {
            handled = false;
         }
      } else {
         this.activity.onComplete(9, this.viewHost);
      }

      return handled;
   }

   /**
    * Needs refresh to have built planSpinner and planNames first, or adding the spinner and
    * reading planNames[selectedPlan] fail.
    */
   public void recreateConnections() {
      LinearLayout mainLayout = this.getMainLayout();
      mainLayout.addView(this.createHeader("\u8cc7\u8cbb\u8a2d\u5b9a", 3));
      this.setHeaderButtonText(600002, this.systemMessage.getMessage("FINISH"));
      TextView promptView = new TextView(this.activity.getActivity());
      promptView.setTextColor(-1);
      promptView.setTextSize(0, this.getDimen(0));
      promptView.setText("請選擇資費方案:");
      LinearLayout contentLayout = new LinearLayout(this.activity.getActivity());
      contentLayout.setOrientation(1);
      contentLayout.addView(promptView);
      contentLayout.addView(this.planSpinner);
      this.planText = new TextView(this.activity.getActivity());
      this.planText.setTextColor(-1);
      this.planText.setTextSize(0, this.getDimen(0));
      // selectedPlan must be a valid index into planNames, or this throws
      // ArrayIndexOutOfBoundsException.
      this.planText.setText(this.planNames[this.selectedPlan]);
      ScrollView scrollView = new ScrollView(this.activity.getActivity());
      scrollView.addView(this.planText);
      contentLayout.addView(scrollView);
      // Full width, wrap-content height and weight 1, so the content block takes the space left
      // over in the main layout.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
      params.weight = 1.0F;
      mainLayout.addView(contentLayout, params);
      mainLayout.addView(this.getBottomMenuView((StockInfo[])null, (StockInfo)null));
   }

   @Override
   public void refresh() {
      // The spinner has three fixed labels, so the stored carrier type is expected to be 0 to 2;
      // it is used directly for setSelection and for the planNames lookup.
      this.selectedPlan = AppSettings.getCarrierType();
      this.planNames = OrderHelper.buildPushDescriptions(this.activity.getActivity());
      String[] plans = new String[]{"一般網際網路", "中華至尊優惠包", "遠傳e券商"};
      ArrayAdapter<String> adapter;
      // Tablet layouts use the _pad spinner resources, and other layouts use the plain ones.
      if(this.isTabletLayout()) {
         adapter = new ArrayAdapter<>(this.activity.getActivity(), R.layout.spinner_textview_pad, plans);
         adapter.setDropDownViewResource(R.layout.spinner_drop_textview_pad);
      } else {
         adapter = new ArrayAdapter<>(this.activity.getActivity(), R.layout.spinner_textview, plans);
         adapter.setDropDownViewResource(R.layout.spinner_drop_textview);
      }

      // A new spinner and listener are built on every refresh.
      this.planSpinner = new Spinner(this.activity.getActivity());
      this.planSpinner.setAdapter(adapter);
      this.planSpinner.setSelection(this.selectedPlan);
      this.planSpinner.setOnItemSelectedListener(new PlanSelectListener(this));
      this.recreateConnections();
   }

   @Override
   public void release() {
      super.release();
   }

   @Override
   public void setEditable(boolean editable) {
   }

   @Override
   public void setMode(int mode) {
   }
}
