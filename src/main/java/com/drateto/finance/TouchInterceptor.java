/*
 * Extends ListView so rows can be reordered by dragging their android.R.id.icon handle. A touch
 * down on the handle, seen in onInterceptTouchEvent, copies the row's drawing into a bitmap and
 * shows it as a floating window through WindowManager. onTouchEvent then moves that image, tells
 * dragListener when the target row changes, scrolls when the finger nears the top or bottom, and
 * on release either calls removeListener or reports the source and target to dropListener.
 * dragMode, read from shared preferences, picks horizontal following with fling detection or
 * fading with drop-to-remove.
 */
package com.drateto.finance;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

public class TouchInterceptor extends ListView {
  ImageView dragImage;
  private WindowManager windowManager;
  private WindowManager.LayoutParams windowParams;
  int srcPosition;
  private int dragPointOffsetY; 
  private int rawOffsetY;
  private Bitmap dragBitmap;
  IndexCallback removeListener;
  private PairCallback dragListener;
  private RangeListener dropListener;
  private int currentPosition;
  private int upperBound;
  private int lowerBound;
  private int viewHeight;
  private GestureDetector gestureDetector;
  /**
   * Stays -1 unless the "deletemode" preference is set. Mode 0 lets the image follow x and enables
   * the fling detector; mode 1 fades the image and removes the row when it is released past three
   * quarters of the image width.
   */
  private int dragMode = -1;
  private Context context;
  /**
   * Scratch rectangle reused by several methods to avoid allocating on each touch event.
   */
  Rect drawingRect = new Rect();
  

  public TouchInterceptor(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    getResources();
    
    // In the layout editor preferences are skipped; touchSlop still gets a value because a final
    // field must be assigned on every constructor path.
    if(isInEditMode()){
    	touchSlop = 0;
    	return;
    }
    SharedPreferences prefs = context.getSharedPreferences("Music", 0);
    dragMode = prefs.getInt("deletemode", -1);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  
  private final int touchSlop;
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
	// The fling detector is created lazily, at most once, and only when a remove listener exists
	// in mode 0.
	if (removeListener != null && gestureDetector == null && dragMode == 0) {
      gestureDetector = new GestureDetector(getContext(), new FlingGestureListener(this));
    }
    int x = (int)ev.getX();
    int y = (int)ev.getY();
    int itemnumber;
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      if (dragListener != null || dropListener != null) {
        itemnumber = pointToPosition(x, y);
        if (itemnumber == AdapterView.INVALID_POSITION) {
          break;
        }
        // getChildAt takes a child index, so the adapter position is offset by the first visible
        // position.
        ViewGroup item = (ViewGroup)getChildAt(itemnumber - getFirstVisiblePosition());
        // dragPointOffsetY is the finger's distance below the row top, and rawOffsetY converts
        // list y to screen y. Example: row top 40, touch y 70, raw y 270 give offsets 30 and 200,
        // so the window y is 70 - 30 + 200 = 240, the row top on screen.
        dragPointOffsetY = y - item.getTop();
        rawOffsetY = (int)ev.getRawY() - y;
        View dragHandle = item.findViewById(android.R.id.icon);
        dragHandle.getDrawingRect(drawingRect);
        // Only a down between the handle's left and right starts a drag; any other down removes a
        // leftover floating image.
        boolean flag = x > dragHandle.getLeft() && x < dragHandle.getRight();

        if (!flag) {
          removeDragView();
          break;
        }
        item.setDrawingCacheEnabled(true);
        // Destroying the cache before getDrawingCache forces a fresh drawing of the row.
        item.destroyDrawingCache();
        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory
        Bitmap copy = Bitmap.createBitmap(item.getDrawingCache());
        startDrag(copy, y);
        currentPosition = itemnumber;
        srcPosition = currentPosition;
        viewHeight = getHeight();
        int colony = touchSlop;
        // Initial scroll zones depend on the start point. Example: height 600, y 100 gives
        // upperBound min(60, 200) = 60 and lowerBound max(250 + 100 - 10, 400) = 400.
        upperBound = Math.min(y / 2 + 10, viewHeight / 3);
        lowerBound = Math.max((viewHeight - y) / 2 + y - 10, viewHeight * 2 / 3);
        return false;
      }
      break;
    case MotionEvent.ACTION_CANCEL:
    	break;
    case MotionEvent.ACTION_UP:
    	break;
    default:
    	break;
    }

