/*
 * Shows a list of bid/ask rows separated by thin dividers, above a bar split between the TextViews
 * InGreen and InRed, whose widths together fill the screen width. Layout attributes set the
 * default row count, whether the bar is enabled and the divider height. After an adapter is set,
 * its count and getView drive the rows and a BidAskDataObserver is registered on it; without one,
 * rows are inflated from the item layout. updateBidAskRation recomputes the bar from the adapter's
 * StockInfo.
 */
package com.drateto.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StyleableIds;
import com.drateto.resources.ViewIds;

import java.math.BigDecimal;

public class OrderBestBidAskView extends LinearLayout {
	private LayoutInflater inflater;
	private View rootView;

	//bid ask ration
	private boolean bidAskRationEnabled;
	private View bidAskRationBar;
	
	BidAskListAdapter adapter;
	
	/**
	 * Rows to show: from the itemCounts attribute, then the adapter's count, and 5 again when the
	 * adapter is cleared; getItemView bounds positions by it.
	 */
	int itemCount;
	
	public static final int TITLE_BUY 		=  com.drateto.resources.ViewIds.Title_Buy;
	public static final int TITLE_SELL 		=  com.drateto.resources.ViewIds.Title_Sell;
	

	private ViewGroup listContainer;
	/**
	 * Divider height in dp from the dividerHeight attribute.
	 */
	private int dividerHeight;

	private BidAskDataObserver dataSetObserver;

	private AttributeSet attrs;
	
