/*
 * Turns StockInfo quotes into rows of an expandable list. Each group row shows one item of
 * data.filteredItems, and child rows appear only in two list modes, holding alert records taken
 * from AppInfo.extraParams. getGroupView reuses or inflates one of three row layouts and caches
 * its views in a StockViewHolder through createHolder. It then runs the bind steps (market status,
 * in/out bar, name cell, icons, remark, TTS indicator) before fillCell writes each value column
 * picked from columnMap. Output depends on global AppInfo switches and on each item's flag bits,
 * and the setters for columnMap, listCode, quoteHandler and listeners must run before rows are
 * drawn; bindItem and bindDelay refresh an existing holder without rebuilding its row.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.AnimationListener;
import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.custom.CustomListHolder;
import com.drateto.finance.phone.core.dialog.PushManager;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.finance.widget.view.InOutBar;
import com.drateto.finance.widget.view.KBar;
import com.drateto.finance.widget.view.TextFitTextView;
import com.drateto.securities.utility.TPParameters;

import java.util.regex.Pattern;

/**
 * <p>
 * 報價資料轉換器
 * </p>
 * 
 * <p>
 * 主要功能：
 * <li>報價內容轉換為畫面顯示</li>
 * <li>透過VIEW的TAG改變畫面按鈕
 * </p>
 */
