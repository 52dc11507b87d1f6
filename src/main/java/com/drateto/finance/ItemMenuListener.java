/*
 * Builds and shows the action popup for one quote row. An item with a source gets only the delete
 * entry. A Hong Kong stock in server mode A or a US stock in server mode C gets detail, analysis,
 * delete in header mode 100015, and update-delayed. Any other stock gets detail, analysis, alert
 * when AlertTable has text for it, and voice plus delete in mode 100015. The popup also learns
 * whether the stock is selected for speech and how many groups count, then is bound to the owner's
 * group handlers and shown.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.alert.AlertTable;
import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.finance.phone.core.view.ViewActionListener;
import com.drateto.finance.widget.popup2.PopupDialog;

import java.util.ArrayList;

class ItemMenuListener implements ViewActionListener {
	
	
	final PagedQuoteListView owner;

	public ItemMenuListener(PagedQuoteListView owner) {

		this.owner = owner;
	}
	
	@Override
	public void onItemAction(View parentView, StockInfo item, View row, int index, int identification) {
		
		// The cached GID value for this product and account serves as the group type for
		// TtsManager.isSelected, which decides whether the popup opens with the speech mark
		// checked.
		String message = owner.settingStore.bytesToString(owner.settingStore.loadCacheBytesFor("GID_" + owner.mobileInfo.getProdId(2) + "_" + owner.activity.getAccountName(), owner.activity));
		boolean isNeedCheck = TtsManager.isSelected(message, item.code);
		
		String[] menu = null;
		
		ArrayList<String> menuList = new ArrayList<String>();
		
		if (item != null && item.source != null) {
			menuList.add(owner.deleteSelfTitle);	
		}
		else {

			if ((StockInfo.isHkStock(item) && AppInfo.isServerModeA()) || (StockInfo.isUsStock(item) && AppInfo.isServerModeC())) {
				menuList.add(owner.detailQuoteTitle);
				menuList.add(owner.technicalAnalysisTitle);
				
				if(owner.getHeaderMode() == 100015) {
					menuList.add(owner.deleteSelfTitle);
				}
				menuList.add(owner.updateDelayedTitle);
			} else {
				menuList.add(owner.detailQuoteTitle);
				menuList.add(owner.technicalAnalysisTitle);
				AlertTable table = AlertTable.getInstance();
				String alertPriceSetting = table.findAlertText(owner.activity.getActivity(),item);
				if (alertPriceSetting != null) {
					menuList.add(owner.alertSettingTitle);
				}
				if(owner.getHeaderMode() == 100015) {
					menuList.add(owner.voiceSettingTitle);
					menuList.add(owner.deleteSelfTitle);
				}
			}
		}
	
		
		menu = menuList.toArray(new String[menuList.size()]);
		
		PopupDialog popup = new PopupDialog(owner.activity.getActivity());

		String[] groupArr = GroupDAO.getGroupCodes(owner.customListManager.getGroupsByProduct(owner));
		int groupCount = 0;
		// Groups whose codes start with FBS or PRS are not counted, so for {"FBS1","A","PRS2","B"}
		// the count is 2.
		for(int i=0;i<groupArr.length;i++){
			boolean isFind = ((groupArr[i].startsWith("FBS") || groupArr[i].startsWith("PRS")) ? true : false);
			if(!isFind){
				groupCount ++;
			}
		}
		// A US code such as "XYZ.US" is shown as "XYZ"; any other item shows its name.
		if(item.code.endsWith(".US")){
			String itemOnly = item.code.replace(".US","");
			popup.show(itemOnly, menu, isNeedCheck, groupCount);
		}else{
			popup.show(item.name, menu, isNeedCheck, groupCount);
		}
		
		// set event listeners
		owner.bindGroupItems(row, popup, item, menu);
		owner.bindGroupButtons(popup, item);
		
		popup.showAt(parentView);
	}

}
