/*
 * Lists option rows from three parallel string arrays: each row shows a black size-18 title from
 * the first array and a blue size-14 subtitle from the third. The second array sets the count and
 * the getItem results. The arrays must be non-null, and the first and third must be at least as
 * long as the second.
 */
package com.drateto.finance.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.view.UIFace;

public class OptionAdapter extends BaseAdapter {
	
	private Context context;
	
	private String[] titles, subtitles, values;
	
	public OptionAdapter(Context context, String[] labels, String[] extras, String[] subExtras) {
		this.titles = labels;
		this.values = extras;
		this.context = context;
		this.subtitles = subExtras;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call; convertView is not reused.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		
		int size = 18;
		TextView text = UIFace.createAutoSizedTextView(context, titles[position], size, true, 
				1, Color.BLACK, false, -999, Gravity.CENTER_VERTICAL);
		int pad = (int) UIFace.dipToPixels(context, 10);
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(pad, pad, pad, pad);
		// Weight 1 lets the title take the leftover width, pushing the subtitle to the right end.
		lp.weight = 1;
		
		size = 14;
		TextView subtext = UIFace.createAutoSizedTextView(context, subtitles[position], size, true, 
				1, Color.BLUE, false, -999, Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams siz = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
		siz.setMargins(pad, pad, pad, pad);
		
		layout.addView(text, lp);
		layout.addView(subtext, siz);
		
		return layout;
	}

	@Override
	public int getCount() {
		// ConditionListPanel passes arrays from one group, so all three have the same length.
		return values.length;
	}

	public Object getItem(int position) {
		return values[position];
	}

	public long getItemId(int position) {
		return position;
	}

}
