/*
 * Holds references to the views of one subscription row: header and footer layouts, icon, arrow
 * and badge images, several text fields, a calendar view and a circle pie view. It has no behavior
 * of its own.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.widget.SubscriptionCalendarView;
import com.drateto.finance.widget.SubscriptionCirclePieView;

class SubscriptionItemHolder {
    LinearLayout headerLayout;
    ImageView iconImage;
    TextView nameText;
    TextView codeText;
    TextView statusText;
    SubscriptionCalendarView calendarView;
    TextView priceText;
    TextView changeText;
    TextView volumeText;
    TextView rateText;
    SubscriptionCirclePieView circlePieView;
    TextView amountText;
    ImageView arrowImage;
    LinearLayout footerLayout;
    ImageView badgeImage;
}
