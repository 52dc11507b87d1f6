package com.drateto.finance.widget.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.drateto.finance.widget.ViewIds;

/**
 * ListView with pull-down refresh on a header and pull-up load-more on a footer. Both start
 * disabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	
	protected float lastY = -1; // save event y
	protected Scroller scroller; // used for scroll back
	protected OnScrollListener scrollListener; // user's scroll listener

	// the interface to trigger refresh and load more.
	protected OnRefreshListener refreshListener;

	protected OnLoadMoreListener loadMoreListener;
	
	XListViewListener xListViewListener;

	protected XListViewHeader headerView;

	// header content, on the header of listview
	protected RelativeLayout headerContent;
	protected TextView headerTime;
	
	protected XListViewFooter footerView;
	
	// header's content height
	protected int headerHeight;

	// total list items, used to detect is at the bottom of listview.
	protected int totalItemCount;

	// for pull refresh 
	protected boolean pullRefreshEnabled = true;
		
	protected boolean isRefreshing = false; // is refreashing.
	
	// for pull load more
	protected boolean pullLoadEnabled; // 是否能够上拉加载
	protected boolean isLoadingMore; // 是否在加载更多
	protected boolean footerAdded = false; // 用来标识是否添加了footerview
	
	// Used to determine the direction of scroll. If scrollTarget==0, scroll in
	// the header height; if scrollTarget==1, scroll in the footer height.
	protected int scrollTarget; // 滚动目标，调用header和footer

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());

		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);
		// init header view
		
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(ViewIds.xlistview_header_content);
		headerTime = (TextView) headerView
				.findViewById(ViewIds.xlistview_header_time);
		// The header is added here, before any adapter is set. The footer waits for onLayout.
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);

		// init header height
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));
		// 默认情况下，禁用下拉刷新和上拉加载
		disablePullLoad();
		disablePullRefresh();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// make sure XListViewFooter is the last footer view, and only add once.
		super.onLayout(changed, l, t, r, b);
		// The footer is added at most once, and only when the last item isn't on screen, so a list
		// that fits shows no footer.
		if (!footerAdded && getAdapter() != null) {
			if (getLastVisiblePosition() != getAdapter().getCount() - 1) {
				footerAdded = true;
				addFooterView(footerView);
			}
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * When non-zero, a move that brings the last visible row within this many of the end starts
	 * load-more without a pull.
	 */
	private int preLoadCount = 0;
	
	public void setPreLoadCount(int count) {
		preLoadCount = count;
	}

	
	/**
	 * Enable pull refresh.
	 * 
	 */
	public void setPullRefreshEnable(OnRefreshListener l) {
		pullRefreshEnabled = true; // 启用
		// show header content
		headerContent.setVisibility(View.VISIBLE);
		refreshListener = l;
		// A non-null listener clears xListViewListener. Passing null keeps it, which is how
		// setPullRefreshEnable(true) works.
		if (l != null) {
			xListViewListener = null;
		}
	}

	public void setPullRefreshEnable(boolean enabled) {
		if (enabled) {
			OnRefreshListener current = refreshListener;
			setPullRefreshEnable(null);
			refreshListener = current;
		} else {
			disablePullRefresh();
		}
	}

	public void disablePullRefresh() {
		pullRefreshEnabled = false;
		// INVISIBLE keeps the header's layout size, unlike GONE.
		headerContent.setVisibility(View.INVISIBLE);
	}

	/**
	 * Enable pull load more.
	 */
	public void setPullLoadEnable(OnLoadMoreListener l) {
		pullLoadEnabled = true;
		loadMoreListener = l;
		isLoadingMore = false;
		footerView.show(); // show footer
		footerView.setState(0); // normal
		footerView.setOnClickListener(new FooterClickListener(this));
		if (l != null) {
			xListViewListener = null;
		}
	}

	public void setPullLoadEnable(boolean enabled) {
		if (enabled) {
			OnLoadMoreListener current = loadMoreListener;
			setPullLoadEnable(null);
			loadMoreListener = current;
		} else {
			disablePullLoad();
		}
	}

	public void disablePullLoad() {
		pullLoadEnabled = false;
		footerView.hide(); // hide footer
		footerView.setOnClickListener(null);
	}

	public void stopRefresh() {
		stopRefreshWithTime(null);
	}

	public void stopRefreshWithTime(String time) {
		// Only acts while refreshing. An empty or null time hides the time text.
		if (isRefreshing) {
			isRefreshing = false;
			if (TextUtils.isEmpty(time)) {
				headerTime.setVisibility(View.GONE);
			} else {
				headerTime.setVisibility(View.VISIBLE);
				headerTime.setText(time);
			}
			resetHeaderHeight();
		}
	}

	/**
	 * Stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (isLoadingMore) {
			isLoadingMore = false;
			footerView.setState(0); // normal
			resetFooterMargin();
			footerView.hide();
		}
	}

	public void setRefreshTime(String time) {
	}

	protected void notifyHeaderScroll() {
		if (scrollListener != null && scrollListener instanceof OnHeaderScrollListener) {
			((OnHeaderScrollListener) scrollListener).onHeaderScroll(this);
		}
	}

	protected void updateHeaderHeight(float delta) {
		// delta adds to the header's current visible height; a negative delta shrinks it.
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (pullRefreshEnabled && !isRefreshing) { // 未处于刷新状态，更新箭头
			// headerHeight is the same threshold triggerRefresh checks on release.
			if (headerView.getVisiableHeight() > headerHeight) {
				headerView.setState(1); // ready
			} else {
				headerView.setState(0); // normal
			}
		}
		// Keeps the list pinned to its first row while the header grows.
		setSelection(0); // 自动滚动到第一项
	}

	/**
	 * Reset header view's height.
	 */
	protected void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) // not visible.
		{
			return;
		}
		// Refreshing and header isn't shown fully. do nothing.
		if (isRefreshing && height <= headerHeight) {
			return;
		}
		// Example: with headerHeight 60, a header pulled to 150 while refreshing scrolls back to
		// 60 (dy -90). When not refreshing, it scrolls to 0.
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (isRefreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollTarget = 0; // header
		// Runs for 400 ms. computeScroll feeds the values to the header because scrollTarget is 0.
		scroller.startScroll(0, height, 0, finalHeight - height,
				400);
		// trigger computeScroll
		invalidate();
	}

	protected void updateFooterMargin(float delta) {
		int margin = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !isLoadingMore) {
			footerView.show(); // stopLoadMore hides it
			// 50px of bottom margin is the load-more threshold, the same one triggerLoadMore
			// checks.
			if (margin > 50) {
				footerView.setState(1); // ready
			} else {
				footerView.setState(0); // normal
			}
		}
		footerView.setBottomMargin(margin);
	}

	protected void resetFooterMargin() {
		int margin = footerView.getBottomMargin();
		if (margin > 0) {
			scrollTarget = 1; // footer
			scroller.startScroll(0, margin, 0, -margin, 400);
			// trigger computeScroll
			invalidate();
		}
	}

	protected void triggerLoadMore() {
		if (pullLoadEnabled) {
			int margin = footerView.getBottomMargin();
			// If both listeners are set, both are notified.
			if (margin > 50 && !isLoadingMore) {
				isLoadingMore = true;
				footerView.setState(2); // loading
				if (loadMoreListener != null) {
					loadMoreListener.onLoadMore();
				}
				if (xListViewListener != null) {
					xListViewListener.onLoadMore();
				}
			}
		}
	}

	protected void triggerRefresh() {
		if (pullRefreshEnabled) {
			if (headerView.getVisiableHeight() > headerHeight && !isRefreshing) {
				isRefreshing = true;
				headerView.setState(2); // refreshing
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
				if (xListViewListener != null) {
					xListViewListener.onRefresh();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 means no position is recorded since the last release.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0) && !isRefreshing) {
				// the first item is showing, header has shown or pull down.
				if (pullRefreshEnabled) {
					// Dividing by 1.8 damps the pull: a 90px drag adds 50px.
					updateHeaderHeight(deltaY / 1.8F);
					notifyHeaderScroll();
				}
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0) && !isLoadingMore) {
				if (pullLoadEnabled) {
					// An upward drag (negative deltaY) grows the footer margin.
					updateFooterMargin(-deltaY / 1.8F);
				}
			} else if (preLoadCount != 0 && pullLoadEnabled && !isLoadingMore
					&& getLastVisiblePosition() >= (totalItemCount - preLoadCount)) {//預先載入
				// Example: with 100 items and preLoadCount 5, loading starts once row 95 is
				// visible. The footer margin is left alone.
				isLoadingMore = true;
				footerView.setState(2); // loading
				if (loadMoreListener != null)
					loadMoreListener.onLoadMore();
				if (xListViewListener != null)
					xListViewListener.onLoadMore();
			}
			break;
		// UP, CANCEL and any other action: release the pull and animate back.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				triggerRefresh();
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				triggerLoadMore();
				resetFooterMargin();
			}
			break;
		}
		return super.onTouchEvent(ev);

	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// scrollTarget picks which view the running animation drives.
			if (scrollTarget == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyHeaderScroll();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stored rather than passed to super. The list keeps this class as its scroll listener and
		// forwards to this one.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached for the bottom-of-list checks in onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/**
	 * Receives both refresh and load-more. Enabling either with a non-null listener clears it.
	 */
	public void setXListViewListener(XListViewListener l) {
		xListViewListener = l;
	}
	
}
