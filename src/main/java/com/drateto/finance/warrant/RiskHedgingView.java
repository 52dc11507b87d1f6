/*
 * Shows one holding's risk-hedging results as a paged, column-aligned table. refresh sizes the
 * text from the screen, derives pageCount from totalCount, measures the columns and asks for the
 * holding quote. onPacketReceived hands each reply to RiskHedgingHandler. While quoteMode is
 * false, a reply is treated as the quote, which sets quoteMode and builds the table through
 * recreateConnections; later replies are result pages that replace rows and rebuild it. The page
 * menu listeners change currentPage and issue those page queries, sharing the loading dialog in
 * pDialog.
 */
package com.drateto.finance.warrant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

public class RiskHedgingView extends BaseScreenView implements NetworkListener {
    /**
     * Each element is a String[]. recreateConnections inserts the column-title row at index 0, and
     * onRefresh recognises and skips that row by its content.
     */
    public Vector rows = new Vector<>();
    private float scaleDivisor = 3;
    
    
    MiddleController host;
    /**
     * Set by PageMenuItemClickListener and dismissed when a reply or network event arrives.
     */
    ProgressDialog pDialog;
    
    ResultTableAdapter adapter = new ResultTableAdapter(this);
    Activity activity;
	SystemMessage messages;
	
	/**
	 * Null until the table is built; a null value also signals that recreateConnections must
	 * rebuild.
	 */
	View tableView;
	
	String accountId;
	String strategyType;
	String quantityInput;
	String priceText;
	String stockCode;
   
	String holdingName = "";
    StockInfo quote;
    private int totalCount;
    
    
    float textScale;
    int[] columnWidths;
    /**
     * False until the holding quote has arrived; it selects which handler case a successful packet
     * goes to.
     */
    boolean quoteMode = false;
    /**
     * A negative value means no sort; 0 or more sorts rows with ColumnComparator before the table
     * is built.
     */
    int sortColumn = -1;
    int pageStart = 0;
    /**
     * One-based; the page query sends currentPage - 1.
     */
    int currentPage = 1;
    int pageCount = 0;
    
    /**
     * The handler is built through Handler's no-argument constructor, so it binds to the Looper of
     * the thread that creates this view.
     */
    private Handler handler = new RiskHedgingHandler(this);
    
    
	/**
	 * rows and totalCount arrive with the first result page. The query strings are kept so that
	 * every page query can be rebuilt from them.
	 */
	public RiskHedgingView(MiddleController host, String accountId, String strategyType,
			String quantityInput, String priceText, String stockCode, Vector rows, int totalCount) {
		
        super(host);
        
        this.host = host;
        this.accountId = accountId;
        this.strategyType = strategyType;
	    this.quantityInput = quantityInput;
	    this.priceText = priceText;
	    this.stockCode = stockCode;
        this.rows = rows;
        this.totalCount = totalCount;
        
        messages = SystemMessage.getInstance();
        
        activity = host.getActivity();
    }
	
	
    @Override
    public void refresh() {
    	
    	// 計算表格尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen height in pixels over density times 160 is roughly the height in inches. For
		// example, 1920 px at density 3 gives 4.0, which divided by 3 is about 1.33, so 18 sp text
		// becomes about 24 sp.
		textScale =(metrics.heightPixels / (metrics.density * 160f)) / scaleDivisor;
    	
    	// Ceiling division: 23 results at 10 per page give 3 pages, 20 give 2, and 0 give 0.
    	if(totalCount % Integer.parseInt(messages.getMessage("RISK_HEDGING_MAX_PAGE")) == 0) {
    		pageCount = totalCount / Integer.parseInt(messages.getMessage("RISK_HEDGING_MAX_PAGE"));
   		} else {
    		pageCount = (totalCount / Integer.parseInt(messages.getMessage("RISK_HEDGING_MAX_PAGE"))) + 1;
		}
    	
    	// Widths are measured here from the constructor's rows, before the quote request goes out.
    	onRefresh();
       
    	// query quote
        host.requestDataFull(
        	this, RequestBuilder.getInstance().buildHoldingQuery(accountId), "STK",  100000,
        	NetworkHandle.Server.QUERY );
    }
    
