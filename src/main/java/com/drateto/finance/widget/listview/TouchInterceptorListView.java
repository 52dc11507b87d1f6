/*
 * Adds drag-to-reorder to a ListView. A touch down on a row's drag handle snapshots the row into a
 * bitmap and shows it in a floating window added through WindowManager. Moves reposition that
 * window, report hovered-row changes to the drag listener and auto-scroll near the edges. Release
 * reports a drop, or a removal depending on removeMode read from shared preferences: 0 removes on
 * a right fling via DragGestureListener, 1 removes on release far right with fading. None of this
 * runs unless a drag or drop listener is set.
 */
package com.drateto.finance.widget.listview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

public class TouchInterceptorListView extends ListView {
	
	/**
	 * The floating drag view. Being non-null is what marks a drag in progress for onTouchEvent and
	 * DragGestureListener.
	 */
	ImageView dragImage;

	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	/**
	 * Looked up in each row with findViewById, so every row must contain a view with this id.
	 */
	private int dragHandleId = android.R.id.icon;

	private Context context;

	/**
	 * Row currently hovered; it is updated during the drag.
	 */
	private int srcPosition;
	/**
	 * Row where the drag started; it stays fixed until the next drag.
	 */
	int dragPosition;
	/**
	 * Together with rawYOffset, it keeps the floating image's top aligned with the finger's
	 * original grip point on the row.
	 */
	private int touchOffsetY;
	private int rawYOffset;
	private int upScrollBound;
	private int downScrollBound;
	private int listHeight;

	private Bitmap dragBitmap;
	private int removeMode = -1;
	/**
	 * Shared scratch rectangle reused by hit tests and drawing-rect reads.
	 */
	Rect hitRect = new Rect();

	private com.drateto.finance.widget.listview.OnDragListener dragListener;
	private OnDropListener dropListener;
	OnRemoveListener removeListener;
	private GestureDetector gestureDetector;
	/**
	 * Static, so its value is shared by every instance; it is set true when a drag starts.
	 */
	public static boolean isDragging = false;

	public TouchInterceptorListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		SharedPreferences prefs = context.getSharedPreferences("Music",
				Context.MODE_PRIVATE);

