/*
 * Caches a mail row's child views in the row's tag so recycled rows can skip findViewById.
 */
package com.drateto.finance;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MailViewHolder 
{
	 TextView dateView,typeView,titleView;
	 CheckBox checkBox;
	 ImageView imageView;
}
