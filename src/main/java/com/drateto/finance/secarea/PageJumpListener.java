/*
 * Opens a dialog asking for a page number to jump to. It lays out a label and a numeric field side
 * by side, attaches MaxValueTextWatcher to the field, and passes the field to
 * PageJumpClickListener for the OK button, with EmptyClickListener on Cancel.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class PageJumpListener implements View.OnClickListener {

	final ReportPdfView owner;

	PageJumpListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// With fill-parent widths, weights 1 and 3 split the row so the input field takes the
		// larger share.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 3.0f);
		LinearLayout layoutVertical = new LinearLayout(owner.host.getActivity());
		layoutVertical.setOrientation(LinearLayout.HORIZONTAL);
		layoutVertical.setGravity(Gravity.CENTER_VERTICAL);
		TextView textView1 = new TextView(owner.host.getActivity());
		textView1.setText("請輸入切換的頁數：");
		textView1.setSingleLine();
		textView1.setGravity(Gravity.CENTER);
		// owner.textSize was already scaled to the screen in refresh.
		textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, owner.textSize);
		layoutVertical.addView(textView1, param1);
		final EditText editText1 = new EditText(owner.host.getActivity());
		editText1.setSingleLine();
		// Numeric input only, so the field cannot hold letters, though it can still be empty.
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setGravity(Gravity.RIGHT);
		editText1.setMaxWidth(5);
		editText1.setGravity(Gravity.CENTER);
		editText1.addTextChangedListener(new MaxValueTextWatcher(this, editText1));
		layoutVertical.addView(editText1, param2);
		new AlertDialog.Builder(owner.host.getActivity()).setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION")).setView(layoutVertical).setPositiveButton(owner.systemMessage.getMessage("OK"), new PageJumpClickListener(this, editText1))
				.setNegativeButton(owner.systemMessage.getMessage("CANCEL"), new EmptyClickListener(this)).show();
	}

}
