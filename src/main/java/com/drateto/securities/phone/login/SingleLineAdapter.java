/*
 * Array adapter over strings whose item views are set to one line and to the helper's "TEXT_SIZE"
 * pixel size on every getView call, including recycled views.
 */
package com.drateto.securities.phone.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class SingleLineAdapter extends ArrayAdapter<Object>
{
    final LoginDialogHelper outer;

    SingleLineAdapter(LoginDialogHelper dialog, Context context, int resource, String[] objects)
    {
        super(context, resource, objects);
        outer = dialog;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        // The cast assumes the item layout's root view is a TextView; another layout would throw
        // ClassCastException.
        TextView tv = (TextView) view;
        tv.setSingleLine();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, outer.loginHelper.getTextSize("TEXT_SIZE"));

        return view;
    }
}
