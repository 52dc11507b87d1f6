/*
 * Lets the user search products for a market key, tick which ones belong in a chosen custom group,
 * and send the updated group to the server. refresh sends the search with queryMode 1; the handler
 * stores the results in products and checked, then recreateConnections builds the header, group
 * tab, select/cancel-all buttons and list. Ticks change checked, selectedCount and dirty; leaving
 * with dirty set leads to submitAdd, which sets queryMode 0, applies the change to the local group
 * first and requests the server update. Replies and failures go through AddCustomerHandler, which
 * finishes the page or rolls the local group back.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drateto.R;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.IProductType.ProductType;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.model.ItemListener;
import com.drateto.securities.object.ACCInfo;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 新增客戶清單頁面
 */
public class AddCustomerPage extends BaseScreenView implements IProductType, NetworkListener, ItemListener
{
    // product type of this view
    private ProductType productType;

    /**
     * Key passed to the constructor; it picks which groups are offered and is passed to the search
     * query built in refresh.
     */
    private String groupKey;

    // listener of this page
    PageView listener;

    // controller of this view
    MiddleController page;

    // shared object instances
    private MobileInfo mobileInfo;
    SystemMessage systemMessage;
    ValueFormatter utils;

    // data fields
    Context context;
    /**
     * Search results, null until a successful search reply; positions line up with checked and
     * with list rows.
     */
    StockInfo[] products;
    private String[] selectedCodes;
    String currentGroup;
    /**
     * groupLabels and groupKeys are parallel arrays indexed by selectedGroupIndex; the labels
     * carry the item-count suffix added in the constructor.
     */
    String[] groupLabels;
    String[] groupKeys;
    int selectedGroupIndex;
    /**
     * Null until a non-empty search result arrives; handleTouch treats null as nothing to submit
     * and leaves at once.
     */
    boolean[] checked;
    /**
     * Set by any tick change or bulk button; only when true does leaving prompt or submit.
     */
    boolean dirty;
    /**
     * Starts as the size of the current group in refreshSelection, then follows tick changes; it
     * counts group codes that are not in the results too.
     */
    int selectedCount;
    // 0: 新增自選股, 1: 查詢商品
    int queryMode;

    CustomListManagement groupManager;

    /**
     * Compact timestamp from the server time, set by submitAdd, sent in the request and stored as
     * sysGsn on success.
     */
    String groupName = "";
    private String groupSpec = "";

    ProductListAdapter adapter;
    private Button selectAllButton;
    private Button cancelAllButton;

    /**
     * True while a securities-group sync started by the handler is outstanding; onItemChanged
     * clears it.
     */
    boolean pendingAdd = false;

    private String selectedText = "";

    /**
     * Created with the page, so its messages run on the thread that constructed the page.
     */
    private Handler handler = new AddCustomerHandler(this);

    public AddCustomerPage(MiddleController page, Object key, PageView listener)
    {
        super(page);
        this.page = page;
        this.listener = listener;
        this.groupKey = (String) key;

        context = page.getActivity();
        mobileInfo = MobileInfo.getInstance();
        systemMessage = SystemMessage.getInstance();
        utils = ValueFormatter.getInstance();
        productType = ProductType.TW;
        currentGroup = CustomListManagement.catalogCode;
        groupManager = page.getCustomListManagement();
        // The market must yield at least one group, because groupKeys[0] is read below without a
        // check.
        List items = groupManager.getGroupsByMarket((String) key);
        groupLabels = GroupDAO.getGroupNames(items);
        groupKeys = GroupDAO.getGroupCodes(items);
        int[] counts = new int[groupKeys.length];
        int i = 0;
        for (String groupKey : groupKeys)
        {
        	counts[i ++] = groupManager.getItem(groupKey).size();
        }

        // update label with group items count
        for (i = 0; i < counts.length; i++)
        {
            // For example, a label Tech whose group holds 3 items becomes "Tech (3)".
            groupLabels[i] += " (" + Integer.toString(counts[i]) + ")";
        }

        // Defaults to the first group at index 0, then switches to the configured default group
        // when it is in the list.
        currentGroup = groupKeys[0];
        for (i = 0; i < groupKeys.length; i++)
        {
            if (AppInfo.defaultGroupCode.equals(groupKeys[i]))
            {
            	currentGroup = groupKeys[i];
                selectedGroupIndex = i;
                break;
            }
        }
    }

    @Override
    public void setMode(int mode)
    {}

    @Override
    public boolean canHandle(int id)
    {
    	return false;
    }

