/*
 * Touch handler that shows a password field's text as visible text while pressed and masks it
 * again on release or cancel, keeping the cursor position; it consumes every touch.
 */
package com.drateto.account;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class PasswordPeekListener implements View.OnTouchListener
{
	final StockOrderPage owner;
	final EditText editText;

	PasswordPeekListener(StockOrderPage owner, EditText editText)
	{
		this.owner = owner;
		this.editText = editText;
	}

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
    	// Read before the input type changes, because changing it can move the cursor.
    	int index = editText.getSelectionStart();
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

		editText.setSelection(index);
        return true;
    }
}