	public OrderBestBidAskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attrs = attrs;
		initAttributes(context);
	}

	private int selectedPosition = 0;
	
	private void initAttributes(Context context) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.OrderBestBidAskView);

		// Missing attributes fall back to 5 rows, an enabled bar and 1 dp dividers.
		itemCount = typedArray.getInt(StyleableIds.OrderBestBidAskView_itemCounts, 5);
		bidAskRationEnabled = typedArray.getBoolean(StyleableIds.OrderBestBidAskView_enableInOutBar, true);
		dividerHeight = typedArray.getInt(StyleableIds.OrderBestBidAskView_dividerHeight, 1);

		typedArray.recycle();

		// The inflater must exist before setupViews, which inflates through it.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setupViews(context);
		
		setOrientation(VERTICAL);
	}

	private void setupViews(Context context) {
		// attachToRoot is true, so the layout joins this view and inflate returns this view as
		// rootView.
		rootView = inflater.inflate(LayoutIds.order_bestfive, this, true);
		
		listContainer = (ViewGroup) findViewById(ViewIds.order_bestfive_listitem);
		
		// BEGIN BID ASK RATIO

		bidAskRationBar = rootView.findViewById(com.drateto.resources.ViewIds.bid_ask_ration_bar_layout);

		
		View headerBuy  = findViewById(TITLE_BUY);
		View headerSell  = findViewById(TITLE_SELL);
		headerBuy.setOnClickListener(new BuyTitleClickListener(this));
		headerSell.setOnClickListener(new SellTitleClickListener(this));
		
		// No adapter is set yet, so this fills the container with itemCount inflated rows.
		refreshItems();
		
		setBidAskRationEnable(bidAskRationEnabled);
	}

	public void setBidAskRationEnable(boolean enableInOutBar) {
		this.bidAskRationEnabled = enableInOutBar;
		if (bidAskRationBar!=null)
			updateBidAskRation();
	}

	
	final void updateBidAskRation(){
		if (bidAskRationBar != null) {
			if (bidAskRationEnabled) {
				// isShown also reflects ancestors, but setVisibility only changes the bar itself.
				if (!bidAskRationBar.isShown()) {
					bidAskRationBar.setVisibility(View.VISIBLE);
				}

				// Without an adapter or its StockInfo the bar is hidden further down.
				if(adapter!=null && adapter.getStockInfo()!=null){
					bidAskRationBar.setVisibility(View.VISIBLE);
					StockInfo stock = adapter.getStockInfo();

					int w = DeviceInfo.getScreenWidth(getContext());
					
					boolean isDivideByZero = false;
					
					String buyCount = stock.buyCount;
					String turnover = stock.turnover;
					
					// An empty turnover counts as 0, which selects the barRatio branch instead of
					// dividing.
					if (TextUtils.isEmpty(turnover)) {
						turnover = "0";
					}
					
					float compareFloat = Float.valueOf(Float.parseFloat(turnover));
					if (compareFloat == 0) {
						// for divide by zero exception
						isDivideByZero = true;
					}
					
					if (!TextUtils.isEmpty(turnover) && !isDivideByZero) {
						// The share is buyCount*100/turnover, truncated to int and capped at 100.
						// For example, buyCount 30 and turnover 120 give 3000/120 = 25.
						String inUnit = MathUtil.multiply(buyCount, "100");
						String inRatio = MathUtil.divideStringToPlain(inUnit, turnover);
						
						int value = (int) Double.parseDouble(inRatio);
						if (value > 100) {
							value = 100;
						}
						int value2 = 100 - value;
						// At 0 or 100 one side takes the whole width and the other gets zero.
						if (value == 0){
							TextView textViewInGreen = (TextView) rootView.findViewById(com.drateto.resources.ViewIds.InGreen);
							textViewInGreen.setWidth(0);
							
							TextView textViewInRed = (TextView) rootView.findViewById(com.drateto.resources.ViewIds.InRed);
							textViewInRed.setWidth(w);
						}else if (value2 == 0){
							TextView textViewInGreen = (TextView) rootView.findViewById(com.drateto.resources.ViewIds.InGreen);
							textViewInGreen.setWidth(w);
							
							TextView textViewInRed = (TextView) rootView.findViewById(com.drateto.resources.ViewIds.InRed);
							textViewInRed.setWidth(0);
						}else {
							// InRed gets the remainder, so the widths always add up to w; 25 on a
							// 1080 px screen gives 270 and 810.
							int valueW = (int) ((value / 100f) * w);
							TextView textViewInGreen = (TextView) rootView.findViewById(com.drateto.resources.ViewIds.InGreen);
							textViewInGreen.setWidth(valueW);
							
							TextView textViewInRed = (TextView) rootView.findViewById(com.drateto.resources.ViewIds.InRed);
							textViewInRed.setWidth(w - valueW);
						}

					} else {
						// barRatio, where empty or the text "null" counts as 0, is read as InRed's
						// percent. For example, 40 on a 1000 px screen gives InRed 400 and InGreen
						// 600.
						String inws = stock.barRatio;
						if (TextUtils.isEmpty(inws) || inws.equals("null")) {
							inws = "0";
						}
						float inf = Float.parseFloat(inws);
						float inPer = inf / 100; 
						float inW = inPer * w;
						BigDecimal bd2 = new BigDecimal(inW);
						
						TextView textViewInRed = (TextView) rootView.findViewById(com.drateto.resources.ViewIds.InRed);
						textViewInRed.setWidth(bd2.intValue());
						
						TextView textViewInGreen = (TextView) rootView.findViewById(com.drateto.resources.ViewIds.InGreen);
						textViewInGreen.setWidth(w - bd2.intValue());
						
						// postInvalidate queues a redraw of both bars and may be called from any
						// thread.
						rootView.findViewById(com.drateto.resources.ViewIds.InRed).postInvalidate();
						rootView.findViewById(com.drateto.resources.ViewIds.InGreen).postInvalidate();
					}
				}else{
					bidAskRationBar.setVisibility(View.GONE);	
				}
				
			} else {
				if (bidAskRationBar.isShown()) {
					bidAskRationBar.setVisibility(View.GONE);
				}
			}
		}

	}
	
	public void setAdapter(BidAskListAdapter listAdapter){
		// The previous adapter's observer is removed first so its later changes no longer reach
		// this view.
		if (adapter!=null && dataSetObserver!=null)
			adapter.unregisterDataSetObserver(dataSetObserver);
			
		adapter = listAdapter;
		if (adapter != null){
			itemCount = adapter.getCount();
			dataSetObserver = new BidAskDataObserver(this);
			adapter.registerDataSetObserver(dataSetObserver);
		}else{
			itemCount = 5;
		}
		refreshItems();
		updateBidAskRation();
		
		requestLayout();
		invalidate();
	}
	
	public BidAskListAdapter getAdapter(){
		return adapter;
	}
	
	/**
	 * Existing rows go to getItemView as convertView and are replaced in place when a different
	 * view comes back. Missing rows are added, each followed by a divider except the last.
	 */
	final void refreshItems(){
		if(listContainer == null)
			return;

		int count = itemCount;
		if (this.adapter != null) {
			count = adapter.getCount(); // bid ask adapter
		}
		
		// With no adapter or a zero count, the container is cleared and itemCount rows are rebuilt
		// from scratch.
		if(count == 0 || adapter == null){
			listContainer.removeAllViews();
			count = itemCount;
		}
		
		// items sit at even indexes, dividers between them
		for (int position=0; position<count;position++){
			int index = 2*position;
			View convertView = listContainer.getChildAt(index);
			boolean refresh = (convertView != null);
			View newView = getItemView(listContainer, convertView, position);
			if (refresh) {
				if(newView != convertView){
					// Both views are detached from their parents before inserting, because addView
					// throws when the child already has a parent.
					ViewGroup oldParent = (ViewGroup)convertView.getParent();
					oldParent.removeView(convertView);
					ViewGroup newParent = (ViewGroup)newView.getParent();
					if (newParent != null)
						newParent.removeView(newView);
					listContainer.addView(newView, index);
				}	
			}else if (newView != null) {
				// inflate with a non-null parent attaches the new row itself and returns that
				// parent, which already has a parent. So only a parentless view, such as a fresh
				// adapter view, is added here.
				if (newView.getParent() == null){
					listContainer.addView(newView, index);
				}
				if (position != count - 1) {
					addDivider(getContext(), listContainer);
				}
			}
		}

		
	}

	private void addDivider(Context context, ViewGroup parent) {
		View div = new View(context);
		// Adding 0.5 before the int cast rounds the converted pixels to the nearest whole pixel,
		// so 2.6 becomes 3.
		float ph = UIFace.dipToPixels(context, (float) dividerHeight)+0.5f;
		div.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)ph));
		div.setBackgroundColor(0xFF909090);
		div.setTag("divider");
		parent.addView(div);
	}
	
	protected View getItemView(ViewGroup parent, View convertView, int position) {
		// Positions outside 0 to itemCount-1 return null, which refreshItems skips.
		if (position < 0 || position >= itemCount)
			return null;
		else {
			if (adapter!=null){
				return adapter.getView(position, convertView, parent);
			}else{
				return inflater.inflate(LayoutIds.order_bestfive_item, parent);
			}
		}
	}
	HeaderClickListener headerClickListener;
	public void setOnHeaderClickListener(HeaderClickListener listener){
		headerClickListener = listener;
	}
	public HeaderClickListener getOnHeaderClickListener(){
		return headerClickListener;
	}
}
