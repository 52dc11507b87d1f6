/*
 * Draws an intraday minute chart: a price line around a reference price, a volume bar area below
 * it, and an hour axis beneath, with a readout of one selected point. setData stores the product
 * and series, chooses the number format and totals the axis minutes, and appendData merges newer
 * rows into the held series in place. Each onDraw calls computeLayout to rebuild labels and
 * geometry, then draws labels, grid, time axis, series, readout and frame in that order. The time
 * axis also returns per-session minute offsets, which the series loop uses. Touch and step
 * selection read the tickX positions recorded by the last draw.
 */
package com.drateto.finance.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.PriceData;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.widget.view.FuturesNumberView;
import com.drateto.utility.OrderHelper;

import java.lang.reflect.Array;

/**
 * Geometry fields (plotXRange, plotYRange, topY, refLineY, tickX, labelWidth) hold their defaults
 * until the first onDraw runs computeLayout, and every later draw recomputes them.
 */
public class MinuteDiagramView extends View {
   /**
    * Series being drawn. The code reads matrix rows as column 0 hour (above 23 for points past
    * midnight), 1 minute, 2 an increasing sequence index, 6 price and 7 volume. Each ranges row
    * holds start hour, start minute, end hour and end minute of one session, and scale is the
    * session count.
    */
   private PriceData data;
   /**
    * When false, the first touch inside the plot only switches this on and notifies the listener.
    * When true, touches select points. It also changes the scale argument used for the text size
    * on each draw.
    */
   private boolean touchMode;
   private StockInfo product;
   /**
    * Number of valid rows in data.matrix, kept equal to data.kind by setData and appendData.
    */
   private int pointCount;
   /**
    * Length of the time axis in minutes. Every x position is plot width times a minute offset
    * divided by this value, so it must be nonzero before drawing.
    */
   private int totalMinutes;
   /**
    * Slots of labels: upper bound, lower bound, reference price, maximum volume, and the two
    * midpoints between the reference and each bound.
    */
   private static int UPPER_INDEX = 0;
   private static int LOWER_INDEX = 1;
   private static int LAST_INDEX = 2;
   private static int VOLUME_INDEX = 3;
   private static int PROFIT_UP_INDEX = 4;
   private static int PROFIT_DOWN_INDEX = 5;
   /**
    * Vertical layouts chosen by computeLayout. RISING puts the reference line at the top, FALLING
    * near the bottom, FLAT in proportion, and EMPTY in the middle when there are no points.
    */
   private static int MODE_FLAT = 0;
   private static int MODE_FALLING = 1;
   private static int MODE_RISING = 2;
   private static int MODE_EMPTY = 3;
   /**
    * Texts rebuilt by computeLayout on each draw. An entry of "0" or a non-positive value keeps a
    * bound label, and the midpoint labels tied to it, from being drawn.
    */
   private String[] labels = new String[6];
   private int mode;
   private DiagramListener listener;
   /**
    * Reference price parsed from product.change. The horizontal reference line marks this price,
    * and the other labels are derived around it.
    */
   private double lastPrice;
   /**
    * Pixel y that maps to priceAxisTop.
    */
   private int topY;
   /**
    * x pixel of each point from the last draw, in point order. An entry stays 0 for a point that
    * falls in no session.
    */
   private int[] tickX;
   private Paint paint;
   /**
    * When true, price labels stay raw strings and are drawn with FuturesNumberView using
    * product.denominator, not with valueFormat.
    */
   private boolean futuresMode;
   private int textSize;
   /**
    * String.format pattern, such as %1.2f, used for prices outside futures mode.
    */
   private String valueFormat;
   /**
    * Highest price on the scale. A price p is drawn at topY + (priceAxisTop - p) * priceAreaHeight
    * / priceSpan.
    */
   private double priceAxisTop;
   /**
    * Price difference that spans priceAreaHeight pixels.
    */
   private double priceSpan;
   private int refLineY;
   /**
    * Row 0 is the price area and row 1 the volume area. Column 0 is the left or top edge, and
    * column 1 the right or bottom edge.
    */
   private int[][] plotXRange;
   private int[][] plotYRange;
   /**
    * x positions of the time, price and volume readouts drawn just above the volume area.
    */
   private float[] labelX;
   /**
    * Pixel height the price scale maps onto. In the RISING and FALLING layouts it is shortened by
    * one text line.
    */
   private int priceAreaHeight;
   private int volumeAreaHeight;
   /**
    * Row shown in the readout. setTouchMode resets it to 0, and the step and touch handlers keep
    * it within 0..pointCount-1.
    */
   private int selectedIndex;
   private boolean selectionActive;
   /**
    * Width of the widest left-side label. Labels are right-aligned to it, and the plot starts 10
    * pixels after it.
    */
   private float labelWidth;

   /**
    * Allocates only the geometry arrays and the paint. setData must be called before the view is
    * drawn, because onDraw reads data and product directly.
    */
   public MinuteDiagramView(Context context, DiagramListener l) {
      super(context);
      this.plotXRange = (int[][])Array.newInstance(Integer.TYPE, new int[]{2, 2});
      this.plotYRange = (int[][])Array.newInstance(Integer.TYPE, new int[]{2, 2});
      this.labelX = new float[4];
      this.priceAreaHeight = 0;
      this.volumeAreaHeight = 0;
      this.selectionActive = false;
      this.labelWidth = 0.0F;
      this.listener = l;
      this.initPaint();
   }

   /**
    * Stores the series and product, picks the price format and computes totalMinutes. It does not
    * redraw.
    */
   public void setData(StockInfo product, PriceData data) {
      this.product = product;
      this.data = data;
      this.pointCount = data.kind;
      int i;
      // Futures mode is considered only when fractions are shown and the product passes
      // StockInfo.isOsfStock. Otherwise prices use data.mode decimal places.
      if(!MiddleController.isShowFraction() || !StockInfo.isOsfStock(product)) {
         this.futuresMode = false;
         this.valueFormat = "%1." + data.mode + "f";
      } else {
         this.futuresMode = ValueFormatter.isAvailableForOrder(product);

         try {
            if(!this.futuresMode) {
               // Uses the product's maximum decimal digits, and falls back to one decimal when
               // none are reported.
               i = ValueFormatter.getInstance().maxDecimalDigits(product);
               if(i > 0) {
                  this.valueFormat = "%1." + String.valueOf(i) + "f";
               } else {
                  this.valueFormat = "%1.1f";
               }
            } else {
               this.valueFormat = "%1." + data.mode + "f";
            }
         } catch (Exception e) {
            // Any failure while choosing the format leaves the data.mode pattern in place.
            e.printStackTrace();
            this.valueFormat = "%1." + data.mode + "f";
         }
      }

      // A count of -1 means one continuous axis from the first session's start to the last
      // session's end. For example, 9:30 to 15:00 gives 6*60 + 0 - 30 = 330 minutes. A 21:00 to
      // 2:00 span wraps past midnight: (24 - 21 + 2) * 60 = 300.
      if(data.count == -1) {
         if(data.ranges[data.scale - 1][2] < data.ranges[0][0]) {
            this.totalMinutes = (24 - data.ranges[0][0] + data.ranges[data.scale - 1][2]) * 60 + data.ranges[data.scale - 1][3] - data.ranges[0][1];
         } else {
            this.totalMinutes = (data.ranges[data.scale - 1][2] - data.ranges[0][0]) * 60 + data.ranges[data.scale - 1][3] - data.ranges[0][1];
         }
      } else {
         // Otherwise each session's length is summed. For example, 9:30–11:30 plus 13:00–15:00
         // gives 120 + 120 = 240.
         this.totalMinutes = 0;
         for(i = 0; i < data.scale; ++i) {
            if(data.ranges[i][2] < data.ranges[i][0]) {
               this.totalMinutes += (24 - data.ranges[i][0] + data.ranges[i][2]) * 60 + data.ranges[i][3] - data.ranges[i][1];
            } else {
               this.totalMinutes += (data.ranges[i][2] - data.ranges[i][0]) * 60 + data.ranges[i][3] - data.ranges[i][1];
            }
         }

         // data.count is added once as a gap between sessions, and only when there are at least
         // two sessions.
         if(data.scale > 1) {
            this.totalMinutes += data.count;
         }
      }

   }

