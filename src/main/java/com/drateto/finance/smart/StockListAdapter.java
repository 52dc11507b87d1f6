/*
 * Turns parallel name and code arrays into list rows. The row count and each item come from codes,
 * and the shown text comes from names at the same position. Rows are inflated once and reused
 * through a StockItemHolder tag. Text is black at 18 sp, scaled by screen width on densities of
 * 1.0 or lower.
 */
package com.drateto.finance.smart;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

/**
 * 股票适配器
 */
public class StockListAdapter extends BaseAdapter {

	private String[] names;
	/**
	 * Base size in sp; getView copies it into a local that may be scaled.
	 */
	private final int textSize = 18;
	private String[] codes;
	private Context context;
	private int screenWidth;
	private float density;

	public StockListAdapter(Context context, String[] names, String[] codes) {
		this.names = names;
		this.codes = codes;
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Read once at construction, in pixels, and used for scaling in getView.
		screenWidth = wm.getDefaultDisplay().getWidth();
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.scaledDensity;
	}

	@Override
	public int getCount() {
		// names must be at least as long as codes, because getView reads names at every position
		// up to codes.length - 1.
		return codes.length;
	}

	@Override
	public Object getItem(int position) {
		return codes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		StockItemHolder mViewHolder;
		if(contentView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(LayoutIds.androidcht_ui_listitem1, null);
			mViewHolder = new StockItemHolder(this);
			mViewHolder.titleView = (TextView) contentView.findViewById(ViewIds.androidcht_ui_listitem1_text);
			mViewHolder.iconView = (ImageView) contentView.findViewById(ViewIds.androidcht_ui_listitem1_image);
			contentView.setTag(mViewHolder);
		}else{
			mViewHolder  = (StockItemHolder) contentView.getTag();
		}
		mViewHolder.titleView.setText(names[position]);
		mViewHolder.titleView.setTextColor(Color.BLACK);
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int textSize = this.textSize;
		// Uses dm.density, not the stored scaledDensity, so only low-density screens get the
		// width-based size.
		if(dm.density <= 1.0f){
			textSize = ContentViewHelper.scaleDimension(this.textSize, screenWidth);
		}
		mViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return contentView;
	}
}
