/*
 * Adapts two parallel string arrays for a list view. Each row shows the label, a full-width colon
 * and the item in blue text, with the row's icon hidden.
 */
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

class PairListAdapter extends BaseAdapter
{
  final WarrantCalculatorView page;
  private Context context;
  private String[] items;
  /**
   * items fixes the row count and is what getItem returns. labels is read at the same position, so
   * it must be at least as long as items.
   */
  private String[] labels;

  public PairListAdapter(WarrantCalculatorView calculator, Context context, String[] items, String[] labels)
  {
    super();
    this.page = calculator;
    this.context = context;
    this.items = items;
    this.labels = labels;
  }

  @Override
  public int getCount()
  {
    return this.items.length;
  }

  @Override
  public Object getItem(int position)
  {
    return this.items[position];
  }

  @Override
  public long getItemId(int position)
  {
    // The row id is simply the position.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A fresh row is inflated on every call, and convertView is not reused.
    View row = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(LayoutIds.androidcht_ui_listitem1, null);
    TextView text = (TextView)row.findViewById(ViewIds.androidcht_ui_listitem1_text);
    ((ImageView)row.findViewById(ViewIds.androidcht_ui_listitem1_image)).setVisibility(View.GONE);
    text.setText(this.labels[position] + "：" + this.items[position]);
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is the pixel value UIFace.scaleByScreen
    // derives from 16.
    text.setTextSize(0, UIFace.scaleByScreen(this.context, 16));
    text.setTextColor(Color.BLUE);
    return row;
  }
}
