/*
 * Handles a tap on one entry of a stock's popup menu. MenuIndexResolver turns the entry's title
 * into an index, and the index picks the action. The actions are: passing the item to the host
 * with code 100024 or 100025, opening the alert setting page, toggling text-to-speech for the
 * stock, showing a notice, removing the stock from the group with a server request, or refreshing
 * the list. The item and group are fixed when the listener is built; the speech case also needs
 * the icon view set through setIconView first.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drateto.R;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.popup2.ItemClickListener;
import com.drateto.finance.widget.popup2.PopupDialog;

import java.util.List;

class ItemActionClickListener extends ItemClickListener {

		final PagedQuoteListView owner;
		
		MenuIndexResolver resolver;
		
		public ItemActionClickListener(
				PagedQuoteListView owner,
				PopupDialog popup, int menuArrSize, StockInfo item, String group) {

			super(popup, menuArrSize);
			this.owner = owner;
			this.resolver = new MenuIndexResolver(owner);
			this.popup = popup;
			
			this.item = item;
			this.group = owner.customListManager.getItem(group);
		}
	
		private PopupDialog popup;
		/** 商品資料*/
		StockInfo item;
		/** 自選群資料*/
		CustomListGroup group;
		
		public void setIconView(View iconView) {
			
			this.iconView = iconView;
		}
		
		/** 文字轉語音鈕圖示*/
		private View iconView;
		
		@Override
		public void onClick(View view) {
			
			// groupKey is refreshed from the server time on every tap, before any branch runs.
			owner.groupKey = owner.settingStore.formatDateTimeCompact(owner.mobileInfo.getServerTime());
			
			int mode = 0;
			
			String menuTitle = this.getTitle();
			
			int index = getIndex();
			
			// A title that matches no known entry resolves to 0, so it runs the first case.
			switch (resolver.toIndex(menuTitle)) {
			
			case 0:
				owner.activity.onCompleteWithData(100024, item, null, owner);
				popup.dismiss();
				break;
			case 1:
				owner.activity.onCompleteWithData(100025, item, null, owner);
				popup.dismiss();
				break;
			case 2:
			    
			    // owner.loading is set true only when the OPEN_OSF_ALERT setting exists and its
			    // first value is "Y". An overseas stock reaches the alert page only in that case.
			    if(MiddleController.settings.containsItem("OPEN_OSF_ALERT")){
			    	String[] openOsfAlert = (String[]) MiddleController.settings.getItem("OPEN_OSF_ALERT");
			    	owner.loading = openOsfAlert[0].equals("Y")?true:false;
			    }else{
			    	owner.loading = false;
			    }
			    
			    if(StockInfo.isOsfStock(item) && !owner.loading){
			    	Toast.makeText(owner.getBaseContext(), owner.systemMessage.getMessage("OSF_NOT_SUPPORT_ALERT"), Toast.LENGTH_LONG).show();
			    }
			    else{
			    	popup.dismiss();
			    	AlertSettingPage alertSettingPage = new AlertSettingPage(owner.activity, item, owner, false);
				    alertSettingPage.refresh();
			    }
				break;
			case 3:
				
				mode = owner.getHeaderMode();
				// Speech settings apply only in header mode 100015. In any other mode, and for
				// overseas stocks, a toast is shown and nothing changes.
				if (mode != 100015) {
				    Toast.makeText(owner.getBaseContext(), "此功能僅在自選頁面使用", Toast.LENGTH_LONG).show();
				    break;
				}
				
				if(StockInfo.isOsfStock(item)){
					Toast.makeText(owner.getBaseContext(), owner.systemMessage.getMessage("OSF_NOT_SUPPORT_TTS"), Toast.LENGTH_LONG).show();
					break;
				}
				
				String group_type = group.getType();
				
				// A stock already selected for speech in this group type is removed and its icon
				// hidden. Otherwise it is added, unless the group type already holds
				// AppInfo.ttsMaxLimit stocks.
				if (TtsManager.isSelected(group_type, item.code)) {
					// remove and redraw background
					iconView.setVisibility(View.INVISIBLE);
					popup.setHornState(false);
					
					TtsManager.removeSelections(owner.activity, group_type, item.code);
				}
				else {
					// 超過上限時顯示提示
					
					if (TtsManager.countSelected(group_type) >= AppInfo.ttsMaxLimit) {
						
						DialogHelper.showMessage(
								owner.activity.getActivity(),
								String.format(owner.systemMessage.getMessage("TTS_REACH_MAX_LIMIT"), AppInfo.ttsMaxLimit));
					
						break;
					}
					
					// The icon image depends on AppInfo.offlineMode, but in both cases the icon is
					// made visible and the popup's horn state is set true.
					if(true == AppInfo.offlineMode) {
						((ImageView) iconView).setImageResource(R.drawable.ic_voice_on);
					}
					else {
						((ImageView) iconView).setImageResource(R.drawable.ic_voice_off);
					}

					iconView.setVisibility(View.VISIBLE);				
					popup.setHornState(true);
					
					TtsManager.addSelections(owner.activity, group_type, item.code);
				}
				
				break;
			case 4:
			    Toast.makeText(owner.getBaseContext(), "此功能尚未開放", Toast.LENGTH_LONG).show();
				break;
			case 5:
				
				// The code is dropped from the group's list and each remaining code is written
				// with a trailing comma, so codes A, B, C minus B give "A,C,".
				if (group.containsAnyCode(item.code)) {
					
					List<String> codeArray = group.getCodes();
					codeArray.remove(item.code);
					
					StringBuffer code = new StringBuffer();
					
					for(String stockCode:codeArray){
						code.append(stockCode).append(",");
					}
					
					group.replaceCodes(code.toString());
				}
				
				// The timestamp key is both the request key and the GroupResult key that
				// ItemActionCallback receives, together with the menu index.
				String key = owner.customListManager.getCurrentTimestamp();
				owner.activity.sendRequest(owner.systemMessage.getMessage("DATA_LOAD"));

				owner.activity.requestDataFull(
					new ItemActionCallback(ItemActionClickListener.this, index, key),
					RequestBuilder.getInstance().buildCustomListRequest(
						owner.mobileInfo.getProdId(2), 
						key, 
						owner.customListManager.getCatalogsString(), 
						owner.customListManager.filterUnusedCodes(group.getType(), item.code)), 
					"STK", 
					100000, 
					NetworkHandle.Server.QUERY);
				
				popup.dismiss();			
				break;
			case 6:
				
				owner.refresh();
				popup.dismiss();
				break;
			}
		}
	}
