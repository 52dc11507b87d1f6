/*
 * Opens a SearchPopup at the clicked view's parent when the add-product button is tapped, sized to
 * the full display width and a height taken from the owning AddProductView's layout.
 */
package com.drateto.finance.invest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.drateto.resources.ViewIds;

class AddProductButtonListener2 implements View.OnClickListener
{
	final AddProductView owner;
	
	AddProductButtonListener2(AddProductView owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		WindowManager wm = (WindowManager) owner.controller.getActivity().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		final ViewGroup group = (ViewGroup) v.getParent();

		int width = wm.getDefaultDisplay().getWidth();
		// Height is the header's bottom plus the content layout's bottom, so 120 and 480 give 600
		// pixels.
		int height = owner.viewHelper.findViewById(ViewIds.androidcht_layout_header).getBottom()
				+ owner.viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_content_layout).getBottom();
		new SearchPopup(owner.controller, width, height, owner).show((View) v.getParent());
	}
}
