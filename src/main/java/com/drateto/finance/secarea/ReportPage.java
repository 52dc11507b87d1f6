/*
 * Shows a list of reports named by the REP_Name and REP_Type settings and opens a ReportPdfView
 * detail page for a tapped row. refresh scales text to the screen, loads the settings and the area
 * code, then builds the view once through recreateConnections. Row taps go through
 * ReportItemClickListener and ReportSelectHandler, which set detailPage. The two actions handled
 * in handleTouch then either drop that detail page and rebuild the list or, with no detail page,
 * call the activity's onComplete with code 100002.
 */
package com.drateto.finance.secarea;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.R;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.object.ACCInfo;

public class ReportPage extends BaseScreenView {
   private ListView reportList;
   private String areaCode;
   private View contentView;
   MiddleController activity;
   private SystemMessage systemMessage;
   private ReportAdapter reportAdapter = new ReportAdapter(this);
   final float baseScale = 3.0F;
   /**
    * Set by refresh; the adapter uses it for row padding.
    */
   float scale;
   int smallTextSize = 12;
   int mediumTextSize = 18;
   int largeTextSize = 20;
   /**
    * Non-null while a report opened from the list is showing; handleTouch checks it to decide what
    * its actions do.
    */
   ReportPdfView detailPage;
   String[] reportNames;
   String[] reportTypes;
   private AdapterView.OnItemClickListener itemClickListener = new ReportItemClickListener(this);
   Handler messageHandler = new ReportSelectHandler(this);

   public ReportPage(MiddleController activity, PageView listener) {
      super(activity);
      this.activity = activity;
      this.systemMessage = SystemMessage.getInstance();
   }

   @Override
   public boolean canHandle(int keyCode) {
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
   public boolean handleTouch(int action, View view, MotionEvent event, String[] args) {
      boolean handled;
      // Only actions 400009 and 400002 are handled; for them the method returns true whether or
      // not anything changed.
      if(action != 400009 && action != 400002) {
         handled = false;
      } else {
         if(this.detailPage != null) {
            // Only results 1 and 3 from the detail page clear it; nulling contentView makes
            // recreateConnections inflate and wire a new list.
            if(this.detailPage.onRefresh() == 1 || this.detailPage.onRefresh() == 3) {
               this.detailPage = null;
               this.contentView = null;
               this.recreateConnections();
            }
         } else {
            this.activity.onComplete(100002, (PageView)null);
         }

         handled = true;
      }

      return handled;
   }

   public void recreateConnections() {
      // Builds the view only once; refresh must have run first, as the header uses areaCode and
      // the adapter's count reads reportTypes.
      if(this.contentView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.activity.getActivity());
         this.contentView = inflater.inflate(R.layout.ui_report, (ViewGroup)null);
         LinearLayout topLayout = (LinearLayout)this.contentView.findViewById(R.id.layoutTop);
         View header = this.createHeader(this.areaCode, 1);
         topLayout.addView(header);
         this.reportList = (ListView)this.contentView.findViewById(R.id.showData);
         this.reportList.setAdapter(this.reportAdapter);
         this.reportList.setOnItemClickListener(this.itemClickListener);
         LinearLayout buttonLayout = (LinearLayout)this.contentView.findViewById(R.id.showButton);
         View bottomMenu = this.getBottomMenuView((StockInfo[])null, (StockInfo)null);
         buttonLayout.addView(bottomMenu);
         this.setMainView(this.contentView);
      }
   }

   @Override
   public void refresh() {
      DisplayMetrics metrics = new DisplayMetrics();
      this.activity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Screen height in inches, relative to a 3 inch reference
      this.scale = (float)metrics.heightPixels / (metrics.density * 160.0F) / 3.0F;
      this.smallTextSize = (int)((float)this.smallTextSize * this.scale);
      this.mediumTextSize = (int)((float)this.mediumTextSize * this.scale);
      this.largeTextSize = (int)((float)this.largeTextSize * this.scale);
      // Both arrays must line up index by index, since the adapter and ReportSelectHandler read
      // them with the same position.
      this.reportTypes = (String[])MiddleController.settings.getItem("REP_Type");
      this.reportNames = (String[])MiddleController.settings.getItem("REP_Name");
      this.areaCode = ACCInfo.getInstance().getMessage("ESUN_AREA1");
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
