/*
 * Lets the user switch each push-message category on or off. refresh copies the AlertManager items
 * into a PushMessageItems snapshot and builds a scrolling list with one row per visible item.
 * PushCheckListener edits that snapshot in place. On event 400009 or 400002 the snapshot is
 * written back to AlertManager, saved to the pushMessageStatus file and sent as a bit mask, then
 * the host switches to the constructor's listener. refresh must run before a touch event, since
 * items is null until then.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.drateto.resources.DrawableIds;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;

public class PushMessageSettingPage extends BaseScreenView
{
	private SystemMessage message;
	private MiddleController host;
	private Context context;
	PushMessageItems items;
	/**
	 * The page handed to host.setListener(9, ...) after saving, so the caller decides where to
	 * return.
	 */
	private PageView listener;

    public PushMessageSettingPage(MiddleController m, PageView list)
    {
        super(m);
        host = m;
        context = host.getActivity();
        listener = list;

        message = SystemMessage.getInstance();
    }
	
	@Override
	public void refresh()
	{
		AlertManager alert = AlertManager.getInstance();

		items = new PushMessageItems(this);
		// Arrays are sized from alert.size(); the loop assumes getItems yields no more entries
		// than that.
		items.allocate(alert.size());
		
		int i = 0;
		for(AlertItem ai : (ArrayList<AlertItem>) alert.getItems())
		{
			items.ids[i] = ai.code;
			items.titles[i] = ai.name;
			// AlertItem.enabled becomes the checked state and AlertItem.selected becomes row
			// visibility.
			items.selected[i] = ai.enabled;
			items.visible[i] = ai.selected;
			i++;
		}
		
		recreateConnections();
	}

	@Override
	public void setMode(int mode)
	{
	}
	
	public void recreateConnections() 
	{
		LinearLayout main = new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		main.setLayoutParams(lp);
		
		main.addView(createHeader(message.getMessage("PUSH_MESSAGE_SETTING_TITLE"), 1));
		LinearLayout mainlist = new LinearLayout(context);
		mainlist.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lplist = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lplist.leftMargin = 10;
		
		LinearLayout subtitle = new LinearLayout(context);
		subtitle.setBackgroundResource(DrawableIds.subtitle_bar);
		
		subtitle.addView(
			UIFace.createTextViewWithBackground(
				context, 
				"訊息通知管理", 
				16, 
				true, 
				Color.WHITE, 
				false, 
				-999, 
				Gravity.LEFT | Gravity.CENTER_VERTICAL),
			lplist);

		main.addView(subtitle);
	
		//建立版面空間(layout param)
        LayoutParams lpt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams lpc = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpt.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lpc.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Weight 1 lets the title take the free row width, pushing the checkbox to the right edge.
        lpt.weight = 1;
        lpt.leftMargin = 10;
        lpc.rightMargin = 10;

        for(int i = 0; i < items.count; i++)
		{
			if(true == items.visible[i])
			{
				LinearLayout linear = new LinearLayout(context);
				linear.setOrientation(LinearLayout.HORIZONTAL);

				// Title width is capped at half the screen width.
				linear.addView(UIFace.createScaledTextView(context, items.titles[i], 18, 1, Color.WHITE, false, -999, Gravity.LEFT, DeviceInfo.getScreenWidth(context)/2), lpt);
				
				CheckBox cb = new CheckBox(context);
				// The index doubles as the view id, which PushCheckListener reads back.
				cb.setId(i);
				if(true == items.selected[i])
					cb.setButtonDrawable(DrawableIds.checkbox_blue_on);
				else
					cb.setButtonDrawable(DrawableIds.checkbox_off);
				cb.setOnClickListener(new PushCheckListener(this));
				linear.addView(cb, lpc);
				
				View vw = new View(context);
				vw.setBackgroundColor(Color.LTGRAY);
				
				mainlist.addView(linear, new LayoutParams(LayoutParams.MATCH_PARENT, (int)UIFace.scaleByScreen(context, 56)));
				// A 1-pixel light-gray divider follows each row.
				mainlist.addView(vw, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
        }

        LayoutParams lpsv = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpsv.weight = 1;
        ScrollView listView = new ScrollView(context);
        // The list stretches to the full scroll view height even when there are few rows.
        listView.setFillViewport(true);
        listView.addView(mainlist);

        main.addView(listView, lpsv);
        main.addView(getBottomMenuView(null, null));

		setMainView(main);
	}
	
	@Override
	public boolean handleTouch(int eventType, View v, MotionEvent event, String data[]) 
	{
		switch (eventType) 
		{
			case 400009:
			case 400002:
				AlertManager alert = AlertManager.getInstance();
				String setting = "";
				// bit mask built from the codes of the enabled items
				long pushSet = 0;
				// Covers hidden items too, so their states are saved and sent as well.
				for(int i = 0; i < items.count; i++)
				{
					if(true == items.selected[i])
					{
						// Ids must be numeric strings or parseInt throws. The double from Math.pow
						// is added and converted back to long, so selected codes "0" and "3" give
						// 1 + 8 = 9.
						pushSet += Math.pow(2, Integer.parseInt(items.ids[i]));
                    }

                    // Each item is written as "id,Y;" or "id,N;", for example "0,Y;3,N;".
                    setting += items.ids[i] + "," + (items.selected[i] ? "Y" : "N") + ";";
					// Writes back by index, relying on getItem(i) matching the order getItems gave
					// in refresh.
					alert.getItem(i).enabled = items.selected[i];
				}
				
				StringBuilder sb = new StringBuilder();
				// Query is the master flag followed by the decimal mask: enabled with mask 9 gives
				// "19".
				sb.append(alert.isEnabled() ? "1" : "0");
				sb.append(Long.toString(pushSet));
				
				String settings = sb.toString();
				
				byte[] data2 = OrderHelper.toUtf8Bytes(setting);
				OrderHelper.saveFileBytes("pushMessageStatus", data2, host.getActivity());
				
				ValueFormatter.sendNetworkQuery(host, settings);
				host.sendRequestWithCode(SystemMessage.getInstance().getMessage("PUSH_MESSAGE_SETTING_COMPLETE"), 0);
				host.setListener(9, listener);
				return true;
		}
		
		return false;
	}

	@Override
	public void setEditable(boolean isEditable) {}

	@Override
	public boolean canHandle(int eventType) 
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
	public View createView(Context context, ViewGroup parent) 
	{
		return null;
	}
}
