/*
 * Splits an identifier string into parts, checks its base code against a supplied list, and fills
 * the public code fields from those parts. resolve() drives the flow: buildLookupBundle returns
 * either an ERROR message or the parts under TARGET, and resolve formats them by category, "03"
 * through formatCode and monthCode, "04" through parseMonthCode, adjustSequence and
 * insertDecimalPoint. An error result empties the derived fields through clearFields, while a
 * category other than 03 or 04 leaves them untouched. setDecimalPlaces has to run before resolve,
 * because both category paths can read it.
 */
package com.drateto.securities.object;

import android.os.Bundle;
import android.text.TextUtils;

public class OptionCode {
    public String idCode;
    public String displayCode;
    public String underlying;
    public String priceText;
    public String expiry;
    public String serial;
    public String side;
    public String kind;
    public String fullCode;
    private String category;
    /**
     * Base codes accepted by isKnownCode; the two-argument constructor leaves this null, so
     * resolving a non-empty idCode needs the five-argument constructor.
     */
    private String[] sourceCodes;
    private long timestamp;
    /**
     * Returned, possibly plus one, by adjustSequence as the leading part of expiry.
     */
    private int sequence;
    /**
     * Kept as text; insertDecimalPoint parses it as an integer, and FF or WW codes copy it into
     * displayCode.
     */
    private String decimalPlaces;
    /**
     * Set only from an ERROR result and never cleared, so it can outlive a later successful
     * resolve.
     */
    private String errorMessage;
    private Bundle result;

    public OptionCode(String idCode, String category) {
        this.idCode = idCode;
        this.category = category;
        clearFields();
    }

    public OptionCode(String idCode, String category, String[] sourceCodes, long timestamp,
                      int sequence) {
        this.idCode = idCode;
        this.category = category;
        this.sourceCodes = sourceCodes;
        this.timestamp = timestamp;
        this.sequence = sequence;
        clearFields();
    }

    public void setDecimalPlaces(String places) {
        this.decimalPlaces = places;
    }

    public void resolve() {
        this.result = buildLookupBundle(this.idCode, this.category, this.sourceCodes);
        // On ERROR the message is kept and the derived fields are emptied; displayCode keeps its
        // earlier value.
        if (this.result.containsKey("ERROR")) {
            this.errorMessage = this.result.getString("ERROR");
            clearFields();
        } else if (this.result.containsKey("TARGET")) {
            String[] parts = this.result.getStringArray("TARGET");
            this.underlying = parts[0];
            // Category 03 uses the short two- or three-part form: parts ["ABC","H3"] with sequence
            // 2023 give displayCode H3, fullCode "202303", expiry "2023", serial "03". fullCode
            // must have at least four characters, since an empty formatCode result makes substring
            // throw.
            if (this.category.equals("03")) {
                this.displayCode = parts[1];
                // The decimalPlaces text replaces displayCode FF or WW before formatting.
                if (this.displayCode.equals("FF") || this.displayCode.equals("WW")) {
                    this.displayCode = this.decimalPlaces;
                }
                this.fullCode = formatCode(false, this.displayCode);
                this.expiry = this.fullCode.substring(0, 4);
                this.serial = this.fullCode.substring(4);
                this.kind = "B";
                this.priceText = "";
                this.side = "";
            } else if (this.category.equals("04")) {
                String[] info = parseMonthCode(parts[2], parts[0]);
                this.kind = info[0];
                this.side = this.kind.equals("B") ? "C" : "P";
                this.expiry = adjustSequence(this.timestamp, parts[3]);
                this.serial = info[1];
                this.fullCode = this.expiry + this.serial;
                this.priceText = insertDecimalPoint(parts[1]);
                this.displayCode = this.fullCode;
            }
        } else {
            clearFields();
        }
    }

