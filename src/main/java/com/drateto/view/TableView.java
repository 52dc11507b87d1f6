/*
 * Draws a TableData as a grid. For each cell it fills the background color, then draws the text
 * right-aligned near the cell's right edge, and it draws a gray line under each row. setCellStyle
 * sets font size, padding and row height, and setData supplies the model. Data must be set before
 * measuring or drawing, since both read it without a null check. When the owner's fixedMeasure is
 * on, number columns are formatted by UIFace and drawn by FuturesNumberView. Without an exact
 * size, the measured size is computed from the column widths and row count.
 */
package com.drateto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.view.FuturesNumberView;

class TableView extends View {

	final TransactionDetailPanel owner;

	private TableData data;
	private int cellPadding;
	private int rowHeight;
	private Paint paint;

	public TableView(TransactionDetailPanel owner, Context context) {
		super(context);

		this.owner = owner;
		this.paint = new Paint();
		this.paint.setTextAlign(Paint.Align.RIGHT);
		this.paint.setAntiAlias(true);
	}

	public void setCellStyle(int fontSize, int cellPadding) {
		this.cellPadding = cellPadding;
		this.paint.setTextSize(fontSize);
		// ascent() is negative, so this is descent minus ascent's size plus two font spacings;
		// e.g. ascent -15, descent 4, spacing 19 gives -15 + 4 + 38 = 27.
		this.rowHeight = (int) (this.paint.ascent() + this.paint.descent() + 2 * this.paint.getFontSpacing());
	}

	public void setData(TableData data) {
		this.data = data;
	}

	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int cellX = 0;
		int cellY = 0;
		// One-pixel gap between columns, also used as the thickness of the row separator.
		int rightMargin = 1;

		for (int row = 0; row < this.data.rowCount; row++, cellX = 0, cellY += this.rowHeight) {

			// cellWidth lives in the loop so the step uses this column's width: width 40 with
			// padding 5 gives cellWidth 50, and the next cell starts at cellX 51.
			for (int col = 0, cellWidth = 0; col < this.data.columnCount; col++, cellX += cellWidth + rightMargin) {

				cellWidth = this.data.columnWidths[col] + 2 * this.cellPadding;

				this.paint.setColor(this.data.cellBackgroundColors[row][col]);
				// The rectangle starts at 1 + cellX, matching the one pixel per column that
				// measureSize adds.
				canvas.drawRect(1 + cellX, cellY, 1 + cellX + cellWidth, cellY + this.rowHeight, this.paint);

				this.paint.setColor(this.data.cellTextColors[row][col]);

				// Text is right-aligned against the cell's right edge, inset by the padding.
				if (this.owner.fixedMeasure && this.owner.isNumberColumn(this.data.columnKeys[col])) {
					String formattedText = UIFace.formatAmount(this.data.cellTexts[row][col], this.owner.info.openPrice);
					// The baseline sits one font spacing below the row top; the right edge used is
					// the cell's right edge plus the gap, minus the padding.
					FuturesNumberView.drawNumber(canvas, this.paint, 1 + cellX + cellWidth + rightMargin - this.cellPadding,
							cellY + this.paint.getFontSpacing(), formattedText);
				}
				else {
					canvas.drawText(this.data.cellTexts[row][col], 1 + cellX + cellWidth + rightMargin - this.cellPadding,
							cellY + this.paint.getFontSpacing(), this.paint);
				}
			}

			// Drawn after the row's cells, so this one-pixel gray line covers their bottom pixel
			// row across the whole view width.
			this.paint.setColor(0xff909090);
			canvas.drawRect(0, cellY + this.rowHeight - rightMargin, getWidth(), cellY + this.rowHeight, this.paint);
		}

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = measureSize(widthMeasureSpec, true);
		int height = measureSize(heightMeasureSpec, false);

		setMeasuredDimension(width, height);
	}

	/**
	 * Only EXACTLY takes the given size; AT_MOST and UNSPECIFIED both return the content size, not
	 * clamped to specSize.
	 */
	private int measureSize(int measureSpec, boolean horizontal) {

		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		else {
			// Measure the view according to the size of data & cell.

			if (true == horizontal) {
				// Measure the view according to the column widths.

				for (int col = 0; col < this.data.columnCount; col++) {
					// E.g. widths 40 and 60 with padding 5: (1 + 40 + 10) + (1 + 60 + 10) = 122.
					result += 1 + this.data.columnWidths[col] + 2 * cellPadding;
				}
			}
			else {
				// Measure the view according to the row count.

				result = this.data.rowCount * this.rowHeight;
			}
		}

		return result;
	}

}
