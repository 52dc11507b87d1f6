/*
 * Lets the user choose which of the products passed in from the previous page belong to one custom
 * group, then sends the change to the server. refresh reads the group names and codes, marks the
 * products already in the current group and builds the view. The selection state lives in the
 * selected array and in selectedCount, and the group chooser, select-all and cancel-all handlers
 * all change it. When the user leaves with changes, submitSelection stages additions and removals
 * on the group and sends a request. The reply is passed through resultHandler, which either clears
 * or rolls back the group's transaction.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.drateto.finance.phone.core.IProductType;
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
import com.drateto.resources.DrawableIds;
import com.drateto.utility.DratetoActivity;

import java.util.List;
import java.util.regex.Pattern;

/**
 *
 * <b>加入股票群組頁</b>
 *
 * <pre>
 * 將目前的產品加入選定的自選群組，並與主機同步
 * </pre>
 */
public class CustomerGroupAddPage extends BaseScreenView implements IProductType, NetworkListener {

	/* ====================== params from previous page ====================== */
 	MiddleController activityHost;
 	/**
 	 * Page passed to onComplete with code 9 whenever this page closes; the constructor also reads
 	 * the product type from it.
 	 */
 	PageView listener;
 	Context context;
 	private MobileInfo mobileInfo;
	SystemMessage systemMessage;
	/**
	 * The constructor casts the incoming data to this array. Index i here matches index i of
	 * selected.
	 */
	StockInfo[] products;

	/**
	 * Taken from the listener when it implements IProductType, otherwise TW.
	 */
	private IProductType.ProductType productType;

	/* ====================== layout ====================== */
	private Button selectAllButton;
	private Button cancelAllButton;

 	/* ====================== 雜項 ====================== */

	String[] groupNames;
	/**
	 * Parallel to groupNames, so the index picked in the group dialog selects both arrays.
	 */
	String[] groupCodes;

	/**
	 * Index into groupNames and groupCodes of the group shown on the group label.
	 */
	int selectedGroupIndex;
 	/**
 	 * Code of the group being edited. onRefresh overwrites it with the first group's code.
 	 */
 	String currentGroupKey;
 	/**
 	 * Catalog string read at submit time; it must contain "@" or the staged change is rolled back.
 	 */
 	private String selectionKey="";
 	/**為了產生request使用 */
 	String requestKey = "";

 	/**被標記起的自選代號，用來和各產品比較 */
 	private String[] selectedCodes;

 	/**
 	 * Comma-terminated list of matched product codes built by refreshSelection; it is reset only
 	 * when forUpdate is true.
 	 */
 	private String selectedCodesText = "";

	/**
	 * One flag per product. refresh allocates it only for a non-empty product array, so it stays
	 * null otherwise, and handleTouch checks for that.
	 */
	boolean[] selected;

	/**紀錄已選取之選股資訊數*/
	int selectedCount;

	/**
	 * Built in recreateConnections and notified after each change to selected.
	 */
	SelectionGridAdapter adapter;

	/**
	 * Set by select-all and cancel-all. When it is true, leaving the page submits, directly or
	 * after a confirmation; when false, leaving only closes the page.
	 */
	boolean changed;

	/********** Customer Management module ***************/
	CustomListManagement customListManager;
	/**
	 * Supplies the request timestamp and puts custom values for securities groups after a
	 * successful reply.
	 */
	ValueFormatter networkManager;

	/**
	 * Only stores references and defaults; the group data and the view are built later by refresh.
	 */
	public CustomerGroupAddPage(MiddleController activity,
			Object data, PageView params) {
		super(activity);
		activityHost = activity;
		context = activity.getActivity();
		listener = params;
		products = (StockInfo[]) data;
		systemMessage = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();
		networkManager = ValueFormatter.getInstance();

		/********** Customer Management module ***************/
		customListManager = CustomListManagement.getInstance(activity);

		// Placeholder key, replaced by onRefresh with the first group's code.
		currentGroupKey = "1";
		selectedGroupIndex = 0;

		// The listener page decides the product type, so groups are read for the same market as
		// the previous page.
		if (params instanceof IProductType) {
			setProductType(((IProductType) params).getProductType());
		} else {
			setProductType(IProductType.ProductType.TW);
		}
	}

