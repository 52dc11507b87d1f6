/*
 * Builds a product menu screen of two tabs from settings lists and sends each tap either to
 * another page through host.onComplete or to a quote request. refresh inflates and fills the
 * TabHost only while tabHost is null, using list adapters when the menu mode is 800001 and rows of
 * buttons otherwise. It then calls recreateConnections, which places the header, the tab host or
 * altContainer, and the bottom menu in the current main layout. DecisionTabChangeListener updates
 * selectedTab, and the current tab is also saved to shared preferences, so a rebuild comes back on
 * the same tab. The screen field decides what a tap means: 0 reads the tab's names and codes, and
 * any other value reads detailItems.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.cupcake.widget.TabHost;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.dialog.PreferenceCommitter;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.Colors;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class DecisionView extends BaseScreenView implements NetworkListener{

    TabHost tabHost;
    /**
     * Item names indexed [menu][item]. Only the first two menus are filled; later entries stay
     * null.
     */
    String[][] names;
    /**
     * Item codes with the same indexing as names. A tapped item's code goes into extras or into a
     * query.
     */
    private String[][] codes;
    /**
     * Buttons indexed [menu][item], created only when the menu mode is not 800001.
     */
    private Button[][] buttons;
    /**
     * Main layout the screen was last placed in. Its children are removed before a new layout is
     * taken.
     */
    private LinearLayout container;
    /**
     * Shown in place of the tab host when screen is not 0.
     */
    LinearLayout altContainer;
    /**
     * Index of the current tab. It picks the row of buttons, codes and names that a tap reads.
     */
    int selectedTab = 0;
    /**
     * 0 shows the tabs. Any other value shows altContainer and makes taps read detailItems and
     * detailButtons.
     */
    int screen = 0;
    /**
     * Packets reach this handler from onPacketReceived as message what 0, so they are handled on
     * the thread whose looper this Handler was created on.
     */
    private Handler handler = new ProductResultHandler(this);
    /**
     * Rows of [code, name] for the results view. Both go into extras, after the fixed first entry
     * "SOT".
     */
    String[][] detailItems;
    /**
     * Buttons of the results view. The matching index i selects detailItems[i].
     */
    Button[] detailButtons;
    MiddleController host;
    MobileInfo mobileInfo;
    SystemMessage messages;
    /**
     * Fill width, wrap height and weight 1, so the tab host or results take the space between the
     * header and the bottom menu.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Page handed to host.onComplete with code 9 when leaving from the tab view.
     */
    private PageView parent;
    /**
     * Codes of the top-level menus. The first two become tabs, and each code prefixes the keys for
     * its items.
     */
    private String[] menuCodes;
    private int mode;

    /**
     * host serves as the base view's controller and receives clicks, extras and requests. host2 is
     * the page returned to from the tab view.
     */
    public DecisionView(MiddleController host, PageView host2){
        super(host);
        this.host = host;
        this.mobileInfo = MobileInfo.getInstance();
        this.messages = SystemMessage.getInstance();
        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.weight = 1;
        this.screen = 0;
        this.parent = host2;
    }

    @Override
    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    public boolean canHandle(int uiCode){
        return false;
    }

    @Override
    public View createView(final Context context, final ViewGroup parent){
        return null;
    }

    @Override
    public void refresh(){
        // The tabs are built once. The back action clears tabHost to force a rebuild.
        if(this.tabHost == null){
            this.tabHost = (TabHost)LayoutInflater.from(this.host.getActivity()).inflate(
                    LayoutIds.decision_tab, null);
            this.tabHost.setup();
            this.tabHost.setOnTabChangedListener(new DecisionTabChangeListener(this));
            // menuNames must follow the same order as menuCodes, because menuNames[i] labels the
            // tab built from menuCodes[i].
            this.menuCodes = (String[])MiddleController.settings.getItem("MENU_I18_Code");
            final String[] menuNames = (String[])MiddleController.settings
                    .getItem("MENU_I18_Name");
            // Button arrays are needed only in button mode. In mode 800001 the items are shown
            // through ProductListAdapter3.
            if(this.mobileInfo.getMenuMode() != 800001)
                this.buttons = new Button[this.menuCodes.length][];
            this.names = new String[this.menuCodes.length][];
            this.codes = new String[this.menuCodes.length][];
            // Only the first two menus are shown as tabs
            for(int i = 0; i < this.menuCodes.length; i++){
                if(i > 1) continue;
                this.names[i] = (String[])MiddleController.settings.getItem(this.menuCodes[i] + "_Name");
                this.codes[i] = (String[])MiddleController.settings.getItem(this.menuCodes[i] + "_Code");
                // List mode: each tab's ListView gets an adapter for menu i, and the host receives
                // item clicks.
                if(this.mobileInfo.getMenuMode() == 800001){
                    // Only the second tab gets a search bar, placed in the search area of
                    // tabcontent_02.
                    if(i == 1){
                        LinearLayout con = ((LinearLayout)this.tabHost.findViewById(ViewIds.tabcontent_02)
                                .findViewById(ViewIds.search));
                        con.addView(this.createSearchBar());
                    }
                    // Tab 0 uses tabcontent_01 and tab 1 uses tabcontent_02. The loop skips every
                    // later menu, so no third container is needed.
                    final View con = this.tabHost.findViewById(i == 0
                            ? ViewIds.tabcontent_01 : ViewIds.tabcontent_02);
                    final ListView list = (ListView)con.findViewById(ViewIds.list);
                    list.setAdapter(new ProductListAdapter3(this, i));
                    list.setOnItemClickListener(this.host);
                    list.requestFocus();
                    list.setVisibility(View.VISIBLE);
                }else{
                    // Button mode: a vertical layout of rows goes into the tab's ScrollView.
                    final LinearLayout layout = new LinearLayout(this.host.getActivity());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    if(i == 1){
                        LinearLayout con = ((LinearLayout)this.tabHost.findViewById(ViewIds.tabcontent_02)
                                .findViewById(ViewIds.search));
                        con.addView(this.createSearchBar());
                    }
                    final ScrollView sv = (ScrollView)this.tabHost.findViewById(i == 0
                            ? ViewIds.tabcontent_01 : ViewIds.tabcontent_02).findViewById(ViewIds.scroll);
                    sv.setVisibility(View.VISIBLE);
                    sv.addView(layout);

                    // Buttons are laid out two per row
                    final int rowNum = this.names[i] == null ? 0 : this.names[i].length / 2;
                    final int extraRow = this.names[i] != null && this.names[i].length % 2 > 0 ? 1 : 0;
                    final LinearLayout[] subLayout = new LinearLayout[rowNum + extraRow];

                    if(this.names[i] != null){
                        this.buttons[i] = new Button[this.names[i].length];
                        // rowIndex starts at -1 so that j = 0 moves it to row 0. Each even j opens
                        // a new horizontal row.
                        for(int rowIndex = -1, j = 0; j < this.names[i].length; j++){
                            if(j % 2 == 0){
                                rowIndex++;
                                subLayout[rowIndex] = new LinearLayout(this.host.getActivity());
                                subLayout[rowIndex].setOrientation(LinearLayout.HORIZONTAL);
                            }

                            this.buttons[i][j] = new Button(this.host.getActivity());
                            // Each button takes half the screen width, so two fit side by side.
                            this.buttons[i][j].setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()) / 2);
                            this.buttons[i][j].setText(this.names[i][j]);
                            this.buttons[i][j].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    this.getDimen(0));
                            // The host is the click listener. handleTouch matches the clicked view
                            // back to this button by identity.
                            this.buttons[i][j].setOnClickListener(this.host);
                            subLayout[rowIndex].addView(this.buttons[i][j]);
                            // A row is attached after its second button or after the last button,
                            // so an odd count ends with a one-button row. With 5 names, rows are
                            // attached at j = 1, 3 and 4.
                            if(j % 2 == 1 || j == this.names[i].length - 1)
                                layout.addView(subLayout[rowIndex]);
                        }
                    }
                }

                // The tab indicator is a centered TextView. Its colour comes from a color state
                // list that replaces the plain white set first.
                final TextView tv = new TextView(this.host.getActivity());
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(4));
                tv.setHeight(this.getDimen(3));
                tv.setText(menuNames[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(DrawableIds.cht_tab_indicator_background);
                tv.setTextColor(this.host.getActivity().getResources()
                        .getColorStateList(Colors.cht_tab_intent_indicator_text));
                // The tab tag is the menu name, and the content is the same container id chosen
                // above.
                this.tabHost.addTab(this.tabHost.newTabSpec(menuNames[i]).setIndicator(tv)
                        .setContent(i == 0 ? ViewIds.tabcontent_01 : ViewIds.tabcontent_02));
            }
        }
        // Attaches the tab host (or the results) and restores the saved tab, also when the page
        // is shown again on the way back.
        this.recreateConnections();
    }

    /**
     * Reads the index written by saveTab and returns 0 when none is stored. Mode 0 is
     * Context.MODE_PRIVATE, the same mode saveTab uses.
     */
    private int loadSavedTab(){
        SharedPreferences sp = this.host.getActivity().getSharedPreferences("stop-tpk", 0);
        return sp.getInt("stop-tpk", 0);
    }

    /**
     * Writes the index to the same file and key that loadSavedTab reads.
     * PreferenceCommitter.applyPrefs performs the commit.
     */
    public void saveTab(int index){
        SharedPreferences sp = this.host.getActivity().getSharedPreferences("stop-tpk", Context.MODE_PRIVATE);
        SharedPreferences.Editor sp_editor = sp.edit();
        sp_editor.putInt("stop-tpk", index);
        PreferenceCommitter.applyPrefs(sp_editor);
    }

    /**
     * Builds a row with a single-line EditText, which takes the spare width through weight 1, and
     * a search button. The button's SearchClickListener2 is given that EditText.
     */
    private LinearLayout createSearchBar(){
        final EditText editText = new EditText(this.host.getActivity());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        editText.setSingleLine();
        final Button button = new Button(this.host.getActivity());
        button.setText(this.messages.getMessage("SEARCH"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        button.setOnClickListener(new SearchClickListener2(this, editText));

        final LinearLayout l = new LinearLayout(this.host.getActivity());

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        l.addView(editText, layoutParams);
        l.addView(button);
        return l;
    }

    public void recreateConnections(){
        // The last frame lets go of the tabs and results, which go into the frame shown now (a
        // page opened since then has put in its own).
        if(this.container != null) this.container.removeAllViews();
        this.container = this.getMainLayout();
        this.container.addView(this.createHeader(this.messages.getMessage("STOCK_INFO_TITLE"),
                1));
        // At 0 the tab host fills the middle; otherwise altContainer does.
        if(this.screen == 0)
            this.container.addView(this.tabHost, this.layoutParams);
        else
            this.container.addView(this.altContainer, this.layoutParams);
        this.container.addView(this.getBottomMenuView((StockInfo[])null, (StockInfo)null));
        // Needs tabHost to be non-null, which refresh ensures before it calls here. The saved tab
        // is restored even while altContainer is shown.
        this.tabHost.setCurrentTab(this.loadSavedTab());
    }

    /**
     * Returns true for the touch types it handles (400009 and 400002, 400005, 400006) and false
     * for any other.
     */
    @Override
    public boolean handleTouch(final int touchType, final View view, final MotionEvent event,
            final String[] datas){
        boolean success = false;
        if(touchType == 400009 || touchType == 400002){
            // From the tab view, these codes save tab 0 and hand the parent page to
            // host.onComplete with 9. From the results view, they set screen back to 0 and rebuild
            // the tabs.
            if(this.screen == 0){
                this.saveTab(0);
                this.host.onComplete(9, this.parent);
            }else{
                this.screen = 0;
                // The views are removed and tabHost is nulled so that refresh inflates a fresh tab
                // host instead of reusing this one.
                this.tabHost.removeAllViews();
                this.tabHost = null;
                this.refresh();
            }
            success = true;
        }else if(touchType == 400005){
            // Saved first so a rebuild returns to this tab. The keyboard is hidden before the click
            // is handled.
            this.saveTab(this.tabHost.getCurrentTab());
            this.host.hideKeyboard(this.tabHost);
            if(this.screen == 0)
                for(int i = 0; i < this.buttons[this.selectedTab].length; i++){
                    // Finds the tapped button by identity in the current tab's row. A view that is
                    // not among them does nothing.
                    if(view.equals(this.buttons[this.selectedTab][i])){
                        final String[] extras = new String[3];
                        // Tab 0 opens the item's page under code 100053 with extras [menu code,
                        // item code, item name]. Other tabs send a query for the item.
                        if(this.tabHost.getCurrentTab() == 0){
                            extras[0] = this.menuCodes[this.selectedTab];
                            extras[1] = this.codes[this.selectedTab][i];
                            extras[2] = this.names[this.selectedTab][i];
                            this.host.setExtras(extras);
                            this.host.onComplete(100053, this);
                        }else{
                            // The loading message is shown before the query is sent. This view is
                            // passed as the listener for the reply.
                            this.host.sendRequest(this.messages.getMessage("DATA_LOAD"));
                            // The item code fills both of the first two query arguments, and the
                            // product id comes from getProdId(1).
                            String sendData = RequestBuilder.getInstance().buildQuery(
                                    this.codes[this.selectedTab][i], this.codes[this.selectedTab][i],
                                    this.mobileInfo.getProdId(1));
                            this.host.requestDataFull(this, sendData, "STK", 100000,
                                    NetworkHandle.Server.QUERY);
                        }
                    }
                }
            else
                for(int i = 0; i < this.detailButtons.length; i++)
                    if(view.equals(this.detailButtons[i])){
                        // Results view: the extras are the fixed "SOT" plus the row's code and
                        // name from detailItems.
                        final String[] extras = new String[3];
                        extras[0] = "SOT";
                        extras[1] = this.detailItems[i][0];
                        extras[2] = this.detailItems[i][1];
                        this.host.setExtras(extras);
                        this.host.onComplete(100053, this);
                    }
            success = true;
        }else if(touchType == 400006){
            // datas[0] carries the tapped position as a decimal string. parseInt throws
            // NumberFormatException if it is not one.
            int tapIndex = Integer.parseInt(datas[0]);
            if(this.screen == 0){
                // Routes like a button tap but uses the position directly. This path neither saves
                // the tab nor shows the loading message.
                if(this.tabHost.getCurrentTab() == 0){
                    final String[] extras = new String[3];
                    extras[0] = this.menuCodes[this.selectedTab];
                    extras[1] = this.codes[this.selectedTab][tapIndex];
                    extras[2] = this.names[this.selectedTab][tapIndex];
                    this.host.setExtras(extras);
                    this.host.onComplete(100053, this);
                }else{
                    String sendData = RequestBuilder.getInstance().buildQuery(
                            this.codes[this.selectedTab][tapIndex], this.codes[this.selectedTab][tapIndex],
                            this.mobileInfo.getProdId(1));
                    this.host.requestDataFull(this, sendData, "STK", 100000, NetworkHandle.Server.QUERY);
                }
            }else{
                final String[] extras = new String[3];
                extras[0] = "SOT";
                extras[1] = this.detailItems[tapIndex][0];
                extras[2] = this.detailItems[tapIndex][1];
                this.host.setExtras(extras);
                this.host.onComplete(100053, this);
            }
            success = true;
        }
        return success;
    }

    @Override
    public void setEditable(boolean editable){
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server ip, String server, String requestData){
        // The ERROR_PUBLISH_TIMEOUT text is filled with the server enum and name, then " == " and
        // the value that ValueFormatter.extractFunValue takes from the request.
        this.host.showMessage(3, this.messages.getMessage("ERROR_PUBLISH_TIMEOUT",
                ip.toString(), server) + " == " + ValueFormatter.extractFunValue(requestData));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server ip, String server, String requestData, int errorCode, boolean isClosed){
    }

    @Override
    public void onPacketReceived(NetworkPacket nistParcel){
        // The packet is not handled on the calling thread. It is posted to the handler as what 0,
        // with the packet as obj.
        this.handler.sendMessage(this.handler.obtainMessage(0, nistParcel));
    }

    @Override
    public void release(){
        super.release();
        // The keyboard is hidden on release too. The tab host is not cleared here.
        this.host.hideKeyboard(this.tabHost);
    }

    @Override
    public PageView getListener(){
        return this;
    }
}
