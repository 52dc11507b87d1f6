package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drateto.resources.Animations;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.QuoteDecoder;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.view.FuturesNumberView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlertSettingPage extends BaseScreenView implements NetworkListener, ResponseListener {
    FuturesNumberView updnPricePicker;
    FuturesNumberView pricePicker;
    float scale;
    Vector<String> alertItems = new Vector<>();
    TextView conditionText;
    TextView countText;
    EditText valueEdit;
    private TextView unitText;
    String[] countNames = "1次,3次,不限次".split("\\,");
    String[] countCodes = "1,3,2147483647".split("\\,");
    private String unlimitedCountLabel = "不限次";
    int timePickMode = 0;
    int countIndex = 0;
    String valueText = "";
    String timeText = "";

    private final int stateIdle = 0;
    private final int stateConditionList = 1;
    private final int stateCondition = 2;
    private final int stateTimePick = 3;
    private final int stateOsf = 4;
    private final int stateDone = 5;

    View contentView;
    int state = stateIdle;
    AlertConditionAdapter conditionAdapter = new AlertConditionAdapter(this);
    int selectedGroup = -1;
    int selectedItem = -1;
    String selectedCode = "";
    int pendingIndex = -1;
    private String groupNames = "";

    private Vector groupLines = new Vector();
    Vector conditionGroups = new Vector();
    private Hashtable itemNames = new Hashtable();
    private Hashtable itemUnits = new Hashtable();
    private Hashtable itemEditable = new Hashtable();
    PageView host;
    private QuoteUpdateHandler resultHandler = new QuoteUpdateHandler(this);
    boolean pendingSetup = false;
    boolean pendingLoad = false;
    boolean timePicked = false;
    boolean requesting;
    MiddleController activity;

    StockInfo alertItem;
    private boolean fromList;
    MobileInfo mobileInfo;
    SystemMessage systemMessage;
    ProgressDialog progressDialog;
    InputMethodManager inputManager;

    boolean osfEnabled = false;
    boolean osfInputMode = false;
    boolean showPriceMode = true;

    private TextView denominatorText;
    EditText numeratorEdit;
    String numeratorText = "";

    final float fixedScale = 3.0f;


    private boolean firstPriceDraw = true;
    private boolean firstUpdnDraw = true;

    public AlertSettingPage(MiddleController activity, StockInfo alertItem, PageView host, boolean
            fromList) {
        super(activity);
        this.host = host;
        this.activity = activity;
        this.alertItem = alertItem;
        this.fromList = fromList;
        mobileInfo = MobileInfo.getInstance();
        systemMessage = SystemMessage.getInstance();
        progressDialog = DialogHelper.createSimpleProgressDialog(activity.getActivity(), "提示訊息", "");
        inputManager = (InputMethodManager) this.activity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean handleTouch(int callingParty, View view, MotionEvent motion, String[] data) {
        switch (callingParty) {
            case 400009:
            case 400002:
                activity.onComplete(9, host);
                return true;
            case 400011:
                showPopupMenu(alertItem, host);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean canHandle(int callingParty) {
        return false;
    }

    @Override
    public View createView(Context context, ViewGroup viewgroup) {
        return null;
    }

    @Override
    public void setEditable(boolean editable) {
    }


    @Override
    public void setMode(int mode) {
    }

    @Override
    public void refresh() {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        scale = dm.heightPixels / (dm.density * 160) / fixedScale;

        if (MiddleController.settings.containsItem("Alert_Setting_Count_Name")) {
            // Names shown for the count choices.
            countNames = (String[]) MiddleController.settings.getItem("Alert_Setting_Count_Name");

        }

        if (MiddleController.settings.containsItem("Alert_Setting_Count_Code")) {
            // Codes of the count choices; 2147483647 stands for unlimited.
            countCodes = (String[]) MiddleController.settings.getItem("Alert_Setting_Count_Code");
            for (int i = 0; i < countCodes.length; i++) {
                if (countCodes[i].equals("2147483647")) {
                    unlimitedCountLabel = countNames[i];
                }
            }
        }
        if (MiddleController.settings.containsItem("Alert_Setting_Count_Default")) {
            // Default count choice, 1-based in the settings.
            countIndex = Integer.parseInt(((String[]) MiddleController.settings.getItem
                    ("Alert_Setting_Count_Default"))[0]) - 1;
        }

        if (MiddleController.settings.containsItem("OPEN_OSF_ALERT")) {
            if (((String[]) MiddleController.settings.getItem("OPEN_OSF_ALERT"))[0].equals("Y")) {
                osfEnabled = true;
            } else {
                osfEnabled = false;
            }
        } else {
            osfEnabled = false;
        }

        state = stateDone;
        progressDialog.setMessage(systemMessage.getMessage("STOCK_INFO_LOAD"));
        progressDialog.show();
        activity.requestDataFull(this,
                RequestBuilder.getInstance().build(alertItem.code, "012cghi"), "STK", 100000,
                NetworkHandle.Server.fromMarketCode(alertItem.code));

    }

    @Override
    public void release() {
        super.release();
        requesting = false;
        activity.sendProductData("ClearAll", null, true);

        if (valueEdit != null) {
            valueEdit.clearFocus();
            inputManager.hideSoftInputFromWindow(valueEdit.getWindowToken(), 0);
        }
    }

    public void recreateConnections() {
        LinearLayout content = getMainLayout();
        content.removeAllViews();

        if (state == stateDone && alertItem.source != null) {
            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(-1, -2);
            lpp.weight = 1;
            content.addView(createHeader(alertItem.name, 5));
            content.addView(UIFace.createTextView(activity.getActivity(), alertItem.source, -65536), lpp);
            content.addView(getBottomMenuView(null, alertItem));

        } else {
            contentView = null;
            if (state == stateIdle) {
                String[] strings = null;
                if (conditionGroups.isEmpty()) {
                    strings = null;
                } else if (selectedGroup != -1 && selectedItem != -1) {
                    strings = ((String[]) conditionGroups.get(selectedGroup))[selectedItem].split
                            ("\\,");
                }

                osfInputMode = false;
                if (strings != null) {
                    updateOsfMode(strings);
                } else {
                    if (osfEnabled) {
                        showPriceMode = alertItem.openPrice == null || alertItem.openPrice.equals
                                ("1") ? true : false;
                    }
                }


                contentView = LayoutInflater.from(activity.getActivity()).inflate(LayoutIds.ui_add_alert,
                        null);


                // osf : 獲得各元件

                valueEdit = (EditText) contentView.findViewById(ViewIds.alert_value);
                numeratorEdit = (EditText) contentView.findViewById(ViewIds.numerator);
                denominatorText = (TextView) contentView.findViewById(ViewIds.denominator);

                ((TextView) contentView.findViewById(ViewIds.text_price)).setTextSize
                        (TypedValue.COMPLEX_UNIT_SP, 16 * scale);
                pricePicker = (FuturesNumberView) contentView.findViewById(ViewIds.value_price);

                updnPricePicker = (FuturesNumberView) contentView.findViewById(ViewIds
                        .value_updnprice);
                rangePicker = (FuturesNumberView) contentView.findViewById(ViewIds.value_range);

                pricePicker.setFontSize(0, UIFace.scaleByScreen(activity.getActivity(), 18));
                updnPricePicker.setFontSize(0, UIFace.scaleByScreen(activity.getActivity(), 18));
                rangePicker.setFontSize(0, UIFace.scaleByScreen(activity.getActivity(), 18));

                firstPriceDraw = true;
                firstUpdnDraw = true;

                bindPriceView(pricePicker, alertItem, 4);
                bindPriceView(updnPricePicker, alertItem, 8);
                bindPriceView(rangePicker, alertItem, 17);


                if (true == fromList) {
                    ((LinearLayout) contentView.findViewById(ViewIds.layoutTop)).addView
                            (createHeaderWithButtons(alertItem.name,
                                    5, null, null));
                } else {
                    ((LinearLayout) contentView.findViewById(ViewIds.layoutTop)).addView
                            (createHeaderWithButtons(alertItem
                                    .name, 1, null, null));
                }


                ((TextView) contentView.findViewById(ViewIds.alert_condition_text)).setText(systemMessage.getMessage("ALERT_SETTING_CONDITION"));
                ((TextView) contentView.findViewById(ViewIds.alert_condition_text)).setTextSize
                        (TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                conditionText = (TextView) contentView.findViewById(ViewIds.alert_condition);
                if (strings != null) {
                    conditionText.setText(strings[3]);
                } else {
                    conditionText.setText("");
                }

                conditionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                conditionText.setHint(systemMessage.getMessage("ALERT_SETTING_NO_CONDITION"));

                unitText = (TextView) contentView.findViewById(ViewIds.alert_unit_text);
                if (strings != null) {
                    unitText.setText(strings[5]);
                } else {
                    unitText.setText("元");
                }
                unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);


                contentView.findViewById(ViewIds.alert_area_condition)
                        .setOnClickListener(new SettingConfirmListener(this));


                ((TextView) contentView.findViewById(ViewIds.alert_value_text)).setText
                        (systemMessage.getMessage("ALERT_SETTING_VALUE"));
                ((TextView) contentView.findViewById(ViewIds.alert_value_text)).setTextSize(TypedValue
                        .COMPLEX_UNIT_SP, 14 * scale);
                TextView textView = new TextView(activity.getActivity());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);


                // osf mode

                TextPaint paint = textView.getPaint();

                if (osfInputMode) {
                    valueEdit.setWidth((int) (paint.measureText("\u3000\u3000\u3000\u3000     ")));
                    valueEdit.setText(valueText);
                    valueEdit.setHint(systemMessage.getMessage("ALERT_SETTING_NO_VALUE_OSF"));
                    valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);

                    numeratorEdit.setVisibility(View.VISIBLE);
                    numeratorEdit.setWidth((int) paint.measureText("         "));
                    numeratorEdit.setText(numeratorText);
                    numeratorEdit.setHint(systemMessage.getMessage("NUMERATOR"));
                    numeratorEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);

                    denominatorText.setVisibility(View.VISIBLE);
                    denominatorText.setText("/" + alertItem.openPrice);
                    denominatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);


                } else {
                    numeratorEdit.setVisibility(View.GONE);
                    denominatorText.setVisibility(View.GONE);
                    valueEdit.setWidth((int) (textView.getPaint().measureText("\u3000\u3000\u3000\u3000              ")));
                    valueEdit.setText(valueText);
                    valueEdit.setHint(systemMessage.getMessage("ALERT_SETTING_NO_VALUE"));
                    valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                }


                ((TextView) contentView.findViewById(ViewIds.alert_count_text)).setText
                        (systemMessage.getMessage("ALERT_SETTING_COUNT"));
                ((TextView) contentView.findViewById(ViewIds.alert_count_text)).setTextSize
                        (TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                countText = (TextView) contentView.findViewById(ViewIds.alert_count);

                if (countIndex == -1) {
                    countText.setText("");
                } else {
                    countText.setText(countNames[countIndex]);
                }

                countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                countText.setWidth((int) (paint.measureText("請選擇次數")));


                contentView.findViewById(ViewIds.alert_area_count).setOnClickListener(new
                        AreaCountClick(this));


                if (strings != null && strings[0].equals("TimePick")) {
                    timePickMode = 1;
                    valueEdit.setVisibility(View.GONE);
                    numeratorEdit.setVisibility(View.GONE);
                    denominatorText.setVisibility(View.GONE);

                    ((Button) contentView.findViewById(ViewIds.alert_time)).setVisibility(View
                            .VISIBLE);
                    ((Button) contentView.findViewById(ViewIds.alert_time)).setText("點選設定時間");
                    ((Button) contentView.findViewById(ViewIds.alert_time)).setTextSize
                            (TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                    ((Button) contentView.findViewById(ViewIds.alert_time)).setOnClickListener(new
                            TimePickerClickListener(this));

                    if (!timePicked)
                        ((Button) contentView.findViewById(ViewIds.alert_time)).performClick();
                    if (strings[5].equals("null") ||
                            strings[5].equals("nil"))
                        unitText.setVisibility(View.INVISIBLE);

                } else {
                    timePickMode = 0;
                    valueEdit.setVisibility(View.VISIBLE);

                    if (osfInputMode) {
                        numeratorEdit.setVisibility(View.VISIBLE);
                        denominatorText.setVisibility(View.VISIBLE);
                        unitText.setVisibility(View.GONE);
                    }

                    ((Button) contentView.findViewById(ViewIds.alert_time)).setVisibility(View
                            .GONE);
                    if (strings != null && strings[2].equals("N")) {
                        ((TextView) contentView.findViewById(ViewIds.alert_value_text)).setVisibility
                                (View
                                        .GONE);
                        valueEdit.setVisibility(View.GONE);
                        denominatorText.setVisibility(View.GONE);
                        numeratorEdit.setVisibility(View.GONE);
                        unitText.setVisibility(View.GONE);
                        contentView.findViewById(ViewIds.under_line).setVisibility(View.GONE);
                    } else {
                        if (!conditionText.getText().toString().equals("") && !pendingSetup &&
                                !pendingLoad) {
                            new FocusHandler(this).sendEmptyMessageDelayed(0, 500);
                        }

                        if (!osfInputMode) {
                            unitText.setVisibility(View.VISIBLE);
                        }
                        contentView.findViewById(ViewIds.under_line).setVisibility(View.VISIBLE);


                        if (strings != null && (strings[5].equals("null") ||
                                strings[5].equals("nil")))
                            unitText.setVisibility(View.INVISIBLE);

                    }
                }

                pendingSetup = false;
                pendingLoad = false;
                timePicked = false;


                ((Button) contentView.findViewById(ViewIds.alert_add_setting)).setText
                        (systemMessage.getMessage("ALERT_SETTING_ADD"));
                ((Button) contentView.findViewById(ViewIds.alert_add_setting)).setTextSize
                        (TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                ((Button) contentView.findViewById(ViewIds.alert_add_setting))
                        .setOnClickListener(new AlertAddClickListener(this, strings));


                TableLayout alert_condition_layout = (TableLayout) contentView.findViewById
                        (ViewIds.alert_condition_layout);
                if (alertItems.isEmpty()) {
                    alert_condition_layout.setVisibility(View.GONE);
                } else {
                    alert_condition_layout.setVisibility(View.VISIBLE);

                    for (int i = 0; i < alertItems.size(); i++) {
                        String[] config = alertItems.get(i).split(String.valueOf('\u0002'));

                        View addedView = LayoutInflater.from(activity.getActivity()).inflate
                                (LayoutIds.ui_add_alert_item, null);
                        // The delete button carries the entry's index as its id.
                        ImageView deleteButton = (ImageView) addedView.findViewById(ViewIds.delete_alert);
                        deleteButton.setId(i);
                        deleteButton.setOnClickListener(new
                                SearchDeleteClickListener(this));


                        String inputType = config[1];
                        String unitName = (String) itemUnits.get(inputType);
                        if (unitName == null ||
                                unitName.equals("null") ||
                                unitName.equals("nil"))
                            unitName = "";
                        if (((String) itemEditable.get(inputType)).equals("N")) {
                            config[2] = "";
                        }


                        TextView itemText = (TextView) (addedView.findViewById(ViewIds
                                .alert_item_text));
                        LinearLayout fractionLayout = (LinearLayout) (addedView.findViewById(ViewIds
                                .alert_item_fraction_layout));
                        FuturesNumberView fractionText = (FuturesNumberView) (addedView.findViewById
                                (ViewIds.alert_item_fraction_text));
                        TextView textFront = (TextView) (addedView.findViewById(ViewIds
                                .alert_item_text_front));
                        TextView textEnd = (TextView) (addedView.findViewById(ViewIds
                                .alert_item_text_end));

                        itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                        fractionText.setFontSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                        textFront.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);
                        textEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale);

                        // osf mode check

                        if (osfEnabled && StockInfo.isOsfStock(alertItem)) {
                            if (showPriceMode) {
                                fractionLayout.setVisibility(View.GONE);
                                itemText.setVisibility(View.VISIBLE);
                                String value;
                                if (alertItem.cache.containsKey("I_E3") && (inputType
                                        .equals("0") || inputType.equals("1") || inputType.equals
                                        ("6") || inputType.equals("7"))) {
                                    value = String.valueOf(Float.parseFloat(MathUtil.multiply(config[2],
                                            (String) alertItem.cache.get("I_E3"))));
                                } else {
                                    value = config[2];
                                }

                                if (config[3].equals("2147483647")) {
                                    itemText.setText((String) itemNames.get(inputType) + "  " +
                                            value + unitName + "  (" + unlimitedCountLabel + ")");
                                } else {
                                    itemText.setText((String) itemNames.get(inputType) + "  " +
                                            value + unitName + "  (剩" + config[3] + "次)");
                                }
                            } else {
                                // Without a usable denominator (openPrice missing or 1) the raw value is shown.
                                if (alertItem.openPrice != null && !alertItem.openPrice.equals("1")) {
                                    fractionLayout.setVisibility(View.VISIBLE);
                                    itemText.setVisibility(View.GONE);
                                    String value_frac;
                                    if (alertItem.cache.containsKey("I_E3") &&
                                            (inputType.equals("0") || inputType.equals("1") ||
                                                    inputType.equals("6") || inputType.equals("7"))) {
                                        value_frac = UIFace.formatAmount(MathUtil.multiply(config[2],
                                                (String) alertItem.cache.get("I_E3")), alertItem.openPrice);
                                    } else {
                                        value_frac = UIFace.formatAmount(config[2], alertItem.openPrice);
                                    }


                                    if (config[3].equals("2147483647")) {
                                        textFront.setText((String) itemNames.get(inputType) + "  ");
                                        fractionText.setText(value_frac);
                                        textEnd.setText(unitName + "  (" + unlimitedCountLabel + ")");
                                    } else {
                                        textFront.setText((String) itemNames.get(inputType) + "  ");
                                        fractionText.setText(value_frac);
                                        textEnd.setText(unitName + "  (剩" + config[3] + "次)");
                                    }
                                } else {
                                    itemText.setVisibility(View.VISIBLE);
                                    fractionLayout.setVisibility(View.GONE);
                                    if (config[3].equals("2147483647")) {
                                        itemText.setText((String) itemNames.get(inputType) + "  " +
                                                config[2] + unitName + "  (" + unlimitedCountLabel + ")");
                                    } else {
                                        itemText.setText((String) itemNames.get(inputType) + "  " +
                                                config[2] + unitName + "  (剩" + config[3] + "次)");
                                    }
                                }
                            }

                        } else {
                            itemText.setVisibility(View.VISIBLE);
                            fractionLayout.setVisibility(View.GONE);
                            if (config[3].equals("2147483647")) {
                                itemText.setText((String) itemNames.get(inputType) + "  " +
                                        config[2] + unitName + "  (" + unlimitedCountLabel + ")");
                            } else {
                                itemText.setText((String) itemNames.get(inputType) + "  " +
                                        config[2] + unitName + "  (剩" + config[3] + "次)");
                            }
                        }


                        if (i == alertItems.size() - 1) {
                            addedView.findViewById(ViewIds.alert_line).setVisibility(View.GONE);
                        }
                        alert_condition_layout.addView(addedView);
                    }
                }


            } else if (state == stateTimePick) {
                contentView = LayoutInflater.from(activity.getActivity())
                        .inflate(LayoutIds.ui_add_alert_condition, null);

                ((LinearLayout) contentView.findViewById(ViewIds.layoutTop)).addView
                        (createHeaderWithButtons("選擇提示條件", 1, null, null));

                ListView listView = null;
                if (conditionGroups.size() != 0) {

                    ArrayAdapter<CharSequence> groupNamePickerAdapter = new ArrayAdapter<CharSequence>(activity.getActivity(), android.R.layout
                            .simple_spinner_item, (((CharSequence) groupNames).toString()).split
                            (","));
                    groupNamePickerAdapter.setDropDownViewResource(android.R.layout
                            .simple_spinner_dropdown_item);
                    ((TextView) contentView.findViewById(ViewIds.add_alert_condition_list_switch_title)).setVisibility(View.VISIBLE);
                    ((TextView) contentView.findViewById(ViewIds.add_alert_condition_list_switch_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            18 * scale);
                    ((Spinner) contentView.findViewById(ViewIds.add_alert_condition_list_switch)).setVisibility(View.VISIBLE);
                    ((Spinner) contentView.findViewById(ViewIds.add_alert_condition_list_switch)).setAdapter
                            (groupNamePickerAdapter);
                    ((Spinner) contentView.findViewById(ViewIds.add_alert_condition_list_switch)).setSelection(selectedGroup);
                    ((Spinner) contentView.findViewById(ViewIds.add_alert_condition_list_switch)).setOnItemSelectedListener(new
                            ConditionSelectListener(this));

                } else {
                    ((TextView) contentView.findViewById(ViewIds.condition_list_nodata)).setVisibility(View.VISIBLE);
                    ((TextView) contentView.findViewById(ViewIds.condition_list_nodata)).setText("無條件可選擇!");
                    ((TextView) contentView
                            .findViewById(ViewIds.condition_list_nodata)).setTextSize(TypedValue
                            .COMPLEX_UNIT_SP, 14 * scale);
                }
                if (conditionGroups.size() != 0) {
                    selectedGroup = 0;


                    if (((String[]) conditionGroups.get(selectedGroup)).length > 0) {
                        (contentView.findViewById(ViewIds.condition_list_nodata)).setVisibility(View
                                .GONE);
                        listView = (ListView) contentView.findViewById(ViewIds.condition_list);

                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(this.conditionAdapter);
                        listView.setOnItemClickListener(new AlertItemClickListener(this));
                    }
                } else {
                    ((TextView) contentView
                            .findViewById(ViewIds.condition_list_nodata)).setVisibility(View
                            .VISIBLE);
                    ((TextView) contentView.findViewById(ViewIds.condition_list_nodata)).setText
                            ("無條件可選擇!");
                    ((TextView) contentView
                            .findViewById(ViewIds.condition_list_nodata)).setTextSize(TypedValue
                            .COMPLEX_UNIT_SP, 14 * scale);

                    final ListView noDataListView = (ListView) contentView.findViewById(ViewIds
                            .condition_list);
                    noDataListView.setVisibility(View.GONE);
                }
            }

            ((LinearLayout) contentView.findViewById(ViewIds.showButton)).addView
                    (getBottomMenuView((StockInfo[]) null, (StockInfo) null));

            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(-1, -2);
            lpp.weight = 1;
            content.addView(contentView, lpp);
        }
    }

    public void updateOsfMode(String[] strings) {
        if (osfEnabled && NetworkHandle.isOsfEnabled() && StockInfo.isOsfStock(alertItem) && (strings[4].equals("0") || strings[4].equals("1") ||
                strings[4].equals("6") || strings[4].equals("7"))) {
            osfInputMode = alertItem.openPrice != null && !alertItem.openPrice.equals("1") ? true : false;
        } else {
            osfInputMode = false;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        state = newState;
    }

    public void resetSelection() {
        selectedItem = -1;
        selectedGroup = -1;
    }

    void loadConditionFile(String fileName) {


        groupNames = "";
        groupLines.clear();
        conditionGroups.clear();
        itemNames.clear();
        itemUnits.clear();
        itemEditable.clear();
        if (fileName == null) {
            DialogHelper.showErrorDialog(activity.getActivity(), host, activity, activity.getRequestHandler(),
                    systemMessage.getMessage("ALERT_SETTING_FILE_NOT_FOUND"));
            return;
        }


        FileInputStream fileInputStream = null;
        try {
            fileInputStream = activity.getActivity().openFileInput(fileName);
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(fileInputStream);
            document.getDocumentElement().normalize();

            Element element;
            NodeList nlist1 = document.getElementsByTagName("GROUP");

            for (int index = 0; index < nlist1.getLength(); index++) {
                element = (Element) nlist1.item(index);
                String groupName = "";

                NodeList nlist2 = element.getElementsByTagName("GROUP_ITEM");
                String groupItemNames = "";

                for (int j = 0; j < nlist2.getLength(); j++) {


                    Element ele2 = (Element) nlist2.item(j);
                    String groupItemName = "";

                    groupItemName = groupItemName + ele2.getAttribute("inputType") + ",";
                    groupItemName = groupItemName + ele2.getAttribute("hint") + ",";
                    String editable = ele2.getAttribute("editable");
                    if (editable.equals("1"))
                        editable = "Y";
                    else
                        editable = "N";
                    groupItemName = groupItemName + editable + ",";

                    NodeList nlist3 = ele2.getElementsByTagName("ITEM_NAME");
                    Element itemNameElement = (Element) nlist3.item(0);
                    NodeList nameNodes = itemNameElement.getChildNodes();
                    String itemName = nameNodes.item(0).getNodeValue();
                    groupItemName = groupItemName + itemName + ",";

                    NodeList nlist5 = ele2.getElementsByTagName("ITEM_CODE");
                    Element itemCodeElement = (Element) nlist5.item(0);
                    NodeList codeNodes = itemCodeElement.getChildNodes();
                    String itemCode = codeNodes.item(0).getNodeValue();
                    if (Integer.parseInt(itemCode) < 10 && itemCode.length() > 1) {
                        itemCode = String.valueOf(Integer.parseInt(itemCode));
                    }
                    groupItemName = groupItemName + itemCode + ",";

                    NodeList nlist7 = ele2.getElementsByTagName("ITEM_UNIT");
                    Element itemUnitElement = (Element) nlist7.item(0);
                    NodeList unitNodes = itemUnitElement.getChildNodes();
                    String itemUnit = unitNodes.item(0).getNodeValue();
                    groupItemName = groupItemName + itemUnit + ",";

                    itemNames.put(itemCode, itemName);
                    itemUnits.put(itemCode, itemUnit);
                    itemEditable.put(itemCode, editable);
                    groupItemName = groupItemName + ";";

                    // Only conditions not already set are offered for selection.
                    if (!containsItem(itemCode)) {
                        groupItemNames += groupItemName;
                    }
                    groupName += groupItemName;
                }
                groupLines.add(groupName.split("\\;"));

                if (!groupItemNames.equals("")) {
                    groupNames = groupNames + element.getAttribute("name") + ",";
                    conditionGroups.add(groupItemNames.split("\\;"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.showErrorDialog(activity.getActivity(), host, activity, activity.getRequestHandler(),
                    systemMessage.getMessage("ALERT_SETTING_FILE_NOT_FOUND"));
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    boolean containsItem(String itemCode) {
        boolean found = false;
        if (!alertItems.isEmpty()) {
            for (int i = 0; i < alertItems.size(); i++) {
                if (alertItems.get(i).split(String.valueOf('\u0002'))[1].equals(itemCode)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String pn, String msg) {
        state = stateIdle;
        activity.getActivity().runOnUiThread(new ErrorToastTask(this, server, pn, msg));
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server s, String pn, String msg, int
            errorCode, boolean free) {
        NetworkPacket packet = NetworkPacket.parseFunction(pn);
        packet.errorCode = -1;
        packet.serverCode = -1;
        packet.errorText = SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION");
        onPacketReceived(packet);
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        Message msg = Message.obtain();
        msg.what = state;
        msg.obj = packet;
        uiHandler.sendMessage(msg);
    }

    private Handler uiHandler = new ResponseHandler(this);

    @Override
    public void onData(String permNum, byte[] datas) {
        if (requesting && permNum.equals(alertItem.code)) {
            Message msg;
            QuoteDecoder.parsePush(alertItem, datas);
            msg = Message.obtain();
            msg.what = 0;
            msg.obj = alertItem;
            resultHandler.sendMessage(msg);
        }
    }

    void bindPriceView(FuturesNumberView futuresNumberView, StockInfo data, int
            columnIndex) {

        switch (columnIndex) {
            case -999:
                futuresNumberView.setTextColor(Color.WHITE);
                futuresNumberView.setText("--");
                break;
            case 4:
                if ((data.bidPrice == null) || (data.bidPrice.equals("0"))) {
                    futuresNumberView.setTextColor(0xffff7f27);
                    futuresNumberView.setText("--");
                } else {

                    if (data.peRatio.equals(data.bidPrice)) {
                        futuresNumberView.setBackgroundColor(0xff990000);
                        futuresNumberView.setTextColor(Color.WHITE);
                    } else if (data.pbRatio.equals(data.bidPrice)) {
                        futuresNumberView.setBackgroundColor(0xff009900);
                        futuresNumberView.setTextColor(Color.WHITE);
                    } else {
                        futuresNumberView.setTextColor(compareColor(data.change, data.bidPrice));
                    }

                    if (StockInfo.isOsfStock(data)) {
                        if (firstPriceDraw) {
                            firstPriceDraw = false;
                            futuresNumberView.setText(UIFace.formatAmount(String.valueOf(Float.parseFloat
                                    (MathUtil.multiply(data.bidPrice, (String) (alertItem.cache.get
                                            ("I_E3"))))), data.openPrice));
                        } else {
                            futuresNumberView.setText(UIFace.formatAmount(data.bidPrice, data.openPrice));
                        }
                    } else {
                        futuresNumberView.setText(UIFace.formatValue(data.marketType, (data
                                .bidPrice)));
                    }
                }
                break;
            case 8:
                if (data.quoteDate == null || data.quoteDate.equals("=") || data.quoteDate
                        .equals("!")) {
                    futuresNumberView.setTextColor(0xffff7f27);
                    futuresNumberView.setText("--");
                } else {

                    if (data.peRatio.equals(data.bidPrice)) {
                        futuresNumberView.setBackgroundColor(0xff990000);
                        futuresNumberView.setTextColor(Color.WHITE);
                    } else if (data.pbRatio.equals(data.bidPrice)) {
                        futuresNumberView.setBackgroundColor(0xff009900);
                        futuresNumberView.setTextColor(Color.WHITE);
                    } else {
                        futuresNumberView.setTextColor(compareColor(data.change, data.bidPrice));
                    }

                    if (StockInfo.isOsfStock(data)) {
                        if (firstUpdnDraw) {
                            firstUpdnDraw = false;
                            futuresNumberView.setText(UIFace.formatAmount(String.valueOf(Float.parseFloat
                                    (MathUtil.multiply(data.amount, (String) (alertItem.cache
                                            .get("I_E3"))))), data.openPrice));
                        } else {
                            futuresNumberView.setText(UIFace.formatAmount(data.amount, data.openPrice));
                        }
                    } else {
                        futuresNumberView.setText(UIFace.formatValue(data.marketType, (data
                                .amount)));
                    }
                }
                break;

            case 17:
                if ((data.snapshot == null) || (data.snapshot.equals("0"))) {
                    futuresNumberView.setTextColor(0xffff7f27);
                    futuresNumberView.setText("--");
                } else {
                    futuresNumberView.setTextColor(compareColor(data.change, data.bidPrice));
                    futuresNumberView.setText(data.snapshot);
                }
                break;
        }
    }

    FuturesNumberView rangePicker;

    private int compareColor(String current, String previous) {
        float currentPrice = 0;
        float previousPrice = 0;
        try {
            currentPrice = Float.parseFloat(current);
        } catch (NumberFormatException e) {
        }
        try {
            previousPrice = Float.parseFloat(previous);
        } catch (NumberFormatException e) {
        }
        return colorOf(currentPrice, previousPrice);
    }

    private int colorOf(float current, float previous) {
        return current > previous ? 0xff008000 : current < previous ? 0xff990000 : 0xffff7f27;
    }

    void fadeIn(View contentPage, View inScreenPage, int columnIndex, StockInfo data) {
        Animation inAnimation = AnimationUtils.loadAnimation(activity.getActivity(), Animations
                .push_fade_in_out);
        if (contentPage.getVisibility() == View.INVISIBLE) {
            contentPage.setVisibility(View.VISIBLE);
        }
        inAnimation.setAnimationListener(new FuturesAnimationListener(this, inScreenPage, data, columnIndex,
                contentPage));
        contentPage.startAnimation(inAnimation);
    }

    @Override
    public PageView getListener() {
        return this;
    }
}
