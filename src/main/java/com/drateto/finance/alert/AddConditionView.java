/*
 * Builds a four-tab picker (search, custom list, category, history) for choosing a product to add
 * as an alert condition. refresh loads the market's name and code arrays once, then
 * recreateConnections inflates the layout, creates one GroupAdapter and one HistoryPageData per
 * tab, shows the search tab and wires the tab buttons. createTabView builds each tab's content and
 * seeds a tab's first level from its HistoryPageData stack or, for history, requests quotes for
 * stored entries. Results and back-button changes are posted as Messages to the handlers made in
 * the constructor. searchProduct and showProductDetail send network requests whose replies go to
 * callback objects that hold this view.
 */
package com.drateto.finance.alert;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;

/**
 * 新增商品條件的畫面
 * */
public class AddConditionView extends BaseScreenView {

    /**
     * Category names for the current market, loaded in refresh and used as the first level of the
     * category tab; localizedCodes is loaded from the same settings at the same time.
     */
    private String[] localizedNames;
    String[] localizedCodes;
    FrameLayout resultLayout;
    View rootView;

    SystemMessage systemMessage;
    ACCInfo accInfo;
    MobileInfo mobileInfo;
    ValueFormatter commonSettings;
    Context context;
    MiddleController activity;
    PageView callback;

    /**
     * Starts as "NO" so the first refresh loads the market arrays; refresh then sets it to "CN" or
     * "TW", and searchProduct turns it into a market list.
     */
    String marketType = "NO";
    String[] names;
    /**
     * Tab mode ids, also used as the Message what code for resultHandler and as the mode passed to
     * GroupAdapter, HistoryPageData, createTabView and addTabItems.
     */
    final public int TAB_SEARCH = 101;
    final public int TAB_CUSTOM_LIST = 102;
    final public int TAB_CATEGORY = 103;
    final public int TAB_HISTORY = 104;

    /**
     * What codes sent to backButtonHandler, with the button to change as the message object.
     */
    final public int MSG_SHOW_BACK_BUTTON = 501;
    final public int MSG_HIDE_BACK_BUTTON = 502;

    public final int MSG_SHOW_PROGRESS = 201;
    public final int MSG_HIDE_PROGRESS = 202;

    /**
     * Tab order: index i here matches index i of functionButtons, backButtons, tabAdapters and
     * tabStates.
     */
    final int[] tabIds = {TAB_SEARCH, TAB_CUSTOM_LIST, TAB_CATEGORY,
            TAB_HISTORY};
    /**
     * Four slots each; createTabView fills only backButtons 1 and 2, when the custom list and
     * category tabs are built.
     */
    Button[] functionButtons;
    Button[] backButtons;

    CustomListManagement customListManager;

    /**
     * Per-tab list adapters and per-tab level stacks, replaced with new objects on every
     * recreateConnections.
     */
    private GroupAdapter[] tabAdapters;
    HistoryPageData[] tabStates;

    /**
     * Each handler is built with this view and handles Messages posted from createTabView,
     * popTabState and reloadFirstTab.
     */
    Handler loadHandler;
    Handler backButtonHandler;
    Handler resultHandler;
    Handler searchHandler;

    /**
     * Allocates the four-slot tab arrays and the handlers and caches shared singletons; no views
     * are built here, so refresh must run before any tab method uses rootView, the buttons or the
     * adapters.
     */
    public AddConditionView(MiddleController activity, PageView callback) {
        super(activity);

        functionButtons = new Button[4];
        backButtons = new Button[4];
        tabAdapters = new GroupAdapter[4];
        tabStates = new HistoryPageData[4];
        this.searchHandler = new SearchHandler(this);
        this.resultHandler = new ResultHandler(this);
        this.backButtonHandler = new ButtonVisibilityHandler(this);
        this.loadHandler = new UpdateHandler(this);
        this.activity = activity;
        this.context = activity.getActivity();
        this.systemMessage = SystemMessage.getInstance();
        this.accInfo = ACCInfo.getInstance();
        this.callback = callback;
        this.mobileInfo = MobileInfo.getInstance();
        this.commonSettings = ValueFormatter.getInstance();
        this.customListManager = CustomListManagement.getInstance(activity);
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        return null;
    }