   public PriceData getData() {
      return this.data;
   }

   /**
    * Returns the sequence index (column 2) of the last held row, or 0 with no rows. appendData
    * keeps only incoming rows above that index.
    */
   public int getNextIDX() {
      return this.pointCount > 0?(int)this.data.matrix[this.pointCount - 1][2]:0;
   }

   public int getTotalTickCount() {
      return this.totalMinutes;
   }

   /**
    * Appends rows of an incoming series that are newer than the held ones, merges its extremes,
    * and requests a redraw. An incoming series with no rows is ignored.
    */
   public void appendData(PriceData data) {
      try {
         if(data.kind > 0) {
            int lastIdx;
            if(this.data.kind > 0) {
               lastIdx = (int)this.data.matrix[this.data.kind - 1][2];
               int nextData = -1;

               // First incoming row newer than what is already held.
               for(int old = 0; old < data.kind; ++old) {
                  if(data.matrix[old][2] > (double)lastIdx) {
                     nextData = old;
                     break;
                  }
               }

               // Nothing changes when every incoming row is already held.
               if(nextData > -1) {
                  // New row count is the held rows plus the incoming rows from nextData on. For
                  // example, 10 held and 5 incoming with nextData 2 gives 13.
                  this.data.kind = this.data.kind + data.kind - nextData;
                  this.pointCount = this.data.kind;
                  // low keeps the larger value and close the smaller, which computeLayout reads as
                  // the highest and lowest prices. open keeps the larger and high the smaller.
                  if(data.low > this.data.low) {
                     this.data.low = data.low;
                  }

                  if(data.close < this.data.close) {
                     this.data.close = data.close;
                  }

                  if(data.open > this.data.open) {
                     this.data.open = data.open;
                  }

                  if(data.high < this.data.high) {
                     this.data.high = data.high;
                  }

                  double[][] oldMatrix = this.data.matrix;
                  this.data.matrix = (double[][])null;
                  // System.arraycopy copies row references into this array, so the newly allocated
                  // rows are replaced. Each row keeps the length of its source row, and appended
                  // rows are the same arrays as in the argument.
                  this.data.matrix = (double[][])Array.newInstance(Double.TYPE, new int[]{this.data.kind, 6});
                  System.arraycopy(oldMatrix, 0, this.data.matrix, 0, oldMatrix.length);
                  System.arraycopy(data.matrix, nextData, this.data.matrix, oldMatrix.length, data.kind - nextData);
               }
            } else {
               // With no held rows, the incoming object replaces the held one. The product, format
               // and totalMinutes from setData stay as they were.
               this.data = data;
               this.pointCount = this.data.kind;
            }

            // postInvalidate lets this be called from a thread other than the UI thread.
            this.postInvalidate();
         }
      } catch (Exception e) {
         // A failure is logged and swallowed. Fields already updated before it, such as kind, keep
         // their new values.
         DebugLog.debug("MyDiagram Push Error", e);
      }

   }

   /**
    * Type 1 turns touch selection off, and any other value turns it on. Either way the selection
    * is cleared and reset to the first row. Always returns true and does not redraw.
    */
   public boolean setTouchMode(int type) {
      this.selectionActive = false;
      this.selectedIndex = 0;
      if(type == 1) {
         this.touchMode = false;
      } else {
         this.touchMode = true;
      }

      return true;
   }

   private void initPaint() {
      this.paint = new Paint();
      this.paint.setTextAlign(Align.LEFT);
      this.paint.setAntiAlias(true);
   }

   /**
    * Draws in layers: bound and reference labels, price grid and midpoint labels, volume grid,
    * time axis, series with volume bars, selection line and readout, then the frame over
    * everything.
    */
   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      SystemMessage systemMessage = SystemMessage.getInstance();
      this.paint.setTextAlign(Align.LEFT);
      this.paint.setAntiAlias(true);
      // textSize is recomputed on each draw, so a change of touchMode changes label size on the
      // next draw.
      this.textSize = (int)UIFace.scaleByScreenWidth(this.getContext(), true == this.touchMode?2:1, 14);
      // Reserves two text lines plus 4 pixels for the hour labels. For example, height 500 and
      // textSize 20 pass 456, which gives a price area of 319, a gap of 24 and a volume area of
      // 136. That leaves 21 pixels for the hour labels.
      this.computeLayout(this.getWidth(), this.getHeight() - this.textSize * 2 - 4);
      // Baseline of the upper label, one text height below the top of the price area.
      int y1 = this.plotYRange[0][0] + this.textSize;
      if(this.futuresMode) {
         // In futures mode, the upper label sits a quarter of the way from the top to the
         // reference line, lowered by half the number's height.
         y1 = (int)((this.refLineY - this.plotYRange[0][0]) / 4 * 1.0F + this.plotYRange[0][0]) + FuturesNumberView.measureHeight(UIFace.formatPrice(this.labels[UPPER_INDEX], this.product.denominator), this.textSize) / 2;
      }

      this.paint.setTextAlign(Align.LEFT);
      this.paint.setColor(-1);
      this.paint.setTextSize((float)this.textSize);
      this.paint.setStyle(Style.FILL);
      String lastString;
      // Bound labels are drawn only when their value parses above zero. They are right-aligned to
      // labelWidth.
      if(Float.parseFloat(this.labels[UPPER_INDEX]) > 0.0F) {
         this.paint.setColor(-65536);
         if(this.futuresMode) {
            lastString = UIFace.roundValue(this.labels[UPPER_INDEX], this.product.denominator, -1, null);
            float position = this.labelWidth - FuturesNumberView.measureWidth(lastString, this.textSize);
            FuturesNumberView.drawNumber(canvas, this.paint, position, y1, lastString);
         } else {
            canvas.drawText(this.labels[UPPER_INDEX], this.labelWidth - OrderHelper.measureTextWidth(this.labels[UPPER_INDEX], this.textSize), (float)(y1 - 1), this.paint);
         }
      }

