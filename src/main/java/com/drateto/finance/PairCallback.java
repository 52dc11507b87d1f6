package com.drateto.finance;

/**
 * Callback receiving a pair of int values.
 */
public interface PairCallback {
   /**
    * Receives two int values in a fixed order: first, then second.
    */
   void onPairSelected(int first, int second);
}
