/*
 * Horizontal scroll view that copies its scroll offsets onto a linked view and reports scroll
 * activity to a StateController. Each scroll change marks it as scrolling and passes the
 * touch-released flag to setExpanded. Lifting or cancelling a touch resets the controller and
 * starts idle polling through ScrollIdleChecker, which reads and writes lastScrollY, scrolling and
 * scrollListener directly.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.drateto.finance.widget.StateController;

public class SyncScrollView extends HorizontalScrollView
{
	private View scrollView;
	StateController scrollListener;
	boolean scrolling;
	int lastScrollY;
	private boolean touchReleased;
	/**
	 * One shared instance is posted for every poll, including the re-posts made by the checker
	 * itself.
	 */
	Runnable idleChecker = new ScrollIdleChecker(this); 

	public SyncScrollView(Context context)
	{
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);

		// Without a linked view, scroll changes are neither copied nor reported.
		if(scrollView!=null)
		{
			scrolling = true;

			if(scrollListener!=null)
				scrollListener.setExpanded(touchReleased);

			scrollView.scrollTo(l, t);
		}
	}

	public void setScrollView(View scrollView)
	{
		this.scrollView = scrollView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(ev.getAction()==MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_CANCEL)
		{
			touchReleased = true;

			if(scrollListener!=null)
				scrollListener.reset();

			scheduleIdleCheck();
		}
		else if(ev.getAction()==MotionEvent.ACTION_DOWN)
		{
			touchReleased = false;
		}

		return(super.onTouchEvent(ev));
	}

	public void setOnScrollChangedListener(StateController listener)
	{
		scrollListener = listener;
	}

	public StateController getOnScrollChangedListener()
	{
		return(scrollListener);
	}

	private void scheduleIdleCheck()
	{
		// Sets the baseline for the checker's first comparison; it keeps re-posting until two
		// readings taken 100 ms apart match.
		lastScrollY = getScrollY();
		postDelayed(idleChecker, 100);
	}
}
