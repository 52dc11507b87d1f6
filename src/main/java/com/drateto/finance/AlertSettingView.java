/*
 * Builds and drives the alert settings screen. recreateConnections inflates the layout, fills its
 * top bar, a two-tab host and a bottom menu, and installs it with setMainView. refresh reads the
 * OPEN_OSF_ALERT setting and sends the alert query with this view as the network listener. Replies
 * arrive in onPacketReceived, which picks a branch by the state field and posts one of the msg
 * codes to handler rather than touching views itself. selectedKeys and conditionItems are parallel
 * arrays that the delete listeners also read.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.SwitchButton;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;
import java.util.Hashtable;

public class AlertSettingView extends BaseScreenView implements NetworkListener{
	
	private View rootView;
	/**
	 * Message codes posted to handler; QuoteHandler receives them.
	 */
	private final int msgListReady = 901;
	private final int msgResultReady = 902;
	private final int msgDetailReady = 903;
	/**
	 * DeleteQueryCallback and DeleteOsfCallback post the literal 904 instead of this field, so the
	 * two must stay equal.
	 */
	private final int msgEmptyResult = 904;
	private final int msgRetry = 905;
	private final int msgSubmitDone = 906;
	private final int msgAddDone = 907;
	
	private final int msgClose = 999;
	
	/**
	 * Alert keys from the server, in the order the reply's Hashtable key set returned them; entry
	 * i pairs with conditionItems[i].
	 */
	String[] selectedKeys;
	/**
	 * Parsed rows, one per entry of selectedKeys; the merge in onPacketReceived starts new rows at
	 * conditionItems.length, so both arrays must keep the same length.
	 */
	StockRow[] conditionItems;
	/**
	 * Read by DeleteAllPositiveListener, which joins each entry's code into the delete key list.
	 */
	StockInfo[] conditions;
	StockRowAdapter adapter;
	Context context;
	MiddleController host;
	/**
	 * Last successful reply taken by the general branch of onPacketReceived.
	 */
	NetworkPacket lastResponse;
	
	/**
	 * Reply kept by the stateWaiting branch and by the 906 branch.
	 */
	NetworkPacket pendingResponse;
	
	MobileInfo mobileInfo;
	SystemMessage systemMessage;
	PageView listener;
	
	/**
	 * onPacketReceived compares state with stateWaiting and with msgSubmitDone (906); any other
	 * value, such as the stateLoading set by refresh, takes the general branch.
	 */
	private final int stateIdle = 0;
	private final int stateLoading = 1;
	private final int stateWaiting = 2;
	int state = stateIdle;
	
	/**
	 * Set by refresh; DeleteAllPositiveListener sends the futures delete only while this is true.
	 */
	boolean alertsEnabled = false;
	
	/**
	 * Receives every msg code posted by this view and by the delete callbacks.
	 */
	Handler handler = new QuoteHandler(this);
    
	public AlertSettingView(MiddleController host, PageView listener){
		super(host);
		this.host = host;
		this.context = host.getActivity();
		this.listener = listener;
		systemMessage = SystemMessage.getInstance();
		mobileInfo = MobileInfo.getInstance();
	}
	
    @Override
    public View createView(Context context, ViewGroup parentView) {
        // Returns no view; the screen is built by recreateConnections and installed through
        // setMainView.
        return null;
    }

	@Override
	public void refresh() {
		
        // alertsEnabled becomes true only when the setting exists and its first string is exactly
        // "Y"; any other value, or no setting at all, makes it false.
        if(MiddleController.settings.containsItem("OPEN_OSF_ALERT")){
            String[] result = (String[])MiddleController.settings.getItem("OPEN_OSF_ALERT");
            if(result[0].equals("Y")){
            	alertsEnabled = true;
            }else{
            	alertsEnabled = false;
            }
        }else{
        	alertsEnabled = false;
        }
        // The loading text is shown before the request is sent, and stateLoading sends the reply
        // to the general branch of onPacketReceived.
        host.sendRequest(systemMessage.getMessage("DATA_LOAD"));
        state = stateLoading;
        host.requestDataFull(this, RequestBuilder.getInstance().queryAlerts("", mobileInfo.getProdId(2)), "STK", 100000, NetworkHandle.Server.QUERY);
	}
	
	public void recreateConnections(){
		// An open connection is dropped before the screen is rebuilt.
		if(host.isConnected()) host.disconnect();
		
		rootView = LayoutInflater.from(context).inflate(LayoutIds.alet_setting_layout, null);

		// onRefresh and buildTabs look their frames up in rootView, so the inflate has to come
		// first.
		onRefresh();
		
		// buildTabs reads adapter and conditionItems as they are at this moment; if conditionItems
		// is still null, both delete buttons are disabled.
		buildTabs();
		
        ((ViewGroup)rootView.findViewById(ViewIds.bottom_frame_layout)).addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));
		setMainView(rootView);
	}
	
    private void onRefresh(){
    	// The top bar holds the back button at the left, the push switch at the right when it is
    	// shown, and the centred title, which is added last.
    	FrameLayout topLayout = (FrameLayout)rootView.findViewById(ViewIds.top_frame_layout);
        Button backButton = new Button(context);
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backButton.setText("返    回");
        backButton.setOnClickListener(new BackClickListener(this));
        applyButtonStyle(backButton);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        topLayout.addView(backButton, params);
        
        TextView topTextView = new TextView(context);
        topTextView.setTextSize(getDimen(2));
        topTextView.setText("警示設定");
        // The push switch exists only when AppInfo.alertSettingEnabled is true.
        if(true == AppInfo.alertSettingEnabled){
            LinearLayout pushLayout = new LinearLayout(context);
            pushLayout.setOrientation(LinearLayout.HORIZONTAL);
            
            TextView pushTextView = UIFace.createTextViewWithBackground(context, "警示通知", 18, true, Color.WHITE, false, -999, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            pushTextView.setGravity(Gravity.CENTER_VERTICAL);
            
            SwitchButton pushSwitchButton = new SwitchButton(context);
            pushSwitchButton.setScreenSzie(isTabletLayout());
            pushSwitchButton.initView();
            
            // push notifications count as enabled unless item "02" says otherwise
            boolean pushStatus = true;
            ArrayList<AlertItem> items = (ArrayList<AlertItem>) AlertManager.getInstance().getItems();
            // Only the first item with code "02" counts; the break skips any later ones.
            for(AlertItem item: items){
            	if(item.code.equals("02")){
            		pushStatus = item.enabled;
            		break;
            	}
            }
            
            // The initial switchOn or switchOff runs before AlertSwitchListener is attached, so it
            // does not reach that listener.
            if(true == pushStatus){
                pushSwitchButton.switchOn();   	
            }else{
            	pushSwitchButton.switchOff();
            }
            pushSwitchButton.setOnCheckedChangeListener(new AlertSwitchListener(this, pushSwitchButton));
            FrameLayout.LayoutParams switchParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            switchParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            topLayout.addView(pushSwitchButton, switchParams);
        }
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER;
        topLayout.addView(topTextView, params2);
    }
	
	private void buildTabs(){
		// Each tab is half the screen width in pixels, for example 1080 / 2 = 540.
		int widthSquarePixels = context.getResources().getDisplayMetrics().widthPixels / 2;
		View tabHostContainView = LayoutInflater.from(context).inflate(LayoutIds.alert_settings_tabhost, null);
		TabHost tabHost = (TabHost)tabHostContainView.findViewById(ViewIds.tabhost);
		tabHost.setup();
		
		TabHost.TabSpec tab1s = tabHost.newTabSpec("tab1");
        View tab1ContainView = createTab("個股", widthSquarePixels);
        tab1s.setIndicator(tab1ContainView);
        tab1s.setContent(ViewIds.tab1);

        ListView listView1 = (ListView)tabHostContainView.findViewById(ViewIds.tab1_listview);
        // The list gets whatever adapter the field holds at this point.
        listView1.setAdapter(adapter);
        
        Button addButton = (Button)tabHostContainView.findViewById(ViewIds.add_condition_btn1);
        addButton.setOnClickListener(new AddConditionClickListener(this));
        
        Button deleteAllButton = (Button)tabHostContainView.findViewById(ViewIds.delete_all_btn1);
        bindDeleteButton(deleteAllButton);
        
    	TabHost.TabSpec tab2s = tabHost.newTabSpec("tab2");
        // The second tab uses the disabled style, its add button gets a listener that does
        // nothing, and its indicator is disabled once both tabs are added.
        View tab2ContainView = createDisabledTab("市場", widthSquarePixels);
        tab2s.setIndicator(tab2ContainView);
        tab2s.setContent(ViewIds.tab2);
        
        ListView listView2 = (ListView)tabHostContainView.findViewById(ViewIds.tab2_listview);
        
        Button addButton2 = (Button)tabHostContainView.findViewById(ViewIds.add_condition_btn2);
        addButton2.setOnClickListener(new EmptyClickListener(this));
        
        Button deleteAllButton2 = (Button)tabHostContainView.findViewById(ViewIds.delete_all_btn2);
        // Both delete buttons go through the same check on conditionItems, so they are enabled or
        // disabled together.
        bindDeleteButton(deleteAllButton2);
        
        tabHost.addTab(tab1s);
        tabHost.addTab(tab2s);
        // getChildTabViewAt(1) is the second indicator, which exists only after both addTab calls.
        tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
        ((FrameLayout)rootView.findViewById(ViewIds.middle_frame_layout)).addView(tabHost);
	}
	
	private View createTab(String text, int widthSquarePixels){
        
        // The tab height is one eleventh of the screen height, using integer division: 1920 / 11 =
        // 174.
        int actionBarHeight = context.getResources().getDisplayMetrics().heightPixels / 11;
        
        TextView tabTextView = new TextView(context);
        tabTextView.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabTextView.setGravity(Gravity.CENTER);
        tabTextView.setTextColor(Color.WHITE);
        tabTextView.setText(text);
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        
        FrameLayout tabContainView = new FrameLayout(context);
        tabContainView.setLayoutParams(new ViewGroup.LayoutParams(widthSquarePixels, actionBarHeight));
        tabContainView.setBackgroundResource(DrawableIds.selector_tab_gray);
        tabContainView.addView(tabTextView);
        return tabContainView;
	}
	
	private View createDisabledTab(String text, int widthSquarePixels){
        int actionBarHeight = context.getResources().getDisplayMetrics().heightPixels / 11;
        
        TextView tabTextView = new TextView(context);
        tabTextView.setTextColor(Color.WHITE);
        tabTextView.setText(text);
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        
        TextView disabledText = new TextView(context);
        disabledText.setTextColor(Color.LTGRAY);
        disabledText.setText("(暫不開放)");
        disabledText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The RelativeLayout.ABOVE rule refers to the hint's id, so the id is set before
        // textParams uses it.
        disabledText.setId(5566);
        
        RelativeLayout tabContainView = new RelativeLayout(context);
        tabContainView.setLayoutParams(new ViewGroup.LayoutParams(widthSquarePixels, actionBarHeight));
        tabContainView.setBackgroundResource(DrawableIds.selector_tab_gray);
        
        RelativeLayout.LayoutParams disabledParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The hint sits at the bottom centre and the label is placed directly above it.
        disabledParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        disabledParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ABOVE, disabledText.getId());
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        tabContainView.addView(disabledText, disabledParams);
        tabContainView.addView(tabTextView, textParams);
        
        return tabContainView;
	}
	
    @Override
    public boolean handleTouch(int action, View view, MotionEvent event, String[] data) {
        boolean isHandled = false;
        // Actions 400009 and 400002 make the same call as the back button and report the touch as
        // handled; every other action returns false.
        switch(action){
            case 400009:
            case 400002:
                host.setListener(9, listener);
                isHandled = true;
                break;
        }
        return isHandled;
    }

    @Override
    public boolean canHandle(int requestCode) {
        // Declines every request code.
        return false;
    }

    @Override
    public void setMode(int mode) {
        
    }

    @Override
    public void setEditable(boolean editable) {
        
    }

	@Override
	public void onNetworkEvent(final NetworkHandle.Server server, String command, String errorCode) {
		// Shows the timeout text plus the value extracted from errorCode; unlike
		// onNetworkEventDetail, this does not drop the connection.
		host.showMessage(3, systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT") + " == " + ValueFormatter.extractFunValue(errorCode));
	}
	
    @Override
    public void onNetworkEventDetail(final NetworkHandle.Server server, String command, String errorCode, int stateCode, boolean callHandleOnNetEvent) {
        host.disconnect();
        host.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
    }

	/**
	 * Three branches. In stateWaiting, the reply is merged into selectedKeys and conditionItems.
	 * When state equals msgSubmitDone, only a successful reply is forwarded. Otherwise a
	 * successful reply is kept in lastResponse, and the message depends on whether it has detail;
	 * a failure there shows the empty page.
	 */
	@Override
	public void onPacketReceived(NetworkPacket result) {
		if(state == stateWaiting){
			// state is reset first, so the next reply goes to another branch.
			state = stateIdle;
			
			pendingResponse = result;
			
			// Both errorCode and serverCode must be 0 before the payload is read as a Hashtable
			// from key to condition text.
			if(pendingResponse.errorCode == 0 && pendingResponse.serverCode == 0){
				Hashtable table = (Hashtable) pendingResponse.payloadObject;
				// An empty table keeps the arrays already held: the empty page is shown if none
				// are held, otherwise the list.
				if(table.size() == 0){
					if(selectedKeys == null || selectedKeys.length == 0){
						handler.sendMessage(Message.obtain(handler, msgEmptyResult));
					}else{
						handler.sendMessage(Message.obtain(handler, msgListReady));
					}
				}else{
					if(selectedKeys == null || selectedKeys.length == 0){
						// With nothing held yet, the arrays are built straight from the table, one
						// row per key, in key set order.
						selectedKeys = (String[]) table.keySet().toArray(new String[table.keySet().size()]);
						conditionItems = new StockRow[selectedKeys.length];
							
						for(int i = 0 ; i < selectedKeys.length ; i++){
							conditionItems[i] = new StockRow(this);
							conditionItems[i].conditionCount = parseConditions((String) table.get(selectedKeys[i]), conditionItems[i]);
						}
					}else{
						// concat two array
						int totalLoop = selectedKeys.length + table.keySet().size();
						// Example: held keys [A, B] and a table with C and D give totalLoop 4 and
						// [A, B, C, D]; a key that is already held is appended again, because
						// there is no check for duplicates.
						String[] newSelectKeys;
						String[] addKeys;
						newSelectKeys = new String[totalLoop];
						addKeys = (String[]) table.keySet().toArray(new String[table.keySet().size()]);
						for(int i = 0 ; i < selectedKeys.length ; i++){
							newSelectKeys[i] = selectedKeys[i];
						}
						// i walks addKeys from 0 while j fills the slots after the old keys.
						for(int i = 0, j = selectedKeys.length ; j < totalLoop; j++){
							newSelectKeys[j] = addKeys[i];
							i++;
						}
						selectedKeys = null;
						// selectedKeys is replaced before the row loop, so
						// table.get(selectedKeys[k]) finds the added keys for k at or above the
						// old length.
						selectedKeys = (String[]) newSelectKeys.clone();
						
						StockRow[] newConditionItems;
						newConditionItems = new StockRow[totalLoop];
						
						
						for(int i = 0 ; i < conditionItems.length ; i++){
							newConditionItems[i] = conditionItems[i];
						}
						
						// New rows start at conditionItems.length, which has to match the old
						// length of selectedKeys.
						for(int k = conditionItems.length ; k < totalLoop ; k++){
							newConditionItems[k] = new StockRow(this);
							newConditionItems[k].conditionCount = parseConditions((String) table.get(selectedKeys[k]), newConditionItems[k]);
							
						}
						
						conditionItems = null;
						conditionItems = (StockRow[]) newConditionItems.clone();
					}
					handler.sendMessage(Message.obtain(handler, msgListReady));
				}
			}else{
				// A failed reply leaves the held arrays as they are.
				if(selectedKeys == null || selectedKeys.length == 0){
					handler.sendMessage(Message.obtain(handler, msgEmptyResult));
				}else{
					handler.sendMessage(Message.obtain(handler, msgListReady));
				}
			}
		}else if(state == msgSubmitDone){
			// A failed reply in this state posts nothing and leaves state unchanged.
			if(result.serverCode == 0 && result.errorCode == 0){
				pendingResponse = result;
				handler.sendMessage(Message.obtain(handler, msgSubmitDone));
			}
		}else if(result.serverCode == 0 && result.errorCode == 0){
			lastResponse = result;
			// A null result.stocks posts msgResultReady; otherwise msgDetailReady is posted.
			if(result.stocks == null){
				handler.sendMessage(Message.obtain(handler, msgResultReady));
			}else{
				handler.sendMessage(Message.obtain(handler, msgDetailReady));
			}
		}else{
			// A failed query leaves the page empty, with its add and delete buttons.
			handler.sendMessage(Message.obtain(handler, msgEmptyResult));
		}
	}
	


	@Override
	public PageView getListener() {
		// Returns the view itself as its PageView.
		return this;
	}
	
	/**
	 * Splits the text on ";" into row.codes and returns how many entries are not "33" conditions,
	 * setting row.ordered if any entry is. Example: "11,5;33,1;12,3" gives three codes, ordered
	 * set to true and a result of 2. String.split drops trailing empty parts, so "11,5;" gives a
	 * single code.
	 */
	int parseConditions(String conditionText, StockRow row){
		int prodCond = conditionText.split(";").length;
		row.codes = new String[prodCond];
		for(int i = 0 ; i < conditionText.split(";").length ; i ++){
			row.codes[i] = conditionText.split(";")[i];
			if(isOsfCondition(conditionText.split(";")[i])){
				row.ordered = true;
				prodCond = prodCond - 1;
			}
		}
		return prodCond;
	}
    
    // fields are separated by 0x02 and each condition ends with 0x03
    String buildConditionString(String[] conditions, boolean isOsf){
        // Each condition is written as 0x02, then each comma field followed by 0x02, then 0x03;
        // for example "11,5" becomes 0x02 11 0x02 5 0x02 0x03.
        StringBuilder stringBuilder = new StringBuilder("");
        for(String condition: conditions){
            String[] fields = condition.split(",");
            StringBuilder conditionBuilder = new StringBuilder(String.valueOf((char)0x2));           
            // Without isOsf, any condition whose first field is "33" is left out; with isOsf, such
            // conditions are kept.
            if(!isOsf && fields[0].equals("33")){
                continue;
            }
            for(String field: fields){
                conditionBuilder.append(field);
                conditionBuilder.append((char)0x2);
            }
            stringBuilder.append(conditionBuilder.append("").append((char)0x3).toString());
        }
        // With isOsf, one fixed "33" condition is appended after all the others, even when the
        // input is empty, so a "33" condition from the input appears next to it.
        if(isOsf){
            String OSF_OLD_CONDITION_PRICE_HI = "2147483647";
            stringBuilder.append(String.valueOf((char)0x2) + "33" + (char)0x2 + "1" + (char)0x2 + OSF_OLD_CONDITION_PRICE_HI + (char)0x2 + "" + (char)0x3);
        }
        return stringBuilder.toString();
    }
    
    private void bindDeleteButton(Button button){
    	// conditionItems is checked only once, when the button is bound: null disables the button,
    	// while an empty array still gets the delete listener.
    	if(conditionItems == null){
    		button.setEnabled(false);
    	}else{
    		button.setOnClickListener(new DeleteAllClickListener(this));
    	}
    }
	
	private boolean isOsfCondition(String condition){
		// Only the first comma field decides, so "33,1" matches and "133,1" does not.
		return condition.split(",")[0].equals("33");
	}
}
