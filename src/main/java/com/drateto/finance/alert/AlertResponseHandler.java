/*
 * Acts on a network reply for the stock alert page. It closes the progress dialog, then dispatches
 * on the panel's current requestType. A server error shows the packet's error text. Otherwise each
 * type parses the packet with its own result handler: 0 loads alert groups, 1, 3, 4 and 5 fill the
 * product list, 2 and 6 report save or delete, and 7 resolves product market types. Type 0 chains
 * into type 7 by changing requestType and sending a second request, and type 7 uses
 * panel.initialized to tell a group load from a single-group edit. All state sits on the shared
 * StockAlertPage, so requestType must be set before each request goes out.
 */
package com.drateto.finance.alert;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.drateto.finance.alert.item.AlertHandler;
import com.drateto.finance.alert.item.AlertInfo;
import com.drateto.finance.alert.item.EmptyResultHandler;
import com.drateto.finance.alert.item.MarketQuoteHandler;
import com.drateto.finance.alert.item.Quote;
import com.drateto.finance.alert.item.StockQuoteHandler;
import com.drateto.finance.alert.item.TelegramResult;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

import java.util.ArrayList;

class AlertResponseHandler extends Handler
{
	final StockAlertPage panel;
	
	AlertResponseHandler(StockAlertPage panel)
	{	
		this.panel = panel;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// msg.obj is cast to a NetworkPacket, whose serverCode, errorText and contents drive
		// everything below.
		NetworkPacket packages = (NetworkPacket) msg.obj;
		
		// 關閉載入進度的對話方塊
		if ( panel.progressDialog != null && panel.progressDialog.isShowing() && !panel.host.getActivity().isFinishing() )
			panel.progressDialog.dismiss();
		
		// 檢查是否有正常的回傳
		if ( packages.serverCode != 0 )
		{
			DialogHelper.showMessage(panel.host.getActivity(), packages.errorText);
			// If the chained type 7 request after a group load fails, the flag set by case 0 is
			// cleared, so a later type 7 reply is not taken as a group reply.
			if ( panel.requestType == 7 )
				panel.initialized = false;
		}
		else
		{
			switch( panel.requestType )
			{
				// 收到群組與項目清單的資訊，資料放置在result中
				case 0: 
				{
					// 開始解析資料
					TelegramResult result = null;
					// Collects each group's subtitle plus a comma, for example subtitles A and B
					// give "A,B,". This is passed through buildQueryString for the type 7 request.
					StringBuffer sb = new StringBuffer();
					
					try
					{
						result = new AlertHandler(panel.fileUtil, packages, panel.requestType);
						if ( result.isSuccess() )
						{
							// Fields are prepared before getResult is read.
							result.prepareFields();
							// 更新當前項目資訊
							panel.alertItems = (ArrayList<AlertGroup>) result.getResult();
							
							if ( panel.alertItems != null && panel.alertItems.size() > 0 )
							{
								// 設定回呼
								for ( AlertGroup g : panel.alertItems )
								{
									// Each group gets an edit callback bound to that group.
									g.setEditCallback(new AlertItemListener(panel, panel.host.getActivity(), g));
									sb.append(g.getSubtitle() + ",");
								}
								
								// Set only when at least one group came back. It decides the chain
								// below and whether the type 7 reply is treated as a group reply.
								panel.initialized = true;
							}
							
						}
						else
						{
							DialogHelper.showMessage(panel.host.getActivity(), ((TelegramResult) result).getHeader());
						}
					}
					catch( Exception ex )
					{
						ex.printStackTrace();
						DialogHelper.showMessage(panel.host.getActivity(), "資料處理異常，無法顯示警示設定內容 : " + ex.getMessage());
					}
					
					// requestType becomes 7 before the request is sent, because the reply is
					// dispatched on that field.
					if ( panel.initialized )
					{
						// 接下來發送取得商品的列表資訊
						
						// 第一步先取得產品類型的清單
						panel.requestType = 7;
						
						// 顯示對話方塊
						panel.progressDialog.show();
						
						// 透過商品代碼取得相對應的報價資訊
						panel.host.requestDataFull(panel, panel.buildQueryString(sb.toString()), "STK", 100000, NetworkHandle.Server.QUERY);
					}
					else
					{
						// 沒有群組資料時重新建立畫面
						panel.recreateConnections();
					}
				}
				break; 
				// 符合條件的連檔
				case 1:
				case 3:
				case 4:
				{
					// Type 3 gets the no-matching-product text, while types 1 and 4 name the page
					// title.
					String message = (panel.requestType == 3) ? "查無符合條件的商品" : panel.pageTitle + "目前沒有商品可供選擇";
					
					// 把回傳的封包轉為result物件，方便後續解析
					TelegramResult result = null;
					
					try
					{
						result = new MarketQuoteHandler(panel.fileUtil, packages, panel.requestType);
						if ( result.isSuccess() )
						{
							// 處理訊息，將訊息帶入result中
							result.parse(null);
							
							// 取得回傳結果
							ArrayList<Quote> marketInfo = (ArrayList<Quote>)((TelegramResult) result).getResult();
							// A null list shows the message and returns, leaving the current list
							// view untouched.
							if( marketInfo == null )
							{
								DialogHelper.showMessage(panel.host.getActivity(), message);
								return ;
							}
							
							// 顯示內容
							int size = marketInfo.size();
							// Parallel arrays: row i shows getF48 as the code and getF51 as the
							// name of quote i.
							String[] codes = new String[size];
							String[] names = new String[size];
							
							for( int i = 0 ; i < size ; i++ )
							{
								codes[i] = marketInfo.get(i).getF48();
								names[i] = marketInfo.get(i).getF51();
							}
							
							// Type 3 builds its adapter from the quotes themselves with the last
							// flag true; types 1 and 4 use the code and name arrays.
							MenuAdapter menuAdapter = 
									panel.requestType == 3 
									? new MenuAdapter(panel.host, marketInfo, 4, true)
											: new MenuAdapter(panel.host, codes, names, 4, false);
											
								// Old rows are cleared before the new adapter is set, and the
								// click listener is replaced with one given these quotes.
								panel.subItemListView.removeAllViewsInLayout();
								panel.subItemListView.setAdapter(menuAdapter);
								panel.subItemListView.setOnItemClickListener(new ProductClickListener(panel, marketInfo));
								panel.viewHelper.setTitle(panel.pageTitle);
								panel.subItemListView.requestLayout();
						}
						else
						{
							DialogHelper.showMessage(panel.host.getActivity(), ((TelegramResult) result).getHeader());
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						DialogHelper.showMessage(panel.host.getActivity(), "執行發生異常:" + ex.getMessage());
					}
				}
				break;
				case 2:
				case 6:
				{
					// Save (2) and delete (6) share one handler; only the success text differs.
					boolean isDelete = (panel.requestType == 6);
					
					try
					{
						TelegramResult result = new EmptyResultHandler(panel.fileUtil, packages, panel.requestType);
						if ( result.isSuccess() )
						{
							((TelegramResult) result).parse(null);
							// A null result is plain success; a non-null result is a server
							// message string, shown as is.
							if( ((TelegramResult) result).getResult() == null)
							{
								String message = isDelete ? "刪除成功" : "儲存設定完成";
								DialogHelper.showMessage(panel.host.getActivity(), message);
							}
							else
							{
								DialogHelper.showMessage(panel.host.getActivity(), (String) ((TelegramResult) result).getResult());
							}
						}
						else
						{
							DialogHelper.showMessage(panel.host.getActivity(), ((TelegramResult) result).getHeader());
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						DialogHelper.showMessage(panel.host.getActivity(), "執行發生異常 :" + ex.getMessage());
						// On an exception the host is told to complete with code 9 and the panel's
						// callback, as in cases 5 and 7.
						panel.host.onComplete(9, panel.callback);
					}
					finally
					{
						// This block runs after success, a failure header or an exception. With
						// pendingSave the panel refreshes; otherwise the editor resets to the
						// first option of the first condition group.
						if( panel.pendingSave )
							panel.refresh();
						else
						{
							// 回復到預設狀態
							ConditionOption option = ((ConditionGroup)panel.alertGroups.get(0)).getOptions().get(0);
							
							panel.conditionView.setText(option.getValue());
							panel.unitView.setText(option.getExtra());
							panel.valueInput.setEnabled(option.isSelected());
							
							// The name takes the option's value, while the code takes its label.
							panel.conditionName = option.getValue();
							panel.conditionCode = option.getLabel();
							panel.conditionUnitCode = option.getExtra();
							
							// Both indexes are 0, matching the option taken from group 0, item 0.
							panel.selectedGroup = 0;
							panel.selectedItem = 0;
							
							panel.editDirty = false;
							
							// 重設置預設值
							panel.valueInput.setText("");
							
							// Only a selectable option re-shows the text input and hides the value
							// button; otherwise their visibility is left unchanged.
							if( option.isSelected() )
							{
								panel.valueInput.setVisibility(View.VISIBLE);
								panel.valueButton.setVisibility(View.GONE);
								panel.valueInput.setEnabled(true);
								panel.valueInput.setFocusable(true);
								panel.valueInput.setFocusableInTouchMode(true);
								panel.valueInput.setClickable(true);
							}
						}
					}
				}
				break;
				// 取得單一商品的資訊，並顯示可供選擇的商品清單
				case 5:
				{
					// 把回傳的封包轉為result物件，方便後續解析
					TelegramResult result = null;
					
					try
					{
						result = new StockQuoteHandler(panel.fileUtil, packages, panel.requestType);
						if ( result.isSuccess() )
						{
							// The first four raw fields are type, query id, display code and quote
							// code. parse receives only fields from index 4 on. A reply with fewer
							// than four fields throws into the catch below.
							ArrayList<String> fields = ((TelegramResult) result).getRawFields();
							String dataType = fields.get(0);
							String queryID = fields.get(1);
							String displayCode = fields.get(2);
							String qoteCode = fields.get(3);
							
							AlertInfo ai = new AlertInfo();
							
							// 取出前四個欄位之後的資料
							ArrayList<String> otherData = new ArrayList<String>();
							for( int i = 4 ; i < fields.size() ; i++ )
								otherData.add(fields.get(i));
							
							// 處理訊息，將訊息帶入result中
							result.parse(otherData);
							
							// 取得回傳結果
							ArrayList<Quote> marketInfo = (ArrayList<Quote>)((TelegramResult) result).getResult();
							
							// 設定其他欄位資訊，這裡僅設定必要欄位
							ai.setType(dataType);
							ai.setStockId(queryID);
							ai.setName(displayCode);
							ai.setCodes(qoteCode);
							
							ai.setItems(marketInfo);
							
							// 顯示內容
							if( marketInfo == null )
							{
								// A null quote list shows the message and returns before the list
								// is touched.
								DialogHelper.showMessage(panel.host.getActivity(), panel.pageTitle + "目前沒有商品可供選擇");
								return ;
							}
							
							int size = marketInfo.size();
							String[] codes = new String[size];
							String[] names = new String[size];
							
							for( int i = 0 ; i < size ; i++ )
							{
								codes[i] = marketInfo.get(i).getF48();
								names[i] = marketInfo.get(i).getF51();
							}
							
							// Unlike case 3, this path always uses the code and name adapter.
							MenuAdapter menuAdapter = new MenuAdapter(panel.host, codes, names, 4, false);
							
							panel.subItemListView.removeAllViewsInLayout();
							panel.subItemListView.setAdapter(menuAdapter);
							panel.subItemListView.setOnItemClickListener(new ProductClickListener(panel, marketInfo));
							
							panel.viewHelper.setTitle(panel.pageTitle);
							panel.subItemListView.requestLayout();
						}
						else
						{
							DialogHelper.showMessage(panel.host.getActivity(), ((TelegramResult) result).getHeader());
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						DialogHelper.showMessage(panel.host.getActivity(), "執行發生異常:" + ex.getMessage());
						panel.host.onComplete(9, panel.callback);
					}
				}
				break;
				case 99:
				{
					// Here serverCode was 0, yet the packet's error text is still shown.
					DialogHelper.showMessage(panel.host.getActivity(), packages.errorText);
				}
				break;
				case 7:
				{
					// Each type 7 reply clears hasChanges and the keyword; the keyword is refilled
					// below from the market type fields.
					panel.hasChanges = false;
					panel.keyword = "";
					// The flag is captured and then cleared, so it selects the group branch for
					// this reply only.
					boolean groupReply = panel.initialized;
					panel.initialized = false;
					
					// 把回傳的封包轉為result物件，方便後續解析
					TelegramResult result = null;
					
					try
					{
						result = new MarketQuoteHandler(panel.fileUtil, packages, panel.requestType);
						if ( result.isSuccess() )
						{
							// 處理訊息，將訊息帶入result中
							result.parse(null);
							
							// 取得回傳結果
							ArrayList<Quote> productInfo = (ArrayList<Quote>)((TelegramResult) result).getResult();
							if( productInfo == null )
							{
								DialogHelper.showMessage(panel.host.getActivity(), "無法取得警示商品資訊");
							}
							// 設定群組的市場類型後，檢查是否可以執行警示功能調整
							else if( groupReply )
							{
								// The flag is cleared on entry, so only the first product reply
								// after a group load takes this branch. Later replies are
								// single-item lookups.
								panel.initialized = false;
								// 將取得的商品類型設定個別群組下，框選設定資訊
								for( int i = 0 ; i < productInfo.size() ; i++ )
								{
									Quote qt = productInfo.get(i);
									// Quotes map to groups by position: quote i belongs to group
									// i, in the order the subtitles were joined in case 0.
									AlertGroup group = panel.alertItems.get(i);
									
									// 登錄警示類別
									String marketType = (qt.getF49() != null && qt.getF50() != null) 
											? qt.getF49() + qt.getF50()
													: null;
									group.setSummary(marketType);
									
									DebugLog.debug("Check for product id [" + group.getSubtitle() + "] market type = " + group.getSummary());
									// 檢查商品的市場類別
									if( panel.loadConditionSet(group.getSummary()) )
									{
										// 取得個別項目的警示條件，並且取得現在設定的條件
										ArrayList<GroupItem> conditions = group.getChildren();
										int condSize = conditions.size();
										for( int j = 0 ; j < condSize ; j++ )
										{
											GroupItem conditionItem = conditions.get(j);
											// Each condition looks up its option by the item's
											// input type. A missing option marks the condition NOT
											// DEFINED and read-only.
											ConditionOption co = panel.findConditionByName(conditionItem.getInputType());
											
											// 取得相關設定
											if( co != null )
											{
												conditionItem.setUnit(co.getValue());
												conditionItem.setHint(co.getExtra());
												conditionItem.setEditable(co.isSelected());
											}
											else
											{
												// 設定未定義部分
												conditionItem.setUnit("NOT DEFINED");
												conditionItem.setHint("N/A");
												conditionItem.setEditable(false);
											}
										}
									}
									else
									{
										// Without a condition set for this market type, every
										// condition stays visible but read-only and carries the
										// quote's message as a remark. The whole group is disabled
										// with that message.
										Log.d("MITAKEAPI", "NOT FOUND ALERT SETTING XML FILE,SET ALL VALUE TO UNDEFINED!");
										
										// 取得個別項目的警示條件，並且取得現在設定的條件
										ArrayList<GroupItem> conditions = group.getChildren();
										int condSize = conditions.size();
										for( int j = 0 ; j < condSize ; j++ )
										{
											GroupItem conditionItem = conditions.get(j);
											
											conditionItem.setHidden(false);
											conditionItem.setUnit("NOT DEFINED");
											conditionItem.setHint("N/A");
											conditionItem.setEditable(false);
											conditionItem.setRemark(qt.getMessage());
										}
										
										group.setEnabled(false);
										group.setErrorMessage(qt.getMessage());
									}
								}
								
								// 顯示群組狀態
								panel.recreateConnections();
								// Returning here skips the editor step; the group branch only
								// rebuilds the group view.
								return ;
							}
							else
							{
								// With several quotes, one whose code and name match the group
								// being edited sets the keyword. If several match, the last one
								// wins; if none match, the keyword stays empty.
								if( productInfo.size() > 1 )
								{
									// 找尋相對應的市場資訊
									for( int i = 0 ; i < productInfo.size() ; i++ )
									{
										Quote qt = productInfo.get(i);
										
										if( qt.getF48().equals(panel.editingGroup.getSubtitle()) && qt.getF51().equals(panel.editingGroup.getTitle()) )
										{
											panel.keyword = qt.getF49() + qt.getF50();
										}
									}
								}	
								else if( productInfo.size() == 1 )
								{
									Quote qt = productInfo.get(0);
									panel.keyword = qt.getF49() + qt.getF50();
								}
								else
								{
									DialogHelper.showMessage(panel.host.getActivity(), "無法取得警示商品類別資訊");
									return ;
								}
							}
							
							// 檢查能否載入設定資訊
							try
							{
								boolean loadSuccess = false;
								// The keyword picks the condition set; only a successful load
								// opens the editor for editingGroup.
								loadSuccess = panel.loadConditionSet(panel.keyword);
								
								if( loadSuccess )
									panel.showAlertEditor(panel.editingGroup, null, true);
								else
								{
									// A load failure shows the system message under
									// CAN_NOT_READ_SERVER_SETTING_INFO with code 7.
									panel.host.showMessage(7, panel.systemMessage.getMessage("CAN_NOT_READ_SERVER_SETTING_INFO"));
									return ;
								}
							}
							catch( Exception ex )
							{
								panel.host.showMessage(7, panel.systemMessage.getMessage("CAN_NOT_READ_SERVER_SETTING_INFO"));
								return ;
							}
						}
						else
						{
							DialogHelper.showMessage(panel.host.getActivity(), ((TelegramResult) result).getHeader());
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						DialogHelper.showMessage(panel.host.getActivity(), "執行發生異常:" + ex.getMessage());
						panel.host.onComplete(9, panel.callback);
					}
				}
				break;
			}
		}
	}
}
