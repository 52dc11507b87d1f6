/*
 * A settings form with IP and port fields for servers labelled S, P and GW and five buttons whose
 * clicks go to the MiddleController. refresh inflates the form, finds and sizes every widget, then
 * runs recreateConnections, onRefresh and buildLayout in that order. When handleTouch gets event
 * 400005 it acts on the tapped button: normal mode deletes the test-mode file and asks
 * IpSettingHandler for a notice, OK reports the first empty field, and cancel shows LOGIN_EXIT.
 * Event 400002 shows THANK_USE_PROGRAM.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;

/**
 * IP 設定
 */
public class IpSettingView extends BaseScreenView
{
	private PageView host;
	
	/**
	 * Null until refresh runs; IpSettingHandler reads it for dialog titles and button labels.
	 */
	SystemMessage systemMessage;

    /**
     * Set in refresh and used only to delete the test-mode file.
     */
    private ValueFormatter appConfig;

	private View contentView;

	/**
	 * Input pair for the S server; the P and GW pairs below follow the same pattern, and each
	 * field is checked for emptiness on OK.
	 */
	private EditText sipEdit;
	private EditText sportEdit;
	
	private EditText pipEdit;
	private EditText pportEdit;

	private EditText gwipEdit;
	private EditText gwportEdit;
	
	private Button replySpInitButton;
	private Button replyGwInitButton;
	private Button normalModeButton;

	private Button okButton;
	private Button cancelButton;

    /**
     * Created along with the view, so it is bound to the Looper of the constructing thread;
     * dialogs are raised through its messages 1 and 2.
     */
    private Handler handler = new IpSettingHandler(this);

    MiddleController activity;

	public IpSettingView(MiddleController activity, PageView host)
	{
		super(activity);
		this.activity = activity;
		this.host = host;
	}

	@Override
	public void refresh()
	{
		systemMessage = SystemMessage.getInstance();
        appConfig = ValueFormatter.getInstance();
		// A null parent drops the XML root's layout params, so buildLayout supplies full width and
		// wrapped height instead.
		contentView = LayoutInflater.from(activity.getActivity()).inflate(LayoutIds.securities_ip_setting, null);

		TextView sLabel = (TextView) contentView.findViewById(ViewIds.s_label);
		// Every label and input gets the same getDimen(0) size, applied in raw pixels.
		sLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		sipEdit = (EditText) contentView.findViewById(ViewIds.sip);
		sipEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		sportEdit = (EditText) contentView.findViewById(ViewIds.sport);
		sportEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		TextView pLabel = (TextView) contentView.findViewById(ViewIds.p_label);
		pLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		pipEdit = (EditText) contentView.findViewById(ViewIds.pip);
		pipEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		pportEdit = (EditText) contentView.findViewById(ViewIds.pport);
		pportEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		replySpInitButton = (Button) contentView.findViewById(ViewIds.reply_sp_init);
		replySpInitButton.setOnClickListener(activity);

		TextView gwLabel = (TextView) contentView.findViewById(ViewIds.gw_label);
		gwLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		gwipEdit = (EditText) contentView.findViewById(ViewIds.gwip);
		gwipEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		gwportEdit = (EditText) contentView.findViewById(ViewIds.gwport);
		gwportEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(0));

		replyGwInitButton = (Button) contentView.findViewById(ViewIds.reply_gw_init);
		replyGwInitButton.setOnClickListener(activity);

		normalModeButton = (Button) contentView.findViewById(ViewIds.normal_mode);
		normalModeButton.setOnClickListener(activity);

		okButton = (Button) contentView.findViewById(ViewIds.ok);
		okButton.setOnClickListener(activity);

		cancelButton = (Button) contentView.findViewById(ViewIds.cancel);
		cancelButton.setOnClickListener(activity);

		// Both hooks have empty bodies here. buildLayout runs last because it attaches the widgets
		// just found.
		recreateConnections();
		onRefresh();
		buildLayout();
	}

	/**
	 * Empty hook, called by refresh and again when the S reset button is tapped.
	 */
	public void recreateConnections()
	{
	}

	public void onRefresh() {
	}

	@Override
	public void setMode(int mode)
	{
	}

	public void buildLayout()
	{
		// Adds to the main layout without removing what it already holds, with the header first
		// and the form below it.
		LinearLayout layout = getMainLayout();
		layout.addView(createHeaderWithStyle(activity.getActivity().getString(StringResources.securities_setting_ip_title), 0, null, null, 600101));

        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(contentView, mainParams);
	}

	@Override
	public boolean handleTouch(int event, View view, MotionEvent mevent, String[] params)
	{
		// Only event 400002 returns true; every other event, including the button taps of 400005,
		// falls through to false.
		boolean result = true;

		if (event == 400002)
		{
            // 結束程式
            activity.showMessage(0, systemMessage.getMessage("THANK_USE_PROGRAM"));
		}
		else
		{
			if (event == 400005)
			{
				if (view.equals(replySpInitButton))
				{
                    recreateConnections();
                }
                else if (view.equals(replyGwInitButton))
                {
                    onRefresh();                    
				}
				else if (view.equals(normalModeButton))
				{
					// 設定為正式站
					appConfig.removeFile(activity.getActivity(),"securitiestestmode");
					handler.sendEmptyMessage(1);
				}
				else if (view.equals(okButton))
				{
					// Text is taken exactly as typed, so a single space has length 1 and passes
					// the emptiness checks below.
					String sip = sipEdit.getText().toString();
					String sport = sportEdit.getText().toString();
					String pip = pipEdit.getText().toString();
					String pport = pportEdit.getText().toString();					
					String gwip = gwipEdit.getText().toString();
					String gwport = gwportEdit.getText().toString();

					// Checks run in the order S IP, S port, P IP, P port, GW IP, GW port, and only
					// the first empty field is reported. For example, with S IP filled and S port
					// blank, just the S port message is sent.
					if (sip.length() < 1)
					{
						handler.obtainMessage(2, "報價主機S IP欄位不可為空白,請查明後再試!").sendToTarget();

					}
					else if (sport.length() < 1)
					{
						handler.obtainMessage(2, "報價主機S Port欄位不可為空白,請查明後再試!").sendToTarget();
					}

					else if (pip.length() < 1)
					{
						handler.obtainMessage(2, "報價主機P IP欄位不可為空白,請查明後再試!").sendToTarget();
					}

					else if (pport.length() < 1)
					{
						handler.obtainMessage(2, "報價主機P Port欄位不可為空白,請查明後再試!").sendToTarget();
					}

					else if (gwip.length() < 1)
					{
						handler.obtainMessage(2, "報價主機GW IP欄位不可為空白,請查明後再試!").sendToTarget();
					}
					else if (gwport.length() < 1)
					{
						handler.obtainMessage(2, "報價主機GW Port欄位不可為空白,請查明後再試!").sendToTarget();
					}
				}
               else if (view.equals(cancelButton))
               {
                    activity.showMessage(0, ACCInfo.getInstance().getMessage("LOGIN_EXIT"));
               }
			}
			// Reached for every event except 400002, whether or not a button matched.
			result = false;
		}

		return result;
	}

	@Override
	public void setEditable(boolean editable)
	{
	}

	@Override
	public boolean canHandle(int id)
	{
		return false;
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public PageView getListener() {
		return this;
	}

	@Override
	public View createView(Context context, ViewGroup parent)
	{
		return null;
	}
}
