/*
 * Binds an array of stocks to editable list rows, each with a checkbox, a one- or two-line name,
 * an optional horn icon for speech selection and an alert-count label. Per-row checkbox state
 * lives in the checked array and survives view recycling. getView restores that state, then
 * attaches fresh listeners bound to the position: CheckChangeListener, HornClickListener or
 * TtsClickListener, and QueryClickListener3. Those listeners reread the position-indexed holders
 * array, so it must hold the views last bound for each row. Whether the icon and label show
 * depends on global AppInfo flags and on the stock's market.
 */
package com.drateto.finance;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.view.TextFitTextView;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class EditListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final int itemLayout;
	/**
	 * One flag per item, written by CheckChangeListener and read back in getView; it has the same
	 * length as items.
	 */
	final boolean[] checked;
	final StockInfo[] items;
	/**
	 * Indexed by position and read by the click listeners; getView refreshes each entry as rows
	 * are bound.
	 */
	public ItemHolder[] holders;
	
	Context context;
	
	/**
	 * Icon edge in density-independent units until the constructor multiplies it by display
	 * density, e.g. 7 at density 2.0 becomes 14 pixels.
	 */
	private int iconSize = 7;
	
	final CustomListEditView owner;
	/**
	 * Position whose row getView renders invisible; -1 means no row is hidden.
	 */
	int selectedPosition = -1;
	
	public EditListAdapter(final CustomListEditView owner, final Context context,
			StockInfo[] items) {
		this.owner = owner;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null array is replaced by an empty one, so getCount returns 0 and the loops below do
		// nothing.
		this.items = items != null ? items : new StockInfo[0];
		this.checked = new boolean[this.items.length];
		this.holders = new ItemHolder[this.items.length];
		
		// Tablet layouts use the second row layout, and inflateView reuses the choice stored here.
		if(this.owner.isTabletLayout()) {
			itemLayout = LayoutIds.finance_list_edit_item2;
		} else {
			itemLayout = LayoutIds.finance_list_edit_item;
		}
		
		// One row is inflated against the activity's list only to fill the holders array up front;
		// every holder here points at this same row's children until getView replaces the entry
		// with the holder tagged on a shown row.
		final View mainView =
			inflater.inflate(itemLayout,
				(ViewGroup)owner.host.getActivity().findViewById(android.R.id.list), false);
		
		for (int i = 0; i < holders.length; i++) {
			holders[i] = new ItemHolder(owner);
			holders[i].checkBox = (CheckBox)mainView.findViewById(ViewIds.check_box);
			
			if(true == holders[i].checkBox.isChecked()) {
				holders[i].checkBox.setButtonDrawable(DrawableIds.checkbox_on);
			} else {
				holders[i].checkBox.setButtonDrawable(DrawableIds.checkbox_off);
			}
			
			// Listeners are cleared so these placeholder checkboxes report nothing.
			holders[i].checkBox.setOnClickListener(null);
			holders[i].checkBox.setOnCheckedChangeListener(null);
			
			holders[i].nameView = (TextFitTextView)mainView.findViewById(ViewIds.text);
			holders[i].priceView = (TextFitTextView)mainView.findViewById(ViewIds.text01);
			holders[i].valueView = (TextFitTextView)mainView.findViewById(ViewIds.text02);
			
			holders[i].container = (LinearLayout)mainView.findViewById(ViewIds.nameLayout);
			
			// The horn icon is only looked up when autoLogin is set.
			if(true == AppInfo.autoLogin) {
				holders[i].icon =
					(ImageView)mainView.findViewById(ViewIds.finance_list_edit_horn_icon);
				holders[i].checked = false;
			}
		}
		
		iconSize =
			(int)((float)iconSize * owner.host.getActivity().getResources().getDisplayMetrics().
				density);
	}
	
	@Override
	public int getCount() {
		return this.items.length;
	}
	
	@Override
	public Object getItem(int position) {
		return this.items[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final View mainView = inflateView(position, v, parent);
		
		// The entry for this position is replaced by the holder tagged on the row actually shown,
		// so the listeners below reach its views.
		holders[position] = (ItemHolder)mainView.getTag();
		
		// Plain clicks go to the host, which must therefore implement View.OnClickListener.
		holders[position].checkBox.setOnClickListener(owner.host);
		// State is restored while no change listener is attached, because inflateView cleared it;
		// attaching first would make setChecked fire the previous row's listener and write into
		// the wrong position.
		holders[position].checkBox.setChecked(checked[position]);
		if(true == holders[position].checkBox.isChecked()) {
			holders[position].checkBox.setButtonDrawable(DrawableIds.checkbox_on);
		} else {
			holders[position].checkBox.setButtonDrawable(DrawableIds.checkbox_off);
		}
		
		holders[position].checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,
			position));
		
		if(null == items[position].depthPrices) {
			// single-line name
			holders[position].nameView.setVisibility(View.VISIBLE);
			holders[position].container.setVisibility(View.GONE);
			
			// For US and market types 11, 12 and 13 the code is shown instead of the name; a null
			// marketType falls through to the name.
			if(null != items[position].marketType &&
					(items[position].marketType.equals("US")
							|| items[position].marketType.equals("11")
							|| items[position].marketType.equals("12")
							|| items[position].marketType.equals("13"))) {
				holders[position].nameView.setText(items[position].code);
			} else {
				holders[position].nameView.setText(items[position].name);
			}
			
			if(this.owner.isTabletLayout()) {
				holders[position].nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.
					scaleByScreen(context, 22));
			} else {
				holders[position].nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			}
		} else {
			// two-line name
			holders[position].nameView.setVisibility(View.GONE);
			holders[position].container.setVisibility(View.VISIBLE);
			
			holders[position].priceView.setText(items[position].depthPrices[0]);
			holders[position].valueView.setText(items[position].depthPrices[1]);
			
			// Base size is 18sp; in tablet mode the screen-scaled value is set in pixels instead.
			float size = 18;
			int unit = TypedValue.COMPLEX_UNIT_SP;
			if(this.owner.isTabletLayout()) {
				size = UIFace.scaleByScreen(context, (int)size);
				unit = TypedValue.COMPLEX_UNIT_PX;
			}
			holders[position].priceView.setTextSize(unit, size);
			holders[position].valueView.setTextSize(unit, size);
		}
		
		if(true == AppInfo.autoLogin) {
			final LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(iconSize, iconSize);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			
			// for horn icon
			holders[position].icon.setVisibility(View.VISIBLE);
			
			params.setMargins(iconSize / 2, iconSize / 2, iconSize / 2, iconSize / 2);
			
			// The horn is on when the owner's selectedCodes already contain this code, and the
			// holder's checked flag mirrors that for HornClickListener.
			if(owner.selectedCodes.contains(items[position].code)) {
				holders[position].icon.setImageResource(DrawableIds.horn_on_2);
				holders[position].checked = true;
			} else {
				holders[position].icon.setImageResource(DrawableIds.horn_off_2);
				holders[position].checked = false;
			}
			
			// Stocks for which isOsfStock holds get a listener that only shows a notice instead of
			// toggling speech.
			if(StockInfo.isOsfStock(items[position])) {
				holders[position].icon.setOnClickListener(new TtsClickListener(this));
			} else {
				holders[position].icon.
					setOnClickListener(new HornClickListener(this, position));
			}
		} else {
			// Without autoLogin the icon still gets a default image but stays invisible, keeping
			// its space in the row.
			holders[position].nameView.setOnClickListener(null);
			holders[position].icon.setImageResource(DrawableIds.horn_off_2);
			holders[position].icon.setVisibility(View.INVISIBLE);
			
			holders[position].checked = false;
		}
		
		// HK and US stocks never show the icon, whatever the branch above did.
		if(StockInfo.isHkStock(items[position]) || StockInfo.isUsStock(items[position])) {
			holders[position].icon.setVisibility(View.INVISIBLE);
		}
		
		// inflateView does not cache the label, so it is looked up on every bind.
		holders[position].label =
			(TextView)mainView.findViewById(ViewIds.finance_list_edit_alert_text);
		
		if(true == AppInfo.alertSettingEnabled) {
			holders[position].label.setVisibility(View.VISIBLE);
			
			// A code in alertFlags is expected to also have a String in alertSettings. The count
			// shown is the number of ';'-separated entries, e.g. "a;b;c" gives 3, and split drops
			// trailing empty entries, so "a;b;" gives 2.
			if(this.owner.lastResult.alertFlags.containsKey(items[position].code)) {
				holders[position].label.setBackgroundResource(DrawableIds.alert_on);
				
				final String[] settingStrings =
					((String) this.owner.lastResult.alertSettings.get(items[position].code)).split("\\;");
				holders[position].label.setText(String.valueOf(settingStrings.length));
			} else {
				holders[position].label.setBackgroundResource(DrawableIds.alert_off);
				holders[position].label.setText("");
			}
			
			// While the owner's alerts are disabled, isOsfStock rows get no label listener; all
			// other rows open the query through QueryClickListener3.
			if(StockInfo.isOsfStock(items[position]) && !this.owner.alertEnabled) {
				holders[position].label.setOnClickListener(null);
			} else {
				holders[position].label.setOnClickListener(new QueryClickListener3(this, position));
			}
		} else {
			holders[position].label.setVisibility(View.INVISIBLE);
		}
		
		if(StockInfo.isHkStock(items[position]) || StockInfo.isUsStock(items[position])) {
			holders[position].label.setVisibility(View.INVISIBLE);
		}
		
		// hide the selected row
		if(this.selectedPosition == position) {
			// INVISIBLE rather than GONE keeps the row's height, so the other rows do not shift.
			mainView.setVisibility(View.INVISIBLE);
		} else {
			mainView.setVisibility(View.VISIBLE);
		}
		
		return mainView;
	}
	
	/**
	 * Reuses a recycled row after detaching its checkbox listeners, so getView can restore state
	 * without firing them. Otherwise it inflates a new row and tags it with a fully populated
	 * holder.
	 */
	private View inflateView(int position, View v, ViewGroup parent) {
		final View mainView;
		
		if(v != null) {
			mainView = v;
			
			ItemHolder holder = (ItemHolder)mainView.getTag();
			
			holder.checkBox.setOnClickListener(null);
			holder.checkBox.setOnCheckedChangeListener(null);
		} else {
			mainView = inflater.inflate(itemLayout, parent, false);
			
			ItemHolder holder = new ItemHolder(owner);
			
			holder.checkBox = (CheckBox)mainView.findViewById(ViewIds.check_box);
			holder.checkBox.setOnClickListener(null);
			holder.checkBox.setOnCheckedChangeListener(null);
			
			holder.nameView = (TextFitTextView)mainView.findViewById(ViewIds.text);
			holder.priceView = (TextFitTextView)mainView.findViewById(ViewIds.text01);
			holder.valueView = (TextFitTextView)mainView.findViewById(ViewIds.text02);
			holder.container = (LinearLayout)mainView.findViewById(ViewIds.nameLayout);
			holder.icon = (ImageView)mainView.findViewById(ViewIds.finance_list_edit_horn_icon);
			
			mainView.setTag(holder);
		}
		
		return mainView;
	}
}
