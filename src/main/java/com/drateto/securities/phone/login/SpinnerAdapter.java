/*
 * String adapter for the phone-layout branch spinner; it sets each row's text to the helper's
 * TEXT_SIZE, in pixels, in both the closed and the drop-down views.
 */
package com.drateto.securities.phone.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class SpinnerAdapter extends ArrayAdapter<String> {
    /**
     * The watcher that built this adapter; owner.owner reaches the LoginDialogHelper that holds
     * the size lookup.
     */
    private final SpinnerTextWatcher owner;

    SpinnerAdapter(SpinnerTextWatcher owner, Context context,
	    int textViewResourceId, List<String> objects) {
	super(context, textViewResourceId, objects);
	this.owner = owner;
    }

    @Override
    public View getDropDownView (int position, View convertView, ViewGroup parent) {
	// The base adapter makes the row, and the cast needs the drop-down layout's root to be a
	// TextView.
	View view = super.getDropDownView(position, convertView, parent);
	((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.owner.loginHelper.getSize("TEXT_SIZE"));
	return view;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// The size is looked up on every call, so rows drawn later pick up a changed TEXT_SIZE.
	View view = super.getView(position, convertView, parent);
	((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.owner.loginHelper.getSize("TEXT_SIZE"));
	return view;
    }
}
