/*
 * Lists every ParamItem of a TechniqueDiagramSetupDialog and ticks those held by the dialog's
 * preferredAdapter. Tapping a row, either as a list item or through a view with id pnl_layer, adds
 * the item to preferredAdapter or removes it from there. Both paths then call
 * notifyDataSetChanged, so the ticks are redrawn from isPreferred.
 */
package com.drateto.finance.analysis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.chart.widget.ItemListAdapter;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class SetupListAdapter extends ItemListAdapter implements View.OnClickListener, AdapterView.OnItemClickListener
{
    final TechniqueDiagramSetupDialog owner;

    public SetupListAdapter(TechniqueDiagramSetupDialog owner)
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
            layerView = owner.inflater.inflate(LayoutIds.tech_diagram_setup_row_list, null);
        }

        ParamItem info = (ParamItem)getItem(position);
        if (null != info)
        {
            ((TextView)layerView.findViewById(ViewIds.txt_name)).setText(info.name);

            ImageView img_tick = ((ImageView)layerView.findViewById(ViewIds.img_tick));
            // The tick is recomputed for each row, so recycled rows never keep a stale tick.
            if (owner.preferredAdapter.isPreferred(info))
            {
                img_tick.setImageResource(DrawableIds.img_ico_tick_black);
            }
            else
            {
                img_tick.setImageDrawable(null);
            }
            // The tag is what onClick reads back to find the row's item.
            layerView.setTag(info);
        }

        return layerView;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == ViewIds.pnl_layer)
        {
            ParamItem item = (ParamItem)v.getTag();

            // Toggles membership: a preferred item is removed, any other item is added.
            if (owner.preferredAdapter.isPreferred(item))
            {
                owner.preferredAdapter.remove(item);
            }
            else
            {
                owner.preferredAdapter.add(item);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Same toggle as onClick, but the item is found by its list position instead of a view
        // tag.
        ParamItem item = (ParamItem)getItem(position);
        if (owner.preferredAdapter.isPreferred(item))
        {
            owner.preferredAdapter.remove(item);
        }
        else
        {
            owner.preferredAdapter.add(item);
        }

        notifyDataSetChanged();
    }
}
