/*
 * Connects a hosted web page to the app's MiddleController. It passes settings and device details
 * to the DratetoWebViewExt base, maps page progress and URL loads onto the controller's loading
 * indicator, and turns command strings from the page into navigation. Requests the page makes
 * through sendTo go to the controller with a WebCallbackListener, which later calls the page's
 * JavaScript back through runJavascript or sendToJs. The controller field is set in the
 * constructor and most methods depend on it.
 */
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
        // Uses the application label from the package manager as the description, so
        // maincontroller.getActivity() must be non-null here.
        this(maincontroller, maincontroller.getActivity().getApplicationInfo().loadLabel(maincontroller.getActivity().getPackageManager()).toString());
    }

    public BaseWebView(MiddleController maincontroller, String pidDesc)
    {
        this(maincontroller, pidDesc, false);
    }

    public BaseWebView(MiddleController maincontroller, String pidDesc, boolean isBack)
    {
        // The base class is built before controller is assigned, so any base-class code that runs
        // during super() sees controller as null.
        super(maincontroller.getActivity(), pidDesc, MobileInfo.getInstance().getSnWithPrefix(1), AppInfo.versionName, isBack, DeviceInfo.info);
        controller = maincontroller;
        // Registers this view as its own forward handler, so onForward below receives the forward
        // requests.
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
    public void showErrorMessage(String extra)
    {
        // A non-empty extra is sent to the controller with the previous page. An empty or null
        // extra makes the same setListener(9, ...) call that navigateBack makes when a previous
        // page exists.
        if(!TextUtils.isEmpty(extra))
            controller.sendRequestTo(6, extra, (PageView)getPrevious());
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
    public boolean handleProgressChanged(WebView webview, int newProgress)
    {
        // Requests the loading message only while progress is below 100 and no progress dialog is
        // already showing. Once progress reaches 100, disconnect dismisses the indicator. If a
        // dialog is showing and progress is below 100, nothing happens.
        if(!((MessageDialogController)controller.getRequestHandler()).hasProgressShowing() && newProgress < 100)
            controller.sendRequest(SystemMessage.getInstance().getMessage("DATA_LOAD"));
        else
        if(newProgress >= 100)
            controller.disconnect();
        // Always reports the progress event as handled.
        return true;
    }

    @Override
    protected boolean shouldInterceptUrl(WebView webview, String url)
    {
        // Any URL load dismisses the loading indicator; returning false does not claim the URL.
        controller.disconnect();
        return false;
    }

    @Override
    public void processExtraResult(String extra)
    {
        DialogHelper.showTitledMessage((Context)controller.getActivity(), "\u63D0\u793A\u8A0A\u606F", (CharSequence)extra);
    }

    @Override
    public void onForward(ForwardId forwardid, Object obj)
    {
        AccountsDetailPage.routeForward(controller, forwardid, obj, null);
    }

    @Override
    public void processExtra(String extra)
    {
        // Only the exact strings back, login and mail_cmoney are acted on. Any other value,
        // including null or empty, is ignored.
        if(!TextUtils.isEmpty(extra))
            if(extra.equals("back"))
                navigateBack();
            else
            if(extra.equals("login"))
                login();
            else
            if(extra.equals("mail_cmoney"))
                controller.onCompleteWithData(100098, null, "39", controller.getView());
    }

    protected void navigateBack()
    {
        // Without a previous page, control passes to the controller with completion code 100002.
        PageView pageview = (PageView)getPrevious();
        if(pageview != null)
            controller.setListener(9, pageview);
        else
            controller.onComplete(100002, (PageView)null);
    }

    /**
     * Does nothing here; a subclass can override it to react to the page's login command.
     */
    protected void login()
    {
    }

    @Override
    public void sendTo(String page, String extra, String callback)
    {
        // Only the TP target is handled, compared case-insensitively. extra must be non-null
        // because it is upper-cased.
        if(extra.toUpperCase().equals("TP"))
        {
            // When offline, a loading message is shown first, but the request below is made in
            // either case.
            if(!controller.isOnline())
            {
                controller.sendRequest(ACCInfo.getInstance().getMessage("A_PAGE_DATA_LOADING"));
            }
            // The reply arrives in WebCallbackListener, which hands it to the page function named
            // by callback.
            controller.requestDataByIndex(new WebCallbackListener(this, callback), page, 100000);
        }
    }

    /**
     * Sends a status object {cmd:sendto, code, desc, data:""} to the page by calling the function
     * named callback with it as the only argument. For example, callback onResult runs
     * javascript:onResult({...}).
     */
    final void sendToJs(String code, String desc, String callback)
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.put("cmd", "sendto");
            jsonobject.put("code", code);
            jsonobject.put("desc", desc);
            jsonobject.put("data", "");
        }
        catch(JSONException jsonexception)
        {
            // A JSON failure is only logged, and the script still runs with whatever fields were
            // set.
            jsonexception.printStackTrace();
        }
        runJavascript((new StringBuilder()).append("javascript:").append(callback).append("(").append(jsonobject.toString()).append(")").toString());
    }

    /**
     * Set once in the constructor. WebCallbackListener also reads it to dismiss the indicator.
     */
    protected MiddleController controller;
}