      this.paint.setColor(-1);
      // Top edge of the price area. It extends 3 pixels left and 4 pixels right of the plot to
      // meet the frame drawn at the end.
      canvas.drawRect((float)(this.plotXRange[0][0] - 3), (float)this.plotYRange[0][0], (float)(this.plotXRange[0][1] + 4), (float)(this.plotYRange[0][0] + 1), this.paint);
      int bottomY = this.plotYRange[0][1];
      this.paint.setColor(-1);
      this.paint.setTextSize((float)this.textSize);
      this.paint.setStyle(Style.FILL);
      if(Float.parseFloat(this.labels[LOWER_INDEX]) > 0.0F) {
         this.paint.setColor(-16711936);
         if(this.futuresMode) {
            // In futures mode, the lower label sits a quarter of the way up from the bottom toward
            // the reference line.
            int labelY = bottomY - (int)(float)((this.plotYRange[0][1] - this.refLineY) / 4);
            lastString = UIFace.roundValue(this.labels[LOWER_INDEX], this.product.denominator, -1, null);
            FuturesNumberView.drawNumber(canvas, this.paint, this.labelWidth - FuturesNumberView.measureWidth(lastString, this.textSize), labelY, lastString);
         } else {
            canvas.drawText(this.labels[LOWER_INDEX], this.labelWidth - OrderHelper.measureTextWidth(this.labels[LOWER_INDEX], this.textSize), (float)bottomY, this.paint);
         }
      }

      this.paint.setColor(-1);
      canvas.drawRect((float)(this.plotXRange[0][0] - 3), (float)this.plotYRange[0][1], (float)(this.plotXRange[0][1] + 4), (float)(this.plotYRange[0][1] + 1), this.paint);
      this.paint.setColor(-1);
      this.paint.setStyle(Style.FILL);

      // Move the reference price label clear of the upper and lower labels.
      int current;
      // Starts centred on the reference line and steps down by a fifth of the text height until it
      // is more than one text height below y1. For example, with textSize 20, y1 20 and refLineY
      // 20, current goes 30, 34, 38, 42 and stops at 42.
      for(current = this.refLineY + this.textSize / 2; current - y1 <= this.textSize; current += this.textSize / 5) {
         ;
      }

      // It is then moved back up until it is more than one text height above the lower label's
      // baseline.
      while(bottomY - current <= this.textSize) {
         current -= this.textSize / 5;
      }

      if(this.futuresMode) {
         lastString = UIFace.formatPrice(this.labels[LAST_INDEX], this.product.denominator);
         FuturesNumberView.drawNumber(canvas, this.paint, this.labelWidth - FuturesNumberView.measureWidth(lastString, this.textSize), current, lastString);
      } else {
         float position = this.labelWidth - OrderHelper.measureTextWidth(this.labels[LAST_INDEX], this.textSize);
         canvas.drawText(this.labels[LAST_INDEX], position, (float)current, this.paint);
      }

      // Reference price line, drawn across the same width as the top and bottom edges.
      canvas.drawRect((float)(this.plotXRange[0][0] - 3), (float)this.refLineY, (float)(this.plotXRange[0][1] + 4), (float)(this.refLineY + 1), this.paint);
      // A quarter of the distance from the top of the price area to the reference line, truncated
      // by integer division before it becomes a float.
      float gridStep = (this.refLineY - this.plotYRange[0][0]) / 4;
      this.paint.setColor(-12961222);
      this.paint.setStyle(Style.FILL);
      int gridY;
      if(this.futuresMode) {
         // Futures layout has two lines above the reference, at 1 and 2.5 steps below the top. The
         // midpoint label goes on the second line.
         for(int line = 1; line < 3; ++line) {
            if(line == 1) {
               gridY = (int)(this.plotYRange[0][0] + line * gridStep);
            } else {
               gridY = (int)(this.plotYRange[0][0] + line * (gridStep * 1.5D) - 0.5D * gridStep);
            }

            UIFace.drawGridLine(canvas, -12961222, this.plotXRange[0][0], gridY, this.plotXRange[0][1], gridY + 1);
            // The midpoint label is skipped when it would be within one text height of the upper
            // label, or when the upper label is "0".
            if(line == 2 && this.shouldDrawLabel(gridY - y1, this.labels[UPPER_INDEX])) {
               this.paint.setColor(-65536);
               if(this.futuresMode) {
                  lastString = UIFace.roundValue(this.labels[PROFIT_UP_INDEX], this.product.denominator, -1, null);
                  FuturesNumberView.drawNumber(canvas, this.paint, this.labelWidth - FuturesNumberView.measureWidth(lastString, this.textSize),
                        gridY + FuturesNumberView.measureHeight(lastString, this.textSize) / 2, lastString);
               } else {
                  canvas.drawText(this.labels[PROFIT_UP_INDEX], this.labelWidth - OrderHelper.measureTextWidth(this.labels[PROFIT_UP_INDEX], this.textSize), (float)(this.textSize / 2 + gridY), this.paint);
               }
            }
         }

         // Below the reference the step is a quarter of the distance to the bottom. Lines sit at
         // 1.5 and 3 steps, and the midpoint label goes on the first line.
         gridStep = (this.plotYRange[0][1] - this.refLineY) / 4;
         this.paint.setColor(-12961222);
         this.paint.setStyle(Style.FILL);

         for(int line = 1; line < 3; ++line) {
            gridY = (int)(this.refLineY + line * (gridStep * 1.5D));
            UIFace.drawGridLine(canvas, -12961222, this.plotXRange[0][0], gridY, this.plotXRange[0][1], gridY + 1);
            if(line == 1 && this.shouldDrawLabel(bottomY - gridY, this.labels[LOWER_INDEX])) {
               this.paint.setColor(-1);
               // The lower midpoint label is drawn only when its value is not negative.
               if(Float.parseFloat(this.labels[PROFIT_DOWN_INDEX]) >= 0.0F) {
                  this.paint.setColor(-16711936);
                  if(this.futuresMode) {
                     lastString = UIFace.roundValue(this.labels[PROFIT_DOWN_INDEX], this.product.denominator, -1, null);
                     FuturesNumberView.drawNumber(canvas, this.paint, this.labelWidth - FuturesNumberView.measureWidth(lastString, this.textSize),
                           gridY + FuturesNumberView.measureHeight(lastString, this.textSize) / 2, lastString);
                  } else {
                     canvas.drawText(this.labels[PROFIT_DOWN_INDEX], this.labelWidth - OrderHelper.measureTextWidth(this.labels[PROFIT_DOWN_INDEX], this.textSize), (float)(this.textSize / 2 + gridY), this.paint);
                  }
               }
            }
         }
      } else {
         // Non-futures layout has three lines on each side at quarter steps. Each midpoint label
         // goes on the middle line, halfway between the reference line and the edge.
         for(int line = 1; line < 4; ++line) {
            gridY = (int)(this.plotYRange[0][0] + line * gridStep);
            UIFace.drawGridLine(canvas, -12961222, this.plotXRange[0][0], gridY, this.plotXRange[0][1], gridY + 1);
            if(line == 2 && this.shouldDrawLabel(gridY - y1, this.labels[UPPER_INDEX])) {
               this.paint.setColor(-65536);
               if(this.futuresMode) {
                  lastString = UIFace.roundValue(this.labels[PROFIT_UP_INDEX], this.product.denominator, -1, null);
                  FuturesNumberView.drawNumber(canvas, this.paint, this.labelWidth - FuturesNumberView.measureWidth(lastString, this.textSize),
                        gridY + FuturesNumberView.measureHeight(lastString, this.textSize) / 2, lastString);
               } else {
                  canvas.drawText(this.labels[PROFIT_UP_INDEX], this.labelWidth - OrderHelper.measureTextWidth(this.labels[PROFIT_UP_INDEX], this.textSize), (float)(this.textSize / 2 + gridY), this.paint);
               }
            }
         }

         gridStep = (this.plotYRange[0][1] - this.refLineY) / 4;
         this.paint.setColor(-12961222);
         this.paint.setStyle(Style.FILL);

         for(int line = 1; line < 4; ++line) {
            gridY = (int)(this.refLineY + line * gridStep);
            UIFace.drawGridLine(canvas, -12961222, this.plotXRange[0][0], gridY, this.plotXRange[0][1], gridY + 1);
            if(line == 2 && this.shouldDrawLabel(bottomY - gridY, this.labels[LOWER_INDEX])) {
               this.paint.setColor(-1);
               if(Float.parseFloat(this.labels[PROFIT_DOWN_INDEX]) >= 0.0F) {
                  this.paint.setColor(-16711936);
                  if(this.futuresMode) {
                     lastString = UIFace.roundValue(this.labels[PROFIT_DOWN_INDEX], this.product.denominator, -1, null);
                     FuturesNumberView.drawNumber(canvas, this.paint, this.labelWidth - FuturesNumberView.measureWidth(lastString, this.textSize),
                           gridY + FuturesNumberView.measureHeight(lastString, this.textSize) / 2, lastString);
                  } else {
                     canvas.drawText(this.labels[PROFIT_DOWN_INDEX], this.labelWidth - OrderHelper.measureTextWidth(this.labels[PROFIT_DOWN_INDEX], this.textSize), (float)(this.textSize / 2 + gridY), this.paint);
                  }
               }
            }
         }
      }

