/*
 * Extends ArrayAdapter so each row's text1 view gets a text size scaled from a dp value by the
 * screen width in pixels, and that size is set again on every getView call.
 */
package com.drateto.finance.warrant;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drateto.finance.helper.ContentViewHelper;

public class TextSizeArrayAdapter extends ArrayAdapter
{
	private Context	context;

	private int		textSizeDp;
	private Object[]	items;

	public TextSizeArrayAdapter(Context context, int textViewResourceId, Object[] objects,
			int textSizeDp)
	{
		super(context, textViewResourceId, objects);

		items = objects;
		this.context = context;
		this.textSizeDp = textSizeDp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		// The row layout must contain android.R.id.text1, or textView is null.
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		// COMPLEX_UNIT_PX makes the view take the scaled result as raw pixels, so no further
		// density scaling is applied on top of scaleDimension.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContentViewHelper.scaleDimension(textSizeDp, context
				.getResources().getDisplayMetrics().widthPixels));

		return view;
	}
}
