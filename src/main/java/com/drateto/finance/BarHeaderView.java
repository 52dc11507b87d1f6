/*
 * Draws a one-row header of cell labels laid out left to right, one cell per entry of rows except
 * the last two, and measures itself from the column widths and row height. The owner must call
 * setColumnCount, setColumnWidths and updateSize before layout, and setRows before the first draw,
 * because onMeasure and onDraw read these fields without checks.
 */
package com.drateto.finance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

class BarHeaderView extends View {
	final ExchangeView owner;
	private Paint paint;
	private int columnCount = 0;
	private int padding;
	private int rowHeight;
	private int[] columnWidths;
	private GradientDrawable[] gradients;
	private ClipDrawable[] clips;
	private StockRow2[] rows;
	
	public BarHeaderView(ExchangeView owner, Context context) {
		super(context);
		this.owner = owner;

		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		gradients = new GradientDrawable[columnCount];
		clips = new ClipDrawable[columnCount];
		int[][] colors = { { 0xFF959595, 0xFF555555, 0xFF757575 },
				{ 0xFFFFFF00, 0xFFFF9900, 0xFFFFAE00 },
				{ 0xFFFF0000, 0xFF990000, 0xFFAE0000 },
				{ 0xFF00FF00, 0xFF009900, 0xFF00AE00 }
		};
		for (int i = 0; i < gradients.length; i++) {
			gradients[i] = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, colors[i]);
			gradients[i].setShape(GradientDrawable.RECTANGLE);
			gradients[i].setGradientType(GradientDrawable.LINEAR_GRADIENT);
			gradients[i].setGradientRadius(270);
			gradients[i].setGradientCenter(0, 0.75f);
			clips[i] = new ClipDrawable(gradients[i],
					Gravity.LEFT, ClipDrawable.HORIZONTAL);
		}
	}
	
	public void updateSize(int defaultTextSize, int defaultPadding) {
		padding = defaultPadding;
		paint.setTextSize(defaultTextSize);
		// ascent() is negative, so the height is the glyph box plus three line spacings minus 4;
		// for example ascent -28, descent 7 and spacing 35 give -28 + 7 + 105 - 4 = 80, and a
		// corner radius of 20.
		rowHeight = (int) (paint.ascent()
				+ paint.descent() + (paint.getFontSpacing() * 3) - 4);
		int radius = rowHeight / 4;
		for (int i = 0; i < columnCount; i++) {
			gradients[i].setCornerRadius(radius);
		}
	}
	
	public int getRowHeight() {
		return rowHeight;
	}
	
	public void setColumnCount(int count) {
		columnCount = count;
	}

	public void setColumnWidths(int[] widths) {
		columnWidths = widths;
	}

	public void setRows(final StockRow2[] rows) {
		this.rows = rows;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		long now = System.currentTimeMillis();
		// Despite its name, y accumulates the horizontal start of each cell, advancing by that
		// cell's full width.
		int y = 0;
		for (int i = 0; i < (rows.length - 2); i++) {
			// Cell i spans its column width plus padding on both sides plus a 1 px separator; with
			// width 100 and padding 5 that is 111, so the label is centered at y + 56.
			int x = (columnWidths[i] + (padding * 2)) + 1;
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(0xFF00FFFF);
			canvas.drawText(rows[i].name, y + (x / 2) + 1,
					0 + (rowHeight / 2) + 6, paint);
			// A row whose time stamp lies less than 300 ms before this frame gets a strip near the
			// bottom edge of its cell.
			if ((now - rows[i].time) < 300) {
				paint.setColor(0xFF9A149A);
				canvas.drawRect(y, 0 + rowHeight - 8, y + x - 8,
						0 + rowHeight - 2, paint);
			}
			y += x;
			paint.setColor(0xFF444444);
			canvas.drawRect(0, 0 + rowHeight - 3, getWidth(),
					0 + rowHeight, paint);
			
			int width = (columnWidths[3] + (padding * 2)) + 1;
			int height = rowHeight;
			int count = columnCount;
			paint.setColor(rows[i].barColor);
			if(owner.selectedRow == -1){
				canvas.drawRect(
					owner.selectedColumn * width,
					owner.selectedRow * height,
					(owner.selectedColumn + 1) * width,
					count * height,
					paint);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				measureSize(widthMeasureSpec, true),
				measureSize(heightMeasureSpec, false));
	}

	private int measureSize(int measureSpec, boolean horizontal) {
		int result = 0;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else {
			if (true == horizontal){
				// Unless the spec is EXACTLY, width sums the first columnCount - 1 cells, so
				// columnCount 3 with widths 100 and 80 and padding 5 gives 111 + 91 = 202, and
				// height is rowHeight times columnCount - 1.
				for (int i = 0; i < columnCount - 1; i++) {
					result += columnWidths[i] + (padding * 2) + 1;
				}
			} else {
				result = rowHeight * (columnCount - 1);
			}
		}
		return result;
	}

}
