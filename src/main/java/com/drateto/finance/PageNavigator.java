package com.drateto.finance;

/**
 * A navigator handed to the hub through Middle.setPageNavigator.
 */
public interface PageNavigator {
}
