/*
 * Checked by SpeedOrderTask.execute; false stops execution before the order is built.
 */
package com.drateto.account.speedorder;

public interface OrderCondition {
    boolean isSatisfied();
}