    public void recreateConnections() {
    	
		// The body runs only while tableView is null, so a call after the table is built does
		// nothing.
		if(tableView == null) {
			
			// Sorting happens before the header row is inserted, so the header stays at index 0.
			if(sortColumn >= 0) {
				Collections.sort(rows, new ColumnComparator(this));
			}
			
			// onRefresh skips this header row.
			rows.add(0, messages.getMessage("RISK_HEDGING_RESULT_COLUMN_LIST").split(","));
			
			tableView = LayoutInflater.from(activity)
							.inflate(LayoutIds.ui_risk_hedging_table, null);
			
		    Button rightButton = new Button(activity);
	        rightButton.setSingleLine();
	        rightButton.setText(Html.fromHtml(messages.getMessage("RISK_HEDGING_RESULT_RIGHT_BUTTON")));
	        
	        rightButton.setTextColor(Color.WHITE);
	        rightButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
	        rightButton.setOnClickListener(new PageMenuClickListener(this));
	        		         		         
            View headerView = createHeaderWithButtons(messages.getMessage("RISK_HEDGING_RESULT_TITLE"),
            		3, null, rightButton);
            
            ((LinearLayout) tableView.findViewById(ViewIds.layoutTop)).addView(headerView);
		
            TextView itemText = (TextView)tableView.findViewById(ViewIds.ItemText);
            itemText.setText("持有:" + holdingName + "(" + stockCode + ")");
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * textScale);
            
            TextView typeText = (TextView)tableView.findViewById(ViewIds.TypeText);
            typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * textScale);
            
            // strategyType "1" shows the BTN2 message in green and "2" shows the BTN1 message in
            // red; any other value leaves the layout's text.
            if(strategyType.equals("1")) {
            	typeText.setText(messages.getMessage("RISK_HEDGING_STRATEGY_BTN2"));
                typeText.setTextColor(Color.GREEN);
            } else if(strategyType.equals("2")) {
            	typeText.setText(messages.getMessage("RISK_HEDGING_STRATEGY_BTN1"));
                typeText.setTextColor(Color.RED);
            }
            
