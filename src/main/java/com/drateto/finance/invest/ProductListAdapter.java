/*
 * Renders rows of InvestProductDataObject for the inventory list (viewMode 0) and the
 * closed-position analysis list (viewMode 1), with columnMode choosing what the columns show. Each
 * row has four columns whose widths and base text sizes are computed once in the constructor from
 * screen width and density. getView fills a row from the item at that position, and pickTextSize
 * shrinks text as it gets longer. Rows are recycled through a ProductRowHolder kept in the view
 * tag, and numeric fields arrive as strings parsed on every bind.
 */
package com.drateto.finance.invest;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.sqlite.record.InvestProductDataObject;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

/**
 * 自訂的庫存與平倉清單ListView Adapter
 * 
 */
public class ProductListAdapter extends ArrayAdapter {

	private ArrayList items;
	private Context context;
	/**
	 * 0 selects inventory rows and 1 closed-position rows; any other value leaves a recycled row's
	 * contents as they were.
	 */
	private int viewMode;
	private int columnMode;
	private int screenWidth;
	private int columnWidth;
	private float density;

	private int largeTextSize;
	private int mediumTextSize;
	private int smallTextSize;
	private final int largeTextDp = 14;
	private final int mediumTextDp = 12;
	private final int smallTextDp = 10;

