/*
 * Lists the preferred ParamItems of a TechniqueDiagramSetupDialog and lets the user remove and
 * reorder them. Each row's remove image deletes its item and refreshes the dialog's layerAdapter.
 * The pair callback moves an item and hides the row at its drop position until onRangeChanged
 * shows it again. SetupListAdapter calls isPreferred both to draw its ticks and to toggle
 * membership.
 */
package com.drateto.finance.analysis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.PairCallback;
import com.drateto.finance.RangeListener;
import com.drateto.finance.chart.widget.ItemListAdapter;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class PreferredListAdapter extends ItemListAdapter implements View.OnClickListener, PairCallback, RangeListener
{
    final TechniqueDiagramSetupDialog owner;

    // Row hidden while it is being dragged
    private int selectedPosition = -1;

    public PreferredListAdapter(TechniqueDiagramSetupDialog owner)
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
            layerView = owner.inflater.inflate(LayoutIds.tech_diagram_setup_row_preferred, null);
        }
        ParamItem info = (ParamItem)getItem(position);
        if (null != info)
        {
            ((TextView)layerView.findViewById(ViewIds.txt_name)).setText(info.name);
            ImageView img_remove = ((ImageView)layerView.findViewById(ViewIds.img_remove));
            img_remove.setTag(info);
            img_remove.setOnClickListener(this);
        }
        // Visibility is set on every call because a recycled row may still be hidden from an
        // earlier drag.
        if (selectedPosition == position)
        {
            layerView.setVisibility(View.INVISIBLE);
        }
        else
        {
            layerView.setVisibility(View.VISIBLE);
        }

        return layerView;
    }

    public boolean isPreferred(ParamItem item)
    {
        // Uses indexOf, so membership follows the items' equals method.
        return items.indexOf(item) != -1;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == ViewIds.img_remove)
        {
            remove((ParamItem)v.getTag());
            owner.layerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPairSelected(int dragIndex, int dropIndex)
    {
        // Example: moving from 0 to 2 in [a, b, c] first removes a, giving [b, c], then inserts it
        // at 2, giving [b, c, a]; row 2 is then hidden.
        Object param = items.remove(dragIndex);
        items.add(dropIndex, param);
        selectedPosition = dropIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onRangeChanged(int newRangeCount, int previousRangeCount)
    {
        // -100 matches no position, so every row becomes visible again.
        selectedPosition = -100;
        notifyDataSetChanged();
    }
}