      // Two grid lines split the volume area into thirds.
      gridStep = (this.plotYRange[1][1] - this.plotYRange[1][0]) / 3;

      for(int line = 1; line < 3; ++line) {
         gridY = (int)(this.plotYRange[1][0] + line * gridStep);
         UIFace.drawGridLine(canvas, -12961222, this.plotXRange[1][0], gridY, this.plotXRange[0][1], gridY + 1);
      }

      // The volume label shows data.timestamp, the same value scaleValue uses as the full-height
      // volume.
      if(true == this.data.visible) {
         this.paint.setColor(-256);
         this.paint.setStyle(Style.FILL);
         canvas.drawText(this.labels[VOLUME_INDEX], this.labelWidth - OrderHelper.measureTextWidth(this.labels[VOLUME_INDEX], this.textSize), (float)(this.plotYRange[1][0] + this.textSize / 2), this.paint);
      }

      int[] sessionOffsets;
      // On a single continuous axis there are no session offsets. Each point is then measured from
      // the start of its own session.
      if(this.data.count == -1) {
         this.drawTimeAxisSingle(this.paint, canvas);
         sessionOffsets = null;
      } else {
         sessionOffsets = this.drawTimeAxis(this.paint, canvas);
      }

      if(this.pointCount > 0) {
         // A fresh array is built on each draw, sized to the current row count.
         this.tickX = new int[this.pointCount];

         for(int index = 0; index < this.pointCount; ++index) {
            int hour = (int)this.data.matrix[index][0];
            int minute = (int)this.data.matrix[index][1];

            for(int session = 0; session < this.data.scale; ++session) {
               // The check accepts a point inside a same-day session, or inside a session that
               // wraps past midnight when its hour is written as 24 or more. For a 21:00–2:00
               // session, 25:30 gives 1530, which lies between 1260 and (2 + 24) * 60 = 1560.
               int time = hour * 60 + minute;
               // Skip sessions this point does not fall in, including ones running past midnight.
               if((this.data.ranges[session][0] * 60 + this.data.ranges[session][1] > time || this.data.ranges[session][2] * 60 + this.data.ranges[session][3] < time)
                     && (this.data.ranges[session][0] <= this.data.ranges[session][2] || this.data.ranges[session][0] * 60 + this.data.ranges[session][1] > time
                     || (this.data.ranges[session][2] + 24) * 60 + this.data.ranges[session][3] < time)) {
                  continue;
               }

               int offset;
               // Offset is minutes since the session start plus the session's axis offset. Both
               // branches agree, since a start minute of 0 subtracts nothing. For example, 14:10
               // in a 13:00 session with offset 120 gives 190.
               if(sessionOffsets != null) {
                  if(this.data.ranges[session][1] > 0) {
                     offset = sessionOffsets[session] + (hour - this.data.ranges[session][0]) * 60 + (minute - this.data.ranges[session][1]);
                  } else {
                     offset = sessionOffsets[session] + (hour - this.data.ranges[session][0]) * 60 + minute;
                  }
               } else if(this.data.ranges[session][1] > 0) {
                  offset = (hour - this.data.ranges[session][0]) * 60 + (minute - this.data.ranges[session][1]);
               } else {
                  offset = (hour - this.data.ranges[session][0]) * 60 + minute;
               }

               // Maps minutes to pixels. For example, plot left 60, width 300, totalMinutes 240
               // and offset 190 give 60 + 57000 / 240 = 60 + 237 = 297.
               this.tickX[index] = this.plotXRange[0][0] + (this.plotXRange[1][1] - this.plotXRange[1][0]) * offset / this.totalMinutes;
               // Anti-aliasing is off while drawing the one-pixel bars and lines, and turned back
               // on after the loop.
               this.paint.setAntiAlias(false);
               if(true == this.data.visible) {
                  this.paint.setColor(-32768);
                  // One-pixel-wide volume bar rising from the bottom of the volume area to the
                  // height scaleValue gives.
                  canvas.drawRect((float)this.tickX[index], (float)(this.plotYRange[1][1] - this.scaleValue(this.data.matrix[index][7], this.data.timestamp, this.volumeAreaHeight)), (float)(this.tickX[index] + 1), (float)this.plotYRange[1][1], this.paint);
               }

               this.paint.setColor(-256);
               // For example, topY 0, priceAxisTop 110, price 105, height 300 and span 20 give y =
               // 75.
               int priceY = (int)(this.topY + (this.priceAxisTop - this.data.matrix[index][6]) * this.priceAreaHeight / this.priceSpan);
               // A lone point after its session's opening minute gets a lead-in: along the
               // reference line from the plot's left edge, then vertical to its price.
               if(index == 0 && this.pointCount == 1) {
                  if(hour > this.data.ranges[session][0] || minute > this.data.ranges[session][1]) {
                     canvas.drawLine((float)this.plotXRange[0][0], (float)this.refLineY, (float)this.tickX[index], (float)this.refLineY, this.paint);
                     canvas.drawLine((float)this.tickX[index], (float)priceY, (float)this.tickX[index], (float)this.refLineY, this.paint);
                  }
               } else if(index == this.pointCount - 1) {
                  // The last point draws a zero-length line, which marks the point without
                  // connecting it onward.
                  canvas.drawLine((float)this.tickX[index], (float)priceY, (float)this.tickX[index], (float)priceY, this.paint);
               } else if(this.data.ranges[session][0] < this.data.ranges[session][2]
                     && this.data.ranges[session][2] * 60 + this.data.ranges[session][3] < this.data.matrix[index + 1][0] * 60.0D + this.data.matrix[index + 1][1]) {
                  // The next point lies past the end of this same-day session, so no connector is
                  // drawn across the session break.
                  canvas.drawLine((float)this.tickX[index], (float)priceY, (float)this.tickX[index], (float)priceY, this.paint);
               } else {
                  // The first of several points, if after the session's opening minute, gets the
                  // same lead-in from the reference line.
                  if(index == 0 && (hour > this.data.ranges[session][0] || minute > this.data.ranges[session][1])) {
                     canvas.drawLine((float)this.plotXRange[0][0], (float)this.refLineY, (float)this.tickX[index], (float)this.refLineY, this.paint);
                     canvas.drawLine((float)this.tickX[index], (float)priceY, (float)this.tickX[index], (float)this.refLineY, this.paint);
                  }

                  // The next point's offset is measured against this point's session, using the
                  // same formula as offset.
                  int nextOffset;
                  if(sessionOffsets != null) {
                     if(this.data.ranges[session][1] > 0) {
                        nextOffset = (int)(sessionOffsets[session]
                              + ((this.data.matrix[index + 1][0] - this.data.ranges[session][0]) * 60.0D + this.data.matrix[index + 1][1] - this.data.ranges[session][1]));
                     } else {
                        nextOffset = (int)(sessionOffsets[session] + ((this.data.matrix[index + 1][0] - this.data.ranges[session][0]) * 60.0D + this.data.matrix[index + 1][1]));
                     }
                  } else if(this.data.ranges[session][1] > 0) {
                     nextOffset = (int)((this.data.matrix[index + 1][0] - this.data.ranges[session][0]) * 60.0D + this.data.matrix[index + 1][1] - this.data.ranges[session][1]);
                  } else {
                     nextOffset = (int)((this.data.matrix[index + 1][0] - this.data.ranges[session][0]) * 60.0D + this.data.matrix[index + 1][1]);
                  }

                  int nextPriceY = (int)(this.topY + (this.priceAxisTop - this.data.matrix[index + 1][6]) * this.priceAreaHeight / this.priceSpan);
                  int nextX = this.plotXRange[0][0] + (this.plotXRange[1][1] - this.plotXRange[1][0]) * nextOffset / this.totalMinutes;
                  // One minute apart gives a diagonal. A larger gap gives a step: flat at the
                  // current price, then vertical to the next price. A zero or negative gap draws
                  // nothing.
                  if(nextOffset - offset == 1) {
                     canvas.drawLine((float)this.tickX[index], (float)priceY, (float)nextX, (float)nextPriceY, this.paint);
                  } else if(nextOffset - offset > 1) {
                     canvas.drawLine((float)this.tickX[index], (float)priceY, (float)nextX, (float)priceY, this.paint);
                     canvas.drawLine((float)nextX, (float)priceY, (float)nextX, (float)nextPriceY, this.paint);
                  }
               }
               // Only the first session that contains the point is used.
               break;
            }
         }

         this.paint.setAntiAlias(true);
         // Selection is shown as one vertical line through each area at the selected point's x.
         if(true == this.selectionActive) {
            this.paint.setColor(-1);
            canvas.drawRect((float)this.tickX[this.selectedIndex], (float)(this.plotYRange[0][0] + 1), (float)(this.tickX[this.selectedIndex] + 1), (float)this.plotYRange[0][1], this.paint);
            canvas.drawRect((float)this.tickX[this.selectedIndex], (float)this.plotYRange[1][0], (float)(this.tickX[this.selectedIndex] + 1), (float)this.plotYRange[1][1], this.paint);
         }

         this.paint.setColor(-1);
         // The readout is drawn whenever there are points, even with no active selection, using
         // selectedIndex (0 by default). Hours of 24 or more are shown minus 24.
         int hour = (int)this.data.matrix[this.selectedIndex][0];
         int displayHour = hour >= 24 ? hour - 24 : hour;
         canvas.drawText(systemMessage.getMessage("PRODUCT_RT_TIME") + displayHour + ":" + (int)this.data.matrix[this.selectedIndex][1], this.labelX[0], (float)(this.plotYRange[1][0] - 4), this.paint);
         // Both branches compare against the reference price, because computeLayout sets lastPrice
         // from product.change.
         if(this.selectedIndex == 0) {
            this.paint.setColor(UIFace.getPriceColor(this.lastPrice, this.data.matrix[this.selectedIndex][6]));
         } else {
            this.paint.setColor(UIFace.getPriceColor(Double.parseDouble(this.product.change), this.data.matrix[this.selectedIndex][6]));
         }

         if(this.futuresMode) {
            lastString = UIFace.formatPrice(String.valueOf(this.data.matrix[this.selectedIndex][6]), this.product.denominator);
         } else {
            lastString = UIFace.formatValue(this.product.marketType, String.format(this.valueFormat, Double.valueOf(this.data.matrix[this.selectedIndex][6])));
         }

         if(this.futuresMode) {
            // In futures mode the caption is drawn as text, and the number is drawn by
            // FuturesNumberView right after the caption's measured width.
            float captionWidth = ValueFormatter.getInstance().measureTextWidthRounded(systemMessage.getMessage("PRODUCT_RT_PRICE"), this.textSize);
            canvas.drawText(systemMessage.getMessage("PRODUCT_RT_PRICE"), this.labelX[1], (float)(this.plotYRange[1][0] - 4), this.paint);
            FuturesNumberView.drawNumber(canvas, this.paint, captionWidth + this.labelX[1], this.plotYRange[1][0] - 4, lastString);
         } else {
            canvas.drawText(systemMessage.getMessage("PRODUCT_RT_PRICE") + lastString, this.labelX[1], (float)(this.plotYRange[1][0] - 4), this.paint);
         }

         this.paint.setColor(-256);
         if(true == this.data.visible) {
            canvas.drawText(systemMessage.getMessage("PRODUCT_RT_VOLUM") + UIFace.formatVolume(this.product.marketType, Integer.toString((int)this.data.matrix[this.selectedIndex][7])),
                  this.labelX[2], (float)(this.plotYRange[1][0] - 4), this.paint);
         }
      }

