/*
 * Renders a stack of QuoteRow objects onto a canvas, one band per row, each rowHeight pixels tall.
 * A pinned instance draws column 0: a bid/ask bar scaled between the row's upperBound and
 * lowerBound, the cell text, and a hit/total ratio strip. An unpinned instance draws columns 1
 * onward, right-aligned, from the StockListPage's shared columnWidths. setTextMetrics must run
 * before drawing or measuring, because rowHeight and padding start at 0. measureSize uses the same
 * widths and heights, so the measured size matches what onDraw paints.
 */
package com.drateto.finance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

// Draws the table rows, either the pinned first column with its price bar or the remaining columns
class RowBarView extends View {
	
    final StockListPage table;
    private QuoteRow[] rows;
    private Paint paint;
    /**
     * Set only by setTextMetrics, and used by onDraw, scaleToHeight and measureSize.
     */
    private int rowHeight;
    private int padding;
    /**
     * Chooses between the column-0 drawing path and the columns-1-onward path, in both onDraw and
     * measureSize.
     */
    private boolean pinned;

    public RowBarView(final StockListPage table, final Context context, final boolean pinned) {
        super(context);
        this.table = table;
        this.pinned = pinned;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setTextMetrics(final int textSize, final int padding) {
        this.padding = padding;
        paint.setTextSize(textSize);
        // ascent is negative, so for ascent -20, descent 5 and font spacing 25 this gives
        // (int)(-20 + 5 + 75) + 4 = 64 pixels per row.
        rowHeight = (int)(paint.ascent() + paint.descent() + paint.getFontSpacing() * 3.00f) + 4;
    }
    
    /**
     * Keeps the caller's array reference. onDraw needs it to be set, though measureSize tolerates
     * null.
     */
    public void setRows(final QuoteRow[] rows) {
        this.rows = rows;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int top = 0;
        // Rows are stacked from the top; top advances by rowHeight at the end of each pass.
        for (int r = 0; r < rows.length; ++r) {
            int xAxisLeft = 0;
            if (true == pinned) {
                // A flagged cell gets a 4-pixel band from rowHeight-8 to rowHeight-4, just above
                // the bottom strips.
                if (true == rows[r].flags[0]) {
                    paint.setColor(-56833);
                    canvas.drawRect(1, top + rowHeight - 8, xAxisLeft + table.columnWidths[0] + padding * 2 + 1, top + rowHeight - 4, paint);
                }
                paint.setTextAlign(Paint.Align.LEFT);
                // The bar and the following shapes take their color from comparing the row's price
                // with its last value: greater, smaller or equal.
                if (rows[r].price > rows[r].last) {
                    paint.setColor(-16724992);
                } else if (rows[r].price < rows[r].last) {
                    paint.setColor(-3407872);
                } else {
                    paint.setColor(-1);
                }
                final double priceRange = rows[r].upperBound - rows[r].lowerBound;
                // Offsets are measured down from upperBound. With rowHeight 64 (60 usable), bounds
                // 103.75/96.25 and bid 103, the result is 0.75 / 7.5 * 60 = 6 pixels below the row
                // top.
                final int leftTopY = scaleToHeight(rows[r].upperBound - rows[r].bid,priceRange) + top;
                final int leftBottomY = scaleToHeight(rows[r].upperBound - rows[r].ask, priceRange) + top;
                final int bidAskX = xAxisLeft + padding - 1;
                paint.setStyle(Paint.Style.FILL);
                // When bid and ask map to the same pixel, a 1-pixel-high line is drawn so the bar
                // stays visible instead of having zero height.
                if (leftTopY != leftBottomY) {
                    final float bidAskLeft = bidAskX;
                    // The top and bottom are ordered here because bid may sit above or below ask.
                    final float bidAskTop = (leftBottomY > leftTopY) ? leftTopY : leftBottomY;
                    final float bidAskRight = xAxisLeft + padding * 2 - 1;
                    final float bidAskBottom = (leftBottomY > leftTopY) ? leftBottomY : leftTopY;
                    canvas.drawRect(bidAskLeft, bidAskTop, bidAskRight, bidAskBottom, paint);
                } else {
                    final float dLeft = bidAskX;
                    final float dTop = leftBottomY;
                    final float dRight = xAxisLeft + padding * 2 - 1;
                    final float dBottom = leftBottomY + 1;
                    canvas.drawRect(dLeft, dTop, dRight, dBottom, paint);
                }
                // A second, offset rectangle spans the same bid-to-ask range. If the two prices
                // are equal, a 1-pixel tick is drawn at leftTopY instead.
                if (rows[r].bid != rows[r].ask) {
                    final float bidLeft = padding / 2 + bidAskX + 1;
                    final float bidTop = top + scaleToHeight(rows[r].upperBound - rows[r].bid, priceRange);
                    final float bidRight = bidAskX + padding + 2;
                    final float bidBottom = top + scaleToHeight(rows[r].upperBound - rows[r].ask, priceRange);
                    canvas.drawRect(bidLeft, bidTop, bidRight, bidBottom, paint);
                } else {
                    final float bidLeft = bidAskX + padding + 1;
                    final float bidTop = leftTopY;
                    final float bidRight = bidAskX + padding + 2;
                    final float bidBottom = leftTopY + 1;
                    canvas.drawRect(bidLeft, bidTop, bidRight, bidBottom, paint);
                }
                paint.setColor(rows[r].textColors[0]);
                // The text starts just right of the bar, at padding * 2 - 1, and one font spacing
                // plus 2 pixels below the row top.
                canvas.drawText(rows[r].cells[0], xAxisLeft + padding * 2 - 1, top + paint.getFontSpacing() + 2.00f, paint);
                // Both counts must be positive, which also prevents division by zero. For hitCount
                // 30 and total 40, hitPercentage is 75 and missPercentage is 25.
                if (rows[r].hitCount > 0 && rows[r].total > 0) {
                    final int hitPercentage = rows[r].hitCount * 100 / rows[r].total;
                    final int missPercentage = 100 - hitPercentage;
                    // Integer division truncates, so hitCount 1 out of total 200 gives 0 and the
                    // whole strip takes the single color.
                    if (hitPercentage == 0) {
                        paint.setColor(-65536);
                        canvas.drawRect(0.00f, top + rowHeight - 4, (float)this.getWidth(), top + rowHeight, paint);
                    } else if (missPercentage == 0) {
                        paint.setColor(-16711936);
                        canvas.drawRect(0.00f, top + rowHeight - 4, (float)this.getWidth(), top + rowHeight, paint);
                    } else {
                        paint.setColor(-16711936);
                        canvas.drawRect(0.00f, top + rowHeight - 4, (float)this.getWidth(), top + rowHeight, paint);
                        paint.setColor(-65536);
                        // With width 400 and missPercentage 25, the second color covers x from 300
                        // to 400, on top of the full-width first color.
                        canvas.drawRect(this.getWidth() - this.getWidth() * missPercentage / 100, top + rowHeight - 4, (float)this.getWidth(), top + rowHeight, paint);
                    }
                }
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                // Column 0 is skipped here; it belongs to the pinned instance.
                for (int c = 1; c < table.columnCount; ++c) {
                    // Each cell spans its measured text width plus padding on both sides, and a
                    // 1-pixel gap is added later.
                    final int cellWidth = table.columnWidths[c] + padding * 2;
                    // A background is painted only when the cell color is not -1.
                    if (rows[r].cellColors[c] != -1) {
                        paint.setColor(rows[r].cellColors[c]);
                        canvas.drawRect(xAxisLeft + 1, top, xAxisLeft + cellWidth + 1, top + rowHeight, paint);
                    }
                    if (true == rows[r].flags[c]) {
                        paint.setColor(-56833);
                        canvas.drawRect(xAxisLeft + 1, top + rowHeight - 8, xAxisLeft + cellWidth + 1, top + rowHeight - 4, paint);
                    }
                    // x is advanced before drawing because right-aligned text anchors at its right
                    // edge, padding-1 pixels inside the cell's right border.
                    xAxisLeft += cellWidth + 1;
                    paint.setColor(rows[r].textColors[c]);
                    canvas.drawText(rows[r].cells[c], xAxisLeft - padding + 1, top + (rowHeight - 4 - paint.getFontSpacing()) / 2.0f + 2.0f, paint);
                }
            }
            // A 1-pixel separator is drawn on each row's last pixel line across the full view
            // width.
            paint.setColor(-7303024);
            canvas.drawRect(0.0f, top + rowHeight - 1, this.getWidth(), top + rowHeight, paint);
            top += rowHeight;
        }
    }

    /**
     * The result is truncated to int and taken as an absolute value, so a price above upperBound
     * still gives a positive offset.
     */
    private int scaleToHeight(final double sourceRange, final double targetRange) {
        return (int)Math.abs((rowHeight - 4) * sourceRange / targetRange);
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        this.setMeasuredDimension(this.measureSize(widthMeasureSpec, true), this.measureSize(heightMeasureSpec, false));
    }
    
    /**
     * A spec whose mode equals 1073741824 returns its size unchanged. Otherwise, the width is
     * computed from columnWidths and the height from the row count.
     */
    private int measureSize(final int measureSpec, final boolean isWidth) {
        int sz = 0;
        final int mode = View.MeasureSpec.getMode(measureSpec);
        final int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == 1073741824) {
            return size;
        }
        if (true == isWidth) {
            if (true == pinned) {
                // For columnWidths[0] of 80 and padding 5, this is 80 + 10 + 5 + 1 = 96 pixels.
                sz = table.columnWidths[0] + padding * 2 + padding + 1;
            } else {
                for (int c = 1; c < table.columnCount; ++c) {
                    sz += table.columnWidths[c] + padding * 2 + 1;
                }
            }
        } else if (rows != null) {
            // With no rows set, the height falls through as 0.
            sz = rows.length * rowHeight;
        }
        return sz;
    }
}
