/*
 * Handles the confirm click that starts adding an alert product. It refuses when the panel already
 * holds 30 alert groups. Otherwise it switches the panel to the new-group layout and wires the
 * header, the search box and the product list. The list is first filled from code and name arrays
 * kept in the shared settings. Everything it builds is stored on the StockAlertPage it was given,
 * where AlertResponseHandler later reads subItemListView.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.helper.ConfirmClickCallback;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.HashMap;

class AddProductListener implements ConfirmClickCallback
{
	final StockAlertPage panel;
	
	AddProductListener(StockAlertPage panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void onConfirmClick(View v)
	{
		// 商品數量已達上限時不得新增群組
		if( panel.alertItems != null && panel.alertItems.size() == 30 )
		{
			// 超過警示數量限制
			DialogHelper.showMessage(panel.host.getActivity(), "商品已達上限30筆，無法新增。");
			return ;
		}
		
		// 切換到新增群組的畫面
		panel.viewHelper.setContentView(LayoutIds.androidcht_ui_stock_value_alert_panel_newgroup, 2);
		
		try
		{
			panel.viewHelper.setHeaderButtons("返回", "選擇提示商品", null);
			
			// A fresh map on each entry, so selections from an earlier visit are dropped.
			panel.subItemSelections = new HashMap<>();
			
			
			// The two settings items are handed to MenuAdapter as parallel code and name arrays.
			String[] codes = (String[]) MiddleController.settings.getItem((Object) "AFP_Code");
			String[] names = (String[]) MiddleController.settings.getItem((Object) "AFP_Name");
			
			
			
			panel.subItemListView = (ListView) panel.viewHelper.findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_listview);
			
			Button searchButton = (Button) panel.viewHelper.findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_search_button);
			EditText searchInput = (EditText) panel.viewHelper.findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_newgroup_search_item);
			
			searchButton.setOnClickListener(new SearchClickListener(this, searchInput));
			// No quote list yet because these rows come from settings; reply handling later
			// installs a listener that holds the received quotes.
			panel.subItemListView.setOnItemClickListener(new ProductClickListener(panel, null));
			
			MenuAdapter menuAdapter = 	 new MenuAdapter(panel.host, 
																 				codes,
																 				names,
																 				1,
																 				false);
			panel.subItemListView.setAdapter(menuAdapter);
			panel.viewHelper.setViewActionListener(new RefreshCallbackListener(this));
		}
		catch ( ContentViewHelper.ViewNotFoundException e )
		{
			// A missing view leaves the new layout partly wired and shows an error dialog.
			e.printStackTrace();
			DialogHelper.showMessage(panel.host.getActivity(), "Failed to initial View");
		}
	}
}
