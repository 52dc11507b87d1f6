/*
 * Manages a screen of per-stock alert settings. It lists the alert groups already set up and lets
 * the user walk nested menus to pick a product. It then opens an editor where conditions are added
 * to one group, and saves that group to the server. Every server call goes through
 * host.requestDataFull with this object as listener, after requestType is set, so onPacketReceived
 * tags each reply with the type of the latest request before posting it to messageHandler.
 * Condition choices come from XML files parsed in loadConditionSet and cached per file id, and
 * showAlertEditor reads that loaded set, so the set must be loaded first.
 */
package com.drateto.finance.alert;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.alert.item.Quote;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class StockAlertPage extends BaseScreenView implements NetworkListener {

    private final int STATE_ADD = 1;
    private final int STATE_SELECT = 2;
    private final int STATE_EDIT = 3;

    /**
     * These maxima are only shown as the denominators of the count labels in onRefresh; nothing
     * here checks the counts against them.
     */
    private final String MAX_STOCKS = "30";
    private final String MAX_CONDITIONS = "100";

    /**
     * Row range passed with every list query sent by onSelectionChanged and queryStockData.
     */
    private int rangeStart = 0;
    private int rangeEnd = 999;

    boolean pendingSave = false;
    boolean hasChanges = false;
    boolean initialized = false;

    /**
     * Receives the replies that onPacketReceived posts, with the message code taken from
     * requestType.
     */
    private Handler messageHandler = new AlertResponseHandler(this);

    List stockList;
    ValueFormatter fileUtil;
    MiddleController host;
    private int marketType;
    ExpandableListView settingListView;
    SystemMessage systemMessage;
    PageView callback;
    private int actionCode;
    ArrayList<AlertGroup> alertItems;
    ArrayList alertGroups;
    ContentViewHelper viewHelper;
    ProgressDialog progressDialog;
    MobileInfo mobileInfo;
    /**
     * Tag for the request in flight, used by onPacketReceived: 0 alert list, 1 stock or category
     * query, 2 save of an existing group, 4 hot list, 5 group list, 6 save with newIt set. Each
     * new request overwrites it.
     */
    int requestType;
    String pendingCode;
    String conditionName;
    String conditionCode;
    String conditionUnitCode;

    boolean needsReload = true;
    int selectedGroup = 0;
    int selectedItem = 0;
    private String[] conditionNames;
    private String[] conditionCodes;

    /**
     * Maps a condition-file id from AlertTable to the parsed list of ConditionGroup, so each file
     * is read and parsed at most once per page instance.
     */
    private Map xmlCache;
    /**
     * Set when the level-one menu symbol is "CN"; those products get an extra menu level, and the
     * back-navigation lookup key changes from 2 to 3.
     */
    private boolean cnMarket = false;

    boolean editDirty = false;
    boolean confirmed = false;

    ListView stockListView;
    String[] conditionNameList;
    String[] conditionCodeList;
    String[] conditionUnitList;
    ListView subItemListView;
    String pageTitle;

    /**
     * Maps a menu level to the SelectionRecord picked there, so RETURN or MAINMENU can rebuild the
     * previous level's list. Recreated at each level-one pick.
     */
    Map subItemSelections;
    TimePickerDialog timePicker;
    AlertGroup editingGroup;
    TextView unitView;
    private ImageView conditionSelectImage;
    EditText valueInput;
    private Button deleteButton;
    private Button addButton;
    private Button deleteSubitemsButton;
    private TextView stockCountView;
    private TextView settingCountView;
    Button valueButton;
    String keyword;
    String pendingName;

    TextView conditionView;

    /**
     * Start time for the picker from createTimePicker; both stay 0 unless assigned elsewhere.
     */
    private int pickerHour;
    private int pickerMinute;
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    public StockAlertPage(MiddleController host, PageView callback) {

        super(host);
        // Changes the process-wide default locale, so all later default-locale formatting in the
        // app is affected, not only this page.
        Locale.setDefault(Locale.TAIWAN);

        this.host = host;
        this.systemMessage = SystemMessage.getInstance();
        this.callback = callback;
        this.alertItems = new ArrayList();
        this.viewHelper = new ContentViewHelper(host);
        // One progress dialog is created here and reused; each request path shows it before
        // calling the server.
        this.progressDialog = DialogHelper.createProgressDialog(host.getActivity(), callback, host,
                host.getRequestHandler(), null, null);

        this.mobileInfo = MobileInfo.getInstance();
        this.fileUtil = ValueFormatter.getInstance();
        this.xmlCache = new Hashtable();
    }

    @Override
    public boolean canHandle(int actionCode) {
        // Claims no action code, whatever the input.
        return false;
    }

    @Override
    public void refresh() {
        // Reloads the saved alert list; requestType 0 lets the reply be told apart from saves and
        // menu queries.
        progressDialog.show();
        requestType = 0;
        host.requestDataFull(this, RequestBuilder.getInstance().buildAlertListRequest(mobileInfo.getProdId(2), "", "FEA"),
                "STK", 100000, NetworkHandle.Server.QUERY);
    }

    public void recreateConnections() {
        // The id 1 given here is what viewHelper.getCurrentId returns afterwards, which
        // handleTouch checks to know the list screen is showing.
        viewHelper.setContentView(LayoutIds.androidcht_ui_stock_value_alert, 1);
        try {
            // Header buttons are set before the view lookups; a missing view throws
            // ViewNotFoundException and skips everything after it, including listener binding.
            viewHelper.setHeaderButtons("返回", "簡訊提示", "新增");
            settingListView = (ExpandableListView) viewHelper
                    .findViewById(ViewIds.android_ui_stock_value_alert_setting_list);
            deleteButton = (Button) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stiock_value_alert_delete_button);
            stockCountView = (TextView) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stiock_value_alert_stock_counts);
            settingCountView = (TextView) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stiock_value_alert_setting_counts);

            // With no groups loaded, the list is left without an adapter rather than given an
            // empty one.
            if (alertItems != null && alertItems.size() > 0) {
                StockAlertAdapter adapter = new StockAlertAdapter(host
                        .getActivity().getApplicationContext(), alertItems);
                settingListView.setAdapter(adapter);
            }

            // Runs after the count views are found, since onRefresh writes into them.
            onRefresh();

            settingListView.setGroupIndicator(null);

            bindListListeners();
        } catch (ContentViewHelper.ViewNotFoundException e) {
            e.printStackTrace();
            DialogHelper.showMessage(host.getActivity(),
                    "Failed to initial View");
        }

    }

    /**
     * Fills the two count labels as "current／max". For example, 4 groups holding 7 conditions in
     * total give 商品〈4／30〉 and 條件〈7／100〉. An empty or null list shows 0 for both.
     */
    private void onRefresh() {
        int allItemSize = 0;

        if (alertItems != null && alertItems.size() > 0) {
            stockCountView.setText("商品〈" + alertItems.size() + "／" + MAX_STOCKS
                    + "〉");

            allItemSize = countConditions();

            settingCountView.setText("條件〈" + allItemSize + "／" + MAX_CONDITIONS
                    + "〉");

        } else {
            stockCountView.setText("商品〈0／" + MAX_STOCKS + "〉");
            settingCountView.setText("條件〈0／" + MAX_CONDITIONS + "〉");

        }

    }

    /**
     * Sums the condition counts over all groups, skipping groups whose child list is null. For
     * example, groups with 2, null and 3 children give 5.
     */
    final int countConditions() {
        int accum = 0;

        if (alertItems == null || alertItems.size() == 0) {
            return 0;
        }

        ArrayList groups = alertItems;

        for (Iterator iter = groups.iterator(); iter.hasNext();) {
            AlertGroup group = (AlertGroup) iter.next();
            if (group.getChildren() != null) {
                accum += group.getChildren().size();
            }
        }

        return accum;
    }

    /**
     * Sends a save request for one alert group. When newIt is true, only the code is sent: symbol,
     * name and the condition payload stay empty. Otherwise the group's subtitle and title become
     * symbol and name, and every condition is packed into one string. Note that this also
     * overwrites each child's default value as a side effect.
     */
    void sendAlertUpdate(AlertGroup group, String code, boolean newIt) {
        RequestBuilder builder = RequestBuilder.getInstance();
        MobileInfo mobileInfo = MobileInfo.getInstance();
        StringBuffer buffer = new StringBuffer();
        String symbol = "";
        String name = "";
        progressDialog.show();
        String requestCode;

        if (newIt) {
            requestType = 6;

            if ((code != null) && (!code.equals(""))) {
                requestCode = code;
            } else {
                requestCode = code;
            }
        } else {
            requestType = 2;
            symbol = group.getSubtitle();
            name = group.getTitle();
            // fields are separated by 0x02 and each condition ends with 0x03
            for (int i = 0; i < group.getCount(); i++) {
                GroupItem item = (GroupItem) group.getChildren().get(i);

                buffer.append('\002');

                // Index padded to two digits: i = 3 gives "03", i = 12 gives "12".
                String strCount = (i < 10) ? "0" + String.valueOf(i) : String
                        .valueOf(i);

                ((GroupItem) group.getChildren().get(i))
                        .setDefaultValue(item.getCode() + strCount
                                + item.getInputType());

                buffer.append(item.getDefaultValue());

                buffer.append('\002');

                buffer.append(((GroupItem) group.getChildren().get(i))
                        .getInputType());

                buffer.append('\002');

                // A null name still emits the empty field, so every condition has the same four
                // separators.
                if (item.getName() == null) {
                    buffer.append("");
                } else {
                    buffer.append(item.getName());
                }

                buffer.append('\003');
            }

            // The code argument is dropped for an existing group; the server gets an empty code
            // and identifies the group by symbol.
            requestCode = "";
        }

        host
                .requestDataFull(this, builder.buildAlertSaveRequest(mobileInfo.getProdId(2), requestCode, symbol, "FEA",
                        buffer.toString(), name), "STK", 100000,
                        NetworkHandle.Server.QUERY);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Returns no view; the screens are built through viewHelper.setContentView instead.
        return null;
    }

    @Override
    public boolean handleTouch(int type, View touchSource, MotionEvent event,
                               String[] condition) {
        // Only touch type 400002 is handled, and it counts as handled whichever screen is current.
        // Only when the list screen (id 1 from recreateConnections) is showing does it hand
        // control back to the host with code 9.
        boolean handled = false;
        actionCode = viewHelper.getCurrentId();

        if (type == 400002) {
            switch (actionCode) {
                case 1: {
                    host.onComplete(9, callback);
                    break;
                }
            }
            handled = true;
        }

        return handled;
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String cmd, String msg) {
        // Shows a level-3 message built from the ERROR_PUBLISH_TIMEOUT text with server and
        // command filled in, followed by what ValueFormatter.extractFunValue returns for msg.
        host.showMessage(3, systemMessage
                .getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), cmd)
                + " == " + ValueFormatter.extractFunValue(msg));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String organ, String fun,
                                     int ver, boolean done) {

    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        Message message = this.messageHandler.obtainMessage();

        // A zero server code passes the packet on under the current requestType. Any other code is
        // sent as 99, so errors share one path regardless of which request failed.
        if (packet.serverCode == 0) {
            message.what = this.requestType;
            message.obj = packet;
        } else {
            message.what = 99;
            message.obj = packet;
        }

        message.sendToTarget();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setEditable(boolean flag) {

    }

    @Override
    public void setMode(int mode) {

    }

    /**
     * Switches the page to the editor layout for one group. When newIt is false, the group first
     * takes the stock's F48 as subtitle and F51 as title. Requires loadConditionSet to have
     * succeeded: the default condition is the first option of the first ConditionGroup, and an
     * empty alertGroups would throw here.
     */
    public void showAlertEditor(final AlertGroup group, final Quote stock,
                                boolean newIt) {
        if (!newIt) {
            group.setSubtitle(stock.getF48());
            group.setTitle(stock.getF51());
        }

        try {
            viewHelper.setContentView(
                    LayoutIds.androidcht_ui_stock_value_alert_panel_add, 3);

            viewHelper.setHeaderButtons("返回",
                    "簡訊提示設定", "儲存");

            stockList = new ArrayList();
            needsReload = true;

            // Both header callbacks are replaced so the back and save buttons act on this group;
            // bindListListeners restores the list-screen callbacks when the list is rebuilt.
            viewHelper.setButtonClickCallback(new UnsavedExitClickListener(this, group));
            viewHelper.setConfirmClickCallback(new GroupConfirmListener(this, group));

            TextView stockNameField = (TextView) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_stock_name);
            stockListView = (ListView) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_listview);

            unitView = (TextView) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_alert_value_unit);
            valueInput = (EditText) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_alert_value);
            valueButton = (Button) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_alert_value_button);
            addButton = (Button) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_button_add);
            deleteSubitemsButton = (Button) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_button_delete_subitems);
            conditionView = (TextView) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_condition_value);
            conditionSelectImage = (ImageView) viewHelper
                    .findViewById(ViewIds.androidcht_ui_stock_value_alert_panel_add_condition_select_image);

            // Must run after stockListView and deleteSubitemsButton are looked up, since it writes
            // to both.
            refreshConditionList(group, newIt);

            stockListView
                    .setOnItemClickListener(new CheckItemListener(this));

            if ((group == null) || (group.getCount() == 0)) {
                deleteSubitemsButton.setEnabled(false);
            }

            ConditionGroup defaultGroup = ((ConditionGroup) alertGroups.get(0));

            ConditionOption defaultOption = (ConditionOption) defaultGroup.getOptions().get(0);

            conditionView.setText(defaultOption.getValue());
            unitView.setText(defaultOption.getExtra());
            // The value box is only editable when the default option's selected flag is set.
            valueInput.setEnabled(defaultOption.isSelected());

            // The editor's current condition starts as option 0 of group 0: value is the shown
            // name, label is the code, extra is the unit. selectedGroup and selectedItem are reset
            // to match.
            this.conditionName = defaultOption.getValue();
            this.conditionCode = defaultOption.getLabel();
            this.conditionUnitCode = defaultOption.getExtra();

            selectedGroup = 0;
            selectedItem = 0;
            editDirty = false;

            // A new group shows its stored subtitle and title. Otherwise the stock's F48 and F51
            // are shown directly, which here are the same values just copied into the group.
            if (newIt) {
                stockNameField.setText(group.getSubtitle() + " "
                        + group.getTitle());
            } else {
                stockNameField.setText(stock.getF48() + " " + stock.getF51());
            }

            ContentViewHelper.adjustListViewHeight(stockListView);

            bindEditorListeners(group);

        } catch (ContentViewHelper.ViewNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each listener gets this page and, where needed, the group being edited, so additions and
     * deletions change that group object in place.
     */
    private void bindEditorListeners(final AlertGroup group) {
        conditionSelectImage.setOnClickListener(new ConditionPanelListener(this));
        conditionView.setOnClickListener(new ConditionPanelListener(this));
        addButton.setOnClickListener(new AddConditionClickListener(this, group));
        deleteSubitemsButton.setOnClickListener(new DeleteConditionListener(this, group));
        valueInput.setOnClickListener(new ValueInputClickListener(this));
        valueButton.setOnClickListener(new TimePickerClickListener(this));
    }

    /**
     * Rebuilds the condition list from the group's children. The list is hidden and delete is
     * disabled when the group has none. Any previous adapter is cleared before the new one is set,
     * and multiple choice lets several rows be marked for deletion at once.
     */
    void refreshConditionList(AlertGroup group, boolean newIt) {
        ArrayAdapter adapter = buildConditionAdapter(group, newIt);

        if ((group.getChildren() != null) && (group.getChildren().size() > 0)) {
            stockListView.setVisibility(View.VISIBLE);
            deleteSubitemsButton.setEnabled(true);
        } else {
            stockListView.setVisibility(View.INVISIBLE);
            deleteSubitemsButton.setEnabled(false);
        }

        if ((stockListView.getAdapter() != null)
                && (stockListView.getAdapter().getCount() > 0)) {
            ((ArrayAdapter) stockListView.getAdapter()).clear();
            stockListView.removeAllViewsInLayout();
        }

        stockListView.setAdapter(adapter);
        stockListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The height is recomputed after the adapter changes so the list grows or shrinks with its
        // row count.
        ContentViewHelper.adjustListViewHeight(stockListView);
    }

    /**
     * One row per condition: the unit (or "[UNDEFINED]" when null), then the name only if it is
     * non-empty and the item is editable, then the hint if non-empty. For example, unit "U", name
     * "N" and hint "H" give "UNH", or "UH" when the item is not editable.
     */
    private ArrayAdapter buildConditionAdapter(AlertGroup group, boolean newIt) {
        ArrayList conditionList = new ArrayList();

        ArrayList kids = group.getChildren();

        for (int i = 0; i < group.getCount(); i++) {
            GroupItem item = (GroupItem) kids.get(i);
            StringBuffer buffer = new StringBuffer();

            if (item.getUnit() != null) {
                buffer.append(item.getUnit());

            } else {
                buffer.append("[UNDEFINED]");
            }

            if ((item.getName() != null) && (!item.getName().equals(""))
                    && item.isEditable()) {
                buffer.append(item.getName());

            }

            if ((item.getHint() != null) && (!item.getHint().equals(""))) {
                buffer.append(item.getHint());

            }

            conditionList.add(buffer.toString());
        }

        ArrayAdapter adapter = new ArrayAdapter(host.getActivity()
                .getApplicationContext(), LayoutIds.androidcht_ui_listitem2,
                conditionList);
        return adapter;
    }

    /**
     * Wires the list-screen controls; the header buttons go back to page navigation and adding a
     * product.
     */
    private void bindListListeners() {
        settingListView.setOnGroupExpandListener(new GroupExpandListener(this));
        settingListView
                .setOnGroupCollapseListener(new GroupCollapseListener(this));
        deleteButton.setOnClickListener(new DeleteSelectedListener(this));
        viewHelper.setButtonClickCallback(new PageButtonClickListener(this));
        viewHelper.setConfirmClickCallback(new AddProductListener(this));
    }

    /**
     * Handles a pick at menu level selected, with symbol and label of the chosen row. Each branch
     * either loads the next level's code and name arrays from MiddleController.settings under
     * symbol + "_Code" and symbol + "_Name", or sends a request and leaves the list as it is until
     * the reply arrives (dataChanged false). RETURN and MAINMENU rebuild an earlier level from
     * subItemSelections.
     */
    void onSelectionChanged(final AdapterView parent,
                                    final int selected, final String symbol, final String label,
                                    final int pos) {
        int selectedType = 0;
        boolean dataChanged = true;

        if (selected == 0) {
            selectedType = 0;
            dataChanged = true;
        } else if (selected == 1) {
            // A level-one pick starts a fresh path, so records from an earlier path are discarded.
            subItemSelections = new HashMap();
            // These four symbols skip the local menu arrays and query the server directly under
            // requestType 1.
            if (symbol.equals("0502") || symbol.equals("Z006")
                    || symbol.equals("Z007") || symbol.equals("Z004")) {
                requestType = 1;
                host
                        .requestDataFull(this, RequestBuilder.getInstance().build(symbol,
                                rangeStart, rangeEnd), "STK", 100000,
                                NetworkHandle.Server.QUERY);

                dataChanged = false;
                pageTitle = label;
            } else {
                // marketType picks how queryStockData fetches a leaf list: "HOT" uses the hot list
                // (1), "04" hands off to the host (2), anything else uses the stock query (0). For
                // example, picking "HOT" here stores its record under level 2, and the next
                // non-back pick at level 2 sends a hot-list request with requestType 4.
                if (symbol.equals("HOT")) {
                    marketType = 1;
                } else if (symbol.equals("04")) {
                    marketType = 2;
                } else {
                    marketType = 0;
                }

                if (symbol.equals("CN")) {
                    this.cnMarket = true;
                } else {
                    this.cnMarket = false;
                }
                conditionNames = ((String[]) MiddleController.settings
                        .getItem((Object) (symbol + "_Name")));

                conditionCodes = ((String[]) MiddleController.settings.getItem((Object) (symbol
                        + "_Code")));

                pageTitle = label;

                selectedType = 2;
                dataChanged = true;
            }
        } else if (selected == 2) {
            // Back from level 2 returns to the top product menu built from the AFP arrays.
            // selectedType 1 also keeps that level out of subItemSelections.
            if (symbol.equals("RETURN") || symbol.equals("MAINMENU")) {
                selectedType = 1;
                conditionCodes = ((String[]) MiddleController.settings.getItem((Object) "AFP_Code"));
                conditionNames = ((String[]) MiddleController.settings.getItem((Object) "AFP_Name"));
                pageTitle = "選擇提示商品";
                dataChanged = true;
            } else {

                if (cnMarket) {
                    conditionNames = ((String[]) MiddleController.settings
                            .getItem((Object) (symbol + "_Name")));
                    conditionCodes = ((String[]) MiddleController.settings.getItem((Object) (symbol
                            + "_Code")));

                    pageTitle = label;
                    selectedType = 3;
                    dataChanged = true;
                } else {
                    // For marketType 2 the pick is not queried here; label, symbol and row
                    // position go to the host under code 100043, and the menu is rebuilt at level
                    // 0.
                    if (marketType == 2) {
                        String[] conditions = new String[3];
                        conditions[0] = label;
                        conditions[1] = symbol;
                        conditions[2] = Integer.toString(pos);

                        host.onCompleteWithData(100043, null, conditions, this);
                        selectedType = 0;
                        dataChanged = true;
                    } else {
                        progressDialog.show();
                        queryStockData(symbol, label);
                        dataChanged = false;
                    }

                }
            }

        } else if (selected == 3) {
            // Back from level 3 rebuilds level 2 from the record stored under key 2, so it relies
            // on a level-one pick having stored one in this path.
            if (symbol.equals("RETURN") || symbol.equals("MAINMENU")) {
                SelectionRecord record = (SelectionRecord) subItemSelections
                        .get(2);
                conditionCodes = ((String[]) MiddleController.settings.getItem((Object) (record.code
                        + "_Code")));
                conditionNames = ((String[]) MiddleController.settings.getItem((Object) (record.code
                        + "_Name")));
                pageTitle = record.name;
                selectedType = 2;
                dataChanged = true;
            } else {
                progressDialog.show();
                queryStockData(symbol, label);
                dataChanged = false;
            }
        } else if ((selected == 4) && (symbol.equals("RETURN") || symbol.equals("MAINMENU"))) {
            selectedType = 2;
            if (cnMarket) {
                selectedType = 3;
            }

            SelectionRecord record = (SelectionRecord) subItemSelections
                    .get(selectedType);
            conditionCodes = ((String[]) MiddleController.settings.getItem((Object) (record.code
                    + "_Code")));
            conditionNames = ((String[]) MiddleController.settings.getItem((Object) (record.code
                    + "_Name")));
            pageTitle = record.name;
            dataChanged = true;
        }

        // Rebuilding removes the old rows before the new adapter is set, then the title follows
        // the chosen row.
        if (dataChanged) {
            MenuAdapter subItemAdapter = new MenuAdapter(host, conditionCodes,
                    conditionNames, selectedType, false);
            subItemListView.removeAllViewsInLayout();
            subItemListView.setAdapter(subItemAdapter);
            viewHelper.setTitle(pageTitle);

            // Level 1 is the fixed top menu and is never recorded; other levels are stored under
            // selectedType, which is the level whose list is now shown.
            if (selectedType != 1) {
                rememberSelection(symbol, label, selectedType);
            }
        }

    }

    /**
     * Back entries are not recorded, so a RETURN never overwrites the record it was read from.
     */
    private void rememberSelection(String symbol, String label, int selected) {
        if (!symbol.equals("RETURN") && !symbol.equals("MAINMENU")) {
            SelectionRecord record = new SelectionRecord(this);
            record.code = symbol;
            record.name = label;
            subItemSelections.put(selected, record);
        }
    }

    /**
     * Sends the leaf-list query that matches marketType and sets requestType so the reply is
     * tagged to match: 1 is hot list (4), 2 is group list (5), anything else is stock query (1).
     * The title is stored for use when the reply arrives.
     */
    private void queryStockData(String symbol, String label) {
        progressDialog.show();

        switch (marketType) {
            case 1: {
                requestType = 4;
                host.requestDataFull(this, RequestBuilder.getInstance().buildHotListRequest(symbol,
                        rangeStart, rangeEnd), "STK", 100000,
                        NetworkHandle.Server.QUERY);
                break;
            }

            case 2: {
                requestType = 5;

                host.requestDataFull(this, RequestBuilder.getInstance().buildGroupListRequest(symbol,
                        rangeStart, rangeEnd, ""), "STK", 100000,
                        NetworkHandle.Server.QUERY);
                break;
            }

            default: {
                requestType = 1;
                host.requestDataFull(this, RequestBuilder.getInstance().buildStockQuery(symbol, "01234",
                        rangeStart, rangeEnd), "STK", 100000,
                        NetworkHandle.Server.QUERY);
                break;
            }
        }

        pageTitle = label;
    }

    /**
     * Checks for an existing group by comparing each group's subtitle with the stock code;
     * onAddStock puts the code into F48, which showAlertEditor copies into the subtitle.
     */
    private boolean hasAlertFor(String code) {
        if (alertItems == null || alertItems.size() == 0) {
            return false;
        }

        ArrayList groups = alertItems;

        for (Iterator iter = groups.iterator(); iter.hasNext();) {
            AlertGroup group = (AlertGroup) iter.next();
            if (group.getSubtitle().equals(code)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public PageView getListener() {
        return this;
    }

    /**
     * Wraps the picked stock's code and name as F48 and F51 of a Quote so the editor can read them
     * the same way as for quote rows.
     */
    public void onAddStock(StockInfo stock) {
        Quote stockItem = new Quote();
        stockItem.setF48(stock.code);
        stockItem.setF51(stock.name);

        addAlertFor(stock.marketType, stock.code, stock.name, stockItem);
    }

    /**
     * Only stocks whose market has a condition file can get alerts. For an already listed code,
     * the user chooses between loading the existing setting (FeeSettingDialog with the code) and
     * picking again. Otherwise an empty group opens in the editor with newIt false, so it takes
     * the stock's code and name.
     */
    void addAlertFor(String marketType, final String code, String name,
                             Quote stock) {
        boolean hasSet = loadConditionSet(marketType);

        if (!hasSet) {
            DialogHelper.showMessage(host.getActivity(),
                    "商品不提供簡訊設定功能。");
        } else {
            if (hasAlertFor(code)) {
                DialogHelper.showConfirmDialog(host.getActivity(),
                        name + "已存在設定清單中，是否直接載入現有設定?", "確定", new FeeSettingDialog(this, code),
                        "重新選擇", new DialogDismissListener(this));

            } else {
                showAlertEditor(new AlertGroup(), stock, false);
            }
        }
    }

    /**
     * Loads the condition set for a market into alertGroups and returns whether one is available.
     * Lookup order: the AlertTable file id, then the cache, then reading and parsing the file.
     * Only a fresh parse refreshes conditionNameList, conditionCodeList and conditionUnitList; a
     * cache hit leaves them as they were.
     */
    boolean loadConditionSet(String market) {
        if (market == null) {
            return false;
        }

        String cdtId = AlertTable.getInstance().lookupAlert(
                host.getActivity(), market);

        if (cdtId == null) {
            host.showMessage(0, "無法取得設定清單對應文件。");
            return false;
        }

        // On a miss this sets alertGroups to null; the parse below fills it again.
        alertGroups = (ArrayList) xmlCache.get(cdtId);

        if (alertGroups != null) {
            return true;
        }

        byte[] bcdt = fileUtil.readFileBytes(host.getActivity(), cdtId);

        if (bcdt == null) {
            return false;
        }

        String cdt = null;

        try {
            // The file is decoded as UTF-8; if that charset is reported unsupported,
            // ValueFormatter's own conversion is used instead.
            cdt = new String(bcdt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            cdt = fileUtil.bytesToString(bcdt);
            e.printStackTrace();
        }

        try {
            GroupXmlHandler handler = new GroupXmlHandler();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            try {
                // External general and parameter entities are switched off where the parser allows
                // it; a parser that rejects either feature still parses with its defaults.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // the parser does not support switching these features off
            }
            reader.setContentHandler(handler);

            // Tabs and line breaks are removed before parsing, so indentation in the file does not
            // reach the handler as text.
            cdt = stripControlChars(cdt);

            reader.parse(new InputSource(new StringReader(cdt)));

            alertGroups = handler.getGroups();

            // An empty group list throws here and ends in the generic catch, returning false with
            // nothing cached.
            ConditionGroup defGroup = (ConditionGroup) alertGroups.get(0);

            conditionNameList = defGroup.getLabelArray();
            conditionCodeList = defGroup.getValueArray();
            conditionUnitList = defGroup.getExtrasArray();

            // Only a full parse is cached; any failure returns false and leaves the id uncached,
            // so the next call reads the file again.
            xmlCache.put(cdtId, alertGroups);

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Builds a request string of key=value pairs, each ending in ';'. For example, symbol 2330
     * gives "FUN=GETSTK;ORG=GPHONE;PID=<product id>;VER=<sn>;S=2330;F=01234MWRS;LGKEY=<key>;".
     */
    public String buildQueryString(String symbol) {
        StringBuffer buffer = new StringBuffer();
        buffer
                .append("FUN=GETSTK;ORG=GPHONE;PID=")
                .append(mobileInfo.getProdId(2))
                .append(";VER=")
                .append(mobileInfo.getSnWithPrefix(2))
                .append(";S=")
                .append(symbol)
                .append(";F=01234MWRS;");

        buffer.append("LGKEY=").append(mobileInfo.getLGKey()).append(";");

        return buffer.toString();

    }

    /**
     * Drops only tab, line feed and carriage return, including inside text and attribute values;
     * spaces and other characters stay. For example, "<a>\n\t<b/>" becomes "<a><b/>".
     */
    private String stripControlChars(String cdt) {
        StringWriter sb = new StringWriter();
        for (int q = 0; q < cdt.length(); q++) {
            char c = cdt.charAt(q);
            if (c == '\t' || c == '\n' || c == '\r') {

            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Returns the first option, in group then option order, whose label equals value, or null when
     * none matches. The match is on the label, which showAlertEditor uses as the condition code,
     * not on the displayed value. Requires alertGroups to be loaded.
     */
    ConditionOption findConditionByName(String value) {
        ConditionOption target = null;

        for (Iterator iter = alertGroups.iterator(); iter.hasNext();) {
            ConditionGroup group = (ConditionGroup) iter.next();
            ArrayList options = group.getOptions();
            int size = options.size();

            for (int i = 0; i < size; i++) {
                ConditionOption option = (ConditionOption) options.get(i);

                if (option.getLabel().equals(value)) {
                    return option;
                }
            }
        }

        return target;

    }

    /**
     * Builds a 24-hour picker that starts at pickerHour and pickerMinute and reports the chosen
     * time to timeSetListener.
     */
    TimePickerDialog createTimePicker(String timeNumber) {

        final TimePickerDialog timePicker = new TimePickerDialog(
                host.getActivity(), timeSetListener, pickerHour, pickerMinute,
                true);

        return timePicker;
    }
}
