/*
 * Builds a product-picking screen with a type spinner, a keyword search row for product types
 * 100060 and 100067, and either a ListView or a two-column grid of buttons, then runs paged
 * product queries through the host. refresh() loads the type names and category arrays from
 * MiddleController.settings and creates the spinner; recreateConnections() then rebuilds every
 * child view from the current fields. Picking a category or searching sets queryType and calls
 * onRefresh(). The reply reaches ResultHandler, which stores references and the paging fields and
 * calls recreateConnections() again. handleTouch() sends each tap to paging, to a category, or to
 * openProductOrder(), which passes the chosen product to the host.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;

public class ProductChoiceView extends BaseScreenView implements NetworkListener
{
	/**
	 * 主執行介面
	 */
	MiddleController host;
	/*
	 * 下拉式選單無法阻擋spinner onResume時觸發事件<br/>
	 * true允許呼叫onItemSeleted()，false不允許
	 */
	boolean spinnerPrimed;

	/*
	 * 主畫面容器
	 */
	private LinearLayout linearLayout;
	/*
	 * 內容容器(商品類型、搜尋列與選單)
	 */
	private LinearLayout contentLayout;
	/*
	 * 商品類型下拉式選單容器
	 */
	private LinearLayout layoutContener;
	/*
	 * 商品搜尋輸入列
	 */
	private LinearLayout secondLinearLayout;
	/*
	 * 選單按鈕建立容器
	 */
	private LinearLayout layoutList;

	/*
	 * 選單容器內容view
	 */
	private ScrollView scrollView;

	private ListView listView;

	/*
	 * option選單
	 */
	private Spinner optionList;

	/**
	 * 項目按鈕複數容器
	 */
	private Button[] itemButton;

	/**
	 * 暫存項目按鈕value
	 */
	String[] itemValue;

	/**
	 * 暫存項目按鈕name
	 */
	String[] itemText;

	private MobileInfo mobileInfo;

	private ACCInfo accInfo;

	SystemMessage systemMessage;

	/*
	 * 是否顯示查詢結果
	 */
	boolean searchMode;

	/*
	 * 查詢的類別代碼
	 */
	private String queryCode;
	/*
	 * 查詢類型<br/>(0)類別代碼<br/>(1)HOT<br/>(2)搜尋字串<br/>(-1)未查詢
	 */
	int queryType;
	/*
	 * 搜尋商品字串
	 */
	String searchKeyword;
	/**
	 * Packets from onPacketReceived() are posted here, so ResultHandler changes fields and views
	 * on the thread whose looper this no-argument Handler bound to when the view was constructed.
	 */
	private Handler handler = new ResultHandler(this);

	public ProductChoiceView(MiddleController host)
	{
		super(host);
		this.host = host;
		this.spinnerPrimed = false;
		this.mobileInfo = MobileInfo.getInstance();
		this.accInfo = ACCInfo.getInstance();
		this.systemMessage = SystemMessage.getInstance();
		//是否搜尋模式
		this.searchMode = false;
		// Used as the page length in every query and as the divisor in the page labels, so a list
		// count of zero would make those labels throw ArithmeticException.
		pageSize = this.mobileInfo.getListCount();

	}

	/**
	 * Holds the current page of query results set by ResultHandler; it is null in category mode
	 * and after resetState().
	 */
	StockInfo[] references = null;
	/**
	 * pageStart is the offset of the first result on the page and moves by pageSize on each page
	 * turn; pageEnd is min(pageStart + pageItemCount, totalCount).
	 */
	int pageStart = 0;
	int pageEnd = 0;
	int pageItemCount = 0;
	int totalCount = 0;
	int pageSize = 0;
	/**
	 * Spinner position restored by refresh() when it builds a new spinner.
	 */
	int selectedIdx = 0;
	/**
	 * Index 0 is true when a previous page exists (pageStart > 0) and index 1 when a next page
	 * exists (pageEnd < totalCount); each flag adds one paging entry before or after the results.
	 */
	boolean[] pageFlag = new boolean[2];

	@Override
	public View createView(Context context, ViewGroup parent)
	{
		return null;
	}

	@Override
	public void refresh()
	{
		//建立layout
		linearLayout = getMainLayout();
		// Each call creates new containers, and recreateConnections() later fills them.
		contentLayout = new LinearLayout(host.getActivity());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// 下拉式選單
		layoutContener = new LinearLayout(this.host.getActivity());
		layoutContener.setOrientation(LinearLayout.HORIZONTAL);

		secondLinearLayout = new LinearLayout(host.getActivity());
		secondLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

		//選單清單容器
		if (mobileInfo.getMenuMode() != 800001)
		{
			layoutList = new LinearLayout(this.host.getActivity());
			layoutList.setOrientation(LinearLayout.VERTICAL);

			scrollView = new ScrollView(this.host.getActivity());
		}
		
		//選單型態
		String[] typeNames;
		if (productType == 100060 || productType == 100067)
		{
			//股票
			typeNames = (String[]) MiddleController.settings.getItem("STOCKCHOICE_Name");
			// The first code in the type list becomes the starting category, and settings keys
			// built from it as <code>_Code and <code>_Name supply the menu values and labels.
			category = ((String[]) MiddleController.settings.getItem("STOCKCHOICE_Code"))[0];
		}
		else
		{
			//期貨/選擇權
			typeNames = (String[]) MiddleController.settings.getItem("FOCHOICE_Name");
			category = ((String[]) MiddleController.settings.getItem("FOCHOICE_Code"))[0];
		}
		//選單內容
		itemValue = (String[]) MiddleController.settings.getItem(category + "_Code");
		itemText = (String[]) MiddleController.settings.getItem(category + "_Name");

		//選單
		ArrayAdapter<String> textNameTadapter = new ArrayAdapter<String>(this.host.getActivity(),
				android.R.layout.simple_spinner_item, typeNames);
		textNameTadapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		// 下拉式選單
		optionList = new Spinner(this.host.getActivity());

		//初始化下拉式選單
		optionList.setAdapter(textNameTadapter);
		// While spinnerPrimed is false, ProductSelectListener only sets it to true, so the first
		// selection event after construction does not rebuild the screen.
		optionList.setSelection(selectedIdx);

		// 註冊下拉式選單事件
		optionList.setOnItemSelectedListener(new ProductSelectListener(this));

		recreateConnections();
	}

	public void recreateConnections()
	{
		// Clears every container before adding views again, because this runs after each result,
		// page turn and type change; list mode gets a new ListView each time instead.
		this.linearLayout.removeAllViews();
		this.contentLayout.removeAllViews();
		this.layoutContener.removeAllViews();
		if (mobileInfo.getMenuMode() != 800001)
		{
			this.layoutList.removeAllViews();
			this.scrollView.removeAllViews();
		}
		else
		{
			this.listView = new ListView(this.host.getActivity());
		}
		
		if (productType == 100060)
		{
			this.linearLayout.addView(createHeader(this.accInfo.getMessage("STOCK_ORDER"), 1));
		}
		else if (productType == 100067)
		{
			this.linearLayout.addView(createHeader(this.systemMessage.getMessage("STOCK_PRODUCT_INFO"), 1));
		}
		else
		{
			//期貨/選擇權
			this.linearLayout.addView(createHeader(this.accInfo.getMessage("FO_ORDER"), 1));
		}
		
		// Category mode shows the type row, the search row and the category items. Search mode
		// shows only the result page, and its content area stays empty while references is null.
		if (!this.searchMode)
		{
			LinearLayout.LayoutParams layoutParams;
			// 加入選單type
			TextView textView = new TextView(this.host.getActivity());
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
			textView.setText(this.systemMessage.getMessage("PRODUCT_TYPE"));
			layoutContener.addView(textView);

			layoutContener.addView(this.optionList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			this.contentLayout.addView(layoutContener,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			
			if (productType == 100060 || productType == 100067)
			{
				EditText editText = new EditText(this.host.getActivity());	
				editText.setSingleLine();
				Button button = new Button(this.host.getActivity());
				button.setText(this.systemMessage.getMessage("SEARCH"));
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
				button.setOnClickListener(new SearchClickListener(this, editText));
				
				secondLinearLayout.removeAllViews();
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1;
				secondLinearLayout.addView(editText, layoutParams);
				secondLinearLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				this.contentLayout.addView(this.secondLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}

			if (itemText != null)
			{
				if (this.mobileInfo.getMenuMode() == 800001)
				{
					this.listView.setAdapter(new ProductListAdapter2(this));
					listView.setOnItemClickListener(this.host);
					listView.requestFocus();
					this.contentLayout.addView(listView);
				}
				else
				{
					this.scrollView.addView(this.layoutList);
					this.contentLayout.addView(this.scrollView);
					// Two buttons share each row, so there are ceil(n/2) rows; for 5 items, 5/2 +
					// 1 = 3 rows.
					LinearLayout[] layoutListButton = new LinearLayout[((itemText.length / 2) + ((itemText.length % 2 > 0) ? 1
							: 0))];
					//加入選單項目按鈕
					if (itemText != null)
					{
						itemButton = new Button[itemText.length];

						int currentIndex = -1;
						for (int index = 0; index < itemText.length; index++)
						{
							// An even index opens a new horizontal row.
							if (index % 2 == 0)
							{
								++currentIndex;
								layoutListButton[currentIndex] = new LinearLayout(this.host.getActivity());
								layoutListButton[currentIndex].setOrientation(LinearLayout.HORIZONTAL);
							}

							itemButton[index] = new Button(this.host.getActivity());
							// Each button takes half the screen width so two fit in one row.
							itemButton[index].setWidth(DeviceInfo.getScreenWidth(host.getActivity()) / 2);
							itemButton[index].setText(itemText[index]);
							itemButton[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
							itemButton[index].setOnClickListener(this.host);
							layoutListButton[currentIndex].addView(itemButton[index]);

							// A row is attached once it holds its second button or the last item,
							// so an odd count leaves one button in the final row.
							if ((index % 2) == 1 || index == itemText.length - 1)
							{
								this.layoutList.addView(layoutListButton[currentIndex]);
							}

						}
					}
				}
			}

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			this.linearLayout.addView(contentLayout, layoutParams);
			this.linearLayout.addView(getBottomMenuView(null, null));
		}
		else if (this.references != null)
		{
			if (this.mobileInfo.getMenuMode() == 800001)
			{
				this.listView.setAdapter(new ProductListAdapter2(this));
				listView.setOnItemClickListener(this.host);
				this.contentLayout.addView(listView);
			}
			else
			{
				this.scrollView.addView(this.layoutList);
				this.contentLayout.addView(this.scrollView);

				if (references != null)
				{
					int listCount = references.length;
					// Counts ceil(n/2) result rows, then adds one full-width row and one button
					// slot for each paging button.
					int layoutLength = ((references.length / 2) + ((references.length % 2 > 0) ? 1 : 0));

					// 若有上一頁、下一頁則多留按鈕位置
					if (pageStart > 0)
					{
						listCount++;
						layoutLength++;
					}
					if (pageEnd < totalCount)
					{
						listCount++;
						layoutLength++;
					}

					LinearLayout[] layouts = new LinearLayout[layoutLength];
					itemButton = new Button[listCount];

					int offset = 0;
					int currentIndex = -1;
					if (pageFlag[0])
					{
						++currentIndex;
						layouts[currentIndex] = new LinearLayout(this.host.getActivity());
						layouts[currentIndex].setOrientation(LinearLayout.HORIZONTAL);

						itemButton[0] = new Button(this.host.getActivity());
						// The paging button spans the full width on a row of its own.
						itemButton[0].setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
						// Page number is pageStart / pageSize + 1 and the total is ceil(totalCount
						// / pageSize). With pageSize 10, pageStart 20 and totalCount 45 the label
						// ends in (3/5).
						itemButton[0].setText(this.systemMessage.getMessage("PREVIOUS_PAGE") + " ("
								+ ((pageStart / pageSize) + 1) + "/" + ((totalCount / pageSize) + ((totalCount % pageSize > 0) ? 1 : 0)) + ")");
						itemButton[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
						itemButton[0].setOnClickListener(this.host);
						layouts[currentIndex].addView(itemButton[0]);
						this.layoutList.addView(layouts[currentIndex]);

						// Moves the result buttons up by one slot; handleTouch() subtracts it
						// again to get the index into references.
						offset = 1;
					}

					for (int index = 0; index < references.length; index++)
					{
						if (index % 2 == 0)
						{
							++currentIndex;
							layouts[currentIndex] = new LinearLayout(this.host.getActivity());
							layouts[currentIndex].setOrientation(LinearLayout.HORIZONTAL);
						}

						// Results fill slots offset to references.length + offset - 1.
						itemButton[index + offset] = new Button(this.host.getActivity());
						itemButton[index + offset].setWidth(DeviceInfo.getScreenWidth(host.getActivity()) / 2);
						itemButton[index + offset].setText(references[index].name);
						itemButton[index + offset].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
						itemButton[index + offset].setOnClickListener(this.host);
						layouts[currentIndex].addView(itemButton[index + offset]);

						if ((index % 2) == 1 || index == references.length - 1)
						{
							this.layoutList.addView(layouts[currentIndex]);
						}
					}

					if (pageFlag[1])
					{
						++currentIndex;
						layouts[currentIndex] = new LinearLayout(this.host.getActivity());
						layouts[currentIndex].setOrientation(LinearLayout.HORIZONTAL);

						// The next-page button takes the last slot, which handleTouch() recognises
						// as itemButton.length - 1.
						itemButton[references.length + offset] = new Button(this.host.getActivity());
						itemButton[references.length + offset].setWidth(DeviceInfo.getScreenWidth(host.getActivity()));
						itemButton[references.length + offset].setText(this.systemMessage.getMessage("NEXT_PAGE") + " ("
								+ ((pageStart / pageSize) + 1) + "/"
								+ ((totalCount / pageSize) + ((totalCount % pageSize > 0) ? 1 : 0)) + ")");
						itemButton[references.length + offset].setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));
						itemButton[references.length + offset].setOnClickListener(this.host);
						layouts[currentIndex].addView(itemButton[references.length + offset]);
						this.layoutList.addView(layouts[currentIndex]);
					}

				}
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			this.linearLayout.addView(contentLayout, layoutParams);
			this.linearLayout.addView(getBottomMenuView(null, null));

		}

	}

	final void onRefresh()
	{
		final RequestBuilder requestBuilder = RequestBuilder.getInstance();
		// Shows a loading prompt, then sends the query that matches queryType using the current
		// pageStart and pageSize. The reply comes back through onPacketReceived(). When queryType
		// is -1, as after resetState(), nothing is sent.
		host.sendRequest(this.systemMessage.getMessage("DATA_LOAD"));

		if (queryType == 0)
		{
			host.requestDataFull(this,
					requestBuilder.buildStockQuery(queryCode, "0123",
							pageStart, pageSize),
					"STK", 100000,
					Server.QUERY);
		}
		else if (queryType == 1)
		{
			host.requestDataFull(this,
					requestBuilder.buildHotQuery(queryCode, "0123",
							pageStart, pageSize),
					"STK", 100000,
					Server.QUERY);
		}
		else if (queryType == 2)
		{
			host.requestDataFull(this,
					requestBuilder.buildSearchQuery(searchKeyword, "0123",
							pageStart, pageSize,
							MobileInfo.getInstance().getProdId(2),
							MobileInfo.getInstance().getSnWithPrefix(2),
							MobileInfo.getInstance().getMarket()),
					"STK", 100000,
					Server.QUERY);
		}

	}

	/**
	 * 暫存目前所選菜單
	 */
	int productType;

	/**
	 * 暫存選單型態<br/>
	 */
	String category;

	/**
	 * refresh() and recreateConnections() read productType to choose settings, header and search
	 * row, and openProductOrder() reads it too, so a new mode shows only after the next rebuild.
	 */
	@Override
	public void setMode(int mode)
	{
		this.productType = mode;
	}

	@Override
	public void setEditable(boolean visible)
	{
	}

	@Override
	public boolean handleTouch(int command, View view, MotionEvent event, final String[] values)
	{
		boolean next = false;

		switch (command)
		{
		// 確定
		case 400009:

		// 回上一頁
		case 400002:
			// Query state is cleared first. If results were showing, the category menu is rebuilt;
			// otherwise the host completes with 100002.
			this.resetState();
			if (this.searchMode)
			{
				searchMode = false;
				recreateConnections();
			}
			else
			{
				this.host.onComplete(100002, null);
			}
			next = true;
			break;

		// 選單按鈕
		case 400005:
			// Finds the tapped button by matching it against itemButton. In search mode, slot 0
			// and the last slot can be paging buttons.
			for (int i = 0; i < itemButton.length; i++)
			{
				if (view.equals(itemButton[i]))
				{
					if (searchMode)
					{
						if (i == 0 && pageFlag[0])
						{
							pageStart = pageStart - pageSize;
							onRefresh();
						}
						else if (i == itemButton.length - 1 && pageFlag[1])
						{
							pageStart = pageStart + pageSize;
							onRefresh();
						}
						else
						{
							// When a previous-page slot exists, the index is lowered by one so it
							// points into references.
							openProductOrder(pageFlag[0] ? i - 1 : i);
						}
					}
					else
					{
						selectCategoryItem(i);
					}
					break;
				}
			}
			next = true;
			break;
		// 清單項目
		case 400006:
			// values[0] carries the list position as a decimal string; parseInt throws
			// NumberFormatException if it is not numeric.
			int location = Integer.parseInt(values[0]);
			if (this.searchMode)
			{
				if (location == 0 && pageFlag[0])
				{
					pageStart = pageStart - pageSize;
					onRefresh();
				}
				else if (location == this.listView.getCount() - 1 && pageFlag[1])
				{
					pageStart = pageStart + pageSize;
					onRefresh();
				}
				else
				{
					openProductOrder(pageFlag[0] ? location - 1 : location);
				}
			}
			else
			{
				selectCategoryItem(location);
			}
			next = true;
			break;
		}
		return next;
	}

	private void openProductOrder(int index)
	{
		// Type 100067 passes the StockInfo itself to the host. Otherwise marketType and exchange
		// decide the route: 01, 02 and 06 need an account in list 0, and 03 and 04 need one in
		// list 1. In each case marketType must also be in the TPParameters trade list. Exchange
		// ZZ, a null field or any other type shows a message instead.
		if (this.productType == 100067)
		{
			this.host.onCompleteWithData(100024, this.references[index], null, this);
		}
		else
		{
			UserGroup userGroup = UserGroup.getInstance();

			// 證券
			if ((references[index].marketType != null && references[index].exchange != null)
					&& !references[index].exchange.equals("ZZ")
					&& (references[index].marketType.equals("01")
							|| references[index].marketType.equals("02") || references[index].marketType.equals("06")))
			{
				// 檢查帳號清單
				if (userGroup.getAccountListByType(0).size() > 0)
				{
					// 權限判別
					if (TPParameters.getInstance().getTradeList()
							.contains(references[index].marketType))
					{
						// The product code goes in the first of five fields, and the rest stay
						// empty.
						String[] message = { references[index].code, "", "", "", "" };

						this.host.onCompleteWithData(100107, null, message, this);
					}
					else
					{
						this.host.showMessage(7, this.accInfo.getMessage("O_STOCK_UNAVAILBLE"));
					}
				}
				else
				{
					this.host.showMessage(7, this.accInfo.getMessage("ERR_SULIST_NULL"));
				}
			} // 期貨
			else if (references[index].marketType != null
					&& references[index].exchange != null
					&& !references[index].exchange.equals("ZZ")
					&& (references[index].marketType.equals("03") || references[index].marketType.equals("04")))
			{
				// 檢查帳號清單
				if (userGroup.getAccountListByType(1).size() > 0)
				{
					// 權限判別
					if (TPParameters.getInstance().getTradeList()
							.contains(references[index].marketType))
					{
						// 代碼含"/"時帶入兩個買賣別
						String[] message = references[index].code.indexOf("/") > -1
								? new String[] {"", references[index].code, "", "", "", "", "S", "B", "", "", "1"}
								: new String[] {"", references[index].code, "", "", "", "", "B", "", "", "", "1"};

						this.host.onCompleteWithData(100109, null, message, this);
					}
					else
					{
						this.host.showMessage(7, this.accInfo.getMessage("FO_STOCK_UNAVAILBLE"));
					}
				}
				else
				{
					this.host.showMessage(7, this.accInfo.getMessage("ERR_FULIST_NULL"));
				}
			}
			else
			{
				this.host.showMessage(7, this.accInfo.getMessage("O_STOCK_UNAVAILBLE"));
			}
		}
	}

	private void selectCategoryItem(int index)
	{
		// Category 04 sends no query: it passes the item's name and code to the host and stays in
		// category mode. Any other category turns on search mode and queries by the item code. The
		// screen changes only when ResultHandler gets the reply.
		searchMode = true;
		if (category.equals("04") && productType == 100067)
		{
			searchMode = false;
			final String[] titleKey = {itemText[index], itemValue[index] };
			host.onCompleteWithData(100018, null, titleKey, this);
		}
		else if (category.equals("04"))
		{
			searchMode = false;
			final String[] titleKey = {itemText[index], itemValue[index] };
			host.onCompleteWithData(100051, null, titleKey, this);
		}
		else
		{
			queryCode = itemValue[index];
			// A HOT category uses the hot query (1); any other category uses the category query
			// (0).
			queryType = category.equals("HOT") ? 1 : 0;
			onRefresh();
		}
	}

	@Override
	public void onNetworkEvent(Server server, String filter, String text)
	{
		// Shows a message built from the server, the filter and the value extracted from the event
		// text.
		this.host.showMessage(
				3,
				this.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
						server.toString(), filter)
						+ " == " + ValueFormatter.extractFunValue(text));
	}

	@Override
	public void onPacketReceived(NetworkPacket packet)
	{
		// Processing is posted to ResultHandler with what 0 rather than done on the calling
		// thread.
		handler.sendMessage(handler.obtainMessage(0, packet));
	}

	final void resetState()
	{
		// Returns query and paging state to no-query (queryType -1). searchMode and the category
		// arrays are left for the caller to set.
		references = null;
		queryType = -1;
		searchKeyword = null;
		pageFlag[0] = false;
		pageFlag[1] = false;
		pageItemCount = 0;
		totalCount = 0;
		pageStart = 0;
		pageEnd = 0;
	}

	@Override
	public boolean canHandle(int command)
	{
		return false;
	}

	@Override
	public void release()
	{
		super.release();
	}

	@Override
	public PageView getListener()
	{
		return this;
	}

	@Override
	public void onNetworkEventDetail(Server server, String filter, String text, int retrycount, boolean willRetry)
	{
		// Drops the connection before telling the user that no query connection is available.
		this.host.disconnect();
		this.host.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"));
	}
}
