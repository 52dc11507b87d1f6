/*
 * Shows the precautions text as HTML in a web view, with back and agree buttons. refresh builds
 * the layout into getMainLayout. The text comes from a stored precautions.txt, then from the
 * bundled asset of the same name, then from a localized error message. Back and touch events
 * 400009 and 400002 send the farewell text to the host, while agree reports 100158 through
 * PrecautionsAgreeListener. setMode does nothing, so the page has a single mode.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.securities.widget.DratetoWebView;
import com.drateto.utility.OrderHelper;

import java.io.IOException;
import java.io.InputStream;

public class PrecautionsPage extends BaseScreenView
{
	MiddleController host;
	private Context context;

	public PrecautionsPage(MiddleController smain)
	{
		super(smain);
		host = smain;
		context = host.getActivity();
	}
	
	@Override
	public void refresh()
	{
		recreateConnections();
	}
	
	@Override
	public void setMode(int mode)
	{
	}
	
	public void recreateConnections() 
	{		
		SystemMessage sysmsg =  SystemMessage.getInstance();
		LinearLayout root = getMainLayout();		
		
		String headerTitle = sysmsg.getMessage("Precautions");
		View header = createHeaderWithStyle(headerTitle, 0, null, null, 600103);
		// Header height comes from host dimension code 300002.
		root.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, host.getDimensionForCode(300002)));
		
		LinearLayout main = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.precautions, null);		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the content fill the space below the header.
		lp.weight = 1;
		root.addView(main, lp);		
		
		DratetoWebView content = (DratetoWebView) main.findViewById(ViewIds.content);
		content.getSettings().setBuiltInZoomControls(false);
		content.setWebViewClient(new WebViewClient());
		ValueFormatter dataManager = ValueFormatter.getInstance();

		String text = "";
		byte[] data = dataManager.readFileBytes(context, "precautions.txt");

		// fall back to the bundled asset when no downloaded copy exists
		if(data == null)
		{
			try
			{
				AssetManager assets = host.getActivity().getAssets();
				InputStream is = assets.open("precautions.txt");
				// The buffer is sized from available() and filled with one read call before
				// decoding as UTF-8.
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				text = OrderHelper.fromUtf8Bytes(buffer);

				is.close();
			}
			catch (IOException e)
			{
				// Any IOException while opening or reading the asset makes the
				// NOT_READ_PRECAUTIONS message the page body.
				text = SystemMessage.getInstance().getMessage("NOT_READ_PRECAUTIONS");
			}
		}
		else
			text = OrderHelper.fromUtf8Bytes(data);

		// An about:blank base gives relative links in the HTML nothing real to resolve against.
		content.loadDataWithBaseURL("about:blank",
									text,
									"text/html",
									"utf-8",
									null);

		Button back = (Button) main.findViewById(ViewIds.back);
		back.setText(sysmsg.getMessage("BACK"));
		back.setBackgroundResource(DrawableIds.button_white);
		back.setTextColor(Color.BLACK);
		back.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
		back.setOnClickListener(new PrecautionsBackListener(this));

		Button agree = (Button) main.findViewById(ViewIds.agree);
		agree.setText(sysmsg.getMessage("READANDAGREE"));
		agree.setBackgroundResource(DrawableIds.button_blue);
		agree.setTextColor(Color.WHITE);
		agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
		agree.setOnClickListener(new PrecautionsAgreeListener(this));
	}
	
	/**
	 * Here 400009 and 400002 act like the back button, not like agree.
	 */
	@Override
	public boolean handleTouch(int eventType, View v, MotionEvent event, String data[]) 
	{
		switch (eventType) 
		{
			case 400009:
			case 400002:
				host.sendObject(0, "感謝您使用本系統。");
				return true;
		}
		
		return false;
	}

	@Override
	public void setEditable(boolean isEditable) {}

	@Override
	public boolean canHandle(int eventType) 
	{
		// Reports false for every event code.
		return false;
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
