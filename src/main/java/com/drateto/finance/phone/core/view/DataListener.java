package com.drateto.finance.phone.core.view;

/**
 * Single-method callback: implementers put their action in execute(), which takes no arguments and
 * returns nothing.
 */
public interface DataListener {
    void execute();
}
