/*
 * Lists the first column of each row of a string table for ProductSearchDialog, showing each entry
 * in the text1 view of a spinner_textview_common layout.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;

class StringArrayAdapter extends BaseAdapter
{
  final ProductSearchDialog owner;
  private Context context;
  private String[][] rows;

  public StringArrayAdapter(ProductSearchDialog owner, Context context, String[][] rows)
  {
    this.owner = owner;
    this.context = context;
    this.rows = rows;
  }

  @Override
  public int getCount()
  {
    return this.rows == null ? 0 : this.rows.length;
  }

  @Override
  public Object getItem(int position)
  {
    // Returns null for a null table, for a position at or past the end, or for a null row.
    return (this.rows != null) && (position < this.rows.length) && (this.rows[position] != null) ? this.rows[position][0] : null;
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A new view is inflated on every call and convertView is ignored, so the text is always set
    // on a fresh view.
    View view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(LayoutIds.spinner_textview_common, null);
    TextView textView = (TextView)view.findViewById(android.R.id.text1);
    textView.setText((String)getItem(position));
    return view;
  }

  /**
   * The new array is used from the next getCount, getItem or getView call on.
   */
  public void setRows(String[][] rows)
  {
    this.rows = rows;
  }
}
