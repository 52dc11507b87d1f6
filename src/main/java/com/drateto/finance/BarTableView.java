/*
 * Renders the body of the rate grid as stacked rows, either as a narrow name column or as the
 * value and rate columns taken from the row values and the owner's rateTable, and sizes itself
 * from the same column widths. Each instance keeps one mode for life because nameOnly is only set
 * in the constructor. Callers must set column count, widths and rows and call updateSize before
 * layout and drawing.
 */
package com.drateto.finance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

/**
 * Draws one row per entry of rows except the last two, each rowHeight tall. When nameOnly is true only
 * the name column is drawn; otherwise the value and rate columns are drawn.
 */
class BarTableView extends View {
	final ExchangeView owner;
	private StockRow2[] rows;
	private Paint paint;
	private int cellPadding;
	private int rowHeight;
	private int columnCount;
	private int[] columnWidths;
	private GradientDrawable[] gradients;
	private ClipDrawable[] clips;
	private boolean nameOnly;

	public BarTableView(ExchangeView owner, Context context, boolean nameOnly) {
		super(context);
		this.owner = owner;
		this.nameOnly = nameOnly;
		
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
		cellPadding = defaultPadding;		
		paint.setTextSize(defaultTextSize);
		// The same height formula as the header: ascent is negative, so ascent -28, descent 7 and
		// spacing 35 give 80 px rows.
		rowHeight = (int) (paint.ascent() + paint.descent() + (paint.getFontSpacing() * 3) - 4);
		int radius = rowHeight / 4;
		for (int i = 0; i < columnCount; i++) {
			gradients[i].setCornerRadius(radius);
		}
	}
	
	public void setRows(StockRow2[] rows) {
		this.rows = rows;
	}

	public void setColumnCount(int count) {
		columnCount = count;
	}

	public void setColumnWidths(int[] widths) {
		columnWidths = widths;
	}
	
	public int getRowHeight() {
		return rowHeight;
	}
	

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = System.currentTimeMillis();
		int y = 0;
		// The last two rows are never drawn. Every row is offset by the width of column 0.
		for (int i = 0; i < (rows.length - 2); i++) {
			// x is the name column width plus one padding; it centers the name at x / 2 + 2 in
			// name-only mode and is the right-edge offset added to every value column otherwise.
			int x = columnWidths[0] + cellPadding;
			if (true == nameOnly){
				paint.setColor(0xFF00FFFF);
				canvas.drawText(rows[i].name, (0 + x / 2 + 2), y + (rowHeight / 2) + 8, paint);
				if ((now - rows[i].time) < 300) {
					paint.setColor(0xFF9A149A);
					canvas.drawRect(1, y + rowHeight - 8, x + cellPadding, y + rowHeight - 2, paint);
					// The name is drawn again after the highlight strip so the strip does not
					// cover it.
					paint.setColor(0xFF00FFFF);
					canvas.drawText(rows[i].name, (0 + x / 2 + 2), y + (rowHeight / 2) + 8, paint);
				} 
			} else {
				int cellX = 1;
				// Alignment switches to RIGHT and is never reset; this holds because an instance
				// never changes mode, so the CENTER set in the constructor is only ever used by
				// name-only views.
				paint.setTextAlign(Paint.Align.RIGHT);
				// The literal value 1.00 is drawn in a fixed color instead of the row's textColor;
				// the same check is applied to each rate cell below.
				if (rows[i].value.equals("1.00")){
					paint.setColor(-7829368);
				} else {
					paint.setColor(rows[i].textColor);
				}
				// Values of six or more characters keep only their first six, so 123.4567 becomes
				// 123.45 while 12.34 is drawn unchanged.
				String name = rows[i].value.length() > 5 ? rows[i].value.substring(0, 6) : rows[i].value;
				canvas.drawText(name, cellX + x + 1,
						y + (rowHeight / 2) + 8, paint);
				// Columns 1 to columnCount - 2 come from owner.rateTable row i; each moves cellX
				// right by that column's width plus both paddings plus 1, so the text's right edge
				// lands at cellX + x + 1.
				for (int nn = 1; nn < columnCount - 1; nn++) {
					cellX += columnWidths[nn] + (cellPadding * 2) + 1;
					if (owner.rateTable[i][nn].equals("1.00")){
						paint.setColor(-7829368);
					} else {
						paint.setColor(rows[i].textColor);
					}
					String name2 = owner.rateTable[i][nn].length() > 5 ? owner.rateTable[i][nn].substring(0, 6) : owner.rateTable[i][nn];
					canvas.drawText(name2, cellX + x + 1,
							y + (rowHeight / 2) + 8, paint);
				}
			}

			// Draw bars
			if (true != nameOnly) {
				// A zero barColor means no bar: only the 3 px divider along the row's bottom is
				// drawn.
				if (rows[i].barColor == 0) {
					paint.setColor(0xFF444444);
					canvas.drawRect(0, y + rowHeight - 3, getWidth(), y + rowHeight, paint);
				} else {
					int width = columnWidths[3] + (cellPadding * 2) + 1;
					int height = rowHeight;
					paint.setColor(rows[i].barColor);
					if(owner.selectedRow == -1){
						canvas.drawRect(
							owner.selectedColumn * width,
							owner.selectedRow * height,
							(owner.selectedColumn + 1) * width,
							(columnCount + 1) * height,
							paint);
					}else{
						canvas.drawRect(
								owner.selectedColumn * width,
								owner.selectedRow * height,
								(owner.selectedColumn + 1) * width,
								(owner.selectedRow + 1) * height,
								paint);
					}
					
					paint.setColor(0xFF444444);
					canvas.drawRect(0, y + rowHeight - 3, getWidth(), y + rowHeight, paint);
				}
			}

			// A nonzero backgroundColor fills the whole row and then redraws the divider on top;
			// zero leaves only the divider.
			if (rows[i].backgroundColor == 0) {
				paint.setColor(0xFF444444);
				canvas.drawRect(0, y + rowHeight - 3, getWidth(), y + rowHeight, paint);
			} else {
				paint.setColor(rows[i].backgroundColor);
				canvas.drawRect(0, y, getWidth(), y + rowHeight, paint);
				paint.setColor(0xFF444444);
				canvas.drawRect(0, y + rowHeight - 3, getWidth(), y + rowHeight, paint);
			}
			// Here y is vertical, advancing one rowHeight per drawn row.
			y += rowHeight;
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
				// Name-only width is a single cell: column 0 plus both paddings plus 1, for
				// example 100 + 10 + 1 = 111.
				if (true == nameOnly){
					result = 0 + columnWidths[0] + (cellPadding * 2) + 1;
				} else {
					for (int i = 0; i < columnCount - 1; i++) {
						result += columnWidths[i] + (cellPadding * 2) + 1;
					}
				}
			} else {
				result = rowHeight * (columnCount - 1);
			}
		}
		return result;
	}

}
