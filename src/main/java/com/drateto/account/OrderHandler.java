/*
 * Runs the order page's screen updates as Handler messages keyed by msg.what. Callers trigger an
 * action with sendEmptyMessage, and it runs on this handler's looper thread. Each branch reads and
 * writes shared orderPanel fields: quote data in stockItems, contract data in rangeInfo, the
 * spinners, the price fields and flags such as firstLoad and firstTime. Some branches queue
 * follow-ups. Message 7 queues 8 to drop the price highlight, and messages 9, 10, 11, 12 and 14
 * queue 15, which calls mainFrame.disconnect(). A code with no branch falls through and does
 * nothing.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

/**
 * 委託訊息處理器
 * 
 * 功能：處理委託畫面的訊息事件
 */
class OrderHandler extends Handler {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    OrderHandler(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    /**
     * Dispatches through one if-else chain on msg.what. A follow-up message queued by a branch is
     * handled only after this call returns.
     */
    @Override
    public void handleMessage(Message msg) {
        // 訊息0：初始化委託畫面
        if (msg.what == 0) {
            orderPanel.initial();
        } 
        // 訊息1：顯示商品代碼錯誤訊息
        else if (msg.what == 1) {
            // Codes 1, 5 and 6 each show an accInfo message, looked up by key, through
            // sendRequestWithCode with code 0.
            orderPanel.mainFrame.sendRequestWithCode(orderPanel.accInfo.getMessage("O_STKID_W"), 0);
        } 
        // 訊息2：初始化委託價格欄位
        else if (msg.what == 2) {
            // Message 2 resets the price field to empty and editable with a Done IME action, sets
            // the quantity to "1", and wires the quantity, confirm and cancel buttons.
            EditText p = (EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_PRICE);
            p.setText("");
            p.setEnabled(true);
            p.setImeOptions(EditorInfo.IME_ACTION_DONE);
            EditText u = (EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_UNIT);
            u.setText("1");
            orderPanel.orderLayout.findViewById(ViewIds.IV_DEC).setOnClickListener(orderPanel.unitDecreaseListener);
            orderPanel.orderLayout.findViewById(ViewIds.IV_IN).setOnClickListener(orderPanel.unitIncreaseListener);
            orderPanel.orderLayout.findViewById(ViewIds.But_Confirm).setOnClickListener(orderPanel.confirmClickListener);
            // The cancel button gets a RefreshClickListener, which reports completion code 9
            // without clearing the form, unlike ClearFormClickListener.
            orderPanel.orderLayout.findViewById(ViewIds.But_Cancel).setOnClickListener(new RefreshClickListener(this));
        } 
        // 訊息3：查詢商品報價
        else if (msg.what == 3) {
            // No quote request is sent while optionFullCode is empty.
            if (!orderPanel.optionFullCode.equals("")) {
                // quoteReady is set false before the OSFQUERY request is sent, so it already reads
                // false while that request is outstanding.
                orderPanel.quoteReady = false;
                orderPanel.mainFrame.sendRequest("商品價格資料查詢中...");
                // 使用OSFQUERY封包查詢商品報價
                String CMD_OSFQUERY = RequestBuilder.getInstance().build(orderPanel.optionFullCode);
                // 發送查詢請求
                orderPanel.mainFrame.requestDataFull(orderPanel, CMD_OSFQUERY, "STK", 100000, NetworkHandle.Server.OSFQUERY);
            }
        } 
        // 訊息7：更新商品報價資訊(買賣價、成交價)
        else if (msg.what == 7) {
            // Message 7 fills the three quote views from stockItems[0], each value formatted with
            // openPrice: lastPrice into buyPriceView, prevClose into sellPriceView and bidPrice
            // into dealPriceView.
            if (orderPanel.stockItems != null) {
                // A field equal to "0" shows "--" and skips colouring. For example, lastPrice "0"
                // leaves buyPriceView at "--", the placeholder the price click listeners ignore.
                if(!orderPanel.stockItems[0].lastPrice.equals("0")) {
                	orderPanel.buyPriceView.setText(UIFace.formatAmount(orderPanel.stockItems[0].lastPrice,orderPanel.stockItems[0].openPrice));
                    orderPanel.colorPriceView(orderPanel.buyPriceView, 0);
                }else{
                    orderPanel.buyPriceView.setText("--");
                }
                if(!orderPanel.stockItems[0].prevClose.equals("0")) {
                	orderPanel.sellPriceView.setText(UIFace.formatAmount(orderPanel.stockItems[0].prevClose,orderPanel.stockItems[0].openPrice));
                    orderPanel.colorPriceView(orderPanel.sellPriceView, 1);
                }else {
                    orderPanel.sellPriceView.setText("--");
                }
                
                if(!orderPanel.stockItems[0].bidPrice.equals("0")) {
                	orderPanel.dealPriceView.setText(UIFace.formatAmount(orderPanel.stockItems[0].bidPrice,orderPanel.stockItems[0].openPrice));
                    orderPanel.colorPriceView(orderPanel.dealPriceView, 2);
                }else {
                    orderPanel.dealPriceView.setText("--"); 
                }
                
                // 設定價格欄位背景提示
                orderPanel.buyPriceView.setBackgroundColor(0xffcccc99);
                orderPanel.sellPriceView.setBackgroundColor(0xffcccc99);
                // The highlight lasts only until message 8, queued next, is handled after this
                // call returns.
                orderPanel.dealPriceView.setBackgroundColor(0xffcccc99);
                // 復原背景色提示
                sendEmptyMessage(8);
            }
        } 
        // 訊息8：復原價格欄位背景色
        else if (msg.what == 8) {
            // Message 8 keeps the same RGB as the highlight but with a zero alpha byte, so the
            // three views turn transparent. It then clears order state with false.
            orderPanel.buyPriceView.setBackgroundColor(0x00cccc99);
            orderPanel.sellPriceView.setBackgroundColor(0x00cccc99);
            orderPanel.dealPriceView.setBackgroundColor(0x00cccc99);

            orderPanel.clearOrderState(false);
        } 
        // 訊息5：顯示交易密碼錯誤
        else if (msg.what == 5) {
        	orderPanel.mainFrame.sendRequestWithCode(orderPanel.accInfo.getMessage("O_TPPWD_W"), 0);
        } 
        // 訊息6：顯示憑證密碼錯誤
        else if (msg.what == 6) {
            orderPanel.mainFrame.sendRequestWithCode(orderPanel.accInfo.getMessage("O_CAPWD_W"), 0);
        } 
        // 訊息15：關閉進度對話框
        else if (msg.what == 15) {
            // Message 15 is the shared tail of several branches and only calls
            // mainFrame.disconnect().
            orderPanel.mainFrame.disconnect();
        } 
        // 訊息9：初始化商品項目列表Spinner
        else if (msg.what == 9) {            
            // Message 9 builds the contract spinner from rangeInfo. With a null rangeInfo it only
            // queues message 15.
            if (orderPanel.rangeInfo != null) 
            {
                // Positions in title, split on ";", must line up with rangeInfo.codes. For
                // example, title "A;B;C" gives three entries, and selecting index 1 requests range
                // data with codes[1].
                orderPanel.contractCodes = orderPanel.rangeInfo.title.split(";");
                orderPanel.contractSpinner = (Spinner) orderPanel.orderLayout
                        .findViewById(ViewIds.Spinner_ItemList);
                ArrayAdapter<String> ad = orderPanel.createAdapter(orderPanel.contractCodes);
                orderPanel.contractSpinner.setAdapter(ad);
                // The first entry is selected when no productCode is set; otherwise findItemIndex
                // picks the entry.
                int selectedItemIndex = 0;
                if (orderPanel.productCode != null && !orderPanel.productCode.equals(""))
                {
                    selectedItemIndex=orderPanel.findItemIndex(orderPanel.productCode);
                }
                
                orderPanel.contractSpinner.setSelection(selectedItemIndex); // 設定目前選的商品代碼
                // Range data is requested only while productNames is null, for futures or options
                // according to currentOrderType. Any other type requests nothing.
                if(orderPanel.productNames==null)
                {
                    if (orderPanel.currentOrderType.equals(orderPanel.futuresTypeName)) {
                       orderPanel.requestFuturesRange(orderPanel.rangeInfo.codes[selectedItemIndex]);
                    } else if (orderPanel.currentOrderType.equals(orderPanel.optionsTypeName)) {
                        orderPanel.requestOptionRange(orderPanel.rangeInfo.codes[selectedItemIndex]);
                    }
                }
                
                // The item-selected listener is attached one second later, after the adapter and
                // selection above are already in place.
                orderPanel.contractSpinner.postDelayed(new DelayedListenerSetter(this), 1000);
            }
            sendEmptyMessage(15);
        } 
        // 訊息10：更新報價資訊顯示
        else if (msg.what == 10) {
            // Message 10 refreshes the price types and fields, redraws the quote views as message
            // 7 does but with a length check, then sets up the day-trade and kind controls.
            orderPanel.setupPriceTypes();
            orderPanel.updatePriceFields();
            if (orderPanel.stockItems != null && orderPanel.stockItems.length > 0) {
                if(!orderPanel.stockItems[0].lastPrice.equals("0")) {
                	orderPanel.buyPriceView.setText(UIFace.formatAmount(orderPanel.stockItems[0].lastPrice,orderPanel.stockItems[0].openPrice));
                    orderPanel.colorPriceView(orderPanel.buyPriceView, 0);
                    
                }else {
                    orderPanel.buyPriceView.setText("--");
                }
                orderPanel.buyPriceView.postInvalidate();
                
                if(!orderPanel.stockItems[0].prevClose.equals("0")) {
                	orderPanel.sellPriceView.setText(UIFace.formatAmount(orderPanel.stockItems[0].prevClose,orderPanel.stockItems[0].openPrice));
                    orderPanel.colorPriceView(orderPanel.sellPriceView, 1);
                    
                }else{
                    orderPanel.sellPriceView.setText("--");
                }
                orderPanel.sellPriceView.postInvalidate();
                
                if(!orderPanel.stockItems[0].bidPrice.equals("0")) {
                	orderPanel.dealPriceView.setText(UIFace.formatAmount(orderPanel.stockItems[0].bidPrice,orderPanel.stockItems[0].openPrice));
                    orderPanel.colorPriceView(orderPanel.dealPriceView, 2);
                    
                }else{
                    orderPanel.dealPriceView.setText("--"); 
                } 
                orderPanel.dealPriceView.postInvalidate();
                // 解析 I_E1 註記
                String mess = "N";
                StockInfo stk = orderPanel.stockItems[0];
                if(stk != null )
                {              
                	if (stk.cache.containsKey("I_E1"))
                	{
                		mess = stk.cache.containsKey("I_E1") ? (String) stk.cache.get("I_E1") : "N";
                	}
                }
                //若為N 則隱藏
                if (mess.equals("N")) {                	
                	orderPanel.orderLayout.findViewById(ViewIds.dayTradable_layout).setVisibility(View.GONE);
                	orderPanel.firstLoad = false;
                	
                } else {
                	orderPanel.orderLayout.findViewById(ViewIds.dayTradable_layout).setVisibility(View.VISIBLE);
                	orderPanel.firstLoad = true;
                }
                
                // For futures, kind names come from getEotradeShow(). A null or empty list hides
                // the trade-type row and disables the kind spinner.
                if (orderPanel.currentOrderType.equals(orderPanel.futuresTypeName)) {                    
                	orderPanel.kindNames = TPParameters.getInstance().getEotradeShow();
                    orderPanel.kindSpinner = (Spinner) orderPanel.orderLayout.findViewById(ViewIds.eo_Spinner_Kind);                    
                	
                    if (orderPanel.kindNames != null && orderPanel.kindNames.length != 0) {
                        orderPanel.kindSpinner.setEnabled(true);
                        //期貨要加上"當沖"選項
                        if (orderPanel.firstLoad){
                        	// When firstLoad is set, "當沖" is appended as an extra kind, so kinds
                        	// {"X","Y"} become {"X","Y","當沖"}.
                        	String[] arr = new String[orderPanel.kindNames.length + 1];
                        	System.arraycopy(orderPanel.kindNames, 0, arr, 0, orderPanel.kindNames.length);
                        	arr[orderPanel.kindNames.length] = "當沖";
                        	orderPanel.kindNames = arr;
                        }
                        ArrayAdapter<String> ad = orderPanel.createAdapter(orderPanel.kindNames);
                        orderPanel.kindSpinner.setAdapter(ad);
                        orderPanel.orderLayout.findViewById(ViewIds.eo_trade_type).setVisibility(View.VISIBLE);                         
                        // For futures the day-trade choice sits in the kind spinner, so the
                        // separate layout shown above is hidden again whenever the kind list is
                        // non-empty.
                        orderPanel.orderLayout.findViewById(ViewIds.dayTradable_layout).setVisibility(View.GONE); 
                    } else {
                        orderPanel.orderLayout.findViewById(ViewIds.eo_trade_type).setVisibility(View.GONE);
                        orderPanel.kindSpinner.setEnabled(false);                        
                    }                    
                } else if (orderPanel.currentOrderType.equals(orderPanel.optionsTypeName)) {                    
                	// Options use their own layout, OP_dayTradable_layout, shown or hidden by
                	// firstLoad alone.
                	if (orderPanel.firstLoad)
                		orderPanel.orderLayout.findViewById(ViewIds.OP_dayTradable_layout).setVisibility(View.VISIBLE);
                	else
                		orderPanel.orderLayout.findViewById(ViewIds.OP_dayTradable_layout).setVisibility(View.GONE);
	                                    
                }
                // A kind saved in storedData[9] is restored once. The key for that value is looked
                // up in the futures or options kind table, its adapter position is selected, and
                // the slot is emptied so a later message 10 leaves the current choice alone.
                if(orderPanel.storedData != null && orderPanel.storedData.length > 9 && !TextUtils.isEmpty(orderPanel.storedData[9])
                		&& orderPanel.isKindEnabled()) {
                	
                	Hashtable<String, String> kindHashTable;
                	if (orderPanel.currentOrderType.equals(orderPanel.futuresTypeName))
                		kindHashTable = TPParameters.getInstance().getEotrade();
                	else
                		kindHashTable = TPParameters.getInstance().getEootrade();
                	
                	ArrayAdapter<String> adapter = (ArrayAdapter<String>) orderPanel.kindSpinner.getAdapter();
                	int position = adapter.getPosition(orderPanel.findKeyByValue(kindHashTable, orderPanel.storedData[9]));
                	orderPanel.kindSpinner.setSelection(position);
                	orderPanel.storedData[9] = "";
                	if (orderPanel.kindSpinner.getSelectedItem().toString().equals("平倉")) {
                		orderPanel.priceEdit.setText("");
                		orderPanel.priceMinorEdit.setText("");
                	}
                	
                }
            }
            
            // The subscriber is notified only when stockItems[0] has a code, and firstTime is
            // cleared at the same point.
            if(orderPanel.stockItems!=null&&orderPanel.stockItems.length > 0&&orderPanel.stockItems[0].code != null)
            {
                // 通知主畫面選中的商品代碼
            	orderPanel.mainFrame.dispatchToSubscriber(orderPanel, orderPanel.stockItems[0].code, true);
            	orderPanel.firstTime = false;
            }
            // Order state is cleared and message 15 queued whether or not any quote data was
            // present.
            orderPanel.clearOrderState(false);
            sendEmptyMessage(15);
        } 
        //清空交易單資料
        else if (msg.what == 11){
        	// Message 11 empties the price field unless it shows "市價", then empties the fraction
        	// and trigger fields, paints the form opaque white and calls clearForm.
        	if(orderPanel.priceEdit!=null && !orderPanel.priceEdit.getText().toString().equals("市價"))
        		orderPanel.priceEdit.setText("");
        	EditText epm = (EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_PRICE_M);
            epm.setText("");
            EditText tp = (EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_TPRICE);
            tp.setText("");
            EditText tpm = (EditText) orderPanel.orderLayout.findViewById(ViewIds.ET_TPRICE_M);
            tpm.setText("");
            orderPanel.orderLayout.setBackgroundColor(0xffffffff);        
            orderPanel.clearForm();
            sendEmptyMessage(15);
        }
        // 訊息12
        else if (msg.what == 12){
        	// Message 12 rebuilds the order view, then queues message 15.
        	orderPanel.createOrderView();
        	sendEmptyMessage(15);
        }
        // 訊息14：顯示訊息清單
        else if (msg.what ==14){

    		// msg.obj must be a String here; any other type fails the cast with a
    		// ClassCastException.
    		String tempMsg = (String) msg.obj;

    		AccountMenuController.showList(orderPanel.mainFrame, tempMsg);
    		sendEmptyMessage(15);
    	}
        // 訊息16：更新期貨Spinner
        else if (msg.what == 16) {
            // Messages 16 and 17 only reload the futures or options lists and queue no follow-up.
            orderPanel.loadContractList(); // 載入期貨商品列表
        } 
        // 訊息17：更新選擇權Spinner
        else if (msg.what == 17) {
            orderPanel.loadOptionList(); // 載入選擇權商品列表
        }
    }

}