    @Override
    public void refresh()
    {
        // Mode 1 makes the handler treat the reply as search results rather than as an add
        // confirmation.
        queryMode = 1;
        // 顯示等待畫面
        page.sendRequest(systemMessage.getMessage("DATA_LOAD"));
        String market = mobileInfo.getMarket();
        // Keys containing the futures suffix token are searched with market "10" instead of the
        // device market.
        if (ValueFormatter.containsAnyToken(groupKey, MarketSuffix.FUTURES_SUFFIX))
        {
            market = "10";
        }
        String request = RequestBuilder.getInstance().buildSearchQuery(groupKey, "0123I", 0, 9999,
                mobileInfo.getProdId(2), mobileInfo.getSnWithPrefix(2), market);
        // The reply comes back through this page's onPacketReceived or its network-event
        // callbacks.
        page.requestDataFull(this, request, "STK", 100000, Server.QUERY);
    }

    /**
     * Rebuilds the whole screen from scratch and is called by the handler once search results are
     * stored, so products and checked are already set when the list first draws.
     */
    public void recreateConnections()
    {
        // 清除元件
        LinearLayout ll = getMainLayout();
        ll.removeAllViews();

        // 產生標題列
        ll.addView(createHeader(systemMessage.getMessage("ADD_CUSTOMER_TITLE"), 3));

        // 修改標題列
        setHeaderButtonText(600002, systemMessage.getMessage("FINISH"));

        // 產生Tab和操作按鈕
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.HORIZONTAL);

        Button groupTab = new Button(context);
        groupTab.setBackgroundResource(R.drawable.phn_btn_selector_transparent);
        groupTab.setTextColor(Color.WHITE);
        groupTab.setText(groupLabels[selectedGroupIndex]);
        // Opens the group picker; choosing a group re-ticks the list against that group's
        // contents.
        groupTab.setOnClickListener(new GroupMenuClickListener(this));

        LinearLayout.LayoutParams btnParm;
        btnParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the group button take the width left over by the two bulk buttons.
        btnParm.weight = 1;
        tab.addView(groupTab, btnParm);
        selectAllButton = new Button(context);
        selectAllButton.setBackgroundResource(R.drawable.phn_btn_selector_transparent);
        selectAllButton.setTextColor(Color.WHITE);
        selectAllButton.setText(systemMessage.getMessage("ALL_SELECTED"));
        // handleTouch tells the two bulk buttons apart by comparing the view with these fields.
        selectAllButton.setOnClickListener(page);
        tab.addView(selectAllButton);
        cancelAllButton = new Button(context);
        cancelAllButton.setBackgroundResource(R.drawable.phn_btn_selector_transparent);
        cancelAllButton.setTextColor(Color.WHITE);
        cancelAllButton.setText(systemMessage.getMessage("ALL_CANCEL"));
        cancelAllButton.setOnClickListener(page);
        tab.addView(cancelAllButton);
        ll.addView(tab);

        // 顯示商品的清單回應
        // 產生商品清單背景
        btnParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes the list fill the height below the header and tab row.
        btnParm.weight = 1;

