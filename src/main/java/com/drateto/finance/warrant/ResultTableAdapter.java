/*
 * Adapts the rows list of a RiskHedgingView into horizontal rows of text cells. Row 0 is the
 * header: one clickable cell per entry, whose view id is its column index, with the sorted column
 * shown in blue with a direction arrow. Other rows skip their index 0, and each cell's colour and
 * alignment are chosen by its position. convertView is not reused, so every getView call builds
 * new views.
 */
package com.drateto.finance.warrant;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

class ResultTableAdapter extends BaseAdapter {
	
	final RiskHedgingView table;
	
	public ResultTableAdapter(RiskHedgingView table) {
		this.table = table;
	}
	
	
	@Override
	public int getCount() {
		return table.rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through this method; getView reads table.rows itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout rowLayout = new LinearLayout(table.activity);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		String[] row = (String[]) table.rows.get(position);

		if (position == 0) {
			for (int i = 0; i < row.length; i++) {
				TextView tv = new TextView(table.activity);
				tv.setSingleLine();
				tv.setGravity(Gravity.CENTER);
				// This id is the column index that HeaderClickListener reads as the new sort
				// column.
				tv.setId(i);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F * table.textScale);
				tv.setWidth(table.columnWidths[i]);
				if (table.sortColumn == i) {
					tv.setTextColor(Color.BLUE);

					// pageStart 1 (ascending in ColumnComparator) shows ↓ and 2 shows ↑. Any other
					// value leaves this cell without text.
					if (table.pageStart == 1) {
						tv.setText(row[i] + "↓");
					} else if (table.pageStart == 2) {
						tv.setText(row[i] + "↑");
					}
				} else {
					tv.setTextColor(Color.WHITE);
					tv.setText(row[i]);
				}
		        // Each header cell gets a new listener, and all of them share this adapter's table
		        // state.
		        tv.setOnClickListener(new HeaderClickListener(this));
		        tv.setPadding(5, 0, 0, 5);
		        rowLayout.setPadding(0, 5, 0, 0);
		        rowLayout.setBackgroundColor(Color.GRAY);
				rowLayout.addView(tv);
			}
		} else {
			// Starts at 1, so index 0 is never shown. Cell i uses columnWidths[i - 1] so it lines
			// up under header column i - 1, which matches the comparator's sortColumn + 1 offset.
			for (int i = 1; i < row.length; i++) {
				TextView tv = new TextView(table.activity);
				tv.setSingleLine();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F * table.textScale);
				tv.setText(row[i]);
				tv.setWidth(table.columnWidths[i-1]);
				tv.setPadding(5, 0, 0, 5);
				// Indexes above 12 match no case and keep the default colour and gravity.
				switch(i) {
				case 1:
					tv.setTextColor(Color.WHITE);
					tv.setGravity(Gravity.CENTER);
					break;
				case 2:
					tv.setGravity(Gravity.RIGHT);
					// The sign of the value picks one of three colours. parseFloat throws
					// NumberFormatException on text that is not a number.
					if(Float.parseFloat(row[i]) > 0) {
						tv.setTextColor(Color.rgb(100, 100, 255));
					} else if(Float.parseFloat(row[i]) < 0) {
						tv.setTextColor(Color.rgb(255, 100, 255));
					} else {
						tv.setTextColor(Color.YELLOW);
					}
					break;
				case 3:
					tv.setGravity(Gravity.RIGHT);
					if(Float.parseFloat(row[i]) > 0) {
						tv.setTextColor(Color.rgb(100, 100, 255));
					} else if(Float.parseFloat(row[i]) < 0) {
						tv.setTextColor(Color.rgb(255, 100, 255));
					} else {
						tv.setTextColor(Color.YELLOW);
					}
					break;
				case 4:
					tv.setGravity(Gravity.CENTER);
					// The colour comes from the table-wide strategyType, not from the cell, so
					// every row gets the same colour here. A strategyType that is not an integer
					// throws NumberFormatException.
					if(Integer.parseInt(table.strategyType) == 1) {
						tv.setTextColor(Color.RED);
					} else if(Integer.parseInt(table.strategyType) == 2) {
						tv.setTextColor(Color.GREEN);
					} else {
						tv.setTextColor(Color.WHITE);
					}
					break;
				case 5:
					tv.setTextColor(Color.GREEN);
					tv.setGravity(Gravity.CENTER);
					break;
				case 6:
					tv.setGravity(Gravity.RIGHT);
					tv.setTextColor(Color.YELLOW);
					break;
				case 7:
					tv.setGravity(Gravity.RIGHT);
					tv.setTextColor(Color.YELLOW);
					break;
				case 8:
					tv.setGravity(Gravity.RIGHT);
					tv.setTextColor(Color.WHITE);
					break;
				case 9:
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.WHITE);
					break;
				case 10:
					tv.setGravity(Gravity.RIGHT);
					tv.setTextColor(Color.WHITE);
					break;
				case 11:
					tv.setGravity(Gravity.CENTER);
					// The two characters are checked in order, so text holding both takes the
					// first colour; text with neither is white.
					if(row[i].contains("內")) {
						tv.setTextColor(Color.rgb(255, 100, 255));
					} else if(row[i].contains("外")) {
						tv.setTextColor(Color.rgb(100, 100, 255));
					} else {
						tv.setTextColor(Color.WHITE);
					}
					break;
				case 12:
					tv.setGravity(Gravity.RIGHT);
					tv.setTextColor(Color.WHITE);
					break;

				}
				rowLayout.addView(tv);
			}
        }

		return rowLayout;
	}
}
