package com.drateto.finance;

/**
 * Callback reporting a changed (from, to) pair.
 */
public interface RangeListener {
   /**
    * Called with the new from and to values; no order between them is enforced here.
    */
   void onRangeChanged(int from, int to);
}
