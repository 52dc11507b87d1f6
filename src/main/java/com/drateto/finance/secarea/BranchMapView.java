/*
 * Shows a screen of branch locations read from a stored text file, either as one flat list or
 * grouped behind category buttons when singleType is set. refresh loads the file into allBranches
 * and builds the views on first use. The handler, search watcher and button listener then refill
 * filteredBranches, the rows the adapter shows, and notify it. mode, selectedIndex and both
 * vectors are package fields shared with those helper classes. Tapping a row leads through the
 * action dialog to callBranch or openBranchMap.
 */
package com.drateto.finance.secarea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.Vector;

public class BranchMapView extends BaseScreenView {
    /**
     * Base sizes, multiplied by scale in the constructor.
     */
    int nameTextSize = 18;
    int addressTextSize = 16;
    int extendTextSize = 12;

    LinearLayout buttonLayout;

    /**
     * Index of the tapped category button; the search watcher also uses it to index allBranches,
     * so groups and button labels must share their order.
     */
    int selectedIndex;
    ListView listView;
    EditText searchInput;
    String[] buttonLabels;

    /**
     * Rows on display, each a record split on semicolons: 0 number, 1 name, 2 phone, 3 address,
     * and 4 and 5 the coordinates.
     */
    Vector filteredBranches = new Vector();
    /**
     * One String array per data line, split on dollar signs: element 0 is the group key and the
     * rest are unsplit records.
     */
    Vector allBranches = new Vector();
    BranchAdapter2 adapter = new BranchAdapter2(this);

    /**
     * modeBranchList shows the category buttons until a search starts, while modeSearchAll filters
     * the selected group, or all groups when singleType is false.
     */
    final int modeBranchList = 1;
    final int modeSearchAll = 2;
    int mode = modeBranchList;
    final float scaleBase = 3;

    private String title;
    private String mapKey = "";
    String branchTypeName = "";
    /**
     * Stays 0 when showData has no type part or the type is not listed in Sec_Map_Branch_Type.
     */
    int branchTypeIndex = 0;
    boolean singleType;
    private MiddleController appContext;
    private PageView callback;
    private View rootView;
    private ValueFormatter dataStore;
    private MobileInfo mobileInfo;
    SystemMessage systemMessage;
    Activity activity;
    Handler handler = new BranchMapHandler2(this);
    private View.OnClickListener buttonListener = new BranchButtonListener(this);
    private AdapterView.OnItemClickListener itemListener = new BranchItemClickListener4(this);
    TextWatcher searchWatcher = new BranchSearchWatcher(this);

    float scale;

    public BranchMapView(MiddleController controller, String title, String showData, boolean singleType, PageView homeView) {
        super(controller);

        appContext = controller;
        this.title = title;
        callback = homeView;

        // showData has the form mapKey or mapKey|typeName, and the key names the data file.
        String[] parts = showData.split("\\|");
        if (parts.length > 1) {
            branchTypeName = parts[1];
            String[] branchType = (String[]) MiddleController.settings.getItem("Sec_Map_Branch_Type");
            for (int i = 0; i < branchType.length; i++) {
                if (branchType[i].equals(branchTypeName)) {
                    branchTypeIndex = i;
                    break;
                }
            }
        }
        mapKey = parts[0];

        this.singleType = singleType;

        dataStore = ValueFormatter.getInstance();
        mobileInfo = MobileInfo.getInstance();
        systemMessage = SystemMessage.getInstance();

        activity = controller.getActivity();

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // heightPixels / (160 * density) is the screen height in inches, which is then divided by
        // scaleBase; for example, 1440 pixels at density 2 gives 4.5 inches and scale 1.5, so the
        // sizes become 27, 24 and 18.
        float densityDpi = 160 * density;
        scale = (metrics.heightPixels / densityDpi) / scaleBase;
        // The compound assignment narrows back to int, dropping any fraction.
        nameTextSize *= scale;
        addressTextSize *= scale;
        extendTextSize *= scale;
    }

