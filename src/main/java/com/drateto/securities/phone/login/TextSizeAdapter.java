package com.drateto.securities.phone.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner-style adapter over a List that sizes text differently in its two views, using pixel
 * sizes from the helper. Drop-down rows get "TEXT_SIZE" and the collapsed view gets
 * "TEXT_SIZE_SMALL". Sizes are reapplied on each call, so recycled views keep the right size.
 */
class TextSizeAdapter extends ArrayAdapter<Object>
{
    final LoginDialogHelper outer;

    TextSizeAdapter(LoginDialogHelper dialog, Context context, int resource, List objects)
    {
        super(context, resource, objects);
        outer = dialog;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        // Drop-down rows come from the base adapter and are resized to the larger "TEXT_SIZE";
        // their root must be a TextView.
        View view = super.getDropDownView(position, convertView, parent);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, outer.loginHelper.getTextSize("TEXT_SIZE"));
        return view;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The collapsed view uses the smaller "TEXT_SIZE_SMALL", so the closed spinner looks more
        // compact than its open list.
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, outer.loginHelper.getTextSize("TEXT_SIZE_SMALL"));
        return view;
    }
}
