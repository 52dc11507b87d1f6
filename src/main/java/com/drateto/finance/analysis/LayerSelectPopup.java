/*
 * A picker for one layer slot. The segmented group chooses which LayerItem array from layerOptions
 * fills the list, and picking an item closes the picker and reports layerIndex and the item's
 * value to the OnValuesChangedListener. The same content view is either shown in its own
 * PopupWindow by show or embedded in a host view by attachTo, and dismiss undoes whichever mode is
 * active. LayerListAdapter reads selectedIndex and inflater to draw its rows.
 */
package com.drateto.finance.analysis;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.chart.widget.OnValuesChangedListener;
import com.drateto.finance.chart.widget.SegmentedRadioGroup;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class LayerSelectPopup
    implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
{
    private Context context;
    private OnValuesChangedListener listener;
    private int layerIndex;
    private String title;
    /**
     * Package-visible for LayerListAdapter, which compares it with each item's value, not with
     * list positions.
     */
    int selectedIndex;
    /**
     * Labels for the segmented buttons, at most four, one per button in the layout.
     */
    private String[] options;
    /**
     * One item array per option, indexed by the button's position in the group.
     */
    private LayerItem[][] layerOptions;
    LayoutInflater inflater;
    private View contentView;

    private PopupWindow popupWindow = null;
    private View anchorView = null;

    /**
     * Built with the popup; it reads inflater and selectedIndex, which the constructor sets before
     * the first selectLayer call.
     */
    private LayerListAdapter layerAdapter = new LayerListAdapter(this);
    
    public LayerSelectPopup(Context context, OnValuesChangedListener listener, int layerIndex, String title, int selectedIndex, String[] options, LayerItem[][] layerOptions)
    {
        this.context = context;
        this.listener = listener;
        this.layerIndex = layerIndex;
        this.title = title;
        this.selectedIndex = selectedIndex;
        this.options = options;
        this.layerOptions = layerOptions;

        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(LayoutIds.tech_diagram_select_option, null);

        contentView.findViewById(ViewIds.btn_close).setOnClickListener(this);
        ((TextView)contentView.findViewById(ViewIds.lbl_title)).setText(this.title);

        SegmentedRadioGroup group = (SegmentedRadioGroup)contentView.findViewById(ViewIds.srg_layer_group);
        group.setOnCheckedChangeListener(this);

        // With one option or none, the group is hidden and only layerOptions[0] is ever listed.
        if (this.options.length > 1)
        {
            int i;
            for (i = 0; i < this.options.length; i++)
            {
                ((RadioButton)group.getChildAt(i)).setText(this.options[i]);
            }
            // The layout holds four buttons; drop the ones without an option
            if ((4-i) > 0)
            {
                // Example: two options leave i = 2, so views 2 and 3 are removed and the
                // backgrounds of the remaining buttons are applied again.
                group.removeViews(i, 4-i);
                group.applyBackgrounds();
            }
        }
        else
        {
            group.setVisibility(View.GONE);
        }

        ListView layerList = (ListView)contentView.findViewById(ViewIds.lst_layer_list);
        layerList.setAdapter(layerAdapter);
        layerList.setOnItemClickListener(this);

        group.setSelection(0);
        // Loads the first array at once, so layerOptions must hold at least one array.
        selectLayer(0);
    }

    /**
     * Creates a new focusable PopupWindow on each call and centres it in the anchor's window. The
     * touch interceptor lets outside touches close it through onTouch.
     */
    public void show(View anchor, int width, int height)
    {
        if (contentView == null)
        {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(contentView);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(this);

        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Embeds the content in the anchor's pnl_popup_content container instead of a window. The
     * anchor's own clicks then reach onClick, which closes the picker when the anchor's id is
     * pnl_popup_window.
     */
    public void attachTo(View anchor)
    {
        anchorView = anchor;
        anchorView.setOnClickListener(this);
        anchorView.setVisibility(View.VISIBLE);

        ViewGroup pnl_popup_content = (ViewGroup)anchor.findViewById(ViewIds.pnl_popup_content);
        pnl_popup_content.removeAllViews();
        // contentView must not already sit in another parent, since addView rejects a child that
        // has one.
        pnl_popup_content.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean handled = false;

        // Outside touches are delivered because the window is outside-touchable and this class is
        // its touch interceptor.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            dismiss();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if (id == ViewIds.pnl_popup_window)
        {
            dismiss();
        }
        else if (id == ViewIds.btn_close)
        {
            dismiss();
        }
        else if (id == ViewIds.pnl_layer)
        {
            // Rows from LayerListAdapter carry their LayerItem as tag; a row without one is
            // ignored.
            LayerItem item = (LayerItem)v.getTag();
            if (null != item)
            {
                dismiss();
                // dismiss runs before the listener, so the picker is already closed when the value
                // is reported.
                listener.onValuesChanged(layerIndex, item.getValue());
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (group.getId() == ViewIds.srg_layer_group)
        {
            // Turns the checked button's id into its child position, which indexes layerOptions.
            selectLayer(group.indexOfChild(group.findViewById(checkedId)));
        }
    }

    private void selectLayer(int index)
    {
        layerAdapter.replaceItems(layerOptions[index]);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (parent.getId() == ViewIds.lst_layer_list)
        {
            LayerItem item = (LayerItem)layerAdapter.getItem(position);
            dismiss();
            listener.onValuesChanged(layerIndex, item.getValue());
        }
    }

    private void dismiss()
    {
        // Attached mode hides the anchor and empties its container; popup mode dismisses the
        // window. Both references are cleared afterwards.
        if (anchorView != null)
        {
            anchorView.setVisibility(View.GONE);
            ((ViewGroup)anchorView.findViewById(ViewIds.pnl_popup_content)).removeAllViews();
        }
        else
        {
            popupWindow.dismiss();
        }
        popupWindow = null;
        anchorView = null;
    }
}
