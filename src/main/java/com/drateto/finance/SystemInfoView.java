/*
 * Read-only information screen whose content depends on a page type chosen through setMode.
 * setMode records the type and picks its title; refresh then fetches MobileInfo and calls
 * recreateConnections. recreateConnections adds a header, a scroll view holding one HTML-formatted
 * TextView with an optional market-data provider line, and the bottom menu to the main layout. The
 * text is built in a StringBuffer as one labelled line per item, each ended by <br>, and rendered
 * with Html.fromHtml. Events 400009 and 400002 close the screen, and all other events are left
 * unhandled.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.R;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.ConnectionInfo;
import com.drateto.finance.phone.network.ConnectionManager2;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.ParamBuilder;

public class SystemInfoView extends BaseScreenView {
   /**
    * Assigned in refresh, not in the constructor; the 100039 and 100040 pages dereference it, so
    * they must be built after refresh.
    */
   private MobileInfo mobileInfo;
   /**
    * Set by setMode and used to choose which branch of recreateConnections builds the text. If
    * setMode is never called it stays 0, no branch matches and the body is empty.
    */
   private int pageType;
   /**
    * Null until setMode receives one of the five known types; any other type keeps the previous
    * title.
    */
   private String title;
   private MiddleController activity;
   private PageView viewHost;
   private SystemMessage systemMessage;
   /**
    * Full width, wrap-content height and weight 1, shared by the scroll view on every rebuild so
    * it fills the space between header and bottom menu.
    */
   private LinearLayout.LayoutParams layoutParams;

   public SystemInfoView(MiddleController activity, PageView viewHost) {
      super(activity);
      this.activity = activity;
      this.viewHost = viewHost;
      this.systemMessage = SystemMessage.getInstance();
      this.layoutParams = new LinearLayout.LayoutParams(-1, -2);
      this.layoutParams.weight = 1.0F;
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
      boolean handled;
      // Both closing events go through onComplete(9, viewHost) and return true.
      if(eventId != 400009 && eventId != 400002) {
         handled = false;
      } else {
         this.activity.onComplete(9, this.viewHost);
         handled = true;
      }

      return handled;
   }

   public void recreateConnections() {
      ACCInfo accInfo = ACCInfo.getInstance();
      // The provider line needs the HK flag from NetworkHandle and a TP product id equal to "CAP";
      // getTPProdID must not return null, or equals throws.
      boolean showProvider = NetworkHandle.isHkEnabled() && accInfo.getTPProdID().equals("CAP");
      LinearLayout mainLayout = this.getMainLayout();
      mainLayout.addView(this.createHeader(this.title, 1));
      ScrollView scrollView = new ScrollView(this.activity.getActivity());
      // Fill-viewport stretches the content to the scroll view's height when the text is shorter
      // than the screen.
      scrollView.setFillViewport(true);
      mainLayout.addView(scrollView, this.layoutParams);
      StringBuffer buffer = new StringBuffer();
      if(this.pageType == 100039) {
         // A throwaway TextView turns the app_name resource into text for the first line.
         TextView appNameView = new TextView(this.activity.getActivity());
         appNameView.setText(R.string.app_name);
         buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM1")).append(appNameView.getText().toString()).append("<br>");
         // The vendor line appears only when AppInfo.platformType is 100002.
         if(AppInfo.platformType == 100002) {
            buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM2")).append(this.mobileInfo.getVendor()).append("<br>");
         }

         buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM3")).append(AppInfo.versionName).append("<br>");
         String systemVersion = this.activity.getSystemVersion();
         // When the running system version differs from AppInfo.versionName, both are listed;
         // otherwise one version line is shown.
         if(!systemVersion.equals(AppInfo.versionName)) {
            buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEMB")).append(AppInfo.versionName).append("<br>");
            buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM4")).append(systemVersion).append("<br>");
         } else {
            buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM4")).append(AppInfo.versionName).append("<br>");
         }

         buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM5")).append(this.mobileInfo.getSnWithPrefix(2)).append("<br>");
         // ITEM6 shows the system version again, fetched by a second call.
         String subVersion = this.activity.getSystemVersion();
         buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM6")).append(subVersion).append("<br>");
         // Items 7 to 9 are label-only lines with no value appended.
         buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM7")).append("<br>");
         buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM8")).append("<br>");
         buffer.append(this.systemMessage.getMessage("SYSTEM_VERSION_ITEM9")).append("<br>");
      } else if(this.pageType == 100040) {
         // Device values come from static DeviceInfo fields; any null object field is appended as
         // the text "null".
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM1")).append(DeviceInfo.model).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM2")).append(DeviceInfo.networkCountryIso).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM3")).append(DeviceInfo.networkOperatorText).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM4")).append(DeviceInfo.networkOperatorName).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM5")).append(DeviceInfo.networkType).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM6")).append(DeviceInfo.phoneType).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM7")).append(DeviceInfo.roamingState).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM8")).append(DeviceInfo.deviceId).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM9")).append(DeviceInfo.deviceSoftwareVersion).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM10")).append(DeviceInfo.subscriberId).append("<br>");
         // "wifi" is the Context.WIFI_SERVICE name, and the on or off state is shown with the
         // OPENED or NO_OPENED message.
         WifiManager wifiManager = (WifiManager)this.activity.getActivity().getSystemService("wifi");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM11"))
               .append(true == wifiManager.isWifiEnabled() ? this.systemMessage.getMessage("OPENED") : this.systemMessage.getMessage("NO_OPENED")).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM12")).append(DeviceInfo.bluetoothState).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM13")).append(DeviceInfo.airplaneModeState).append("<br>");
         // Any exception from getNetworkHandle or getConnectedServers, including a null handle, is
         // caught so the rest of the page still builds.
         String connectionStatus = "----";

         try {
            connectionStatus = this.activity.getNetworkHandle().getConnectedServers();
         } catch (Exception e) {
            // the placeholder is shown when the status is unavailable
         }

         // A null deviceModel is shown as "NO". This ITEM19 line is placed before ITEM14.
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM19")).append(AppInfo.deviceModel == null ? "NO" : AppInfo.deviceModel).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM14")).append(connectionStatus).append("<br>");
         String uniqueId = this.mobileInfo.getUnique(2);
         // The id is masked through ParamBuilder.maskId when the account hides personal ids,
         // except for login type 3, which shows the full id.
         String shownId = accInfo.isHidePersonalID() && accInfo.getLoginType() != 3 ? ParamBuilder.maskId(uniqueId) : uniqueId;
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM15")).append(shownId).append("<br>");
         ValueFormatter formatter = ValueFormatter.getInstance();
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM16")).append(formatter.formatDateTimeCompact(this.mobileInfo.getServerTime())).append("<br>");
         buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM17"))
               .append(AppInfo.serverName == null ? AppInfo.backupServerName == null ? "" : AppInfo.backupServerName : AppInfo.serverName).append("<br>");
         ConnectionInfo queryConnection = ConnectionManager2.getInstance().getConnection(NetworkHandle.Server.QUERY);
         // The IP line is added only when a QUERY connection exists; a null IP prints as an empty
         // value.
         if(queryConnection != null) {
            buffer.append(this.systemMessage.getMessage("PHONE_STATUS_ITEM20")).append(queryConnection.getCurrentIPWithPrivate() == null ? "" : queryConnection.getCurrentIPWithPrivate()).append("<br>");
         }
      } else if(this.pageType == 100036) {
         // Lists each PATENTS entry on its own line; if the setting is absent the body is empty. A
         // <p> after the first entry sets it apart, so [A, B, C] becomes A<br><p>B<br>C<br>.
         if(true == MiddleController.settings.containsItem("PATENTS")) {
            // The cast assumes the setting holds a String[].
            String[] patents = (String[])MiddleController.settings.getItem("PATENTS");

            for(int index = 0; index < patents.length; ++index) {
               buffer.append(patents[index]).append("<br>");
               if(index == 0) {
                  buffer.append("<p>");
               }
            }
         }
      } else if(this.pageType == 100126) {
         // The offline-push page is three fixed message lines.
         buffer.append(this.systemMessage.getMessage("OFFLINE_PUSH_ITEM1")).append("<br>");
         buffer.append(this.systemMessage.getMessage("OFFLINE_PUSH_ITEM2")).append("<br>");
         buffer.append(this.systemMessage.getMessage("OFFLINE_PUSH_ITEM3")).append("<br>");
      } else if(this.pageType == 100206) {
         // The declaration text is appended as is, with no trailing <br>, so any HTML in it is
         // rendered by Html.fromHtml.
         buffer.append(ACCInfo.getInstance().getMessage("DECLARATION"));
      }

      scrollView.setFillViewport(true);
      LinearLayout contentLayout = new LinearLayout(this.activity.getActivity());
      contentLayout.setOrientation(1);
      contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      TextView contentView = new TextView(this.activity.getActivity());
      // -1 is opaque white.
      contentView.setTextColor(-1);
      contentView.setTextSize(0, this.getDimen(0));
      // Html.fromHtml turns the <br> and <p> markup built above into line and paragraph breaks.
      contentView.setText(Html.fromHtml(buffer.toString()));
      contentLayout.addView(contentView);
      if(showProvider) {
         LinearLayout providerLayout = new LinearLayout(this.activity.getActivity());
         // 83 is BOTTOM|LEFT (80|3), so the provider text and logo sit at the bottom left with 10
         // px below.
         providerLayout.setGravity(83);
         providerLayout.setBaselineAligned(true);
         providerLayout.setPadding(0, 0, 0, 10);
         TextView providerText = new TextView(this.activity.getActivity());
         providerText.setTextColor(-1);
         providerText.setTextSize(0, this.getDimen(0));
         providerText.setText("Market Data Provided By ");
         providerText.setGravity(80);
         ImageView providerLogo = new ImageView(this.activity.getActivity());
         providerLogo.setImageDrawable(this.activity.getActivity().getResources().getDrawable(R.drawable.interlogo));
         // Bottom padding equal to the font descent raises the logo so its bottom edge lines up
         // with the text baseline.
         providerLogo.setPadding(0, 0, 0, (int)providerText.getPaint().descent());
         providerLayout.addView(providerText);
         providerLayout.addView(providerLogo);
         contentLayout.addView(providerLayout);
      }

      scrollView.addView(contentLayout);
      // The bottom menu is added after the scroll view, so it sits below the weighted content.
      mainLayout.addView(this.getBottomMenuView((StockInfo[])null, (StockInfo)null));
   }

   @Override
   public void refresh() {
      // MobileInfo is fetched again on each refresh, before rebuilding, because
      // recreateConnections reads it.
      this.mobileInfo = MobileInfo.getInstance();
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
      // Any mode is stored, but only 100036, 100039, 100040, 100126 and 100206 change the title
      // and produce body text.
      this.pageType = mode;
      if(mode == 100036) {
         this.title = this.systemMessage.getMessage("PATENTS_TITLE");
      } else if(mode == 100039) {
         this.title = this.systemMessage.getMessage("SYSTEM_VERSION_TITLE");
      } else if(mode == 100040) {
         this.title = this.systemMessage.getMessage("PHONE_STATUS_TITLE");
      } else if(mode == 100126) {
         this.title = this.systemMessage.getMessage("OFFLINE_PUSH_DESCRIPTION_TITLE");
      } else if(mode == 100206) {
         this.title = ACCInfo.getInstance().getMessage("DECLARATION_TITLE");
      }

   }
}
