/*
 * Shows a browsable news tree for one category, in three states held in viewState: 0 shows buttons
 * for the current level of items, 1 a headline list, 2 one article. refresh parses the category's
 * JSON file into NewsNode objects. NodeClickListener descends a level or requests headlines, and
 * NewsItemClickListener requests an article. Replies go through onPacketReceived to NewsHandler,
 * which stores them and calls recreateConnections. The path list keeps the button index chosen at
 * each level, so handleTouch can rebuild the parent level. All helpers work directly on this
 * page's package-private fields.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.Checkable;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.ItemListener;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListPage extends BaseScreenView 
implements IProductType, Checkable, NetworkListener, ItemListener
{
	/** 類別編號 */
	int category;
	/** 新聞列表資料 */
	String[][] rows;
	/**
	 * Set through onItem. refresh reads its marketType for category 100165, and NodeClickListener
	 * reads its code for 100165 and 100166, so it must be set before those paths run.
	 */
	StockInfo selectedItem;
	/** 種類資訊 */
	NewsNode[] items;
	/** 從mainController取得的parent */
	private PageView parent;
	/** 主控制器 */
	MiddleController host;
	/**
	 * title heads the button levels and detailTitle the headline list; content holds the article
	 * body stored by NewsHandler.
	 */
	String title, detailTitle, content;
	/** 項目於畫面上位置 */
	int listPosition;
	/** 頁面瀏覽狀況 */
	int viewState;
	/** 類別陣列 */
	ArrayList path;
	/**
	 * Top level of the parsed tree; handleTouch walks down from here along path when going back
	 * up.
	 */
	private NewsNode[] rootItems;
	/** 產品類別 */
	private ProductType productType;
	SystemMessage messages;
	private static final int categorySize_Default = 0;
	/**
	 * Fixed id for the headline ListView, so currentListPosition can find it through the activity.
	 */
	private int listViewId = 2011;
	private LinearLayout container;
	/** 內容頁文字訊息顯示標題 */
	String newsTitle;
	/** 內容頁文字大小 */
	private int textSize;
	
	/** 異步訊息處理物件 */
	private Handler handler = new NewsHandler(this);
	
	/**
	 * 指定父頁面、mainController及系統訊息管理物件並設定內容頁文字大小
	 * @param host 主控制器
	 * @param parent 父頁面
	 */
	public NewsListPage(MiddleController host, PageView parent)
	{
		super(host);
		this.host = host;
		this.parent = parent;
		messages = SystemMessage.getInstance();
		viewState = 0;
		textSize = getDimen(categorySize_Default);
	}
	
	/**
	 * 將選中項目帶回此頁面
	 * @param stk 選中項目
	 */
	@Override
	public void onItem(StockInfo stk) {
		selectedItem = stk;
	}
	
	/**
	 * 於此頁面呈現時讀取各種類及內容資訊檔以顯示新聞資訊
	 */
	@Override
	public void refresh()
	{
		productType = ProductType.TW;
		// A fresh path puts navigation back at the tree's top on every refresh.
		path = new ArrayList();
		ValueFormatter vf = ValueFormatter.getInstance();
		String fileName = null;
		
		// Each known category picks a title and a data file. For 100165 the file also depends on
		// the selected stock's marketType: "01", "02" or anything else.
		if (category == 100164) {
			title = messages.getMessage("RESEARCH_REPORT");
			fileName = "common_ChinaNews.txt";
		}
		else if (category == 100166) {
			title = messages.getMessage("STOCK_MESSAGE");
			fileName = "common_ChinaMessage.txt";
		}
		else if (category == 100165) {
			title = "F10";
			if (selectedItem.marketType.equals("01"))
				fileName = "common_F10ChinaBonds.txt";
			else if (selectedItem.marketType.equals("02"))
				fileName = "common_F10ChinaFund.txt";
			else
				fileName = "common_F10China.txt";
		}
		
		byte[] buffer = vf.readFileBytes(host.getActivity(), fileName);
		
		// If the file cannot be read, the error is sent toward the parent page through
		// host.sendRequestTo and nothing is drawn.
		if (buffer == null)
			host.sendRequestTo(6, messages.getMessage("CAN_NOT_GET_NEWS_FILE"), parent);
		else {
			try {
				JSONObject root = new JSONObject(vf.bytesToString(buffer));
				rootItems = parseItems(root.optJSONArray("root"));
				// items is the level now on screen; it starts at the root and is moved by
				// NodeClickListener and handleTouch.
				items = rootItems;
				recreateConnections();
			} catch (JSONException e) {
				host.sendRequestTo(6, messages.getMessage("PARSE_JSON_ERROR"), parent);
			}
		}
	}
	
	/**
	 * Builds nodes recursively from objects holding name and next. When next is "list" (any case),
	 * the children come from the object's items array; otherwise the node keeps a code to query. A
	 * missing next reads as an empty string, so that node counts as a leaf. Example:
	 * {"name":"A","next":"list","items":[{"name":"B","next":"content","code":"7"}]} gives A with
	 * one child, B, whose code is "7".
	 */
	private NewsNode[] parseItems(JSONArray array) throws JSONException
	{
		NewsNode[] nodes = new NewsNode[array.length()];
		for (int i = 0; i < array.length(); i++)
		{
			nodes[i] = new NewsNode(this);
			JSONObject obj = array.getJSONObject(i);
			nodes[i].name = obj.optString("name");
			nodes[i].next = obj.optString("next");
			if (nodes[i].next.equalsIgnoreCase("list"))
				nodes[i].items = parseItems(obj.optJSONArray("items"));
			else
				nodes[i].code = obj.optString("code");
		}
		return nodes;
	}
	
	/**
	 * 儲存使用者所需類別
	 */
	@Override
	public void setMode(int mode) 
	{
		category = mode;
	}
	
	/**
	 * 未實作
	 */
	@Override
	public View createView(Context context, ViewGroup parent) {
		return null;
	}

	/**
	 * 依據新聞資訊產生種類及內容選單
	 */
	public void recreateConnections() 
	{
		// Clears the main layout and rebuilds it from viewState, so any change to viewState, items
		// or rows needs this call before it shows. The bottom menu is always added last.
		container = getMainLayout();
		container.removeAllViews();
		
		// Any state other than 0 or 1 is drawn as the article view.
		if (viewState == 0)
			showCategories(container);
		else if (viewState == 1)
			showList(container);
		else
			showDetail(container);
		container.addView(getBottomMenuView(null, null));
	}
	
	/**
	 * 顯示新聞資訊內容
	 * @param container 放置內容雙層LinearLayout
	 */
	private void showDetail(LinearLayout container)
	{
		View header = createHeader(newsTitle, 1);
		container.addView(header);
		// The inflated detail layout provides the title, body and scroll view, found by their ids.
		View newsDetails = host.getActivity().getLayoutInflater().inflate(LayoutIds.news_details, null);
		TextView title = (TextView)newsDetails.findViewById(ViewIds.news_details_title);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		title.setText(newsTitle);
		TextView content = (TextView)newsDetails.findViewById(ViewIds.news_details_content);
		ScrollView scroll = (ScrollView)newsDetails.findViewById(ViewIds.news_details_scroll);
		scroll.setVisibility(View.VISIBLE);
		content.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		content.setText(this.content);
		container.addView(newsDetails, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	/**
	 * 顯示新聞資訊列表
	 * @param container 放置內容雙層LinearLayout
	 */
	private void showList(LinearLayout container)
	{
		View header = createHeader(detailTitle, 1);
		container.addView(header);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		LinearLayout layoutHorizontal = new LinearLayout(host.getActivity());
		layoutHorizontal.setOrientation(LinearLayout.VERTICAL);
		ListView table = new ListView(host.getActivity());
		table.setId(this.listViewId);
		
		// A new adapter is made on each redraw; it reads rows from this page.
		NewsAdapter adapter = new NewsAdapter(this, textSize);
		table.setAdapter(adapter);
		table.setOnItemClickListener(new NewsItemClickListener(this));
		table.requestFocus();
		// Restores listPosition: the saved position after returning from an article, 0 after
		// coming down from the buttons.
		table.setSelection(listPosition);
		container.addView(table, params);
		
	}
	
	/**
	 * 顯示新聞資訊種類
	 * @param container 放置內容雙層LinearLayout
	 */
	private void showCategories(LinearLayout container)
	{
		View header = createHeader(title, 1);
		container.addView(header);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		LinearLayout layoutHorizontal = new LinearLayout(host.getActivity());
		layoutHorizontal.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(host.getActivity());
		scroll.addView(layoutHorizontal);
		container.addView(scroll, params);
		Button[] buttons = new Button[items.length];
		for(int i = 0; i < buttons.length; i++) {
			buttons[i] = new Button(host.getActivity());
			// A button's id is its index in items; NodeClickListener reads it back to pick the
			// node, so ids must equal indexes.
			buttons[i].setId(i);
			buttons[i].setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
			buttons[i].setText(items[i].name);
			
			buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,getDimen(categorySize_Default));
			buttons[i].setOnClickListener(new NodeClickListener(this));
			layoutHorizontal.addView(buttons[i]);
		}
	}
	
	/**
	 * 取得顯示列表所在位置
	 * @return 顯示列表所在位置
	 */
	final int currentListPosition()
	{
		// Found by its fixed id, so this works only while the headline list is on screen, as when
		// a list item is tapped.
		ListView table = (ListView)host.getActivity().findViewById(listViewId);
		return table.getFirstVisiblePosition();
	}
	
	/**
	 * 定義若點選返回鈕時應對之動作
	 */
	@Override
	public boolean handleTouch(int tag, View eventView, MotionEvent event,
			String[] input) 
	{
		boolean isProcessed = false;
		// Tags 400009 and 400002 both mean back. Any other tag returns false so the caller can
		// handle it.
		if (tag == 400009 || tag == 400002)
		{
			// Checked before viewState, so with an empty path the page is left whatever it shows:
			// completion code 100002 for category 100164, otherwise 9 with the parent page.
			if (path.size() == 0)
			{
				if (category == 100164)
					host.onComplete(100002, null);
				else
				host.onComplete(9, parent);
			}
			else if(viewState == 2)
			{
				viewState = 1;
				recreateConnections();
			}
			else if(viewState == 1)
			{
				// Leaving the list resets the saved position, so the next list opens at its top.
				listPosition = 0;
				viewState = 0;
				recreateConnections();
			}
			else
			{
				// Going up a level: start at the root with the category's title, follow every path
				// index but the last and take the last visited name as title. Example: path [2, 0]
				// sets the title to rootItems[2].name and the level to its items, then drops the
				// 0.
				NewsNode[] current = rootItems;
				if (category == 100164)
					title = messages.getMessage("RESEARCH_REPORT");
				else if (category == 100166)
					title = messages.getMessage("STOCK_MESSAGE");
				else if (category == 100165)
					title = "F10";
				
				for (int i = 0; i < path.size() - 1; i++)
				{
					title = current[(Integer)path.get(i)].name;
					current = current[(Integer)path.get(i)].items;
				}

				if (path.size() == 1)
					path.clear();
				else
					path.remove(path.size()-1);
				items = current;
				recreateConnections();
			}
			isProcessed = true;
		}
		return isProcessed;
	}

	/**
	 * 未實作
	 */
	@Override
	public void setEditable(boolean isEditable) {
		
	}

	/**
	 * 未實作
	 */
	@Override
	public boolean canHandle(int tag) {
		return false;
	}

	/**
	 * 未實作
	 */
	@Override
	public boolean isChecked() {
		return true;
	}

	/**
	 * 取得產品類別設定值
	 */
	@Override
	public ProductType getProductType() 
	{
		return productType;
	}

	/**
	 * 設定產品類別
	 */
	@Override
	public void setProductType(ProductType pt) 
	{
		this.productType = pt;
	}

	/**
	 * 子類別若須釋出記憶體，在此設定
	 */
	@Override
	public void release()
	{
		super.release();
	}

	/**
	 * 透過handler回傳伺服器回應之資料
	 * @param np 伺服器回應之資料物件
	 */
	@Override
	public void onPacketReceived(final NetworkPacket np)
	{
		// Replies may come from another thread; the handler moves processing and view changes to
		// the looper of the thread that built this page.
		Message msg = handler.obtainMessage(0, np);
		handler.sendMessage(msg);
	}
	
	/**
	 * 回報網路連線之相關事件訊息
	 * @param server 伺服器類別
	 * @param msgId 訊息代碼
	 * @param param 訊息參數
	 */
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String msgId, String param)
	{
		// The shown text joins the timeout message, built from the server name and message id,
		// with the value that ValueFormatter.extractFunValue takes from param.
		String errorMessage = messages.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(),
				msgId);
		
		host.showMessage(3,
				errorMessage + " == " + ValueFormatter.extractFunValue(param));
	}
	
	/**
	 * 回報網路連線發生異常時錯誤訊息
	 * @param server 伺服器類別
	 * @param msgId 顯示訊息
	 * @param error 錯誤碼
	 * @param isProcessed 判斷網路作業是否已處理之變數
	 */
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String msgId,
			String param, int error, boolean isProcessed)
	{
		// Disconnects first, then shows ERROR_NO_QUERY_CONNECTION in a dialog; the other arguments
		// are not used.
		host.disconnect();
		DialogHelper.showMessage(getActivity(),
				messages.getMessage("ERROR_NO_QUERY_CONNECTION"));
	}
	
	@Override
	public PageView getListener() {
		return this;
	}
}
