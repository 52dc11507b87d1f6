/*
 * Hosts the web auction login in a CertWebView and answers its page requests with certificate
 * data. refresh creates the progress dialog, loads CertInfo once for the current product and user,
 * clears the layout and builds the web view. If no certificate is saved, the user is told and sent
 * back. Otherwise a data-charge warning may come first, after which the test or production login
 * URL is loaded with broker id and user id. Page calls arrive through NavigationListener, and each
 * reply runs as a javascript: URL posted to the web view.
 */
package com.drateto.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.securities.certificate.CertInfo;
import com.drateto.securities.model.NavigationListener;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.widget.CertWebView;

public class WebAuctionView extends BaseScreenView implements NavigationListener {

    private LinearLayout container;
    MiddleController activity;
    /**
     * Static so that DownloadStartListener can reach it; it is replaced on each refresh.
     */
    static ProgressDialog progressDialog = null;
    private CertInfo certManager;
    PageView parentPage;
    CertWebView webView;
    /**
     * Set when the WebAuction_TestMode setting is "Y"; selects the test login URL over production.
     */
    boolean testMode = false;
    final String testUrl = "https://scastest.twse.com.tw/SCAS/Account/Login?";
    final String prodUrl = "https://scas.twse.com.tw/SCAS/Account/Login?";
    private String brokerId = "";


    public WebAuctionView(MiddleController activity, PageView view) {
        super(activity);
        this.activity = activity;
        this.parentPage = view;
        if(MiddleController.settings.containsItem("WebAuction_TestMode") && MiddleController.settings.getItem("WebAuction_TestMode").equals("Y")) {
            testMode = true;
        }
    }

    @Override
    public PageView getListener() {
        return null;
    }

    @Override
    public void refresh() {
        progressDialog = new ProgressDialog(activity.getActivity());
        // CertInfo is loaded only on the first refresh and reused on later ones.
        if(certManager == null) {
            certManager = CertInfo.load(
                    activity.getActivity(), ACCInfo.getInstance().getTPProdID(), UserGroup.getInstance().getCurrentUserInfo().getID());
        }

        // Null on the first refresh; later refreshes empty it before initWebView adds a new header
        // and web view.
        if(container != null){
            container.removeAllViews();
        }
        brokerId = ACCInfo.getInstance().getAuctionCode(ACCInfo.getInstance().getTPProdID());
        initWebView();
    }

    @Override
    public void setMode(int type) {

    }

    @SuppressLint("InflateParams")
    public void initWebView() {

        container = getMainLayout();
        webView = new CertWebView(activity.getActivity());
        webView.listener = this;

        // The release string follows the second "Android" with no space between them.
        String userAgent = "Android Android" + Build.VERSION.RELEASE + " inAPP";

        webView.getSettings().setUserAgentString(userAgent);

        // checkCertificate may start loading the URL before the web view is added to the layout.
        checkCertificate();

        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // Weight 1 lets the web view take the space left below the header.
        webParams.weight = 1;

        container.addView(createHeader(ACCInfo.getInstance().getMessage("WEB_AUCTION_TITLE_TEXT"), 1));
        container.addView(webView, webParams);

    }

    @Override
    public View createView(Context context, ViewGroup rootView) {
        return null;
    }

    @Override
    public boolean handleTouch(int stockID, View view, MotionEvent event, String[] content) {
        // Code 400009 steps back in web history when possible and otherwise falls through to
        // false; 400002 leaves the page with code 100002.
        if(stockID == 400009){
            if(webView.canGoBack()){
                webView.goBack();
                return true;
            }
        }else if(stockID == 400002){
            activity.onComplete(100002, null);
            return true;
        }
        return false;
    }

    @Override
    public void setEditable(boolean editStatus) {

    }

    @Override
    public boolean canHandle(int type) {
        return false;
    }

    @Override
    public void onNavigate(String url) {

        // Posted so that the load runs on the web view's UI thread.
        webView.post(new LoadUrlTask(this, url));

    }

    @Override
    public void onOpenPage(String argument) {

        // The certificate response becomes the last argument of the page callback named by
        // argument.
        String message = webView.getCertResponse(activity.getActivity(), certManager);
        String script = buildScript(message , argument);
        onNavigate(script);

    }

    @Override
    public void onNavigatePair(String data, String argument) {

        // The sign response for data is returned to the named callback in the same way.
        String message = webView.getSignResponse(activity.getActivity(), certManager, data);
        String script = buildScript(message , argument);
        onNavigate(script);

    }

    @Override
    public void onClosePage(String argument) {

        // Closing replies with an empty message to the named callback.
        String message = "";
        String script = buildScript(message, argument);
        onNavigate(script);

    }

    @Override
    public void onRefreshPage(String url) {

        // Reloads through SetDownloadTask so that downloads started by the page get a listener.
        webView.post(new SetDownloadTask(this, url));

    }

    /**
     * Builds a javascript: URL that calls the callback with four string arguments, the first three
     * fixed; for example, callback "done" and message "abc" give javascript:done('0','','','abc').
     */
    private String buildScript(String message, String callback) {

        String script = "javascript:" + callback;

        script = script + "('0','','','";
        script = script + message;
        script = script + "')";

        return script;

    }

    private void checkCertificate() {

        // Without a saved certificate for this product and user, only a notice is shown, and its
        // OK button leaves the page.
        if(AccountPrefs.hasCertificate(getActivity(), ACCInfo.getInstance().getTPProdID(), UserGroup.getInstance().getCurrentUserInfo().getID())){

            showDataWarning();

        }else {

            new AlertDialog.Builder(activity.getActivity())
                    .setTitle(SystemMessage.getInstance().getMessage("MSG_NOTIFICATION"))
                    .setMessage(ACCInfo.getInstance().getMessage("CA_NOT_EXIT2"))
                    .setPositiveButton(ACCInfo.getInstance().getMessage("OK"), new NavigateOnClickListener(this))
                    .show();

        }
    }

    final void loadAuctionUrl(){

        // The query appends Brkid and then ID to the chosen base URL; for example, broker 123 and
        // user A1 give ...Login?Brkid=123&ID=A1.
        if(testMode){
            String url = testUrl + "Brkid="+brokerId+"&ID=" + UserGroup.getInstance().getCurrentUserInfo().getID();
            webView.loadUrl(url);
        }else {
            String url = prodUrl + "Brkid="+brokerId+"&ID=" + UserGroup.getInstance().getCurrentUserInfo().getID();
            webView.loadUrl(url);
        }
    }

    private void showDataWarning() {
        int checkId = AppSettings.getCarrierType();

        // The warning is skipped for carrier types 0 and 5 or on Wi-Fi; otherwise OK loads the
        // page and cancelling leaves it.
        if(checkId != 0 && checkId != 5 && ! isWifiConnected()) {
            new AlertDialog.Builder(activity.getActivity())
                    .setTitle(SystemMessage.getInstance().getMessage("MSG_NOTIFICATION"))
                    .setMessage("此功能會產生額外的資費費用,您是否確定要繼續使用?")
                    .setPositiveButton(ACCInfo.getInstance().getMessage("OK"), new ReloadOnClickListener(this))
                    .setOnCancelListener(new NavigateOnCancelListener(this))
                    .show();
        } else {

            loadAuctionUrl();
        }
    }

    private boolean isWifiConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) activity.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        return  (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
