/*
 * Touch listener that turns raw MotionEvents into OnGestureListener callbacks for down, drag,
 * fling, taps, touch up and two-finger zoom. init must be called first, since onTouch returns
 * false until then. SingleTapRunnable and TapTimeoutRunnable read and change touchMode, tapCount
 * and tapTimeout through package access after their delays.
 */
package com.drateto.finance.chart.widget;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class OnTouchListenerImp1 implements View.OnTouchListener {
	private static final long longPressTimeout = ViewConfiguration
			.getLongPressTimeout();
	OnGestureListener gestureListener;
	private VelocityTracker velocityTracker;
	private Scroller scroller;

	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private boolean initialized = false;
	private float downX;
	private float downY;
	private long downTime;
	private double lastSpan;
	/**
	 * Delay before a held, unmoved touch reports onSingleTap; a release within a third of it
	 * counts as a tap. It starts at the platform long-press timeout.
	 */
	long tapTimeout = longPressTimeout;
	TouchMode touchMode = TouchMode.MODE_NONE;
	int tapCount = 0;
	private boolean disallowInterceptTouch = false;

	public void init(final Context ctx, final OnGestureListener gestureListener) {

		initialized = true;
		this.scroller = new Scroller(ctx);
		final ViewConfiguration configuration = ViewConfiguration.get(ctx);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		this.gestureListener = gestureListener;
	}

	public boolean onTouch(final View v, final MotionEvent event) {

		if (!initialized) {
			return false;
		}

		assert gestureListener != null;

		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& disallowInterceptTouch) {
			// keep the parent from intercepting this gesture
			if (v.getParent() != null)
				v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (event.getPointerCount() == 1) {

			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}

			velocityTracker.addMovement(event);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}

				downX = event.getX();
				downY = event.getY();
				downTime = System.currentTimeMillis();
				// Positions sent to the listener add the scroll offset, while downX and downY stay
				// in view coordinates for the slop test and onDrag.
				pendingTap.schedule(v, event.getX() + v.getScrollX(),
						event.getY() + v.getScrollY());
				touchMode = TouchMode.MODE_ONE_TOUCH;
				gestureListener.onDown(v, event.getX() + v.getScrollX(),
						event.getY() + v.getScrollY());
				return true;

			case MotionEvent.ACTION_MOVE:
				final int dX = (int) Math.abs(event.getX() - downX);
				final int dY = (int) Math.abs(event.getY() - downY);

				if (touchMode == TouchMode.MODE_ONE_DRAG) {
					// Once dragging, every move reaches onDrag whatever its distance; when the
					// listener returns true the start point moves to this event, so the next call
					// gets only the new segment.
					if (gestureListener.onDrag(v, downX, downY, event.getX(), event.getY())) {
						pendingTap.cancel();
						downX = event.getX();
						downY = event.getY();
					}
					return true;
				}
				// Entering a drag needs more than touchSlop pixels on either axis; with a slop of
				// 8, a 10 px move starts a drag and a 6 px move is ignored.
				if (dX > touchSlop || dY > touchSlop) {
					if (touchMode != TouchMode.MODE_ONE_DRAG)
						touchMode = TouchMode.MODE_ONE_DRAG;
					if (gestureListener.onDrag(v, downX, downY, event.getX(), event.getY())) {
						pendingTap.cancel();
						downX = event.getX();
						downY = event.getY();
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				pendingTap.cancel();
				if (touchMode == TouchMode.MODE_ONE_DRAG) {
					// Velocity is in pixels per second, capped at maxFlingVelocity, and is passed
					// negated: a finger moving right at 1200 px/s gives onFling a velocityX of
					// -1200.
					velocityTracker.computeCurrentVelocity(1000,
							maxFlingVelocity);

					final float velocityX = velocityTracker.getXVelocity();
					final float velocityY = velocityTracker.getYVelocity();
					if (Math.abs(velocityY) > minFlingVelocity
							|| Math.abs(velocityX) > minFlingVelocity) {
						gestureListener.onFling(v, -velocityX, -velocityY);
					}
					touchMode = TouchMode.MODE_NONE;
				} else if (touchMode == TouchMode.MODE_ONE_TOUCH) {
					// With tapTimeout at 600 ms a release within 200 ms is a tap; the first posts
					// TapTimeoutRunnable, and a second before it runs reports onDoubleTap and
					// zeroes tapCount so the posted check does nothing. A longer release goes to
					// onLongPress at once; if onSingleTap already fired, the mode is none and
					// neither branch runs.
					if (System.currentTimeMillis() - downTime < tapTimeout / 3) {
						tapCount++;
						if (tapCount == 1) {
							Handler handler = new Handler();
							handler.postDelayed(new TapTimeoutRunnable(this, v,
									event), ViewConfiguration
									.getDoubleTapTimeout() * 2 / 3);
						} else {
							tapCount = 0;
							gestureListener.onDoubleTap(v, event.getX()
									+ v.getScrollX(), event.getY()
									+ v.getScrollY());
						}
						touchMode = TouchMode.MODE_NONE;
					} else {
						notifyLongPress(v, 1, event);
						touchMode = TouchMode.MODE_NONE;
					}
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				gestureListener.onTouchUp(v);
				return true;
			default:
				// Other single-pointer actions, such as cancel, drop the velocity tracker and any
				// pending tap without a callback.
				pendingTap.cancel();
				touchMode = TouchMode.MODE_NONE;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				return true;
			}
		} else if (event.getPointerCount() == 2) {
			touchMode = TouchMode.MODE_TWO_TOUCH;

			final double span = Math.sqrt(Math.pow(
					Math.abs(event.getX(0) - event.getX(1)), 2)
					+ Math.pow(Math.abs(event.getY(0) - event.getY(1)), 2));

			switch (event.getAction()) {
			case MotionEvent.ACTION_POINTER_2_DOWN:
				lastSpan = span;
				break;
			case MotionEvent.ACTION_MOVE:
				// Zoom steps need the finger distance to change by more than twice touchSlop; with
				// slop 8 and a span going from 200 to 220, onZoomIn fires and 220 becomes the new
				// baseline.
				if (Math.abs(lastSpan - span) > (touchSlop * 2)) {
					if (lastSpan < span) {
						gestureListener.onZoomIn(v);
					} else if (lastSpan > span) {
						gestureListener.onZoomOut(v);
					}
					lastSpan = span;
				}
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				touchMode = TouchMode.MODE_NONE;
				break;
			}
			return true;
		}

		return true;
	}

	public enum TouchMode {
		MODE_NONE, MODE_ONE_DRAG, MODE_ONE_FLING, MODE_ONE_TOUCH, MODE_TWO_TOUCH, MODE_TWO_ZOOM_IN, MODE_TWO_ZOOM_OUT
	}

	private SingleTapRunnable pendingTap = new SingleTapRunnable(this);

	/**
	 * Only which == 1 reaches onLongPress, with scroll-offset coordinates truncated to whole
	 * pixels.
	 */
	public void notifyLongPress(final View v, final int which,
			final MotionEvent event) {

		int x = (int) (event.getX() + v.getScrollX());
		int y = (int) (event.getY() + v.getScrollY());
		switch (which) {
		case 1:
			gestureListener.onLongPress(v, x, y);
			break;
		}
	}

}
