/*
 * Shows the stock list beside the technical chart and switches the chart to a tapped stock.
 * getView draws each StockInfo either as one name or as two depthPrices lines, marking in yellow
 * the stock whose code matches the static TechChartView.currentStock. The vertical and horizontal
 * click handlers run the same steps: set the shared current stock, recompute fraction mode and
 * text formatting, cancel the running data request, close the stock panel and rebuild the chart.
 */
package com.drateto.finance.analysis;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.widget.ItemListAdapter;
import com.drateto.finance.chart.widget.MutiSizeTextView;
import com.drateto.finance.chart.widget.hlist.HorizontalAdapterView;
import com.drateto.finance.chart.widget.hlist.OnHorizontalItemClickListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

/**
 * 股票清單 Adapter
 */
public class StockListAdapter extends ItemListAdapter implements AdapterView.OnItemClickListener,
		OnHorizontalItemClickListener {
	final TechChartView owner;

	LayoutInflater inflater;

	public StockListAdapter(TechChartView owner) {
		this.owner = owner;
		inflater = (LayoutInflater) owner.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// Recycled rows are reused; when getItem returns null the view comes back unchanged,
		// otherwise both panels get their visibility set so the other layout's leftovers stay
		// hidden.
		if (view == null) {
			view = inflater.inflate(LayoutIds.tech_diagram_stock_name, null);
		}
		StockInfo stock = (StockInfo) getItem(index);
		if (stock != null) {
			MutiSizeTextView text1 = (MutiSizeTextView) view.findViewById(ViewIds.txt_name);
			LinearLayout text2 = (LinearLayout) view.findViewById(ViewIds.pnl_name2);

			// Stocks with depthPrices show its first two entries in the two-line panel and hide
			// the single name.
			if (stock.depthPrices != null) {
				TextView text21 = (TextView) text2.findViewById(ViewIds.txt_name2_1);
				TextView text22 = (TextView) text2.findViewById(ViewIds.txt_name2_2);
				text21.setText(stock.depthPrices[0]);
				text22.setText(stock.depthPrices[1]);
				if (stock.code.equals(TechChartView.currentStock.code)) {
					text21.setTextColor(Color.YELLOW);
					text22.setTextColor(Color.YELLOW);
				} else {
					text21.setTextColor(Color.WHITE);
					text22.setTextColor(Color.WHITE);
				}
				text1.setVisibility(View.GONE);
				text2.setVisibility(View.VISIBLE);
			} else {
				text1.setText(stock.name);
				if (stock.code.equals(TechChartView.currentStock.code)) {
					text1.setTextColor(Color.YELLOW);
				} else {
					text1.setTextColor(Color.WHITE);
				}
				text1.setVisibility(View.VISIBLE);
				text2.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		owner.stockIndex = index;
		StockInfo item = (StockInfo) getItem(index);
		TechChartView.currentStock = item;

		owner.updateDelayMessage();
		// fractionMode must be set before configureRawMode, which takes it along with the new
		// stock's open price.
		TechChartView.fractionMode = ValueFormatter.isAvailableForOrder(TechChartView.currentStock);
		ChartTextUtil.configureRawMode(TechChartView.fractionMode, TechChartView.currentStock.openPrice);
		// Stops the request still running for the previous stock before the view is rebuilt for
		// the new one.
		owner.dataRefresher.cancel();

		owner.stockPanelOpen = false;
		owner.rebuildView();
		owner.updateSubChartVisibility(true);

		// Redraws rows so the yellow highlight moves to the new current stock.
		notifyDataSetChanged();
	}

	@Override
	public void onItemClick2(HorizontalAdapterView parent, View view, int index, long id) {
		owner.stockIndex = index;
		StockInfo item = (StockInfo) getItem(index);
		TechChartView.currentStock = item;

		owner.updateDelayMessage();
		TechChartView.fractionMode = ValueFormatter.isAvailableForOrder(TechChartView.currentStock);
		ChartTextUtil.configureRawMode(TechChartView.fractionMode, TechChartView.currentStock.openPrice);
		owner.dataRefresher.cancel();
		owner.stockPanelOpen = false;
		owner.rebuildView();
		owner.updateSubChartVisibility(true);

		notifyDataSetChanged();
	}
}
