/*
 * Computes the ex-rights and ex-dividend reference price when its button is pressed. It validates
 * the last close and both optional dividends, then divides the close minus the cash dividend by 1
 * + stockDivid/10. The result is rounded to the nearest price tick and shown with up to two
 * decimals.
 */
package com.drateto.finance.calculator;

import android.util.TypedValue;
import android.view.View;

import com.drateto.finance.phone.core.dialog.MathUtil;

class ReferenceCalcClickListener implements View.OnClickListener {
	final CalculatorPage owner;
	/**
	 * Pixel text size of the result, captured on the first successful calculation so a shrunken
	 * text can be restored later.
	 */
	private float normalTextSize = 0.0F;

	ReferenceCalcClickListener(CalculatorPage page) {
		this.owner = page;
	}

	@Override
	public void onClick(View v) {
		String lastClosingPrice = this.owner.padLeadingZero(
				this.owner.lastClosingPriceEdit.getText().toString().trim());
		String stockDividends = this.owner.padLeadingZero(
				this.owner.stockDividendsEdit.getText().toString().trim());
		String cashDividends = this.owner.padLeadingZero(
				this.owner.cashDividendsEdit.getText().toString().trim());

		// Cleared up front so that a rejected input leaves no earlier price on screen.
		this.owner.referencePriceText.setText("");

		if (lastClosingPrice.equals("")) {
			this.owner.showMessage("請輸入前日收盤價");
		} else if (this.owner.isValidNumber(lastClosingPrice)
				&& !(Double.parseDouble(lastClosingPrice) <= 0.0D)) {
			if (stockDividends.equals("")
					|| this.owner.isValidNumber(stockDividends)
					&& Double.parseDouble(stockDividends) >= 0.0D) {
				if (cashDividends.equals("")
						|| this.owner.isValidNumber(cashDividends)
						&& Double.parseDouble(cashDividends) >= 0.0D
						&& Double.parseDouble(cashDividends) <= Double
								.parseDouble(lastClosingPrice)) {
					try {
						double lastClos = Double.valueOf(lastClosingPrice)
								.doubleValue();
						double stockDivid = stockDividends.equals("") ? 0.0D
								: Double.valueOf(stockDividends).doubleValue();
						double cashDivid = cashDividends.equals("") ? 0.0D
								: Double.valueOf(cashDividends).doubleValue();
						double referencePrice;
						// For example, a close of 50 with stock dividend 1 and cash dividend 2
						// gives (50 - 2) / 1.1 = 43.636...
						double ref = (lastClos - cashDivid)
								/ (stockDivid / 10.0D + 1.0D);

						// snap the raw reference price to the price tick
						double tick = this.owner.getPriceTick(ref);
						long tmp = this.owner.roundToLong(MathUtil
								.divideDouble(ref, tick));
						referencePrice = MathUtil.multiplyDoubles(tmp, tick);

						if (normalTextSize == 0.0F) {
							normalTextSize = this.owner.referencePriceText.getTextSize();
						}
						// Decimal strings longer than 14 characters drop to 12 sp; shorter ones
						// get the saved size back.
						if (String.valueOf(referencePrice).length() > 14) {
							this.owner.referencePriceText.setTextSize(12.0F);
						} else {
							this.owner.referencePriceText.setTextSize(
									TypedValue.COMPLEX_UNIT_PX, normalTextSize);
						}

						this.owner.referencePriceText.setText(CalculatorPage
								.formatNumber(referencePrice, null));
					} catch (ArithmeticException e) {
						this.owner.showMessage("計算結果超出預期，請確認您輸入的數字是否正確");
					} catch (Exception e) {
						this.owner.showMessage("未知錯誤 : " + e.getMessage());
					}
				} else {
					this.owner.showMessage("現金股利欄位輸入格式錯誤");
				}
			} else {
				this.owner.showMessage("股票股利欄位輸入格式錯誤");
			}
		} else {
			this.owner.showMessage("前日收盤價欄位輸入格式錯誤");
		}

	}
}
