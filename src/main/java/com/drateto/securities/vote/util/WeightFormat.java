package com.drateto.securities.vote.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** Vote weights for display: "7000" becomes "7,000"; text that is not a number is shown as is. */
public class WeightFormat {

	public static String getNewFormat(String weight) {
		if (weight == null || weight.trim().equals(""))
			return "";
		try {
			return new DecimalFormat("#,##0.##").format(new BigDecimal(weight.trim().replace(",", "")));
		} catch (NumberFormatException e) {
			return weight;
		}
	}
}
