/*
 * Adapter that builds one row view for each entry of the locator page's branchItems. A row has a
 * text block on the left and a distance badge on the right; the text block holds a title line and
 * an address line. Every getView call creates new views and ignores convertView. Row text comes
 * from the String[] at that position, and the badge reads nearestDistances at the same position.
 */
package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;

class BranchListAdapter3 extends BaseAdapter
{
  final BranchLocatorPage page;

  public BranchListAdapter3(BranchLocatorPage page)
  {
    this.page = page;
  }

  @Override
  public int getCount()
  {
    // The row count follows branchItems, so callers must refill that vector before the list is
    // redrawn.
    return this.page.branchItems.size();
  }

  @Override
  public Object getItem(int position)
  {
    // Always null; row data is read straight from branchItems in getView.
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    String[] row = (String[])this.page.branchItems.get(position);
    StringBuffer addressBuffer = new StringBuffer();
    // The address text is column 3, then column 2 on a second line.
    addressBuffer.append(row[3]).append("\n");
    StringBuffer addressText = addressBuffer.append(row[2]);
    LinearLayout rowLayout = new LinearLayout(this.page.appContext.getActivity());
    rowLayout.setOrientation(0);
    new ImageView(this.page.appContext.getActivity()).setImageResource(DrawableIds.to_right_icon);
    TextView distanceText = new TextView(this.page.appContext.getActivity());
    // Colours are packed ARGB ints; -1 is opaque white.
    distanceText.setBackgroundColor(-360448);
    distanceText.setTextColor(-1);
    // The distance value is concatenated as it stands, followed by " km".
    distanceText.setText(this.page.nearestDistances[position] + " km");
    // A LinearLayout defaults to horizontal, so titleLine and addressLine lay their children side
    // by side.
    LinearLayout titleLine = new LinearLayout(this.page.appContext.getActivity());
    rowLayout.setOrientation(0);
    LinearLayout addressLine = new LinearLayout(this.page.appContext.getActivity());
    rowLayout.setOrientation(0);
    LinearLayout textBlock = new LinearLayout(this.page.appContext.getActivity());
    // Orientation 1 is vertical and gravity 16 is CENTER_VERTICAL, so the title line sits above
    // the address line.
    textBlock.setOrientation(1);
    textBlock.setGravity(16);
    // The type label appears only for product ids ESUN or TSS, compared case-insensitively through
    // toUpperCase. A column 6 value other than "1" or "2" adds the label with no text.
    if ((this.page.mobileInfo.getProdId(1).toUpperCase().equals("ESUN")) || (this.page.mobileInfo.getProdId(1).toUpperCase().equals("TSS")))
    {
      // Row type label: "1" securities branch, "2" bank branch
      TextView typeLabel = new TextView(this.page.appContext.getActivity());
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so getDimen values are used as pixels.
      typeLabel.setTextSize(0, this.page.getDimen(0));
      if (row[6].equals("1"))
      {
        // -65536 is opaque red; -16711936, used below, is opaque green.
        typeLabel.setTextColor(-65536);
        typeLabel.setText("證券");
      }
      else if (row[6].equals("2"))
      {
        typeLabel.setTextColor(-16711936);
        typeLabel.setText("銀行");
      }
      titleLine.addView(typeLabel);
    }
    TextView nameText = new TextView(this.page.appContext.getActivity());
    nameText.setTextSize(0, this.page.getDimen(0));
    // -16711681 is opaque cyan.
    nameText.setTextColor(-16711681);
    // Column 1 may hold several comma-separated names. Only the first is shown, and for products
    // other than ESUN and TSS the name view stays empty.
    String[] names = row[1].split(",");
    if (this.page.mobileInfo.getProdId(1).toUpperCase().equals("ESUN"))
      nameText.setText(names[0].replace("範例商號", ""));
    else if (this.page.mobileInfo.getProdId(1).toUpperCase().equals("TSS"))
      nameText.setText(names[0]);
    nameText.setPadding(10, 0, 0, 0);
    titleLine.addView(nameText);
    // For example, "A,B" splits into two names, so the option note is added after the name.
    if (names.length > 1)
    {
      TextView optionNote = new TextView(this.page.appContext.getActivity());
      optionNote.setTextSize(0, this.page.getDimen(2));
      optionNote.setTextColor(-65536);
      optionNote.setText(this.page.accInfo.getMessage("BRANCH_TITLE_OPTION"));
      optionNote.setPadding(10, 0, 0, 0);
      titleLine.addView(optionNote);
    }
    TextView addressView = new TextView(this.page.appContext.getActivity());
    // The address text is 4 px smaller than the name.
    addressView.setTextSize(0, -4 + this.page.getDimen(0));
    addressView.setTextColor(-1);
    addressView.setText(addressText.toString());
    // Gravity 19 is CENTER_VERTICAL combined with LEFT.
    addressView.setGravity(19);
    addressView.setPadding(10, 0, 0, 10);
    addressLine.addView(addressView);
    textBlock.addView(titleLine);
    textBlock.addView(addressLine);
    // -2 is WRAP_CONTENT and gravity 17 is CENTER; weight 1 lets the text block take the spare
    // width, which pushes the badge to the right edge.
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
    textParams.gravity = 17;
    textParams.weight = 1.0F;
    LinearLayout.LayoutParams distanceParams = new LinearLayout.LayoutParams(-2, -2);
    distanceParams.gravity = 17;
    // The 8 px right margin keeps the badge off the row edge.
    distanceParams.setMargins(0, 0, 8, 0);
    rowLayout.addView(textBlock, textParams);
    rowLayout.addView(distanceText, distanceParams);
    return rowLayout;
  }
}
