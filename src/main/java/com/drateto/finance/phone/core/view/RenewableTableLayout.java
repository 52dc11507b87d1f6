/*
 * A TableLayout whose TableRow children are refreshed from string arrays kept in a RowStore cache.
 * Each row array starts with an element that is skipped, followed by one "value_status" entry per
 * cell; applyRowValues writes the value into the cell's TextView, colours it by status and makes a
 * third child visible, posting a HideViewRunnable for it. refreshVisibleRows updates only the
 * window set by setVisibleRange, while queueRowData marks the table dirty so that computeScroll
 * applies every row once scrolling of the surrounding views has stopped.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.HashMap;

public class RenewableTableLayout extends TableLayout {

	private final String tag = "RenewableTablyLayout";
	private RowStore cache;
	private int firstColumn = 0;
	private int lastColumn = 0;
	private int firstRow = 0;
	private int lastRow = 0;
	private int limit = -1;
	/**
	 * Set by queueRowData and cleared once refreshAllRows has applied every row; being public,
	 * callers may set it to force a full refresh.
	 */
	public boolean dirty;
	private boolean updateRightAway = true;

	public RenewableTableLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.cache = new RowStore(this);
		this.dirty = false;
	}

	public int getIsLimited() {
		return this.limit;
	}

	public void setIsLimited(int limit) {
		this.limit = limit;
	}

	public void refreshVisibleRows() {
		// Bounds are inclusive: rows firstRow to lastRow, each limited to columns firstColumn to
		// lastColumn.
		for (int i = this.firstRow; i <= this.lastRow; i++) {
			applyRowValues(this.cache.getRowAt(i), i, false);
		}
	}

	public void refreshAllRows() {
		if (this.dirty) {
			for (int i = 0; i < getChildCount(); i++) {
				applyRowValues(this.cache.getRowAt(i), i, true);
			}

			this.dirty = false;
		}
	}

	/**
	 * Scroll offsets seen on the previous computeScroll call, used to tell whether scrolling has
	 * stopped.
	 */
	int lastScrollX = 0;
	int lastScrollY = 0;

	@Override
	public void computeScroll() {

		// Reads the horizontal scroll of the parent and the vertical scroll of the grandparent.
		View host = (View) getParent();
		View vHost = (View) host.getParent();

		int hd = Math.abs(host.getScrollX() - lastScrollX);
		int vd = Math.abs(vHost.getScrollY() - lastScrollY);

		// Both offsets unchanged since the last call means scrolling is at rest, so pending
		// updates are applied now and not while the user scrolls.
		if (hd < 1 && vd < 1) {
			refreshAllRows();
		}
		// Recorded after the check so the next call compares against this frame.
		lastScrollX = host.getScrollX();
		lastScrollY = vHost.getScrollY();

	}

	/**
	 * Does not mark the table dirty, so computeScroll will not apply this row on its own.
	 */
	public void cacheRowData(String[] values) {
		this.cache.addRow(values);
	}

	public void queueRowData(String[] values) {
		this.cache.putRow(values);
		this.dirty = true;
	}

	/**
	 * The array must have exactly one more element than the row has cells, since element i+1 feeds
	 * cell i; on mismatch the whole row is skipped with a log message. Example: {"k", "12.5_R",
	 * "3_LU"} on a two-cell row sets cell 0 to red 12.5 and cell 1 to white 3 on a coloured
	 * background.
	 */
	private void applyRowValues(String[] array, int row, boolean allColumns) {
		int firstColumnIndex = this.firstColumn;
		int lastColumnIndex = this.lastColumn;
		TableRow targetRow = (TableRow) getChildAt(row);
		int childCount = targetRow.getChildCount();
		int arrayLength = array.length;

		if (arrayLength - 1 != childCount) {
			Log.e("RenewableTablyLayout",
					" string array length not matched, input value wrong! "
							+ arrayLength);
			return;
		}

		// A full refresh covers every cell regardless of the visible window.
		if (allColumns) {
			lastColumnIndex = childCount - 1;
			firstColumnIndex = 0;
		}

		for (int i = firstColumnIndex; i <= lastColumnIndex; i++) {
			try {

				// Each cell is a FrameLayout whose child 0 is a background view, child 1 the
				// TextView and child 2 the view shown on change.
				FrameLayout cellContainer = ((FrameLayout) targetRow
						.getChildAt(i));
				TextView textView = (TextView) cellContainer.getChildAt(1);
				View decorView = cellContainer.getChildAt(0);
				// set current value
				String[] data = array[i + 1].split("_");
				String value = data[0];
				String status = data[1];
				// Unchanged cells keep their colours and are not flashed again.
				if (textView.getText().equals(value)) {
					// 如果值沒有改，不要再set下去
					continue;
				}
				textView.setText(value);

				// set back color
				if (status.equals("Y")) {
					textView.setTextColor(Color.YELLOW);
					decorView.setBackgroundColor(Color.TRANSPARENT);
				} else if (status.equals("R")) {
					textView.setTextColor(Color.RED);
					decorView.setBackgroundColor(Color.TRANSPARENT);
				} else if (status.equals("G")) {
					textView.setTextColor(Color.GREEN);
					decorView.setBackgroundColor(Color.TRANSPARENT);
				} else if (status.equals("LU")) {
					textView.setTextColor(Color.WHITE);
					decorView.setBackgroundColor(0xff990000);
				} else if (status.equals("LD")) {
					textView.setTextColor(Color.WHITE);
					decorView.setBackgroundColor(0xff009900);
				}
				// Runs for each changed cell, so several cells can be showing at once, each with
				// its own 800 ms HideViewRunnable.
				showAfterDelay(cellContainer.getChildAt(2), 800);
			} catch (Exception e) {
			}
		}
	}

	public void showAfterDelay(View view, long delay) {
		view.setVisibility(View.VISIBLE);
		view.postDelayed(new HideViewRunnable(this, view), delay);
	}

	/**
	 * Ends are inclusive: FirstColumn 2 with columnSpan 3 covers columns 2 to 5, while FirstRow 0
	 * with rowCount 10 covers rows 0 to 9, since columnSpan is added as is but rowCount has one
	 * subtracted.
	 */
	public void setVisibleRange(int FirstColumn, int FirstRow, int columnSpan,
			int rowCount) {
		this.firstColumn = FirstColumn;
		this.firstRow = FirstRow;
		this.lastColumn = this.firstColumn + columnSpan;
		this.lastRow = (this.firstRow + rowCount - 1);
	}

	public void setUpdateRightAway(boolean updateRightAway) {
		this.updateRightAway = updateRightAway;
	}

	public HashMap getCacheMap() {
		return this.cache.getRows();
	}

}
