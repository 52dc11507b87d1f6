/*
 * Supplies one checkbox row per search result to the page's list, reading products and checked
 * straight from the page. Each row's id is its position, which ItemCheckClickListener uses to
 * toggle the matching entry in checked.
 */
package com.drateto.finance;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.view.UIFace;

class ProductListAdapter extends BaseAdapter
{
    final AddCustomerPage owner;
    private Context context;

    public ProductListAdapter(AddCustomerPage page, Context context)
    {
        owner = page;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Zero rows while products is null.
        return (null == owner.products) ? 0 : owner.products.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than a product.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        // A new row is built on every call and the recycled view is ignored, so each row reflects
        // the current checked state.
        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setGravity(Gravity.CENTER_VERTICAL);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(position);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                          (int) UIFace.scaleByScreen(context, 18));
        checkBox.setHeight((int) UIFace.scaleByScreen(context, 56));

        // 設定名稱, 特殊來源不顯示代碼
        if (null == owner.products[position].source)
        {
            // A null source shows name and code in white; otherwise the name and source are shown
            // in red.
            checkBox.setText(owner.products[position].name + "(" +
                          owner.products[position].code + ")");
            checkBox.setTextColor(Color.WHITE);
        }
        else
        {
            checkBox.setText(owner.products[position].name + "," +
                          owner.products[position].source);
            checkBox.setTextColor(Color.RED);
        }

        // checked must be as long as products here; the handler allocates it whenever results are
        // non-empty.
        checkBox.setChecked(owner.checked[position]);
        checkBox.setOnClickListener(new ItemCheckClickListener(this));

        l.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                       LinearLayout.LayoutParams.WRAP_CONTENT));

        return l;
    }
}
