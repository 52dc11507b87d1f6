package com.drateto.securities.tpparser;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.securities.object.ProductDetail;

/**
 * Parses a product detail reply. Only the second CRLF line is read; it holds "|>"-separated
 * tokens, each starting with a one-character tag. Tokens with an unknown tag are ignored, and a
 * repeated tag overwrites the earlier value.
 */
public class ProductDetailParser extends AbstractTpParser {
    
    @Override
    public boolean parseText(Context context, LoginReply reply, String text) {
        reply.text = reply.raw;
        ProductDetail product = new ProductDetail();
        String[] warpLines = text.split("\r\n");
        // Text with fewer than two CRLF-separated lines throws ArrayIndexOutOfBoundsException
        // here.
        String line = warpLines[1];
        // The character class makes the pipe literal, so the split is on "|>". For example,
        // "|>0ab|>1cd" gives "", "0ab", "1cd", and the leading empty token matches no tag.
        String[] details = line.split("[|]>");
        for (int i = 0; i < details.length; i++) {
            if (details[i].startsWith("0")) {
                product.field0 = details[i].replaceFirst("0", "");
            } else if (details[i].startsWith("1")) {
                product.field1 = details[i].replaceFirst("1", "");
            } else if (details[i].startsWith("2")) {
                product.field2 = details[i].replaceFirst("2", "");
            } else if (details[i].startsWith("3")) {
                product.field3 = details[i].replaceFirst("3", "");
            } else if (details[i].startsWith("4")) {
                product.field4 = details[i].replaceFirst("4", "");
            } else if (details[i].startsWith("5")) {
                product.field5 = details[i].replaceFirst("5", "");
            } else if (details[i].startsWith("6")) {
                product.field6 = details[i].replaceFirst("6", "");
            } else if (details[i].startsWith("7")) {
                product.field7 = details[i].replaceFirst("7", "");
            } else if (details[i].startsWith("8")) {
                product.field8 = details[i].replaceFirst("8", "");
            } else if (details[i].startsWith("9")) {
                String tmp = details[i].replaceFirst("9", "");
                // A value of only whitespace is stored as "", not as the blanks.
                if (tmp == null || tmp.trim().equals("")) {
                    tmp = "";
                }
                product.field9 = tmp;
            } else if (details[i].startsWith("A")) {
                product.fieldA = details[i].replaceFirst("A", "");
            } else if (details[i].startsWith("B")) {
                product.setSpec(details[i].replaceFirst("B", ""));
            } else if (details[i].startsWith("C")) {
                product.fieldC = details[i].replaceFirst("C", "");
            } else if (details[i].startsWith("D")) {
                product.fieldD = details[i].replaceFirst("D", "");
            } else if (details[i].startsWith("E")) {
                product.fieldE = details[i].replaceFirst("E", "");
            } else if (details[i].startsWith("F")) {
                product.fieldF = details[i].replaceFirst("F", "");
            } else if (details[i].startsWith("G")) {
                product.fieldG = details[i].replaceFirst("G", "");
            } else if (details[i].startsWith("H")) {
                product.fieldH = details[i].replaceFirst("H", "");
            } else if (details[i].startsWith("I")) {
                // split drops trailing empty entries, so "Ia;b;" gives [a, b].
                product.fieldIValues = details[i].replaceFirst("I", "").split(";");
            } else if (details[i].startsWith("J")) {
                String t = details[i].replaceFirst("J", "");
                // An empty J value leaves codes and names as they were.
                if (!TextUtils.isEmpty(t)) {
                    String[] items = t.split(";");
                    String[] codes = new String[items.length];
                    String[] names = new String[items.length];
                    // Each item is "code,name" and codes and names stay index-aligned. For
                    // example, "01,X;02" gives codes [01, 02] and names [X, ""].
                    for (int k = 0; k < items.length; k++) {
                        String[] detail = items[k].split(",");
                        codes[k] = detail[0];
                        if (detail.length > 1) {
                            names[k] = detail[1];
                        } else {
                            names[k] = "";
                        }
                    }
                    product.codes = codes;
                    product.names = names;
                }
            } else if (details[i].startsWith("K")) {
                product.fieldK = details[i].replaceFirst("K", "");
            }
        }
        reply.product = product;
        return true;
    }

}