    /**
     * Inserts '.' that many places from the right: "12345" with "2" gives "123.45", with "0" gives
     * "12345.". A null or non-numeric count, or one above the length, is caught and printed, and
     * the raw text comes back unchanged.
     */
    private String insertDecimalPoint(String raw) {
        StringBuffer sb = new StringBuffer(raw);
        try {
            int pos = sb.length() - Integer.parseInt(this.decimalPlaces);
            sb.insert(pos, ".");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Empties the seven derived public fields; idCode and displayCode keep their values.
     */
    private void clearFields() {
        this.underlying = "";
        this.priceText = "";
        this.expiry = "";
        this.serial = "";
        this.side = "";
        this.kind = "";
        this.fullCode = "";
    }

    /**
     * Success stores the original idCode under IDCODE and the parts array under TARGET; failure
     * stores only ERROR, with text from ACCInfo for an empty id or an unknown base code.
     */
    public static Bundle buildLookupBundle(String idCode, String category, String[] sourceCodes) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(idCode)) {
            String[] parts;
            String target;
            // Ten or more characters without '/' is the long form; exactly ten is sliced 3/5/1/1,
            // so "ABC12345C3" gives ["ABC","12345","C","3"].
            if (idCode.length() >= 10 && idCode.indexOf("/") == -1) {
                if (idCode.length() == 10) {
                    parts = new String[4];
                    parts[0] = idCode.substring(0, 3);
                    parts[1] = idCode.substring(3, 8);
                    parts[2] = idCode.substring(8, 9);
                    parts[3] = idCode.substring(9);
                    target = parts[0];
                    // When the third character of the first part is 1, 2, 4 or 5 the lookup target
                    // becomes its first two characters plus "O": "AB1" is checked as "ABO", while
                    // the parts array keeps "AB1".
                    String check = parts[0].substring(2, 3);
                    if (check.equals("1") || check.equals("2") || check.equals("4") || check.equals(
                            "5")) {
                        target = parts[0].substring(0, 2) + "O";
                    }
                } else {
                    // Longer codes are read as two comma-separated legs, each sliced like the
                    // ten-character form into four of the eight parts; only the first leg sets the
                    // target.
                    parts = new String[8];
                    String[] split = idCode.split(",");
                    parts[0] = split[0].substring(0, 3);
                    parts[1] = split[0].substring(3, 8);
                    parts[2] = split[0].substring(8, 9);
                    parts[3] = split[0].substring(9);
                    parts[4] = split[1].substring(0, 3);
                    parts[5] = split[1].substring(3, 8);
                    parts[6] = split[1].substring(8, 9);
                    parts[7] = split[1].substring(9);
                    target = parts[0];
                    String check = parts[0].substring(2, 3);
                    if (check.equals("1") || check.equals("2") || check.equals("4") || check.equals(
                            "5")) {
                        target = parts[0].substring(0, 2) + "O";
                    }
                }
            } else {
                if (idCode.indexOf("/") == -1) {
                    // The short form without '/' splits off the last two characters, so "ABCH3"
                    // gives ["ABC","H3"]; with isFutureShort a six-character code splits off
                    // three, "ABCDH3" giving ["ABC","DH3"].
                    parts = new String[2];
                    if (ACCInfo.getInstance().isFutureShort() && idCode.length() == 6) {
                        parts[0] = idCode.substring(0, idCode.length() - 3);
                        parts[1] = idCode.substring(idCode.length() - 3);
                    } else {
                        parts[0] = idCode.substring(0, idCode.length() - 2);
                        parts[1] = idCode.substring(idCode.length() - 2);
                    }
                } else {
                    parts = new String[3];
                    if (idCode.indexOf("/") != -1 && idCode.length() > 10) {
                        // Base and middle part come from the left side through toBaseCode and
                        // toSuffix, and the third part from the right side through toSuffix.
                        String[] split = idCode.split("/");
                        parts[0] = toBaseCode(split[0]);
                        parts[1] = toSuffix(split[0]);
                        parts[2] = toSuffix(split[1]);
                    } else {
                        // The two characters before '/' form the middle part: "ABCH3/M3" gives
                        // ["ABC","H3","M3"].
                        int slash = idCode.indexOf("/");
                        parts[0] = idCode.substring(0, slash - 2);
                        parts[1] = idCode.substring(slash - 2, slash);
                        parts[2] = idCode.substring(slash + 1);
                    }
                }
                target = parts[0];
            }

            if (isKnownCode(target, category, sourceCodes)) {
                bundle.putString("IDCODE", idCode);
                bundle.putStringArray("TARGET", parts);
            } else {
                bundle.putString("ERROR", ACCInfo.getInstance().getMessage("FO_STOCK_UNAVAILBLE"));
            }
        } else {
            bundle.putString("ERROR", ACCInfo.getInstance().getMessage("FO_IDCODE_EMPTY"));
        }
        return bundle;
    }

