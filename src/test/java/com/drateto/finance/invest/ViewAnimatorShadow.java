package com.drateto.finance.invest;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The framework's ViewAnimator (ViewFlipper's base) runs as on a device: the host's stand-in keeps a
 * displayed index past the last child where the framework wraps it to the first, so a page added at
 * index 0 of an empty flipper (the invest calculator's list pages) leaves every page hidden.
 */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewGroup {
}
