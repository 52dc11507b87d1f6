/*
 * Builds the settings panel for one chart indicator and shows it either as a centered PopupWindow
 * through showPopup or inside an anchor view through attachTo. The constructor inflates the
 * layout, enables the extend, shrink and revert buttons from requestExtend, sets the title for a
 * main or sub chart, and calls buildParamRows to make one row per parameter. Edits go into the
 * shared IndicatorParams as they happen, through ParamEditListener for text fields and
 * onCheckedChanged for option groups; confirm then saves them through IndicatorSet and reports to
 * the chart. dismissDialog closes whichever display mode was used.
 */
package com.drateto.finance.analysis;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.widget.OnValuesChangedListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.resources.DimenRes;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

/**
 * 技術指標參數設定對話盒
 */
public class TechParamDialog implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
	private Context context;
	private OnValuesChangedListener chart;
	private int diagramType;
	private LayoutInflater inflater;
	private View dialogView;
	private IndicatorSet indicatorSet;
	private String indicatorKey;
	private IndicatorParams param;
	private PopupWindow popupWindow;
	private View anchorView = null;
	/**
	 * Shared by every text field row; it finds the target parameter from each field's tags.
	 */
	private ParamEditListener focusListener = new ParamEditListener(this);
	/**
	 * One line icon per parameter row, picked by row position; six entries.
	 */
	private int[] lineIcons = new int[] { DrawableIds.img_ico_line1, DrawableIds.img_ico_line2,
			DrawableIds.img_ico_line3, DrawableIds.img_ico_line4, DrawableIds.img_ico_line5,
			DrawableIds.img_ico_line6 };

	public TechParamDialog(Context context, OnValuesChangedListener chart, int diagramType, int requestExtend,
			ParamItem item, IndicatorSet indicatorSet, String indicatorKey, IndicatorParams param) {
		this.context = context;
		this.chart = chart;
		this.diagramType = diagramType;
		this.indicatorSet = indicatorSet;
		this.indicatorKey = indicatorKey;
		this.param = param;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(LayoutIds.tech_diagram_layer_param, null);

		dialogView.findViewById(ViewIds.btn_close).setOnClickListener(this);
		dialogView.findViewById(ViewIds.btn_cancel).setOnClickListener(this);
		dialogView.findViewById(ViewIds.btn_confirm).setOnClickListener(this);

		Button button = (Button) dialogView.findViewById(ViewIds.btn_extend);
		// requestExtend 3 disables extend, and 2 enables shrink and disables revert; e.g. 1
		// enables extend and revert but not shrink.
		button.setEnabled(requestExtend != 3);
		button.setOnClickListener(this);
		button = (Button) dialogView.findViewById(ViewIds.btn_shrink);
		button.setEnabled(requestExtend == 2);
		button.setOnClickListener(this);
		button = (Button) dialogView.findViewById(ViewIds.btn_revert);
		button.setEnabled(requestExtend != 2);
		button.setOnClickListener(this);

		SystemMessage sm = SystemMessage.getInstance();
		String message = "";
		String title = "";

		// diagramType 6 is the main chart and always hides the top panel; other types are sub
		// charts, where the top panel shows only when indicatorSet.layout is not 0.
		if (diagramType == 6) {
			message = sm.getMessage("MAIN_DIAGRAM_SIZE_CONTROL");
			title = sm.getMessage("MAIN_DIAGRAM_VALUE_SETTING") + "(" + item.name + ")";
			dialogView.findViewById(ViewIds.pnl_top).setVisibility(View.GONE);
		} else {
			message = sm.getMessage("SUB_DIAGRAM_SIZE_CONTROL");
			title = sm.getMessage("SUB_DIAGRAM_VALUE_SETTING") + "(" + item.name + ")";
			if (this.indicatorSet.layout == 0) {
				dialogView.findViewById(ViewIds.pnl_top).setVisibility(View.GONE);
			} else {
				dialogView.findViewById(ViewIds.pnl_top).setVisibility(View.VISIBLE);
			}
		}

		((TextView) dialogView.findViewById(ViewIds.lbl_description)).setText(message);
		((TextView) dialogView.findViewById(ViewIds.lbl_title)).setText(title);

		// Without parameters there is nothing to reset, so the default button is hidden and gets
		// no listener.
		if (param == null) {
			dialogView.findViewById(ViewIds.btn_default).setVisibility(View.GONE);
		} else {
			dialogView.findViewById(ViewIds.btn_default).setVisibility(View.VISIBLE);
			dialogView.findViewById(ViewIds.btn_default).setOnClickListener(this);
		}

		buildParamRows((ViewGroup) dialogView.findViewById(ViewIds.pnl_param), param);
	}

	/**
	 * Clears the panel first so rebuilding after a reset does not duplicate rows. A null param
	 * gives one placeholder row; otherwise each index gets a divider (except the first) and a row
	 * by field type: 0 radio options, 1 integer text, 2 float text.
	 */
	private void buildParamRows(ViewGroup panel, IndicatorParams param) {
		panel.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		if (param == null) {
			LinearLayout layout;
			layout = (LinearLayout) inflater.inflate(LayoutIds.tech_diagram_setting_row_none, null);
			panel.addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			for (int i = 0; i < param.getCount(); i++) {
				LinearLayout layout = null;
				if (i > 0) {
					View div = new View(context);
					div.setBackgroundResource(DrawableIds.shp_divider_line);
					panel.addView(div, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
				}
				switch (param.getFieldType(i)) {
				case 0:
					layout = (LinearLayout) inflater.inflate(LayoutIds.tech_diagram_setting_row_option, null);
					((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(param.getLabel(i));
					((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(lineIcons[i]);
					RadioGroup group = (RadioGroup) layout.findViewById(ViewIds.rgp_param_value);

					String[] options = param.getOptions(i);
					// The stored value is an option position: formatValue returning "1" checks the
					// second button.
					int selected = Integer.parseInt(param.formatValue(i));
					for (int j = 0; j < options.length; j++) {
						RadioButton r = new RadioButton(context);
						r.setButtonDrawable(DrawableIds.slt_ico_select_accept);
						r.setText(options[j]);
						r.setTextColor(Color.BLACK);
						r.setTag(Integer.valueOf(j));
						// Button ids equal their positions, so checkedId and indexOfChild agree in
						// onCheckedChanged.
						r.setId(j);
						r.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(
								DimenRes.dmn_txt_textsize));
						group.addView(r);
						if (j == selected) {
							r.setChecked(true);
						}
					}
					// Tags on the group let onCheckedChanged find the parameter and its index
					// without other state.
					group.setTag(ViewIds.param_data, param);
					group.setTag(ViewIds.param_index, Integer.valueOf(i));
					group.setOnCheckedChangeListener(this);
					panel.addView(layout, layoutParams);
					break;
				case 1:
					layout = (LinearLayout) inflater.inflate(LayoutIds.tech_diagram_setting_row_integer, null);
					((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(param.getLabel(i));
					((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(lineIcons[i]);
					EditText text = (EditText) layout.findViewById(ViewIds.edt_param_value);
					text.setText(param.formatValue(i));
					text.setTag(ViewIds.param_data, param);
					text.setTag(ViewIds.param_index, Integer.valueOf(i));
					// The value is committed on focus change, not per keystroke, so confirm and
					// default move focus first.
					text.setOnFocusChangeListener(focusListener);
					// On this model the field also gets onTouch, which closes the dialog on an
					// outside touch.
					if (android.os.Build.MODEL.equalsIgnoreCase("GT-P1010")) { // Galaxy
																				// tab
						text.setOnTouchListener(this);
					}
					panel.addView(layout, layoutParams);
					break;
				case 2:
					layout = (LinearLayout) inflater.inflate(LayoutIds.tech_diagram_setting_row_float, null);
					((TextView) layout.findViewById(ViewIds.txt_param_name)).setText(param.getLabel(i));
					((ImageView) layout.findViewById(ViewIds.img_line)).setImageResource(lineIcons[i]);
					text = (EditText) layout.findViewById(ViewIds.edt_param_value);
					text.setText(param.formatValue(i));
					text.setTag(ViewIds.param_data, param);
					text.setTag(ViewIds.param_index, Integer.valueOf(i));
					text.setOnFocusChangeListener(focusListener);
					if (android.os.Build.MODEL.equalsIgnoreCase("GT-P1010")) { // Galaxy
																				// tab
						text.setOnTouchListener(this);
					}
					panel.addView(layout, layoutParams);
					break;
				}
				// The select icon shows only for fixed parameters; its selected state mirrors
				// isEnabled and onClick toggles both.
				ImageView img = (ImageView) layout.findViewById(ViewIds.img_param_select);
				if (param.isFixed(i)) {
					img.setVisibility(View.VISIBLE);
					img.setSelected(param.isEnabled(i));
					img.setOnClickListener(this);
					img.setTag(ViewIds.param_data, param);
					img.setTag(ViewIds.param_index, Integer.valueOf(i));
				} else {
					img.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Focusable and outside-touchable so the text fields take input and onTouch receives
	 * ACTION_OUTSIDE to close the popup; the soft keyboard pans the window instead of resizing it.
	 */
	public void showPopup(View parent, int width, int height) {
		if (dialogView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(dialogView);
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(this);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Alternative to showPopup: the anchor is made visible, its content panel is emptied and
	 * filled with the dialog view, and clicks on the anchor reach onClick.
	 */
	public void attachTo(View parent) {
		anchorView = parent;
		anchorView.setOnClickListener(this);
		anchorView.setVisibility(View.VISIBLE);
		ViewGroup viewWindow = (ViewGroup) anchorView.findViewById(ViewIds.pnl_popup_content);
		viewWindow.removeAllViews();
		viewWindow.addView(dialogView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onTouch(View view, android.view.MotionEvent event) {
		// Returning false for other events lets the popup or field handle them as usual.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			dismissDialog();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Checked apart from the chain below, so a click on the view with id pnl_popup_window
		// closes the dialog.
		if (id == ViewIds.pnl_popup_window) {
			dismissDialog();
		}
		if (id == ViewIds.btn_close) {
			dismissDialog();
		} else if (id == ViewIds.btn_extend) {
			dismissDialog();
			chart.onValuesChanged(diagramType, 1);
		} else if (id == ViewIds.btn_shrink) {
			dismissDialog();
			chart.onValuesChanged(diagramType, 2);
		} else if (id == ViewIds.btn_revert) {
			dismissDialog();
			chart.onValuesChanged(diagramType, 3);
		} else if (id == ViewIds.btn_default) {
			// Focusing the button takes focus from any edit field, whose listener writes its text
			// before reset restores the defaults; the rows are then rebuilt from the reset values.
			view.requestFocus();
			param.reset();
			buildParamRows((ViewGroup) dialogView.findViewById(ViewIds.pnl_param), param);
			dialogView.invalidate();
			param.reset();
			buildParamRows((ViewGroup) dialogView.findViewById(ViewIds.pnl_param), param);
			dialogView.invalidate();
		} else if (id == ViewIds.btn_confirm) {
			// Clearing focus makes a focused edit field commit its text through ParamEditListener
			// before the values are saved.
			View focus = dialogView.findFocus();
			if (focus != null) {
				focus.clearFocus();
			}
			// With no param the dialog just closes, without saving or notifying the chart.
			if (param != null) {
				indicatorSet.saveParams(indicatorKey, param);
				chart.onValuesChanged(diagramType, 0);
			}
			dismissDialog();
		} else if (id == ViewIds.btn_cancel) {
			dismissDialog();
		} else if (id == ViewIds.img_param_select) {
			// This local param comes from the icon's tags and shadows the field.
			IndicatorParams param = (IndicatorParams) view.getTag(ViewIds.param_data);
			int index = ((Integer) view.getTag(ViewIds.param_index)).intValue();
			boolean enabled = !param.isEnabled(index);
			param.setFlag(index, enabled);
			view.setSelected(enabled);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == ViewIds.rgp_param_value) {
			IndicatorParams param = (IndicatorParams) group.getTag(ViewIds.param_data);
			int paramIndex = ((Integer) group.getTag(ViewIds.param_index)).intValue();
			// The checked button's position is stored as a string, e.g. the third option saves
			// "2".
			param.setValueFromString(paramIndex, String.valueOf(group.indexOfChild(group.findViewById(checkedId))));
		}
	}

	/**
	 * Works for either display mode: the anchor is hidden and emptied, or else the popup is
	 * dismissed; both references are then cleared, so a second call does nothing.
	 */
	private void dismissDialog() {
		if (anchorView != null) {
			anchorView.setVisibility(View.GONE);
			((ViewGroup) anchorView.findViewById(ViewIds.pnl_popup_content)).removeAllViews();
		} else if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = null;
		anchorView = null;
	}
}
