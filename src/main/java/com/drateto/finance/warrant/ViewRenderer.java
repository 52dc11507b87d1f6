/*
 * Callback that fills a view inside its parent group from one data object.
 */
package com.drateto.finance.warrant;

import android.view.View;
import android.view.ViewGroup;

public interface ViewRenderer {
	void render(View view, ViewGroup group, Object data);
}
