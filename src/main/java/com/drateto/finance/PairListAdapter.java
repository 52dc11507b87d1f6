package com.drateto.finance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

/**
 * items and labels are parallel arrays. Row count comes from items, so labels must be at least as
 * long as items.
 */
class PairListAdapter extends BaseAdapter
{
  final WarrantCalculatorView page;
  private Context context;
  private String[] items;
  private String[] labels;

  public PairListAdapter(WarrantCalculatorView paramWarrantCalculatorView, Context paramContext, String[] paramArrayOfString1, String[] paramArrayOfString2)
  {
    super();
    this.page = paramWarrantCalculatorView;
    this.context = paramContext;
    this.items = paramArrayOfString1;
    this.labels = paramArrayOfString2;
  }

  @Override
  public int getCount()
  {
    return this.items.length;
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items[paramInt];
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A fresh row is inflated on every call, and paramView is not reused.
    View localView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(LayoutIds.androidcht_ui_listitem1, null);
    TextView localTextView = (TextView)localView.findViewById(ViewIds.androidcht_ui_listitem1_text);
    ((ImageView)localView.findViewById(ViewIds.androidcht_ui_listitem1_image)).setVisibility(View.GONE);
    // Each row reads "label：item", joined with a full-width colon.
    localTextView.setText(this.labels[paramInt] + "：" + this.items[paramInt]);
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the screen-scaled value is applied as raw pixels.
    localTextView.setTextSize(0, UIFace.scaleByScreen(this.context, 16));
    localTextView.setTextColor(Color.BLUE);
    return localView;
  }
}
