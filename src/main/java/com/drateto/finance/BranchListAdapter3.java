package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.resources.DrawableIds;

/**
 * Builds one list row per displayedItems entry. The left side holds the name line above the
 * address and phone lines; the distance sits on the right. A new row view is built on every call.
 */
class BranchListAdapter3 extends BaseAdapter
{
  final BranchLocatorPage page;

  public BranchListAdapter3(BranchLocatorPage paramBranchLocatorPage)
  {
    this.page = paramBranchLocatorPage;
  }

  @Override
  public int getCount()
  {
    return this.page.branchItems.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    // Returns null, so callers read rows from page.displayedItems directly.
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Row columns used: [1] comma-separated names, [2] and [3] the two text lines (3 first), [6]
    // the type code.
    String[] arrayOfString = (String[])this.page.branchItems.get(paramInt);
    StringBuffer localStringBuffer1 = new StringBuffer();
    localStringBuffer1.append(arrayOfString[3]).append("\n");
    StringBuffer localStringBuffer2 = localStringBuffer1.append(arrayOfString[2]);
    LinearLayout localLinearLayout1 = new LinearLayout(this.page.appContext.getActivity());
    localLinearLayout1.setOrientation(0);
    new ImageView(this.page.appContext.getActivity()).setImageResource(DrawableIds.to_right_icon);
    TextView localTextView1 = new TextView(this.page.appContext.getActivity());
    localTextView1.setBackgroundColor(-360448);
    localTextView1.setTextColor(-1);
    // The distance is shown with a " km" suffix. For example, 1.23 shows as "1.23 km".
    localTextView1.setText(this.page.nearestDistances[paramInt] + " km");
    LinearLayout localLinearLayout2 = new LinearLayout(this.page.appContext.getActivity());
    localLinearLayout1.setOrientation(0);
    LinearLayout localLinearLayout3 = new LinearLayout(this.page.appContext.getActivity());
    localLinearLayout1.setOrientation(0);
    LinearLayout localLinearLayout4 = new LinearLayout(this.page.appContext.getActivity());
    localLinearLayout4.setOrientation(1);
    localLinearLayout4.setGravity(16);
    // The type label appears only for product ids ESUN and TSS, compared in upper case.
    if ((this.page.mobileInfo.getProdId(1).toUpperCase().equals("ESUN")) || (this.page.mobileInfo.getProdId(1).toUpperCase().equals("TSS")))
    {
      // Row type label: "1" securities branch, "2" bank branch
      TextView localTextView3 = new TextView(this.page.appContext.getActivity());
      localTextView3.setTextSize(0, this.page.getDimen(0));
      // Any other code leaves the label blank, but it is still added.
      if (arrayOfString[6].equals("1"))
      {
        localTextView3.setTextColor(-65536);
        localTextView3.setText("證券");
      }
      else if (arrayOfString[6].equals("2"))
      {
        localTextView3.setTextColor(-16711936);
        localTextView3.setText("銀行");
      }
      localLinearLayout2.addView(localTextView3);
    }
    TextView localTextView2 = new TextView(this.page.appContext.getActivity());
    localTextView2.setTextSize(0, this.page.getDimen(0));
    localTextView2.setTextColor(-16711681);
    // Only the first comma-separated name is shown. If more names exist, the BRANCH_TITLE_OPTION
    // note is added after it.
    String[] arrayOfString1 = arrayOfString[1].split(",");
    // The name text is set only for ESUN and TSS; other product ids leave it blank.
    if (this.page.mobileInfo.getProdId(1).toUpperCase().equals("ESUN"))
      localTextView2.setText(arrayOfString1[0].replace("範例商號", ""));
    else if (this.page.mobileInfo.getProdId(1).toUpperCase().equals("TSS"))
      localTextView2.setText(arrayOfString1[0]);
    localTextView2.setPadding(10, 0, 0, 0);
    localLinearLayout2.addView(localTextView2);
    if (arrayOfString1.length > 1)
    {
      TextView localTextView4 = new TextView(this.page.appContext.getActivity());
      localTextView4.setTextSize(0, this.page.getDimen(2));
      localTextView4.setTextColor(-65536);
      localTextView4.setText(this.page.accInfo.getMessage("BRANCH_TITLE_OPTION"));
      localTextView4.setPadding(10, 0, 0, 0);
      localLinearLayout2.addView(localTextView4);
    }
    TextView localTextView5 = new TextView(this.page.appContext.getActivity());
    // Unit 0 is pixels, so the address text is 4 px smaller than dimen 0.
    localTextView5.setTextSize(0, -4 + this.page.getDimen(0));
    localTextView5.setTextColor(-1);
    localTextView5.setText(localStringBuffer2.toString());
    // Gravity 19 is left and vertically centred.
    localTextView5.setGravity(19);
    localTextView5.setPadding(10, 0, 0, 10);
    localLinearLayout3.addView(localTextView5);
    localLinearLayout4.addView(localLinearLayout2);
    localLinearLayout4.addView(localLinearLayout3);
    // -2 is WRAP_CONTENT. The text block takes the leftover width through weight 1; the distance
    // keeps its own width plus an 8 px right margin.
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams1.gravity = 17;
    localLayoutParams1.weight = 1.0F;
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams2.gravity = 17;
    localLayoutParams2.setMargins(0, 0, 8, 0);
    localLinearLayout1.addView(localLinearLayout4, localLayoutParams1);
    localLinearLayout1.addView(localTextView1, localLayoutParams2);
    return localLinearLayout1;
  }
}