    return super.onInterceptTouchEvent(ev);
  }

 
  /**
   * Checks visible children from last to first; extending the hit rect bottom by 1 makes the
   * boundary pixel count for the upper row. Returns the adapter position or -1.
   */
  private int findPositionAt(int xposition, int yposition) {
    int itemnumber;
    Rect rect = drawingRect;
    for (itemnumber= getChildCount()-1; itemnumber >=0; itemnumber--) {
      View item = getChildAt(itemnumber);
      item.getHitRect(rect);
      rect.bottom++;
      if (rect.contains(xposition, yposition)) {
        return itemnumber + getFirstVisiblePosition();
      }
    }

    return -1;
  }

  
  
  /**
   * Probes at x = 100. With no row at y, steps 5 px upward when y > 0 and downward otherwise,
   * while the offset stays under 250. Example: y 300 tries 295, 290, down to 55, then returns -1
   * if all miss.
   */
  private int findNearestPosition(int y) {
    int step = 5;
    if(y > 0)
      step = -5;  
    int x = 100;
    int offset = step;    
    int position;  
    for( position = findPositionAt(x, y); position == -1 && Math.abs(offset) < 250; offset += step)
      position = findPositionAt(x, y + offset);

    return position;
  }

  /**
   * Once the finger moves into the middle, each zone widens back to a third of the height, so
   * scrolling then starts only near the edges.
   */
  private void adjustScrollBounds(int y) {
    if (y >= viewHeight / 3)
      upperBound = viewHeight / 3;
    if (y <= viewHeight * 2 / 3)
      lowerBound = viewHeight * 2 / 3;
  }
  
  void onDragStateChanged(boolean flag) {
	  // Intentionally empty.
  }
  

  private void onDragReset() {
  	// Intentionally empty.
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (gestureDetector != null)
      gestureDetector.onTouchEvent(ev);
    // Drag handling runs only while the floating image exists; otherwise the normal ListView path
    // runs.
    if ((dragListener != null || dropListener != null) && dragImage != null) {
      switch (ev.getAction()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        Rect r = drawingRect;
        // The drawing rect is in the image's own coordinates, so r.right is its width. Example:
        // width 400 with release x 320 exceeds 300 and counts as a remove in mode 1.
        dragImage.getDrawingRect(r);

        removeDragView();
        if (dragMode == 1 && ev.getX() > r.right * 3 / 4) {
          if (removeListener != null)
            removeListener.onIndexSelected(srcPosition);
          onDragStateChanged(true);
        } else {
          // The drop is reported only when the final target is a valid adapter position.
          if (dropListener != null && currentPosition >= 0 && currentPosition < this.getCount()) {
            dropListener.onRangeChanged(srcPosition, currentPosition);
          }
          onDragStateChanged(false);
        }
        break;

      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        int x = (int)ev.getX();
        int y = (int)ev.getY();
        updateDragView(x, y);
        int itemnum = findNearestPosition(y);
        if (itemnum >= 0) {
          // A down always reports, and a move reports only when the target row changes; the
          // listener gets the old and new positions.
          if (ev.getAction() == MotionEvent.ACTION_DOWN || itemnum != currentPosition) {
            if (dragListener != null)
              dragListener.onPairSelected(currentPosition, itemnum);
            onDragReset();
            currentPosition = itemnum;
          }
          int speed;
          adjustScrollBounds(y);

          int miny = viewHeight / 2;
          // scroll faster the closer the finger is to the list's edge
          if (y > lowerBound)
            speed = y <= (viewHeight + lowerBound) / 2 ? 4: 16;

          else if (y < upperBound)
            speed = y >= upperBound / 2 ? -4 : -16;
          else
            speed = 0;
          // Scrolls by moving the row at mid-height up by speed pixels. If mid-height falls
          // between rows, it retries one divider plus 64 px lower.
          if (speed != 0) {
            int position = pointToPosition(100, miny);
            if (position == AdapterView.INVALID_POSITION) {
              position = pointToPosition(100, miny + getDividerHeight() + 64);
            }
            View view = getChildAt(position - getFirstVisiblePosition());
            if (view != null) {
              int top = view.getTop();
            	setSelectionFromTop(position, top - speed);
            }
          }
        }
        break;
      }
      // Every event is consumed during a drag so the ListView does not scroll or click on its own.
      return true;
    }
    return super.onTouchEvent(ev);
  }

  // Like ListView's, but skips children that are not visible.
  @Override
  public int pointToPosition( int x,  int y){
		
		Rect rect = new Rect();
		final int count = this.getChildCount();
		View child;
		for (int i = count-1; i >= 0; i--) {
		    child = this.getChildAt(i);
		    if(child.getVisibility() != View.VISIBLE)
		    	continue;
		    child.getHitRect(rect);
		    rect.bottom += 1;
		    if(rect.contains(x, y))
		    	return i + getFirstVisiblePosition();
		}
		return AdapterView.INVALID_POSITION;
	}  

  private void startDrag(Bitmap bitmap, int startY) {
    removeDragView();
    View parent = (View)getParent();    
    windowParams = new WindowManager.LayoutParams();
    windowParams.gravity = Gravity.TOP;

    // The image is aligned with the list's content left edge inside its parent, and starts at the
    // row's screen y.
    windowParams.x = parent.getLeft()+parent.getPaddingLeft()+getLeft() + getPaddingLeft();
    windowParams.y = startY - dragPointOffsetY + rawOffsetY;

    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    // Not focusable and not touchable, so touches keep reaching the list while the image floats
    // above it.
    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    windowParams.format = PixelFormat.TRANSLUCENT;
    windowParams.windowAnimations = 0;

    Context context = getContext();
    ImageView v = new ImageView(context);
    v.setBackgroundColor(-1609523184);
    v.setImageBitmap(bitmap);
    dragBitmap = bitmap;

    // "window" is the value of Context.WINDOW_SERVICE.
    windowManager = (WindowManager)context.getSystemService("window");
    windowManager.addView(v, windowParams);
    dragImage = v;
  }

  private void updateDragView(int x, int y) {
    if (dragMode == 1) {
      int width = dragImage.getWidth();
      // Opacity is 1 up to half the width, then falls linearly to 0 at the full width. Example:
      // width 400, x 300 gives 100 / 200 = 0.5.
      float alpha = (float) (width - x) / (width / 2);
      if (x <= width/2)
        alpha = 1.0f;

      windowParams.alpha = alpha;
    }
    if (dragMode == 0)
      windowParams.x = x;
    windowParams.y = y - dragPointOffsetY + rawOffsetY;
    windowManager.updateViewLayout(dragImage, windowParams);
  }

  /**
   * Can be called when no image exists; it also drops the bitmap reference.
   */
  final void removeDragView() {
    if (dragImage != null) {
      WindowManager windowmanager = (WindowManager)getContext().getSystemService("window");
      windowmanager.removeView(dragImage);
      dragImage = null;
    }
    if (dragBitmap != null) {
      dragBitmap = null;
    }
  }

  /**
   * Setting a drag or drop listener is what lets a touch on the handle start a drag.
   */
  public void setDragListener(PairCallback pairview) {
    dragListener = pairview;
  }

  public void setDropListener(RangeListener rview) {
    dropListener = rview;
  }

  /**
   * A remove listener is needed for the release-to-remove path in mode 1 and for creating the
   * fling detector in mode 0.
   */
  public void setRemoveListener(IndexCallback iview) {
    removeListener = iview;
  }
}
