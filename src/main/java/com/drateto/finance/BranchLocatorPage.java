/*
 * Shows the branches closest to the device. refresh gets a last-known location and merges the
 * securities branches of the first city with bank branches read from a text file.
 * computeNearestBranches then sorts the merged rows by distance and keeps up to ten in
 * nearestBranches. onRefresh rebuilds the whole screen (title bar, search field and list) and
 * copies nearestBranches into branchItems, which the item dialogs and onBranchClicked index into.
 * Many listener classes hold this page and read or change its package-private fields directly, so
 * those fields act as shared state.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

public class BranchLocatorPage extends BaseScreenView implements LocationListener {

    private LocationManager locationManager;
    /**
     * Set only in refresh. The LocationListener callbacks are empty, so later location fixes never
     * replace it.
     */
    private Location lastLocation;
    /**
     * Rows with at least six columns. computeNearestBranches parses columns 4 and 5 as
     * coordinates.
     */
    String[][] securitiesBranches;
    /**
     * Rows parsed from the bank branch file. Never null after loadBranchFile has run, and empty
     * when no file was ever found.
     */
    String[][] bankBranches;
    /**
     * Kilometres to each row of branches, or -1 for rows whose coordinates are both zero. Sorted
     * in step with branches.
     */
    private double[] distances;
    /**
     * Compared with 100062, 100063 and 100086 here and in the listeners. Can be set from outside
     * through setMode.
     */
    int mode;
    /**
     * The closest rows of branches, at most ten, sharing the same array objects. nearestDistances
     * holds their distances at the same indexes.
     */
    String[][] nearestBranches;
    double[] nearestDistances;
    private int viewState = 1;
    EditText searchEdit;
    ListView branchList;

    MiddleController appContext;
    LinearLayout.LayoutParams listParams;
    MobileInfo mobileInfo;
    /**
     * Merged seven-column rows after computeNearestBranches, with column 6 set to "1" for
     * securities rows and "2" for bank rows. The back paths replace it with the result of
     * getSecuritiesBranchCity, and onBranchClicked replaces it with a city's rows.
     */
    String[][] branches;
    /**
     * Rows from getSecuritiesBranchCity. onBranchClicked passes column 0 to
     * getSecuritiesBranchInfo and uses column 1 as the title.
     */
    String[][] branchCities;
    ACCInfo accInfo;
    private ValueFormatter valueFormatter;
    /**
     * Holds the bank file's rows while the file is loaded, then onRefresh refills it with the
     * nearestBranches rows. Item dialogs and onBranchClicked look rows up here by index.
     */
    Vector branchItems;
    LinearLayout contentLayout;
    View bottomMenu;
    private Button[] itemButtons;
    String branch_title;
    PageView hostPage;
    
    /**
     * Only stores the context, the host and the formatter. Location, data and views are all set up
     * later in refresh.
     */
    public BranchLocatorPage(MiddleController context, PageView hostPage)
    {
        super(context);
        
        appContext = context;
        this.hostPage = hostPage;
        valueFormatter = ValueFormatter.getInstance();
    }

    /**
     * Returns null because onRefresh builds its views into getMainLayout instead.
     */
    @Override
    public View createView(Context context, ViewGroup backContainer)
    {
        return null;
    }

    @Override
    public boolean canHandle(int command)
    {
        return false;
    }

    @Override
    public PageView getListener()
    {
        return this;
    }

    @Override
    public void refresh() {
    	
        mobileInfo = MobileInfo.getInstance();
        accInfo = ACCInfo.getInstance();
        locationManager = (LocationManager)appContext.getActivity().getSystemService("location");
        
        // Passing true limits the choice to enabled providers, so null means none is enabled. In
        // that case an error dialog is shown and the list is not built.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        
        if (provider == null) {
            (new android.app.AlertDialog.Builder(appContext.getActivity())).setIcon(appContext.getIconResource(0x30d41)).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage("\u7121\u6cd5\u53d6\u5f97\u5b9a\u4f4d").setNegativeButton(accInfo.getMessage("OK"), new NoLocationOkListener(this)).setOnCancelListener(new LocationCancelListener(this)).show();
            return;
        }
        
        // A zero interval and zero distance request every update, but onLocationChanged ignores
        // them. release removes this registration.
        locationManager.requestLocationUpdates(provider, 0L, 0.0F, this);
        // With no cached fix, the other of gps and network is tried. For example, a best provider
        // of gps with no fix switches to network; a provider with any other name is queried again
        // unchanged.
        if ((lastLocation = locationManager.getLastKnownLocation(provider)) == null)
        {
            if (provider.equals("gps"))
            {
                provider = "network";
            } else
            if (provider.equals("network"))
            {
                provider = "gps";
            }
            locationManager.requestLocationUpdates(provider, 0L, 0.0F, this);
            lastLocation = locationManager.getLastKnownLocation(provider);
        }
        
        // Still no fix, so the method stops here. This keeps computeNearestBranches from running
        // with a null lastLocation.
        if (lastLocation == null) {
        	(new android.app.AlertDialog.Builder(appContext.getActivity())).setIcon(appContext.getIconResource(0x30d41)).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setMessage("\u7121\u6cd5\u53d6\u5f97\u5b9a\u4f4d").setNegativeButton(accInfo.getMessage("OK"), new NoLocationRetryListener(this)).setOnCancelListener(new NoLocationCancelListener(this)).show();
            return;
        }

        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. Weight 1 lets the list take
        // whatever height is left in the vertical layout.
        listParams = new LinearLayout.LayoutParams(-1, -2);
        listParams.weight = 1.0F;
        branchCities = accInfo.getSecuritiesBranchCity();
        // Only the first city's securities branches enter the distance ranking, so branchCities
        // must not be empty.
        securitiesBranches = accInfo.getSecuritiesBranchInfo(branchCities[0][0]);
        loadBranchFile();
        computeNearestBranches();
        branch_title = "\u9130\u8fd1\u64da\u9ede";
        // A page left at 100063 goes back to 100062 so that onBranchClicked takes its city path
        // again. Other modes, such as 100086, are kept.
        if (mode == 100063) {
        	mode = 100062;
        }

        onRefresh();
    }
    
    // 更新UI.
	public void onRefresh()
    {
        // Rebuilds every view on each call. The layout is fetched once, then cleared each time, so
        // repeated calls do not stack title bars or lists.
        if (contentLayout == null)
        {
            contentLayout = getMainLayout();
        }
        contentLayout.removeAllViews();
        // 1 is VERTICAL, which stacks the title bar, search field, list and optional bottom menu.
        contentLayout.setOrientation(1);
        
        // The centre title gets the screen width minus two side widths from
        // getDimensionForCode(0x493e1), minus 10 more. For example, 720 - 2*120 - 10 = 470.
        int titleWidth = DeviceInfo.getScreenWidth(appContext.getActivity()) - appContext.getDimensionForCode(0x493e1) * 2 - 10;
        LinearLayout titleBar = new LinearLayout(appContext.getActivity());
        android.widget.RelativeLayout.LayoutParams leftParams = new android.widget.RelativeLayout.LayoutParams(appContext.getDimensionForCode(0x493e1), -2);
        leftParams.addRule(9);
        android.widget.RelativeLayout.LayoutParams centerParams = new android.widget.RelativeLayout.LayoutParams(titleWidth, -2);
        centerParams.addRule(13);
        android.widget.RelativeLayout.LayoutParams rightParams = new android.widget.RelativeLayout.LayoutParams(appContext.getDimensionForCode(0x493e1), -2);
        rightParams.addRule(11);
        Button button = new Button(appContext.getActivity());
        applyButtonStyle(button);
        // -1 is opaque white as an ARGB int.
        button.setTextColor(-1);
        button.setText(accInfo.getMessage("BACK"));
        button.setOnClickListener(new BackButtonListener(this));
        titleBar.addView(button, leftParams);
        TextView textview = new TextView(appContext.getActivity());
        textview.setBackgroundColor(appContext.getActivity().getResources().getColor(android.R.color.background_dark));
        textview.setTextColor(-1);
        
        if (branch_title != null)
        {
            // Over six characters uses a screen-scaled 16, five or six uses getDimen(0), and up to
            // four uses getDimen(4). A null title keeps the default size.
            if (branch_title.length() > 6)
            {
                textview.setTextSize(0, UIFace.scaleByScreen(appContext.getActivity(), 16));
            } 
            else if (branch_title.length() > 4)
            {
                textview.setTextSize(0, getDimen(0));
            } 
            else
            {
            	textview.setTextSize(0, getDimen(4));
            }
        }
        textview.setText(branch_title);
        // 17 is Gravity.CENTER.
        textview.setGravity(17);
        titleBar.addView(textview, centerParams);
        Button menuButton = new Button(appContext.getActivity());
        applyButtonStyle(menuButton);
        menuButton.setTextColor(-1);
        menuButton.setText("證券&銀行");
        menuButton.setTextSize(12F);
        menuButton.setOnClickListener(new BranchMenuClickListener(this, menuButton));
        titleBar.addView(menuButton, rightParams);
        contentLayout.addView(titleBar);
        LinearLayout searchBar = new LinearLayout(appContext.getActivity());
        
        searchEdit = new EditText(appContext.getActivity());
        searchEdit.setHint("請輸入關鍵字搜尋全部據點");
        searchEdit.setPadding(10, 10, 10, 10);
        searchEdit.setWidth(DeviceInfo.getScreenWidth(appContext.getActivity()));
        searchEdit.addTextChangedListener(new BranchSearchWatcher2(this));
        searchBar.addView(searchEdit);
        
        android.widget.ImageView imageview = new android.widget.ImageView(appContext.getActivity());
        // Used only as the source of the divider drawable for the list.
        imageview.setImageResource(DrawableIds.main);
        // Refilled from nearestBranches each time. branchItems is only created in loadBranchFile.
        if (branchItems != null)
        {
        	branchItems.clear();
        }
        
        int index = 0;
        // Copies each nearestBranches row into branchItems, then after the last one builds the
        // list and returns. branchItems is non-null once loadBranchFile has run.
        do
        {
            if (index >= nearestBranches.length)
            {
                branchList = new ListView(appContext.getActivity());
                branchList.setAdapter(new BranchListAdapter3(this));
                branchList.setDivider(imageview.getDrawable());
                branchList.setDividerHeight(1);
                // Item clicks on the list go to appContext, not to this page.
                branchList.setOnItemClickListener(appContext);
                contentLayout.addView(branchList, listParams);
                // The bottom menu is added only when mobileInfo has a value for key 1, the same
                // test the back logic uses.
                if (mobileInfo.getUnique(1) != null)
                {
                	bottomMenu = getBottomMenuView((StockInfo[])null, (StockInfo)null);
                	contentLayout.addView(bottomMenu);
                }
                return;
            }
            branchItems.add(nearestBranches[index]);
            index++;
        } while (true);
    }
    
    @Override
    public void release()
    {
        // Unregisters the updates requested in refresh. Skipped when refresh never created the
        // manager.
        if (locationManager != null)
        {
            locationManager.removeUpdates(this);
        }
        super.release();
    }
    
    @Override
    public void setEditable(boolean flag)
    {
    }
    
    @Override
    public void setMode(int mode)
    {
        this.mode = mode;
    }
    
    public void loadBranchFile()
    {
        // Tries "<prodId>_BRANCH_BANK.txt" first, then "BRANCH_BANK.txt". If neither is found,
        // bankBranches and branchItems keep their previous values, or start empty on the first call.
        byte fileBytes[] = valueFormatter.readFileBytes(appContext.getActivity(), (new StringBuilder()).append(mobileInfo.getProdId(1)).append("_").append("BRANCH_BANK.txt").toString());
        if (fileBytes == null)
        {
            fileBytes = valueFormatter.readFileBytes(appContext.getActivity(), "BRANCH_BANK.txt");
        }
        
        if (fileBytes != null)
        {
            String lines[] = valueFormatter.bytesToString(fileBytes).split("\n");
            // A new Vector replaces any earlier rows, so a reload does not append duplicates.
            branchItems = new Vector();
            for (int line = 1; line < lines.length; line++)
            {
                String records[] = lines[line].split("[$]");
                for (int record = 1; record < records.length; record++)
                {
                    String columns[] = records[record].split(";");
                    branchItems.add(columns);
                }

            }
            
            bankBranches = new String[branchItems.size()][];
            for (int index = 0; index < branchItems.size(); index++)
            {
            	bankBranches[index] = (String[])branchItems.get(index);
            }
        }
        else if (bankBranches == null)
        {
            bankBranches = new String[0][];
            branchItems = new Vector();
        }
    }
    
    // 合併證券("1")與銀行("2")據點, 依距離排序後取最近的十筆.
    final void computeNearestBranches()
    {
        // Each call builds a new merged array with the securities rows first, then the bank rows.
        branches = (String[][])null;
        branches = new String[securitiesBranches.length + bankBranches.length][7];
        int row = 0;
        
        do
        {
            if (row >= securitiesBranches.length)
            {
                for (int bankRow = 0; bankRow < bankBranches.length; bankRow++)
                {
                    for (int column = 0; column < 6; column++)
                    {
                        // Only columns 0 to 5 are copied, so every source row needs at least six
                        // columns or an ArrayIndexOutOfBoundsException is thrown.
                        branches[bankRow + securitiesBranches.length][column] = bankBranches[bankRow][column];
                    }

                    branches[bankRow + securitiesBranches.length][6] = "2";
                }

                break;
            }
            
            for (int column = 0; column < 6; column++)
            {
                branches[row][column] = securitiesBranches[row][column];
            }

            branches[row][6] = "1";
            row++;
        } while (true);

        distances = null;
        distances = new double[branches.length];
        int noLocationCount = 0;
        
        for (int index = 0; index < branches.length; index++)
        {
            // Rows with both coordinates at 0 get -1, so the sort puts them first and
            // noLocationCount later skips them. A non-numeric column 4 or 5 throws
            // NumberFormatException.
            if (Double.parseDouble(branches[index][4]) == 0.0D && Double.parseDouble(branches[index][5]) == 0.0D)
            {
            	distances[index] = -1D;
                noLocationCount++;
            }
            else
            {
                float result[] = new float[1];
                // distanceBetween writes the distance in metres into result[0].
                Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), Double.parseDouble(branches[index][4]), Double.parseDouble(branches[index][5]), result);
                DecimalFormat decimalformat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
                // Metres become kilometres rounded to two decimals. For example, 1234.5 m gives
                // 1.2345, formatted as "1.23" and parsed back as 1.23. Locale.US keeps a '.'
                // separator, which parseDouble accepts.
                distances[index] = Double.parseDouble(decimalformat.format(result[0] / 1000F));
            }
        }

        String swap[] = new String[branches[0].length];
        // Bubble sort by ascending distance. Each swap moves a row's column values and its
        // distance together, so branches and distances stay aligned by index.
        for (int pass = 0; pass < distances.length - 1; pass++)
        {
            for (int index = 0; index < distances.length - 1; index++)
            {
                if (distances[index] > distances[index + 1])
                {
                    for (int column = 0; column < branches[0].length; column++)
                    {
                    	swap[column] = branches[index][column];
                    	branches[index][column] = branches[index + 1][column];
                    	branches[index + 1][column] = swap[column];
                    }

                    double distance = distances[index];
                    distances[index] = distances[index + 1];
                    distances[index + 1] = distance;
                }
            }

        }

        nearestBranches = null;
        // Skips the leading -1 rows and keeps at most ten. For example, 25 rows with 3 unlocated
        // give rows 3 to 12, and 8 rows with 3 unlocated give rows 3 to 7.
        if (branches.length - noLocationCount < 10)
        {
            nearestBranches = new String[branches.length - noLocationCount][branches[0].length];
            nearestDistances = new double[branches.length - noLocationCount];
            for (int index = 0; index < branches.length - noLocationCount; index++)
            {
            	// Row references are shared with branches, not copied, so they replace the inner
            	// arrays allocated just above.
            	nearestBranches[index] = branches[index + noLocationCount];
            	nearestDistances[index] = distances[index + noLocationCount];
            }
        } 
        else
        {
            nearestBranches = new String[10][branches[0].length];
            nearestDistances = new double[10];
            for (int index = 0; index < 10; index++)
            {
            	nearestBranches[index] = branches[index + noLocationCount];
            	nearestDistances[index] = distances[index + noLocationCount];
            }
        }
    }

    @Override
    public boolean handleTouch(int command, View view, MotionEvent motionevent, String args[])
    {
        // Only command 0x61a86 reaches the final return with true; any other unlisted command
        // returns false.
        boolean handled = false;
        
        // Commands 0x61a89 and 0x61a82 both take the back path below and return true.
        if (command != 0x61a89 && command != 0x61a82)
        {
            if (command == 0x61a85)
            {
            	// Finds which itemButtons entry was touched. Indexes below branches.length are
            	// branches, and the next four map to messages: with 10 branches, index 11 gives
            	// phoneIndex 1 and "SaleTel".
            	for (int index = 0; itemButtons != null && index < itemButtons.length; index++)
                {
                    if (!view.equals(itemButtons[index]))
                    {
                        continue;
                    }
                    // 取得點選的據點.
                    if (index < branches.length) {
                        onBranchClicked(index);
                    }
                    else
                    {
                    	int phoneIndex = index - branches.length;
                        if (phoneIndex == 0)
                        {
                            appContext.onMessage("CSTel");
                        } 
                        else if (1 == phoneIndex)
                        {
                            appContext.onMessage("SaleTel");
                        } 
                        else if (2 == phoneIndex)
                        {
                            appContext.onMessage("Tel1");
                        }
                        else if (3 == phoneIndex)
                        {
                            appContext.onMessage("Tel2");
                        }
                    }
                    return true;
                }

                // Command 0x61a85 is reported as handled even when no button matched.
                return true;
            }
            if (command == 0x61a86)
            {
            	// args is passed on unchanged, and BranchItemDialogListener parses args[0] as the
            	// branch index.
            	String options[] = new String[2];
                options[0] = "撥打電話";
                options[1] = "帶我去";
                (new android.app.AlertDialog.Builder(appContext.getActivity())).setIcon(appContext.getIconResource(0x30d41)).setTitle(accInfo.getMessage("MSG_NOTIFICATION")).setItems(options, new BranchItemDialogListener(this, args)).setNegativeButton(accInfo.getMessage("CANCEL"), new DismissOnClickListener2(this)).setOnCancelListener(new DismissOnCancelListener2(this)).show();
                handled = true;
            }
        }
        else
        {
            // Same three-way exit as BackButtonListener: to hostPage with code 9, to 100002 at
            // mode 100086, or otherwise back to mode 100062 with the city rows.
            if (mobileInfo.getUnique(1) == null)
            {
                appContext.onComplete(9, hostPage);
            }
            else
            {
            	if (mode == 100086)
                {
                    appContext.onComplete(100002, (PageView)null);
                }
                else
                {
                    branch_title = accInfo.getMessage("BRANCH_TITLE");
                    mode = 100062;
                    branches = accInfo.getSecuritiesBranchCity();
                    onRefresh();
                }
            }
            return true;
        }
        
        return handled;
    }
    
    /**
     * At mode 100062, index is a row of branchCities: the page moves to 100063 with that city's
     * rows and redraws. At any other mode, index is a row of branchItems. If AppInfo.tradeEnabled
     * is true, a Google Maps directions view opens from lastLocation; otherwise a map-or-call
     * choice is offered and handled by BranchChoiceListener.
     */
    void onBranchClicked(int index)
    {
    	// 行庫分頁.
        if (mode == 100062)
        {
            mode = 100063;
            branch_title = branchCities[index][1];
            // branches is replaced by the city's rows, and mode 100063 makes the next call take
            // the else path.
            branches = accInfo.getSecuritiesBranchInfo(branchCities[index][0]);
            onRefresh();
        } 
        else
        {
            if (true == AppInfo.tradeEnabled)
            {
                // 導航.
                Intent intent = new Intent();
                
                // 取出分行資訊 .
                String[] branch = (String[]) branchItems.get(index);

                // 將據點資訊帶入.
                ShowBranchMap.Branch destination = new ShowBranchMap.Branch();
                // Column 0 is the number, 1 the name, 2 the telephone and 3 the address.
                destination.mNumber = branch[0];
                destination.mName = branch[1];
                destination.mAddress = branch[3];
                destination.mTelephone = branch[2];
                // GCSC 的經緯度欄位順序與其他產品相反.
                if(mobileInfo.getProdId(1).toUpperCase().equals("GCSC")){
                	destination.mLongitude = branch[4];
                	destination.mLatitude = branch[5];
                }else{
                	destination.mLongitude = branch[5];
                	destination.mLatitude = branch[4];
                }
                
                // The coordinates are joined as "lat,lon" for the saddr and daddr query
                // parameters.
                String sourceLocation =  lastLocation.getLatitude() + "," +  lastLocation.getLongitude();
                String targetLocation = destination.mLatitude + "," + destination.mLongitude;
                
                // 開啟Google map並顯示路徑.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://maps.google.com/maps?f=d&saddr="
                        + sourceLocation + "&daddr=" + targetLocation + "&hl=tw"));

                appContext.getActivity().startActivity(intent);
            }
            else
            {
                // options[0] must equal the GOTO_GOOGLE_MAP message, because BranchChoiceListener
                // compares the picked text with it.
                String[] options = new String[2];
                options[0] = accInfo.getMessage("GOTO_GOOGLE_MAP");
                options[1] = accInfo.getMessage("CALL_BRANCH_TEL");
                (new android.app.AlertDialog.Builder(appContext.getActivity())).setTitle("功能選擇").setItems(options, new BranchChoiceListener(this, options, index)).show();
            }
        }
    }
    
    /**
     * The location callbacks are empty, so nothing updates lastLocation or the list after refresh.
     */
    @Override
    public void onLocationChanged(Location location)
    {
    }
    
    @Override
    public void onProviderDisabled(String provider)
    {
    }
    
    @Override
    public void onProviderEnabled(String provider)
    {
    }
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