public class QuoteListAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Source of every row; all position-based methods index data.filteredItems, so positions are
	 * only meaningful against the array in place when the list last asked for counts.
	 */
	private CustomListHolder data;

    /**
     * One row per product type and one column code per cell position; getGroupView reads
     * columnMap[productType][i] for positions from 1 up, so it must be set before the first group
     * row is bound.
     */
    private int[][] columnMap;

    /**
     * Used for inflating rows, reading system services and converting dp to pixels.
     */
    Context context;
	/**
	 * Set through setPriceListener; package-private, so other classes in the package, such as the
	 * listeners built with this adapter, can reach it.
	 */
	ItemActionListener priceListener;
	ViewActionListener sectionListener;
	/**
	 * Receives any exception caught in getGroupView; may stay null, which the caller checks.
	 */
	public ErrorCallback errorListener;
	/**
	 * colWidth is a quarter of the screen width and is the base for most text, bar and row sizes;
	 * rowHeight is derived from it in the constructor.
	 */
	private float colWidth, rowHeight;
    /**
     * productType selects the columnMap row; iconSize is 10 dp converted to pixels, used for the
     * status and third icons.
     */
    private int productType, iconSize;
    /**
     * Becomes true the first time a plain row (not futures, no alias) is inflated, and nothing in
     * this class resets it, so every holder created after that also looks up and prepares the
     * delay tag view.
     */
    private boolean hasDelayTag;
    /**
     * Told, for each bound row, the code it now shows; getGroupView catches the
     * NullPointerException if it was never set.
     */
    private PushManager quoteHandler;
	/**
	 * The values 100015 and 100251 turn on child alert rows, the delay-tag blink and the TTS
	 * indicator; 100251 also changes the plain layout for product type 0.
	 */
	private int listCode;
	/**
	 * Length of the delay-tag fade in milliseconds.
	 */
	private int animDuration = 3000;
	
	public QuoteListAdapter(Context context, CustomListHolder data, int columnIndex, ProductType productType) {
        
        // The productType field is filled from columnIndex, so that number is what later picks the
        // row of columnMap.
        this.productType = columnIndex;
        this.context = context;
		this.data = data;
		
		WindowManager mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		mWM.getDefaultDisplay().getMetrics(outMetrics);
		// widthPixels / 4 is integer division before the float assignment: a 1080 px screen gives
		// 270.
		colWidth = outMetrics.widthPixels / 4;
		// With colWidth 270: 270/5*2 = 108, plus 108/3 = 36, so each row is 144 px tall.
		rowHeight = (colWidth / 5f * 2) + (colWidth / 5f * 2) / 3f;
		iconSize = (int) UIFace.dipToPixels(context, 10);
        hasDelayTag = false;
	}
	
	public void setListCode(int listCode) {
		this.listCode = listCode;
	}
	
	/**
	 * Returns the adapter's own filtered array, so a caller holding it sees the same elements the
	 * list draws.
	 */
	public StockInfo[] getItems() {
        return data.filteredItems;
    }

    public void setQuoteHandler(PushManager quoteHandler) {
        this.quoteHandler = quoteHandler;
    }

    public void setColumnMap(int[][] columnMap) {
		this.columnMap = columnMap;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return childId;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return groupId;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The extraParams entry for the group's code is a ';'-separated list and the child is its
		// piece at childPosition, or null when the code has no entry; unlike getChildrenCount this
		// does not check the list mode.
		if (AppInfo.extraParams.containsKey(data.filteredItems[groupPosition].code))
			return ((String) AppInfo.extraParams.get(data.filteredItems[groupPosition].code))
					.split("\\;")[childPosition];
		else
			return null;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children exist only in the two special list modes with alertSettingEnabled. The extraParams
		// entry is split on ';', one child per piece.
		if (isSpecialMode() && AppInfo.alertSettingEnabled)
			if(AppInfo.extraParams != null && AppInfo.extraParams.containsKey(data.filteredItems[groupPosition].code))
				return ((String) AppInfo.extraParams.get(data.filteredItems[groupPosition].code)).split("\\;").length;
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new view is inflated for every child and convertView is never reused, so no state
		// carries over between alert rows.
		View rowView = LayoutInflater.from(context).inflate(
				LayoutIds.ui_custom_list_item, null);
		StockInfo item = data.filteredItems[groupPosition];
		String rowStr = (String) getChild(groupPosition, childPosition);

		if (rowStr != null) {
			// Each record is '@'-separated: field 0 is a center code shown through getCenterName,
			// field 2 a timestamp string, field 3 the title; fewer than four fields makes the
			// indexing below throw.
			String[] infos = rowStr.split("\\@");
			// The row and both halves get selector backgrounds so each shows touch feedback on its
			// own.
			rowView.setBackgroundResource(android.R.drawable.list_selector_background);
			((TextView) rowView.findViewById(ViewIds.mail_type)).setText(getCenterName(infos[0]));
			((TextView) rowView.findViewById(ViewIds.mail_type)).setTextSize(TypedValue.COMPLEX_UNIT_PX, colWidth / 5f);
			((RelativeLayout) rowView.findViewById(ViewIds.view_left)).setBackgroundResource(android.R.drawable.list_selector_background);
			((RelativeLayout) rowView.findViewById(ViewIds.view_left)).setOnClickListener(new ChildRemoveClickListener(this, groupPosition,childPosition, item));
			// Fixed offsets in field 2, which must be at least 14 characters: digits d0…d13
			// display as "d4d5/d6d7  d8d9:d10d11:d12d13".
			String mailDate = infos[2].substring(4, 6) + "/" + infos[2].substring(6, 8);
			String mailTime = infos[2].substring(8, 10) + ":" + infos[2].substring(10, 12) + ":" + infos[2].substring(12, 14);
			((TextView) rowView.findViewById(ViewIds.mail_date)).setText(mailDate + "  " + mailTime);
			((TextView) rowView.findViewById(ViewIds.mail_date)).setTextSize(TypedValue.COMPLEX_UNIT_PX, colWidth / 6f);
			((TextView) rowView.findViewById(ViewIds.mail_title)).setText(infos[3]);
			((TextView) rowView.findViewById(ViewIds.mail_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, colWidth / 6f);
			((ImageView) rowView.findViewById(ViewIds.mail_record_action)).setVisibility(View.VISIBLE);
			((LinearLayout) rowView.findViewById(ViewIds.view_right)).setBackgroundResource(android.R.drawable.list_selector_background);
			((LinearLayout) rowView.findViewById(ViewIds.view_right)).setOnClickListener(new CallbackClickListener(this, rowView, item, groupPosition, childPosition, infos));
			// Tag pairs the item code with the center code, so alert rows of the same item from
			// different centers carry different tags.
			rowView.setTag("Alert_" + item.code + "_" + infos[0]);
			rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) rowHeight));
			// Child rows are not long-clickable, unlike group rows, which get an
			// ItemLongClickListener.
			rowView.setLongClickable(false);
		}

		return rowView;
	}
	
	/**
	 * The two list codes that enable child rows, the delay blink and the TTS indicator.
	 */
	private boolean isSpecialMode() {
		return listCode == 100015 || listCode == 100251;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.filteredItems == null ? null : data.filteredItems[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// Zero groups until a filtered array exists.
		return data.filteredItems == null ? 0 : data.filteredItems.length;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rowView;
        try {
            StockInfo item = data.filteredItems[groupPosition];
            // The futures layout is used for items ValueFormatter reports as available for order
            // or StockInfo classes as OSF; the flag is stored in holder.checked and decides which
            // view class the text and colour setters cast cells to.
            boolean isFutures = ValueFormatter.isAvailableForOrder(item) || StockInfo.isOsfStock(item);
            boolean refreshView = false;
            if (convertView != null) {
                String previousKey = ((StockViewHolder) convertView.getTag()).label;
                // A recycled row is rebuilt only when it showed another code and its layout kind
                // differs: checked XOR isFutures is true when exactly one is futures. E.g. a row
                // built for a plain stock (checked false) reused for a futures item is reinflated;
                // reused for another plain stock it is kept.
                refreshView =
                        !item.code.equals(previousKey) && (((StockViewHolder) convertView.getTag()).checked ^ isFutures);
            }
            StockViewHolder holder;

            if (convertView == null || refreshView) {
                // Layout choice: futures first, then an item with a non-empty alias gets the icc
                // layout, otherwise the plain layout.
                rowView =
                        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(
                                        isFutures ? LayoutIds.ui_finance_list_item_osf
                                                : item.alias != null && !item.alias.equals("") ? LayoutIds.ui_finance_list_item_icc
                                                        : LayoutIds.ui_finance_list_item, parent, false);

                if (!isFutures && (item.alias == null || item.alias.equals(""))) {
                    hasDelayTag = true;

                    // In list 100251 with product type 0 the first value cell spans the row and
                    // cells 2 and 3 are removed from the layout.
                    if (listCode == 100251 && productType == 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        rowView.findViewById(ViewIds.relativelayout_1).setLayoutParams(lp);
                        ((TextView) rowView.findViewById(ViewIds.text_view_1)).setGravity(Gravity.LEFT
                                | Gravity.CENTER_VERTICAL);
                        rowView.findViewById(ViewIds.relativelayout_2).setVisibility(View.GONE);
                        rowView.findViewById(ViewIds.relativelayout_3).setVisibility(View.GONE);
                    }
                }

                rowView.setClickable(true);
                rowView.setBackgroundResource(android.R.drawable.list_selector_background);
                rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        (int) rowHeight));
                holder = createHolder(rowView, isFutures);
                rowView.setTag(holder);
            }
            else {
                rowView = convertView;
                holder = (StockViewHolder) rowView.getTag();
            }

            // Blink the delay tag once per delayed item.
            if (isSpecialMode()) {
                if (holder.priceText != null) {
                    // Clears any running fade so a recycled row does not carry the previous item's
                    // blink.
                    if (holder.priceText.getAnimation() != null) {
                        holder.priceText.clearAnimation();
                    }
                }
                // && binds tighter than ||, so this reads (HK stock and server mode A) or (US
                // stock and server mode C).
                if (StockInfo.isHkStock(item) && AppInfo.isServerModeA() || StockInfo.isUsStock(item)
                        && AppInfo.isServerModeC()) {
                    // item.hidden records that the blink has run for this item, so it plays at
                    // most once per item even when the row is rebound; priceText is null when the
                    // holder was created before hasDelayTag became true.
                    if (!item.hidden && holder.priceText != null) {
                        item.hidden = true;
                        animateDelayTag(holder.priceText, holder);
                    }
                }
            }

            // Handle cell item control.
            holder.label = item.code;
            // label and checked record what this view now shows; the recycle test at the start of
            // the next call reads both.
            holder.checked = isFutures;
            try {
                this.quoteHandler.setFlag(item.code, false);
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Stops unfinished animations on the underline views, which a recycled row may still
            // run for its previous item.
            for (int i = 0, size = holder.rows.length; i < size; i++) {
                View cell = holder.rows[i];
                if (cell != null) {
                    if (cell.getAnimation() != null && !cell.getAnimation().hasEnded()) {
                        cell.clearAnimation();
                    }
                }
            }
            // setColorByCompare can leave a red or green background on a value cell, so all cell
            // backgrounds are made transparent before rebinding.
            for (int i = 0; i < holder.buttons.length; i++) {
                holder.buttons[i].setBackgroundColor(0x00000000);
            }
            // Bind order: status or candle bar, in/out bar, name cell, then icons only when the
            // server list is off.
            bindMarketStatus(holder, item);
            bindInOutBar(holder, item);
            bindNameCell(item, holder);

            if (!AppInfo.serverListEnabled) bindIcons(context, item, holder, iconSize);

            // A non-null source turns the row into a remark: the divider shows the text and
            // fillCell blanks every value cell.
            if (item.source != null) setRemarkText(holder, item);
            else {
                holder.divider.setVisibility(View.GONE);
                setUnderlineVisible(item, holder);
            }

            // The TTS indicator is visible only when autoLogin is on, the list is in a special
            // mode and TtsManager reports the code selected in the default group; offlineMode then
            // picks ic_voice_on, otherwise ic_voice_off.
            holder.icon.setVisibility(View.INVISIBLE);
            if (true == AppInfo.autoLogin) {
                if (isSpecialMode()) {
                    if (TtsManager.isSelected(AppInfo.defaultGroupCode, item.code)) {
                        holder.icon.setVisibility(View.VISIBLE);
                        if (true == AppInfo.offlineMode) {
                            holder.icon.setImageResource(DrawableResources.ic_voice_on);
                        }
                        else {
                            holder.icon.setImageResource(DrawableResources.ic_voice_off);
                        }
                    }
                    else {
                        holder.icon.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    holder.icon.setVisibility(View.INVISIBLE);
                }
            }
            else {
                holder.icon.setVisibility(View.INVISIBLE);
            }

            // Position 0 is the name cell handled by bindNameCell, so value columns start at 1;
            // when a columnMap row is shorter than the button array, the remaining cells are not
            // touched.
            for (int i = 1; i < holder.buttons.length; i++) {
                if (columnMap[productType].length > i) {
                    fillCell(item, holder, columnMap[productType][i], i);
                }
            }

            // Listeners are created on every bind so they capture the current item and position,
            // not those of the view's previous use.
            rowView.setOnClickListener(new GroupClickListener(this, item, groupPosition));
            rowView.setLongClickable(true);
            rowView.setOnLongClickListener(new ItemLongClickListener(this, item, holder, groupPosition));
        }
        catch (Exception e) {
            // Any exception while binding is logged, passed to errorListener and replaced by a
            // bare plain-layout row that has no holder tag and no listeners.
            e.printStackTrace();
            if (errorListener != null) errorListener.onError(e);
            rowView =
                    ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            LayoutIds.ui_finance_list_item, parent, false);
        }
        return rowView;
    }
	
	public void setErrorListener(ErrorCallback errorListener) {
		this.errorListener = errorListener;
	}

	/**
	 * Loads the animation resource, makes an INVISIBLE view visible so the animation can be seen,
	 * and wraps the caller's listener and autoStopEnabled in an AnimationCallbackListener before
	 * starting.
	 */
	public void animateView(View view, final int resId, final AnimationListener listener, final boolean autoStopEnabled) {
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), resId);

		if (view.getVisibility() == View.INVISIBLE)
			view.setVisibility(View.VISIBLE);

		animation.setAnimationListener(new AnimationCallbackListener(this, listener, view, autoStopEnabled));

		view.startAnimation(animation);
	}

	/**
	 * Shows holder.priceText and fades it from full to 40% opacity over animDuration (3000 ms);
	 * DelayTagAnimationListener is given the adapter and holder as the animation's listener.
	 */
	private void animateDelayTag(final View view, final StockViewHolder holder) {
		holder.priceText.setVisibility(View.VISIBLE);

		Animation animation = new AlphaAnimation(1.0f, 0.4f);
		animation.setDuration(animDuration);
		animation.setAnimationListener(new DelayTagAnimationListener(this, holder));

		holder.priceText.startAnimation(animation);
	}
	
	public void bindNameCell(StockInfo item, StockViewHolder holder) {
		// Name colour comes from ValueFormatter's price colour; white is used only when item is
		// null.
		int lastColor = item != null ? ValueFormatter.getPriceColor(item) : Color.WHITE;
		// True only for items with no remark text whose market type is in the TPParameters trade
		// list; the value is handed to the click listener of the visible name view.
		boolean showBar = item != null
				&& (item.source == null || (item.source.trim().equals("")))
				&& item.marketType != null
				&& TPParameters.getInstance().getTradeList().contains(item.marketType);

		// Both click targets are cleared first because a recycled holder may still carry listeners
		// for its previous item; only the view made visible below gets a new one.
		holder.buttons[0].setOnClickListener(null);
		holder.topRow.setOnClickListener(null);

		// With stock alerts on both icons are hidden here, and bindIcons and bindMarketStatus also
		// keep them hidden in that mode.
		if (AppInfo.stockAlertEnabled) {
			holder.iconThird.setVisibility(View.INVISIBLE);
			holder.iconSecond.setVisibility(View.INVISIBLE);
		}

		// Without depth prices the name is one text cell; with them the two-line topRow shows
		// depthPrices[0] and depthPrices[1], so that array needs at least two entries.
		if (item.depthPrices == null) {
			holder.topRow.setVisibility(View.GONE);
			holder.buttons[0].setVisibility(View.VISIBLE);
			((TextView) holder.buttons[0]).setText(getDisplayName(item));
			holder.buttons[0].setTag("Item_" + item.code);
			((TextView) holder.buttons[0]).setTextColor(lastColor);
			holder.buttons[0].setOnClickListener(new ActionClickListener(this, showBar, item));
		}
		else {
			holder.buttons[0].setVisibility(View.GONE);
			holder.topRow.setVisibility(View.VISIBLE);
			holder.topRow.setTag("Item_" + item.code);
			((TextFitTextView) holder.topRow.findViewById(ViewIds.text_view_sub_0)).setText(item.depthPrices[0]);
			((TextFitTextView) holder.topRow.findViewById(ViewIds.text_view_sub_0)).setTextColor(lastColor);
			((TextFitTextView) holder.topRow.findViewById(ViewIds.text_view_sub_1)).setText(item.depthPrices[1]);
			((TextFitTextView) holder.topRow.findViewById(ViewIds.text_view_sub_1)).setTextColor(lastColor);
			holder.topRow.setOnClickListener(new ActionButtonClickListener(this, showBar, item));
		}
	}
	
	private String getDisplayName(StockInfo item) {
		try {
			// For futures codes starting with "SCN", except SCNFF.IF and codes ending in FF.IF,
			// the last four characters of the name move to a second line: "ABCDEFGH" becomes
			// "ABCD\nEFGH".
			if (item.code != null && ValueFormatter.containsAnyToken(item.code, MarketSuffix.FUTURES_SUFFIX) && item.code.substring(0, 3).equals("SCN")) {
				if (!item.code.equals("SCNFF.IF") && !item.code.substring(item.code.length() - 5).equals("FF.IF"))
					return item.name.substring(0, item.name.length() - 4) + "\n" + item.name.substring(item.name.length() - 4);
			}
			
			// US stock codes are shown without their last dot-suffix, e.g. "ABC.US" becomes "ABC".
			if (StockInfo.isUsStock(item))
				return item.code.substring(0, item.code.lastIndexOf("."));
		} catch (Exception ex) {
			// skip processing, use default value
		}
		
		// Reached when no rule matched or a substring call threw, e.g. a US code without a dot
		// makes lastIndexOf return -1 and substring fail.
		return item.name; // by default
	}
	
	private void setUnderlineVisible(StockInfo item, StockViewHolder holder) {
		// The name underline (rows[0]) shows only when showQuotes is on and flagBits[0] is set;
		// requestLayout and invalidate force a redraw after it turns visible.
		if (AppInfo.showQuotes && (true == item.flagBits[0])) {
			holder.rows[0].setVisibility(View.VISIBLE);
			holder.rows[0].requestLayout();
			holder.rows[0].invalidate();			
		} else {
			holder.rows[0].setVisibility(View.INVISIBLE);
		}
	}
	
	private void bindIcons(Context context, StockInfo item, StockViewHolder holder, int iconSize) {
		// iconSecond is resized even when hidden, so its space in the layout stays iconSize.
		holder.iconSecond.getLayoutParams().width = iconSize;
		holder.iconSecond.getLayoutParams().height = iconSize;

		// Icons are hidden when stock alerts are on, the row is a remark, or flags is zero or
		// negative.
		if (AppInfo.stockAlertEnabled || item.source != null || item.flags <= 0)
		{
			holder.iconThird.setVisibility(View.INVISIBLE);
			holder.iconSecond.setVisibility(View.INVISIBLE);
			return;
		}
		
		boolean statusVisible = false;
		int statusIcon = -1;
		// Status icon priority: bit 0x8 or bit 11 (0x800) first, then 0x4, 0x2, 0x1; e.g. flags
		// 0xC shows ic_delay_close although 0x4 is also set.
		if (((item.flags & 0x8L) > 0) || (((item.flags >> 11) & 0x1L) > 0))
		{
			statusVisible = true;
			statusIcon = DrawableResources.ic_delay_close;
		}
		else if ((item.flags & 0x4L) > 0)
		{
			statusVisible = true;
			statusIcon = DrawableResources.ic_up;
		}
		else if ((item.flags & 0x2L) > 0)
		{
			statusVisible = true;
			statusIcon = DrawableResources.ic_down;
		}
		else if ((item.flags & 0x1L) > 0)
		{
			statusVisible = true;
			statusIcon = DrawableResources.ic_pause;
		}
		
		boolean wodVisible = false;
		boolean wodOneVisible = false;
		// Bit 0x80 shows the third icon; bit 0x200 then picks ic_wod, otherwise ic_wod_one.
		if ((item.flags & 0x80L) > 0)
		{
			wodVisible = true;
			if ((item.flags & 0x200L) > 0)
				wodOneVisible = true;
			else
				wodOneVisible = false;
		}			
		holder.buttons[0].setBackgroundColor(0x00000000);
		
		if (true == wodVisible)
		{
			holder.iconThird.setImageResource((wodOneVisible) ? DrawableResources.ic_wod : DrawableResources.ic_wod_one);
			
			holder.iconThird.getLayoutParams().width = iconSize;
			holder.iconThird.getLayoutParams().height = iconSize;
			holder.iconThird.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.iconThird.setVisibility(View.INVISIBLE);
		}
		
		if ((true == statusVisible) && (statusIcon != -1))
		{
			holder.iconSecond.setImageResource(statusIcon);

			holder.iconSecond.getLayoutParams().width = iconSize;
			holder.iconSecond.getLayoutParams().height = iconSize;
			holder.iconSecond.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.iconSecond.setVisibility(View.INVISIBLE);
		}
	}

	private void bindMarketStatus(StockViewHolder holder, StockInfo item) {
		// With the server list on and a before_match view present, a status label on a coloured
		// chartLayout replaces the candle bar; the bits are tested in order 0x1, 0x2, 0x4, 0x8,
		// 0x100, 0x800, so flags 0x5 shows the 0x1 label.
		if (AppInfo.serverListEnabled) {
			TextView mBeforeStatus = (TextView) holder.chartLayout.findViewById(ViewIds.before_match);
			if (mBeforeStatus != null) {
				holder.footerLayout.setVisibility(View.GONE);
				holder.chartLayout.setVisibility(View.VISIBLE);

				if ((item.flags & 0x1L) > 0) {
					holder.chartLayout.setBackgroundColor(Color.parseColor("#454545"));
					mBeforeStatus.setText("暫停");
				} else if ((item.flags & 0x2L) > 0) {
					holder.chartLayout.setBackgroundColor(Color.parseColor("#003C00"));
					mBeforeStatus.setText("緩跌");
				} else if ((item.flags & 0x4L) > 0) {
					holder.chartLayout.setBackgroundColor(Color.parseColor("#5D0000"));
					mBeforeStatus.setText("緩漲");
				} else if ((item.flags & 0x8L) > 0) {
					holder.chartLayout.setBackgroundColor(Color.parseColor("#6C4700"));
					mBeforeStatus.setText("延後");
				} else if ((item.flags & 0x100L) > 0) {
					holder.chartLayout.setBackgroundColor(Color.parseColor("#803000"));
					mBeforeStatus.setText("試撮");
				} else if ((item.flags & 0x800L) > 0) {
					holder.chartLayout.setBackgroundColor(Color.parseColor("#6C4700"));
					mBeforeStatus.setText("延後");
				} else {
					// No status bit set: the chart area is hidden and the candle bar shows only
					// when soundEnabled is on.
					if (holder.chartLayout != null)
						holder.chartLayout.setVisibility(View.GONE);

					if (AppInfo.soundEnabled) {
						holder.footerLayout.setVisibility(View.VISIBLE);
						// Tradable items pass peRatio and pbRatio to the bar; others pass "0" for
						// both.
						if (MarketUtils.isTradable(item)) {
							holder.candleBar.setData(item.cap, item.bidPrice, item.askPrice, item.volume, item.change, item.peRatio, item.pbRatio);
						} else {
							holder.candleBar.setData(item.cap, item.bidPrice, item.askPrice, item.volume, item.change, "0", "0");
						}
					} else {
						holder.footerLayout.setVisibility(View.GONE);
					}
				}

				boolean wodVisible = false;
				boolean wodOneVisible = false;
				if ((item.flags & 0x80L) > 0) {
					wodVisible = true;
					if ((item.flags & 0x200L) > 0)
						wodOneVisible = true;
					else
						wodOneVisible = false;
				}

				// Same 0x80/0x200 rule as bindIcons, but this path sizes the icon with maximum
				// dimensions instead of layout params.
				if (false == AppInfo.stockAlertEnabled && true == wodVisible) {
					holder.iconThird.setImageResource((wodOneVisible) ? DrawableResources.ic_wod : DrawableResources.ic_wod_one);
					holder.iconThird.setMaxHeight(iconSize);
					holder.iconThird.setMaxWidth(iconSize);
					holder.iconThird.setVisibility(View.VISIBLE);
				} else {
					holder.iconThird.setVisibility(View.INVISIBLE);
				}
				// Returns so the shared candle-bar code below does not run a second time.
				return;
			}
		} else {
			// With the server list off only bit 0x100 shows chartLayout, and the return skips the
			// candle bar; setChartFlags applies the same toggle.
			if ((item.flags & 0x100L) > 0) {
				holder.footerLayout.setVisibility(View.GONE);
				holder.chartLayout.setVisibility(View.VISIBLE);
				return;
			} else if (holder.chartLayout != null) {
				holder.chartLayout.setVisibility(View.GONE);
			}
		}
		
		// draw candle bar
		if (AppInfo.soundEnabled) {
			// Reached with the server list off and bit 0x100 clear, or with the server list on but
			// no before_match view in the layout.
			holder.footerLayout.setVisibility(View.VISIBLE);
			if (MarketUtils.isTradable(item)) {
				holder.candleBar.setData(item.cap, item.bidPrice, item.askPrice, item.volume, item.change, item.peRatio, item.pbRatio);
			} else {
				holder.candleBar.setData(item.cap, item.bidPrice, item.askPrice, item.volume, item.change, "0", "0");
			}
		} else {
			holder.footerLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The chart toggle from the non-server branch of bindMarketStatus, without touching the candle
	 * bar; bindDelay uses it.
	 */
	private void setChartFlags(StockViewHolder holder, StockInfo item) {
		if ((item.flags & 0x100L) > 0) {
			holder.footerLayout.setVisibility(View.GONE);
			holder.chartLayout.setVisibility(View.VISIBLE);
		} else if (holder.chartLayout != null) {
			holder.chartLayout.setVisibility(View.GONE);
		}
	}
	
	private void bindInOutBar(StockViewHolder holder, StockInfo item) {
		if (AppInfo.vibrateEnabled) {
			// Exchange ZZ or market type "05" gives a full grey bar; marketType is read only when
			// exchange is non-null and not ZZ, so a null exchange goes straight to the ratio test.
			if (item.exchange != null && (item.exchange.equals("ZZ") || item.marketType.equals("05"))) {
				holder.inOutBar.setVisibility(View.VISIBLE);
				holder.inOutBar.setColors(0xFF737373, 0xFF737373);
				holder.inOutBar.setData(1);
			} else if (item.buyCount != null && item.turnover != null && !item.turnover.equals("0")) {
				holder.inOutBar.setVisibility(View.VISIBLE);
				holder.inOutBar.setColors(0xFF008000, 0xFF990000);
				// Buy share is buyCount / turnover, e.g. "300" and "1200" give 0.25; an unparsable
				// string throws NumberFormatException, which getGroupView catches.
				holder.inOutBar.setData(Float.parseFloat(item.buyCount) / Float.parseFloat(item.turnover));
			} else {
				// No buy data or a turnover of "0" also draws a full grey bar.
				holder.inOutBar.setVisibility(View.VISIBLE);
				holder.inOutBar.setColors(0xFF737373, 0xFF737373);
				holder.inOutBar.setData(1);
			}
		} else {
			holder.inOutBar.setVisibility(View.GONE);
		}
	}

	private void setRemarkText(StockViewHolder holder, StockInfo item) {
		holder.divider.setVisibility(View.VISIBLE);
		((TextView) holder.divider).setText(item.source);
	}
	
	/**
	 * Collects the row's views once so later binds only read the holder; the three arrays have
	 * four slots, one per cell position 0–3.
	 */
	private StockViewHolder createHolder(View rowView, boolean isFutures) {
		StockViewHolder holder = new StockViewHolder();
		holder.buttons = new View[4];
		holder.cells = new View[4];
		holder.rows = new TextView[4];

		holder.candleBar = (KBar) rowView.findViewById(ViewIds.kbar);
		holder.inOutBar = (InOutBar) rowView.findViewById(ViewIds.view_inoutbar);
		holder.footerLayout = (RelativeLayout) rowView.findViewById(ViewIds.view_kbar);
		holder.chartLayout = (RelativeLayout) rowView.findViewById(ViewIds.view_before_match);
		holder.topRow = (LinearLayout) rowView.findViewById(ViewIds.text_view_sub); 
		holder.titleText = (TextFitTextView) rowView.findViewById(ViewIds.text_view_sub_0);
		holder.subText =  (TextFitTextView) rowView.findViewById(ViewIds.text_view_sub_1);
		holder.divider = (TextView) rowView.findViewById(ViewIds.text_view_0_0);
        
		// hasDelayTag is set in getGroupView before this call; otherwise priceText stays null,
		// which the special-mode code checks.
		if (hasDelayTag) {
            holder.priceText = (TextView) rowView.findViewById(ViewIds.text_view_delay_tag);
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.dipToPixels(context, 16));
            holder.priceText.setText(SystemMessage.getInstance().getMessage("HK_DELAY_MSG"));
        }
		
		// Position 0 is always the name cell, whichever layout was inflated.
		holder.buttons[0] = (TextFitTextView) rowView.findViewById(ViewIds.text_view_0);

		((TextFitTextView) holder.buttons[0]).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		((TextFitTextView) holder.buttons[0]).setResize(false);
		((TextFitTextView) holder.buttons[0]).setMaxLines(4);
		
		holder.iconSecond = (ImageView) rowView.findViewById(ViewIds.text_view_0_icon);
		holder.iconSecond.setScaleType(ImageView.ScaleType.FIT_XY);

		holder.iconThird = (ImageView) rowView.findViewById(ViewIds.text_view_1_icon);
		holder.iconThird.setScaleType(ImageView.ScaleType.FIT_XY);
		
		holder.icon = (ImageView) rowView.findViewById(ViewIds.text_view_0_tts_indicator);
		holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

		holder.middleRow = (LinearLayout) rowView.findViewById(ViewIds.icc_layout_price);
		holder.bottomRow = (LinearLayout) rowView.findViewById(ViewIds.icc_layout_remark);
		holder.sideRow = (LinearLayout) rowView.findViewById(ViewIds.icc_layout_date);
		
		// Set dynamic size.
		((TextView) holder.divider).setTextSize(TypedValue.COMPLEX_UNIT_PX, colWidth / 5f);
		((TextFitTextView) holder.buttons[0]).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.dipToPixels(context, 16));
		((TextView) holder.topRow.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, colWidth / 5f);
		((TextView) holder.topRow.getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, colWidth / 5f);
		
		// One underline view per cell position; setUnderlineVisible and setUnderlineVisibility
		// index these by position.
		holder.rows[0] = (TextView) rowView.findViewById(ViewIds.under_0);
		holder.rows[1] = (TextView) rowView.findViewById(ViewIds.under_1);
		holder.rows[2] = (TextView) rowView.findViewById(ViewIds.under_2);
		holder.rows[3] = (TextView) rowView.findViewById(ViewIds.under_3);
		
		// Bar sizes follow colWidth: with 270 the footer is 27 px wide, the candle bar 25 px and
		// the in/out bar 13 px tall (13.5 truncated).
		holder.footerLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (colWidth / 5f / 2), LinearLayout.LayoutParams.MATCH_PARENT));
		
		// The cast requires candleBar to sit inside a RelativeLayout in every layout used here.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.candleBar.getLayoutParams();
		lp.width = (int) (colWidth / 5f / 2 - 2);
		
		holder.candleBar.setLayoutParams(lp);
		holder.inOutBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (colWidth / 20f)));

		// Value cells become FuturesNumberView or TextFitTextView; setTextOf and setTextColorOf
		// cast to the same class through holder.checked.
		if (isFutures) bindFuturesCells(rowView, holder);
		else bindTextCells(rowView, holder);
		return holder;
	}
	
	/**
	 * Plain and icc rows use 17 dp value text.
	 */
	private void bindTextCells(View rowView, StockViewHolder holder) {
		holder.buttons[1] = (TextFitTextView) rowView.findViewById(ViewIds.text_view_1);
        holder.buttons[2] = (TextFitTextView) rowView.findViewById(ViewIds.text_view_2);
        holder.buttons[3] = (TextFitTextView) rowView.findViewById(ViewIds.text_view_3);

        // Set dynamic size.
        ((TextFitTextView) holder.buttons[1]).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.dipToPixels(context, 17));
        ((TextFitTextView) holder.buttons[2]).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.dipToPixels(context, 17));
        ((TextFitTextView) holder.buttons[3]).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.dipToPixels(context, 17));
	}

    /**
     * Futures rows use 18 dp value text.
     */
    private void bindFuturesCells(View rowView, StockViewHolder holder) {
    	holder.buttons[1] = (FuturesNumberView) rowView.findViewById(ViewIds.text_view_1);
        holder.buttons[2] = (FuturesNumberView) rowView.findViewById(ViewIds.text_view_2);
        holder.buttons[3] = (FuturesNumberView) rowView.findViewById(ViewIds.text_view_3);

        ((FuturesNumberView) holder.buttons[1]).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.dipToPixels(context, 18));
        ((FuturesNumberView) holder.buttons[2]).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.dipToPixels(context, 18));
        ((FuturesNumberView) holder.buttons[3]).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.dipToPixels(context, 18));
    }
	
	/**
	 * Remark rows get an empty cell; other rows get the column's value and the underline for that
	 * column code.
	 */
	public void fillCell(StockInfo item, StockViewHolder holder, int columnIndex, int position) {
		View cell = holder.buttons[position];
		
		if (item.source != null) {
			setTextOf(cell, "", holder.checked);
		} else {
			fillValueCell(item, holder, columnIndex, position);
			setUnderlineVisibility(item, holder, columnIndex, position);
		}
	}
	
	/**
	 * Each column code reads one StockInfo field; null or the string "0" means no value and shows
	 * "--", mostly in yellow. Non-futures values are formatted by market type, futures values by
	 * formatWithFraction with openPrice.
	 */
	private void fillValueCell(StockInfo item, StockViewHolder holder, int columnIndex, int position) {
		ValueFormatter formatter = ValueFormatter.getInstance();
		View cell = holder.buttons[position];
		
		switch (columnIndex) {
			// Fixed placeholder column.
			case -999:
				setTextColorOf(cell, Color.WHITE, holder.checked);
				setTextOf(cell, "--", holder.checked);
				
				break;
			case 1:
				setTextColorOf(cell, Color.YELLOW, holder.checked);
				// Time from three parts, each defaulting to "00": "09", "30" and null give
				// "09:30:00".
				String time =
						((item.sector2 == null ? "00" : item.sector2) + ":" + (item.status == null ? "00"
								: item.status) + ":" + (item.quote == null ? "00" : item.quote));
				setTextOf(cell, time, holder.checked);
				break;
			case 2:
				if (item.prevClose == null || item.prevClose.equals("0")) {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else if (item.exchange.equals("ZZ")) {
					setTextColorOf(cell, Color.WHITE, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					String prevPrice;
					prevPrice = holder.checked ? formatter.formatWithFraction(item.prevClose, item.openPrice)
							: formatter.formatQuoteValue(item.marketType, item.prevClose);
					setColorByCompare(cell, item, item.prevClose, holder.checked);
					setTextOf(cell, prevPrice, holder.checked);
				}
				
				break;
			case 3:
				int defaultColor = Color.YELLOW;
				String lastPrice = null;

				// setTextColorOf runs only when defaultColor stays yellow, i.e. for a missing
				// price; the formatted branch colours the cell through setColorByCompare.
				if (item.lastPrice == null || item.lastPrice.equals("0")) {
					lastPrice = "--";
				} else if (item.exchange.equals("ZZ")) {
					lastPrice =  "--";
					defaultColor = Color.WHITE;
				} else {
					lastPrice = holder.checked ? formatter.formatWithFraction(item.lastPrice, item.openPrice)
							: formatter.formatQuoteValue(item.marketType, item.lastPrice);
					setColorByCompare(cell, item, item.lastPrice, holder.checked);
					defaultColor = Color.WHITE;
				}

				if (defaultColor != Color.WHITE) {
					setTextColorOf(cell, defaultColor, holder.checked);
				}

				setTextOf(cell, lastPrice, holder.checked);
				break;
			case 4:

				if (item.bidPrice == null || item.bidPrice.equals("0")) {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					setColorByCompare(cell, item, item.bidPrice, holder.checked);
					setTextOf(cell, holder.checked ? formatter.formatWithFraction(item.bidPrice, item.openPrice)
							: formatter.formatQuoteValue(item.marketType, item.bidPrice), holder.checked);
				}
				
				break;
			case 5:			
				if (item.askPrice == null || item.askPrice.equals("0")) {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					// Ask, volume and cap colours come from UIFace.compareValues with item.change.
					setTextColorOf(cell, UIFace.compareValues(item.change, item.askPrice), holder.checked);
					setTextOf(cell, holder.checked ? formatter.formatWithFraction(item.askPrice, item.openPrice)
							: formatter.formatQuoteValue(item.marketType, item.askPrice), holder.checked);
				}
				
				break;
			case 6:
				if (item.volume != null && !item.volume.equals("0")) {
					String volume = holder.checked ? formatter.formatWithFraction(item.volume, item.openPrice)
							: formatter.formatQuoteValue(item.marketType, item.volume);
					setTextColorOf(cell, UIFace.compareValues(item.change, item.volume), holder.checked);
					setTextOf(cell, volume, holder.checked);
				} else {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				}
				
				break;
			case 7:
				
				setTextColorOf(cell, Color.YELLOW, holder.checked);
				
				// Market type "05" also shows "--".
				if (item.turnover == null || item.turnover.equals("0") || item.marketType.equals("05")) {
					setTextOf(cell, "--", holder.checked);
				}
				else if (item.exchange.equals("ZZ")) {
					// For exchange ZZ this column shows the formatted lastPrice instead of
					// turnover.
					String allVol = UIFace.formatVolume(item.marketType, item.lastPrice);
					
					setTextColorOf(cell, Color.WHITE, holder.checked);
					setTextOf(cell, allVol, holder.checked);
				} else {
					String vol = ValueFormatter.getInstance().abbreviateVolume(item.marketType, item.turnover);
					setTextOf(cell, vol, holder.checked);
				}
				
				break;
			case 8:
				// quoteDate holds a sign character: null, "=" or "!" give "--"; "+" or "*" add a
				// plus and "-" or "/" a minus, e.g. a formatted amount "1.50" with "*" shows
				// "+1.50".
				if (item.quoteDate == null || item.quoteDate.equals("=") || item.quoteDate.equals("!")) {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					setTextColorOf(cell, formatter.compareQuotes(item.change, item.bidPrice), holder.checked);
					
					String change = null;
					if (holder.checked) {
						change = formatter.formatWithFraction(item.amount, item.openPrice);
					}
					else {
						change = formatter.formatQuoteValue(item.marketType, item.amount);
					}
					
					if (item.quoteDate != null) {
						if (item.quoteDate.equals("+") || item.quoteDate.equals("*")) {
							change = "+" + change;
						}
						else if (item.quoteDate.equals("-") || item.quoteDate.equals("/")) {
							change = "-" + change;
						}
					}
					
					setTextOf(cell, change, holder.checked);
				}
				
				break;
			case 9:
				
				if (item.cap == null || item.cap.equals("0")) {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					String capValue = holder.checked ? formatter.formatWithFraction(item.cap, item.openPrice)
							: formatter.formatQuoteValue(item.marketType, item.cap);
					setTextColorOf(cell, UIFace.compareValues(item.change, item.cap), holder.checked);
					setTextOf(cell, capValue, holder.checked);
				}
				
				break;
			case 10:
				
				if (item.highPrice == null || item.highPrice.equals("0")) {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					setTextColorOf(cell, Color.YELLOW, holder.checked);

					if (item.exchange.equals("ZZ")) {
						// ZZ high and low are divided by 10000 and shown to two decimals with the
						// MILLION message, e.g. "1234567" gives "123.46".
						String highPrice = String.format("%1.2f", Float.valueOf(Float.parseFloat(item.highPrice) / 10000.0F));
						setTextOf(cell, highPrice + SystemMessage.getInstance().getMessage("MILLION"), holder.checked);
					} else {
						setTextOf(cell, UIFace.formatVolume(item.marketType, item.highPrice), holder.checked);
					}
				}
				
				break;
			case 11:
				if (item.lowPrice == null || item.lowPrice.equals("0")) {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					setTextColorOf(cell, Color.YELLOW, holder.checked);

					if (item.exchange.equals("ZZ")) {
						String lowPrice = String.format("%1.2f", Float.valueOf(Float.parseFloat(item.lowPrice) / 10000.0F));
						setTextOf(cell, lowPrice + SystemMessage.getInstance().getMessage("MILLION"), holder.checked);
					} else {
						setTextOf(cell, UIFace.formatVolume(item.marketType, item.lowPrice), holder.checked);
					}
				}
				
				break;
			case 12:
				// board "0" colours green and "1" red; any other value keeps the cell's previous
				// colour.
				if (item.board != null) {
					if (item.board.equals("0")) {
						setTextColorOf(cell, Color.GREEN, holder.checked);
					} else if (item.board.equals("1")) {
						setTextColorOf(cell, Color.RED, holder.checked);
					}

					if (item.industry != null && !item.industry.equals("0")) {
						setTextOf(cell, formatter.abbreviateVolume(item.marketType, item.industry), holder.checked);
					} else {
						setTextColorOf(cell, Color.WHITE, holder.checked);
						setTextOf(cell, "--", holder.checked);
					}
				} else {
					setTextColorOf(cell, Color.WHITE, holder.checked);
					setTextOf(cell, "--", holder.checked);
				}
				
				break;
				
			case 16:
				setTextColorOf(cell, Color.YELLOW, holder.checked);
				if (item.detail != null && !item.detail.equals("0"))
					setTextOf(cell, item.detail, holder.checked);
				else
					setTextOf(cell, "--", holder.checked);
				
				break;
				
			case 17:
				if (item.snapshot == null || item.snapshot.equals("0")) {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					setTextColorOf(cell, formatter.compareQuotes(item.change, item.bidPrice), holder.checked);
					setTextOf(cell, item.snapshot, holder.checked);
				}
				
				break;
			case 24:
				setTextColorOf(cell, Color.YELLOW, holder.checked);
				if (item.change == null || item.change.equals("0")) {
					setTextOf(cell, "--", holder.checked);
				} else {
					String amount = holder.checked ? UIFace.formatAmount(item.change, item.openPrice) : UIFace.formatValue(item.marketType, item.change);
					setTextOf(cell, amount, holder.checked);
				}
				
				break;
                
            case 26:
                // Value comes from the item's cache under key "I_E2".
                String orderCount = (String) item.cache.get("I_E2");
                if ((orderCount == null) || orderCount.trim().equals("")) {
                    setTextColorOf(cell, Color.WHITE, holder.checked);
                    setTextOf(cell, "--", holder.checked);
                } else {
                    setTextColorOf(cell, Color.YELLOW, holder.checked);
                    setTextOf(cell, orderCount, holder.checked);
                }
				
				break;
			case 27:
                // Drops the last three characters of the code, e.g. "1234.AB" gives "1234"; a code
                // shorter than three characters throws.
                String id = item.code.substring(0, item.code.length() - 3);
                if ((id == null) || id.trim().equals("")) {
                    setTextColorOf(cell, Color.WHITE, holder.checked);
                    setTextOf(cell, "--", holder.checked);
                } else {
                    setTextColorOf(cell, Color.YELLOW, holder.checked);
                    setTextOf(cell, id, holder.checked);
                }
				
				break;
			case 28:
				if (item.tagText == null || item.tagText.equals("0")) {
					setTextColorOf(cell, Color.WHITE, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					String displayText = UIFace.formatVolume(item.marketType, item.tagText);
					setTextColorOf(cell, Color.CYAN, holder.checked);
					setTextOf(cell, displayText, holder.checked);
				}
				
				break;
			case 29:
				String abbrevName = item.abbrev;
				if (abbrevName == null || abbrevName.trim().equals("")) {
					setTextColorOf(cell, Color.WHITE, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					setTextColorOf(cell, Color.YELLOW, holder.checked);
					setTextOf(cell, abbrevName, holder.checked);
				}
				
				break;
			case 30:
				String desc = item.desc;
				// desc is a "title,price" pair shown in middleRow, with the value cell hidden;
				// "Fund,12.5" shows "Fund" and "12.5", and without a comma the price is empty.
				if (holder.middleRow == null || desc == null || desc.trim().equals("")) {
					setTextColorOf(cell, Color.WHITE, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					cell.setVisibility(View.GONE);
					holder.middleRow.setVisibility(View.VISIBLE);

					String[] datas = desc.trim().split(",");
					String title = datas[0];
					String price = datas.length > 1 ? datas[1] : "";

					TextFitTextView title_text = (TextFitTextView) holder.middleRow.findViewById(ViewIds.icc_layout_1_sub_0);
					title_text.setText(title);
					title_text.setTextColor(Color.YELLOW);

					TextFitTextView price_text = (TextFitTextView) holder.middleRow.findViewById(ViewIds.icc_layout_1_sub_1);
					price_text.setText(price);
					price_text.setTextColor(Color.YELLOW);
				}
				
				break;
			case 31:
				String alias = item.alias;
				if (holder.bottomRow == null || alias == null
				        || alias.trim().equals("")) {
					setTextColorOf(cell, Color.WHITE, holder.checked);
					setTextOf(cell, "--", holder.checked);
				} else {
					cell.setVisibility(View.GONE);
					holder.bottomRow.setVisibility(View.VISIBLE);
					// Cleared first so rebinding the same holder does not stack status views.
					holder.bottomRow.removeAllViews();

					IccStatusView view = new IccStatusView(this, alias);
					alias.trim().split(",");
					holder.bottomRow.addView(view);

					holder.bottomRow.requestLayout();
					holder.bottomRow.invalidate();
				}
				
				break;
			case 32:
				String codeName = item.extra;
				
				// Empty extra leaves the cell as it was.
				if (!TextUtils.isEmpty(codeName)) {
					StringBuilder resultName = new StringBuilder();
					char[] chars = codeName.toCharArray();
					int count = 0;
					
					// Counts display width, 2 per CJK character and 1 otherwise, and inserts one
					// break before the character that follows count reaching exactly 24: 24 Latin
					// letters, then the break. A CJK character can move count from 23 to 25, in
					// which case no break is added.
					for (int i = 0; i < codeName.length(); i++) {
						if (count == 24) {
							resultName.append("\n");
						}
						
						if (containsChinese(String.valueOf(chars[i]))) {
							count += 2;
						} else {
							count++;
						}
						
						resultName.append(chars[i]);
					}
					((TextFitTextView) cell).autoFit = false;
					setTextColorOf(cell, Color.WHITE, holder.checked);
					setTextOf(cell, resultName.toString(), holder.checked);
				}
				
				break;
			default:
			{
				setTextColorOf(cell, Color.WHITE, holder.checked);
				setTextOf(cell, "--", holder.checked);
				break;
			}
		}
	}
	
	/**
	 * Matches one character in U+4E00–U+9FA5; the pattern is compiled on every call, once per
	 * character in case 32.
	 */
	private boolean containsChinese(String source) {
		Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");

		return pattern.matcher(source).find();
	}

	/**
	 * rows[position] is shown when flagBits[columnIndex] is set; an index outside flagBits (e.g.
	 * -999) throws and is only logged, leaving the visibility unchanged.
	 */
	private void setUnderlineVisibility(StockInfo item, StockViewHolder holder, int columnIndex, int position) {
		try {
			View cell = holder.rows[position];
			if (item.flagBits[columnIndex]) {
				cell.setVisibility(View.VISIBLE);
			} else {
				cell.setVisibility(View.INVISIBLE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * An exact string match with peRatio gives a red background and with pbRatio a green one,
	 * peRatio tested first; otherwise the background is cleared and compareQuotes against change
	 * sets the colour. Both fields must be non-null.
	 */
	protected void setColorByCompare(View view, StockInfo mData, String currentValue,
			boolean isOsf) {
		if (mData.peRatio.equals(currentValue)) {
			view.setBackgroundColor(0xFF990000);
			setTextColorOf(view, Color.WHITE, isOsf);
		}
		else if (mData.pbRatio.equals(currentValue)) {
			view.setBackgroundColor(0xFF009900);
			setTextColorOf(view, Color.WHITE, isOsf);
		}
		else {
			view.setBackgroundColor(0x00000000);

			String change = mData.change;

			setTextColorOf(view,
					ValueFormatter.getInstance().compareQuotes(change, currentValue),
					isOsf);
		}
	}

	/**
	 * isOsf must match the cell class createHolder built; callers pass holder.checked.
	 */
	protected void setTextColorOf(View view, int color, boolean isOsf) {
		if (isOsf) {
			((FuturesNumberView) view).setTextColor(color);
		}
		else {
			((TextView) view).setTextColor(color);
		}
	}

	protected void setTextOf(View view, String text, boolean isOsf) {
		if (isOsf) {
			((FuturesNumberView) view).setText(text);
		}
		else {
			((TextView) view).setText(text);
		}
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change whenever filteredItems changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when getGroupCount returns 0.
		return false;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	private String getCenterName(String codeName) {
		// Parallel arrays from settings: the name at the first index whose code matches, or ""
		// when none does; centerName must be at least as long as centerCode.
		String[] centerCode = (String[]) MiddleController.settings.getItem("Mail_Center_Code");
		String[] centerName = (String[]) MiddleController.settings.getItem("Mail_Center_Name");
		
		for (int i = 0; i < centerCode.length; i++) {
			if (codeName.equals(centerCode[i])) {
				return centerName[i];
			}
		}
		
		return "";
	}
	
	/**
	 * Partial refresh of status, in/out bar, remark or underline and icons, leaving the name and
	 * value cells alone; unlike getGroupView, icons are bound only for rows without a remark.
	 */
	public void bindItem(StockInfo item, StockViewHolder holder) {
		bindMarketStatus(holder, item);
		bindInOutBar(holder, item);

		if (item.source != null) {
			setRemarkText(holder, item);
		} else {
			holder.divider.setVisibility(View.GONE);
			setUnderlineVisible(item, holder);

			if (!AppInfo.serverListEnabled) {
				bindIcons(context, item, holder, iconSize);
			}
		}
	}
	
	/**
	 * Refreshes only the chart area toggle for bit 0x100.
	 */
	public void bindDelay(StockInfo item, StockViewHolder holder) {
		setChartFlags(holder, item);
	}

	public void setPriceListener(ItemActionListener priceListener) {
		this.priceListener = priceListener;
	}

	public void setSectionListener(ViewActionListener sectionListener) {
		this.sectionListener = sectionListener;
	}

}
