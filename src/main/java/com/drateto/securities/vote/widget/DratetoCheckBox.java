package com.drateto.securities.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** The vote screens' CheckBox, named in their layouts. */
public class DratetoCheckBox extends CheckBox {

	public DratetoCheckBox(Context context) {
		super(context);
	}

	public DratetoCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
