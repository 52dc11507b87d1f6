/*
 * Expandable-list adapter whose groups are stock rows and which never has children. getGroupView
 * binds each StockInfo into a recycled row through a ViewHolder: code and colour, name or bid
 * prices, status labels, and optional status icons. Status labels come from tradeStatus and from
 * bits of item.flags, joined by white commas in a fixed order. The items array starts as the first
 * page adapter's items and can be swapped with setItems.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.widget.view.AutoResizeTextView;
import com.drateto.finance.widget.view.TextFitTextView;

class StatusListAdapter extends BaseExpandableListAdapter {
	final QuotePagerAdapter owner;

	private StockInfo[] items;

	StatusListAdapter(QuotePagerAdapter owner) {
		this.owner = owner;

		// Requires owner.adapters to be non-empty with a QuoteListAdapter at index 0; otherwise
		// this throws.
		items = ((QuoteListAdapter) this.owner.adapters.get(0)).getItems();
	}

	/**
	 * Replaces the array but does not notify observers itself.
	 */
	public void setItems(StockInfo[] items) {
		this.items = items;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public long getGroupId(int idx) {
		return idx;
	}

	@Override
	public int getGroupCount() {
		return items.length;
	}

	@Override
	public int getChildrenCount(int idx) {
		// Zero children means groups never expand; the child methods below return placeholders
		// only.
		return 0;
	}

	@Override
	public Object getGroup(int idx) {
		return null;
	}

	@Override
	public long getChildId(int groupIdx, int childIdx) {
		return 0;
	}

	@Override
	public Object getChild(int groupIdx, int childIdx) {
		return null;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {

		final StockInfo item = items[groupPosition];
		ViewHolder holder;

		// A row is inflated and given a holder only when no recycled view is passed in; otherwise
		// the holder is read back from the tag.
		if (view == null) {
			int rowId = LayoutIds.ui_finance_list_status_view_group_item;

			LinearLayout row = (LinearLayout) LayoutInflater.from(owner.context).inflate(rowId,
					null);
			// Row height comes from owner.lineHeight, truncated to an int.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) owner.lineHeight);

			row.setLayoutParams(params);
			row.setClickable(false);
			row.setBackgroundResource(android.R.drawable.list_selector_background);

			view = row;
			holder = owner.createHolder(row, false);

			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		((AutoResizeTextView) holder.nameText).setText(buildStatusText(item));
		holder.code = item.code;
		holder.codeText.setText(item.code);
		int codeColor = ValueFormatter.getPriceColor(item);
		holder.codeText.setTextColor(codeColor);

		// With no bid prices, the row shows the name in actionViews[0]. Otherwise it shows a split
		// row with two bid prices, and only the left price is clickable. Listeners are set on
		// every bind because recycled rows may carry another item's listener.
		if (item.bidPrices == null) {
			holder.splitRow.setVisibility(View.GONE);
			((TextFitTextView) holder.actionViews[0]).setVisibility(View.VISIBLE);
			((TextFitTextView) holder.actionViews[0]).setText(item.name);
			((TextFitTextView) holder.actionViews[0]).setTextColor(codeColor);
			holder.actionViews[0].setOnClickListener(new ItemClickListener(this, item));
		}
		else {
			holder.actionViews[0].setVisibility(View.GONE);
			holder.splitRow.setVisibility(View.VISIBLE);
			holder.leftText.setText(item.bidPrices[0]);
			holder.rightText.setText(item.bidPrices[1]);
			holder.leftText.setTextColor(codeColor);
			holder.rightText.setTextColor(codeColor);
			holder.leftText.setOnClickListener(new ItemSelectClickListener(this, item));
		}
		owner.updateStatusVisibility(holder, item);
		owner.bindInOutBar(holder, item);
		// Status icons are only applied when the server list is disabled; otherwise the icons keep
		// whatever state the recycled row had.
		if (!AppInfo.serverListEnabled)
			applyStatusIcons(owner.context, item, holder, owner.margin);
		return view;
	}

	private void applyStatusIcons(Context context, StockInfo item, ViewHolder holder, int size) {
		// flags is compared as a signed value, so negative flags hide both icons, just as zero
		// does.
		if (AppInfo.stockAlertEnabled || item.flags <= 0) {
			holder.delayIcon.setVisibility(View.INVISIBLE);
			holder.statusIcon.setVisibility(View.INVISIBLE);
		}
		else {
			boolean hasIcon = true;
			int resIcon = -1;

			// bit 3: delayed close, bit 11: delayed open
			if ((item.flags & 8L) > 0 || ((item.flags >> 11) & 1) > 0) {
				hasIcon = true;
				resIcon = DrawableResources.ic_delay_close;
			}
			else if ((item.flags & 4L) > 0) {
				hasIcon = true;
				resIcon = DrawableResources.ic_up;
			}
			else if ((item.flags & 2L) > 0) {
				hasIcon = true;
				resIcon = DrawableResources.ic_down;
			}
			else if ((item.flags & 1L) > 0) {
				hasIcon = true;
				resIcon = DrawableResources.ic_pause;
			}

			boolean hasWODIcon = false;
			boolean hasWODOneIcon = false;

			// Bit 7 (0x80) turns on the second icon; bit 9 (0x200) picks between its two images.
			if ((item.flags & 0x80L) > 0) {
				hasWODIcon = true;

				if ((item.flags & 0x200L) > 0)
					hasWODOneIcon = true;
			}

			if (true == hasWODIcon) {
				int wodIcon = hasWODOneIcon ? DrawableResources.ic_wod : DrawableResources.ic_wod_one;
				holder.delayIcon.setImageResource(wodIcon);
				// Both icons are capped at size, which the caller passes as owner.margin.
				holder.delayIcon.setMaxHeight(size);
				holder.delayIcon.setMaxWidth(size);
				holder.delayIcon.setVisibility(View.VISIBLE);
			}
			else {
				holder.delayIcon.setVisibility(View.INVISIBLE);
			}

			// resIcon stays -1 when none of bits 0 to 3 or 11 is set. Example: flags 0x80 shows
			// only the second icon.
			if ((true == hasIcon) && (-1 != resIcon)) {
				holder.statusIcon.setImageResource(resIcon);
				holder.statusIcon.setMaxHeight(size);
				holder.statusIcon.setMaxWidth(size);
				holder.statusIcon.setVisibility(View.VISIBLE);
			}
			else {
				holder.statusIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	private SpannableStringBuilder buildStatusText(StockInfo item) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		long flags = item.flags;

		// An empty status or "0" adds no trade-status label. A non-empty status needs a non-null
		// marketType, which is compared next.
		if (!TextUtils.isEmpty(item.tradeStatus) && !item.tradeStatus.equals("0")) {
			// Market types 01 and 02 map statuses 1 to 5. Types 03 and 04 get "注意股" for any
			// non-zero status. Every other type maps statuses 1 to 7. Example: type "05" with
			// status "7" appends "處置股" and then "注意股".
			if (!item.marketType.equals("01") && !item.marketType.equals("02")){
				if (!item.marketType.equals("03") && !item.marketType.equals("04")) {
					if (item.tradeStatus.equals("1"))
						appendColoredText(text, "注意股", Color.RED);
					else if (item.tradeStatus.equals("2") || item.tradeStatus.equals("4") || item.tradeStatus.equals("6"))
						appendColoredText(text, "處置股", Color.RED);
					else if (item.tradeStatus.equals("3") || item.tradeStatus.equals("5") || item.tradeStatus.equals("7")) {
						appendColoredText(text, "處置股", Color.RED);
						appendColoredText(text, "注意股", Color.RED);
					}
				} else
					appendColoredText(text, "注意股", Color.RED);
			} else {
				if (item.tradeStatus.equals("1"))
					appendColoredText(text, "注意股", Color.RED);
				else if (item.tradeStatus.equals("2") || item.tradeStatus.equals("4"))
					appendColoredText(text, "處置股", Color.RED);
				else if (item.tradeStatus.equals("3") || item.tradeStatus.equals("5")) {
					appendColoredText(text, "處置股", Color.RED);
					appendColoredText(text, "注意股", Color.RED);
				}
			}
		}

		// Flag labels are appended in this fixed order: bits 5, 6, 2, 1, 4, 0, 11, 3, 7, 10, each
		// after any trade-status labels.
		if (((flags >> 5) & 1) > 0)
			appendColoredText(text, "異常推介", Color.RED);
		if (((flags >> 6) & 1) > 0)
			appendColoredText(text, "特殊異常", Color.RED);
		if ((flags & 4L) > 0)
			appendColoredText(text, "趨漲緩撮", Color.RED);
		if ((flags & 2L) > 0)
			appendColoredText(text, "趨跌緩撮", Color.GREEN);
		if (((flags >> 4) & 1) > 0)
			appendColoredText(text, "非十元面額", Color.WHITE);
		if ((flags & 1L) > 0)
			appendColoredText(text, "暫停交易", Color.YELLOW);
		if (((flags >> 11) & 1) > 0)
			appendColoredText(text, "延後開盤", Color.YELLOW);
		if ((flags & 8L) > 0)
			appendColoredText(text, "延後收盤", Color.YELLOW);
		// With bit 7 set, bit 9 chooses between the two labels.
		if ((flags & 0x80L) > 0) {
			boolean flagWODOne = false;
			if ((item.flags & 0x200L) > 0) {
				flagWODOne = true;
			}
			appendColoredText(text, flagWODOne ? "買賣現沖" : "先買現沖", Color.YELLOW);
		}
		// Bit 10 shows item.summary when it is non-empty; otherwise it shows a fixed label.
		if ((flags >> 10 & 1) > 0) {
			String delayTimeStr = null;
			if (!TextUtils.isEmpty(item.summary)) {
				delayTimeStr = item.summary;
			}
			else {
				delayTimeStr = "外幣商品";
			}
			appendColoredText(text, delayTimeStr, Color.YELLOW);
		}

		return text;
	}

	/**
	 * A comma is added only when text already exists, so the first label has no leading separator.
	 * Example: "A" then "B" gives "A,B" with a white comma.
	 */
	private SpannableStringBuilder appendSeparator(SpannableStringBuilder builder) {
		int start = builder.length();

		if (start > 0) {
			String separator = ",";
			builder.append(separator);
			builder.setSpan(new ForegroundColorSpan(Color.WHITE), start, start
					+ separator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/**
	 * The span covers only the newly appended text, so each label keeps its own colour.
	 */
	private SpannableStringBuilder appendColoredText(SpannableStringBuilder builder, String text,
			int color) {
		appendSeparator(builder);
		int start = builder.length();
		builder.append(text);
		builder.setSpan(new ForegroundColorSpan(color), start, start + text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View view, ViewGroup parent) {
		// Never called in practice, since getChildrenCount is always 0.
		return null;
	}
}
