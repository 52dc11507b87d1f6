package com.drateto.finance.widget.d;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Keeps the prev/next arrows in step with the pager's selected page. It only updates when it is
 * the pager's page change listener, and the constructor does not register it.
 */
public class PageIndicator2 implements ViewPager.OnPageChangeListener	{
	private int currentIndex=0;
	/** Which way the last page change went: 0 back, 1 forward, -1 none since the last scrollTo. */
	private int direction=-1;
	private ArrayList pages=null;

	public ImageView prevButton=null;
	public ImageView nextButton=null;
	
	private ViewPager pager=null;
	
	View.OnClickListener nextClickListener=null;
	View.OnClickListener prevClickListener=null;
	
	public PageIndicator2(ArrayList _pages,ViewPager _viewer,ImageView prev,ImageView next)	{
		pages=_pages;
		prevButton=prev;
		nextButton=next;
		pager=_viewer;
		currentIndex=0;
		// The view starts on page 0, so only the next arrow is set here. The prev arrow keeps
		// whatever visibility it already had.
		if(pages.size() > 1)
			nextButton.setVisibility(View.VISIBLE);
		else
			nextButton.setVisibility(View.INVISIBLE);
	}

	public void onPageScrollStateChanged(int state) {
		
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	public void onPageSelected(int position) {
		final int lastPageIndex=pages.size()-1;
		
		// Storing the pager's position means nextPage/prevPage step from the page actually shown.
		// nextPage/prevPage/setPage move currentIndex first, so only a swipe changes direction.
		if (position != currentIndex)
			direction = position < currentIndex ? 0 : 1;
		currentIndex=position;

		// Next shows on every page but the last, and prev on every page but the first. With a
		// single page, both arrows are hidden.
		if(position >= 0 && position < lastPageIndex)
			nextButton.setVisibility(View.VISIBLE);
		else
			nextButton.setVisibility(View.INVISIBLE);

		if(position > 0 && position <= lastPageIndex)
			prevButton.setVisibility(View.VISIBLE);
		else
			prevButton.setVisibility(View.INVISIBLE);
	}
	
	public void setNextClickListener(View.OnClickListener _listener)	{
		nextClickListener=_listener;
		nextButton.setOnClickListener(nextClickListener);
	}
	
	public void setPrevClickListener(View.OnClickListener _listener)	{
		prevClickListener=_listener;
		prevButton.setOnClickListener(prevClickListener);
	}
	
	/**
	 * currentIndex moves before the pager sees it, with no bounds check in this class.
	 */
	public void nextPage()	{
		currentIndex++;
		pager.setCurrentItem(currentIndex);
	}
	
	public void prevPage()	{
		currentIndex--;
		pager.setCurrentItem(currentIndex);
	}
	
	public void setPage(int page)	{
		currentIndex=page;
		pager.setCurrentItem(currentIndex);
	}
	
	public int getPage()	{
		return currentIndex;
	}

	public int getDirection()	{
		return direction;
	}

	/**
	 * Settles the pager on the page a swipe in the given direction reached, and marks that change
	 * as handled.
	 */
	public void scrollTo(int direction)	{
		if (direction == this.direction) {
			setPage(currentIndex);
		}
		this.direction = -1;
	}
}