	@Override
	public PageView getListener() {
		// The page acts as its own listener.
		return this;
	}

	@Override
	public void setMode(int page_mode) {
		// none
	}

	@Override
	public boolean canHandle(int cmdNo) {
		// Reports false for every command number.
		return false;
	}

	/**
	 * 重新載入群組資料與選取狀態並建立畫面
	 */
	@Override
	public void refresh() {
		activityHost.sendRequest(systemMessage.getMessage("DATA_LOAD"));
		// Must run before refreshSelection, because it sets currentGroupKey to the first group.
		onRefresh();

		/**===================加入選股設定===================*/
		if (products.length > 0) {
			// A newly allocated array is all false, so refreshSelection is called with false and
			// does not need to clear it.
			selected = new boolean[products.length];
			refreshSelection(false);
		}
		// The view is built last because it reads groupNames[selectedGroupIndex].
		recreateConnections();
	}

	/**
	 * 刷新群組名稱與各群組的項目數
	 */
	private void onRefresh() {
		// Passes this page as the IProductType, so only groups for its product type are returned.
		List<GroupDAO> groups = customListManager.getGroupsByProduct(this);

		// When a securities catalog exists, the host filters the group list before the names and
		// codes are taken.
		if(customListManager.hasCatalogType("SECURITIES")) {
				groups = activityHost.filterSecuritiesGroups(groups, true);
			}
		groupNames = GroupDAO.getGroupNames(groups);
		groupCodes = GroupDAO.getGroupCodes(groups);
		int[] states = customListManager.getItemStates(groupCodes);
		// Appends each group's item count, for example "Tech" with 5 items becomes "Tech (5)".
		// states is indexed in the same order as groupCodes.
		for(int i=0;i<states.length;i++) {
			groupNames[i] = groupNames[i] + " (" + Integer.toString(states[i]) + ")";
		}

		// Requires at least one group. The first group becomes the one being edited.
		currentGroupKey = groupCodes[0];

	}

	/**
	 * 建立畫面：標題列、群組選擇與全選/全部取消按鈕、產品列表
	 */
	public void recreateConnections() {
		// -- prepare widgets --
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Header shows the add-group title; the last argument passes the current logged-in
			// state.
			layout.addView(createHeaderWithFlag(systemMessage.getMessage("ADD_GROUP"), 3, AppInfo.loggedIn));
			setHeaderButtonText(600002, systemMessage.getMessage("FINISH"));

			//-- 股群組名稱 --
	        LinearLayout topLayout = new LinearLayout(context);
	        topLayout.setOrientation(LinearLayout.HORIZONTAL);

	        Button groupLabel = new Button(context);
			groupLabel.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);

			groupLabel.setTextColor(Color.WHITE);
			// Shows the current group's name together with its item count.
			groupLabel.setText(groupNames[selectedGroupIndex]);

