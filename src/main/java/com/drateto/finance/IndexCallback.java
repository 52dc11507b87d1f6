package com.drateto.finance;

/**
 * Single-index selection callback.
 */
public interface IndexCallback {
   /**
    * Receives the chosen index; FlingGestureListener passes the removed item's drag position.
    */
   void onIndexSelected(int index);
}
