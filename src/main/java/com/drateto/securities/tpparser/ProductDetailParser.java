/*
 * Fills a ProductDetail from the second line of the reply, index 1, so the text needs at least two
 * CRLF-separated lines. That line is split on "|>", the first character of each field is its tag,
 * and the field minus that tag is the value. Values are not trimmed, and a piece that matches no
 * tag, such as the empty one before a leading "|>", is ignored. The result goes into
 * reply.securitiesAccount.
 */
package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.object.ProductDetail;

public class ProductDetailParser extends AbstractTpParser {
    
    @Override
    public boolean parseText(Context context, LoginReply reply, String text) {
        reply.text = reply.raw;
        ProductDetail product = new ProductDetail();
        String[] warpLines = text.split("\r\n");
        String line = warpLines[1];
        String[] details = line.split("[|]>");
        for (int i = 0; i < details.length; i++) {
            // replaceFirst takes a regex, but every tag is a plain letter or digit. Because
            // startsWith has already matched the tag, the call removes just the leading character.
            if (details[i].startsWith("0")) {
                product.itemCode = details[i].replaceFirst("0", "");
            } else if (details[i].startsWith("1")) {
                product.itemName = details[i].replaceFirst("1", "");
            } else if (details[i].startsWith("2")) {
                product.marketCode = details[i].replaceFirst("2", "");
            } else if (details[i].startsWith("3")) {
                product.tradeUnit = details[i].replaceFirst("3", "");
            } else if (details[i].startsWith("4")) {
                product.lotSize = details[i].replaceFirst("4", "");
            } else if (details[i].startsWith("5")) {
                product.referencePrice = details[i].replaceFirst("5", "");
            } else if (details[i].startsWith("6")) {
                product.upperLimit = details[i].replaceFirst("6", "");
            } else if (details[i].startsWith("7")) {
                product.lowerLimit = details[i].replaceFirst("7", "");
            } else if (details[i].startsWith("8")) {
                product.latestPrice = details[i].replaceFirst("8", "");
            } else if (details[i].startsWith("9")) {
                // A jump position made only of whitespace is stored as an empty string.
                String tmp = details[i].replaceFirst("9", "");
                if (tmp == null || tmp.trim().equals("")) {
                    tmp = "";
                }
                product.jumpPosition = tmp;
            } else if (details[i].startsWith("A")) {
                product.tickSize = details[i].replaceFirst("A", "");
            } else if (details[i].startsWith("B")) {
                product.setSpec(details[i].replaceFirst("B", ""));
            } else if (details[i].startsWith("C")) {
                product.currencyName = details[i].replaceFirst("C", "");
            } else if (details[i].startsWith("D")) {
                product.yCloseDate = details[i].replaceFirst("D", "");
            } else if (details[i].startsWith("E")) {
                product.buySellType = details[i].replaceFirst("E", "");
            } else if (details[i].startsWith("F")) {
                product.bidAskData = details[i].replaceFirst("F", "");
            } else if (details[i].startsWith("G")) {
                product.amountLimit = details[i].replaceFirst("G", "");
            } else if (details[i].startsWith("H")) {
                product.confirmMessage = details[i].replaceFirst("H", "");
            } else if (details[i].startsWith("I")) {
                product.rateRows = details[i].replaceFirst("I", "").split(";");
            } else if (details[i].startsWith("J")) {
                // Tag J is a list of "code,name" entries separated by semicolons. An entry with no
                // comma gets an empty name. Example: "USD,US Dollar;JPY" gives codes [USD, JPY]
                // and names ["US Dollar", ""]. An empty J leaves both arrays as they were.
                String t = details[i].replaceFirst("J", "");
                if (!TextUtils.isEmpty(t)) {
                    String[] items = t.split(";");
                    String[] codes = new String[items.length];
                    String[] names = new String[items.length];
                    for (int k = 0; k < items.length; k++) {
                        String[] detail = items[k].split(",");
                        codes[k] = detail[0];
                        if (detail.length > 1) {
                            names[k] = detail[1];
                        } else {
                            names[k] = "";
                        }
                    }
                    product.currencyList = codes;
                    product.marketNames = names;
                }
            } else if (details[i].startsWith("K")) {
                product.fieldK = details[i].replaceFirst("K", "");
            }
        }
        reply.securitiesAccount = product;
        return true;
    }

}
