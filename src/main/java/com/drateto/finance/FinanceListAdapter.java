/*
 * Binds stocks to alert-list rows that show a name, a delete icon and a count of alert conditions.
 * getView fills a position-indexed holders array from each row's tag, and QueryClickListener2 and
 * QueryCallback later read that array to update the clicked row's icon and count. A row whose code
 * has an entry in the owner's lastResult.alertSettings, and which is neither an HK nor a US stock,
 * shows the count with an enabled delete icon. Every other row shows a greyed 0 and a
 * non-clickable icon.
 */
package com.drateto.finance;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.view.TextFitTextView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class FinanceListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final int itemLayout;
	private Context context;
	
	final StockInfo[] items;
	public ItemViewHolder[] holders;
	final CustomListEditView owner;
	
	public FinanceListAdapter(final CustomListEditView owner, final Context context, final StockInfo[] items) {
		this.owner = owner;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null array becomes empty, giving a count of 0.
		this.items = items != null ? items : new StockInfo[0];
		
		holders = new ItemViewHolder[this.items.length];
		
		if(this.owner.isTabletLayout()) {
			itemLayout = LayoutIds.finance_list_edit_alert2;
		} else {
			itemLayout = LayoutIds.finance_list_edit_alert;
		}
		
		// A throwaway row is inflated so each holder starts with views; all of them point at this
		// one row until getView replaces them with the tagged holder of a shown row.
		final View mainView =
			this.inflater.inflate(itemLayout, (ViewGroup)this.owner.host.getActivity().findViewById(
				android.R.id.list), false);
		
		for (int i = 0; i < holders.length; i++) {
			holders[i] = new ItemViewHolder(this.owner);
			
			holders[i].nameText = (TextFitTextView)mainView.findViewById(ViewIds.text);
			holders[i].changeText = (TextFitTextView)mainView.findViewById(ViewIds.text01);
			holders[i].volumeText = (TextFitTextView)mainView.findViewById(ViewIds.text02);
			holders[i].deleteIcon = (ImageView)mainView.findViewById(ViewIds.delete_icon);
			holders[i].conditionView = (TextView)mainView.findViewById(ViewIds.condition_view);
			
			mainView.setTag(holders[i]);
		}
	}
	
	@Override
	public int getCount() {
		return items.length;
	}
	
	@Override
	public Object getItem(int position) {
		return items[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View mainView = inflateView(position, convertView, parent);
		
		// Stored by position so QueryCallback can reach the delete icon and condition view of the
		// clicked row.
		holders[position] = (ItemViewHolder)mainView.getTag();
		if(null == items[position].depthPrices) {
			// single-line name
			holders[position].nameText.setVisibility(View.VISIBLE);
			holders[position].nameLayout.setVisibility(View.GONE);
			
			// US and market types 11, 12 and 13 show the code, all others the name.
			if(null != items[position].marketType &&
					(items[position].marketType.equals("US")
							|| items[position].marketType.equals("11")
							|| items[position].marketType.equals("12")
							|| items[position].marketType.equals("13"))) {
				holders[position].nameText.setText(items[position].code);
			} else {
				holders[position].nameText.setText(items[position].name);
			}
			
			if(this.owner.isTabletLayout()) {
				holders[position].nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.
					scaleByScreen(context, 22));
			} else {
				holders[position].nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			}
		} else {
			// two-line name
			holders[position].nameText.setVisibility(View.GONE);
			holders[position].nameLayout.setVisibility(View.VISIBLE);
			
			holders[position].changeText.setText(items[position].depthPrices[0]);
			holders[position].volumeText.setText(items[position].depthPrices[1]);
			// Base size is 18sp; in tablet mode the screen-scaled value is set in pixels instead.
			float size = 18;
			int unit = TypedValue.COMPLEX_UNIT_SP;
			if(this.owner.isTabletLayout()) {
				size = UIFace.scaleByScreen(context, (int)size);
				unit = TypedValue.COMPLEX_UNIT_PX;
			}
			holders[position].changeText.setTextSize(unit, size);
			holders[position].volumeText.setTextSize(unit, size);
		}
		
		// inflateView leaves the delete icon and condition view unset, so both are fetched here on
		// every bind.
		holders[position].deleteIcon = (ImageView)mainView.findViewById(ViewIds.delete_icon);
		// While the owner's alerts are disabled, isOsfStock rows get no delete listener; all
		// others start the query through QueryClickListener2.
		if(StockInfo.isOsfStock(items[position]) && !this.owner.alertEnabled) {
			holders[position].deleteIcon.setOnClickListener(null);
		} else {
			holders[position].deleteIcon.setOnClickListener(new QueryClickListener2(this, position));
		}
		
		holders[position].conditionView = (TextView)mainView.findViewById(ViewIds.condition_view);
		
		// The count is the number of ';'-separated settings for the code, e.g. "x;y" shows 2.
		if(this.owner.lastResult.alertSettings.containsKey(items[position].code) &&
				!StockInfo.isHkStock(items[position]) && !StockInfo.isUsStock(items[position])) {
			final String[] settingStrings =
				((String) this.owner.lastResult.alertSettings.get(items[position].code)).split("\\;");
			
			holders[position].deleteIcon.setImageResource(DrawableIds.adelete_n);
			holders[position].deleteIcon.setClickable(true);
			
			holders[position].conditionView.setText(String.valueOf(settingStrings.length));
			holders[position].conditionView.setTextColor(0xffffffff);
			holders[position].conditionView.setBackgroundResource(DrawableIds.phone_alarm_n);
		} else {
			holders[position].deleteIcon.setImageResource(DrawableIds.adelete_d);
			// This runs after the setOnClickListener call above, which makes a view clickable, so
			// a row without settings ends up not clickable even when a listener is attached.
			holders[position].deleteIcon.setClickable(false);
			
			holders[position].conditionView.setText(String.valueOf("0"));
			holders[position].conditionView.setTextColor(0xff666666);
			holders[position].conditionView.setBackgroundResource(DrawableIds.phone_alarm_d);
			
			// Rows that cannot take alerts also lose any listener on the count view.
			if((StockInfo.isOsfStock(items[position]) && !this.owner.alertEnabled)
					|| StockInfo.isHkStock(items[position]) || StockInfo.isUsStock(items[position])) {
				holders[position].conditionView.setOnClickListener(null);
			}
		}
		
		return mainView;
	}
	
	/**
	 * Inflates and tags a new row only when none is recycled; a recycled row keeps its existing
	 * holder.
	 */
	private View inflateView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(itemLayout, parent, false);
			ItemViewHolder holder = new ItemViewHolder(owner);
			
			holder.nameText = (TextFitTextView)convertView.findViewById(ViewIds.text);
			holder.changeText = (TextFitTextView)convertView.findViewById(ViewIds.text01);
			holder.volumeText = (TextFitTextView)convertView.findViewById(ViewIds.text02);
			holder.nameLayout = (LinearLayout)convertView.findViewById(ViewIds.nameLayout);
			
			convertView.setTag(holder);
		}
		
		return convertView;
	}
}
