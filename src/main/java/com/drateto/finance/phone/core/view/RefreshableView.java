/*
 * A vertical LinearLayout that inflates a pull-to-refresh header above its content and hides it
 * with a negative top margin once laid out. After setTouch makes it the touch listener of an
 * ExpandableListView, downward drags made while the list sits at its top push the header down.
 * Releasing starts ScrollToHiddenTask or ScrollToRefreshTask depending on how far the header came.
 * Progress lives in the static field state, shared by every instance and also reset by refresh().
 * Pulling only works after setPullRefreshOnOff(true).
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.StringIds;
import com.drateto.finance.phone.core.ViewIds;

public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	/**
	 * During a drag this becomes 0 while the header top margin is still negative and 1 once it has
	 * reached zero; drags leave it alone while it is 2, and refresh() resets it to 3.
	 */
	public static int state = 3;
	private boolean layoutDone;
	View headerView;
	private float downY;
	private TextView descriptionView;
	private ImageView arrowView;
	private boolean atListTop;
	private ExpandableListView listView;
	ViewGroup.MarginLayoutParams headerParams;
	/**
	 * Negative header height, the top margin that fully hides the header; set once in onLayout.
	 */
	int initialMargin;
	RefreshCallback listener;
	private int touchSlop;
	private int listenerTag = -1;
	private int lastStatus = state;
	private boolean pullEnabled = false;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.headerView = LayoutInflater.from(context).inflate(LayoutIds.pull_to_refresh, null, true);

		this.arrowView = ((ImageView) this.headerView.findViewById(ViewIds.arrow));
		this.descriptionView = ((TextView) this.headerView.findViewById(ViewIds.description));
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOrientation(LinearLayout.VERTICAL);
		addView(this.headerView, 0);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Runs only on the first layout that reports a change, when the header height is known;
		// later layouts keep whatever margin drags have set.
		if ((!changed) || (this.layoutDone)) {
			return;
		}
		this.initialMargin = (-this.headerView.getHeight());
		this.headerParams = ((ViewGroup.MarginLayoutParams) this.headerView.getLayoutParams());
		this.headerParams.topMargin = this.initialMargin;
		this.headerView.setLayoutParams(this.headerParams);
		this.layoutDone = true;
	}

	public void setRefreshListener(RefreshCallback listener, int tag) {
		this.listener = listener;
		this.listenerTag = tag;
	}

	/**
	 * Starts ScrollToRefreshTask directly, without any touch gesture.
	 */
	public void refresh() {
		state = 3;
		new ScrollToRefreshTask(this).execute(new Void[0]);
	}

	/**
	 * The list counts as at its top when it has no children or its first item is at position 0
	 * with its top at 0. On entering that state the current raw Y becomes the drag origin, so
	 * distance is measured from where the top was reached, not from the original touch down.
	 */
	private void updateListTopState(ListView list, MotionEvent event) {
		View firstChild = list.getChildAt(0);

		if (firstChild != null) {
			if ((this.listView.getFirstVisiblePosition() == 0) && (firstChild.getTop() == 0)) {
				if (!this.atListTop) {
					this.downY = event.getRawY();
				}
				this.atListTop = true;
			} else {
				// Scrolled away from the top: snap the header back to hidden so it is never left
				// half shown over scrolled content.
				if (this.headerParams.topMargin != this.initialMargin) {
					this.headerParams.topMargin = this.initialMargin;
					this.headerView.setLayoutParams(this.headerParams);
				}
				this.atListTop = false;
			}
		} else
			this.atListTop = true;
	}

	public void setTouch(ExpandableListView listView) {
		this.listView = listView;
		this.listView.setOnTouchListener(this);
	}

	private void setDescriptionVisible(int visibility) {
		this.descriptionView.setVisibility(visibility);
		this.arrowView.setVisibility(visibility);
	}

	final void showRefreshingText() {
		// Changes the text only on a transition into state 2 compared with the state stored at the
		// end of the last consumed touch, so it is not reset on every move.
		if (this.lastStatus != state && state == 2) {
			this.descriptionView.setText(getResources().getString(StringIds.refreshing));
			this.arrowView.clearAnimation();
			this.arrowView.setVisibility(GONE);
		}
	}

	/**
	 * Blocks the calling thread; an interrupt prints the stack trace and returns early.
	 */
	final void sleepMillis(int millis) {
		try {
			Thread.sleep(millis);

			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public int getCurrentStatus() {
		return state;
	}

	/**
	 * Returns true, consuming the event, only when the list is at its top and state ends as 0 or
	 * 1; otherwise the list handles the event itself.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		boolean isTouch = false;
		updateListTopState((ListView) v, event);

		if (this.atListTop) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE:

				// Raw screen coordinates keep the distance stable even though the header shifts
				// the list within this layout.
				int distance = (int) (event.getRawY() - downY);

				// Ignore the move when pulling up with the header already hidden, when pulling is
				// disabled, or while still within touch slop; with a slop of 16 px a 10 px drag
				// does nothing yet.
				if (((distance <= 0) && (this.headerParams.topMargin <= this.initialMargin))
						|| pullEnabled == false || distance < touchSlop) {
					return isTouch;
				}

				setDescriptionVisible(VISIBLE);
				// While state is 2 dragging does not move the header.
				if (state != 2) {

					// The state is judged from the margin before this move is applied, so it lags
					// one event behind the new position.
					if (headerParams.topMargin >= 0)
						state = 1;
					else
						state = 0;

					// Example: a 100 px header gives initialMargin -100; a 130 px drag yields 30,
					// while a 200 px drag yields 100, which is capped to 60 below.
					this.headerParams.topMargin = (distance + this.initialMargin);

					if ((this.headerParams.topMargin >= 60)) {
						this.headerParams.topMargin = 60;
					}

					this.headerView.setLayoutParams(this.headerParams);
					// Called on every applied move, not once per drag.
					if (listener != null)
						listener.onRefreshCancelled();

				}

				break;

			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();

				break;

			// Any action other than move or down, such as up or cancel, ends the drag; clearing
			// atListTop makes the next gesture record a fresh origin.
			default:
				atListTop = false;

				if (state == 1) {

					new ScrollToHiddenTask(this).execute(new Void[0]);

				} else if (state == 0) {

					new ScrollToRefreshTask(this).execute(new Void[0]);
				}

				break;
			}

			// While a pull is in progress, clear the list's pressed and focus states so the item
			// under the finger is not highlighted, and store the state for showRefreshingText.
			if ((state == 0) || (state == 1)) {
				showRefreshingText();
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				lastStatus = state;
				isTouch = true;
			}
		}

		return isTouch;

	}

	/**
	 * Off also sets the header GONE so it takes no space, besides making onTouch ignore moves.
	 */
	public void setPullRefreshOnOff(boolean pullRefresh) {
		pullEnabled = pullRefresh;
		if (pullRefresh) {
			headerView.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.GONE);
		}
	}
}
