/*
 * Drives a branch picker whose depth is held in level. Level 1 shows city buttons, and for one
 * product also four call buttons. Level 2 shows area buttons read from a local map file, level 3 a
 * searchable list of one area's rows, and level 0 a searchable list of one city's branch rows.
 * refresh loads ACCInfo data and map files, then recreateConnections rebuilds contentLayout for
 * the current level. handleTouch moves up a level or routes button taps, and selectItem moves down
 * a level or opens a confirmation dialog at the leaves. The three TextWatchers read and replace
 * filteredItems, allItems, searching and the views through package access, so changes to those
 * fields reach them too.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;

import java.util.Vector;

public class BranchSelectPage extends BaseScreenView
{
    /**
     * Set by setMode and by selectItem (100063 on entering a city); handleTouch uses 100062 and
     * 100063 to decide where the step-up ids lead.
     */
    private int pageCode;
    private String title;
    private String parentTitle;
    private String rootTitle;
    /**
     * Filled in refresh; its order matches the call buttons after the city buttons and the CSTel,
     * SaleTel, Tel1, Tel2 messages in handleTouch.
     */
    private String[] phoneNumbers;
    /**
     * Entries from the map file's first line, split on '$'; entry i is ';'-separated and its field
     * 1 labels area button i.
     */
    private String[] areas;
    /**
     * Full width (-1, MATCH_PARENT), wrapped height (-2, WRAP_CONTENT) and weight 1, set in
     * refresh, so the scroll or list view takes the space left by header, search row and footer.
     */
    LinearLayout.LayoutParams layoutParams;
    MobileInfo mobileInfo;
    ACCInfo accInfo;
    LinearLayout contentLayout;
    View footerView;
    ListView listView;
    /**
     * Rows that getItem returns when a list row is tapped, each a String[] of already-split
     * fields; refilled after onRefresh on every filter or rebuild of a list.
     */
    Vector filteredItems = new Vector();
    /**
     * One String[] per map-file line after the header, split on '$'; selectedIndex picks the
     * record shown at level 3.
     */
    Vector allItems = new Vector();
    ScrollView scrollView;
    private EditText searchBox;
    /**
     * City table from ACCInfo at level 1, or one city's rows after selectItem; column 0 is the key
     * passed to getSecuritiesBranchInfo and column 1 a label that may read "label,filename".
     */
    String[][] branches;
    /**
     * True while a text filter is active at level 2 or 3; selectItem then opens the dialog, and
     * getItem then reads filteredItems at level 3.
     */
    boolean searching = false;
    TextWatcher areaWatcher = new AreaSearchWatcher(this);
    TextWatcher titledWatcher = new TitledSearchWatcher(this);
    TextWatcher branchWatcher = new BranchSearchWatcher(this);
    /**
     * Current depth, changed only by refresh, selectItem and handleTouch and read by
     * recreateConnections to choose the layout.
     */
    int level;
    int subState;
    private ValueFormatter dataStore;
    MiddleController host;
    private PageView parentPage;
    private Button[] buttons;
    /**
     * Index into allItems of the area opened at level 2, read by getItem at level 3.
     */
    int selectedIndex;
    
    public BranchSelectPage(final MiddleController host, final PageView parentPage) {
        super(host);
        this.host = host;
        this.parentPage = parentPage;
        this.dataStore = ValueFormatter.getInstance();
    }
    
    @Override
    public boolean canHandle(final int command) {
        return false;
    }
    
    @Override
    public void release() {
        super.release();
    }
    
    @Override
    public PageView getListener() {
        return this;
    }
    
    @Override
    public View createView(final Context context, final ViewGroup viewGroup) {
        return null;
    }
    
    @Override
    public void refresh() {
        // Everything is reloaded from the singletons, so each refresh resets title and branches to
        // the city list.
        this.mobileInfo = MobileInfo.getInstance();
        this.accInfo = ACCInfo.getInstance();
        this.phoneNumbers = new String[] { this.accInfo.getMessage("CALL_CUSTOMER_TEL"), this.accInfo.getMessage("SALE_TEL_ORDER"), this.accInfo.getMessage("OUTSIDE_TEL1"), this.accInfo.getMessage("OUTSIDE_TEL2") };
        (this.layoutParams = new LinearLayout.LayoutParams(-1, -2)).weight = 1.0f;
        this.branches = this.accInfo.getSecuritiesBranchCity();
        this.title = this.accInfo.getMessage("BRANCH_TITLE");
        this.rootTitle = this.title;
        if (this.pageCode == 100063) {
            this.pageCode = 100062;
        }
        if (this.mobileInfo.getProdId(1).toUpperCase().equals("ESUN") || this.mobileInfo.getProdId(1).equals("FTSI")) {
            this.level = 1;
        }
        // The two product ids checked here start at level 2, with the header name as title and the
        // area data from a map file named by ACCInfo.
        if (this.mobileInfo.getProdId(1).toUpperCase().equals("FBS") || this.mobileInfo.getProdId(1).toUpperCase().equals("CAP")) {
            this.level = 2;
            this.title = ACCInfo.getInstance().getHeaderName();
            this.parentTitle = this.title;
            final String filename = ACCInfo.getInstance().getFileName();
            byte[] array;
            // A product-prefixed copy is tried first, then the plain name: product id "ABC" with
            // file "map.dat" reads "ABC_map.dat" before "map.dat".
            if ((array = this.dataStore.readFileBytes(this.host.getActivity(), this.mobileInfo.getProdId(1) + "_" + filename)) == null) {
                array = this.dataStore.readFileBytes(this.host.getActivity(), filename);
            }
            if (array != null) {
                final String mapData = this.dataStore.bytesToString(array);
                DebugLog.debug("Map data==" + mapData);
                final String[] split = mapData.split("\n");
                this.onRefresh();
                if (this.allItems != null) {
                    this.allItems.clear();
                }
                for (int i = 1; i < split.length; ++i) {
                    this.filteredItems.add(split[i].split("[$]"));
                    this.allItems.add(split[i].split("[$]"));
                }
                DebugLog.debug("tmp[0]==" + split[0]);
                this.areas = split[0].split("[$]");
            }
        }
        else if (this.mobileInfo.getProdId(1).toUpperCase().equals("GCSC")) {
            this.level = 1;
        }
        else if (this.mobileInfo.getProdId(1).toUpperCase().equals("TSS")) {
            this.level = 1;
            this.subState = 1;
        }
        // level must already be set here, since it decides which layout is built.
        this.recreateConnections();
    }
    
    /**
     * Rebuilds contentLayout for the current level. At level 1, when the city table's first key
     * equals the upper-cased product id, the city screen is skipped and city 0 is opened through
     * selectItem. With index 0, selectItem always sets level to 0, so its nested rebuild reaches
     * the branch list.
     */
    public void recreateConnections() {
        if (this.accInfo.getSecuritiesBranchCity()[0][0].equals(this.mobileInfo.getProdId(1).toUpperCase()) && this.level == 1) {
            if (this.mobileInfo.getProdId(1).equals("TSS")) {
                this.subState = 0;
            }
            this.selectItem(0);
        }
        else {
            // The main layout is fetched once and kept, and removeAllViews drops the previous
            // level's header, search row, list and footer.
            if (this.contentLayout == null) {
                this.contentLayout = this.getMainLayout();
            }
            this.contentLayout.removeAllViews();
            this.contentLayout.setOrientation(1);
            this.contentLayout.addView(this.createHeader(this.title, 1));
            if (this.level == 1) {
                this.branches = this.accInfo.getSecuritiesBranchCity();
                final LinearLayout buttonLayout = new LinearLayout(this.host.getActivity());
                buttonLayout.setOrientation(1);
                buttonLayout.setBackgroundResource(DrawableIds.title_bg_style);
                if (this.mobileInfo.getProdId(1).equals("GCSC")) {
                    final TextView areaTitle = new TextView(this.host.getActivity());
                    // Unit 0 is pixels, so getDimen values are used as raw pixel sizes; color -1
                    // is opaque white.
                    areaTitle.setTextSize(0, getDimen(0));
                    areaTitle.setText(this.accInfo.getMessage("BRANCH_AREA_TITLE"));
                    areaTitle.setPadding(4, 4, 4, 4);
                    areaTitle.setTextColor(-1);
                    final LinearLayout areaTitleRow = new LinearLayout(this.host.getActivity());
                    areaTitleRow.setOrientation(0);
                    // Gravity 17 is CENTER, so the section title sits centered in its row.
                    areaTitleRow.setGravity(17);
                    areaTitleRow.addView(areaTitle);
                    buttonLayout.addView(areaTitleRow);
                    // branch buttons followed by the four phone buttons
                    this.buttons = new Button[this.branches.length + 4];
                    // Makes the call section title appear exactly once, just before the first call
                    // button.
                    boolean phoneTitlePending = true;
                    for (int i = 0; i < this.buttons.length; ++i) {
                        this.buttons[i] = new Button(this.host.getActivity());
                        this.buttons[i].setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
                        if (i < this.branches.length) {
                            this.buttons[i].setText(this.branches[i][1]);
                        }
                        else {
                            if (phoneTitlePending) {
                                final TextView phoneTitle = new TextView(this.host.getActivity());
                                phoneTitle.setTextSize(0, getDimen(0));
                                phoneTitle.setText(this.accInfo.getMessage("CALL_TEL_TITLE"));
                                phoneTitle.setPadding(4, 4, 4, 4);
                                phoneTitle.setTextColor(-1);
                                final LinearLayout phoneTitleRow = new LinearLayout(this.host.getActivity());
                                phoneTitleRow.setOrientation(0);
                                phoneTitleRow.setGravity(17);
                                phoneTitleRow.addView(phoneTitle);
                                buttonLayout.addView(phoneTitleRow);
                                phoneTitlePending = false;
                            }
                            // i - branches.length runs from 0 to 3; with 5 branches, button 7
                            // shows phoneNumbers[2].
                            this.buttons[i].setText(this.phoneNumbers[i - this.branches.length]);
                        }
                        this.buttons[i].setTextSize(0, getDimen(0));
                        this.buttons[i].setOnClickListener(this.host);
                        buttonLayout.addView(this.buttons[i]);
                    }
                }
                else {
                    this.buttons = new Button[this.branches.length];
                    for (int i = 0; i < this.buttons.length; ++i) {
                        this.buttons[i] = new Button(this.host.getActivity());
                        this.buttons[i].setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
                        // an entry of the form "label,filename" names a file with map points
                        if (this.branches[i][1].split(",").length > 1) {
                            final String[] parts = this.branches[i][1].split(",");
                            this.buttons[i].setText(parts[0]);
                            final String filename = parts[1];
                            // Same prefixed-then-plain lookup as refresh. allItems is cleared on
                            // each load, so when several entries name files, the last file read
                            // decides allItems and areas.
                            byte[] data = this.dataStore.readFileBytes(this.host.getActivity(), this.mobileInfo.getProdId(1) + "_" + filename);
                            if (data == null) {
                                data = this.dataStore.readFileBytes(this.host.getActivity(), filename);
                            }
                            if (data != null) {
                                final String[] lines = this.dataStore.bytesToString(data).split("\n");
                                this.onRefresh();
                                if (this.allItems != null) {
                                    this.allItems.clear();
                                }
                                for (int k = 1; k < lines.length; ++k) {
                                    this.filteredItems.add(lines[k].split("[$]"));
                                    this.allItems.add(lines[k].split("[$]"));
                                }
                                this.areas = lines[0].split("[$]");
                            }
                        }
                        else {
                            this.buttons[i].setText(this.branches[i][1]);
                        }
                        this.buttons[i].setTextSize(0, getDimen(0));
                        this.buttons[i].setOnClickListener(this.host);
                        buttonLayout.addView(this.buttons[i]);
                    }
                }
                this.scrollView = new ScrollView(this.host.getActivity());
                this.scrollView.addView(buttonLayout);
                this.contentLayout.addView(this.scrollView, this.layoutParams);
            }
            else if (this.level == 2) {
                final LinearLayout buttonLayout = new LinearLayout(this.host.getActivity());
                buttonLayout.setOrientation(1);
                buttonLayout.setBackgroundResource(DrawableIds.title_bg_style);
                // One product gets no search box; elsewhere, areaWatcher filters rows across every
                // area record, not just one.
                if (!this.mobileInfo.getProdId(1).equals("GCSC")) {
                    final LinearLayout searchRow = new LinearLayout(this.host.getActivity());
                    this.searchBox = new EditText(this.host.getActivity());
                    this.searchBox.setHint("\u8acb\u8f38\u5165\u95dc\u9375\u5b57\u641c\u5c0b\u5168\u90e8\u64da\u9ede");
                    if (this.isTabletLayout()) {
                        this.searchBox.setTextSize(0, getDimen(2) * 1.5f);
                    }
                    else {
                        this.searchBox.setTextSize(0, getDimen(0));
                    }
                    this.searchBox.setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
                    this.searchBox.addTextChangedListener(this.areaWatcher);
                    searchRow.addView(this.searchBox);
                    this.contentLayout.addView(searchRow);
                }
                if (this.mobileInfo.getProdId(1).equals("GCSC")) {
                    this.buttons = new Button[this.branches.length - 1];
                    for (int i = 0; i < this.buttons.length; ++i) {
                        this.buttons[i] = new Button(this.host.getActivity());
                        this.buttons[i].setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
                        final String[] branch = this.branches[i];
                        this.buttons[i].setText(branch[1]);
                        this.buttons[i].setTextSize(0, getDimen(0));
                        this.buttons[i].setOnClickListener(this.host);
                        buttonLayout.addView(this.buttons[i]);
                    }
                }
                else {
                    DebugLog.debug("[area.length==" + this.areas.length);
                    this.buttons = new Button[this.areas.length - 1];
                    for (int i = 0; i < this.buttons.length; ++i) {
                        this.buttons[i] = new Button(this.host.getActivity());
                        this.buttons[i].setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
                        // Button i takes field 1 of areas[i], so selectItem can use the same index
                        // for the title and selectedIndex.
                        final String[] area = this.areas[i].split(";");
                        this.buttons[i].setText(area[1]);
                        this.buttons[i].setTextSize(0, getDimen(0));
                        this.buttons[i].setOnClickListener(this.host);
                        buttonLayout.addView(this.buttons[i]);
                    }
                }
                this.scrollView = new ScrollView(this.host.getActivity());
                this.scrollView.addView(buttonLayout);
                this.contentLayout.addView(this.scrollView, this.layoutParams);
            }
            else if (this.level == 3) {
                final LinearLayout buttonLayout = new LinearLayout(this.host.getActivity());
                buttonLayout.setOrientation(1);
                buttonLayout.setBackgroundResource(DrawableIds.title_bg_style);
                if (!this.mobileInfo.getProdId(1).equals("GCSC")) {
                    final LinearLayout searchRow = new LinearLayout(this.host.getActivity());
                    this.searchBox = new EditText(this.host.getActivity());
                    this.searchBox.setHint("\u8acb\u8f38\u5165\u95dc\u9375\u5b57\u641c\u5c0b" + this.title + "\u64da\u9ede");
                    if (this.isTabletLayout()) {
                        this.searchBox.setTextSize(0, getDimen(2) * 1.5f);
                    }
                    else {
                        this.searchBox.setTextSize(0, getDimen(0));
                    }
                    this.searchBox.setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
                    this.searchBox.addTextChangedListener(this.titledWatcher);
                    searchRow.addView(this.searchBox);
                    this.contentLayout.addView(searchRow);
                }
                final ImageView imageView = new ImageView(this.host.getActivity());
                imageView.setImageResource(DrawableIds.main);
                for (int i = 0; i < this.allItems.size(); ++i) {
                    this.filteredItems.add(this.allItems.get(i));
                }
                this.listView = new ListView(this.host.getActivity());
                this.listView.setAdapter(new BranchListAdapter2(this));
                this.listView.setDivider(imageView.getDrawable());
                this.listView.setDividerHeight(1);
                this.listView.setOnItemClickListener(this.host);
                this.contentLayout.addView(this.listView, this.layoutParams);
            }
            else {
                // Level 0 starts unfiltered, with every row of the chosen city in filteredItems.
                this.onRefresh();
                for (int i = 0; i < this.branches.length; ++i) {
                    this.filteredItems.add(this.branches[i]);
                }
                if (!this.mobileInfo.getProdId(1).equals("GCSC")) {
                    final LinearLayout searchRow = new LinearLayout(this.host.getActivity());
                    this.searchBox = new EditText(this.host.getActivity());
                    this.searchBox.setHint("\u8acb\u8f38\u5165\u95dc\u9375\u5b57\u641c\u5c0b\u5168\u90e8\u64da\u9ede");
                    if (this.isTabletLayout()) {
                        this.searchBox.setTextSize(0, getDimen(2) * 1.5f);
                    }
                    else {
                        this.searchBox.setTextSize(0, getDimen(0));
                    }
                    this.searchBox.setWidth(DeviceInfo.getScreenWidth(this.host.getActivity()));
                    this.searchBox.addTextChangedListener(this.branchWatcher);
                    searchRow.addView(this.searchBox);
                    this.contentLayout.addView(searchRow);
                }
                final ImageView imageView = new ImageView(this.host.getActivity());
                imageView.setImageResource(DrawableIds.main);
                this.listView = new ListView(this.host.getActivity());
                this.listView.setAdapter(new BranchListAdapter2(this));
                this.listView.setDivider(imageView.getDrawable());
                this.listView.setDividerHeight(1);
                this.listView.setOnItemClickListener(this.host);
                this.contentLayout.addView(this.listView, this.layoutParams);
            }
            // Same footer condition the watchers use when they rebuild the list.
            if (this.mobileInfo.getUnique(1) != null) {
                this.footerView = this.getBottomMenuView((StockInfo[])null, (StockInfo)null);
                this.contentLayout.addView(this.footerView);
            }
        }
    }
    
    @Override
    public void setMode(final int pageCode) {
        this.pageCode = pageCode;
    }
    
    /**
     * Returns whether the event was handled. Ids 400009 and 400002 step up one level, 400005
     * routes a tap matched against the buttons array, and 400006 opens a choice dialog for a row
     * described by params. Any other id returns false.
     */
    @Override
    public boolean handleTouch(final int id, final View view, final MotionEvent motionEvent, final String[] params) {
        boolean handled = false;
        if (id != 400009 && id != 400002) {
            if (id == 400005) {
                handled = true;
                // Buttons are matched by identity against the latest rebuild's array, so views
                // from an older layout never match.
                for (int i = 0; i < this.buttons.length; ++i) {
                    if (view.equals(this.buttons[i])) {
                        handled = true;
                        if (this.level == 1) {
                            if (i < this.branches.length) {
                                this.selectItem(i);
                            }
                            else {
                                // Offsets 0 to 3 follow phoneNumbers order: with 5 branches,
                                // button 6 has offset 1 and sends "SaleTel".
                                final int offset = i - this.branches.length;
                                if (offset == 0) {
                                    this.host.onMessage("CSTel");
                                }
                                else if (1 == offset) {
                                    this.host.onMessage("SaleTel");
                                }
                                else if (2 == offset) {
                                    this.host.onMessage("Tel1");
                                }
                                else if (3 == offset) {
                                    this.host.onMessage("Tel2");
                                }
                            }
                        }
                        else if (this.level == 2) {
                            this.selectItem(i);
                        }
                        return true;
                    }
                }
            }
            else if (id == 400006) {
                String items;
                // The comma list becomes the dialog's items, two for most products and one for the
                // product that has no search box; BranchCallDialogListener receives the chosen
                // index with params.
                if (!this.mobileInfo.getProdId(1).equals("GCSC")) {
                    items = "\u64a5\u6253\u96fb\u8a71,\u770b\u5730\u5716";
                }
                else {
                    items = "\u64a5\u6253\u96fb\u8a71";
                }
                new AlertDialog.Builder(this.host.getActivity()).setIcon(this.host.getIconResource(200001)).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setItems(items.split(","), new BranchCallDialogListener(this, params)).setNegativeButton(this.accInfo.getMessage("CANCEL"), new DismissOnClickListener(this)).setOnCancelListener(new DismissOnCancelListener(this)).show();
                handled = true;
            }
        }
        else {
            handled = true;
            if (this.level == 1) {
                // At level 1 the target depends on getUnique(1) and pageCode; a page code other
                // than 100062 or 100063 stays on the page and rebuilds the city list.
                if (this.mobileInfo.getUnique(1) == null) {
                    this.host.onComplete(9, this.parentPage);
                }
                else if (this.pageCode == 100062) {
                    if (this.parentPage != null) {
                        this.host.onComplete(9, this.parentPage);
                    }
                    else {
                        this.host.onComplete(100002, (PageView)null);
                    }
                }
                else if (this.pageCode == 100063) {
                    if (this.parentPage != null) {
                        this.host.onComplete(9, this.parentPage);
                    }
                    else {
                        this.host.onComplete(100002, (PageView)null);
                    }
                }
                else {
                    this.title = this.accInfo.getMessage("BRANCH_TITLE");
                    this.pageCode = 100062;
                    // selectItem replaced branches with one city'items branch info, so the city list
                    // must be reloaded before rebuilding.
                    this.branches = this.accInfo.getSecuritiesBranchCity();
                    this.recreateConnections();
                }
            }
            else if (this.level == 2) {
                // Cleared so a filter left over from level 2 cannot send level 1 or 2 taps to the
                // dialog.
                this.searching = false;
                --this.level;
                this.title = this.rootTitle;
                // For the two map-file products, level 2 is the top screen, so stepping up leaves
                // the page through onComplete instead of building level 1.
                if (!this.mobileInfo.getProdId(1).toUpperCase().equals("FBS") && !this.mobileInfo.getProdId(1).toUpperCase().equals("CAP")) {
                    this.recreateConnections();
                }
                else {
                    this.host.onComplete(100077, (PageView)null);
                }
            }
            else if (this.level == 3) {
                this.searching = false;
                --this.level;
                // parentTitle holds the title that level 2 showed, saved by selectItem or refresh.
                this.title = this.parentTitle;
                this.recreateConnections();
            }
            else if (this.level == 0) {
                // When the city screen is skipped because the first city key equals the product
                // id, level 0 is the top and stepping up leaves the page; otherwise it returns to
                // the city buttons.
                if (this.pageCode == 100063 && this.accInfo.getSecuritiesBranchCity()[0][0].equals(this.mobileInfo.getProdId(1).toUpperCase())) {
                    if (this.parentPage != null) {
                        this.host.onComplete(9, this.parentPage);
                    }
                    else {
                        this.host.onComplete(100002, (PageView)null);
                    }
                }
                else {
                    if (this.mobileInfo.getProdId(1).equals("GCSC") || this.mobileInfo.getProdId(1).equals("TSS")) {
                        this.title = this.rootTitle;
                    }
                    this.level = 1;
                    this.recreateConnections();
                }
            }
        }
        return handled;
    }
    
    @Override
    public void setEditable(final boolean editable) {
    }
    
    /**
     * Empties filteredItems before a list is refilled, so results from an earlier filter or level
     * do not stay in it.
     */
    final void onRefresh() {
        if (this.filteredItems != null) {
            this.filteredItems.clear();
        }
    }
    
    /**
     * Moves one level down from a tapped index, or opens the confirmation dialog when there is
     * nothing lower: at level 0, at level 3, or at level 2 while filtering.
     */
    private void selectItem(final int index) {
        if (this.level == 1) {
            this.pageCode = 100063;
            // The label before any ',' becomes the title, and from here on branches holds the
            // chosen city's rows instead of the city list.
            this.title = this.branches[index][1].split(",")[0];
            this.branches = this.accInfo.getSecuritiesBranchInfo(this.branches[index][0]);
            if (this.mobileInfo.getProdId(1).equals("GCSC")) {
                this.subState = 0;
                this.level = 0;
            }
            else if (this.mobileInfo.getProdId(1).equals("TSS") || this.mobileInfo.getProdId(1).equals("FTSI")) {
                this.level = 0;
            }
            else if (index == 0) {
                this.subState = 0;
                this.level = 0;
            }
            else if (index == 1) {
                this.subState = 1;
                ++this.level;
            }
            // Saved so stepping up from level 3 can restore this title.
            this.parentTitle = this.title;
            this.recreateConnections();
        }
        else if (this.level == 2 && !this.searching) {
            if (this.mobileInfo.getProdId(1).equals("GCSC")) {
                this.title = this.branches[index][1];
            }
            else {
                this.title = this.areas[index].split(";")[1];
            }
            // Remembered so getItem at level 3 reads rows from this area's record.
            this.selectedIndex = index;
            ++this.level;
            this.recreateConnections();
        }
        else {
            this.showCallConfirm(index);
        }
    }
    
    /**
     * An unfiltered level 3 row index is entry index+1 of the selected area's record. Entry 0 is skipped,
     * matching the watchers, which also start at 1.
     */
    private String[] getItem(final int index) {
        // Filtered rows were stored already split, so they are returned as they are; unfiltered
        // rows are split on demand.
        if (this.level == 3) {
            if (this.searching) {
                return (String[])this.filteredItems.get(index);
            }
            return ((String[])this.allItems.get(this.selectedIndex))[index + 1].split(";");
        }
        return (String[])this.filteredItems.get(index);
    }
    
    /**
     * Field positions differ by level. Level 3 uses fields 4 and 5 in order and cuts the name at
     * ','; other levels pass field 5 before field 4 and use field 1 whole. For level 3 row
     * "k;Name,x;a;b;P;Q", name is "Name", first "P" and second "Q".
     */
    void showCallConfirm(final int index) {
        final String[] item = this.getItem(index);
        String first;
        String second;
        String name;
        if (this.level == 3) {
            first = item[4];
            second = item[5];
            name = item[1].split(",")[0];
        }
        else {
            first = item[5];
            second = item[4];
            name = item[1];
        }
        // Only the OK listener gets the name and the two values; cancel and a cancelled dialog go
        // to listeners that hold just the page.
        new AlertDialog.Builder(this.host.getActivity()).setIcon(this.host.getIconResource(200001)).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(this.accInfo.getMessage("CALL_GMAP_MESSAGE")).setPositiveButton(this.accInfo.getMessage("OK"), new MapLinkDialogListener(this, name, first, second)).setNegativeButton(this.accInfo.getMessage("CANCEL"), new OwnerNoOpClickListener(this)).setOnCancelListener(new OwnerCancelListener(this)).show();
    }
}
