/*
 * Draws one stock's quote as a grid of label-and-value cells and turns taps on certain cells into
 * click codes. The constructor picks one of five layouts from the item's exchange, market type and
 * code. Each layout fills parallel labels, itemIds, clickCodes and flashTimes tables indexed
 * [row][col], and the two layouts with clickable cells also precompute hitRects. onDraw walks
 * those tables and underlines each cell whose bit in item.flagBits is set. startFlash timestamps
 * flagged cells and posts refreshTask, which shares itemIds, flashTimes and item with this view
 * and clears each flag after about a second.
 */
package com.drateto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

public class ProductItemView extends View
  implements IProductType
{
  /**
   * Scaled font size; with rowPadding it also sets the baseline step of each row.
   */
  private float textSize;
  private int columnWidth;
  /**
   * Pixel width of a two-glyph sample string at textSize; values are placed after this offset in
   * each column, and the flag underline starts just past it.
   */
  private int nameWidth;
  private int backNameWidth;
  private Paint paint;
  private int columns;
  /**
   * True when the trade list contains the item's market type; otherwise no hit rect is filled and
   * taps send nothing.
   */
  private boolean clickable;
  private SystemMessage systemMessage;
  private String[][] labels;
  /**
   * Quote field id per cell, passed to drawQuoteField and used as the flagBits index; -999 marks
   * an empty cell, and id 25 reads flag bit 2.
   */
  int[][] itemIds;
  /**
   * Click code per cell sent to the listener; -999 means the cell is not tappable.
   */
  private int[][] clickCodes;
  /**
   * currentTimeMillis when a cell's flash started; 0 means it is not flashing.
   */
  long[][] flashTimes;
  // Each entry: left, top, right, bottom, click code
  private int[][] hitRects;
  private int rowPadding;
  private ItemClickListener clickListener;
  StockInfo item;
  private ProductType productType;
  /**
   * Posted by startFlash, then re-posted every 500 ms by its own run until all flashes expire.
   */
  Runnable refreshTask = new FlashRefreshTask(this);

  public ProductItemView(Context context, StockInfo stock, ItemClickListener listener)
  {
    super(context);
    this.item = stock;
    this.clickListener = listener;
    this.systemMessage = SystemMessage.getInstance();
    this.textSize = UIFace.scaleByScreen(context, 17);
    this.nameWidth = OrderHelper.measureTextWidth("\u96e3\u96e3", this.textSize);
    this.backNameWidth = OrderHelper.measureTextWidth("\u96e3\u96e3\u96e3", this.textSize);
    this.clickable = TPParameters.getInstance().getTradeList().contains(stock.marketType);
    setProductType(ProductType.fromName(stock.code));
    // Any item whose exchange is not ZZ gets this five-row, three-column layout; only ZZ items
    // reach the market-type and code checks below.
    if ((stock.exchange == null) || (!stock.exchange.equals("ZZ")))
    {
      this.labels = new String[][] { { this.systemMessage.getMessage("STKITEM_DEAL"), this.systemMessage.getMessage("STKITEM_UPDNPRICE"), this.systemMessage.getMessage("STKITEM_RANGE") }, { this.systemMessage.getMessage("STKITEM_YCLOSE"), this.systemMessage.getMessage("STKITEM_STARTDAY"), this.systemMessage.getMessage("STKITEM_VOLUM") }, { this.systemMessage.getMessage("STKITEM_BUY"), this.systemMessage.getMessage("STKITEM_SELL"), this.systemMessage.getMessage("STKITEM_FLAP") }, { this.systemMessage.getMessage("STKITEM_HI"), this.systemMessage.getMessage("STKITEM_LOW"), this.systemMessage.getMessage("STKITEM_ADV_PRICE") }, { this.systemMessage.getMessage("STKITEM_INSIDE"), this.systemMessage.getMessage("STKITEM_OUTSIDE"), this.systemMessage.getMessage("STKITEM_OPEN") } };
      this.itemIds = new int[][] { { 4, 8, 17 }, { 24, 12, 7 }, { 3, 2, 16 }, { 5, 6, 21 }, { 19, 20, 9 } };
      // Five cells are tappable here (codes 4, 3, 2, 5, 6), matching the five slots of hitRects.
      this.clickCodes = new int[][] { { 4, -999, -999 }, { -999, -999, -999 }, { 3, 2, -999 }, { 5, 6, -999 }, { -999, -999, -999 } };
      this.flashTimes = new long[5][3];
      this.hitRects = new int[5][5];
      this.columns = 3;
    }
    else if ((stock.marketType.equals("07")) || (stock.marketType.equals("08")) || (stock.marketType.equals("09")))
    {
      // Two-column layout for market types 07, 08 and 09; no cell is tappable and hitRects stays
      // null.
      this.labels = new String[][] { { this.systemMessage.getMessage("STKITEM_DEAL"), this.systemMessage.getMessage("STKITEM_UPDNPRICE") }, { this.systemMessage.getMessage("STKITEM_RANGE"), this.systemMessage.getMessage("STKITEM_FLAP") }, { this.systemMessage.getMessage("STKITEM_HI"), this.systemMessage.getMessage("STKITEM_LOW") }, { this.systemMessage.getMessage("STKITEM_OPEN"), this.systemMessage.getMessage("STKITEM_YCLOSE") } };
      this.itemIds = new int[][] { { 4, 8 }, { 17, 16 }, { 5, 6 }, { 9, 24 } };
      this.clickCodes = new int[][] { { -999, -999 }, { -999, -999 }, { -999, -999 }, { -999, -999 } };
      this.flashTimes = new long[4][2];
      this.columns = 2;
    }
    else if ((stock.code.equals("POW00")) || (stock.code.equals("OTC00")))
    {
      // Only one cell of the last row is filled; the NO labels pair with -999 ids, so drawing and
      // flashing skip those cells.
      this.labels = new String[][] { { this.systemMessage.getMessage("STKITEM_DEAL"), this.systemMessage.getMessage("STKITEM_UPDNPRICE"), this.systemMessage.getMessage("STKITEM_RANGE") }, { this.systemMessage.getMessage("STKITEM_STARTDAY"), this.systemMessage.getMessage("STKITEM_VOLUM"), this.systemMessage.getMessage("STKITEM_FORECAST") }, { this.systemMessage.getMessage("STKITEM_BUY_VOLUM1"), this.systemMessage.getMessage("STKITEM_BUY_ADV"), this.systemMessage.getMessage("STKITEM_HI") }, { this.systemMessage.getMessage("STKITEM_SELL_VOLUM1"), this.systemMessage.getMessage("STKITEM_SELL_ADV"), this.systemMessage.getMessage("STKITEM_LOW") }, { this.systemMessage.getMessage("STKITEM_DEAL_VOLUM1"), this.systemMessage.getMessage("STKITEM_DEAL_ADV"), this.systemMessage.getMessage("STKITEM_OPEN") }, { this.systemMessage.getMessage("STKITEM_YCLOSE"), "NO", "NO" } };
      this.itemIds = new int[][] { { 4, 8, 17 }, { 12, 3, 28 }, { 10, 22, 5 }, { 11, 23, 6 }, { 7, 25, 9 }, { 24, -999, -999 } };
      this.clickCodes = new int[][] { { -999, -999, -999 }, { -999, -999, -999 }, { -999, -999, -999 }, { -999, -999, -999 }, { -999, -999, -999 }, { -999, -999, -999 } };
      this.flashTimes = new long[6][3];
      this.columns = 3;
    }
    else if ((stock != null) && (stock.code.contains(".IF")))
    {
      // The first layout's first four rows, with open in place of average price, keeping the same
      // five tappable cells.
      this.labels = new String[][] { { this.systemMessage.getMessage("STKITEM_DEAL"), this.systemMessage.getMessage("STKITEM_UPDNPRICE"), this.systemMessage.getMessage("STKITEM_RANGE") }, { this.systemMessage.getMessage("STKITEM_YCLOSE"), this.systemMessage.getMessage("STKITEM_STARTDAY"), this.systemMessage.getMessage("STKITEM_VOLUM") }, { this.systemMessage.getMessage("STKITEM_BUY"), this.systemMessage.getMessage("STKITEM_SELL"), this.systemMessage.getMessage("STKITEM_FLAP") }, { this.systemMessage.getMessage("STKITEM_HI"), this.systemMessage.getMessage("STKITEM_LOW"), this.systemMessage.getMessage("STKITEM_OPEN") } };
      this.itemIds = new int[][] { { 4, 8, 17 }, { 24, 12, 7 }, { 3, 2, 16 }, { 5, 6, 9 } };
      this.clickCodes = new int[][] { { 4, -999, -999 }, { -999, -999, -999 }, { 3, 2, -999 }, { 5, 6, -999 } };
      this.flashTimes = new long[4][3];
      this.hitRects = new int[5][5];
      this.columns = 3;
    }
    else
    {
      this.labels = new String[][] { { this.systemMessage.getMessage("STKITEM_DEAL"), this.systemMessage.getMessage("STKITEM_UPDNPRICE"), this.systemMessage.getMessage("STKITEM_RANGE") }, { this.systemMessage.getMessage("STKITEM_YCLOSE"), this.systemMessage.getMessage("STKITEM_STARTDAY"), this.systemMessage.getMessage("STKITEM_VOLUM") }, { this.systemMessage.getMessage("STKITEM_BUY_VOLUM1"), this.systemMessage.getMessage("STKITEM_BUY_ADV"), this.systemMessage.getMessage("STKITEM_HI") }, { this.systemMessage.getMessage("STKITEM_SELL_VOLUM1"), this.systemMessage.getMessage("STKITEM_SELL_ADV"), this.systemMessage.getMessage("STKITEM_LOW") }, { this.systemMessage.getMessage("STKITEM_DEAL_VOLUM1"), this.systemMessage.getMessage("STKITEM_DEAL_ADV"), this.systemMessage.getMessage("STKITEM_OPEN") } };
      this.itemIds = new int[][] { { 4, 8, 17 }, { 24, 12, 3 }, { 10, 22, 5 }, { 11, 23, 6 }, { 7, 25, 9 } };
      this.clickCodes = new int[][] { { -999, -999, -999 }, { -999, -999, -999 }, { -999, -999, -999 }, { -999, -999, -999 }, { -999, -999, -999 } };
      this.flashTimes = new long[5][3];
      this.columns = 3;
    }
    // Columns split the full screen width evenly, e.g. 480 px over 3 columns gives 160 px each.
    this.columnWidth = (DeviceInfo.getScreenWidth(context) / this.columns);
    // Screens narrower than 320 px get half the row padding (3 instead of 6 before scaling).
    if (DeviceInfo.getScreenWidth(context) < 320)
      this.rowPadding = ((int)UIFace.scaleByScreen(context, 3));
    else
      this.rowPadding = ((int)UIFace.scaleByScreen(context, 6));
    if (this.hitRects != null)
      buildHitRects();
    this.paint = new Paint();
    this.paint.setTextAlign(Paint.Align.LEFT);
    this.paint.setAntiAlias(true);
  }

  public int getViewWidth()
  {
    return getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * One row per label row, plus one for markets 03 and 04, where onDraw adds a row for field 14;
   * e.g. 5 rows at textSize 17 and padding 6 give 5 × 23 = 115 px.
   */
  public int getViewHeight()
  {
    int labelRows = this.labels.length;
    int rows = labelRows;
    if ((this.item.marketType != null) && ((this.item.marketType.equals("03")) || (this.item.marketType.equals("04"))))
      rows = labelRows + 1;
    return (int)(rows * (this.textSize + this.rowPadding));
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    try
    {
      this.paint.setTextAlign(Paint.Align.LEFT);
      this.paint.setAntiAlias(true);
      float y = this.textSize;
      // y is the text baseline, starting one textSize down and advancing one row height per row.
      int screenWidth = DeviceInfo.getScreenWidth(getContext());
      // ZZ items may use layouts with NO cells and id 25, so this branch skips those cells and
      // maps id 25 to flag bit 2.
      if ((this.item.exchange != null) && (this.item.exchange.equals("ZZ")))
      {
        for (int row = 0; row < this.labels.length; row++)
        {
          for (int col = 0; col < this.columns; col++)
            if (!this.labels[row][col].equals("NO"))
            {
              this.paint.setColor(-1);
              this.paint.setTextSize(this.textSize);
              this.paint.setTextAlign(Paint.Align.LEFT);
              canvas.drawText(this.labels[row][col], this.columnWidth * col, y, this.paint);
              // The value starts after the label offset, centred in the remaining width; with
              // columnWidth 160 and nameWidth 34, column 1 gets x = 160 + 34 + 63 = 257.
              UIFace.drawQuoteField(canvas, this.paint, this.textSize, this.item, this.itemIds[row][col], this.columnWidth * col + this.nameWidth + (this.columnWidth - this.nameWidth) / 2, y, screenWidth);
              // Item 25 shares the flag of item 2
              boolean flagged;
              if (this.itemIds[row][col] == 25)
                flagged = true == this.item.flagBits[2];
              else
                flagged = true == this.item.flagBits[this.itemIds[row][col]];
              // A flagged field gets a 1 px tall underline running from just past the label to 4
              // px before the column edge, 4 px below the baseline, or 1 px below on narrow
              // screens.
              if (flagged)
              {
                this.paint.setColor(-56833);
                if (screenWidth < 320)
                  canvas.drawRect(this.columnWidth * col + this.nameWidth + 2, y + 1.0F, this.columnWidth * (col + 1) - 4, y + 2.0F, this.paint);
                else
                  canvas.drawRect(this.columnWidth * col + this.nameWidth + 2, y + 4.0F, this.columnWidth * (col + 1) - 4, y + 5.0F, this.paint);
              }
            }
          // Same row step that buildHitRects uses for its rectangle tops.
          y += this.textSize + this.rowPadding;
        }
      }
      else
      {
        // The constructor gives non-ZZ items the first layout, which has no NO cells or id 25, so
        // each id indexes flagBits directly.
        for (int row = 0; row < this.labels.length; row++)
        {
          for (int col = 0; col < this.columns; col++)
            if (!this.labels[row][col].equals("NO"))
            {
              this.paint.setColor(-1);
              this.paint.setTextSize(this.textSize);
              this.paint.setTextAlign(Paint.Align.LEFT);
              int x = this.columnWidth * col;
              canvas.drawText(this.labels[row][col], x, y, this.paint);
              UIFace.drawQuoteField(canvas, this.paint, this.textSize, this.item, this.itemIds[row][col], this.columnWidth * col + this.nameWidth + (this.columnWidth - this.nameWidth) / 2, y, screenWidth);
              if (this.item.flagBits[this.itemIds[row][col]])
              {
                this.paint.setColor(-56833);
                if (screenWidth < 320)
                  canvas.drawRect(this.columnWidth * col + this.nameWidth + 2, y + 1.0F, this.columnWidth * (col + 1) - 4, y + 2.0F, this.paint);
                else
                  canvas.drawRect(this.columnWidth * col + this.nameWidth + 2, y + 4.0F, this.columnWidth * (col + 1) - 4, y + 5.0F, this.paint);
              }
            }
          y += this.textSize + this.rowPadding;
        }
        // Markets 03 and 04 get one more row below the grid for field 14, the row counted by
        // getViewHeight.
        if ((this.item.marketType != null) && ((this.item.marketType.equals("03")) || (this.item.marketType.equals("04"))))
        {
          this.paint.setColor(-1);
          this.paint.setTextSize(this.textSize);
          this.paint.setTextAlign(Paint.Align.LEFT);
          canvas.drawText(this.systemMessage.getMessage("STKITEM_BACK"), 0.0F, y, this.paint);
          // Field 14 is placed after the wider three-glyph label offset, within the first column
          // only.
          UIFace.drawQuoteField(canvas, this.paint, this.textSize, this.item, 14, this.backNameWidth + (this.columnWidth - this.backNameWidth) / 2, y, screenWidth);
          if (this.item.flagBits[14])
          {
            this.paint.setColor(-56833);
            if (screenWidth < 320)
              canvas.drawRect(this.backNameWidth + 2, y + 1.0F, this.columnWidth - 4, y + 2.0F, this.paint);
            else
              canvas.drawRect(this.backNameWidth + 2, y + 4.0F, this.columnWidth - 4, y + 5.0F, this.paint);
          }
          // Flag 14 is cleared as soon as it is drawn, so its underline shows on one draw only and
          // does not follow the flash timer.
          this.item.flagBits[14] = false;
        }
      }
    }
    catch (Exception e)
    {
      // A drawing error is logged and the rest of the frame stays undrawn.
      e.printStackTrace();
    }
  }

  /**
   * Packs one rectangle per tappable cell into hitRects in row-major order, each spanning the full
   * column width and one textSize down from the row top. Tops advance by the same row height that
   * onDraw uses. Example with columnWidth 160, textSize 17 and padding 6: the first layout's row 2
   * yields [0, 46, 160, 63, 3] and [160, 46, 320, 63, 2].
   */
  private void buildHitRects()
  {
    int count = 0;
    int top = 0;
    for (int j = 0; j < this.labels.length; j++)
    {
      for (int k = 0; k < 3; k++)
        if ((true == this.clickable) && (this.clickCodes[j][k] != -999))
        {
          this.hitRects[count][0] = (this.columnWidth * k);
          this.hitRects[count][1] = top;
          this.hitRects[count][2] = (this.columnWidth * (k + 1));
          this.hitRects[count][3] = ((int)this.textSize + top);
          this.hitRects[count][4] = this.clickCodes[j][k];
          count++;
        }
      top = (int)(top + (this.textSize + this.rowPadding));
    }
  }

  /**
   * Stamps the current time on each non-empty cell whose flag bit is set, using bit 2 for id 25.
   * It then redraws and posts refreshTask for its first check 500 ms later.
   */
  public void startFlash()
  {
    try
    {
      for (int i = 0; i < this.labels.length; i++)
      {
        for (int j = 0; j < this.columns; j++)
          if (-999 != this.itemIds[i][j])
          {
            if (this.itemIds[i][j] == 25)
            {
              if (true == this.item.flagBits[2])
                this.flashTimes[i][j] = System.currentTimeMillis();
            }
            else if (true == this.item.flagBits[this.itemIds[i][j]])
            {
              this.flashTimes[i][j] = System.currentTimeMillis();
            }
          }
      }
      invalidate();
      postDelayed(this.refreshTask, 500L);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * On a press (action 0, ACTION_DOWN), the first hit rect that contains the point, edges
   * included, sends its click code to the listener. Every path returns true, so this view consumes
   * all touches, even outside a cell or when not clickable.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    int x = (int)event.getX();
    int y = (int)event.getY();
    if ((event.getAction() == 0) && (true == this.clickable) && (this.hitRects != null))
    {
      for (int k = 0; k < this.hitRects.length; k++)
      {
        if ((x >= this.hitRects[k][0]) && (x <= this.hitRects[k][2]) && (y >= this.hitRects[k][1]) && (y <= this.hitRects[k][3]))
        {
          this.clickListener.onItemClick(this.hitRects[k][4]);
          return true;
        }
      }
      return true;
    }
    return true;
  }

  @Override
  public ProductType getProductType()
  {
    return this.productType;
  }

  @Override
  public void setProductType(ProductType productType)
  {
    this.productType = productType;
  }
}