      // The frame is drawn last so its edges cover the ends of the grid and series lines. It draws
      // the left and right edges of each area and the top and bottom of the volume area.
      this.paint.setColor(-1);
      this.paint.setStyle(Style.FILL);
      canvas.drawRect((float)(this.plotXRange[0][0] - 3), (float)this.plotYRange[0][0], (float)(this.plotXRange[0][0] - 2), (float)(this.plotYRange[0][1] + 1), this.paint);
      canvas.drawRect((float)(this.plotXRange[0][1] + 3), (float)this.plotYRange[0][0], (float)(this.plotXRange[0][1] + 4), (float)(this.plotYRange[0][1] + 1), this.paint);
      canvas.drawRect((float)(this.plotXRange[1][0] - 3), (float)this.plotYRange[1][0], (float)(this.plotXRange[1][1] + 4), (float)(this.plotYRange[1][0] + 1), this.paint);
      canvas.drawRect((float)(this.plotXRange[1][1] + 3), (float)this.plotYRange[1][0], (float)(this.plotXRange[1][1] + 4), (float)(this.plotYRange[1][1] + 1), this.paint);
      canvas.drawRect((float)(this.plotXRange[1][0] - 3), (float)this.plotYRange[1][0], (float)(this.plotXRange[1][0] - 2), (float)(this.plotYRange[1][1] + 1), this.paint);
      canvas.drawRect((float)(this.plotXRange[1][0] - 3), (float)this.plotYRange[1][1], (float)(this.plotXRange[1][1] + 4), (float)(this.plotYRange[1][1] + 1), this.paint);
   }

   /**
    * True when there is more than one text height of room and the related bound label is not "0".
    */
   private boolean shouldDrawLabel(float offset, String label) {
      return offset > (float)this.textSize && !label.equals("0");
   }

   /**
    * Draws hour labels and vertical hour lines for each session in turn, placing each session
    * after the previous one plus the data.count gap. Returns each session's starting minute on the
    * axis. For sessions 9:30–11:30 and 13:00–15:00 with count 0, ticks fall at 0, 30, 90 and 120,
    * 180, 240, and it returns {0, 120}.
    */
   private int[] drawTimeAxis(Paint paint, Canvas canvas) {
      int unitX = 0;
      int timeOffset = 0;
      int x = 0;
      int lastX = 0;
      int rangeLen = 0;
      if(this.data != null && this.data.ranges != null) {
         rangeLen = this.data.ranges.length;
      }

      int[] offsets = null;
      if(rangeLen > 0) {
         offsets = new int[rangeLen];
         int len = this.data.ranges.length;

         for(int i = 0; i < len; ++i) {
            int startHour = this.data.ranges[i][0];
            // Number of hour ticks, end hour included. A session from 21 to 2 wraps to 24 - 21 + 2
            // + 1 = 6 ticks, labelled 21, 22, 23, 0, 1, 2.
            if(this.data.ranges[i][2] < this.data.ranges[i][0]) {
               unitX = 24 - this.data.ranges[i][0] + this.data.ranges[i][2] + 1;
            } else {
               unitX = this.data.ranges[i][2] - this.data.ranges[i][0] + 1;
            }

            for(int j = 0; j < unitX; ++j) {
               String timeLabel;
               // Hours from 24 upward are labelled minus 24.
               if(startHour >= 24) {
                  timeLabel = Integer.toString(startHour - 24);
               } else {
                  timeLabel = Integer.toString(startHour);
               }

               x = this.plotXRange[1][0] + (this.plotXRange[1][1] - this.plotXRange[1][0]) * timeOffset / this.totalMinutes;
               // The closing tick of a session other than the last is skipped when that session
               // ends on the hour.
               if(i == len - 1 || j != unitX - 1 || this.data.ranges[i][3] != 0) {
                  // A label is drawn only when it is more than its own width right of the last
                  // drawn label. The vertical line is drawn either way.
                  if(x - lastX > OrderHelper.measureTextWidth(timeLabel, this.textSize)) {
                     paint.setColor(-1);
                     canvas.drawText(timeLabel, x - OrderHelper.measureTextWidth(timeLabel, this.textSize) / 2, (float)(this.plotYRange[1][1] + this.textSize), paint);
                     lastX = x;
                  }

                  paint.setColor(-12961222);
                  paint.setStyle(Style.FILL);
                  canvas.drawRect((float)x, (float)(this.plotYRange[0][0] + 1), (float)(x + 1), (float)this.plotYRange[0][1], paint);
                  canvas.drawRect((float)x, (float)(this.plotYRange[1][0] + 1), (float)(x + 1), (float)this.plotYRange[1][1], paint);
               }

               ++startHour;
               // The first hour of a session that opens mid-hour advances by only the minutes left
               // in that hour, for example 30 for a 9:30 start.
               if(j == 0 && this.data.ranges[i][1] > 0) {
                  if(i == 0) {
                     timeOffset = 60 - this.data.ranges[i][1];
                  } else {
                     timeOffset += 60 - this.data.ranges[i][1];
                  }
               } else if(j == unitX - 1) {
                  // After the last hour the offset moves to the session's end minute. For sessions
                  // other than the last it also adds the count gap, and that value becomes the
                  // next session's start. offsets[0] stays 0.
                  if(i != len - 1 && this.data.count > 0) {
                     timeOffset += this.data.count;
                  }

                  timeOffset += this.data.ranges[i][3];
                  if(i != len - 1) {
                     offsets[i + 1] = timeOffset;
                  }
               } else {
                  timeOffset += 60;
               }
            }
         }
      }

      return offsets;
   }

   /**
    * Draws one continuous hour axis from the first session's start hour to the last session's end
    * hour, including hours between sessions.
    */
   private void drawTimeAxisSingle(Paint paint, Canvas canvas) {
      int timeOffset = 0;
      int end;
      if(this.data.ranges[this.data.scale - 1][2] < this.data.ranges[0][0]) {
         // An end hour below the start hour is shifted by 24, so the loop runs past midnight. For
         // example, 21 to 2 runs i from 21 to 26.
         end = this.data.ranges[this.data.scale - 1][2] + 24 + 1;
      } else {
         end = this.data.ranges[this.data.scale - 1][2] + 1;
      }

      int lastX = 0;

      for(int i = this.data.ranges[0][0]; i < end; ++i) {
         String hourLabel;
         int x = this.plotXRange[1][0] + (this.plotXRange[1][1] - this.plotXRange[1][0]) * timeOffset / this.totalMinutes;
         if(i >= 24) {
            hourLabel = Integer.toString(i - 24);
         } else {
            hourLabel = Integer.toString(i);
         }

         if(x - lastX > OrderHelper.measureTextWidth(hourLabel, this.textSize)) {
            paint.setColor(-1);
            canvas.drawText(hourLabel, x - OrderHelper.measureTextWidth(hourLabel, this.textSize) / 2, (float)(this.plotYRange[1][1] + this.textSize), paint);
            lastX = x;
         }

         paint.setColor(-12961222);
         paint.setStyle(Style.FILL);
         canvas.drawRect((float)x, (float)(this.plotYRange[0][0] + 1), (float)(x + 1), (float)this.plotYRange[0][1], paint);
         canvas.drawRect((float)x, (float)(this.plotYRange[1][0] + 1), (float)(x + 1), (float)this.plotYRange[1][1], paint);
         // Only the first tick accounts for a mid-hour opening. Each later tick is 60 minutes
         // after the previous one.
         if(i == this.data.ranges[0][0] && this.data.ranges[0][1] > 0) {
            timeOffset = 60 - this.data.ranges[0][1];
         } else {
            timeOffset += 60;
         }
      }

   }

   /**
    * Builds the labels, picks the layout mode and price scale, and sets the pixel areas for a
    * width and height. onDraw calls it before any drawing.
    */
   private void computeLayout(int width, int height) {
      double priceEnd = 0.0D;
      // lastPrice is parsed from product.change whether or not there are points.
      this.lastPrice = Double.parseDouble(this.product.change);
      if(this.pointCount > 0) {
         this.labels[LAST_INDEX] = this.formatPrice(this.product.change, this.futuresMode);
         this.mode = MODE_FLAT;
         double delta;
         double priceBottom;
         // All prices at or below the reference: the reference is the top of the scale, which
         // extends 4/3 of the largest drop below it. For example, reference 100 and lowest 94 give
         // delta 6, upper label 106, bottom 92 and span 8.
         if(this.data.low <= this.lastPrice) {
            this.mode = MODE_RISING;
            this.priceAxisTop = this.lastPrice;
            delta = MathUtil.subtractDoubles(this.lastPrice, this.data.close);
            priceEnd = this.lastPrice + delta;
            priceBottom = this.lastPrice - 4.0D * delta / 3.0D;
            this.labels[UPPER_INDEX] = this.formatPrice(String.valueOf(priceEnd), this.futuresMode);
            if(this.futuresMode) {
               this.labels[LOWER_INDEX] = this.formatPrice(String.valueOf(this.lastPrice - delta), this.futuresMode);
            } else {
               this.labels[LOWER_INDEX] = this.formatPrice(String.valueOf(priceBottom), this.futuresMode);
            }

            this.priceSpan = MathUtil.subtractDoubles(this.lastPrice, priceBottom);
         } else if(this.data.close >= this.lastPrice) {
            // All prices at or above the reference: the scale reaches 4/3 of the largest rise
            // above it and ends at the reference. For example, reference 100 and highest 106 give
            // delta 6, top 108, lower label 94 and span 8.
            this.mode = MODE_FALLING;
            delta = MathUtil.subtractDoubles(this.data.low, this.lastPrice);
            priceEnd = this.lastPrice + 4.0D * delta / 3.0D;
            priceBottom = this.lastPrice - delta;
            this.priceAxisTop = priceEnd;
            if(this.futuresMode) {
               this.labels[UPPER_INDEX] = this.formatPrice(String.valueOf(delta + this.lastPrice), this.futuresMode);
            } else {
               this.labels[UPPER_INDEX] = this.formatPrice(String.valueOf(priceEnd), this.futuresMode);
            }

            this.labels[LOWER_INDEX] = this.formatPrice(String.valueOf(priceBottom), this.futuresMode);
            this.priceSpan = MathUtil.subtractDoubles(priceEnd, this.lastPrice);
         } else {
            // Prices on both sides: the larger distance sets a symmetric scale of plus or minus
            // 4/3 delta. For example, highest 103, lowest 98 and reference 100 give delta 3, a
            // scale from 104 to 96, and span 8. In futures mode the labels show plus or minus
            // delta instead.
            delta = Math.max(MathUtil.subtractDoubles(this.data.low, this.lastPrice), MathUtil.subtractDoubles(this.lastPrice, this.data.close));
            priceEnd = this.lastPrice + 4.0D * delta / 3.0D;
            priceBottom = this.lastPrice - 4.0D * delta / 3.0D;
            this.priceAxisTop = priceEnd;
            if(this.futuresMode) {
               this.labels[UPPER_INDEX] = this.formatPrice(String.valueOf(this.lastPrice + delta), this.futuresMode);
               this.labels[LOWER_INDEX] = this.formatPrice(String.valueOf(this.lastPrice - delta), this.futuresMode);
            } else {
               this.labels[UPPER_INDEX] = this.formatPrice(String.valueOf(priceEnd), this.futuresMode);
               this.labels[LOWER_INDEX] = this.formatPrice(String.valueOf(priceBottom), this.futuresMode);
            }

            this.priceSpan = MathUtil.subtractDoubles(priceEnd, priceBottom);
         }

         // Volume label formatted from data.timestamp.
         this.labels[VOLUME_INDEX] = UIFace.formatVolume(this.product.marketType, Long.toString(this.data.timestamp));
      } else {
         // With no points, the bound labels come from product.peRatio and product.pbRatio, and the
         // reference from product.change. Missing or "0" values become "0", so they are not drawn.
         if(this.product.peRatio != null && !this.product.peRatio.equals("0")) {
            this.labels[UPPER_INDEX] = this.formatPrice(this.product.peRatio, this.futuresMode);
         } else {
            this.labels[UPPER_INDEX] = "0";
         }

         if(this.product.pbRatio != null && !this.product.pbRatio.equals("0")) {
            this.labels[LOWER_INDEX] = this.formatPrice(this.product.pbRatio, this.futuresMode);
         } else {
            this.labels[LOWER_INDEX] = "0";
         }

         this.labels[VOLUME_INDEX] = "0";
         if(this.product.change != null && !this.product.change.equals("0")) {
            this.labels[LAST_INDEX] = this.formatPrice(this.product.change, this.futuresMode);
         } else {
            this.labels[LAST_INDEX] = "0";
         }

         this.mode = MODE_EMPTY;
      }

      float upper = Float.parseFloat(this.labels[UPPER_INDEX]);
      float lower = Float.parseFloat(this.labels[LOWER_INDEX]);
      // Midpoints between the reference price and the upper / lower bounds.
      double upperMid = MathUtil.subtractDoubles(upper, MathUtil.divideDouble(MathUtil.subtractDoubles(upper, this.lastPrice), 2.0D));
      double lowerMid = MathUtil.subtractDoubles(this.lastPrice, MathUtil.divideDouble(MathUtil.subtractDoubles(this.lastPrice, lower), 2.0D));
      // For example, upper 110 and reference 100 give 105, and lower 92 gives 96.
      this.labels[PROFIT_UP_INDEX] = this.formatPrice(String.valueOf(upperMid), this.futuresMode);
      this.labels[PROFIT_DOWN_INDEX] = this.formatPrice(String.valueOf(lowerMid), this.futuresMode);
      // In futures mode, labelWidth is the widest of the five formatted prices, taken as the last
      // entry after sorting, or the volume label if that is wider.
      if(this.futuresMode) {
         int[] widths = new int[]{FuturesNumberView.measureWidth(UIFace.formatPrice(this.labels[UPPER_INDEX], this.product.denominator), this.textSize),
               FuturesNumberView.measureWidth(UIFace.formatPrice(this.labels[LOWER_INDEX], this.product.denominator), this.textSize),
               FuturesNumberView.measureWidth(UIFace.formatPrice(this.labels[PROFIT_UP_INDEX], this.product.denominator), this.textSize),
               FuturesNumberView.measureWidth(UIFace.formatPrice(this.labels[PROFIT_DOWN_INDEX], this.product.denominator), this.textSize),
               FuturesNumberView.measureWidth(UIFace.formatPrice(this.labels[LAST_INDEX], this.product.denominator), this.textSize)};
         MathUtil.sort(widths);
         this.labelWidth = Math.max(OrderHelper.measureTextWidth(this.labels[VOLUME_INDEX], this.textSize), widths[4]);
      } else {
         // Outside futures mode, the midpoint labels are not measured. Only volume, reference,
         // upper and lower labels set the width.
         this.labelWidth = Math.max(OrderHelper.measureTextWidth(this.labels[VOLUME_INDEX], this.textSize), Math.max(OrderHelper.measureTextWidth(this.labels[LAST_INDEX], this.textSize), Math.max(OrderHelper.measureTextWidth(this.labels[UPPER_INDEX], this.textSize), OrderHelper.measureTextWidth(this.labels[LOWER_INDEX], this.textSize))));
      }

      // Height is split 70/30 between price and volume. The readout row goes in the gap between
      // them.
      this.priceAreaHeight = height * 70 / 100;
      this.volumeAreaHeight = height * 30 / 100;
      // Both areas share the same x range, starting 10 pixels after the labels and ending 28
      // pixels before the view's right edge.
      this.plotXRange[0][0] = (int)this.labelWidth + 10;
      this.plotXRange[0][1] = this.plotXRange[0][0] + (width - this.plotXRange[0][0] - 28);
      this.plotYRange[0][0] = 0;
      this.plotYRange[0][1] = this.plotYRange[0][0] + this.priceAreaHeight;
      this.plotXRange[1][0] = this.plotXRange[0][0];
      this.plotXRange[1][1] = this.plotXRange[0][1];
      // The volume area starts one text line plus 4 pixels below the price area, leaving room for
      // the readout row.
      this.plotYRange[1][0] = this.plotYRange[0][1] + this.textSize + 4;
      this.plotYRange[1][1] = this.plotYRange[1][0] + this.volumeAreaHeight;
      // labelX[0] briefly holds a third of the plot width, used to place the three readout
      // columns. For example, a plot from 60 to 300 gives columns at 60, 140 and 220.
      this.labelX[0] = (float)((this.plotXRange[0][1] - this.plotXRange[0][0]) / 3);
      this.labelX[1] = (float)(this.plotXRange[0][0] + (int)this.labelX[0]);
      this.labelX[2] = (float)(this.plotXRange[0][0] + (int)(this.labelX[0] * 2.0F));
      this.labelX[0] = (float)this.plotXRange[0][0];
      // Only the RISING and FALLING layouts shorten the price scale by one text line. That keeps
      // the reference line off the area's edge, with the scale still ending at the area's bottom
      // or top.
      if(this.mode == MODE_RISING) {
         this.topY = this.plotYRange[0][0] + this.textSize;
         this.refLineY = this.topY;
         this.priceAreaHeight -= this.textSize;
      } else if(this.mode == MODE_FALLING) {
         this.topY = this.plotYRange[0][0];
         this.refLineY = this.plotYRange[0][1] - this.textSize;
         this.priceAreaHeight -= this.textSize;
      } else if(this.mode == MODE_EMPTY) {
         // In the empty layout topY and priceAreaHeight keep earlier values. No series is drawn in
         // this case.
         this.refLineY = this.plotYRange[0][0] + this.priceAreaHeight / 2;
      } else {
         this.topY = this.plotYRange[0][0];
         // The reference line is placed in proportion to its price on the scale. With the
         // symmetric span from computeLayout, this is the middle of the price area.
         this.refLineY = (int)((double)this.plotYRange[0][0] + (priceEnd - this.lastPrice) * (double)this.priceAreaHeight / this.priceSpan);
      }

   }

   /**
    * Outside futures mode, parses and reformats with valueFormat. In futures mode the string is
    * returned unchanged and formatted with the denominator at draw time.
    */
   private String formatPrice(String price, boolean futuresMode) {
      return !futuresMode?String.format(this.valueFormat, new Object[]{Double.valueOf(Double.parseDouble(price))}):price;
   }

   /**
    * Returns value scaled to boxHeight against scale, as a positive pixel count, or 0 when scale
    * is 0. The value is truncated to a whole number first. For example, 500 against 2000 in 90
    * pixels gives 22.
    */
   private int scaleValue(double value, long scale, int boxHeight) {
      int result;
      if(scale == 0L) {
         result = 0;
      } else {
         result = (int)((long)value * (long)boxHeight / scale);
         if(result < 0) {
            result *= -1;
         }
      }

      return result;
   }

   /**
    * Moves the selection one point left and turns it on, staying at 0 at the start. Always returns
    * true.
    */
   public boolean selectPrevious() {
      if(this.pointCount > 0 && this.selectedIndex - 1 > -1) {
         this.selectionActive = true;
         --this.selectedIndex;
         this.postInvalidate();
      }

      return true;
   }

   /**
    * Moves the selection one point right and turns it on, stopping at the last point. Always
    * returns true.
    */
   public boolean selectNext() {
      if(this.pointCount > 0 && this.selectedIndex + 1 < this.pointCount) {
         this.selectionActive = true;
         ++this.selectedIndex;
         this.postInvalidate();
      }

      return true;
   }

   /**
    * Action codes 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE. A down inside
    * the plot either turns on touch mode or selects a point, and a move within one pixel of a
    * point selects it.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int x = (int)event.getX();
      int y = (int)event.getY();
      boolean result = false;
      if(event.getAction() == 0) {
         // The hit area spans the plot width, from the top of the price area to the bottom of the
         // volume area, including the gap between them.
         if(this.pointCount > 0 && this.plotXRange[0][0] <= x && this.plotXRange[0][1] >= x && this.plotYRange[0][0] <= y && this.plotYRange[1][1] >= y) {
            if(true == this.touchMode) {
               // Scans ticks left to right. An exact hit selects that point, and otherwise the
               // point just left of the first tick beyond the finger is selected.
               for(int i = 0; i < this.tickX.length; ++i) {
                  if(this.tickX[i] == x) {
                     this.selectionActive = true;
                     this.selectedIndex = i;
                     this.postInvalidate();
                     return true;
                  }

                  if(this.tickX[i] > x && i - 1 > -1) {
                     this.selectionActive = true;
                     --i;
                     this.selectedIndex = i;
                     this.postInvalidate();
                     return true;
                  }
               }

               // A touch right of every tick is consumed without changing the selection.
               return true;
            } else {
               // The first touch only switches touch mode on and notifies the listener. Points
               // become selectable on later touches.
               this.touchMode = true;
               this.listener.onTouched(0);
               result = true;
            }
         } else {
            // Returning false for a down outside the plot means this view does not receive the
            // rest of that gesture.
            result = false;
         }
      } else if(event.getAction() == 1) {
         result = true;
      } else if(event.getAction() == 2) {
         if(this.pointCount > 0 && this.plotXRange[0][0] <= x && this.plotXRange[0][1] >= x && this.plotYRange[0][0] <= y && this.plotYRange[1][1] >= y) {
            if(true == this.touchMode) {
               for(int i = 0; i < this.tickX.length; ++i) {
                  // Movement accepts a tick within one pixel of the finger, and picks the first
                  // such point.
                  if(this.tickX[i] == x || this.tickX[i] == x + 1 || this.tickX[i] == x - 1) {
                     this.selectionActive = true;
                     this.selectedIndex = i;
                     this.postInvalidate();
                     return true;
                  }
               }

               return true;
            } else {
               this.touchMode = true;
               this.listener.onTouched(0);
               result = true;
            }
         } else {
            // Moves outside the plot are still consumed, so the gesture stays with this view.
            result = true;
         }
      }

      return result;
   }
}