		// The default of -1 enables neither remove gesture.
		removeMode = prefs.getInt("deletemode", -1);
	}

	public TouchInterceptorListView(Context context) {
		this(context, null);
	}

	public void setDraggerId(int id) {
		dragHandleId = id;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Rechecked on every intercept until created, so a remove listener set later still takes
		// effect on the next touch.
		if (removeListener != null && gestureDetector == null) {
			if (removeMode == 0) {
				gestureDetector = new GestureDetector(getContext(),
						new DragGestureListener(this));
			}
		}
		if (dragListener != null || dropListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int itemnum = pointToPosition(x, y);
				if (itemnum == AdapterView.INVALID_POSITION)
					break;
				// Rows are cast to ViewGroup, so adapter rows must be ViewGroups.
				ViewGroup item = (ViewGroup) getChildAt(itemnum
						- getFirstVisiblePosition());
				touchOffsetY = y - item.getTop();
				rawYOffset = (int) ev.getRawY() - y;
				View dragHandle = item.findViewById(dragHandleId);
				Rect r = hitRect;
				dragHandle.getDrawingRect(r);
				// Only the handle's horizontal extent is tested; a down anywhere else ends any
				// leftover drag.
				if (x > dragHandle.getLeft() && x < dragHandle.getRight()) {
					isDragging = true;
					item.setDrawingCacheEnabled(true);
					// Destroying the cache forces getDrawingCache to redraw the row's current
					// contents.
					item.destroyDrawingCache();
					// Create a copy of the drawing cache so that it does not
					// get recycled
					// by the framework when the list tries to clean up memory
					Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());

					startDrag(bitmap, y);
					srcPosition = dragPosition = itemnum;
					listHeight = getHeight();
					// Example: height 900, touch at 200 gives up = min(110, 300) = 110 and down =
					// max(540, 600) = 600.
					upScrollBound = Math.min(y / 2 + 10, listHeight / 3);
					downScrollBound = Math.max((listHeight - y) / 2 + y - 10,
							listHeight * 2 / 3);
					return false;
				} else {
					stopDrag();
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Children are scanned bottom to top, with each bottom edge extended by 1 px so a point on a
	 * boundary still hits a row. Returns -1 when no row contains the point.
	 */
	private int getPositionAt(int x, int y) {
		Rect r = hitRect;
		for (int child = this.getChildCount() - 1; child >= 0; child--) {
			View view = getChildAt(child);
			view.getHitRect(r);
			r.bottom++;
			if (r.contains(x, y))
				return child + getFirstVisiblePosition();
		}
		return -1;
	}

	/**
	 * Probes at x = 100. On a miss it steps 5 px upward, or downward when y is zero or less, for
	 * up to 245 px, and returns -1 if nothing is found.
	 */
	private int findNearestPosition(int y) {
		int itemnum = getPositionAt(100, y);
		if (itemnum != -1)
			return itemnum;
		int delta = (y > 0) ? -5 : 5;
		for (int i = delta; itemnum == -1 && Math.abs(i) < 250; i += delta) {
			itemnum = getPositionAt(100, y + i);
		}
		return itemnum;
	}

	/**
	 * Once the finger passes a third of the height, the bounds near the start point revert to the
	 * fixed thirds.
	 */
	private void adjustScrollBounds(int y) {
		if (y >= listHeight / 3)
			upScrollBound = listHeight / 3;
		if (y <= listHeight * 2 / 3)
			downScrollBound = listHeight * 2 / 3;
	}

	void notifyDragEnd(boolean isRemove) {
	}

	private void onPositionChanged() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)  {
		// Every event reaches the gesture detector first, so a fling removal can end the drag
		// before the handling below.
		if (gestureDetector != null)
			gestureDetector.onTouchEvent(ev);
		if ((dragListener != null || dropListener != null) && dragImage != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Rect r = hitRect;
				// Read before stopDrag, which clears dragImage. Example: in mode 1, a 480 px image
				// removes on release past x = 360.
				dragImage.getDrawingRect(r);
				stopDrag();
				if (removeMode == 1 && ev.getX() > r.right * 3 / 4) {
					if (removeListener != null)
						removeListener.onRemove(dragPosition);
					notifyDragEnd(true);
				} else {
					if (dropListener != null && srcPosition >= 0
							&& srcPosition < getCount())
						dropListener.onDrop(dragPosition, srcPosition);
					notifyDragEnd(false);
				}
				break;
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				updateDragPosition(x, y);
				int itemnum = findNearestPosition(y);
				if (itemnum >= 0) {
					// A down always reports; a move reports only when the hovered row changes.
					if (ev.getAction() == MotionEvent.ACTION_DOWN
							|| itemnum != srcPosition) {
						if (dragListener != null)
							dragListener.onDrag(srcPosition, itemnum);
						srcPosition = itemnum;
						onPositionChanged();
					}
					adjustScrollBounds(y);
					int speed = 0;
					// Example: height 900 and bound 600 give speed 16 at y = 800 (past 750) and 4
					// at y = 650.
					if (y > downScrollBound) {
						if (y > (listHeight + downScrollBound) / 2)
							speed = 16;
						else
							speed = 4;
					} else if (y < upScrollBound) {
						if (y < upScrollBound / 2)
							speed = -16;
						else
							speed = -4;
					}
					if (speed != 0) {
						// Uses the middle row as the scroll reference. If the midpoint falls
						// between rows, it retries below by the divider height plus 64 px.
						int ref = pointToPosition(100, listHeight / 2);
						if (ref == AdapterView.INVALID_POSITION)
							ref = pointToPosition(100, listHeight / 2
									+ getDividerHeight() + 64);
						View v = getChildAt(ref - getFirstVisiblePosition());
						if (v != null) {
							int pos = v.getTop();
							// Moving the reference row up by speed pixels scrolls down the list; a
							// negative speed scrolls toward the top.
							setSelectionFromTop(ref, pos - speed);
						}
					}
				}
				break;
			}
			// While dragging, every event is consumed so the list does not scroll on its own.
			return true;
		}
		return super.onTouchEvent(ev);
	}
	
	
	

	/**
	 * Unlike getPositionAt, it skips children that are not VISIBLE. It returns INVALID_POSITION
	 * when no row matches.
	 */
	@Override
	public int pointToPosition(int x, int y) {
		Rect frame = new Rect();
		final int count = getChildCount();
		for (int i = count - 1; i >= 0; i--) {
			final View child = getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				child.getHitRect(frame);
				frame.bottom++;
				if (frame.contains(x, y)) {
					return getFirstVisiblePosition() + i;
				}
			}
		}
		return INVALID_POSITION;
	}

	private void startDrag(Bitmap bm, int y) {
		// Removes any earlier floating image so only one drag window exists.
		stopDrag();

		dragLayoutParams = new WindowManager.LayoutParams();

		dragLayoutParams.gravity = android.view.Gravity.TOP;
		dragLayoutParams.x = 0;
		dragLayoutParams.y = y - touchOffsetY + rawYOffset;

		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not touchable, so touches keep going to the list under the floating image.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;

		Context context = getContext();
		ImageView iv = new ImageView(context);
		iv.setBackgroundColor(0xa010a010);
		iv.setImageBitmap(bm);
		dragBitmap = bm;

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(iv, dragLayoutParams);
		dragImage = iv;
	}

	private void updateDragPosition(int x, int y) {
		// Fades from the middle of the image rightward. Example: width 480 and x = 360 gives alpha
		// (480 - 360) / 240 = 0.5.
		if (removeMode == 1) {
			float alpha = 1f;
			int width = dragImage.getWidth();
			if (x > width / 2) {
				alpha = ((float) (width - x)) / (width / 2);
			}
			dragLayoutParams.alpha = alpha;
		}
		// Only remove mode 0 moves the image sideways; otherwise x stays at 0.
		if (removeMode == 0)
			dragLayoutParams.x = x;
		dragLayoutParams.y = y - touchOffsetY + rawYOffset;
		windowManager.updateViewLayout(dragImage, dragLayoutParams);
	}

	/**
	 * Package-private because DragGestureListener ends drags too. Clearing dragImage is what makes
	 * later events skip the drag handling.
	 */
	final void stopDrag() {
		if (dragImage != null) {
			WindowManager wm = (WindowManager) getContext()
					.getSystemService("window");
			wm.removeView(dragImage);
			dragImage = null;
		}
		if (dragBitmap != null) {
			dragBitmap = null;
		}
	}

	public void setDragListener(com.drateto.finance.widget.listview.OnDragListener l) {
		dragListener = l;
	}

	public void setDropListener(OnDropListener onDrop) {
		dropListener = onDrop;
	}

	public void setRemoveListener(OnRemoveListener onRemove) {
		removeListener = onRemove;
	}
}
