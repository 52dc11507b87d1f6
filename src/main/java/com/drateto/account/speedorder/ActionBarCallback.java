/*
 * Owner hooks: told after the layout is inflated, and asked for item views by index when clicks
 * are dispatched.
 */
package com.drateto.account.speedorder;

import android.view.View;

public interface ActionBarCallback {
    void onLayoutInflated();
    View getItemView(int which);
}
