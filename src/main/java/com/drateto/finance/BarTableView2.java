/*
 * Draws rows of stock data as a custom view: in single-column mode each row's name, otherwise a
 * change value, an amount and a weight, plus two bars when the owning page reports landscape.
 * setTextSizeAndPadding, setColumnWidths, setRowCount and setItems must all run before measuring
 * or drawing, since both read those fields. Each column block is its width plus two paddings plus
 * one pixel. onMeasure sums the same columns onDraw lays out, so the two must change together.
 */
package com.drateto.finance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

class BarTableView2 extends View {
	final StockTablePage owner;

	private Paint paint;
	private boolean singleColumn;
	private int rowCount;
	private int rowHeight, rowTopOffset;
	private int[] columnWidths;
	private int textPadding;
	private StockRow3[] items;
	private Rect bounds;
	/**
	 * Index 0 is the bar background. Indices 1 to 3 are fills, each wrapped by the clip at the
	 * same index, which reveals it from the left in proportion to its level.
	 */
	private GradientDrawable[] gradients;
	private ClipDrawable[] clips;

	public BarTableView2(StockTablePage screen, Context context, boolean singleColumn) {
		super(context);

		owner = screen;
		this.singleColumn = singleColumn;

		paint = new Paint();
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setAntiAlias(true);

		bounds = new Rect();

		gradients = new GradientDrawable[4];
		clips = new ClipDrawable[4];

		int[][] cs = new int[][]{
				new int[]{0xff959595, 0xff555555, 0xff757575},
				new int[]{0xffffff00, 0xffff9900, 0xffffae00},
				new int[]{0xffff0000, 0xff990000, 0xffae0000},
				new int[]{0xff00ff00, 0xff009900, 0xff00ae00}
				};

		for(int i=0; i<gradients.length; i++) {
			gradients[i] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, cs[i]);

			gradients[i].setShape(GradientDrawable.RECTANGLE);
			gradients[i].setGradientType(GradientDrawable.LINEAR_GRADIENT);
			gradients[i].setGradientRadius(270F);
			gradients[i].setGradientCenter(0F, 0.75F);
			clips[i] = new ClipDrawable(gradients[i], Gravity.LEFT, ClipDrawable.HORIZONTAL);
		}
	}

	public void setTextSizeAndPadding(int textSize, int padding) {
		textPadding = padding;
		paint.setTextSize(textSize);
		// ascent() is negative, so this is two line spacings minus the glyph height; for example
		// ascent -30, descent 8 and spacing 40 give 58, a top offset of 7 and a corner radius of
		// 14.
		rowHeight = (int)(paint.ascent() + paint.descent() + paint.getFontSpacing()*2);
		rowTopOffset = rowHeight / 8;

		int r = rowHeight / 4;

		gradients[0].setCornerRadius(r);
		gradients[1].setCornerRadius(r);
		gradients[2].setCornerRadius(r);
		gradients[3].setCornerRadius(r);
	}

	public void setItems(StockRow3[] items) {
		this.items = items;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setColumnWidths(int[] columnWidths) {
		this.columnWidths = columnWidths;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int x, y = 0;
		for(int r=0; r<rowCount; r++) {
			if(true==singleColumn) {
				// 0
				x = columnWidths[0] + textPadding*2 + 1;
				paint.setColor(0xffffffff);
				// x is the column's right edge and the paint is right-aligned, so the text ends
				// one padding inside it; width 100 and padding 4 give x 109 and text ending at
				// 106.
				canvas.drawText(items[r].name, x - textPadding + 1, y + paint.getFontSpacing(), paint);
			} else {
				// 1
				x =  columnWidths[1] + textPadding*2 + 1;
				paint.setColor(items[r].color);
				canvas.drawText(items[r].changeText, x - textPadding + 1, y + paint.getFontSpacing(), paint);

				if(true==owner.landscape) {
					// 2
					int left = x;
					x += columnWidths[2] + textPadding*2 + 1;
					// Bars span the whole column block, inset by rowTopOffset top and bottom; the
					// background is drawn first so the clipped fill lands on top of it.
					bounds.set(left, y + rowTopOffset, x, y + rowHeight - rowTopOffset);
					gradients[0].setBounds(bounds);
					gradients[0].draw(canvas);

					// Color 0xffff0000 (a rise) picks clips[2]; any other color picks clips[3].
					int clipIndex = (items[r].color==0xffff0000)?2:3;
					clips[clipIndex].setBounds(bounds);
					// A changeValue of 700 (7.00%) fills the bar; 350 gives level 5000, half the width.
					clips[clipIndex].setLevel((int)Math.floor(10000*(owner.rows[r].changeValue)/700));
					clips[clipIndex].draw(canvas);
				}

				// 3
				x += columnWidths[3] + textPadding*2 + 1;
				paint.setColor(0xffffff00);
				canvas.drawText(items[r].amountText, x - textPadding + 1, y + paint.getFontSpacing(), paint);

				// 4
				x += columnWidths[4] + textPadding*2 + 1;
				paint.setColor(0xffffff00);
				canvas.drawText(items[r].weightText, x - textPadding + 1, y + paint.getFontSpacing(), paint);

				if(true==owner.landscape) {
					// 5
					int left = x;
					x += columnWidths[5] + textPadding*2 + 1;
					bounds.set(left, y + rowTopOffset, x, y + rowHeight - rowTopOffset);
					gradients[0].setBounds(bounds);
					gradients[0].draw(canvas);

					clips[1].setBounds(bounds);
					// With baseValue 1000 and amountValue 250 the level is 2500, a quarter of the
					// width; when baseValue is zero no level is set here, so the clip keeps the
					// level it last had.
					if(0!=owner.baseValue) clips[1].setLevel((int)Math.floor(10000*items[r].amountValue/owner.baseValue));
					clips[1].draw(canvas);
				}
			}

			paint.setColor(0xff909090);
			canvas.drawRect(0, y + rowHeight - 1, getWidth(), y + rowHeight, paint);

			y += rowHeight;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				measureDimension(widthMeasureSpec, true),
				measureDimension(heightMeasureSpec, false));
	}

	private int measureDimension(int measureSpec, boolean horizontal) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// Under EXACTLY the parent's size is kept; in any other mode, including AT_MOST, the
		// content size is returned without being capped by the spec.
		if(specMode!=MeasureSpec.EXACTLY) {
			if(true==horizontal) {
				if(true==singleColumn) {
					specSize = columnWidths[0] + textPadding*2 + 1 + 0;					
				} else {
					specSize = 0;
					for(int i=0; i<5; i++) {
						// Portrait skips the two bar columns (2 and 5), matching the columns
						// onDraw leaves out.
						if(false==owner.landscape && (1==i || 4==i)) continue;
						specSize += columnWidths[i+1] + textPadding*2 + 1;
					}
				}
			} else {
				// vertical
				specSize = rowHeight * rowCount;
			}
		}

		return specSize;
	}
}
