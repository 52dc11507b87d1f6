/*
 * Screen that lists the securities branches nearest to the device and lets the user open a city,
 * get map directions or call a branch. refresh loads MobileInfo and ACCInfo and looks for a
 * location provider and a last known location. It then reads the first city's branches, ranks them
 * by distance in onRefresh and builds the screen in recreateConnections. state moves between a
 * city list (100062) and a branch list (100063) through openBranch and handleTouch. The
 * LocationListener callbacks are empty, so only the location read during refresh is used; release
 * stops the updates.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

public class NearbyBranchPage extends BaseScreenView
  implements LocationListener
{
  /**
   * Rows from getSecuritiesBranchCity; column 0 is passed to getSecuritiesBranchInfo and column 1
   * becomes the title.
   */
  private String[][] allBranches;
  /**
   * Kilometres for each shownBranches row at the same index, or -1 for rows without coordinates;
   * sorted together with those rows.
   */
  private double[] distances;
  /**
   * Buttons matched in handleTouch mode 400005 by position: first one per shownBranches row, then
   * four phone entries.
   */
  private Button[] events;
  View footerView;
  ACCInfo accInfo;
  ListView listView;
  MiddleController context;
  private Location lastLocation;
  LinearLayout.LayoutParams listParams;
  private LocationManager locationManager;
  MobileInfo mobileInfo;
  /**
   * Distances for pageBranches at the same index.
   */
  double[] pageDistances;
  /**
   * Up to 10 nearest located rows from onRefresh; null means there is nothing to list.
   */
  String[][] pageBranches;
  LinearLayout root;
  private EditText searchBox;
  /**
   * Raw branch rows for the first city; each needs at least six columns, with columns 4 and 5
   * numeric.
   */
  private String[][] sourceBranches;
  int state;
  private int sortMode = 1;
  String title;
  /**
   * Seven-column copy of sourceBranches built in onRefresh; openBranch and handleTouch later
   * replace it with city or branch rows.
   */
  String[][] shownBranches;
  /**
   * Rows that back the list; openBranch reads a row here by the clicked index.
   */
  Vector filteredRows = new Vector();
  PageView parentPage;
  private ValueFormatter branchStore;

  public NearbyBranchPage(MiddleController controller, PageView parentPage)
  {
    super(controller);
    this.context = controller;
    this.parentPage = parentPage;
    this.branchStore = ValueFormatter.getInstance();
  }

  // Computes distances to the current location, sorts by distance and keeps up to 10 rows.
  // Rows without coordinates get distance -1, sort to the front and are skipped.
  private void onRefresh()
  {
    this.shownBranches = null;
    // Copies columns 0 to 5 of each source row and sets column 6 to "1" for every row.
    this.shownBranches = new String[this.sourceBranches.length][7];
    for (int i = 0; i < this.sourceBranches.length; i++)
    {
      for (int j = 0; j < 6; j++)
        this.shownBranches[i][j] = this.sourceBranches[i][j];
      this.shownBranches[i][6] = "1";
    }
    this.distances = null;
    this.distances = new double[this.shownBranches.length];
    int unlocated = 0;
    for (int m = 0; m < this.shownBranches.length; m++)
    {
      // A row counts as unlocated only when both coordinates are exactly 0; unlocated counts such rows.
      // Columns 4 and 5 must parse as doubles, or parseDouble throws.
      if ((Double.parseDouble(this.shownBranches[m][4]) == 0.0D) && (Double.parseDouble(this.shownBranches[m][5]) == 0.0D))
      {
        this.distances[m] = -1.0D;
        unlocated++;
      }
      else
      {
        float[] results = new float[1];
        // Needs lastLocation to be non-null; refresh() ensures this before calling.
        // distanceBetween writes metres into results[0].
        Location.distanceBetween(this.lastLocation.getLatitude(), this.lastLocation.getLongitude(), Double.parseDouble(this.shownBranches[m][4]), Double.parseDouble(this.shownBranches[m][5]), results);
        // Locale.US makes the decimal separator a dot so parseDouble accepts it; 250 m formats as
        // ".25" and parses back to 0.25.
        NumberFormat format = new DecimalFormat(".00", new DecimalFormatSymbols(Locale.US));
        this.distances[m] = Double.parseDouble(format.format(results[0] / 1000.0F));
      }
    }
    // Needs at least one row, because row 0 sizes the swap buffer.
    String[] swapRow = new String[this.shownBranches[0].length];
    // Ascending bubble sort that swaps whole rows with their distances, so the pairs stay matched;
    // [3.1, -1, 0.5] becomes [-1, 0.5, 3.1].
    for (int pass = 0; pass < -1 + this.distances.length; pass++)
    {
      for (int j = 0; j < -1 + this.distances.length; j++)
      {
        if (this.distances[j] > this.distances[(j + 1)])
        {
          for (int n = 0; n < this.shownBranches[0].length; n++)
          {
            swapRow[n] = this.shownBranches[j][n];
            this.shownBranches[j][n] = this.shownBranches[(j + 1)][n];
            this.shownBranches[(j + 1)][n] = swapRow[n];
          }
          double d = this.distances[j];
          this.distances[j] = this.distances[(j + 1)];
          this.distances[(j + 1)] = d;
        }
      }
    }
    this.pageBranches = null;
    // Takes the rows after the unlocated ones: all of them if fewer than 10 remain, otherwise
    // 10. For example, 25 rows with 3 unlocated gives sorted rows 3 to 12. The row arrays are
    // shared with shownBranches, not copied.
    if (this.shownBranches.length - unlocated < 10)
    {
      this.pageBranches = new String[this.shownBranches.length - unlocated][this.shownBranches[0].length];
      this.pageDistances = new double[this.shownBranches.length - unlocated];
      for (int i = 0; i < this.shownBranches.length - unlocated; i++)
      {
        this.pageBranches[i] = this.shownBranches[(i + unlocated)];
        this.pageDistances[i] = this.distances[(i + unlocated)];
      }
    }
    else
    {
      this.pageBranches = new String[10][this.shownBranches[0].length];
      this.pageDistances = new double[10];
      for (int i = 0; i < 10; i++)
      {
        this.pageBranches[i] = this.shownBranches[(i + unlocated)];
        this.pageDistances[i] = this.distances[(i + unlocated)];
      }
    }
  }

  void openBranch(int index)
  {
    // In city mode the index picks an allBranches city. The page moves to branch mode, takes the
    // city's column 1 as title and loads its rows into shownBranches before redrawing.
    if (this.state == 100062)
    {
      this.state = 100063;
      this.title = this.allBranches[index][1];
      this.shownBranches = this.accInfo.getSecuritiesBranchInfo(this.allBranches[index][0]);
      recreateConnections();
    }
    else if (true == AppInfo.tradeEnabled)
    {
      Intent intent = new Intent();
      String[] row = (String[])this.filteredRows.get(index);
      ShowBranchMap.Branch branch = new ShowBranchMap.Branch();
      branch.mNumber = row[0];
      branch.mName = row[1];
      branch.mAddress = row[3];
      branch.mTelephone = row[2];
      // For product GCSC, column 4 holds longitude and column 5 latitude; for other products it is
      // the reverse.
      if (this.mobileInfo.getProdId(1).toUpperCase().equals("GCSC"))
      {
        branch.mLongitude = row[4];
        branch.mLatitude = row[5];
      }
      else
      {
        branch.mLongitude = row[5];
        branch.mLatitude = row[4];
      }
      // Needs lastLocation, which refresh sets before any list exists.
      String from = String.valueOf(this.lastLocation.getLatitude()) + "," + String.valueOf(this.lastLocation.getLongitude());
      String to = branch.mLatitude + "," + branch.mLongitude;
      intent.setAction("android.intent.action.VIEW");
      intent.setData(Uri.parse("http://maps.google.com/maps?f=d&saddr=" + from + "&daddr=" + to + "&hl=tw"));
      this.context.getActivity().startActivity(intent);
    }
    else
    {
      // Passes the same choices array to BranchCallChoiceListener, whose label match depends on
      // these exact strings.
      String[] choices = new String[2];
      choices[0] = this.accInfo.getMessage("GOTO_GOOGLE_MAP");
      choices[1] = this.accInfo.getMessage("CALL_BRANCH_TEL");
      new AlertDialog.Builder(this.context.getActivity()).setTitle("功能選擇").setItems(choices, new BranchCallChoiceListener(this, choices, index)).show();
    }
  }

  @Override
  public boolean canHandle(int command)
  {
    return false;
  }

  @Override
  public View createView(Context c, ViewGroup parent)
  {
    return null;
  }

  @Override
  public PageView getListener()
  {
    return this;
  }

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

  public void recreateConnections()
  {
    this.root = getMainLayout();
    // Title width is screen width minus two side-button widths and 10 px; with a 720 px screen and
    // 100 px buttons this is 510.
    int titleWidth = DeviceInfo.getScreenWidth(this.context.getActivity()) - 2 * this.context.getDimensionForCode(300001) - 10;
    LinearLayout header = new LinearLayout(this.context.getActivity());
    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(this.context.getDimensionForCode(300001), -2);
    // Rule 9 is ALIGN_PARENT_LEFT and rule 13 is CENTER_IN_PARENT.
    backParams.addRule(9);
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, -2);
    titleParams.addRule(13);
    new RelativeLayout.LayoutParams(this.context.getDimensionForCode(300001), -2).addRule(11);
    Button backButton = new Button(this.context.getActivity());
    applyButtonStyle(backButton);
    backButton.setTextColor(-1);
    backButton.setText(this.accInfo.getMessage("BACK"));
    backButton.setOnClickListener(new ConfirmViewClickListener(this));
    header.addView(backButton, backParams);
    TextView titleView = new TextView(this.context.getActivity());
    titleView.setBackgroundResource(android.R.color.background_dark);
    titleView.setTextColor(-1);
    // Size steps down with length: over 6 characters uses scaleByScreen(16), 5 to 6 uses dimen 0,
    // and up to 4 uses dimen 4. The four-character title set in refresh therefore uses dimen 4,
    // and a null title keeps the default size.
    if (this.title != null)
    {
      if (this.title.length() > 6)
        titleView.setTextSize(0, UIFace.scaleByScreen(this.context.getActivity(), 16));
      else if (this.title.length() > 4)
        titleView.setTextSize(0, getDimen(0));
      else
        titleView.setTextSize(0, getDimen(4));
    }
    titleView.setText(this.title);
    titleView.setGravity(17);
    header.addView(titleView, titleParams);
    this.root.addView(header);
    LinearLayout searchLayout = new LinearLayout(this.context.getActivity());
    this.searchBox = new EditText(this.context.getActivity());
    this.searchBox.setHint("請輸入關鍵字搜尋全部據點");
    this.searchBox.setPadding(10, 10, 10, 10);
    this.searchBox.setWidth(DeviceInfo.getScreenWidth(this.context.getActivity()));
    this.searchBox.addTextChangedListener(new SearchTextWatcher2(this));
    searchLayout.addView(this.searchBox);
    ImageView divider = new ImageView(this.context.getActivity());
    divider.setImageResource(DrawableIds.main);
    // filteredRows is rebuilt from pageBranches on every redraw, so list positions match
    // pageBranches order.
    if (this.filteredRows != null)
      this.filteredRows.clear();
    // With no ranked rows, for example when sourceBranches was null during refresh, control goes
    // back to parentPage and no list is built.
    if (this.pageBranches == null)
    {
      this.context.setListener(9, this.parentPage);
      return;
    }
    for (int j = 0; j < this.pageBranches.length; j++)
      this.filteredRows.add(this.pageBranches[j]);
    this.listView = new ListView(this.context.getActivity());
    this.listView.setAdapter(new BranchListAdapter4(this));
    this.listView.setDivider(divider.getDrawable());
    this.listView.setDividerHeight(1);
    // Item clicks go to the controller, not to this page.
    this.listView.setOnItemClickListener(this.context);
    this.root.addView(this.listView, this.listParams);
    // The footer is added only when getUnique(1) is non-null.
    if (this.mobileInfo.getUnique(1) != null)
    {
      this.footerView = getBottomMenuView((StockInfo[])null, (StockInfo)null);
      this.root.addView(this.footerView);
    }
  }

  @Override
  public void release()
  {
    // locationManager is null if refresh never ran, so updates are removed only when they could
    // have been requested.
    if (this.locationManager != null)
      this.locationManager.removeUpdates(this);
    super.release();
  }

  @Override
  public void refresh()
  {
    this.mobileInfo = MobileInfo.getInstance();
    this.accInfo = ACCInfo.getInstance();
    // "location" is Context.LOCATION_SERVICE.
    LocationManager manager = (LocationManager)this.context.getActivity().getSystemService("location");
    this.context.getActivity();
    this.locationManager = manager;
    // With enabledOnly true, getBestProvider returns null when no provider is enabled; that case
    // shows an alert and stops.
    String provider = this.locationManager.getBestProvider(new Criteria(), true);
    if (provider == null)
    {
      new AlertDialog.Builder(this.context.getActivity()).setIcon(this.context.getIconResource(200001)).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setMessage("無法取得定位").setNegativeButton(this.accInfo.getMessage("OK"), new ConfirmDialogClickListener(this)).setOnCancelListener(new LocationAlertCancelListener(this)).show();
      return;
    }
    // Updates are requested with 0 ms and 0 m limits, but onLocationChanged is empty, so only
    // getLastKnownLocation supplies the position.
    this.locationManager.requestLocationUpdates(provider, 0L, 0.0F, this);
    this.lastLocation = this.locationManager.getLastKnownLocation(provider);
    if (this.lastLocation == null)
    {
      // Fall back to the other provider
      if (provider.equals("gps"))
        provider = "network";
      else if (provider.equals("network"))
        provider = "gps";
      this.locationManager.requestLocationUpdates(provider, 0L, 0.0F, this);
      this.lastLocation = this.locationManager.getLastKnownLocation(provider);
    }
    // If neither provider has a last location, an alert with a retry listener is shown and the
    // list is not built.
    if (this.lastLocation == null)
    {
      new AlertDialog.Builder(this.context.getActivity()).setIcon(this.context.getIconResource(200001)).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setMessage("無法取得定位").setNegativeButton(this.accInfo.getMessage("OK"), new RetryDialogClickListener(this)).setOnCancelListener(new CancelNoopListener(this)).show();
      return;
    }
    // The list fills the width (-1) and wraps its height, and weight 1 gives it the spare vertical
    // space above the footer.
    this.listParams = new LinearLayout.LayoutParams(-1, -2);
    this.listParams.weight = 1.0F;
    this.allBranches = this.accInfo.getSecuritiesBranchCity();
    this.sourceBranches = this.accInfo.getSecuritiesBranchInfo(this.allBranches[0][0]);
    // If the first city has no rows, onRefresh is skipped and pageBranches keeps its earlier
    // value, which is null on the first run.
    if (this.sourceBranches != null)
    {
      onRefresh();
    }
    this.title = "鄰近據點";
    // A refresh from branch mode returns to city mode; any other state is left as it is.
    if (this.state == 100063)
      this.state = 100062;
    recreateConnections();
  }

  @Override
  public void setEditable(boolean editable)
  {
  }

  @Override
  public void setMode(int mode)
  {
    this.state = mode;
  }

  /**
   * 400009 and 400002 go back: to parentPage if set, else onComplete for state 100147, else the
   * getSecuritiesBranchCity list in mode 100062. 400005 maps the pressed view through events.
   * 400006 offers calling or directions for params. Other codes return false.
   */
  @Override
  public boolean handleTouch(int mode, View view, MotionEvent event, String[] params)
  {
    int handled = 0;
    if ((mode != 400009) && (mode != 400002))
    {
      if (mode == 400005)
      {
        // With events null the loop is skipped and the touch still counts as handled.
        for (int j = 0; this.events != null && j < this.events.length; j++)
        {
          if (!view.equals(this.events[j]))
            continue;
          // For example, with 5 branch rows, button 7 gives k = 2 and sends "Tel1"; k above 3 does
          // nothing but still returns true.
          if (j < this.shownBranches.length)
          {
            openBranch(j);
          }
          else
          {
            int k = j - this.shownBranches.length;
            if (k == 0)
              this.context.onMessage("CSTel");
            else if (1 == k)
              this.context.onMessage("SaleTel");
            else if (2 == k)
              this.context.onMessage("Tel1");
            else if (3 == k)
              this.context.onMessage("Tel2");
          }
          return true;
        }
        return true;
      }
      if (mode == 400006)
      {
        String[] choices = new String[2];
        choices[0] = "撥打電話";
        choices[1] = "帶我去";
        // params goes to BranchItemClickListener2, which acts on the picked choice.
        new AlertDialog.Builder(this.context.getActivity()).setIcon(this.context.getIconResource(200001)).setTitle(this.accInfo.getMessage("MSG_NOTIFICATION")).setItems(choices, new BranchItemClickListener2(this, params)).setNegativeButton(this.accInfo.getMessage("CANCEL"), new DismissClickListener5(this)).setOnCancelListener(new DismissCancelListener(this)).show();
        handled = 1;
      }
    }
    else
    {
      // Back goes to parentPage when one is set, ahead of any state check.
      if (this.parentPage != null)
      {
        this.context.setListener(9, this.parentPage);
      }
      else if (this.state == 100147)
      {
        this.context.onComplete(100002, (PageView)null);
      }
      else
      {
        this.title = this.accInfo.getMessage("BRANCH_TITLE");
        this.state = 100062;
        // shownBranches now holds city rows, which openBranch reads through allBranches in mode
        // 100062.
        this.shownBranches = this.accInfo.getSecuritiesBranchCity();
        recreateConnections();
      }
      handled = 1;
    }
    return handled != 0;
  }
}
