/*
 * Shows a url in a DratetoWebView below a header. refresh strips a free; prefix, then
 * recreateConnections builds the header and web view and either loads at once or first shows a
 * charge notice. WebPageViewClient and the dialog listeners work directly on the package-visible
 * fields. Back events step back through the web view's history when they can, and otherwise close
 * the page.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.widget.LinearLayout;

import com.drateto.account.AccountsDetailPage;
import com.drateto.auth.AppSettings;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.model.ForwardId;
import com.drateto.securities.model.ForwardListener;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.widget.DratetoWebView;

public class WebPageView extends BaseScreenView implements ForwardListener
{
	SystemMessage systemMessage;
	String url;
	DratetoWebView webView;
	MiddleController activity;
	PageView host;
	private String title;
	
	// 為 true 時以 initForward 轉導, 並於載入網址附加時間戳參數
	private boolean requireLogin;
	
	// 免費模式時不彈出收費提醒
	private boolean freeMode;
	private boolean showBack = true;
	/**
	 * Starts true. FetchErrorPageTask sets it false when its fetch ends, which stops further
	 * refetches and changes how handleTouch treats back.
	 */
	Boolean fetchOnError = true;//load 錯誤頁面 
	/**
	 * Set by ContinueLoadClickListener. WebPageViewClient skips the charge prompt while it is true
	 * and clears it after the next navigation it lets through.
	 */
	boolean chargeConfirmed;
	private MobileInfo mobileInfo;
	
	/**
	 * params must hold at least the url, since refresh calls url.length(); a second entry becomes
	 * the header title.
	 */
	public WebPageView(MiddleController _activity, String[] params, PageView _host)
	{
		super(_activity);
		this.activity = _activity;
		if (params.length>0)
			url = params[0];
		
		if (params.length>1)
			title = params[1];
		host = _host;
		requireLogin = true;
	}

	@Override
	public View createView(Context context, ViewGroup root) {
		return null;
	}


	@Override
	public void refresh() {
        systemMessage = SystemMessage.getInstance();
        mobileInfo = MobileInfo.getInstance();

		// url 含有 free; 前置字串時將其去除並設為免費模式
		if(requireLogin && url.length() > 5 && url.indexOf("free;") > -1)
		{
			//strip the pre-pended string
			url = url.substring(url.indexOf("free;") + 5);
			freeMode = true;
		}
		
        recreateConnections();
	}

    public void setRequireLogin(boolean _requireLogin)
    {
        requireLogin = _requireLogin;
    }

    public void setShowBack(boolean showBack)
    {
        this.showBack = showBack;
    }

    @Override
	public void setMode(int mode) {
	}

	public void recreateConnections() {
		LinearLayout layout = getMainLayout();
		String t = "訊息通知";
		if(title!=null && title.length()>0)
			t = title;
		layout.addView(createHeader(t, showBack ? 1 : 0));
		webView = new DratetoWebView(activity.getActivity());
		webView.setWebViewClient(new WebPageViewClient(this));
		new Build.VERSION();
		// Build.VERSION.SDK is the API level as a string; the wide viewport is enabled only above
		// 8.
		if(Integer.parseInt(Build.VERSION.SDK)>8)
			webView.getSettings().setUseWideViewPort(true);
		
		webView.setForwardAssistance(this);
		if(requireLogin)
			webView.initForward(activity.getActivity(), url);
		webView.requestFocus();
		
		LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webParams.weight = 1;
		layout.addView(webView, webParams);

		// 非免費模式且需付費時先確認收費
		if(freeMode || AppSettings.getCarrierType()==0 || AppSettings.getCarrierType()==5)
			loadPage(url);
		else
		{
			// OK goes through ReloadUrlClickListener, which calls loadUrl on url directly and so
			// skips loadPage's timestamp and forward check; cancel and back-out close the page.
			AlertDialog alertDialog = new AlertDialog.Builder(activity.getActivity()).setIcon(activity.getIconResource(200001)).setTitle(systemMessage.getMessage("MSG_NOTIFICATION"))
				.setMessage(ACCInfo.getInstance().getMessage("TO_SAY_CHARGE")).setPositiveButton(systemMessage.getMessage("OK"), new ReloadUrlClickListener(this))
				.setNegativeButton(systemMessage.getMessage("CANCEL"), new ChargeNegativeListener(this))
				.setOnCancelListener(new ChargeCancelListener(this)).show();
		}
		
	}

	void loadPage(String url)
	{
		// 附加時間戳參數
		if(requireLogin)
		{
            if(url.indexOf("?")>0)
                url = url+"&" + String.valueOf(System.currentTimeMillis());
            else url = url + "?dummy=1&" + String.valueOf(System.currentTimeMillis());

            webView.loadUrl(url);
		}
		else
		{
			if(!webView.handleForwardUrl(url)) {
				webView.loadUrl(url);
			}
		}

	}
	
	@Override
	public void setEditable(boolean editable) {
	}

	@Override
	public boolean handleTouch(int event, View view, MotionEvent mevent, String[] params) {
		boolean result = false;
		switch (event) {
		case 400009:
		case 400002:
			WebBackForwardList forwardList = webView.copyBackForwardList();
			int currentIndex = forwardList.getCurrentIndex();
			// When fetchOnError is false and the history index is 1, result is preset to true, so
			// goBack is skipped and the page closes. Otherwise back steps through history until it
			// cannot.
			if (!fetchOnError) {
				if (currentIndex == 1) {
					result = true;
				}
			}
			if (webView.canGoBack() && !result)
			{
				webView.goBack();	
			}
			else
			{
				if(AuthFlowManager.getInstance().isState(3) )
					AuthFlowManager.getInstance().setState(1);
				
				activity.onComplete(9, host);
				
			}
			result = true;
			break;
		}
		
		return result;
	}

	@Override
	public boolean canHandle(int id) {
		return false;
	}

	@Override
	public void release()
	{
		super.release();
	}

	@Override
	public void onForward(ForwardId fid, Object settings)
	{
		AccountsDetailPage.routeForward(activity, fid, settings, null);
	}

	@Override
	public PageView getListener() {
		return this;
	}
}
