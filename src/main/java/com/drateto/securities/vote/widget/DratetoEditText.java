package com.drateto.securities.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The vote screens' EditText, named in their layouts. */
public class DratetoEditText extends EditText {

	public DratetoEditText(Context context) {
		super(context);
	}

	public DratetoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
