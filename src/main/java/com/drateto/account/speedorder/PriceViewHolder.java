/*
 * Holds a price row's text views and divider lines; they are looked up once per inflated row and
 * kept as the row's tag.
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.TextView;

class PriceViewHolder {
    TextView buyDelegateCount;
    TextView highLabel;
    TextView lowLabel;
    TextView singleVolume;
    TextView dealPrice;
    TextView sellDelegateCount;
    TextView bestFiveBuyVolume;
    TextView bestFiveSellVolume;
    View topLine;
    View bottomLine;
}
