/*
 * Popup for browsing stocks by category, kept as two parallel stacks of code and name arrays. The
 * root level holds the two groups "01" and "02". addLevel pushes a sub-list, and refreshList
 * points the current arrays, the adapter and the item listener at it together. back pops one level
 * and dismisses the popup once the stack is empty. query dismisses the popup and sends a search
 * request, passing the AddProductView as the request's callback.
 */
package com.drateto.finance.invest;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

import java.util.ArrayList;

public class SearchPopup {
	MiddleController controller;
	Context context;
	PopupWindow popup;
	AddProductView page;
	ListView listView;
	SearchAdapter adapter;
	/**
	 * codeStack and nameStack grow and shrink together, index by index, and the top entry is the
	 * level on screen.
	 */
	ArrayList codeStack = new ArrayList();
	ArrayList nameStack = new ArrayList();
	String[] codes;
	String[] names;
	Button backButton;
	SearchItemClickListener itemClickListener;
	int width;
	int height;

	public SearchPopup(MiddleController controller, int width, int height,
			AddProductView v) {
		this.controller = controller;
		// The application context is used for inflating, for the PopupWindow and for the adapter's
		// row views.
		this.context = controller.getActivity().getApplicationContext();
		this.page = v;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View content = inflater.inflate(LayoutIds.invest_searchview_layout,
				null);
		listView = (ListView) content.findViewById(ViewIds.content_listview);
		backButton = (Button) content.findViewById(ViewIds.searchview_back_btn);
		backButton.setWidth(controller.getDimensionForCode(300001));
		backButton.setOnClickListener(new SearchBackListener(this));

		codes = new String[] { "01", "02" };
		names = new String[] { "上市類股", "上櫃類股" };
		codeStack.add(codes);
		nameStack.add(names);
		// The item listener and the adapter start on the same root arrays that were just pushed
		// onto the stacks.
		itemClickListener = new SearchItemClickListener(this, codes);
		adapter = new SearchAdapter(this, codes, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		this.width = width;
		this.height = height;
		createPopup(content);
	}

	private void createPopup(View content) {
		popup = new PopupWindow(context);
		popup.setContentView(content);
		popup.setWidth(width);
		popup.setHeight(height);
		// A PopupWindow needs the background drawable set below so that outside touches and back
		// can dismiss it.
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
	}

	public void show(View parent) {
		// Shown at the top of the parent's window with no offset, at the size fixed at
		// construction.
		popup.showAtLocation(parent, Gravity.TOP, 0, 0);
	}

	public void addLevel(String[] subCodes, String[] subNames) {
		codeStack.add(subCodes);
		nameStack.add(subNames);
		refreshList(subCodes, subNames);
	}

	/**
	 * The popup's arrays, the adapter and the item listener must be updated together, or a tap
	 * would be resolved against a different list from the one on screen.
	 */
	public void refreshList(String[] codes, String[] names) {
		this.codes = codes;
		this.names = names;
		adapter.updateData(codes, names);
		adapter.notifyDataSetChanged();
		itemClickListener.setCodes(codes);
	}

	/**
	 * Pops the shown level and redisplays the one below it. With stack size 2, index 1 is removed
	 * and index 0 is shown. With size 1, top becomes -1 and the popup closes.
	 */
	public void back() {
		int top = codeStack.size() - 1;
		codeStack.remove(top);
		nameStack.remove(top);
		top -= 1;
		if (top < 0) {
			popup.dismiss();
		} else {
			refreshList((String[]) codeStack.get(top),
					(String[]) nameStack.get(top));
		}
	}

	public void query(String item) {
		// The popup closes before the request is sent, so the result is handled by the page rather
		// than shown in this list.
		this.popup.dismiss();
		RequestBuilder builder = RequestBuilder.getInstance();
		// The search uses item as its keyword, fixed arguments "01234abcd", 0 and 9999, and
		// product, serial and market details from MobileInfo.
		controller.requestDataFull(page, builder.buildSearchQuery(item, "01234abcd", 0, 9999,
				MobileInfo.getInstance().getProdId(2),
				MobileInfo.getInstance().getSnWithPrefix(2), MobileInfo.getInstance()
						.getMarket()), "STK",
				100000,
				NetworkHandle.Server.QUERY);
	}

}