    @Override
    public void refresh() {
        // A grouped screen starts with its buttons, and a flat one goes straight to the full list.
        if (singleType) {
            mode = modeBranchList;
        }
        else {
            mode = modeSearchAll;
        }
        // Data is reloaded on each refresh, but the views are built only while rootView is null.
        loadBranches();
        recreateConnections();
    }

    @Override
    public void setMode(int mode) {

    }

    /**
     * Builds the layout once: the list wired to the adapter and item listener, the search box, the
     * header, optional category buttons and the bottom menu.
     */
    public void recreateConnections() {
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(LayoutIds.ui_branchmap_list, null);
            buttonLayout = (LinearLayout) rootView.findViewById(ViewIds.layout_button);
            listView = (ListView) rootView.findViewById(ViewIds.showData);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemListener);
            searchInput = (EditText) rootView.findViewById(ViewIds.search_branch);
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, addressTextSize);
            searchInput.setHint("請輸入關鍵字搜尋全部據點");
            searchInput.addTextChangedListener(searchWatcher);
            LinearLayout top = (LinearLayout) rootView.findViewById(ViewIds.showTop);
            top.addView(createHeader(title, 1));

            // The search box is shown only when Sec_Map_Search is "Y"; otherwise its visibility
            // stays as inflated.
            if (MiddleController.settings.containsItem("Sec_Map_Search")) {
                String[] search = (String[]) MiddleController.settings.getItem("Sec_Map_Search");
                if (search[0].equals("Y")) {
                    searchInput.setVisibility(View.VISIBLE);
                }
            }

            if (singleType) {
                Button button;
                // Each button's id is its index in buttonLabels, which BranchButtonListener reads
                // back as selectedIndex; labels have the form key;label, and the button shows the
                // label part.
                for (int i = 0; buttonLabels != null && i < buttonLabels.length; i++) {
                    button = new Button(activity);
                    button.setSingleLine();
                    String[] key = buttonLabels[i].split(";");
                    button.setId(i);
                    button.setSingleLine();
                    button.setText(key[1]);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameTextSize);
                    button.setGravity(Gravity.CENTER);
                    button.setOnClickListener(buttonListener);
                    buttonLayout.addView(button, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                buttonLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            else {
                // 單一分頁
                handler.sendMessage(handler.obtainMessage(1));
            }


            // The bottom menu is added only when getUnique(1) returns a value.
            if (mobileInfo.getUnique(1) != null) {
                LinearLayout showButton = (LinearLayout) rootView.findViewById(ViewIds.showButton);
                showButton.addView(getBottomMenuView(null,null));

            }

            setMainView(rootView);
        }
    }

    @Override
    public boolean handleTouch(int command, View v, MotionEvent event,
                               String[] prodId) {
        return false;
    }

    @Override
    public void setEditable(boolean bool) {

    }

    @Override
    public boolean canHandle(int command) {
        return false;
    }

    @Override
    public void release() {
        super.release();
    }

    public int onRefresh() {
        return mode;
    }

    /**
     * Drops the built views and rebuilds them at once, restarting in modeBranchList.
     */
    public void reset() {
        rootView = null;
        mode = modeBranchList;
        recreateConnections();
    }

    private void loadBranches() {
        int i = 0;

        // Tries the product-prefixed file name first and falls back to the plain key; if neither
        // exists, allBranches keeps its previous contents.
        byte[] data = dataStore.readFileBytes(activity, mobileInfo.getProdId(1) + "_" + mapKey);
        if (data == null) {
            data = dataStore.readFileBytes(activity, mapKey);
        }
        if (data != null) {
            String[] enterSplitData = dataStore.bytesToString(data).split("\n");
            allBranches.clear();

            // when split by type, the first line holds the button labels
            if (singleType) {
                buttonLabels = enterSplitData[0].split("[$]");
                i = 1;
            }
            else {
                i = 0;
            }

            while (i < enterSplitData.length) {
                 // Example: a line "K$r1$r2" becomes {"K", "r1", "r2"}, group key K with two
                 // records; the character class makes $ a literal separator.
                 String[] branches = enterSplitData[i].split("[$]");
                 allBranches.add(branches);
                 i++;
            }
        }
    }



    void callBranch(int position) {
        // A device whose phone type is "NONE" gets a message instead of the call.
        if (DeviceInfo.phoneType.equals("NONE")) {
            appContext.showMessage(7, systemMessage.getMessage("NO_SUPPORT_TEL_MESSAGE"));
        }
        else {
            String[] data = (String[]) filteredBranches.get(position);
            Intent intent = new Intent();
            // ACTION_CALL dials at once without user confirmation and needs the CALL_PHONE
            // permission.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + data[2]));
            activity.startActivity(intent);
        }
    }


    void openBranchMap(int position) {

        String[] data = (String[]) filteredBranches.get(position);

        // With trading enabled the branch opens in the ShowBranchMap activity; otherwise a web map
        // page is built and handed to the controller.
        if (true == AppInfo.tradeEnabled) {
            Intent intent = new Intent(activity, ShowBranchMap.class);
            ShowBranchMap.Branch branch = new ShowBranchMap.Branch();
            branch.mNumber = data[0];
            branch.mName = data[1];
            branch.mAddress = data[3];
            branch.mTelephone = data[2];

            // By default field 4 is the longitude and 5 the latitude, and Sec_Map_Location_Reverse
            // "Y" swaps them.
            if (MiddleController.settings.containsItem("Sec_Map_Location_Reverse")) {
                String[] revserLocation = (String[]) MiddleController.settings.getItem("Sec_Map_Location_Reverse");
                if (revserLocation[0].equals("Y")) {
                    branch.mLongitude = data[5];
                    branch.mLatitude = data[4];
                }
                else {
                    branch.mLongitude = data[4];
                    branch.mLatitude = data[5];
                }
            }
            else {
                branch.mLongitude = data[4];
                branch.mLatitude = data[5];
            }
            // The Branch object travels as an extra keyed by its class name.
            intent.putExtra(ShowBranchMap.Branch.class.getName(), branch);

            activity.startActivity(intent);
        }
        else {
            // webData holds the branch name and the page address, whose lat and lon parameters
            // follow the same field order as the native map.
            String[] webData;
            if (MiddleController.settings.containsItem("Sec_Map_Location_Reverse")) {
                String[] revserLocation = (String[]) MiddleController.settings.getItem("Sec_Map_Location_Reverse");
                if (revserLocation[0].equals("Y")) {
                    webData = new String[]{ data[1], "https://map.example/V/googlemap.asp?lat=" + data[4] + "&lon=" + data[5] + "&p=" + mobileInfo.getProdId(2) + "&a=" + mobileInfo.getUnique(2)
                            + "&j=" + AppInfo.versionName + "&s=" + mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId };
                    appContext.setExtras(webData);
                }
                else {
                    webData = new String[]{ data[1], "https://map.example/V/googlemap.asp?lat=" + data[5] + "&lon=" + data[4] + "&p=" + mobileInfo.getProdId(2) + "&a=" + mobileInfo.getUnique(2)
                            + "&j=" + AppInfo.versionName + "&s=" + mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId };
                    appContext.setExtras(webData);
                }
            }
            else {
                webData = new String[]{ data[1], "https://map.example/V/googlemap.asp?lat=" + data[5] + "&lon=" + data[4] + "&p=" + mobileInfo.getProdId(2) + "&a=" + mobileInfo.getUnique(2)
                        + "&j=" + AppInfo.versionName + "&s=" + mobileInfo.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId };
                appContext.setExtras(webData);
            }
            appContext.onComplete(100071, callback);
        }
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return null;
    }
}