	/**
	 * Constructor 訂定清單的顯示模式<br>
	 * columnMode: 用來描述第二及第三欄的內容
	 * 
	 */
	public ProductListAdapter(Context context, int textViewResourceId,
			ArrayList items, int viewMode, int columnMode) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.context = context;
		this.viewMode = viewMode;
		this.columnMode = columnMode;
		screenWidth = ((WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		// Three fixed columns share the screen width after 20 px of margin, e.g. 720 px gives 175
		// each; the fourth column takes what is left by weight.
		columnWidth = (screenWidth - 20) / 4;
		density = context.getResources().getDisplayMetrics().density;
		// Sizes are pixels for COMPLEX_UNIT_PX at 1.5 times the dp value; at density 2 they are
		// 42, 36 and 30.
		largeTextSize = (int) (largeTextDp * density * 1.5);
		mediumTextSize = (int) (mediumTextDp * density * 1.5);
		smallTextSize = (int) (smallTextDp * density * 1.5);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		InvestProductDataObject data = (InvestProductDataObject) getItem(position);
		ProductRowHolder holder = null;
		// Only a new row does the lookups and fixed setup; a recycled row reuses its holder, so
		// any property a branch below does not set keeps the value from the item it last showed.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = (LinearLayout) vi.inflate(LayoutIds.androidcht_ui_listitem3, null);
			holder = new ProductRowHolder();
			holder.nameText = (TextView) v
					.findViewById(ViewIds.androidcht_ui_listitem3_text1);
			holder.nameSubText = (TextView) v
					.findViewById(ViewIds.androidcht_ui_listitem3_text1_2);
			holder.sideText = (TextView) v
					.findViewById(ViewIds.androidcht_ui_listitem3_text2);
			holder.sideSubText = (TextView) v
					.findViewById(ViewIds.androidcht_ui_listitem3_text2_2);
			holder.valueText = (TextView) v
					.findViewById(ViewIds.androidcht_ui_listitem3_text3);
			holder.rateText = (TextView) v
					.findViewById(ViewIds.androidcht_ui_listitem3_text4);

			// initial control size
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			// One LayoutParams object is shared by the three fixed-width columns; the rate column
			// instead stretches by weight 1 to fill the rest.
			holder.nameText.setLayoutParams(params);
			holder.sideText.setLayoutParams(params);
			holder.valueText.setLayoutParams(params);
			holder.rateText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

			// initial gravity
			holder.nameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.rateText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

			// initial padding
			holder.nameText.setPadding(5, 0, 0, 0);
			holder.sideText.setPadding(0, 0, 0, 0);
			holder.valueText.setPadding(0, 0, 0, 0);
			holder.rateText.setPadding(0, 0, 10, 0);

			// initial text size
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					largeTextSize);
			holder.sideText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					largeTextSize);
			holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					largeTextSize);
			holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					largeTextSize);
			v.setTag(holder);
		} else {
			holder = (ProductRowHolder) v.getTag();
		}

		String type = data.getType();
		String productName = data.getProductName();

		if (viewMode == 0) {
			// 庫存模式
			holder.sideText.setGravity(Gravity.CENTER);

			int size = pickTextSize(productName);
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			holder.nameText.setText(productName);
			
			// A current price of zero colours the name red and shows the secondary name view;
			// parseDouble throws NumberFormatException on non-numeric text.
			double currPrice = Double.parseDouble(data.getCurrPrice());
			
			if (currPrice == 0) {
				holder.nameText.setTextColor(Color.RED);
				holder.nameSubText.setVisibility(View.VISIBLE);
			} else {
				holder.nameText.setTextColor(Color.WHITE);
				holder.nameSubText.setVisibility(View.GONE);
			}

			if (columnMode == 0) {
				// Only types "1" and "2" set the side column; another type leaves whatever a
				// recycled row held.
				if (type.equals(String.valueOf(1))) {
					holder.sideText.setTextColor(Color.RED);
					holder.sideText.setText("多單");
				} else if (type.equals(String.valueOf(2))) {
					holder.sideText.setTextColor(Color.GREEN);
					holder.sideText.setText("空單");
				}
				holder.valueText.setText(data.getStockAmount());
				holder.rateText.setText(data.getCurrPrice());
			} else {
				// The name column text is replaced by the price to two places, though its size was
				// picked from the product name.
				holder.nameText.setText(String.valueOf(MathUtil.scaleDouble(data
						.getPrice(), 2)));
				int profitLoss = 0;
				String sign = "";

				holder.sideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pickTextSize(MathUtil.scaleString(data.getCostPrice(), 2)));
				holder.sideText.setText(MathUtil.scaleString(data.getCostPrice(), 2));

				// Profit and loss is shown as a whole number; only positive values get a plus sign
				// and red, while zero and losses are green, losses keeping their own minus sign.
				profitLoss = (int) MathUtil.roundToLong(Double.valueOf(data.getProfitAndLoss()));
				sign = "";
				if (profitLoss > 0) {
					holder.valueText.setTextColor(Color.RED);
					sign = "+";
				} else {
					holder.valueText.setTextColor(Color.GREEN);
				}

				holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pickTextSize(sign + String.valueOf(profitLoss)));
				holder.valueText.setText(sign + profitLoss);

				// If the rate scales to 10.33 it shows as +10.33%; the text size is picked without
				// counting the percent sign.
				double rate = MathUtil.scaleDouble(Double.valueOf(data
						.getProfitAndLossRate()), 2);
				sign = "";
				if (rate > 0) {
					holder.rateText.setTextColor(Color.RED);
					sign = "+";
				} else {
					holder.rateText.setTextColor(Color.GREEN);
				}
				holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pickTextSize(sign + String.valueOf(rate)));
				holder.rateText.setText(sign + String.valueOf(rate) + "%");
			}
		} else if (viewMode == 1) {
			// 平倉分析
			String closeDate = data.getClosePositionDate();
			String month;
			int profitLoss = 0;
			String monthAndDate = "";

			// Month and day are cut from characters 4-5 and 6-7 of the close timestamp, as written
			// by AddProductPanel.formatTimestamp, giving MM/dd; a stamp shorter than 8 characters
			// throws StringIndexOutOfBoundsException.
			if (closeDate.substring(4, 6).length() == 1) {
				month = "0" + closeDate.substring(4, 6);
			} else {
				month = closeDate.substring(4, 6);
			}

			if (closeDate.substring(6, 8).length() == 1) {
				monthAndDate = month + "/" + "0"
						+ closeDate.substring(6, 8);
			} else {
				monthAndDate = month + "/" + closeDate.substring(6, 8);
			}

			holder.sideText.setGravity(Gravity.CENTER);

			// Column mode 0 shows date, name, side and share count; mode 1 shows date, name, cost
			// price and close price; mode 2 shows date, name, whole profit or loss and rate; other
			// values fill only the date handling above.
			switch (columnMode) {
			case 0:
				holder.nameText.setText(monthAndDate);

				int size1 = pickTextSize(productName);
				holder.sideText
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
				holder.sideText.setText(productName);

				// currPrice is declared here and reused by the later cases of the same switch,
				// which assign it before use.
				double currPrice = Double.parseDouble(data.getCurrPrice());
				
				if (currPrice == 0) {
					holder.sideText.setTextColor(Color.RED);
					holder.sideSubText.setVisibility(View.VISIBLE);
				} else {
					holder.sideText.setTextColor(Color.WHITE);
					holder.sideSubText.setVisibility(View.GONE);
				}
				if (type.equals("1")) {
					holder.valueText.setTextColor(Color.RED);
					holder.valueText.setText("多單");
				} else if (type.equals("2")) {
					holder.valueText.setTextColor(Color.GREEN);
					holder.valueText.setText("空單");
				}
				
				holder.valueText.setGravity(Gravity.CENTER);
				// rateText >> 股數
				holder.rateText.setText(data.getStockAmount());
				break;
			case 1:
				holder.nameText.setText(monthAndDate);

				int size2 = pickTextSize(productName);
				holder.sideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size2);
				holder.sideText.setText(productName);

				currPrice = Double.parseDouble(data.getCurrPrice());
				if (currPrice == 0) {
					holder.sideText.setTextColor(Color.RED);
					holder.sideSubText.setVisibility(View.VISIBLE);
				} else {
					holder.sideText.setTextColor(Color.WHITE);
					holder.sideSubText.setVisibility(View.GONE);
				}

				// 多單
				if (type.equals("1")) {
					holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							pickTextSize(MathUtil.scaleString(data.getCostPrice(), 2)));
					holder.valueText.setText(MathUtil.scaleString(data.getCostPrice(), 2));
				} else if (type.equals("2")) {
					holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							pickTextSize(MathUtil.scaleString(data.getCostPrice(), 2)));
					holder.valueText.setText(MathUtil.scaleString(data.getCostPrice(), 2));
				}
				// Both types show the same cost and close fields; for types other than 1 and 2
				// these columns are left unchanged.
				if (type.equals("1")) {
					holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							pickTextSize(MathUtil.scaleString(data.getClosePrice(), 2)));
					holder.rateText.setText(MathUtil.scaleString(data.getClosePrice(), 2));
				} else if (type.equals("2")) {
					holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							pickTextSize(MathUtil.scaleString(data.getClosePrice(), 2)));
					holder.rateText.setText(MathUtil.scaleString(data.getClosePrice(), 2));
				}
				break;
			case 2:
				holder.nameText.setText(monthAndDate);

				int size3 = pickTextSize(productName);
				holder.sideText
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, size3);
				holder.sideText.setText(productName);

				currPrice = Double.parseDouble(data.getCurrPrice());
				if (currPrice == 0) {
					holder.sideText.setTextColor(Color.RED);
					holder.sideSubText.setVisibility(View.VISIBLE);
				} else {
					holder.sideText.setTextColor(Color.WHITE);
					holder.sideSubText.setVisibility(View.GONE);
				}

				// Math.round rounds half up, so 465.5 shows +466 and -465.5 shows -465.
				profitLoss = (int) Math.round(Double.valueOf(data.getProfitAndLoss()));
				String sign = "";
				if (profitLoss > 0) {
					holder.valueText.setTextColor(Color.RED);
					sign = "+";
				} else {
					holder.valueText.setTextColor(Color.GREEN);
				}

				holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pickTextSize(sign + String.valueOf(profitLoss)));
				holder.valueText.setText(sign + profitLoss);

				double rate = MathUtil.scaleDouble(Double.valueOf(data
						.getProfitAndLossRate()), 2);
				sign = "";
				if (rate > 0) {
					holder.rateText.setTextColor(Color.RED);
					sign = "+";
				} else {
					holder.rateText.setTextColor(Color.GREEN);
				}
				holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,pickTextSize(sign + String.valueOf(rate)));
				holder.rateText.setText(sign + rate + "%");
				break;
			}
		}

		return v;
	}

	/**
	 * 依字串長度挑選合適的字級
	 * 
	 */
	private int pickTextSize(String text) {
		// Below density 1.5 longer strings fit before shrinking: over 7, 11 and 15 characters step
		// down to medium, small and small minus 2 px; at higher densities the steps come after 5,
		// 7 and 10 characters.
		if (density < 1.5) {
			if (text.length() > 15) {
				return smallTextSize - 2;
			} else if (text.length() > 11) {
				return smallTextSize;
			} else if (text.length() > 7) {
				return mediumTextSize;
			} else {
				return largeTextSize;
			}
		} else {
			// For example, at density 2 a 9-character string such as 12,345.67 gets small text, 30
			// px.
			if (text.length() > 10) {
				return smallTextSize - 2;
			} else if (text.length() > 7) {
				return smallTextSize;
			} else if (text.length() > 5) {
				return mediumTextSize;
			} else {
				return largeTextSize;
			}
		}
	}
}
