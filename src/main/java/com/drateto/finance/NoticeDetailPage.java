/*
 * Builds a page with a precautions header and one OK button. Pressing the button asks the host to
 * complete with page code 100046, passing this page along; nothing else on the page reacts to
 * input.
 */
package com.drateto.finance;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.CallerPage;

/**
 * The page after the precautions are agreed to (100158): it confirms the agreement and goes on to
 * the login form (100046).
 */
public class NoticeDetailPage extends CallerPage implements View.OnClickListener {
	public NoticeDetailPage(MiddleController host, PageView caller) {
		super(host, caller);
	}

	@Override
	public void onClick(View v) {
		// The page passes itself so the host knows which page finished. Only the next button
		// registers this listener, so every click here means OK.
		host.onComplete(100046, this);
	}

	@Override
	public void refresh() {
		LinearLayout page = getMainLayout();
		page.addView(createHeader(SystemMessage.getInstance().getMessage("Precautions"), 1));
		Button next = new Button(getActivity());
		// The label is the fixed text OK and is not looked up in SystemMessage the way the header
		// title is.
		next.setText("OK");
		next.setOnClickListener(this);
		page.addView(next);
	}
}