        // The adapter reads products and checked straight from this page, so later changes show
        // after notifyDataSetChanged.
        adapter = new ProductListAdapter(this, context);
        ListView list = new ListView(context);
        list.requestFocus();
        list.setClipChildren(false);
        list.setAdapter(adapter);
        list.setVerticalScrollBarEnabled(false);
        list.setSelector(R.drawable.null_list_selector);
        list.setItemsCanFocus(false);
        ll.addView(list, btnParm);
    }

    /**
     * Turns the ticks into add and remove sets for the current group, applies them to the local
     * group, then asks the server to store the group; the handler later confirms or rolls back.
     */
    final void submitAdd()
    {
        // 將使用者勾選的商品組成自選股字串
        StringBuilder selected = new StringBuilder();
        StringBuffer added = new StringBuffer();
        // selected collects ticked codes and added collects every listed code; e.g. results A,B,C
        // ticked true,false,true give "A,C," and "A,B,C,".
        for (int i = 0; i < products.length; i++)
        {
            if (true == checked[i])
            {
                selected.append(products[i].code).append(",");
            }
            added.append(products[i].code).append(",");
        }

        // Set before sending so the reply is handled as an add confirmation.
        queryMode = 0;
        groupName = utils.formatDateTimeCompact(mobileInfo.getServerTime());
        CustomListGroup customListGroup = groupManager.getItem(currentGroup);

        StringBuffer removes = new StringBuffer();
        // 顯示等待畫面
        page.sendRequest(this.systemMessage.getMessage("DATA_LOAD"));
        // 是否包含某個商品
        if (customListGroup.containsAnyCode(added.toString()))
        {
        	// Listed codes already in the group but now unticked are queued for removal; e.g. a
        	// group holding B with B unticked gives removes "B,".
        	List<String> loadedCodes = customListGroup.filterCodes(products);
            for (String code : loadedCodes)
            {
                for (int i = 0; i < products.length; i++)
                {
                    if (false == checked[i]) // 沒被選取 == 被移除取代
                    {
                        if (code.equals(products[i].code))
                        {
                            removes.append(code).append(",");
                        }
                    }
                }
            }
        }

        // Local changes are made before the server replies; rollback on the group undoes them on
        // failure or timeout.
        customListGroup.beginAddCodes(selected.toString());
        if (removes.length() > 0)
        {
        	customListGroup.removeCodes(removes.toString());
        }
        groupSpec = groupManager.getCatalogsString();

        // Without an "@" in the catalog string no request is sent, and the error dialog's button
        // leaves the page.
        if (!groupSpec.contains("@"))
        {
        	page.disconnect();
        	// 先跑錯誤訊息後做切換動作
        	DialogHelper.showOneButtonDialog(getActivity(), systemMessage.getMessage("SETGSTKS_FORMAT_ERROR"), "確定", new FormatErrorClickListener(this));
        }
        else
        {
            String queryPacket = RequestBuilder.getInstance().buildCustomListRequest(mobileInfo.getProdId(2), groupName, groupSpec, groupManager.filterUnusedCodes(currentGroup, removes.toString()));
            DebugLog.debug(queryPacket, null);
            page.requestDataFull(this, queryPacket, "STK", 100000, Server.QUERY);
        }
    }

    @Override
    public boolean handleTouch(int id, View view, MotionEvent event, String[] packet)
    {
        // Returns true only for the ids handled below.
        boolean dealed = false;
        switch (id)
        {
            // Both ids leave the page: at once when nothing is loaded or nothing changed,
            // otherwise after asking whether to save the ticks.
            case 400009:
            case 400002:
                // 無設定自選股，直接返回
                if (null == checked)
                {
                    page.onComplete(9, listener);
                }
                else
                // 明確詢問是否加入自選股
                {
                    if (true == dirty)
                    {
                        // OK submits, the negative button leaves without saving, and cancelling
                        // the dialog keeps the page open.
                        new AlertDialog.Builder(page.getActivity())
                                .setIcon(page.getIconResource(200001))
                                .setTitle(systemMessage.getMessage("MSG_NOTIFICATION"))
                                .setMessage(systemMessage.getMessage("CONFIRM_ADD_CUSTOMER"))
                                .setPositiveButton(systemMessage.getMessage("OK"), new ConfirmAddClickListener(this))
                                .setNegativeButton(systemMessage.getMessage("CANCEL"), new CancelAddClickListener(this))
                                .setOnCancelListener(new AddCancelListener(this)).show();
                    }
                    else
                    {
                        page.onComplete(9, listener);
                    }
                }
                dealed = true;
            break;
            case 400010:
                // 無設定自選股，直接返回
                if (null == checked)
                {
                    page.onComplete(9, listener);
                }
                else
                {
                    // 無修改時直接返回
                    if (true == dirty)
                    {
                    	// Groups whose key contains PRS or FBS are refused when the account has
                    	// the matching info; a message is shown and the page stays.
                    	if ((ACCInfo.getInstance().isPRSInfo() && currentGroup.contains("PRS")) ||
                    		(ACCInfo.getInstance().isFBSInfo() && currentGroup.contains("FBS")))
                    	{
                    		page.showMessage(3, systemMessage.getMessage("CUSTOMERLIST_NOT_ADD"));
                    	}
                    	else
                    	{
                    		submitAdd();
                    	}
                    }
                    else
                    {
                    	page.onComplete(9, listener);
                    }
                }
                dealed = true;
            break;
            case 400005:
                // 清單選單事件
            	if (view.equals(selectAllButton))
            	{
    	            // Starts from the current group's contents, so existing members stay ticked
    	            // and selectedCount equals the group size.
    	            refreshSelection(true);
    	            // 選擇全部
    	            if (products != null && products.length > 0)
    	            {
    	                for (int i = 0; i < products.length; i++)
    	                {
                            if (!checked[i])
                            {
                            	// Group keys made only of capital letters A-Z use the securities
                            	// limit; all others use the general custom-list limit.
                            	int maxAdd = AppInfo.customListCount;
                                if (Pattern.compile("^[A-Z]+$").matcher(currentGroup).matches())
                                {
                                    maxAdd = AppInfo.securitiesCustomListCount;
                                }
                                
                                // With a limit of 50 and 48 already counted, two more rows get
                                // ticked, then the next unticked row shows the message and break
                                // ends the loop.
                                if (selectedCount + 1 > maxAdd)
                                {
                                    adapter.notifyDataSetChanged();
                                    DialogHelper.showMessage(page.getActivity(), "自選股票超過上限" + maxAdd + "檔!");
                                    break;
                                }
                                selectedCount++;
                                checked[i] = true;
                            }
    	                }
    	                // dirty is set even when the limit stopped the loop, so leaving still
    	                // offers to save what was ticked.
    	                dirty = true;
    	                adapter.notifyDataSetChanged();
    	            }
            	}
            	else if (view.equals(cancelAllButton))
            	{
                    if (products != null && products.length > 0)
                    {
                        for (int i = 0; i < products.length; i++)
                        {
                        	// Only ticked rows reduce the count, so group codes that are not in
                        	// the results stay counted.
                        	if (checked[i]) selectedCount--;
                            checked[i] = false;
                        }
                        dirty = true;
                        adapter.notifyDataSetChanged();
                    }
            	}
                dealed = true;
            break;
        }
        return dealed;
    }

    @Override
    public void onNetworkEvent(Server server, String serverIP, String errorMsg)
    {
    	// Undoes local changes begun by submitAdd; the message is posted to the UI thread because
    	// dialogs must be shown there.
    	groupManager.getItem(currentGroup).rollback();
    	// 超時提示
		page.getActivity().runOnUiThread(new TimeoutErrorRunnable(this, server, serverIP, errorMsg));
    }

    @Override
    public void onItemChanged(int type)
    {
    	// Called back after a sync started by the handler; type 1 finishes the page, and
    	// pendingAdd is cleared whatever the type.
    	if (type == 1)
    	{
    		page.onComplete(9, listener);
    	}
    	pendingAdd = false;
    }

    /**
     * Re-ticks results from the current group's codes; with clear, earlier ticks and selectedText
     * are reset first. E.g. group [A,X] and results [A,B] tick only A, yet selectedCount becomes 2
     * because it is the group size.
     */
    void refreshSelection(boolean clear)
    {
        selectedCodes = (String[]) groupManager.getItem(currentGroup).getCodes().toArray(new String[0]);
        if (clear)
        {
        	selectedText = "";
        	for (int j = 0; j < products.length; j++)
        	{
        		checked[j] = false;
        	}
        }
        if (selectedCodes != null)
        {
        	for (int i = 0; i < products.length; i++)
        	{
                for (int j = 0; j < selectedCodes.length; j++)
                {
                    if ((selectedCodes[j]).equals(products[i].code))
                    {
                    	selectedText += products[i].code + ",";
                        checked[i] = true;
                    }
                }
        	}
        	selectedCount = selectedCodes.length;
        }
        else
        {
        	selectedCount = 0;
        }
    }

	@Override
	public View createView(Context c, ViewGroup v)
	{
		return null;
	}
	
	@Override
	public void release()
	{
		super.release();
	}
	
	@Override
	public void onRefresh()
	{
		
	}
	
	@Override
	public void setEditable(boolean editable)
	{
		
	}

	@Override
	public void onNetworkEventDetail(Server server, String serverIP, String errorMsg, int statusCode, boolean receive)
	{
		// Turns the failure into a packet with error and server codes of -1 and a fixed message,
		// so the handler's failure branch reports it.
		NetworkPacket packet = NetworkPacket.parseFunction(errorMsg);
		packet.errorCode = -1;
		packet.serverCode = -1;
		packet.errorText = SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION");
		onPacketReceived(packet);
	}

	@Override
	public void onPacketReceived(NetworkPacket packet)
	{
		// Hands the packet to the handler so the UI is changed only on the handler's thread.
		handler.sendMessage(handler.obtainMessage(0, packet));
	}
	
	@Override
	public PageView getListener()
	{
		return this;
	}

	@Override
	public ProductType getProductType()
	{
		return productType;
	}

	@Override
	public void setProductType(ProductType type)
	{
		productType = type;
		// Only OSF switches to the overseas futures view; other types just store the value.
		if (productType != null && productType == ProductType.OSF)
		{
			setOverseasFuturesView(true);
		}
	}
}