			groupLabel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(systemMessage.getMessage("CUSTOMER_GROUP_MENU"));
					builder.setItems(groupNames, new DialogInterface.OnClickListener() {
						 @Override
					     public void onClick(final DialogInterface dialog1, final int which) {
				       // which indexes groupNames, and the same index picks the code.
				       // refreshSelection(true) then clears every flag and marks the products
				       // found in the newly chosen group.
				       selectedGroupIndex = which;
				       currentGroupKey = groupCodes[selectedGroupIndex];
				       //取得所有自選值
				       refreshSelection(true);
				       adapter.notifyDataSetChanged();
				       //更新Button text
				       ((Button)view1).setText(groupNames[selectedGroupIndex]);
					     }
						 });
						builder.show();
				}
            });

			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the group label take the spare width, which keeps both buttons at the
			// right.
			labelParams.weight = 1;
			topLayout.addView(groupLabel, labelParams);

			selectAllButton = new Button(context);
			selectAllButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			selectAllButton.setTextColor(Color.WHITE);
			selectAllButton.setText(systemMessage.getMessage("ALL_SELECTED"));
			// Clicks go to the host's listener rather than a local one. handleTouch tells the two
			// buttons apart by comparing the view with these fields.
			selectAllButton.setOnClickListener(activityHost);
			topLayout.addView(selectAllButton);

			cancelAllButton = new Button(context);
			cancelAllButton.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
			cancelAllButton.setTextColor(Color.WHITE);
			cancelAllButton.setText(systemMessage.getMessage("ALL_CANCEL"));
			cancelAllButton.setOnClickListener(activityHost);
			topLayout.addView(cancelAllButton);

			layout.addView(topLayout);

			/*===========加入股票資訊列表===============================*/
			LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the list fill the space below the button row.
			gridParams.weight = 1;

			adapter = new SelectionGridAdapter(this, context);

			ListView grid = new ListView(context);
			grid.requestFocus();
			grid.setClipChildren(false);
			grid.setAdapter(adapter);
			grid.setVerticalScrollBarEnabled(false);  // remove scroll bar
			/**
			 * 點選項目時不顯示選取提示
			 * */
			grid.setSelector(DrawableIds.null_list_selector);
			grid.setItemsCanFocus(false);

			layout.addView(grid,gridParams);

			// Installs the layout as the page body.
			setMainView(layout);

			// Posted so that disconnect runs from the layout's message queue, after the view has
			// been installed.
			layout.post(new Runnable() {
				@Override
				public void run() {
					activityHost.disconnect();
				}
			});
	}

	@Override
	public void onNetworkEvent(final Server server, final String pub, final String message) {
		// Shows an error message built from the server, the publish name and the value extracted
		// from the message text.
		activityHost.showMessage(3,
	   				systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(),
	   				pub)+" == " + ValueFormatter.extractFunValue(message) );
	}

	@Override
	public void onPacketReceived(final NetworkPacket results) {

		// Hands the packet to resultHandler so that the result is processed on the handler's
		// thread rather than on the caller's.
		final Message msg =resultHandler.obtainMessage(0, results);
    	resultHandler.sendMessage(msg);
	}
	/**
	 * Created with the default constructor, so it binds to the looper of the thread that
	 * constructs the page.
	 */
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(final Message message) {
			NetworkPacket result  = (NetworkPacket)message.obj;

			activityHost.disconnect();

			// Success requires both codes to be 0. Any other value rolls back the adds and removes
			// staged by submitSelection and shows errorText; onNetworkEventDetail sets both codes
			// to -1, so it always takes this branch.
			if (result.serverCode == 0 &&result.errorCode==0 ){
				// requestKey is the timestamp that was sent with the request.
				customListManager.updateGsn(requestKey);
				customListManager.loadStockNames(currentGroupKey);

				activityHost.sendRequestWithCode(systemMessage.getMessage("ADD_CUSTOMER_COMPLETE"), Toast.LENGTH_SHORT);

				activityHost.onComplete(9, listener);

				CustomListGroup t = customListManager.getItem(currentGroupKey);
				// 證券App更新與主機同步
				if(t!=null&&t.isSecurities()) {
					for(int i=0;i<products.length;i++) {
						if(true==selected[i] && products!=null && products[i]!=null) {
							// 加入
							networkManager.putCustomValue(t, products[i].code, products[i].marketType);
						}
					}
					((DratetoActivity)activityHost.getActivity()).syncCustomList(0,currentGroupKey,null);
				}

				// Ends the transaction opened by beginAddCodes in submitSelection.
				customListManager.getItem(currentGroupKey).clearTransaction();

			} else {
				customListManager.getItem(currentGroupKey).rollback();
				DialogHelper.showMessage(activityHost.getActivity(), result.errorText);
			}

		}
	};

	/**
	 * 送出時加上選取的代號
	 */
	final void submitSelection() {
		activityHost.sendRequest(systemMessage.getMessage("DATA_LOAD"));
		StringBuilder sb = new StringBuilder();
		StringBuffer orgSb = new StringBuffer();
		for (int i=0;i<products.length;i++) {
			if(true==selected[i]) {
				sb.append(products[i].code).append(",");
			}
			orgSb.append(products[i].code).append(",");
		}
		// Formatted server time. It tags this request and is reused by updateGsn when the reply
		// succeeds.
		requestKey =  networkManager.formatDateTimeCompact(mobileInfo.getServerTime());

		/*==================判斷是否有被移除 START============================*/
		CustomListGroup group = customListManager.getItem(currentGroupKey);

		StringBuffer removeExistsCodes = new StringBuffer();
		activityHost.sendRequest(systemMessage.getMessage("DATA_LOAD"));
		// Only when the group already holds some of these products does it look for removals. For
		// example, if the group has A and B and only B is selected, A is collected as "A,".
		if(group.containsAnyCode(orgSb.toString())) {
			// 有交集，收集群組中已存在但未被選取的代號
			List<String> existCodes = group.filterCodes(products);
			for(String key : existCodes) {
				for (int i=0;i<products.length;i++) {
					if(key.equals(products[i].code) && false == selected[i]) {
						removeExistsCodes.append(key).append(",");
					}
				}
			}

		}


		// Stages the additions before the removals. The reply handler commits or rolls back both.
		group.beginAddCodes(sb.toString());
		group.removeCodes(removeExistsCodes.toString());
		selectionKey = customListManager.getCatalogsString();
		// A catalog string without "@" is treated as a format error. The staged changes are
		// undone, the connection is dropped, and confirming the dialog closes the page.
		if(!selectionKey.contains("@")) {
			group.rollback();
			activityHost.disconnect();
	    	DialogHelper.showOneButtonDialog(getActivity(),
	    			systemMessage.getMessage("SETGSTKS_FORMAT_ERROR"),
	    			"確定", new DialogInterface.OnClickListener() {
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			activityHost.onComplete(9, listener);
	    		}
	    	});
		}else {
			// The removal list is first filtered by the manager against the current group. The
			// page itself is the listener, so the reply arrives in onPacketReceived or
			// onNetworkEventDetail.
			String request = RequestBuilder.getInstance().buildCustomListRequest(mobileInfo.getProdId(2),
							requestKey,
							selectionKey,
							customListManager.filterUnusedCodes(currentGroupKey, removeExistsCodes.toString()));
			DebugLog.error(request, null);
			activityHost.requestDataFull((CustomerGroupAddPage) this, request, "STK",
					100000, Server.QUERY);
		}
	}

	@Override
	public boolean handleTouch(final int cmdNo, final View view,
			final MotionEvent event, final String[] params) {
		boolean processed = false;

		// Leaving by either of these commands asks for confirmation when the selection changed.
		if (cmdNo == 400009 ||
				cmdNo == 400002) {

			// A null selected means there were no products, so there is nothing to submit.
			if(selected != null) {

				if ( true == changed)
				{
					// OK submits the change; Cancel closes the page without saving.
					new AlertDialog.Builder(activityHost.getActivity())
					.setIcon(activityHost.getIconResource(200001))
					.setTitle(systemMessage.getMessage("MSG_NOTIFICATION"))
					.setMessage(systemMessage.getMessage("CONFIRM_ADD_CUSTOMER"))
					.setPositiveButton(systemMessage.getMessage("OK"), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(final DialogInterface dialog, final int whichButton)
						{
							submitSelection();
						}//
					})//
					.setNegativeButton(systemMessage.getMessage("CANCEL"), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(final DialogInterface dialog, final int whichButton)
						{
							activityHost.onComplete(9, listener);
						}//
					})//
					.show();//
				}
				else
				{
					activityHost.onComplete(9, listener);
				}
			}else {
				activityHost.onComplete(9, listener);
			}

			processed = true;
		} else if (cmdNo == 400010) {

			// This command submits changes at once, without the confirmation dialog.
			if(selected != null) {

				if ( true == changed)
				{
					submitSelection();
				}
				else
				{
					activityHost.onComplete(9, listener);
				}
			}else {
				activityHost.onComplete(9, listener);
			}

			processed = true;
		}else if (cmdNo == 400005) {
			/*===========全部選取、全部取消選擇===============================*/
			if(view.equals(selectAllButton)) {  // select all

				// First reloads the flags from the group, so products already in it are kept, then
				// adds unselected products until the limit is reached.
				refreshSelection(true);
				if(products != null && products.length > 0) {
					for(int i=0;i<products.length;i++) {
						if(!selected[i]) {
							// The limit depends on the group key: an all-uppercase key such as
							// "AB" uses securitiesCustomListCount, while a key such as "1" uses
							// customListCount.
							int powerCount = 1;
							// 群組代碼全為大寫英文字母時使用另一個數量上限
							if(Pattern.compile("^[A-Z]+$").matcher(currentGroupKey).matches()) {
								powerCount = AppInfo.securitiesCustomListCount;
							}else {
								powerCount = AppInfo.customListCount;
							}

							// 超過群組可加入的數量上限時停止加入
							if (selectedCount+1 > powerCount) {
								// With a limit of 20 and selectedCount at 19, the next product
								// brings the count to 20; the one after would make 21, so the loop
								// stops and shows the limit. Products flagged before the stop stay
								// selected.
								adapter.notifyDataSetChanged();
								DialogHelper.showMessage(activityHost.getActivity(),
										systemMessage.getMessage("ADD_GROUP_PRODUCT_MORE",Integer.toString(powerCount)));
								break;
							} else {
								selectedCount++;
								selected[i] = true;
							}
						}
					}
				 // Set even when the limit stopped the loop early.
				 changed = true;
				 adapter.notifyDataSetChanged();
				}
			} else if (view.equals(cancelAllButton)) { // cancel all
				// Decrements selectedCount once for each flag that was set, then clears every
				// flag.
				if(products != null && products.length > 0) {
					for(int i=0;i<products.length;i++) {
						if(selected[i]) {
							selectedCount--;
						}
						selected[i] = false;
					}
				   changed = true;
				   adapter.notifyDataSetChanged();
				}
			}
			// Any 400005 command is reported as handled, even when the view matches neither
			// button.
			processed = true;
		}//end else

		return processed;
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
 	public void setEditable(boolean editable) {
 		// do nothing
 	}

 	/**
 	 * 取出此自選群組目前的代號，與產品代號進行比對，將相同的標註成已選取
 	 *
 	 * @param forUpdate 是否先清除所有選取狀態
 	 */
 	private void refreshSelection(boolean forUpdate) {
 		// 取得目前自選群組的代號
 		selectedCodes = (String[])customListManager.getItem(currentGroupKey).getCodes().toArray(new String[0]);

 		// forUpdate clears all flags and the code text. refresh passes false because its array is
 		// newly allocated.
 		if (forUpdate) {
 			selectedCodesText = "";
 			// set selected codes to false
 			for (int i=0; i<products.length; i++) {
 				selected[i] = false;
 			}
 		}


 		// A product is marked when its code equals any code in the group; the check is a nested
 		// scan over products and codes.
 		if(selectedCodes != null && selectedCodes.length > 0) {
 			// 將自選代號與產品做比對
 			for (int i=0; i<products.length; i++) {
 				for (int j=0; j<selectedCodes.length; j++) {
 					if(selectedCodes[j].equals(products[i].code)) {
 						selectedCodesText += products[i].code+",";
 						selected[i] = true;
 					}
 				}
 			}
 			// The count is the size of the whole group, not the number of matches. For example, a
 			// group of 5 codes with only 2 among the products gives 5.
 			selectedCount = selectedCodes.length;
 		}else {
 			selectedCount = 0;
 		}

 	}
	@Override
	public void onNetworkEventDetail(Server server, String pub, String message,
			int range, boolean isSpecial) {
		 // Builds a packet from pub and marks it with -1 codes and a no-connection message. It is
		 // then routed through onPacketReceived, so the normal failure path rolls the group back.
		 NetworkPacket packet = NetworkPacket.parseFunction(pub);
         packet.errorCode = -1;
         packet.serverCode = -1;
         packet.errorText = SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION");
         onPacketReceived(packet);
	}

	@Override
	public android.view.View createView(android.content.Context context,
			android.view.ViewGroup container) {
		// The view is supplied through setMainView in recreateConnections, not here.
		return null;
	}

	@Override
	public IProductType.ProductType getProductType() {
		return productType;
	}

	@Override
	public void setProductType(IProductType.ProductType type) {
		productType = type;
		// Only OSF switches the base view into overseas futures mode; other types leave the view
		// unchanged.
		if (productType != null && productType == IProductType.ProductType.OSF) {
			setOverseasFuturesView(true);
		}
	}
}