            TextView refPriceLabel = (TextView)tableView.findViewById(ViewIds.PriceText);
            refPriceLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * textScale);
            refPriceLabel.setText(Html.fromHtml(messages.getMessage("RISK_HEDGING_RESULT_PRICE_TEXT")));
		    
            TextView refPriceText = (TextView)tableView.findViewById(ViewIds.PriceValue);
            refPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * textScale);
		    // quote must already be set; the handler's case 1 sets it before its first call here.
		    refPriceText.setText(quote.bidPrice);
		    
		    // The quoteDate marker picks the colors: "+" gives red text, "-" green text, "*" white
		    // on red, "/" white on green, and "=" or anything else black on white.
		    if(quote.quoteDate.equals("+")) {
		    	refPriceText.setBackgroundColor(Color.WHITE);
		    	refPriceText.setTextColor(Color.RED);
		    } else if(quote.quoteDate.equals("-")) {
		    	refPriceText.setBackgroundColor(Color.WHITE);
		    	refPriceText.setTextColor(Color.GREEN);
		    } else if(quote.quoteDate.equals("*")) {
		    	refPriceText.setBackgroundColor(Color.RED);
		    	refPriceText.setTextColor(Color.WHITE);
		    } else if(quote.quoteDate.equals("/")) {
		    	refPriceText.setBackgroundColor(Color.GREEN);
		    	refPriceText.setTextColor(Color.WHITE);
		    } else if(quote.quoteDate.equals("=")) {
		    	refPriceText.setBackgroundColor(Color.WHITE);
		    	refPriceText.setTextColor(Color.BLACK);
		    } else {
		    	refPriceText.setBackgroundColor(Color.WHITE);
		    	refPriceText.setTextColor(Color.BLACK);
		    }
		    
		    ListView dataList = (ListView) tableView.findViewById(ViewIds.dataList);
		    
		    dataList.setDivider(new ColorDrawable(Color.TRANSPARENT));
		    dataList.setAdapter(adapter);
		    
		    ((LinearLayout)tableView.findViewById(ViewIds.layoutDown))
			    .addView(getBottomMenuView((StockInfo[])null, (StockInfo)null));
		    
		    setMainView(tableView);
            
		} 
	
    }
    
   
    @Override
    public boolean handleTouch(int ptr, View vw, MotionEvent event, String[] args) {
        return false;
    }
       
    @Override
    public boolean canHandle(int what) {
        return false;
    }
    
    @Override
    public View createView(Context ctx, ViewGroup parent) {
        return null;
    }
    
    
    @Override
    public void setEditable(boolean editable) {
    }
    @Override
    public void setMode(int mode) {
    }
    
    @Override
    public void release() {
        super.release();
    }
    
    
    /**
     * Sets one pixel width per column: the widest of the title plus two spaces and every cell,
     * measured at 18 sp times textScale. That column's extra width from
     * RISK_HEDGING_RESULT_COLUMN_WIDTH is then added.
     */
    final void onRefresh() {
    	
    	if(columnWidths != null) {
    		columnWidths = null;
    	}
    	
    	String[] columnNames = messages.getMessage("RISK_HEDGING_RESULT_COLUMN_LIST").split(",");
    	columnWidths = new int[columnNames.length];
    	int MAX;
    	
    	// find the biggest width of each column
    	// cause we do a grid list here and align every column
    	// we need compute biggest for later set the other column width
    	for(int x=0; x < columnNames.length; x++) {
    		TextView tmp = new TextView(activity);
    		tmp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * textScale);
    		
    		TextPaint tp = tmp.getPaint();
    		MAX = (int) tp.measureText(columnNames[x] + "  ");
    		
    		columnWidths[x] = MAX;
    	}
		
		// The header row, when present, is skipped; it never affects any width.
		for(int x=0; x < rows.size(); x++) {
			String[] row = (String[])rows.get(x);
			if(Arrays.equals(row, columnNames)) {
				continue;
			}
			
			// Cell y maps to column y - 1, so element 0 of each row is never measured.
			for(int y=1; y < row.length; y++) {
				TextView tmp = new TextView(activity);
				tmp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 * textScale);
				
				TextPaint tp = tmp.getPaint();
				int width = (int) tp.measureText(row[y]);
				
				if(width > columnWidths[y-1]) {
					columnWidths[y-1] = (int) tp.measureText(row[y]);
				}
			}
    	}
		
		// adjust column widths by the configured extra widths
    	String[] configWidth = messages.getMessage("RISK_HEDGING_RESULT_COLUMN_WIDTH").split(",");
    	
    	for(int k=0; k < columnWidths.length; k++) {
    		columnWidths[k] = columnWidths[k] + Integer.parseInt(configWidth[k]);
    	}
    }

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		
        if(pDialog != null){
            pDialog.dismiss();
            pDialog = null;
        }
        
        // Success needs serverCode and errorCode both to be 0; if either is nonzero, the packet
        // goes to the error case.
        if(packet.serverCode == 0) {
			if(packet.errorCode == 0) {
	            // After the quote has arrived, results go to case 0 as a page of rows; before
	            // that, they go to case 1 as the quote.
	            if(quoteMode) {
	            	handler.sendMessage(
					handler.obtainMessage(0, packet));
	            } else {
	            	handler.sendMessage(
					handler.obtainMessage(1, packet));
	            }
	        } else {
				handler.sendMessage(
				handler.obtainMessage(2, packet));
	        }
        } else {
            handler.sendMessage(handler.obtainMessage(2, packet));
        }

	}


	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String callFunName, String val) {
        if(pDialog != null){
            pDialog.dismiss();
            pDialog = null;
        }
       
        // A network event closes the loading dialog and reports the server, the call name and the
        // value extracted by ValueFormatter.
        host.showMessage(3, messages.getMessage("ERROR_PUBLISH_TIMEOUT", 
        		server.toString(), callFunName) + " == " + ValueFormatter.extractFunValue(val));
	}


	@Override
	public PageView getListener() {
		return this;
	}


	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String callFunName,
			String val, int code, boolean isTimeout) {
		
	}
	
}
