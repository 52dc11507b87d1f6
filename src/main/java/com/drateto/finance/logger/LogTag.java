/*
 * Pairs a key with a value, both held privately once constructed.
 */
package com.drateto.finance.logger;

public class LogTag {
    private String key;
    private String value;

    public LogTag(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
