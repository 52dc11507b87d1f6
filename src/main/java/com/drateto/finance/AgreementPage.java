/*
 * Shows an agreement text as HTML in a web view and records the user's consent. In mode 100139 it
 * shows the precautions text. Otherwise onRefresh reads a per-product map table, picks the first
 * entry not yet marked agreed in the cache, and loads that entry's file. onAgree stores a "1" flag
 * for the entry and fires a GET to the entry's URL template. It then either rebuilds the page for
 * the next pending entry or reports a completion code to the host. pageType, title, agreeItems and
 * hasMultipleAgreements carry state between these steps, so setMode before refresh decides which
 * branch builds the page.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.RequestInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.widget.DratetoWebView;
import com.drateto.utility.FingerprintAuth;
import com.drateto.utility.OrderHelper;

public class AgreementPage extends BaseScreenView
{
	private ValueFormatter dataManager;
	private MobileInfo mobileInfo;
	MiddleController host;
	/**
	 * Defaults to the precautions mode; setMode replaces it before refresh builds the page.
	 */
	int pageType = 100139;
	private String title;
	/**
	 * True when more than one map-table entry was still unagreed at the last onRefresh; onAgree
	 * uses it to decide whether to rebuild for the next entry.
	 */
	private boolean hasMultipleAgreements;
	/**
	 * Fields of the first unagreed map-table line (title, file suffix, URL template), or null when
	 * the fixed declaration is shown.
	 */
	private String[] agreeItems;
	private Context context;

	public AgreementPage(MiddleController smain)
	{
		super(smain);
		host = smain;
		context = host.getActivity();
		mobileInfo = MobileInfo.getInstance();
		dataManager = ValueFormatter.getInstance();
	}

	@Override
	public void refresh()
	{
		recreateConnections();
	}

	@Override
	public void setMode(int mode)
	{
		pageType = mode;
	}

	/**
	 * Adds a header and the inflated content to getMainLayout. The header reads title, so for
	 * non-precautions modes onRefresh must run first to set it. If onRefresh falls back to
	 * declaration.txt, title keeps whatever value it already had.
	 */
	public void recreateConnections() 
	{
		SystemMessage sysmsg =  SystemMessage.getInstance();
		String fnm;
		
		int resId;
		if(pageType == 100139)
		{
			title = sysmsg.getMessage("Precautions");
			resId = LayoutIds.precautions;
			fnm = "precautions.txt";
		}
		else
		{
			// onRefresh also sets title, agreeItems and hasMultipleAgreements as side effects,
			// which is why it runs before headerTitle is read.
			fnm = onRefresh();
			resId = LayoutIds.declaration;
		}
		
		LinearLayout root = getMainLayout();		
		
		String headerTitle = title;
		View header = createHeaderWithStyle(headerTitle, 0, null, null, 600103);
		// Header height comes from host dimension code 300002.
		root.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, host.getDimensionForCode(300002)));
		
		LinearLayout main = (LinearLayout) LayoutInflater.from(context).inflate(resId, null);		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the content take the space left under the header.
		lp.weight = 1;
		root.addView(main, lp);		
		
		DratetoWebView content = (DratetoWebView) main.findViewById(ViewIds.content);
		content.getSettings().setBuiltInZoomControls(false);
		content.setWebViewClient(new WebViewClient());
		byte[] data = dataManager.readFileBytes(context, fnm);
		// An about:blank base gives relative links in the HTML nothing real to resolve against.
		content.loadDataWithBaseURL("about:blank", 
									OrderHelper.fromUtf8Bytes(data), 
									"text/html", 
									"utf-8", 
									null);
		
		Button back = (Button) main.findViewById(ViewIds.back);
		back.setText(sysmsg.getMessage("BACK"));
		back.setBackgroundResource(DrawableIds.button_white);
		back.setTextColor(Color.BLACK);
		back.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
		// Back sends the farewell text through BackClickListener2; agree goes through
		// AgreeClickListener, which branches on pageType.
		back.setOnClickListener(new BackClickListener2(this));
		
		Button agree = (Button) main.findViewById(ViewIds.agree);
		agree.setText(sysmsg.getMessage("READANDAGREE"));
		agree.setBackgroundResource(DrawableIds.button_blue);
		agree.setTextColor(Color.WHITE);
		agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIFace.scaleByScreen(context, 16));
		agree.setOnClickListener(new AgreeClickListener(this));
	}
	
	/**
	 * Returns the file to show. For example, if getProdId(2) returns "P1", it reads
	 * "agree_P1_MapTable.txt". A line "Terms;terms.txt;{SERVER}/a" is pending when cache key
	 * "agree_P1_<unique>_terms.txt" does not hold "1". The first pending line becomes agreeItems,
	 * so the result is "agree_P1_terms.txt" with title "Terms".
	 */
	private String onRefresh() 
	{
		String filePrefix = "agree_" + mobileInfo.getProdId(2) + "_";
		String mapFileNm = filePrefix + "MapTable.txt";
		byte[] mapTableData = dataManager.readFileBytes(host.getActivity(), mapFileNm);
		
		if(mapTableData != null)
		{
			String sdata = dataManager.bytesToString(mapTableData);
			// Lines are split on CRLF only, so a file using bare LF stays a single item.
			String[] items = sdata.split("\r\n");
			
			// each line: title;file suffix;report URL template
			int counts = 0;
			for(int i = 0; i < items.length; i++)
			{
				// Lines starting with # are skipped, as are lines with fewer than three fields.
				if(items[i].startsWith("#") == false)
				{
					String[] item = items[i].split(";");
					if(item.length >= 3)
					{
						String key = filePrefix + mobileInfo.getUnique(1) + "_" + item[1];
						byte[] agreeFlag = dataManager.loadCacheBytesFor(key, host);
						String sflag = dataManager.bytesToString(agreeFlag);
						// Any cached value other than exactly "1" counts as not yet agreed.
						if(sflag.equals("1") == false)
						{
							counts++;
							// Only the first pending line is kept; later ones are just counted.
							if(agreeItems == null)
								agreeItems = item;
						}
					}
				}
			}
			
			// Two or more pending entries mean the page is rebuilt for the next one after this one
			// is agreed.
			hasMultipleAgreements = counts > 1;
			if(agreeItems != null)
			{
				title = agreeItems[0];
				return filePrefix + agreeItems[1];
			}
		}
		
		// Without a map table or an unagreed line, the single fixed declaration is shown and
		// agreeItems stays null.
		return "declaration.txt";
	}
	
	/**
	 * Records consent, then navigates.
	 */
	final void onAgree()
	{
		if(agreeItems != null)
		{
			String prodId = mobileInfo.getProdId(2);
			String uniqueInfo = mobileInfo.getUnique(1);
			String filePrefix = "agree_" + prodId + "_";
			
			// Same key format that onRefresh checks, so this entry is skipped on the next
			// onRefresh.
			String key = filePrefix + uniqueInfo + "_" + agreeItems[1];
			dataManager.saveCacheBytesFor(key, dataManager.encodeString("1"), host);
			
			String api = agreeItems[2];
			String server = AuthFlowManager.getInstance().getServerHost();
			// Placeholders are filled in turn: for example
			// "{SERVER}/ok?p={PID}&u={ID}&o={ORG}&d={HID}" gets the server host, product id,
			// unique id, the literal GPHONE and the device id.
			api = api.replace("{SERVER}", server)
				.replace("{PID}", prodId)
				.replace("{ID}", uniqueInfo)
				.replace("{ORG}", "GPHONE")
				.replace("{HID}", DeviceInfo.deviceId);
			
		    RequestInfo ri = new RequestInfo();
		    ri.url = api;
		    // The request runs on the thread pool and navigation below does not wait for it;
		    // DeclareCallback ignores the outcome.
		    ri.server = new DeclareCallback(this);

			ThreadPool.execute(new HttpGetTask(ri, mobileInfo.getUa()));
			
			// agreeItems must be cleared because onRefresh only fills it while it is null;
			// otherwise the same entry would be shown again.
			if(hasMultipleAgreements)
			{
				hasMultipleAgreements = false;
				agreeItems = null;
				
				recreateConnections();
			}
			else
			{
				// When a FingerTouch file exists and fingerprint support is enabled and available,
				// FINGER_TOUCH_SHOW (default true) in the package's default preferences picks
				// 100253 over 100002.
				Object set = FileStorage.readFile(host.getActivity(), "FingerTouch");
				if(set != null && FingerprintAuth.spassFeatureEnabled && FingerprintAuth.isFingerprintAvailable())
				{
					SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
					boolean fingerShow = sp.getBoolean("FINGER_TOUCH_SHOW", true);
					if(fingerShow)
						host.onComplete(100253, null);
					else
						host.onComplete(100002, null);	
				}
				else
					host.onComplete(100002, null);
			}
		}
		else
		{
			// Without a map-table entry, the flag goes under the constant key HK_Declare_Agree and
			// no request is sent.
			dataManager.saveCacheBytesFor("HK_Declare_Agree", dataManager.encodeString("1"), host);
			Object set = FileStorage.readFile(host.getActivity(), "FingerTouch");
			if(set != null && FingerprintAuth.spassFeatureEnabled && FingerprintAuth.isFingerprintAvailable())
			{
				SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
				boolean fingerShow = sp.getBoolean("FINGER_TOUCH_SHOW", true);
				if(fingerShow)
					host.onComplete(100253, null);
				else
					host.onComplete(100002, null);	
			}
			else
				host.onComplete(100002, null);		
		}
	}
	
	/**
	 * Event codes 400009 and 400002 both run proceedAfterAgree and consume the event; any other
	 * code is left unhandled.
	 */
	@Override
	public boolean handleTouch(int eventType, View v, MotionEvent event, String data[]) 
	{
		switch (eventType) 
		{
			case 400009:
			case 400002:
				AgreementPage.this.proceedAfterAgree();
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
	
	/**
	 * Routes by AppInfo.pollingInterval. 100001 reports 100142, and 100003 does nothing. Any other
	 * value resets the auth state to 0, the network retry counts and the shared settings, then
	 * reports 100046.
	 */
	private void proceedAfterAgree()
	{
		if(AppInfo.pollingInterval == 100001)
			host.onComplete(100142, null);
		else if(AppInfo.pollingInterval != 100003)
		{
			AuthFlowManager.getInstance().setState(0);
			host.getNetworkHandle().resetRetryCounts();
			MiddleController.settings.clear(); 
			host.onComplete(100046, null);
		}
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
