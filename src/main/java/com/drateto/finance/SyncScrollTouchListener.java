/*
 * Drives the page's scroll views by hand from one shared touch listener. Drags on the header or
 * content strip scroll both horizontally in step, drags on the vertical view scroll it alone, and
 * a fast release flings the same views. Touch state lives in the page's fields, so only one
 * gesture is tracked at a time.
 */
package com.drateto.finance;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

class SyncScrollTouchListener implements View.OnTouchListener 
{	
	final StockTablePage owner;
	
	SyncScrollTouchListener(StockTablePage owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{		
		// Despite their names, these are positions within the touched view, not deltas.
		int xDelta = (int)event.getX();
		int yDelta = (int)event.getY();

		if(owner.velocityTracker == null)
		{
			owner.velocityTracker = VelocityTracker.obtain();
		}
		
		owner.velocityTracker.addMovement(event);

		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.touchedView = view;
			
			owner.lastTouchX = xDelta;
			owner.lastTouchY = yDelta;
		}		
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// When a move arrives from a different view, its first point becomes the reference, so
			// no jump is applied.
			if(owner.touchedView != view)
			{
				owner.touchedView = view;
				
				owner.lastTouchX = xDelta;
				owner.lastTouchY = yDelta;
			}
						
			// Previous minus current: moving the finger 30 px left scrolls the content 30 px
			// further right.
			int deltaX = owner.lastTouchX - xDelta; 
			int deltaY = owner.lastTouchY - yDelta; 
			
			owner.lastTouchX = xDelta;
			owner.lastTouchY = yDelta;

			if(owner.touchedView == owner.headerScroll || owner.touchedView == owner.contentScroll)
			{
				owner.headerScroll.scrollBy(deltaX, 0);
				owner.contentScroll.scrollBy(deltaX, 0);
			}
			else if(owner.touchedView == owner.verticalScroll)
			{
				owner.verticalScroll.scrollBy(0, deltaY);
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			owner.velocityTracker.computeCurrentVelocity(1000);
			
			int xVel = (int)owner.velocityTracker.getXVelocity();
			int yVel = (int)owner.velocityTracker.getYVelocity();

			if(owner.touchedView == owner.headerScroll || owner.touchedView == owner.contentScroll)
			{
				if(Math.abs(xVel) > ViewConfiguration.get(owner.context).getScaledMinimumFlingVelocity())				
				{
					// Velocity is negated because the content follows the finger, opposite to the
					// scroll direction.
					owner.headerScroll.fling(-xVel);
					owner.contentScroll.fling(-xVel);					
				}				
			}
			else if(owner.touchedView == owner.verticalScroll)
			{
				if(Math.abs(yVel) > ViewConfiguration.get(owner.context).getScaledMinimumFlingVelocity())
				{
					owner.verticalScroll.fling(-yVel);
				}				
			}
			
			if(owner.velocityTracker != null)
			{
				owner.velocityTracker.recycle();
				owner.velocityTracker = null;
			}
			
			owner.touchedView = null;
		}
		
		// Returning true consumes every event, so the scroll views' own touch handling does not
		// run.
		return true;
	}
}
