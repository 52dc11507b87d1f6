/*
 * Array adapter that keeps the default row view but forces every label to a single line at the
 * helper's standard text size in pixels. It reapplies this on each getView call, because rows can
 * be recycled.
 */
package com.drateto.securities.phone.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class LabelAdapter extends ArrayAdapter<String> {
	final LoginDialogHelper owner;

	LabelAdapter(LoginDialogHelper owner, Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = super.getView(position, convertView, parent);
		// The cast holds only when the row layout's root is a TextView, which this ArrayAdapter
		// constructor already requires.
		TextView tv = (TextView)ret;
		tv.setSingleLine();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.loginHelper.getSize("TEXT_SIZE"));
		return ret;
	}
}
