/*
 * Builds the rows of a LayerSelectPopup list. Each row shows a LayerItem's label in white, with a
 * tick when the item's value equals the popup's selectedIndex. Each row carries its item as its
 * tag and sends clicks to the popup, whose onClick reads that tag.
 */
package com.drateto.finance.analysis;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.chart.widget.ItemListAdapter;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class LayerListAdapter extends ItemListAdapter
{
    final LayerSelectPopup owner;

    public LayerListAdapter(LayerSelectPopup owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View layerView = convertView;

        if (layerView == null)
        {
            // A row is inflated only when no recycled view is given.
            layerView = owner.inflater.inflate(LayoutIds.tech_diagram_setup_row_list, null);
        }

        LayerItem info = (LayerItem)getItem(position);
        if (null != info)
        {
            TextView txt_name = ((TextView)layerView.findViewById(ViewIds.txt_name));
            txt_name.setText(info.getLabel());
            txt_name.setTextColor(Color.WHITE);

            ImageView img_tick = ((ImageView)layerView.findViewById(ViewIds.img_tick));
            if (info.getValue() == owner.selectedIndex)
            {
                img_tick.setImageResource(DrawableIds.img_ico_tick_white);
            }
            else
            {
                // Clearing the image matters for recycled rows that showed a tick for another
                // item.
                img_tick.setImageDrawable(null);
            }
            layerView.setTag(info);
            // The popup acts on these clicks only when the row's id is pnl_layer.
            layerView.setOnClickListener(owner);
        }

        return layerView;
    }
}
