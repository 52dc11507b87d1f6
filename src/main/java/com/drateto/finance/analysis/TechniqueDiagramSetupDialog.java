/*
 * Builds a popup settings panel for chart indicators, with four tabbed frames: chart layout,
 * indicator layers, per-period indicator parameters and refresh frequency. The constructor
 * inflates the themed view tree, localises its labels, loads an IndicatorSet and then binds each
 * frame from it. Click, radio and switch callbacks write user choices straight into that shared
 * IndicatorSet and redraw the affected frame. Nothing is persisted until the save button calls
 * saveAsync. Cancel, or a touch outside the popup, dismisses it without saving.
 */
package com.drateto.finance.analysis;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.TouchInterceptor;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.widget.OnCheckedChangingListener;
import com.drateto.finance.chart.widget.OnValuesChangedListener;
import com.drateto.finance.chart.widget.SegmentedRadioGroup;
import com.drateto.finance.chart.widget.SwitchButton;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.DimenRes;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.JdkDimenRes;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StyleIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

/**
 * Acts as the single listener for clicks, touches, radio-group changes and switch changes, and
 * tells them apart by the id of the source view or group.
 */
public class TechniqueDiagramSetupDialog implements View.OnClickListener, View.OnTouchListener,
    RadioGroup.OnCheckedChangeListener, OnCheckedChangingListener {
  
  private String logTag = "TechniqueDiagramSetup";
  
  private View fullScreenView = null;
  /**
   * Created by each call to show and set back to null by dismissPanel.
   */
  private PopupWindow popupWindow;

  /**
   * Line-style icons picked by parameter position in fillParamValues. The array holds six entries,
   * so rows 0 to 5 each have an icon.
   */
  private int[] lineIcons = {
      DrawableIds.img_ico_line1,
      DrawableIds.img_ico_line2,
      DrawableIds.img_ico_line3,
      DrawableIds.img_ico_line4,
      DrawableIds.img_ico_line5,
      DrawableIds.img_ico_line6 };

  /**
   * Index of the main or sub chart chosen on the layer tab. -1 means none yet, which makes the
   * next selectLayerChart call count as a change and load its lists.
   */
  private int selectedLayerIndex = -1;
  /**
   * Same role as selectedLayerIndex, but for the chart chosen on the parameter tab, read by
   * selectParamChart and switchParamContainer.
   */
  private int selectedParamIndex = -1;

  /**
   * Working copy of every setting the panel edits. Handlers change it in place, and only saveAsync
   * sends it on.
   */
  private IndicatorSet settings = null;

  LayoutInflater inflater;
  private Context context;
  private View rootView;

  /**
   * Not used here except as an argument to saveAsync when the user saves.
   */
  private OnValuesChangedListener chartWidget;

  private ActivityBridge host = null;

  /**
   * Period whose parameters are shown, from 0 to 7: minute, day, week, month, then 5, 15, 30 and
   * 60 minutes, as mapped in onClick. It starts as the constructor's period.
   */
  private int paramPeriod;

  private int mainChartType;

  /**
   * Sets up the whole panel but does not display it; show must be called after construction.
   */
  public TechniqueDiagramSetupDialog(
      ActivityBridge host,
      boolean isSmallMode,
      int period,
      OnValuesChangedListener chartWidget,
      int mainChartType) {

    super();

    this.host = host;
    // The host context is later replaced by a themed wrapper, and everything after this line uses
    // that wrapper.
    this.context = host.getContext();

    this.paramPeriod = period;
    this.chartWidget = chartWidget;
    this.mainChartType = mainChartType;

    if (isSmallMode) {
      this.context = new ContextThemeWrapper(context, StyleIds.theme_chart_small);
      // The inflater comes from the themed wrapper, so views it inflates take the small or normal
      // chart theme.
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    } else {
      this.context = new ContextThemeWrapper(context, StyleIds.theme_chart);
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    rootView = inflater.inflate(LayoutIds.tech_diagram_setup, null);

    SystemMessage sysMsg = SystemMessage.getInstance();

    ((TextView) rootView.findViewById(ViewIds.setting_header_name)).setText(sysMsg.getMessage("SETTING"));

    Button btnClose = (Button) rootView.findViewById(ViewIds.btn_close);
    btnClose.setText(sysMsg.getMessage("CANCEL"));
    btnClose.setOnClickListener(this);

    Button btnConfirm = (Button) rootView.findViewById(ViewIds.btn_confirm);
    btnConfirm.setText(sysMsg.getMessage("SAVE"));
    btnConfirm.setOnClickListener(this);

    TextView tabLayout = (TextView) rootView.findViewById(ViewIds.tab_layout);
    tabLayout.setText(sysMsg.getMessage("TAB_1"));
    tabLayout.setSelected(true);
    tabLayout.setOnClickListener(this);

    TextView tabLayer = (TextView) rootView.findViewById(ViewIds.tab_layer);
    tabLayer.setText(sysMsg.getMessage("TAB_2"));
    tabLayer.setOnClickListener(this);

    TextView tabParam = (TextView) rootView.findViewById(ViewIds.tab_param);
    tabParam.setText(sysMsg.getMessage("TAB_3"));
    tabParam.setOnClickListener(this);

    TextView tabFreq = (TextView) rootView.findViewById(ViewIds.tab_frequency);
    tabFreq.setText(sysMsg.getMessage("TAB_4"));
    tabFreq.setOnClickListener(this);

    ((TextView) rootView.findViewById(ViewIds.one_main_one_sub)).setText(sysMsg.getMessage("ONE_MAIN_ONE_SUB"));
    ((TextView) rootView.findViewById(ViewIds.one_main_two_sub)).setText(sysMsg.getMessage("ONE_MAIN_TWO_SUB"));
    ((TextView) rootView.findViewById(ViewIds.one_main_three_sub)).setText(sysMsg.getMessage("ONE_MAIN_THREE_SUB"));

    TextView txtMainNavigation = (TextView) rootView.findViewById(ViewIds.main_navigation);
    txtMainNavigation.setText(sysMsg.getMessage("MAIN_NAVIGATION"));
    txtMainNavigation.setOnClickListener(this);

    ((Button) rootView.findViewById(ViewIds.btn_default_all)).setText(sysMsg.getMessage("RECOVERY_ALL_DEFAULT"));
    ((RadioButton) rootView.findViewById(ViewIds.radio_main_chart)).setText(sysMsg.getMessage("MAIN_CHART"));
    ((RadioButton) rootView.findViewById(ViewIds.radio_sub_chart)).setText(sysMsg.getMessage("SUB_CHART"));
    ((TextView) rootView.findViewById(ViewIds.tab_layer_list)).setText(sysMsg.getMessage("INDEX_LIST"));
    ((TextView) rootView.findViewById(ViewIds.tab_layer_preferred)).setText(sysMsg.getMessage("TAB_2"));
    ((RadioButton) rootView.findViewById(ViewIds.sub_chart_type_button1)).setText(sysMsg.getMessage("PRICE_VOL"));
    ((RadioButton) rootView.findViewById(ViewIds.sub_chart_type_button2)).setText(sysMsg.getMessage("BARGAINING"));
    ((RadioButton) rootView.findViewById(ViewIds.sub_chart_type_button3)).setText(sysMsg.getMessage("FINANCE"));

    ((TextView) rootView.findViewById(ViewIds.sub_chart_index_title1)).setText(sysMsg.getMessage("CHART_INDEX_LIST"));
    ((TextView) rootView.findViewById(ViewIds.sub_chart_index_title2)).setText(sysMsg.getMessage("ADD_CHART_INDEX"));
    ((TextView) rootView.findViewById(ViewIds.sub_chart_index_title3)).setText(sysMsg.getMessage("CHART_INDEX_REMOVE"));
    ((TextView) rootView.findViewById(ViewIds.sub_chart_index_title4)).setText(sysMsg.getMessage("CHART_INDEX_LIST"));
    ((TextView) rootView.findViewById(ViewIds.sub_chart_index_title5)).setText(sysMsg.getMessage("ORDER"));
    ((RadioButton) rootView.findViewById(ViewIds.srg_param_chart_main)).setText(sysMsg.getMessage("MAIN_CHART"));
    ((RadioButton) rootView.findViewById(ViewIds.srg_param_chart_sub)).setText(sysMsg.getMessage("SUB_CHART"));

    // The layout frame starts visible, matching the layout tab that was marked selected above.
    rootView.findViewById(ViewIds.frame_layout).setVisibility(View.VISIBLE);


    // Must run before the bind calls below, because each of them reads the settings object.
    loadSettings();

    // 版面設定
    bindMainChartRows();

    // 主圖/副圖、指標清單、偏好設定
    bindLayerTabs();

    // 各週期指標參數
    bindParamTabs();

    // 更新頻率
    bindRefreshRows();

  }

  /**
   * Each call wraps the already built rootView in a new PopupWindow of the given size, centred on
   * parent's window and shifted 30 pixels down.
   */
  public void show(View parent, int width, int height) {
    if (rootView == null) {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    }

    popupWindow = new PopupWindow(context);
    popupWindow.setContentView(rootView);

    popupWindow.setWidth(width);
    popupWindow.setHeight(height);

    // Focusable is needed so the parameter EditText fields can take keyboard input; the input mode
    // and pan setting keep the field visible above the soft keyboard.
    popupWindow.setFocusable(true);
    popupWindow.setTouchable(true);
    // Outside-touchable together with the touch interceptor sends taps outside the popup to
    // onTouch as ACTION_OUTSIDE, which dismisses the panel.
    popupWindow.setOutsideTouchable(true);
    popupWindow.setTouchInterceptor(this);
    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 30);

  }

  /**
   * Marks the layout row that matches settings.layout with a tick and wires the full-chart switch
   * and the restore-all button. It is called again after every row click to move the tick.
   */
  private void bindMainChartRows() {
    View container = rootView.findViewById(ViewIds.frame_layout);
    ViewGroup panel = (ViewGroup) container.findViewById(ViewIds.pnl_layout);

    // Counts only children with the row_layout id, so i is a row position rather than a child
    // index. For children [header, row, divider, row], the rows get tags 0 and 1.
    int i = 0;
    for (int index = 0; index < panel.getChildCount(); index++) {
      View childView = panel.getChildAt(index);
      if (childView.getId() != ViewIds.row_layout) {
        continue;
      }

      ImageView imageView = (ImageView) childView.findViewById(ViewIds.img_layer_select);
      if (i == settings.layout) {
        imageView.setImageResource(DrawableIds.img_ico_tick_black);
        childView.setSelected(true);
      } else {
        imageView.setImageDrawable(null);
        childView.setSelected(false);
      }

      // The tag carries the row position to onClick, which stores it as settings.layout.
      childView.setTag(i);
      childView.setOnClickListener(this);

      i++;
    }

    View chartRow = container.findViewById(ViewIds.pnl_chart_full);
    chartRow.setOnClickListener(this);

    // Sets the switch from settings.hasFull; changes come back through onCheckedChanging and the
    // pnl_chart_full click.
    SwitchButton switchButton = (SwitchButton) chartRow.findViewById(ViewIds.btn_chart_full);
    switchButton.setChecked(settings.hasFull);
    switchButton.setOnCheckedChangingListener(this);

    container.findViewById(ViewIds.btn_default_all).setOnClickListener(this);
  }

  /**
   * Wires the main/sub chart selector, the sub-chart type selector, the list/preferred tabs and
   * both adapters, then selects the first chart, first tab and first type.
   */
  private void bindLayerTabs() {
    View container = rootView.findViewById(ViewIds.frame_layer);

    SegmentedRadioGroup chartGroup = (SegmentedRadioGroup) rootView.findViewById(ViewIds.srg_layer_chart);
    chartGroup.setOnCheckedChangeListener(this);

    SegmentedRadioGroup typeGroup = (SegmentedRadioGroup) rootView.findViewById(ViewIds.srg_layer_type);
    typeGroup.setOnCheckedChangeListener(this);

    // 指標清單 與 偏好設定 頁籤
    container.findViewById(ViewIds.tab_layer_list).setOnClickListener(this);
    container.findViewById(ViewIds.tab_layer_preferred).setOnClickListener(this);

    // 指標清單
    ListView listView = (ListView) rootView.findViewById(ViewIds.lst_layer_list);
    // The adapter serves as both data source and item-click handler. The adapters are field
    // initialisers, so they already exist when the constructor reaches this call.
    listView.setAdapter(layerAdapter);
    listView.setOnItemClickListener(layerAdapter);

    // 偏好設定
    TouchInterceptor preferredList = (TouchInterceptor) rootView.findViewById(ViewIds.lst_layer_preferred);
    preferredList.setAdapter(preferredAdapter);
    preferredList.setDropListener(preferredAdapter);
    preferredList.setDragListener(preferredAdapter);

    // selectLayerChart must come first: it sets selectedLayerIndex, which selectLayerType reads to
    // pick its item group.
    selectLayerChart(0);
    selectLayerTab(0);
    selectLayerType(0);
  }
    
  /**
   * Wires the chart selector and the eight period tabs of the parameter frame, then builds the
   * parameter sections for chart 0.
   */
  private void bindParamTabs() {
    View container = rootView.findViewById(ViewIds.frame_param);

    SegmentedRadioGroup chartGroup = (SegmentedRadioGroup) rootView.findViewById(ViewIds.srg_param_chart);
    chartGroup.setOnCheckedChangeListener(this);

    // 週期頁籤
    container.findViewById(ViewIds.tab_param_minute).setOnClickListener(this);
    container.findViewById(ViewIds.tab_param_day).setOnClickListener(this);
    container.findViewById(ViewIds.tab_param_week).setOnClickListener(this);
    container.findViewById(ViewIds.tab_param_month).setOnClickListener(this);
    container.findViewById(ViewIds.tab_param_five_minute).setOnClickListener(this);
    container.findViewById(ViewIds.tab_param_fifteen_minute).setOnClickListener(this);
    container.findViewById(ViewIds.tab_param_thirty_minute).setOnClickListener(this);
    container.findViewById(ViewIds.tab_param_sixty_minute).setOnClickListener(this);

    // When selectedParamIndex is still -1 this counts as a change and builds the sections for the
    // stored paramPeriod.
    selectParamChart(0);
  }

  /**
   * Same row scheme as bindMainChartRows, but the tick follows settings.refreshMode and the tags
   * feed the row_refresh click.
   */
  private void bindRefreshRows() {
    ViewGroup panel = (ViewGroup) rootView.findViewById(ViewIds.pnl_refresh);

    int i = 0;
    for (int index = 0; index < panel.getChildCount(); index++) {
      View childView = panel.getChildAt(index);
      if (childView.getId() != ViewIds.row_refresh) {
        continue;
      }

      ImageView imageView = (ImageView) childView.findViewById(ViewIds.img_frequency_select);
      if (i == settings.refreshMode) {
        imageView.setImageResource(DrawableIds.img_ico_tick_black);
        childView.setSelected(true);
      } else {
        imageView.setImageDrawable(null);
        childView.setSelected(false);
      }

      childView.setTag(i);
      childView.setOnClickListener(this);

      i++;
    }
  }


  /**
   * Replaces the settings object with a freshly initialised one. Calling it after construction
   * does not rebind the views that show the old values.
   */
  public void loadSettings() {
    settings = new IndicatorSet(this.host);
    settings.initParams();
  }

  /**
   * One shared focus listener is attached to every integer and float field that fillParamValues
   * creates.
   */
  private ParamEditListener2 focusListener = new ParamEditListener2(this);

  /**
   * Rebuilds parent with one row per parameter: an integer or float field for types 1 and 2, a
   * radio group of options for type 0. A null params gets a single "none" row instead.
   */
  private void fillParamValues(ViewGroup parent, IndicatorParams params) {
    parent.removeAllViews();

    if (params == null) {
      LinearLayout layout = (LinearLayout) inflater.inflate(LayoutIds.tech_diagram_setting_row_none, null);
      parent.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
    } else {
      for (int i = 0; i < params.getCount(); i++) {
        // A one-pixel divider goes before each row except the first, so three parameters produce
        // row, line, row, line, row.
        if (i > 0) {
          View line = new View(context);
          line.setBackgroundResource(DrawableIds.shp_divider_line);
          parent.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        LinearLayout layout = null;

        switch (params.getFieldType(i)) {
        case 1:
          layout = (LinearLayout) inflater.inflate(LayoutIds.tech_diagram_setting_row_integer, null);
          ((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(params.getLabel(i));
          ((TextView) layout.findViewById(ViewIds.txt_param_name)).setWidth(DimenRes.dmn_param_name_phone_width);
          ((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(this.lineIcons[i]);

          EditText editInteger = (EditText) layout.findViewById(ViewIds.edt_param_value);
          editInteger.setText(params.formatValue(i));

          // Both tags let the focus listener and the handlers find which parameter object and
          // which position a field edits.
          editInteger.setTag(ViewIds.param_data, params);
          editInteger.setTag(ViewIds.param_index, i);

          editInteger.setOnFocusChangeListener(this.focusListener);
          // Only on one specific device model do the fields also report touches to onTouch, which
          // clears the current focus before the new field takes it.
          if (Build.MODEL.equalsIgnoreCase("GT-P1010")) {
            editInteger.setOnTouchListener(this);
          }

          parent.addView(layout);
          break;
        case 2:
          layout = (LinearLayout) inflater.inflate(LayoutIds.tech_diagram_setting_row_float, null);
          ((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(params.getLabel(i));
          ((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(this.lineIcons[i]);

          EditText editFloat = (EditText) layout.findViewById(ViewIds.edt_param_value);
          editFloat.setText(params.formatValue(i));

          editFloat.setTag(ViewIds.param_data, params);
          editFloat.setTag(ViewIds.param_index, i);

          editFloat.setOnFocusChangeListener(this.focusListener);
          if (Build.MODEL.equalsIgnoreCase("GT-P1010")) {
            editFloat.setOnTouchListener(this);
          }

          parent.addView(layout);
          break;
        // Option parameters become radio buttons built in code. Each button's id and tag equal its
        // option position.
        case 0:
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          layoutParams.setMargins(5, 5, 5, 5);

          layout = (LinearLayout) inflater.inflate(LayoutIds.tech_diagram_setting_row_option, null);
          ((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(params.getLabel(i));
          ((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(this.lineIcons[i]);

          RadioGroup radioGroup = (RadioGroup) layout.findViewById(ViewIds.rgp_param_value);
          String[] strValues = params.getOptions(i);
          // The stored value must format as an integer option position. A value of 2 checks the
          // third button.
          int value = Integer.parseInt(params.formatValue(i));
          Log.d(this.logTag, "initParamPanelValue index=" + i + ":value=" + value);

          for (int j = 0; j < strValues.length; j++) {
            RadioButton button = new RadioButton(this.context);
            button.setButtonDrawable(DrawableIds.slt_ico_select_accept);
            button.setText(strValues[j] + " ");
            button.setTextColor(Color.BLACK);
            button.setTag(j);
            button.setId(j);
            button.setSingleLine();
            // Unit 1 is dip in TypedValue's constants; the size comes from an integer resource.
            button.setTextSize(1, this.rootView.getResources().getInteger(JdkDimenRes.dmn_chart_jdk1_textsize));

            radioGroup.addView(button);

            if (j == value) {
              button.setChecked(true);
            }
          }

          radioGroup.setTag(ViewIds.param_data, params);
          radioGroup.setTag(ViewIds.param_index, i);

          // The listener is attached only after the initial button has been checked, so building
          // the row does not write the value back into params.
          radioGroup.setOnCheckedChangeListener(this);

          parent.addView(layout, layoutParams);
          break;
        default:
          break;
        }

        ImageView checkBox = (ImageView) layout.findViewById(ViewIds.img_param_select);

        // Only fixed parameters show the enable checkbox; its selected state mirrors isEnabled,
        // and a click toggles it through onClick.
        if (params.isFixed(i)) {
          checkBox.setVisibility(View.VISIBLE);
          checkBox.setSelected(params.isEnabled(i));
          checkBox.setOnClickListener(this);

          checkBox.setTag(ViewIds.param_data, params);
          checkBox.setTag(ViewIds.param_index, i);
        } else {
          checkBox.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  /**
   * Serves two sources: the popup's touch interceptor and, on one device model, the parameter
   * fields.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // For a field touch, focus is cleared so the old field's focus-change callback runs. Returning
    // false then lets the field handle the touch normally.
    if (v.getId() == ViewIds.edt_param_value) {
      View eView = rootView.findFocus();
      if (eView != null) {
        eView.clearFocus();
      }
    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      // A touch outside the popup closes it without saving.
      this.dismissPanel();
      return true;
    }

    return false;
  }

  /**
   * Dispatches on the clicked view's id: buttons, tabs, rows, the full-chart row, period tabs,
   * section default buttons and parameter checkboxes.
   */
  @Override
  public void onClick(View v) {

    if (v.getId() == ViewIds.btn_close) {

      this.dismissPanel();

    } else if (v.getId() == ViewIds.btn_confirm) {

      // Clearing focus first fires the focus listener of any field being edited, before saveAsync
      // reads the settings.
      View eView = rootView.findFocus();
      if (eView != null) {
        eView.clearFocus();
      }

      // The panel is dismissed right after the save is started, without waiting for it to finish.
      settings.saveAsync(this, this.chartWidget, mainChartType);

      this.dismissPanel();

    } else if (v.getId() == ViewIds.tab_layout) {

      // Each of the four tab branches selects its own tab and shows only its own frame, so exactly
      // one frame is visible.
      rootView.findViewById(ViewIds.tab_layout).setSelected(true);
      rootView.findViewById(ViewIds.tab_layer).setSelected(false);
      rootView.findViewById(ViewIds.tab_param).setSelected(false);
      rootView.findViewById(ViewIds.tab_frequency).setSelected(false);

      rootView.findViewById(ViewIds.frame_layout).setVisibility(View.VISIBLE);
      rootView.findViewById(ViewIds.frame_layer).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_param).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_frequency).setVisibility(View.GONE);

    } else if (v.getId() == ViewIds.tab_layer) {

      rootView.findViewById(ViewIds.tab_layout).setSelected(false);
      rootView.findViewById(ViewIds.tab_layer).setSelected(true);
      rootView.findViewById(ViewIds.tab_param).setSelected(false);
      rootView.findViewById(ViewIds.tab_frequency).setSelected(false);

      rootView.findViewById(ViewIds.frame_layout).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_layer).setVisibility(View.VISIBLE);
      rootView.findViewById(ViewIds.frame_param).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_frequency).setVisibility(View.GONE);

    } else if (v.getId() == ViewIds.tab_param) {

      rootView.findViewById(ViewIds.tab_layout).setSelected(false);
      rootView.findViewById(ViewIds.tab_layer).setSelected(false);
      rootView.findViewById(ViewIds.tab_param).setSelected(true);
      rootView.findViewById(ViewIds.tab_frequency).setSelected(false);

      rootView.findViewById(ViewIds.frame_layout).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_layer).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_param).setVisibility(View.VISIBLE);
      rootView.findViewById(ViewIds.frame_frequency).setVisibility(View.GONE);

    } else if (v.getId() == ViewIds.tab_frequency) {

      rootView.findViewById(ViewIds.tab_layout).setSelected(false);
      rootView.findViewById(ViewIds.tab_layer).setSelected(false);
      rootView.findViewById(ViewIds.tab_param).setSelected(false);
      rootView.findViewById(ViewIds.tab_frequency).setSelected(true);

      rootView.findViewById(ViewIds.frame_layout).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_layer).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_param).setVisibility(View.GONE);
      rootView.findViewById(ViewIds.frame_frequency).setVisibility(View.VISIBLE);

    } else if (v.getId() == ViewIds.row_layout) {

      // The row tag set by bindMainChartRows becomes the layout index, narrowed to a byte.
      int index = (Integer) v.getTag();
      settings.layout = (byte) index;

      bindMainChartRows();

    } else if (v.getId() == ViewIds.pnl_chart_full) {

      // Tapping the whole row flips hasFull and moves the switch to match.
      this.settings.hasFull = !this.settings.hasFull;
      ((SwitchButton) v.findViewById(ViewIds.btn_chart_full)).setChecked(this.settings.hasFull);

    } else if (v.getId() == ViewIds.btn_default_all) {

      this.resetDefaults();

    } else if (v.getId() == ViewIds.tab_layer_list) {

      this.selectLayerTab(0);

    } else if (v.getId() == ViewIds.tab_layer_preferred) {

      this.selectLayerTab(1);

    } else if (v.getId() == ViewIds.tab_param_minute) {

      this.switchParamContainer(0);

    } else if (v.getId() == ViewIds.tab_param_day) {

      this.switchParamContainer(1);

    } else if (v.getId() == ViewIds.tab_param_week) {

      this.switchParamContainer(2);

    } else if (v.getId() == ViewIds.tab_param_month) {

      this.switchParamContainer(3);

    } else if (v.getId() == ViewIds.tab_param_five_minute) {

      this.switchParamContainer(4);

    } else if (v.getId() == ViewIds.tab_param_fifteen_minute) {

      this.switchParamContainer(5);

    } else if (v.getId() == ViewIds.tab_param_thirty_minute) {

      this.switchParamContainer(6);

    } else if (v.getId() == ViewIds.tab_param_sixty_minute) {

      this.switchParamContainer(7);

    } else if (v.getId() == ViewIds.btn_default) {

      // The button's tag is the IndicatorParams set in addParamSection; after reset, the section's
      // value rows are rebuilt from the restored values.
      IndicatorParams params = (IndicatorParams) v.getTag();
      params.reset();

      // Two levels above the default button is the section frame that holds pnl_param_value.
      View container = (View) v.getParent().getParent();
      ViewGroup parent = (ViewGroup) container.findViewById(ViewIds.pnl_param_value);
      fillParamValues(parent, params);

      params = (IndicatorParams) v.getTag();
      params.reset();

      container = (View) v.getParent().getParent();
      parent = (ViewGroup) container.findViewById(ViewIds.pnl_param_value);
      fillParamValues(parent, params);

    } else if (v.getId() == ViewIds.row_refresh) {

      // Same pattern as row_layout: the row position becomes settings.refreshMode and the ticks
      // are redrawn.
      int index = (Integer) v.getTag();
      settings.refreshMode = (byte) index;

      bindRefreshRows();

    } else if (v.getId() == ViewIds.img_param_select) {

      // Flips the enabled flag of one fixed parameter and mirrors the new state on the checkbox.
      IndicatorParams params = (IndicatorParams) v.getTag(ViewIds.param_data);
      int index = (Integer) v.getTag(ViewIds.param_index);

      boolean enabled = !params.isEnabled(index);
      params.setFlag(index, enabled);

      v.setSelected(enabled);
    }

  }
    
  // 恢復預設值
  private void resetDefaults() {
    // Clearing focus before the reset makes a pending edit's focus callback run before the values
    // are restored, not after.
    View eView = rootView.findFocus();
    if (eView != null) {
      eView.clearFocus();
    }

    this.settings.reset();
    // Setting both indices back to -1 makes the bind calls below treat chart 0 as newly selected,
    // so the preferred list, type list and parameter sections are reloaded from the reset
    // settings.
    this.selectedLayerIndex = -1;
    this.selectedParamIndex = -1;

    this.bindMainChartRows();
    this.bindLayerTabs();
    this.bindParamTabs();
    this.bindRefreshRows();

  }

  /**
   * Created during field initialisation, before the constructor body, because bindLayerTabs passes
   * them to the lists.
   */
  SetupListAdapter layerAdapter = new SetupListAdapter(this);
  PreferredListAdapter preferredAdapter = new PreferredListAdapter(this);

  // 主圖、副圖
  private void selectLayerChart(int index) {
    // Selects chart index 0 (main) or a sub chart. The sub-chart type selector shows only for a
    // sub chart when AppInfo.showSubChartType is set.
    View container = this.rootView.findViewById(ViewIds.frame_layer);

    SegmentedRadioGroup group = (SegmentedRadioGroup) container.findViewById(ViewIds.srg_layer_chart);
    group.setSelection(index);

    // 副圖類型
    SegmentedRadioGroup typeGroup = (SegmentedRadioGroup) container.findViewById(ViewIds.srg_layer_type);
    if (index == 0) {
      typeGroup.setVisibility(View.GONE);
    } else if (AppInfo.showSubChartType) {
      typeGroup.setVisibility(View.VISIBLE);
    } else {
      typeGroup.setVisibility(View.GONE);
    }

    // Only a real change resets the type to the first entry and reloads the preferred list.
    // Reselecting the same chart keeps the current type.
    if (this.selectedLayerIndex != index) {
      this.selectedLayerIndex = index;

      // 設定副圖類型為第一項
      typeGroup.setSelection(0);
      this.selectLayerType(0);

      // settings.preferred is indexed by chart index, while ITEM_GROUPS is offset by one.
      this.preferredAdapter.setItems(this.settings.preferred[this.selectedLayerIndex]);
    }
  }


  /**
   * Handles the layer chart, the layer type, the parameter chart and each option group built by
   * fillParamValues. For the selector groups, the position of the checked child is used as the
   * index.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    Log.d(this.logTag, "onCheckedChanged");

    if (group.getId() == ViewIds.srg_layer_chart) {

      View v = group.findViewById(checkedId);
      int index = group.indexOfChild(v);

      this.selectLayerChart(index);

    } else if (group.getId() == ViewIds.srg_layer_type) {

      View v = group.findViewById(checkedId);
      int index = group.indexOfChild(v);

      this.selectLayerType(index);

    } else if (group.getId() == ViewIds.srg_param_chart) {

      View v = group.findViewById(checkedId);
      int index = group.indexOfChild(v);

      ((SegmentedRadioGroup) group).setSelection(index);
      this.selectParamChart(index);

    } else if (group.getId() == ViewIds.rgp_param_value) {

      IndicatorParams params = (IndicatorParams) group.getTag(ViewIds.param_data);
      int index = (Integer) group.getTag(ViewIds.param_index);

      View v = group.findViewById(checkedId);
      int paramValue = group.indexOfChild(v);

      // The position of the checked button is stored as the option value, as a string. Checking
      // the second button stores "1".
      params.setValueFromString(index, String.valueOf(paramValue));
    }
  }

  /**
   * Closes the panel and drops the PopupWindow, so the next show builds a new one.
   */
  public void dismissPanel() {
    if (this.fullScreenView != null) {
      this.fullScreenView.setVisibility(View.GONE);

      View popupView = this.fullScreenView.findViewById(ViewIds.pnl_popup_content_full);
      ((ViewGroup) popupView).removeAllViews();

    } else if (popupWindow != null) {
      this.popupWindow.dismiss();
    }

    this.popupWindow = null;
    this.fullScreenView = null;

  }

  // 點選副圖類型
  private void selectLayerType(int index) {

    // Marks the type and loads the indicators of that type for the current chart. ITEM_GROUPS is
    // offset by one from selectedLayerIndex, so sub chart 1 with type 0 reads ITEM_GROUPS[2][0].
    View frame = rootView.findViewById(ViewIds.frame_layer);
    SegmentedRadioGroup group = (SegmentedRadioGroup) frame.findViewById(ViewIds.srg_layer_type);
    group.setSelection(index);

    // An index past the end of the current chart's type list leaves the list adapter unchanged.
    if (index < IndicatorSet.ITEM_GROUPS[this.selectedLayerIndex + 1].length) {
      this.layerAdapter.replaceItems(IndicatorSet.ITEM_GROUPS[this.selectedLayerIndex + 1][index]);
    }
  }

  /**
   * Index 0 shows the indicator list panel; any other value shows the preferred panel.
   */
  private void selectLayerTab(int index) {
    View container = rootView.findViewById(ViewIds.frame_layer);

    View listTab = container.findViewById(ViewIds.tab_layer_list);
    View preferredTab = container.findViewById(ViewIds.tab_layer_preferred);

    View layerlist = container.findViewById(ViewIds.pnl_layer_list);
    View layerpreferred = container.findViewById(ViewIds.pnl_layer_preferred);

    if (index == 0) { // 指標清單

      listTab.setSelected(true);
      preferredTab.setSelected(false);

      layerlist.setVisibility(View.VISIBLE);
      layerpreferred.setVisibility(View.GONE);

    } else { // 偏好設定

      listTab.setSelected(false);
      preferredTab.setSelected(true);

      layerlist.setVisibility(View.GONE);
      layerpreferred.setVisibility(View.VISIBLE);

    }

  }
    
  // 指標參數設定
  private void selectParamChart(int index) {

    // Marks the chosen chart on the parameter tab and rebuilds the sections only when the chart
    // actually changes, using the period last shown.
    SegmentedRadioGroup group = (SegmentedRadioGroup) rootView.findViewById(ViewIds.frame_param).findViewById(ViewIds.srg_param_chart);
    group.setSelection(index);

    if (this.selectedParamIndex != index) {
      this.selectedParamIndex = index;

      this.switchParamContainer(this.paramPeriod);

    }
  }

  /**
   * Remembers period, marks the matching tab, then rebuilds every parameter section for the
   * current chart. Preferred indicators come first with their badge, followed by the indicators of
   * all item groups that are not preferred.
   */
  private void switchParamContainer(int period) {

    Log.d(this.logTag, "switchParamContainer=" + period);

    this.paramPeriod = period;

    View container = this.rootView.findViewById(ViewIds.frame_param);

    View tab0 = container.findViewById(ViewIds.tab_param_minute);
    View tab10 = container.findViewById(ViewIds.tab_param_five_minute);
    View tab15 = container.findViewById(ViewIds.tab_param_fifteen_minute);
    View tab30 = container.findViewById(ViewIds.tab_param_thirty_minute);
    View tab60 = container.findViewById(ViewIds.tab_param_sixty_minute);
    View tab1 = container.findViewById(ViewIds.tab_param_day);
    View tab2 = container.findViewById(ViewIds.tab_param_week);
    View tab3 = container.findViewById(ViewIds.tab_param_month);

    // Each of the eight tabs is selected only when period equals its index, so at most one tab is
    // marked.
    if (period == 0) {
      tab0.setSelected(true);
    } else {
      tab0.setSelected(false);
    }

    if (period == 1) {
      tab1.setSelected(true);
    } else {
      tab1.setSelected(false);
    }

    if (period == 2) {
      tab2.setSelected(true);
    } else {
      tab2.setSelected(false);
    }

    if (period == 3) {
      tab3.setSelected(true);
    } else {
      tab3.setSelected(false);
    }

    if (period == 4) {
      tab10.setSelected(true);
    } else {
      tab10.setSelected(false);
    }

    if (period == 5) {
      tab15.setSelected(true);
    } else {
      tab15.setSelected(false);
    }

    if (period == 6) {
      tab30.setSelected(true);
    } else {
      tab30.setSelected(false);
    }

    if (period == 7) {
      tab60.setSelected(true);
    } else {
      tab60.setSelected(false);
    }

    ParamItem[][] list_all = IndicatorSet.ITEM_GROUPS[this.selectedParamIndex + 1];

    ArrayList<ParamItem> list_preferred = this.settings.preferred[this.selectedParamIndex];

    int i, j;
    int k, preferredIndex;

    ViewGroup parent = (ViewGroup) container.findViewById(ViewIds.pnl_params);
    parent.removeAllViews();

    Log.d(this.logTag, "list_preferred.size()=" + list_preferred.size());
    for (i = 0; i < list_preferred.size(); i++) {

      ParamItem item = list_preferred.get(i);
      int indicatorIndex = -1;

      // Finds the item's position in MAIN_ITEMS by code; that position indexes getParam. Items
      // whose code is absent there are skipped.
      for (k = 0; k < IndicatorSet.MAIN_ITEMS.length; k++) {
        if (item.code == IndicatorSet.MAIN_ITEMS[k].code) {
          indicatorIndex = k;
          break;
        }
      }

      if (indicatorIndex == -1) {
        continue;
      }

      IndicatorParams params = this.settings.getParam(indicatorIndex, period);

      this.addParamSection(parent, item, params, true);

    }

    Log.d(this.logTag, "list_all.length=" + list_all.length);
    // Walks every sub-list of the chart's group. Items that ArrayList.indexOf finds in the
    // preferred list, by ParamItem equality, are skipped because they were already added. With
    // preferred [A, B] and groups holding A and C, the order is A, B, C.
    for (i = 0; i < list_all.length; i++) {

      ParamItem[] subList = list_all[i];

      for (j = 0; j < subList.length; j++) {
        ParamItem item = subList[j];

        int indicatorIndex = -1;
        for (k = 0; k < IndicatorSet.MAIN_ITEMS.length; k++) {
          if (item.code == IndicatorSet.MAIN_ITEMS[k].code) {
            indicatorIndex = k;
            break;
          }
        }

        if (indicatorIndex == -1) {
          continue;
        }

        preferredIndex = list_preferred.indexOf(item);

        if (preferredIndex == -1) {

          IndicatorParams params = this.settings.getParam(indicatorIndex, period);

          this.addParamSection(parent, item, params, false);
        }
      }
    }
  }

  /**
   * Inflates one section: a header with the indicator name, an optional preferred badge and a
   * default button, above the value rows built by fillParamValues.
   */
  private void addParamSection(ViewGroup parent, ParamItem item, IndicatorParams params, boolean preferred) {

    LinearLayout layout = (LinearLayout) this.inflater.inflate(LayoutIds.tech_diagram_setting_frame, null);

    ViewGroup header = (ViewGroup) layout.findViewById(ViewIds.pnl_param_head);

    ((TextView) header.findViewById(ViewIds.txt_name)).setText(item.getDisplayName());
    header.findViewById(ViewIds.txt_preferred).setVisibility(preferred ? View.VISIBLE : View.GONE);

    Button defaultButton = (Button) header.findViewById(ViewIds.btn_default);

    // The default button's tag carries params, which the btn_default click resets.
    if (params == null) {
      // 無參數時不提供預設值按鈕
      defaultButton.setVisibility(View.GONE);
    } else {
      defaultButton.setVisibility(View.VISIBLE);
      defaultButton.setOnClickListener(this);
      defaultButton.setTag(params);
    }

    ViewGroup content = (ViewGroup) layout.findViewById(ViewIds.pnl_param_value);
    fillParamValues(content, params);

    parent.addView(layout);

  }

  // 全螢幕圖表開關
  @Override
  public boolean onCheckedChanging(SwitchButton view, boolean newIsOn) {
    // Keeps settings.hasFull equal to the switch's new state. The method always returns false.
    if (view.getId() == ViewIds.btn_chart_full) {
      this.settings.hasFull = newIsOn;
      view.setChecked(this.settings.hasFull);
    }

    return false;
  }
}
