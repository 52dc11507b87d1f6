/*
 * Screen that lists securities and bank branches near the device. refresh reads a last known
 * location from the best enabled provider, falling back to the other of GPS and network. onRefresh
 * then sets up one MapAddressXMLParser per configured service URL and starts a timeout thread. The
 * parse callbacks store secBranches and bankBranches and count loads. When the count reaches
 * pendingRequests, they notify loadThread, whose thread runs filterBranches and
 * recreateConnections on the UI thread. Filter picks rebuild and sort mergedList, and release
 * stops the location updates.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.tpparser.BranchInfo;
import com.drateto.securities.tpparser.MapAddressXMLParser;
import com.drateto.securities.tpparser.MapAddressXMLParser.BranchType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class NearbyBranchPage2 extends BaseScreenView implements LocationListener {
    
    ACCInfo accInfo;
      MobileInfo mobileInfo;
    
    /**
     * Monitor shared by the load callbacks and BranchLoadTimeoutThread: the thread waits on
     * itself, and the callbacks lock it and call notifyAll.
     */
    Thread loadThread;
    /**
     * pendingRequests counts parsers set up in onRefresh, and loadedCount counts finished
     * callbacks; loading is complete when they are equal. Both start at 0 and are only incremented
     * in the shown code.
     */
    int pendingRequests = 0;
    int loadedCount = 0;
    final int listLimit = 10;
    
    /**
     * Raw lists written by the parse callbacks; mergedList is rebuilt from them by filterBranches
     * and is the list the page shows.
     */
    List secBranches;
    List bankBranches;
    List mergedList;

    /**
     * Origin for every distance and for the directions request; it is set only in refresh.
     */
    private Location lastLocation;
    private LocationManager locationManager;

    private String title;
    
    BranchListAdapter5 branchAdapter;
    
    ListView branchList;
    
    private View filterView;

    private LayoutParams listParams;
    
    private LinearLayout container;
    
    MiddleController host;
    PageView backTarget;
    
    /**
     * backTarget is the page the host returns to on close, back actions, load errors and timeouts.
     */
    public NearbyBranchPage2(MiddleController context, PageView backTarget) {
        super(context);
        this.host = context;
        this.backTarget = backTarget;
    }

    @Override
    public void refresh() {
        mobileInfo = MobileInfo.getInstance();
        accInfo = ACCInfo.getInstance();
        locationManager = (LocationManager)host.getActivity().getSystemService(Context.LOCATION_SERVICE);
        
        // With enabledOnly set to true, getBestProvider returns null when no provider is enabled,
        // which leads to the location error dialog.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        
        if(provider == null) {
            showLocationError();
            
        }else {
            // A 0 ms interval and 0 m distance ask for every update, but onLocationChanged is
            // empty, so only the last known location is used.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
    
    
            lastLocation = locationManager.getLastKnownLocation(provider);
            // Fall back to the other provider when no last known location is available
            if (lastLocation == null) {
                // Only GPS and network are swapped; any other provider name stays the same and is
                // simply asked again.
                if (provider.equals(LocationManager.GPS_PROVIDER))
                    provider = LocationManager.NETWORK_PROVIDER;
                else if (provider.equals(LocationManager.NETWORK_PROVIDER))
                    provider = LocationManager.GPS_PROVIDER;
    
                locationManager.requestLocationUpdates(provider, 0, 0, this);
    
                lastLocation = locationManager.getLastKnownLocation(provider);
            }
    
            if (lastLocation == null) {
                showLocationError();
            }else {
                
                // Weight 1 lets the list fill the height left between the header and the bottom
                // menu in recreateConnections.
                listParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                listParams.weight = 1.0f;
                
                title = "鄰近據點";
                onRefresh();

            }
        }
    }
    
    private void onRefresh() {
        // Each configured URL adds one pending request. For example, with both keys present,
        // pendingRequests is 2 and loading ends when loadedCount reaches 2.
        if(MiddleController.settings.containsItem("SEC_SERVICE_URL")) {
            pendingRequests++;
            // The setting is a String array, and only its first entry is used as the URL.
            String url = ((String[]) MiddleController.settings.getItem("SEC_SERVICE_URL"))[0];
            MapAddressXMLParser parser = new MapAddressXMLParser(url, BranchType.SEC);
            
            parser.setListener(new SecBranchLoadCallback(this));
        }
        if(MiddleController.settings.containsItem("BANK_SERVICE_URL")) {
            pendingRequests++;
            String url = ((String[]) MiddleController.settings.getItem("BANK_SERVICE_URL"))[0];
            MapAddressXMLParser parser = new MapAddressXMLParser(url, BranchType.BANK);
            
            parser.setListener(new BankBranchLoadCallback(this));
        
        }
        
        // With no URL configured, no callback would ever notify the wait, so the page reports the
        // problem and goes back at once.
        if(pendingRequests > 0) {
            host.sendRequest("讀取服務據點中");
            // The callbacks synchronize on loadThread, so it has to be assigned before any of them
            // runs.
            loadThread = new BranchLoadTimeoutThread(this);
            
            loadThread.start();
        }else {
            host.sendRequestWithCode("無法取得服務據點資料", 1);
            host.onComplete(9, backTarget);
        }
    }
    
    @Override public void setMode(int mode) {
        
    }
    public void recreateConnections() {
        // Builds the page in order: a header with back and filter buttons, the branch list, then
        // the bottom menu when getUnique(1) is not null.
        container=getMainLayout();
        
        Button closeButton = new Button(host.getActivity());
        applyButtonStyle(closeButton);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText(accInfo.getMessage("BACK"));
        closeButton.setOnClickListener(new CloseBranchClickListener(this));
        
        Button filterButton = new Button(host.getActivity());
        applyButtonStyle(filterButton);
        filterButton.setTextColor(Color.WHITE);
        filterButton.setText("證券&銀行");
        filterButton.setTextSize(12f);
        filterButton.setOnClickListener(new BranchFilterClickListener(this, filterButton));
        View header = createHeaderWithButtons(title, 3, closeButton, filterButton);
        container.addView(header);
        
        // A new adapter and ListView are made on each rebuild; FilterItemClickListener reaches
        // them through these fields.
        branchAdapter = new BranchListAdapter5(this);
        branchList = new ListView(host.getActivity());
        branchList.setAdapter(branchAdapter);
        ImageView splitter = new ImageView(host.getActivity());
        splitter.setImageResource(DrawableIds.main);
        branchList.setDivider(splitter.getDrawable());
        branchList.setDividerHeight(1);
        container.addView(branchList, listParams);
        
        if(mobileInfo.getUnique(1)!=null){
            filterView=this.getBottomMenuView((StockInfo[])null,(StockInfo)null);
            container.addView(filterView);
        }
    }
    
    @Override public void setEditable(boolean editable) {

    }

    /**
     * Builds a new mergedList for the given type, and any type other than SEC or BANK takes both
     * lists. The source lists are added as they are, so each list used must be non-null.
     */
    void filterBranches(BranchType type) {
        mergedList = new ArrayList();
        
        if(type==BranchType.SEC)
            mergedList.addAll(secBranches);
        else if(type==BranchType.BANK)
            mergedList.addAll(bankBranches);
        else {
            mergedList.addAll(secBranches);
            mergedList.addAll(bankBranches);
        }
                
        for(Iterator i=mergedList.iterator();i.hasNext();){
            BranchInfo info = (BranchInfo)i.next();
            
            // Coordinates are held as strings; Double.valueOf throws NumberFormatException on text
            // that is not a number.
            double lat = Double.valueOf(info.latitude);
            double lng = Double.valueOf(info.longitude);
            
            // Branches without coordinates get a distance of -1
            if(lat == 0 && lng == 0) {
                info.distance = -1;
            }else {
                // distanceBetween writes metres into distance[0]. The value is turned into km and
                // formatted with two decimals and US symbols so parseDouble reads a dot. For
                // example, 1534.7 m gives 1.5347, then "1.53". 250 m gives ".25", which parses to
                // 0.25.
                float[] distance = new float[1];
                
                Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), lat, lng, distance);
                
                String distanceFormat = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US)).format(distance[0]/1000);
                info.distance = Double.parseDouble(distanceFormat);
            }
        }
        
        // Uses BranchInfo's natural ordering, so BranchInfo must be Comparable or the sort throws
        // ClassCastException.
        Collections.sort(mergedList);
    }

    @Override
    public boolean handleTouch(int actionId, View view, MotionEvent event, String[] param) {
        // Both action ids go back to the back target and report the touch as handled; any other id
        // returns false.
        if(actionId == 400009)
            host.onComplete(9, backTarget);
        else if(actionId == 400002)
            host.onComplete(9, backTarget);
        else
            return false;
        return true;
    }
    @Override public boolean canHandle(int actionId) { 
        return false; 
    }
    @Override
    public void release() { 
        // locationManager stays null when refresh never ran, hence the check; removeUpdates stops
        // the updates requested in refresh.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.release(); 
    }
    @Override public void onLocationChanged(Location loc) { }
    @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
    @Override public void onProviderDisabled(String provider) { }
    @Override public void onProviderEnabled(String provider) { }
    
    @Override public PageView getListener() { return this; }
    @Override public View createView(Context context, ViewGroup parent) { return null; }
    
    /**
     * When AppInfo.tradeEnabled is set, it opens an ACTION_VIEW intent for Google Maps directions
     * from lastLocation to the branch coordinates. Otherwise it shows the map-or-call choice
     * dialog. The branch name is cut at the first comma.
     */
    void navigateToBranch(BranchInfo branchInfo) {
        
        if(AppInfo.tradeEnabled) {
            Intent googleMapIntent = new Intent();
             
            ShowBranchMap.Branch branch = new ShowBranchMap.Branch();
            branch.mNumber = branchInfo.number;
            branch.mName = branchInfo.name.split(",")[0];
            branch.mAddress = branchInfo.address;
            branch.mTelephone = branchInfo.telephone;
            branch.mLongitude = branchInfo.longitude;
            branch.mLatitude = branchInfo.latitude;
         
            // Both ends are written as latitude,longitude pairs for the saddr and daddr query
            // parameters.
            String saddr=lastLocation.getLatitude()+","+lastLocation.getLongitude();
            String daddr=branch.mLatitude+","+branch.mLongitude;
            
            
            googleMapIntent.setAction(Intent.ACTION_VIEW);
            googleMapIntent.setData(Uri.parse("http://maps.google.com/maps?f=d&saddr="+ saddr + "&daddr=" + daddr +"&hl=tw"));
            
            host.getActivity().startActivity(googleMapIntent);
            
        }else {
            showBranchActionDialog(branchInfo);
        }
    }
    
    /**
     * Offers two choices, map and call; BranchActionClickListener tells them apart by the label
     * text, not by the index.
     */
    private void showBranchActionDialog(BranchInfo branchInfo) {
        String latitude = branchInfo.latitude;
        String longitude = branchInfo.longitude;
        String name = branchInfo.name.split(",")[0];
        
        final String[] dialogItems= new String[]{accInfo.getMessage("GOTO_GOOGLE_MAP"), accInfo.getMessage("CALL_BRANCH_TEL")};
        
        new AlertDialog.Builder(host.getActivity())
        .setTitle("功能選擇")
        .setItems(dialogItems, new BranchActionClickListener(this, dialogItems, name, latitude, longitude, branchInfo))
        .show();
    }
    
    /**
     * Shown when no provider or no last known location is found; the only button is OK, wired to
     * RetryClickListener.
     */
    private void showLocationError() {
       new AlertDialog.Builder(host.getActivity())
          .setIcon(host.getIconResource(200001))
          .setTitle(accInfo.getMessage("MSG_NOTIFICATION"))
          .setMessage("無法取得定位")
          .setNegativeButton(accInfo.getMessage("OK"), new RetryClickListener(this))
          .show();
    }
}