    /**
     * Case-insensitive linear match against the entries of sourceCodes.
     */
    private static boolean isKnownCode(String code, String category, String[] sourceCodes) {
        boolean found = false;
        for (int i = 0; i < sourceCodes.length; i++) {
            if (code.equalsIgnoreCase(sourceCodes[i])) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Drops two trailing characters for lengths up to five and three for length six, so "ABCH3"
     * and "ABCDH3" both give "ABC"; longer codes come back unchanged.
     */
    public static String toBaseCode(String code) {
        if (code.length() <= 5) {
            code = code.substring(0, code.length() - 2);
        } else if (code.length() == 6) {
            code = code.substring(0, code.length() - 3);
        }
        return code;
    }

    /**
     * Keeps the last two characters of a five-character code and the last three of a six-character
     * one; any other length, shorter ones included, is returned whole.
     */
    public static String toSuffix(String code) {
        if (code.length() == 5) {
            code = code.substring(code.length() - 2, code.length());
        } else if (code.length() == 6) {
            code = code.substring(code.length() - 3, code.length());
        }
        return code;
    }

    /**
     * A two-character code is month letter then digit: with sequence 2023, "H3" gives "202303", or
     * "2023/03" with the slash. A three-character code, only under isFutureShort, adds a week
     * marker, so "1H3" gives "202303W1". Any other length returns "".
     */
    public String formatCode(boolean withSlash, String code) {
        StringBuffer sb = new StringBuffer();
        if (code.length() == 2) {
            sb.append(adjustSequence(this.timestamp, code.substring(1, 2)));
            if (withSlash) {
                sb.append("/");
            }
            sb.append(monthCode(code.substring(0, 1)));
        } else {
            if (code.length() != 3 || !ACCInfo.getInstance().isFutureShort()) {
                return "";
            }
            sb.append(adjustSequence(this.timestamp, code.substring(2, 3)));
            if (withSlash) {
                sb.append("/");
            }
            sb.append(monthCode(code.substring(1, 2))).append("W")
              .append(code.substring(0, 1));
        }
        return sb.toString();
    }

    /**
     * F, G, H, J, K, M, N, Q, U, V and X map to 01 through 11; any other value, unknown letters
     * included, gives "12".
     */
    public static final String monthCode(String letter) {
        return letter.equals("F") ? "01" : letter.equals("G") ? "02" : letter.equals("H") ? "03" :
                letter.equals("J") ? "04" : letter.equals("K") ? "05" : letter.equals("M") ? "06" :
                        letter.equals("N") ? "07" : letter.equals("Q") ? "08" : letter.equals("U") ?
                                "09" : letter.equals("V") ? "10" : letter.equals("X") ? "11" : "12";
    }

    // Returns the sequence, or the next one when it does not end with the given digit
    public final String adjustSequence(long timestamp, String current) {
        // Increments by one at most, whatever the digit: with sequence 2023, "3" gives "2023",
        // while "4" and "7" both give "2024".
        String original = String.valueOf(this.sequence);
        return !original.endsWith(current) ? String.valueOf(
                Integer.parseInt(original) + 1) : original;
    }

    /**
     * A to L give kind "B" with months 01 to 12, M to X give kind "S" with 01 to 12; any other
     * letter leaves both entries null.
     */
    public static String[] parseMonthCode(String letter, String idCode) {
        String[] result = new String[2];
        if (letter.equals("A")) {
            result[0] = "B";
            result[1] = "01";
        } else if (letter.equals("B")) {
            result[0] = "B";
            result[1] = "02";
        } else if (letter.equals("C")) {
            result[0] = "B";
            result[1] = "03";
        } else if (letter.equals("D")) {
            result[0] = "B";
            result[1] = "04";
        } else if (letter.equals("E")) {
            result[0] = "B";
            result[1] = "05";
        } else if (letter.equals("F")) {
            result[0] = "B";
            result[1] = "06";
        } else if (letter.equals("G")) {
            result[0] = "B";
            result[1] = "07";
        } else if (letter.equals("H")) {
            result[0] = "B";
            result[1] = "08";
        } else if (letter.equals("I")) {
            result[0] = "B";
            result[1] = "09";
        } else if (letter.equals("J")) {
            result[0] = "B";
            result[1] = "10";
        } else if (letter.equals("K")) {
            result[0] = "B";
            result[1] = "11";
        } else if (letter.equals("L")) {
            result[0] = "B";
            result[1] = "12";
        } else if (letter.equals("M")) {
            result[0] = "S";
            result[1] = "01";
        } else if (letter.equals("N")) {
            result[0] = "S";
            result[1] = "02";
        } else if (letter.equals("O")) {
            result[0] = "S";
            result[1] = "03";
        } else if (letter.equals("P")) {
            result[0] = "S";
            result[1] = "04";
        } else if (letter.equals("Q")) {
            result[0] = "S";
            result[1] = "05";
        } else if (letter.equals("R")) {
            result[0] = "S";
            result[1] = "06";
        } else if (letter.equals("S")) {
            result[0] = "S";
            result[1] = "07";
        } else if (letter.equals("T")) {
            result[0] = "S";
            result[1] = "08";
        } else if (letter.equals("U")) {
            result[0] = "S";
            result[1] = "09";
        } else if (letter.equals("V")) {
            result[0] = "S";
            result[1] = "10";
        } else if (letter.equals("W")) {
            result[0] = "S";
            result[1] = "11";
        } else if (letter.equals("X")) {
            result[0] = "S";
            result[1] = "12";
        }

        // A digit from 1 to 5 at the chosen position appends a week marker, so "03" with 2 becomes
        // "03W2". A non-digit is ignored silently, while 0 or 6 and above raise an exception that
        // is caught and printed, leaving the month as it was.
        String weekStr;
        // Position 3 is read only for a code containing ".IO" whose character there is not "O" and
        // that did not match the ".IF" case; every other code reads position 2.
        if (idCode.contains(".IF") && !idCode.substring(2, 3).equals("O")) {
            weekStr = idCode.substring(2, 3);
        } else if (idCode.contains(".IO") && !idCode.substring(3, 4).equals("O")) {
            weekStr = idCode.substring(3, 4);
        } else {
            weekStr = idCode.substring(2, 3);
        }
        try {
            int week = Integer.parseInt(weekStr);
            if (week <= 0 || week >= 6) {
                throw new Exception("短天期商品日期錯誤：" + week);
            }
            result[1] = result[1] + "W" + week;
        } catch (NumberFormatException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Side C maps to "Call" and P to "Put"; empty or other values give "".
     */
    public String getSideName() {
        if (!TextUtils.isEmpty(this.side)) {
            if (this.side.equals("C")) {
                return "Call";
            }
            if (this.side.equals("P")) {
                return "Put";
            }
        }
        return "";
    }
}
