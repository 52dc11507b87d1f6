package com.drateto.finance.option;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.CallerPage;

/**
 * Option calculator (100025, when AppInfo.useBlackScholes): the Black-Scholes prices of a call and
 * a put from the underlying price, strike, volatility (%), interest rate (%) and days to expiry. The
 * product handed in through onItem gives the underlying price.
 */
public class BlackScholesPage extends CallerPage implements View.OnClickListener, ItemListener {
	private static final String[] LABELS = {"標的價格", "履約價", "波動率(%)", "利率(%)", "剩餘天數"};

	private final EditText[] inputs = new EditText[LABELS.length];
	private TextView result;
	private StockInfo stock;

	public BlackScholesPage(MiddleController host, PageView caller) {
		super(host, caller);
	}

	@Override
	public void onItem(StockInfo stock) {
		this.stock = stock;
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader("Black-Scholes", 1));
		for (int i = 0; i < LABELS.length; i++) {
			TextView label = new TextView(getActivity());
			label.setText(LABELS[i]);
			page.addView(label);
			inputs[i] = new EditText(getActivity());
			inputs[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			page.addView(inputs[i]);
		}
		if (stock != null && stock.lastPrice != null) {
			inputs[0].setText(stock.lastPrice);
		}
		Button calculate = new Button(getActivity());
		calculate.setText("計算");
		calculate.setOnClickListener(this);
		page.addView(calculate);
		result = new TextView(getActivity());
		page.addView(result);
	}

	@Override
	public void onClick(View v) {
		try {
			double s = Double.parseDouble(inputs[0].getText().toString());
			double k = Double.parseDouble(inputs[1].getText().toString());
			double sigma = Double.parseDouble(inputs[2].getText().toString()) / 100;
			double r = Double.parseDouble(inputs[3].getText().toString()) / 100;
			double t = Double.parseDouble(inputs[4].getText().toString()) / 365;
			double[] prices = price(s, k, sigma, r, t);
			result.setText(String.format("Call %.4f\nPut %.4f", prices[0], prices[1]));
		} catch (NumberFormatException e) {
			result.setText("");
		}
	}

	/**
	 * The call and put prices of a European option; t in years, sigma and r as fractions.
	 */
	public static double[] price(double s, double k, double sigma, double r, double t) {
		double d1 = (Math.log(s / k) + (r + sigma * sigma / 2) * t) / (sigma * Math.sqrt(t));
		double d2 = d1 - sigma * Math.sqrt(t);
		double discount = k * Math.exp(-r * t);
		return new double[] {s * normal(d1) - discount * normal(d2), discount * normal(-d2) - s * normal(-d1)};
	}

	/**
	 * The standard normal distribution function (Abramowitz and Stegun 26.2.17).
	 */
	static double normal(double x) {
		double k = 1 / (1 + 0.2316419 * Math.abs(x));
		double poly = k * (0.319381530 + k * (-0.356563782 + k * (1.781477937 + k * (-1.821255978 + k * 1.330274429))));
		double tail = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI) * poly;
		return x >= 0 ? 1 - tail : tail;
	}
}
