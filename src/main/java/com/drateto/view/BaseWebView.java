package com.drateto.view;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.drateto.account.AccountsDetailPage;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.MessageDialogController;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.securities.model.ForwardId;
import com.drateto.securities.model.ForwardListener;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.widget.DratetoWebViewExt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebView extends DratetoWebViewExt
    implements ForwardListener
{

    public BaseWebView(MiddleController maincontroller)
    {
        this(maincontroller, maincontroller.getActivity().getApplicationInfo().loadLabel(maincontroller.getActivity().getPackageManager()).toString());
    }

    public BaseWebView(MiddleController maincontroller, String s)
    {
        this(maincontroller, s, false);
    }

    public BaseWebView(MiddleController maincontroller, String s, boolean flag)
    {
        super(maincontroller.getActivity(), s, MobileInfo.getInstance().getSnWithPrefix(1), AppInfo.versionName, flag, DeviceInfo.info);
        controller = maincontroller;
        setForwardAssistance(this);
    }

    @Override
    public String getWebClubMode()
    {
        return MiddleController.settings.getFirstString("WebClubUrlMode");
    }

    @Override
    public String getWebClubUrl()
    {
        return MiddleController.settings.getFirstString("WebClubUrl");
    }

    @Override
    public void showErrorMessage(String s)
    {
        if(!TextUtils.isEmpty(s))
            controller.sendRequestTo(6, s, (PageView)getPrevious());
        else
            controller.setListener(9, (PageView)getPrevious());
    }

    @Override
    public String getChannel()
    {
        return null;
    }

    @Override
    public String getExtra()
    {
        return null;
    }

    @Override
    public boolean handleKeyDown(WebView webview, int i)
    {
        if(!((MessageDialogController)controller.getRequestHandler()).hasProgressShowing() && i < 100)
            controller.sendRequest(SystemMessage.getInstance().getMessage("DATA_LOAD"));
        else
        if(i >= 100)
            controller.disconnect();
        return true;
    }

    @Override
    protected boolean shouldInterceptUrl(WebView webview, String s)
    {
        controller.disconnect();
        return false;
    }

    @Override
    public void processExtraResult(String s)
    {
        DialogHelper.showTitledMessage((Context)controller.getActivity(), "\u63D0\u793A\u8A0A\u606F", (CharSequence)s);
    }

    @Override
    public void onForward(ForwardId forwardid, Object obj)
    {
        AccountsDetailPage.routeForward(controller, forwardid, obj, null);
    }

    @Override
    public void processExtra(String s)
    {
        if(!TextUtils.isEmpty(s))
            if(s.equals("back"))
                navigateBack();
            else
            if(s.equals("login"))
                login();
            else
            if(s.equals("mail_cmoney"))
                controller.onCompleteWithData(100098, null, "39", controller.getView());
    }

    protected void navigateBack()
    {
        PageView pageview = (PageView)getPrevious();
        if(pageview != null)
            controller.setListener(9, pageview);
        else
            controller.onComplete(100002, (PageView)null);
    }

    protected void login()
    {
    }

    @Override
    public void sendTo(String s, String s1, String s2)
    {
        if(s1.toUpperCase().equals("TP"))
        {
            if(!controller.isOnline())
            {
                controller.sendRequest(ACCInfo.getInstance().getMessage("A_PAGE_DATA_LOADING"));
            }
            controller.requestDataByIndex(new WebCallbackListener(this, s2), s, 100000);
        }
    }

    final void sendToJs(String s, String s1, String s2)
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("cmd", "sendto");
            jsonobject.put("code", s);
            jsonobject.put("desc", s1);
            jsonobject.put("data", "");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        runJavascript((new StringBuilder()).append("javascript:").append(s2).append("(").append(jsonobject.toString()).append(")").toString());
    }

    protected MiddleController controller;
}
