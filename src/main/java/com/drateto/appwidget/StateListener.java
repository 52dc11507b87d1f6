/*
 * A single-method callback that hands implementers one boolean per change.
 */
package com.drateto.appwidget;

public interface StateListener {
    void onPowerChanged(boolean visible);
}
