/*
 * Maps market type strings and code suffixes to markets. The is...Code tests compare a market type
 * with fixed codes, toMarketType derives a code from a stock code's suffix, and isTradable decides
 * from the market type, the exchange and two ratio strings.
 */
package com.drateto.finance.phone.core.object;

import android.text.TextUtils;

import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.dialog.ValueFormatter;

public class MarketUtils {
	public static final String MARKET_OSF = "10";

    /**
     * Null, empty or whitespace-only text counts as blank, so each test below returns false for it
     * before comparing.
     */
    private static boolean isNonBlank(String code) {
        return code != null && !code.trim().equals("");
    }

    public static boolean isOsfCode(String marketType){
        return isNonBlank(marketType) && marketType.equals(MARKET_OSF);
    }

    public static boolean isHkCode(String marketType){
        return isNonBlank(marketType) && marketType.equals("09");
    }

    public static boolean isAShareCode(String marketType) {
        return isNonBlank(marketType) && (marketType.equals("07") || marketType.equals("08"));
    }

	public static boolean isUsCode(String marketType) {
        return isNonBlank(marketType) && (marketType.equals("11") || marketType.equals("12") || marketType.equals("13"));
	}

    /**
     * 市场为03、04时返回true；
     * 其余需本益比与净值比有值，且不为9995、0.01或0
     *
     * @param stock
     * @return
     */
    public static boolean isTradable(StockInfo stock) {
        // A null stock, a null marketType or exchange "ZZ" give false, and markets "03" and "04"
        // give true without reading the ratios. Otherwise, for example, peRatio "15.2" with
        // pbRatio "1.3" gives true, while pbRatio "0" parses to zero and gives false.
        if(stock != null && stock.marketType != null && (stock.exchange == null || !stock.exchange.equals("ZZ"))){
            if(stock.marketType.equals("03") || stock.marketType.equals("04")) {
                return true;
            }
            // Non-numeric ratio text gives false. The
            // string tests are exact, so "9995" gives false.
            try {
                return stock.peRatio != null && stock.pbRatio != null && !stock.peRatio.equals("9995") && !stock.pbRatio.equals("0.01")
                        && Float.parseFloat(stock.peRatio) != 0 && Float.parseFloat(stock.pbRatio) != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        return false;
    }

    public static String toMarketType(String pCode){
        String result = "";
        // Suffix sets are tested in the order futures, US, HK, CN, and the first match wins. A US
        // code yields "", as does a CN code without ".SH" or ".SZ" or a code matching no set.
        if(TextUtils.isEmpty(pCode)){
            result = "";
        } else if (ValueFormatter.containsAnyToken(pCode, MarketSuffix.FUTURES_SUFFIX)) {
			result = "10";
        } else if (ValueFormatter.containsAnyToken(pCode, MarketSuffix.US_SUFFIX)) {
            result = "";
        } else if (ValueFormatter.containsAnyToken(pCode, MarketSuffix.HK_SUFFIX)) {
			result = "09";
        } else if (ValueFormatter.containsAnyToken(pCode, MarketSuffix.CN_SUFFIX)) {
            if(pCode.contains(".SH")){
                result = "07"; //上海
            }else if(pCode.contains(".SZ")){
                result = "08";//深圳
            }
        }

        return result;
    }

}