    /**
     * Market arrays are loaded only while marketType is still "NO": the CN pair when
     * AppInfo.pollingInterval equals 100002, the TW pair otherwise. The whole screen is then
     * rebuilt on every call.
     */
    @Override
    public void refresh() {
        if(marketType.equals("NO")){
            if(AppInfo.pollingInterval == 100002){
                localizedNames = (String[]) MiddleController.settings.getItem("CN_Name");
                localizedCodes = (String[]) MiddleController.settings.getItem("CN_Code");
                marketType = "CN";
            }else{
                localizedNames = (String[]) MiddleController.settings.getItem("TW_Name");
                localizedCodes = (String[]) MiddleController.settings.getItem("TW_Code");
                marketType = "TW";
            }
        }
        recreateConnections();
    }

    /**
     * Inflates a new root layout on each call and replaces every adapter and tab state object, so
     * drill-down levels from before are not kept in these new objects.
     */
    public void recreateConnections() {
        rootView = LayoutInflater.from(context).inflate(
                LayoutIds.alert_add_new_condition_layout, null);
        resultLayout = (FrameLayout) rootView
                .findViewById(ViewIds.search_result_linearlayout);
        TextView header = (TextView) rootView
                .findViewById(ViewIds.header_textview);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // Header and close button sizes are in sp, so they scale with the user's font setting.
        header.setText("\u65b0\u589e\u5546\u54c1\u689d\u4ef6");
        final Button closeBtn = (Button) rootView.findViewById(ViewIds.close_btn);
        closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeBtn.setOnClickListener(new SubmitClickListener(this));

        // 對search, 自選, 類股, 歷史記錄 4個tabs初始化
        functionButtons[0] = (Button) rootView
                .findViewById(ViewIds.search_func_btn);
        // Adapters and states are given this view and the tab id, not the array index.
        tabAdapters[0] = new GroupAdapter(AddConditionView.this, TAB_SEARCH);
        tabStates[0] = new HistoryPageData(AddConditionView.this, TAB_SEARCH);

        functionButtons[1] = (Button) rootView
                .findViewById(ViewIds.custom_list_func_btn);
        tabAdapters[1] = new GroupAdapter(AddConditionView.this,
                TAB_CUSTOM_LIST);
        tabStates[1] = new HistoryPageData(AddConditionView.this,
                TAB_CUSTOM_LIST);

        functionButtons[2] = (Button) rootView
                .findViewById(ViewIds.category_func_btn);
        tabAdapters[2] = new GroupAdapter(AddConditionView.this, TAB_CATEGORY);
        tabStates[2] = new HistoryPageData(AddConditionView.this, TAB_CATEGORY);

        functionButtons[3] = (Button) rootView
                .findViewById(ViewIds.history_func_btn);
        tabAdapters[3] = new GroupAdapter(AddConditionView.this, TAB_HISTORY);
        tabStates[3] = new HistoryPageData(AddConditionView.this, TAB_HISTORY);

        // 預設顯示search tab
        functionButtons[0].setEnabled(false);

        // The search tab content fills the result frame at start; the disabled search button marks
        // it as the current tab.
        FrameLayout.LayoutParams lpForResultView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        resultLayout.addView(createTabView(tabIds[0]), lpForResultView);
        // Each tab button gets a TabClickListener holding its index 0 to 3, not its tab id.
        int tabLength = tabIds.length;
        int i;
        for (i = 0; i < tabLength; i++) {
            bindFunctionButton(i);
        }

        // bottom bar
        FrameLayout bottomLayout = (FrameLayout) rootView
                .findViewById(ViewIds.bottom_framelayout);
        View bottomView = getBottomMenuView(null,
                null);
        bottomLayout.addView(bottomView);

        // Registers the rebuilt rootView as this screen's main view.
        setMainView(rootView);
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public boolean canHandle(int responseCode) {
        // Reports false for every response code.
        return false;
    }

    private void bindFunctionButton(int index) {
        functionButtons[index].setOnClickListener(new TabClickListener(this, index));
    }

    /**
     * Inflates and wires the content for one tab id and returns it; an id outside the four tabs
     * returns null. Each list gets the tab's adapter and an ItemClickListener2 bound to the same
     * tab id.
     */
    View createTabView(int mode) {
        View view = null;
        switch (mode) {
            case TAB_SEARCH:
                view = LayoutInflater.from(context).inflate(
                        LayoutIds.layout_add_new_conditions_with_searchbar, null);
                ListView listView1 = (ListView) view
                        .findViewById(ViewIds.search_result_listview);
                listView1.setOnItemClickListener(new ItemClickListener2(this, TAB_SEARCH));
                listView1.setAdapter(tabAdapters[0]);
                EditText editSearch = (EditText) view.findViewById(ViewIds.search_edittext);
                Button ivSearch = (Button) view.findViewById(ViewIds.search_btn);
                // The EditText itself is passed in, so its text is read when the button is
                // clicked.
                ivSearch.setOnClickListener(new SearchClickListener2(this, editSearch));
                break;


            case TAB_CUSTOM_LIST:
                view = LayoutInflater.from(context).inflate(
                        LayoutIds.layout_add_new_conditions_search_content, null);

                ListView listView2 = (ListView) view
                        .findViewById(ViewIds.search_result_listview);
                TextView textView3 = (TextView) view
                        .findViewById(ViewIds.search_function_header);
                textView3.setText("\u81ea\u9078\u5831\u50f9");

                backButtons[1] = (Button) view
                        .findViewById(ViewIds.back_to_former_layer_button);
                // The custom list back button uses AddClickListener; the category back button uses
                // RemoveClickListener.
                backButtons[1].setOnClickListener(new AddClickListener(this));

                listView2.setAdapter(tabAdapters[1]);
                listView2.setOnItemClickListener(new ItemClickListener2(this, TAB_CUSTOM_LIST));

                // tabStates[1] is a stack of levels, each an Object[] of {codes, names}. An empty
                // stack means a first visit: a level with null codes and the group names is pushed
                // and shown. Two levels means the user is inside a group, so the back button is
                // shown.
                if (tabStates[1].size() == 0) {
                    Object[] newItem = new Object[]{null, GroupDAO.getGroupNames(
                            customListManager.getGroupsByProduct(callback))};
                    tabStates[1].insertItem(0, newItem);
                    addTabItems(null, (String[]) ((Object[]) tabStates[1].getItemArray(0))[1],
                            TAB_CUSTOM_LIST);
                } else if (tabStates[1].size() == 1) {
                    // 第一層不需處理
                } else if (tabStates[1].size() == 2) {
                    backButtons[1].setVisibility(View.VISIBLE);
                }
                break;


            case TAB_CATEGORY:
                view = LayoutInflater.from(context).inflate(
                        LayoutIds.layout_add_new_conditions_search_content, null);

                ListView listView3 = (ListView) view
                        .findViewById(ViewIds.search_result_listview);
                TextView textView4 = (TextView) view
                        .findViewById(ViewIds.search_function_header);
                textView4.setText("\u985e\u80a1\u5831\u50f9");

                backButtons[2] = (Button) view
                        .findViewById(ViewIds.back_to_former_layer_button);
                backButtons[2].setOnClickListener(new RemoveClickListener(this));

                listView3.setAdapter(tabAdapters[2]);
                listView3.setOnItemClickListener(new ItemClickListener2(this, TAB_CATEGORY));
                // Same as the custom list tab, but the first level is localizedNames; sizes 2 and
                // 3 both mean a deeper level, so the back button is shown.
                if (tabStates[2].size() == 0) {
                    Object[] newItem = new Object[]{null, localizedNames};
                    tabStates[2].insertItem(0, newItem);
                    addTabItems(null, (String[]) ((Object[]) tabStates[2].getItemArray(0))[1],
                            TAB_CATEGORY);
                } else if (tabStates[2].size() == 1) {
                    // 第一層不需處理
                } else if (tabStates[2].size() == 2) {
                    backButtons[2].setVisibility(View.VISIBLE);
                } else if (tabStates[2].size() == 3) {
                    backButtons[2].setVisibility(View.VISIBLE);
                }
                break;

            case TAB_HISTORY:
                view = LayoutInflater.from(context).inflate(
                        LayoutIds.layout_add_new_conditions_search_content, null);
                ListView listView4 = (ListView) view
                        .findViewById(ViewIds.search_result_listview);
                listView4.setAdapter(tabAdapters[3]);
                listView4.setOnItemClickListener(new ItemClickListener2(this, TAB_HISTORY));
                TextView textView = (TextView) view
                        .findViewById(ViewIds.search_function_header);
                textView.setText("\u6700\u8fd1\u700f\u89bd");
                // Without stored history, a single-line text is posted to resultHandler under
                // TAB_HISTORY; otherwise a loading prompt is shown and one request built from the
                // whole history is sent, with GroupListCallback getting the reply.
                if (tabStates[3].getHistory() == null) {
                    String text = "\u76ee\u524d\u6c92\u6709\u700f\u89bd\u7d00\u9304";
                    String[] content = {text};
                    Message msg = Message
                            .obtain(resultHandler, TAB_HISTORY, content);
                    resultHandler.sendMessage(msg);
                } else {
                    activity.sendRequest(systemMessage.getMessage("DATA_LOAD"));
                    activity.requestDataFull(new GroupListCallback(this), RequestBuilder.getInstance().build(
                            tabStates[3].getHistory()),
                            "STK", 100000, NetworkHandle.Server.QUERY);
                }
                break;
        }
        return view;
    }

    /**
     * Routes the codes and names to the given tab's adapter, e.g. TAB_CATEGORY (103) updates
     * tabAdapters[2]; any other mode changes nothing.
     */
    public void addTabItems(String[] codes, String[] names, int mode) {
        switch (mode) {
            case TAB_SEARCH:
                tabAdapters[0].setData(codes, names);
                break;
            case TAB_CUSTOM_LIST:
                tabAdapters[1].setData(codes, names);
                break;
            case TAB_CATEGORY:
                tabAdapters[2].setData(codes, names);
                break;
            case TAB_HISTORY:
                tabAdapters[3].setData(codes, names);
                break;
        }
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public boolean handleTouch(int action, View v, MotionEvent event,
                               String[] subjListDataTitle) {
        // Actions 400009 and 400002 give listener slot 9 to the page passed to the constructor and
        // report the touch as handled; any other action returns false.
        switch (action) {
            case 400009:
            case 400002: {
                activity.setListener(9, callback);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEditable(boolean editable) {
    }

    /**
     * Removes the top level of a tab's stack; an empty stack is left unchanged. For the custom
     * list and category tabs the new top level is then posted to resultHandler, at index size - 2
     * using the size before removal: with 3 levels, level 1 is shown.
     */
    final void popTabState(int index) {
        switch (index) {
            case TAB_SEARCH:
                if (tabStates[0].size() != 0) {
                    int size = tabStates[0].size();
                    tabStates[0].removeItem(size - 1);
                }
                break;
            case TAB_CUSTOM_LIST:
                if (tabStates[1].size() != 0) {
                    int size = tabStates[1].size();
                    tabStates[1].removeItem(size - 1);
                    // For the custom list tab, the back button is hidden after every pop, whatever
                    // depth remains.
                    Message msg = Message.obtain(backButtonHandler,
                            MSG_HIDE_BACK_BUTTON, backButtons[1]);
                    backButtonHandler.sendMessage(msg);
                    // 顯示上一層的內容
                    Message msg2 = Message.obtain(resultHandler, TAB_CUSTOM_LIST,
                            tabStates[1].getItemArray(size - 1 - 1));
                    resultHandler.sendMessage(msg2);
                }
                break;
            case TAB_CATEGORY:
                if (tabStates[2].size() != 0) {
                    int size = tabStates[2].size();
                    tabStates[2].removeItem(size - 1);
                    // For the category tab, the button is hidden only once fewer than two levels
                    // remain; going from three levels to two keeps it visible.
                    if (tabStates[2].size() < 2) {
                        Message hideBtnMsg = Message.obtain(backButtonHandler,
                                MSG_HIDE_BACK_BUTTON, backButtons[2]);
                        backButtonHandler.sendMessage(hideBtnMsg);
                    }
                    // 顯示上一層的內容
                    Message msg = Message.obtain(resultHandler, TAB_CATEGORY,
                            tabStates[2].getItemArray(size - 1 - 1));
                    resultHandler.sendMessage(msg);
                }
                break;
            case TAB_HISTORY:
                if (tabStates[3].size() != 0) {
                    int size = tabStates[3].size();
                    tabStates[3].removeItem(size - 1);
                }
                break;
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Empty input only shows a short prompt. Otherwise the market list defaults to "01,02,03,04",
     * becomes "07,08" for CN or a single code when marketType is "09" or "10", and gets ",06"
     * appended when the device market contains "06". For example, TW with "06" gives
     * "01,02,03,04,06". The server is picked from that list and QueryCallback gets the reply.
     */
    void searchProduct(String userInput) {
        if (userInput.length() > 0) {
            activity.sendRequest(systemMessage.getMessage("DATA_LOAD"));
            String market = "01,02,03,04";

            if(marketType.equals("CN")){
                market = "07,08";
            } else if (marketType.equals("09")) {
                market = "09";
            } else if (marketType.equals("10")){
                market = "10";
            }


            if(mobileInfo.getMarket().indexOf("06") > -1){
                market += ",06";
            }


            String cmd = RequestBuilder.getInstance().buildSearchQuery(userInput,
                    "0123", 0, 999,
                    mobileInfo.getProdId(2),
                    mobileInfo.getSnWithPrefix(2),
                    market);
            activity.requestDataFull(new QueryCallback(this), cmd, "STK", 100000, NetworkHandle.Server.fromMessageCode(market));
        } else {
            activity.sendRequestWithCode(systemMessage.getMessage("PROMPT_INPOUT_PRODUCT_INFO"), Toast.LENGTH_SHORT);
        }
    }

    final void reloadFirstTab(int oldIndex) {
        // Posts TAB_SEARCH with a null object to resultHandler.
        resultHandler.sendMessage(Message.obtain(resultHandler, TAB_SEARCH, null));
    }

    /**
     * An id containing any futures suffix token is refused with a toast. Otherwise the id is
     * recorded in the history tab's state when addToHistory is true, and a quote request for it is
     * sent to ProductCallback.
     */
    void showProductDetail(String prodId, boolean addToHistory) {
        if (ValueFormatter.containsAnyToken(prodId, MarketSuffix.FUTURES_SUFFIX)) {
            Toast.makeText(getActivity(), this.systemMessage.getMessage("OSF_NOT_SUPPORT_ALERT"), Toast.LENGTH_LONG).show();
        } else {
            if (true == addToHistory) {
                tabStates[3].addHistory(prodId);
            }
            activity.requestDataFull(new ProductCallback(this), RequestBuilder.getInstance().build(prodId),
                    "STK", 100000, NetworkHandle.Server.QUERY);
        }
    }
}
