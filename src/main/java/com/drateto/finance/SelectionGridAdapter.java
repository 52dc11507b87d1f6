/*
 * Grid adapter for CustomerGroupAddPage that lays out two product checkboxes per row in a
 * horizontal LinearLayout. Each box's id is set to its product index, which SelectionClickListener
 * uses to flip outer.selected. The checked state is read back from that array every time a row is
 * bound, so recycled rows never keep stale checks.
 */
package com.drateto.finance;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.UIFace;

/**
 * Grid adapter for the product selection checkbox grid (2 columns).
 * Each cell is a CheckBox showing the stock name; checking/unchecking
 * toggles the selection of that product.
 */
class SelectionGridAdapter extends BaseAdapter {
	final CustomerGroupAddPage outer;
	private Context context;
	private int cellWidth;

	public SelectionGridAdapter(CustomerGroupAddPage page, Context c) {
		this.outer = page;
		this.context = c;
		// Half the screen width, so two cells fill one row.
		cellWidth = DeviceInfo.getScreenWidth(context) / 2;
	}

	@Override
	public int getCount() {
		if (outer.products != null) {
			int totalItems = outer.products.length;
			// Rows round up: 5 products give 2 + 1 = 3 rows.
			int rows = (totalItems / 2) + (totalItems % 2 != 0 ? 1 : 0);
			return rows;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LinearLayout rowLayout;
		int itemIndex;

		// Row p starts at product 2p, and both branches give that value; for example, row 3 starts
		// at product 6.
		if (position > 0) {
			itemIndex = position * 2;
		} else {
			itemIndex = position;
		}

		// Create a new row layout if needed
		if (view == null) {
			// Only new rows get boxes and listeners. A recycled row keeps its boxes, and the loop
			// below resets their ids, text and visibility.
			rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setGravity(Gravity.CENTER_VERTICAL);

			// Add 2 checkboxes per row
			for (int cellIdx = 0; cellIdx < 2; cellIdx++) {
				CheckBox checkBox = new CheckBox(context);
				// The ids set here are overwritten in the populate loop below.
				checkBox.setId(itemIndex);
				checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						(int) UIFace.toScaledDimension(context, 18));
				checkBox.setHeight((int) UIFace.toScaledDimension(context, 56));
				checkBox.setWidth(cellWidth);
				checkBox.setOnClickListener(new SelectionClickListener(this));
				rowLayout.addView(checkBox);
			}
		} else {
			rowLayout = (LinearLayout) view;
		}

		// Populate checkbox content
		for (int col = 0; col < 2; col++) {
			CheckBox checkbox = (CheckBox) rowLayout.getChildAt(col);
			// When the product count is odd, the second box of the last row is hidden; for
			// example, with 5 products, row 2 shows product 4 and hides the next slot.
			if (itemIndex < outer.products.length) {
				checkbox.setVisibility(View.VISIBLE);
				checkbox.setId(itemIndex);
				// A product with a source is shown as its name plus source in red; all other
				// products are shown in white.
				if (outer.products[itemIndex].source != null) {
					checkbox.setText(outer.products[itemIndex].name + ","
							+ outer.products[itemIndex].source);
					checkbox.setTextColor(Color.RED);
				} else {
					// Market type 04 shows the first depthPrices entry plus the month label, then
					// the second entry on a new line. US and types 11 to 13 show the code. Stocks
					// that isOsfStock accepts and that have depthPrices show both entries on two
					// lines. Anything else shows the name.
					if (outer.products[itemIndex].marketType.equals("04")) {
						checkbox.setText(outer.products[itemIndex].depthPrices[0]
								+ outer.systemMessage.getMessage("MONTH_NAME")
								+ "\n"
								+ outer.products[itemIndex].depthPrices[1]);
					} else if (outer.products[itemIndex].marketType.equals("US")
							|| outer.products[itemIndex].marketType.equals("11")
							|| outer.products[itemIndex].marketType.equals("12")
							|| outer.products[itemIndex].marketType.equals("13")) {
						checkbox.setText(outer.products[itemIndex].code);
					} else if (StockInfo.isOsfStock(outer.products[itemIndex])
							&& outer.products[itemIndex].depthPrices != null) {
						checkbox.setText(outer.products[itemIndex].depthPrices[0]
								+ "\n"
								+ outer.products[itemIndex].depthPrices[1]);
					} else {
						checkbox.setText(outer.products[itemIndex].name);
					}
					checkbox.setTextColor(Color.WHITE);
				}
				checkbox.setChecked(outer.selected[itemIndex]);
			} else {
				checkbox.setVisibility(View.GONE);
			}
			// Moves on to the next product for the second column.
			itemIndex++;
		}
		return rowLayout;
	}
}
