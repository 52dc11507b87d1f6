/*
 * Supplies a ViewPager with a long looping run of quote list pages, building each page's column
 * headers and expandable list and binding stock rows into row holders. A pager position maps onto
 * one of pageCount layouts by modulo. Each layout's list adapter comes from the subclass's
 * createPageAdapter and is cached in adapters by page index. A slide-in popup built from page 0's
 * items shares its scroll position with every page through static AppInfo fields: hidePopup saves
 * the position and restorePosition reapplies it. setAnchors and setPageContainer must be called
 * before the popup is shown or hidden, and setScrollListener before pages are created.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.ViewVisibilityListener;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.ValueHelper;
import com.drateto.finance.widget.view.AutoResizeTextView;
import com.drateto.finance.widget.view.InOutBar;
import com.drateto.finance.widget.view.KBar;
import com.drateto.finance.widget.view.TextFitTextView;

import java.util.Hashtable;

public abstract class QuotePagerAdapter extends PagerAdapter {

	/**
	 * Header text view ids in column order. A page can have at most four columns, because
	 * createPageView indexes this array by column position.
	 */
	private final int[] id = new int[] { ViewIds.title_0,
											ViewIds.title_1,
											ViewIds.title_2,
											ViewIds.title_3 };

    Context context;
    public PopupWindow popupWindow;
    private int[][] columnIndexes;
    /**
     * Raw table from page index (an autoboxed Integer) to that page's QuoteListAdapter. A rebuilt
     * page replaces its entry.
     */
    Hashtable adapters;
    StockSelectionListener selectionListener;
    float lineHeight;

    private int totalCount;
    private int selectedColumn;
    /**
     * Sort direction: it picks the header arrow and is passed to the visibility listener on header
     * clicks.
     */
    boolean descending;

    private RefreshableView refreshView;
    private AbsListView.OnScrollListener scrollListener;
    private PagedViewPager pageContainer;
    ViewVisibilityListener listener;
    ViewGroup statusContainer;
    private ViewGroup anchorView;
    private ExpandableListView statusList;
    private int listType;
    private float columnWidth;
    private int pageCount;
    private int screenWidth;
    /**
     * Screen-scaled size of 10, used as the maximum width and height of the delay icon.
     */
    int margin;
    private int mode;

    private boolean pending = false;

    
    
    public QuotePagerAdapter(Context context, int[][] columnIndexes, int listType, RefreshableView refreshView) {

    	this.listType = listType;
    	this.context = context;
    	this.refreshView = refreshView;
    	WindowManager vm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		vm.getDefaultDisplay().getMetrics( dm );
		screenWidth = dm.widthPixels ;
		// Integer division of screenWidth gives a quarter-screen column, e.g. 1080 px gives 270.
		columnWidth = screenWidth / 4 ;
		// For a 270 px column, columnWidth/5 is 54, so this gives 108 + 36 = 144 px.
		lineHeight = ( (columnWidth/5) * 2 ) + (( (columnWidth/5) * 2 ) / 3);
    	this.columnIndexes = columnIndexes;
    	pageCount = columnIndexes.length;
    	// Each layout fills 1000 positions, so 3 layouts make getCount report 3000 and
    	// instantiateItem folds positions back by modulo.
    	totalCount = pageCount * 500 * 2; //loop size

    	// Starts unsorted, because createPageView draws an arrow only on a header whose column
    	// equals this value.
    	selectedColumn = -1;
    	descending = false;
    	
    	margin = (int) UIFace.scaleByScreen(context, 10);

    	adapters = new Hashtable();

    }

    public void setSelectionListener(StockSelectionListener listener) {
    	this.selectionListener = listener;
    }

    @Override
    public int getCount() {

    	return totalCount;

    }

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;

	}

	/**
	 * The object is the page view itself, as returned by instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager)container).removeView((View)object);

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// With 3 layouts, position 1234 builds layout 1. The saved scroll position is applied
		// before the page is attached.
		View page = createPageView(position % pageCount);

		ExpandableListView list =
			(ExpandableListView) page.findViewById(ViewIds.expand_list);
		restorePosition(list);
		((ViewPager) container).addView(page);



		return page;

	}

	/**
	 * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
	 * so headers, arrows and adapters are redone from the current state.
	 */
	@Override
	public int getItemPosition(Object object) {

		return POSITION_NONE;

	}

	/**
	 * Returns the list adapter for a layout index from 0 to pageCount-1. createStatusView also
	 * calls it for page 0 when no adapter is cached.
	 */
	public abstract QuoteListAdapter createPageAdapter(int page);

	/**
	 * status sets the popup's size, slide distance and swipe threshold; anchor is the view the
	 * popup drops below.
	 */
	public void setAnchors(ViewGroup status, ViewGroup anchor) {

		statusContainer = status;
		anchorView = anchor;

	}

	public void setPageContainer(PagedViewPager container) {

		pageContainer = container;

	}

	public void setMode(int mode) {

		this.mode = mode;

	}

	/**
	 * Applies a saved first visible position and pixel offset. List type 100015 reads a separate
	 * pair of AppInfo fields from all other types.
	 */
	private void restorePosition(ExpandableListView list) {

		if(listType == 100015)
			list.setSelectionFromTop(AppInfo.fontSizeIndex,
					AppInfo.colorSchemeIndex);
		else
			list.setSelectionFromTop(AppInfo.quoteRefreshLevel,
					AppInfo.tradeRefreshLevel);

	}

	/**
	 * Builds a new status view and window on each call, sized to the anchor. The content slides in
	 * from the left over 400 ms; a 1000 px anchor starts it at -697 px. The empty background
	 * drawable together with setOutsideTouchable lets a touch outside close the window.
	 */
	void showPopup(ViewGroup anchor) {

		View popupView = createStatusView();

		Animation animation = new TranslateAnimation(

			0.0f - (anchor.getWidth() * (float)0.697),
			0.0f,
			0.0f,
			0.0f

		);
		animation.setDuration(400);

		popupWindow = new PopupWindow(context);
		popupWindow.setHeight(anchor.getHeight());
		popupWindow.setWidth(anchor.getWidth());
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(popupView);
		popupWindow.showAsDropDown(anchorView);

		popupView.startAnimation(animation);

	}

	/**
	 * Needs showPopup to have run first, since statusList and popupWindow are set there. The
	 * offset is the top of the first visible child, or 0 if the list is empty.
	 */
	void hidePopup(final ViewGroup anchor) {

		int position = statusList.getFirstVisiblePosition();
		View child = statusList.getChildAt(0);
		int offset = (child == null) ? 0 : child.getTop();

		// Type 100015 also saves into its own pair, which restorePosition reads for that type. The
		// second pair is written for every type.
		if(listType==100015){
			
			AppInfo.fontSizeIndex = position;
			AppInfo.colorSchemeIndex = offset;
			
		}

		AppInfo.quoteRefreshLevel = position;
		AppInfo.tradeRefreshLevel = offset;

		// Walks the pager's children. Only views tagged "Page_<n>" by createPageView pass the
		// parse and get the popup's scroll position.
		for(int index = 0; index < pageContainer.getChildCount(); index++) {

			try {

				String k = ((String) ((LinearLayout)
					pageContainer.getChildAt(index)).getTag()).
						split("\\_")[1];
			    Integer.parseInt(k);
			    ExpandableListView expand =
			    	(ExpandableListView) (
			    			(LinearLayout)
			    				pageContainer.getChildAt(index)).
			    					findViewById(ViewIds.expand_list);
			    restorePosition(expand);

			}
			catch(Exception e) {

				//exception object is caught
				//when 'tag' attribute is not
				//in the format of 'Page_*',
				//then just ignore this object
				e.printStackTrace();

			}

		}

		// Reverse slide of showPopup, ending 0.697 of the anchor width to the left, with
		// PopupHideAnimationListener attached.
		Animation animation = new TranslateAnimation(

			0.0f,
			0.0f - (anchor.getWidth() * (float)0.697),
			0.0f,
			0.0f

		);
		animation.setDuration(400);
		animation.setAnimationListener(new PopupHideAnimationListener(this));

		popupWindow.getContentView().startAnimation(animation);

	}

	/**
	 * With serverListEnabled, the footer's status text and colour come from info.flags when the
	 * footer has that text view. Otherwise delisting decides visibility, and the KBar gets data
	 * only when soundEnabled is on.
	 */
	void bindStockItem(final ViewHolder holder, final StockInfo info) {

		//盤中有不同指示icon
		if( AppInfo.serverListEnabled ){

		   TextView textView = (TextView)
			holder.footer.findViewById(ViewIds.before_match);

		   if(textView!=null){

				holder.row.setVisibility(View.GONE);
				holder.footer.setVisibility(View.VISIBLE);

				// Only the first set bit, tested in this order, picks the footer colour and label.
				if((info.flags & 0x01L) > 0)
				{

					holder.footer.setBackgroundColor(Color.parseColor("#454545"));
					textView.setText("暫停");
				}
				else if((info.flags & 0x02L) > 0) {

					holder.footer.setBackgroundColor(Color.parseColor("#003C00"));
					textView.setText("緩跌");

				}
				else if((info.flags & 0x04L) > 0) {

					holder.footer.setBackgroundColor(Color.parseColor("#5D0000"));
					textView.setText("緩漲");

				}
				else if((info.flags & 0x08L) > 0) {

					holder.footer.setBackgroundColor(Color.parseColor("#6C4700"));
					textView.setText("延後");

				}
				else if((info.flags & 0x100L) > 0) {

					holder.footer.setBackgroundColor(Color.parseColor("#803000"));
					textView.setText("試撮");

				}
				else if((info.flags & 0x800L) > 0){ 

					holder.footer.setBackgroundColor(Color.parseColor("#6C4700"));
					textView.setText("延後");

				}else{ //盤中 icon

						// With none of those bits set, the footer is hidden. The row, hidden
						// above, returns only when soundEnabled is on.
						if (holder.footer != null)
						{
							holder.footer.setVisibility(View.GONE);
						}


						if (AppInfo.soundEnabled)
						{

							holder.row.setVisibility(View.VISIBLE);

							// For a stock that is not tradable, the last two KBar values are
							// replaced by "0".
							if (MarketUtils.isTradable(info))
							{
								holder.kBar.setData(
								info.cap,
								info.bidPrice,
								info.askPrice,
								info.volume,
								info.change,
								info.peRatio,
								info.pbRatio
							);
							}
							else
							{
								holder.kBar.setData(
									info.cap,
									info.bidPrice,
									info.askPrice,
									info.volume,
									info.change,
									"0",
									"0"
								);
							}
						}
				}

				boolean isRealTime = false;
				boolean isSecond = false;

				// Bit 0x200 counts only when 0x80 is also set.
				if    ((info.flags & 0x80L) > 0) 
				{
					isRealTime = true;

					if((info.flags & 0x200L) > 0){

						isSecond = true;

					}
				}


				if( true==isRealTime && false==AppInfo.stockAlertEnabled)
				{

					int imgID = -1;

					if( false == isSecond )
					{
						imgID = DrawableResources.ic_wod_one;

					}
					else
					{
						imgID = DrawableResources.ic_wod;
					}

					//設定圖
					holder.delayIcon.setImageResource(imgID);

					//set max value
					holder.delayIcon.setMaxHeight(margin);
					holder.delayIcon.setMaxWidth(margin);

					holder.delayIcon.setVisibility(View.VISIBLE);

				}else{

					//隱藏
					holder.delayIcon.setVisibility(View.INVISIBLE);
				}
		   }

		}
		else
		{

			updateStatusVisibility(holder, info);

			// A delisted stock stops here, after updateStatusVisibility has left the footer
			// showing and the row hidden.
			if( info.isDelisted() )
			{
				return;
			}

			if (AppInfo.soundEnabled)
			{

				holder.row.setVisibility(View.VISIBLE);

				if (MarketUtils.isTradable(info))
				{
					holder.kBar.setData(
					info.cap,
					info.bidPrice,
					info.askPrice,
					info.volume,
					info.change,
					info.peRatio,
					info.pbRatio
				);
				}
				else
				{
					holder.kBar.setData(
						info.cap,
						info.bidPrice,
						info.askPrice,
						info.volume,
						info.change,
						"0",
						"0"
					);
				}
			}
			else
			{
				holder.row.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With vibrateEnabled off, the bar is removed. Otherwise an exchange of "ZZ", or missing buy
	 * data, gives a full grey bar at ratio 1, and real data gives a green/red split.
	 */
	final void bindInOutBar(final ViewHolder holder, final StockInfo info) {

		if(AppInfo.vibrateEnabled) {

			if( ((info.exchange != null) &&
				 (info.exchange.equals("ZZ")) ) ) {

				holder.inOutBar.setVisibility(View.VISIBLE);
				holder.inOutBar.setColors(
					0xFF737373,
					0xFF737373
				);
				holder.inOutBar.setData(1.000000f);

			}
			else if((info.buyCount != null) &&
					(info.turnover != null &&
					 !info.turnover.equals("0"))) {

				holder.inOutBar.setVisibility(View.VISIBLE);
				holder.inOutBar.setColors(
					0xFF008000,
					0xFF990000
				);
				// For example, buyCount "300" and turnover "1200" give 0.25. parseFloat throws
				// NumberFormatException on non-numeric text.
				holder.inOutBar.setData(Float.parseFloat(info.buyCount) /
										Float.parseFloat(info.turnover));

			}
			else {

				holder.inOutBar.setVisibility(View.VISIBLE);
				holder.inOutBar.setColors(
					0xFF737373,
					0xFF737373
				);
				holder.inOutBar.setData(1.000000f);

			}

		}
		else {

			holder.inOutBar.setVisibility(View.GONE);

		}

	}

	/**
	 * Swaps between the footer (delisted) and the data row, checking current visibility first so
	 * unchanged views are not set again.
	 */
	void updateStatusVisibility(final ViewHolder holder, final StockInfo info) {

		if (info.isDelisted()){

			if(holder.row.getVisibility() != View.GONE)
				holder.row.setVisibility(View.GONE);
			if(holder.footer.getVisibility() != View.VISIBLE)
				holder.footer.setVisibility(View.VISIBLE);
		}
		else {
			if (holder.footer != null)
			{
				holder.footer.setVisibility(View.GONE);
			}

			// isShown is also false when an ancestor is hidden, so the row is set visible whenever
			// it is not actually on screen.
			if(!holder.row.isShown()){

				holder.row.setVisibility(View.VISIBLE);

			}

		}

	}

	/**
	 * Builds the popup content: a list showing page 0's items in a new StatusListAdapter, with
	 * headers sized from the column width.
	 */
	private View createStatusView() {

		// get(0) autoboxes to Integer 0, the same key createPageView uses for page 0.
		QuoteListAdapter listAdapter = (QuoteListAdapter) adapters.get(0);
		if(listAdapter == null) {

			QuoteListAdapter adapter = createPageAdapter(0);
			adapters.put(0, adapter);
			listAdapter = (QuoteListAdapter) adapters.get(0);

		}

		StatusListAdapter adapter = new StatusListAdapter(this);
		adapter.setItems(listAdapter.getItems());
		View statusView = LayoutInflater.from(context).inflate(
				LayoutIds.ui_finance_list_status_view, null);
		// Headers are columnWidth/2.5 high, e.g. 108 px for a 270 px column, with text at
		// columnWidth/4, i.e. 67.5 px.
		statusView.findViewById(ViewIds.status_view_title)
			.setLayoutParams(
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							(int) (columnWidth / 2.5)));

		statusView.setBackgroundColor(Color.BLACK);

		((TextView) statusView.findViewById(ViewIds.stk_description_tv))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, columnWidth / 4);
		((TextView) statusView.findViewById(ViewIds.stk_description_tv))
				.setHeight((int) (columnWidth / 2.5));
		((TextView) statusView.findViewById(ViewIds.stk_code_tv))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, columnWidth / 4);
		((TextView) statusView.findViewById(ViewIds.stk_code_tv))
				.setHeight((int) (columnWidth / 2.5));
		((TextView) statusView.findViewById(ViewIds.stk_name_tv))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, columnWidth / 4);
		((TextView) statusView.findViewById(ViewIds.stk_name_tv))
				.setHeight((int) (columnWidth / 2.5));
		statusList = (ExpandableListView)
						statusView.findViewById(ViewIds.status_expand_list);

		statusList.setId(5566);
		statusList.setClickable(false);
		statusList.setAdapter(adapter);
		statusList.setGroupIndicator(null);

		// GestureTouchListener reads statusContainer's width when it is built here, so setAnchors
		// must already have been called.
		statusList.setOnTouchListener(new GestureTouchListener(this));

		((TextView) statusView.findViewById(ViewIds.stk_description_tv))
				.setOnClickListener(new DescriptionClickListener(this));
		((TextView) statusView.findViewById(ViewIds.stk_code_tv))
				.setOnClickListener(new CodeClickListener(this));

		((TextView) statusView.findViewById(ViewIds.stk_name_tv))
				.setOnClickListener(new NameClickListener(this));

		// Opens the popup at the same scroll position the pages last saved.
		restorePosition(statusList);

		return statusView;

	}

	/**
	 * Looks up a row's views once and sizes them from the screen and column widths, so binding can
	 * reuse them.
	 */
	ViewHolder createHolder(View itemView, boolean isStatusView) {

		ViewHolder holder = new ViewHolder();
		holder.actionViews = new View[4];
		holder.footer = (RelativeLayout) itemView.findViewById(ViewIds.view_before_match);
		holder.kBar = (KBar) itemView.findViewById(ViewIds.kbar);
		holder.inOutBar = (InOutBar) itemView.findViewById(ViewIds.view_inoutbar);
		holder.row = (RelativeLayout) itemView.findViewById(ViewIds.view_kbar);
		holder.splitRow = (LinearLayout) itemView.findViewById(ViewIds.text_view_sub);
		holder.leftText = (TextFitTextView) itemView.findViewById(ViewIds.text_view_sub_0);
		holder.rightText = (TextFitTextView) itemView.findViewById(ViewIds.text_view_sub_1);
		holder.divider = (TextView)itemView.findViewById(ViewIds.text_view_0_0);
		holder.actionViews[0] = (TextFitTextView) itemView.findViewById(ViewIds.text_view_0);
		 ((TextFitTextView)holder.actionViews[0]).setTextSize(TypedValue.COMPLEX_UNIT_DIP ,16);
		 ((TextFitTextView)holder.actionViews[0]).setResize(false);
		 ((TextFitTextView)holder.actionViews[0]).setMaxLines(4);
		holder.container = (LinearLayout) itemView.findViewById(ViewIds.description_ll);
		holder.nameText = (TextView) itemView.findViewById(ViewIds.description_tv);
		holder.codeText = (TextView) itemView.findViewById(ViewIds.stk_code_tv);

		
		float textSize 		= UIFace.scaleByScreen(context ,16);
		// For a 270 px column this is 54 px.
		float splitTextSize = columnWidth/5;
		
		((AutoResizeTextView) holder.nameText).setTextSize(TypedValue.COMPLEX_UNIT_PX, splitTextSize);
		holder.codeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, splitTextSize);	
		((TextView) holder.divider).setTextSize(TypedValue.COMPLEX_UNIT_PX, splitTextSize);
		((TextFitTextView) holder.actionViews[0]).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((TextView) holder.splitRow.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, splitTextSize);			
		((TextView) holder.splitRow.getChildAt(1)).setTextSize(TypedValue.COMPLEX_UNIT_PX, splitTextSize);
		// Name block takes half the screen; code and name columns take a quarter each.
		holder.container.getLayoutParams().width = screenWidth/2;

		holder.codeText.getLayoutParams().width = screenWidth/4;
		itemView.findViewById(ViewIds.name_column_framlayout).getLayoutParams().width = screenWidth/4;

		// For a 54 px split size, the row is 27 px wide, the KBar 25 px, and the in/out bar 13 px
		// high.
		holder.row.setLayoutParams(new LinearLayout.LayoutParams((int) (splitTextSize/2),LinearLayout.LayoutParams.FILL_PARENT));

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.kBar.getLayoutParams();
		params.width = (int) (splitTextSize/2-2);
		holder.kBar.setLayoutParams(params);
		holder.inOutBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (columnWidth/20)));

		holder.statusIcon = (ImageView) itemView.findViewById(ViewIds.text_view_0_icon);
		holder.delayIcon = (ImageView) itemView.findViewById(ViewIds.text_view_1_icon);
		holder.imageView = (ImageView) itemView.findViewById(ViewIds.text_view_0_tts_indicator);
		return holder;

	}


	/**
	 * Inflates one page layout. It sizes and labels the headers, marks the sorted column, creates
	 * and caches the page's adapter, and tags the page for hidePopup.
	 */
	private View createPageView(int index) {

		LinearLayout pageView = (LinearLayout)
			((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).
					inflate(LayoutIds.ui_finance_list_page_view, null);

		LinearLayout.LayoutParams params =
			new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (columnWidth / 2.5));

		((LinearLayout) pageView.findViewById(ViewIds.view_title)).
			setLayoutParams(params);
		if( AppInfo.showCharts ){

			View view = pageView.findViewById(ViewIds.triangle_view);
			view.setVisibility(View.VISIBLE);
		}

		// the first page of this list type shows only the first column
		if (listType == 100251 && index == 0)
		{
	        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
	        params.weight = (float) 3.0;
	        
			pageView.findViewById(ViewIds.relativelayout_1).setLayoutParams(params);

			pageView.findViewById(ViewIds.relativelayout_2).setVisibility(View.GONE);
			pageView.findViewById(ViewIds.relativelayout_3).setVisibility(View.GONE);
		}

		// Needs columnIndexes[index].length to be at most 4, the length of id.
		TextView[] label = new TextView[columnIndexes[index].length];

		for(int col = 0; col < columnIndexes[index].length; col++) {

			label[col] = (TextView) pageView.findViewById(id[col]);
			label[col].setTextSize(TypedValue.COMPLEX_UNIT_PX, columnWidth / 4);

		}

		ExpandableListView list =
			(ExpandableListView)
				pageView.findViewById(ViewIds.expand_list);

		for(int col = 0; col < columnIndexes[index].length; col++) {

			int column = columnIndexes[index][col];

			// The arrow is drawn only on the header whose column equals selectedColumn; descending
			// shows the up arrow.
			if(column == selectedColumn) {

				Resources r = context.getResources();
				Drawable arrow;
				if(descending) {

					arrow = r.getDrawable(android.R.drawable.arrow_up_float);

				}
				else {

					arrow = r.getDrawable(android.R.drawable.arrow_down_float);

				}

				// Square arrow of columnWidth/8, e.g. 33 px for 270.
				arrow.setBounds(0, 0,
						(int) (columnWidth / 8),
						(int) (columnWidth / 8));
				label[col].setCompoundDrawables(null, null, arrow, null);

			}
			else {

				label[col].setCompoundDrawables(null, null, null, null);

			}

			label[col].setText(ValueHelper.getText(column));
			// The listener gets both the header position and the column value; ColumnClickListener
			// treats position 0 as the popup trigger.
			label[col].setOnClickListener(
				new ColumnClickListener(this, col, column));

		}

		QuoteListAdapter adapter = createPageAdapter(index);

		// Replaces any earlier adapter for this layout, and expandAllGroups later reads this
		// entry.
		adapters.put(index, adapter);
		list.setAdapter((ExpandableListAdapter)adapters.get(index));

		if(refreshView != null)
			refreshView.setTouch(list);

		// Group expansion runs on a separate thread via ExpandGroupsTask, which calls
		// expandAllGroups for this page.
		new Thread(new ExpandGroupsTask(this, list, index)).start();

		//Disable group indicate.
		list.setGroupIndicator(null);
		list.setOnGroupExpandListener(null);
		list.setOnScrollListener(scrollListener);

		// hidePopup splits this tag on "_" and parses the number to find page views.
		pageView.setTag("Page_" + String.valueOf(index));

		return pageView;

	}

	/**
	 * Does nothing after release has nulled adapters. Otherwise it expands every group count
	 * reported by the page's cached adapter.
	 */
	void expandAllGroups(ExpandableListView v, int index) {

		if(adapters != null) {

			QuoteListAdapter adapter = (QuoteListAdapter) adapters.get(index);
			for(int group = 0; group < adapter.getGroupCount(); group++)
					v.expandGroup(group);

		}

	}

	public void setListener(ViewVisibilityListener listener) {

		this.listener = listener;

	}

	public void setScrollListener(AbsListView.OnScrollListener listener) {

		scrollListener = listener;

	}

	/**
	 * These accessors use the same AppInfo pair that restorePosition reads for list types other
	 * than 100015.
	 */
	public void setSavedPosition(int position) {

		AppInfo.quoteRefreshLevel = position;

	}

	public int getSavedPosition() {

		return AppInfo.quoteRefreshLevel;

	}

	public void setSavedOffset(int offset) {

		AppInfo.tradeRefreshLevel = offset;

	}

	public int getSavedOffset() {

		return AppInfo.tradeRefreshLevel;

	}

	public int getPageCount() {

		return pageCount;

	}

	public void setSelectedColumn(int column) {

		selectedColumn = column;

	}

	public int getSelectedColumn() {

		return selectedColumn;

	}

	public void setDescending(boolean descending) {

		this.descending = descending;

	}

	public boolean isDescending() {

		return descending;

	}

	/**
	 * Drops the layouts, listeners and cached adapters. Afterwards expandAllGroups skips its work
	 * because adapters is null.
	 */
	public void release() {

		columnIndexes = null;
		listener = null;

		adapters.clear();
		adapters = null;
		scrollListener = null;

	}

}
