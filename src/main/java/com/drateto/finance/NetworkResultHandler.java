/*
 * Dispatches messages for the paged quote list by code. Code 200 is a query reply, handled by
 * holder.loadState first and by requestType when the state is 0. Code 999 disconnects, 700 updates
 * a mail item, 600 swaps in filtered items, 900 shows a payload converted to text, and 1000
 * rebuilds the current group from the returned stocks. Many branches finish by sending 999 to
 * messageHandler.
 */
package com.drateto.finance;

import android.os.Handler;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.ItemGroup;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.ViewIds;

import java.util.HashMap;

class NetworkResultHandler extends Handler {
	final PagedQuoteListView holder;
	/** The sort key a sync download received, sent with the list save and stored as its list. */
	String sortKey = "";

	NetworkResultHandler(PagedQuoteListView holder) {
		this.holder = holder;
	}

	public void onResultReady() {
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			handleQueryResult(message);
			break;
		case 999:
			this.holder.activity.disconnect();
			break;
		case 700:
			// obj must be a String array of at least two entries, passed as the two arguments of
			// updateMailItem; any failure, a wrong type included, is only printed.
			try {
				String[] stringPair = (String[]) message.obj;
				this.holder.updateMailItem(stringPair[0], stringPair[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 600:
			try {
				// A null obj keeps the current filtered items but still refreshes the adapter. A
				// layout is posted only while push is off.
				if (message.obj != null)
					this.holder.itemSet
							.setFilteredItems((StockInfo[]) message.obj);
				this.holder.pageAdapter.notifyDataSetChanged();
				if (!this.holder.pushEnabled)
					this.holder.postLayoutTask();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 900: {
			NetworkPacket packet = (NetworkPacket) message.obj;
			String decRC4 = this.holder.settingStore
					.bytesToString(packet.payload);
			this.holder.showOnUiThread(decRC4);
			break;
		}
		case 1000: {
			NetworkPacket packet = (NetworkPacket) message.obj;
			// notesByCode is replaced with a fresh map on every 1000 message, so notes from an
			// earlier load are never kept.
			this.holder.notesByCode = new HashMap();
			if (packet.stocks != null) {
				// codes collects each stock code followed by a comma, for example stocks 2330 and
				// 2317 give "2330,2317,". On the custom page each code's "I_A0" cache value is
				// also stored as its note.
				StringBuilder codes = new StringBuilder();
				for (int i = 0; i < packet.stocks.length; ++i) {
					codes.append(packet.stocks[i].code).append(",");
					if (this.holder.isCustomPage()) {
						String note = (String) packet.stocks[i].cache
								.get("I_A0");
						this.holder.notesByCode.put(
								packet.stocks[i].code, note);
					}
				}
				// Outside the custom page the group is looked up by groupId. On the custom page a
				// new group is built instead, with the page title as token and type "IVST".
				if (!this.holder.isCustomPage())
					this.holder.currentGroup = this.holder.customListManager
							.getItem(this.holder.groupId);
				else {
					this.holder.currentGroup = new CustomListGroup();
					this.holder.currentGroup
							.setToken(this.holder.title);
					this.holder.currentGroup
							.setType("IVST");
				}
				// The old codes are cleared before the new ones are added, so the group holds only
				// this reply's codes before the page data reloads.
				this.holder.currentGroup.setCodesFromString(null);
				this.holder.currentGroup.addCodes(codes
						.toString());
				this.holder.loadPageData();
			} else {
				// With no stocks the existing currentGroup is emptied, so this branch expects
				// currentGroup to be set already.
				this.holder.currentGroup.setCodesFromString("");
				this.holder.loadPageData();
			}
			break;
		}
		}
	}

	/**
	 * Branches first on loadState, which earlier requests set, and then on the packet's server and
	 * error codes. Each state branch puts loadState back to 0, so the next reply takes the normal
	 * path.
	 */
	private void handleQueryResult(Message message) {
		NetworkPacket packet = (NetworkPacket) message.obj;
		// State 1 clears requestPending. On success it prunes the filter entry and shows
		// the message text on page 100131.
		if (this.holder.loadState == 1) {
			this.holder.loadState = 0;
			this.holder.requestPending = false;
			if ((packet.serverCode == 0) && (packet.errorCode == 0)) {
				this.holder.messageHandler.sendEmptyMessage(999);
				// The lastCode value is a ";" list of "region@..." entries, and entries whose
				// region equals searchKey are dropped. For example "A@1;B@2;" with searchKey A
				// becomes "B@2;". If nothing is left the key stays removed rather than holding "".
				if (AppInfo.extraParams.containsKey(this.holder.lastCode)) {
					String[] entries = ((String) AppInfo.extraParams
							.get(this.holder.lastCode)).split("\\;");
					String kept = "";
					for (int j = 0; j < entries.length; ++j) {
						String[] parts = entries[j].split("\\@");
						String regionCode = parts[0];
						if (!regionCode.equals(this.holder.searchKey))
							kept = kept + entries[j] + ";";
					}
					AppInfo.extraParams.remove(this.holder.lastCode);
					if (!kept.equals(""))
						AppInfo.extraParams.put(this.holder.lastCode,
								kept);
				}
				AppInfo.regionName = packet.textBody;
				AppInfo.brokerId = "訊息內容";
				this.holder.activity.onComplete(100131,
						this.holder);
			} else {
				// On failure lastCode is cleared and the error text is shown.
				this.holder.lastCode = "";
				this.holder.messageHandler.sendEmptyMessage(999);
				DialogHelper.showMessage(this.holder.activity.getActivity(),
						packet.errorText);
			}
		} else if (this.holder.loadState == 2) {
			// State 2 answers the list save sent after a sync download. On success the time key
			// and sort key become the list manager's stored values and the manager reinitializes
			// from them. The sort key is then cleared for the next sync, speech is resynced and
			// the list refreshes.
			this.holder.loadState = 0;
			if ((packet.serverCode == 0) && (packet.errorCode == 0)) {
				CustomListManagement.sysGsn = this.holder.groupKey;
				CustomListManagement.stockData = this.sortKey;
				this.holder.customListManager.initialize(this.holder.activity
						.getActivity());
				this.sortKey = "";
				TtsManager.syncWithCustomList(this.holder.activity);
				this.holder.messageHandler.sendEmptyMessage(999);
				this.holder.refresh();
			} else {
				this.holder.messageHandler.sendEmptyMessage(999);
				DialogHelper.showMessage(this.holder.activity.getActivity(),
						packet.errorText);
			}
		} else if (this.holder.loadState == 3) {
			// State 3 hands the W3099 inventory list to the extras and opens page 100056, whatever the
			// server and error codes are.
			this.holder.messageHandler.sendEmptyMessage(999);
			this.holder.loadState = 0;
			this.holder.activity.setExtras(
					packet.tpPacket.inventoryIds);
			this.holder.activity.onComplete(100056, (PageView) null);
		} else if ((packet.serverCode == 0) && (packet.errorCode == 0)) {
			String toastText;
			// A positive loginFlagG sends the packet's stocks into the list. Zero or less leads to
			// sync handling when requestType is 5, and to a page reset otherwise.
			if (packet.loginFlagG > 0) {
				this.holder.applyListItems(packet.stocks);
				// requestType 0 and page 100056 only fill the item index. Types 1, 2 and 4 reload
				// itemSet, the item index and the page bar. Other types do nothing more here.
				if ((this.holder.requestType != 0)
						&& (this.holder.pageCode != 100056)) {
					if ((this.holder.requestType == 1)
							|| (this.holder.requestType == 2)
							|| (this.holder.requestType == 4)) {
						this.holder.itemSet.updateItems(this.holder.getActivity(),
								packet.stocks);
						this.holder.rebuildIndexMap(packet.stocks);
						this.holder.setHeaderTitle(this.holder.pageArgs[1]);
						// loginFlagF becomes pageCount, the total used for the bound on
						// currentPageIndex and for the header check below.
						this.holder.pageCount = packet.loginFlagF;
						// currentPageIndex is min(pageStart + loaded codes, totalCount); for example start
						// 40, 20 codes and total 50 give 50.
						this.holder.currentPageIndex = AppInfo.pageStart
								+ this.holder.itemSet.items.length > this.holder.pageCount ? this.holder.pageCount
								: AppInfo.pageStart
										+ this.holder.itemSet.items.length;
						// The header is swapped only when the total exceeds one page: 50 rows with
						// a page size of 20 trigger it, 20 rows do not. The frame's first child is
						// replaced in place, so the top frame must already hold one. -2 and -1 are
						// wrap_content height and match_parent width.
						if (this.holder.pageCount > this.holder.pageSize) {
							WindowManager.LayoutParams params = new WindowManager.LayoutParams();
							params.height = -2;
							params.width = -1;
							FrameLayout layout = (FrameLayout) this.holder.activity
									.getActivity().findViewById(ViewIds.top);
							layout.removeViewAt(0);
							layout.addView(this.holder.createHeader(
									this.holder.pageArgs[1], 3), 0, params);
							this.holder.setHeaderButtonText(600002,
									this.holder.systemMessage.getMessage("FUNCTION"));
						}
						this.holder.refreshItems();
						this.holder.postLayoutTask();
					}
				} else {
					this.holder.rebuildIndexMap(packet.stocks);
					this.holder.messageHandler.sendEmptyMessage(999);
				}
			} else if (this.holder.requestType != 5)
				this.holder.resetPages();
			else {
				// The toast prefers the server's error text, then a fixed download or upload text
				// chosen by syncMode. With syncMode -1 and no error text the toast text is null.
				if ((packet.errorText != null)
						&& (!packet.errorText.equals(""))) {
					toastText = packet.errorText;
				} else if (this.holder.syncMode == 1) {
					toastText = "資料同步下載成功";
				} else if (this.holder.syncMode == 0) {
					toastText = "資料同步上傳成功";
				} else
					toastText = null;
				Toast.makeText(this.holder.activity.getActivity(),
						toastText, Toast.LENGTH_LONG).show();
				// Only a download goes on to save the list; an upload just ends with message 999.
				if (this.holder.syncMode == 1) {
					if (this.holder.usesW9907Sync) {
						// An empty sort key is stored unchanged. A non-empty one is reindexed by
						// the list manager, and the catalogs' item names and the title are rebuilt
						// from the cached list names.
						if (packet.sortKeyValue.equals(""))
							this.sortKey = packet.sortKeyValue;
						else {
							this.sortKey = this.holder.customListManager
									.reindexCatalogs(packet.sortKeyValue);
							String regionId = this.holder.mobileInfo
									.getGid();
							String storedNames = this.holder.settingStore
									.bytesToString(this.holder.settingStore
											.loadCacheBytes("LIST_NAME_"
													+ this.holder.customListManager
															.getProdId()
													+ "_"
													+ this.holder.customListManager
															.getUniqueId(),
													this.holder.activity
															.getActivity()));
							// The cached names are a comma list of entries with the name after a
							// colon, and the gid picks one entry by 1-based position. For example,
							// gid 2 with "1:A,2:B" gives title "B". The gid must be a number
							// within the entry count.
							String[] nameEntries = storedNames.split(",");
							String entry = nameEntries[(Integer
									.valueOf(regionId).intValue() - 1)];
							String[] entryParts = entry.split(":");
							String listName = entryParts[1];
							int groupSize = this.holder.customListManager
									.getCatalogCount();
							this.holder.listAdapter.clear();
							// Every catalog gets the same array of names taken from after the
							// colons, and a dialog list adapter with those names is added under
							// the catalog's name.
							for (int m = 0; m < groupSize; ++m) {
								String catalogName = ((ItemGroup) this.holder.customListManager
										.getCatalogs().get(m))
										.getName();
								String[] itemNames = new String[nameEntries.length];
								for (int i1 = 0; i1 < nameEntries.length; ++i1) {
									String[] nameParts = nameEntries[i1]
											.split(":");
									itemNames[i1] = nameParts[1];
								}
								((ItemGroup) this.holder.customListManager
										.getCatalogs().get(m))
										.setItemNames(itemNames);
								ArrayAdapter adapter = new ArrayAdapter(
										this.holder.getActivity(),
										android.R.layout.select_dialog_item,
										itemNames);
								this.holder.listAdapter.addAdapter(catalogName,
										adapter);
							}
							this.holder.title = listName;
							this.holder.setHeaderTitle(this.holder.title);
						}
					} else {
						this.sortKey = packet.sortKeyValue;
					}
					// loadState 2 is set before the save request goes out, so its reply is handled
					// by the state 2 branch.
					this.holder.loadState = 2;
					// groupKey is the server time. State 2 later stores it as sysGsn.
					this.holder.groupKey = this.holder.settingStore
							.formatDateTimeCompact(this.holder.mobileInfo
									.getServerTime());
					// The save request carries the product id, the time key, the sort key and the
					// catalogs string, and is sent to the QUERY server.
					String packeg = RequestBuilder
							.getInstance().buildCustomListRequest(this.holder.mobileInfo
									.getProdId(2), this.holder.groupKey,
									this.sortKey, this.holder.customListManager
											.getCatalogsString());
					DebugLog.debug(
							packeg, null);
					this.holder.activity
							.requestDataFull(this.holder, packeg, "STK",
									100000, NetworkHandle.Server.QUERY);
				} else {
					this.holder.messageHandler
							.sendEmptyMessage(999);
				}
			}
		} else {
			this.holder.messageHandler.sendEmptyMessage(999);
			this.holder.activity.showMessage(7, packet.errorText);
		}
	}
}
