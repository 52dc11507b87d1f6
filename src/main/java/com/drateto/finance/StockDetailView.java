/*
 * Builds a tabbed menu of functions for the StockInfo given by onItem. The tabs and items come
 * from settings keys that depend on whether the security's exchange is a warrant code and on the
 * layout index. refresh inflates and fills the tab host only while tabHost is null;
 * recreateConnections and release clear it to force a rebuild. onRefresh then places the header,
 * tabs and bottom menu in the main layout. A tap hands the item's [item, code, name, security
 * code] to the host with code 100029.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.Colors;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.utility.OrderHelper;

public class StockDetailView extends BaseScreenView implements ItemListener, ResponseListener{

    /**
     * Static, so the last chosen tab is shared by every instance and restored on the next build.
     * The codes 400009 and 400002 reset it to 0.
     */
    public static int selectedTab = 0;
    TabHost tabHost;
    /**
     * Names indexed [tab][item]. StockDetailAdapter also reads them for list rows.
     */
    String[][] names;
    private String[][] codes;
    /**
     * Created only in button mode, when the menu mode is not 800001.
     */
    private Button[][] buttons;
    /**
     * Set by onItem. Its exchange picks the settings keys, and its code is the last extra, so it
     * must be set before a tap.
     */
    private StockInfo security;
    private LinearLayout container;
    /**
     * Current tab for taps and for the adapter. StockTabChangeListener keeps it equal to
     * selectedTab.
     */
    int tabIndex = 0;
    MiddleController host;
    private MobileInfo mobileInfo;
    private ValueFormatter settings;
    private SystemMessage messages;
    private LinearLayout.LayoutParams layoutParams;
    private PageView parent;
    /**
     * Item keys indexed [tab][item]. Each one becomes the first extra of a tap.
     */
    private String[][] items;

    public StockDetailView(MiddleController activity, PageView parent){
        super(activity);
        this.host = activity;
        this.parent = parent;
        this.mobileInfo = MobileInfo.getInstance();
        this.settings = ValueFormatter.getInstance();
        this.messages = SystemMessage.getInstance();
        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.weight = 1;
    }

    @Override
    public View createView(final Context context, final ViewGroup parent){
        return null;
    }

    @Override
    public void onItem(final StockInfo security){
        this.security = security;
    }

    @Override
    public void onData(final String server, final byte[] data){
    }

    /**
     * Clears the built state so the next refresh rebuilds everything. tabIndex goes to 0, but
     * refresh sets it back from the static selectedTab.
     */
    public void recreateConnections(){
        this.names = null;
        this.tabHost = null;
        this.tabIndex = 0;
        this.container = null;
    }

    @Override
    public void refresh(){
        if(this.tabHost == null){
            this.tabHost = (TabHost)LayoutInflater.from(this.host.getActivity()).inflate(
                    LayoutIds.stock_detail_tab, null);
            this.tabHost.setup();

            // With exchange "0C" under the default warrant list, the key is "_0C_DETAIL_MENU".
            // Otherwise layoutIndex 3 gives "DETAIL_MENU_V3", or "DETAIL_MENU_V2" when the first
            // entry of IS_MULTI_SECURITIES_TRANSIT is "Y". A layoutIndex of 0 or 1 keeps
            // "DETAIL_MENU".
            String baseKey = "DETAIL_MENU";
            if(this.security != null && this.security.exchange != null
                    && this.isWarrantCode(this.security.exchange))
                baseKey = "_" + this.security.exchange + "_" + baseKey;
            else if(1 < AppInfo.layoutIndex){
                final String[] isMulti = (String[])MiddleController.settings
                        .getItem("IS_MULTI_SECURITIES_TRANSIT");
                if(null != isMulti && 0 < isMulti.length && "Y".equals(isMulti[0]))
                    baseKey = baseKey + "_" + "V2";
                else
                    baseKey = baseKey + "_" + "V" + Integer.toString(AppInfo.layoutIndex);
            }
            // Each key passes through OrderHelper.resolveKeyVariant with the host and security
            // before the lookup.
            final String[] subMenu = (String[])MiddleController.settings.getItem(OrderHelper.resolveKeyVariant(
                    this.host, this.security, baseKey + "_Code"));
            final String[] subMenuName = (String[])MiddleController.settings
                    .getItem(OrderHelper.resolveKeyVariant(this.host, this.security, baseKey + "_Name"));
            if(this.mobileInfo.getMenuMode() != 800001)
                this.buttons = new Button[subMenu.length][];
            this.names = new String[subMenu.length][];
            this.codes = new String[subMenu.length][];
            this.items = new String[subMenu.length][];

            // For warrant exchanges, each submenu code gets the same prefix: code X becomes
            // "_0C_X" before _Name, _Code or _Item is appended.
            if(this.security != null && this.security.exchange != null
                    && this.isWarrantCode(this.security.exchange))
                for(int i = 0; i < subMenuName.length; i++){
                    final String oldMenu = "_" + this.security.exchange + "_" + subMenu[i];
                    this.names[i] = (String[])MiddleController.settings.getItem(OrderHelper.resolveKeyVariant(
                            this.host, this.security, oldMenu + "_Name"));
                    this.codes[i] = (String[])MiddleController.settings.getItem(OrderHelper.resolveKeyVariant(
                            this.host, this.security, oldMenu + "_Code"));
                    this.items[i] = (String[])MiddleController.settings.getItem(OrderHelper.resolveKeyVariant(
                            this.host, this.security, oldMenu + "_Item"));
                }
            else
                for(int i = 0; i < subMenuName.length; i++){
                    // These loops run over subMenuName's length while the arrays are sized by
                    // subMenu's, so the two lists must match in length.
                    this.names[i] = (String[])MiddleController.settings.getItem(OrderHelper.resolveKeyVariant(
                            this.host, this.security, subMenu[i] + "_Name"));
                    this.codes[i] = (String[])MiddleController.settings.getItem(OrderHelper.resolveKeyVariant(
                            this.host, this.security, subMenu[i] + "_Code"));
                    this.items[i] = (String[])MiddleController.settings.getItem(OrderHelper.resolveKeyVariant(
                            this.host, this.security, subMenu[i] + "_Item"));
                }

            // Only three content containers exist. Every index from 2 upward maps to
            // tabcontent_03, except that in button mode a tab past the third gets a ScrollView of
            // its own, as the third container's ScrollView holds the third tab's buttons.
            for(int i = 0; i < subMenu.length; i++){
                ScrollView own = null;
                if(this.mobileInfo.getMenuMode() == 800001){
                    final View con = this.tabHost.findViewById(i == 0
                            ? ViewIds.tabcontent_01 : i == 1 ? ViewIds.tabcontent_02
                                    : ViewIds.tabcontent_03);
                    final ListView list = (ListView)con.findViewById(ViewIds.list);
                    list.setAdapter(new StockDetailAdapter(this));
                    list.setOnItemClickListener(this.host);
                    list.requestFocus();
                    list.setVisibility(View.VISIBLE);
                }else{
                    final LinearLayout layout = new LinearLayout(this.host.getActivity());
                    layout.setOrientation(LinearLayout.VERTICAL);

                    final View con = this.tabHost.findViewById(i == 0
                            ? ViewIds.tabcontent_01 : i == 1 ? ViewIds.tabcontent_02
                                    : ViewIds.tabcontent_03);
                    // Index 4 gets a new ScrollView, while index 2 uses the one inside
                    // tabcontent_03.
                    final ScrollView sv = i < 3 ? (ScrollView)con.findViewById(ViewIds.scroll)
                            : (own = new ScrollView(this.host.getActivity()));
                    sv.setVisibility(View.VISIBLE);
                    sv.addView(layout);

                    if(this.names[i] != null){
                        this.buttons[i] = new Button[this.names[i].length];
                        for(int j = 0; j < this.names[i].length; j++){
                            this.buttons[i][j] = new Button(this.host.getActivity());
                            // Each button takes the full screen width, one per line.
                            this.buttons[i][j].setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
                            this.buttons[i][j].setText(this.names[i][j]);
                            this.buttons[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    this.getDimen(0));
                            // The host is the listener. handleTouch matches the button by identity
                            // in the row for tabIndex.
                            this.buttons[i][j].setOnClickListener(this.host);
                            layout.addView(this.buttons[i][j]);
                        }
                    }
                }

                final TextView tv = new TextView(this.host.getActivity());
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(4));
                tv.setHeight(this.getDimen(3));
                tv.setText(subMenuName[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
                tv.setTextColor(this.host.getActivity().getResources()
                        .getColorStateList(Colors.cht_tab_intent_indicator_text));
                // Copied into a final local so the lambda can capture it. The content factory
                // returns that ScrollView for any tag.
                final ScrollView content = own;
                final TabHost.TabSpec spec = this.tabHost.newTabSpec(subMenuName[i]).setIndicator(tv);
                this.tabHost.addTab(content != null ? spec.setContent(tag -> content)
                        : spec.setContent(i == 0 ? ViewIds.tabcontent_01 : i == 1 ? ViewIds.tabcontent_02
                                : ViewIds.tabcontent_03));
            }
            this.tabHost.setOnTabChangedListener(new StockTabChangeListener(this));
            // tabIndex takes the static selectedTab, so a rebuilt screen opens on the last tab
            // chosen. Leaving on tab 2 and rebuilding restores tab 2.
            this.tabIndex = this.selectedTab;
            this.tabHost.setCurrentTab(this.selectedTab);
            // onRefresh runs only on a build. A refresh while tabHost is already set does nothing.
            this.onRefresh();
        }
    }

    /**
     * Takes the main layout once per build, clears it and re-adds the header, tab host and bottom
     * menu, so a second call replaces the views rather than doubling them.
     */
    public void onRefresh(){
        if(this.container == null) this.container = this.getMainLayout();
        this.container.removeAllViews();
        this.container.addView(this.createHeader(this.messages.getMessage("STOCK_DETAIL_TITLE"),
                5));
        this.container.addView(this.tabHost, this.layoutParams);
        this.container.addView(this.getBottomMenuView((StockInfo[])null, (StockInfo)null));
    }

    @Override
    public void setMode(final int mode){
    }

    @Override
    public boolean handleTouch(final int touchType, final View view, final MotionEvent event,
            final String[] datas){
        boolean success = false;
        if(touchType == 400009 || touchType == 400002){
            // These two codes reset the static tab to 0 before returning to the parent with code
            // 9, so the next build starts on the first tab.
            this.selectedTab = 0;
            this.host.onComplete(9, this.parent);
            success = true;
        }else if(touchType == 400011){
            // Shows the popup menu for the current security over the parent page.
            this.showPopupMenu(this.security, this.parent);
            success = true;
        }else if(touchType == 400005){
            // Finds the tapped button in the current tab's row and sends its extras with the
            // security under code 100029. The method returns true even when no button matches.
            for(int i = 0; i < this.buttons[this.tabIndex].length; i++)
                if(view.equals(this.buttons[this.tabIndex][i])){
                    String[] extr = new String[]{this.items[this.tabIndex][i], this.codes[this.tabIndex][i], this.names[this.tabIndex][i],this.security.code} ;
                    this.host.setExtras(extr);
                    this.host.onCompleteWithData(100029, this.security, null, this);
                    return true;
                }
            return true;
        }else if (touchType == 400006){
            // datas[0] holds the tapped list position as a decimal string and indexes the current
            // tab's arrays.
            int tapIndex = Integer.parseInt(datas[0]);
            String[] extr = new String[]{this.items[this.tabIndex][tapIndex], this.codes[this.tabIndex][tapIndex], this.names[this.tabIndex][tapIndex],this.security.code} ;
            this.host.setExtras(extr);
            this.host.onCompleteWithData(100029, this.security, null, this);
            success = true;
        }
        return success;
    }

    @Override
    public void setEditable(boolean editable){
    }

    /**
     * True only when exchange equals an entry of the WARRANT_ITEM setting, or of the built-in list
     * when that setting is absent. A null exchange gives false.
     */
    public boolean isWarrantCode(final String exchange){
        boolean yes = false;
        if(exchange != null){
            String[] warrantCodes;
            // Fall back to the default warrant codes when none are configured
            if(MiddleController.settings.containsItem("WARRANT_ITEM"))
                warrantCodes = (String[])MiddleController.settings.getItem("WARRANT_ITEM");
            else
                warrantCodes = new String[]{"0C", "0I", "0J", "0M", "0N"};
            // Uses an exact, case-sensitive match and returns at the first hit.
            for(int i = 0; i < warrantCodes.length; i++)
                if(warrantCodes[i].equals(exchange)) return true;
        }
        return yes;
    }

    @Override
    public boolean canHandle(int uiCode){
        return false;
    }

    @Override
    public void release(){
        // After the base release, tabHost and container are cleared, so the next refresh inflates
        // a new tab host and onRefresh takes a fresh main layout.
        super.release();
        this.tabHost = null;
        this.container = null;
    }

    @Override
    public PageView getListener(){
        return this;
    }
}
