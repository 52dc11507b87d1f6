/*
 * Implements the login helper callbacks for one Middle instance, which it keeps in a final field.
 * Most methods forward at once to Middle, its network handle and MobileInfo, or to shared
 * singletons such as AuthFlowManager, CertLoginManager, DelegateHolder and the static
 * MiddleController.settings store. State set through one method is read back through another: the
 * Middle tag, the account id, and the static OrderGoView.exchangeIndex. Work that touches views is
 * posted to the activity's UI thread, and the server IP lookup runs on ThreadPool. handleMessage
 * turns numbered messages into state changes, dialogs or a login start, and many later methods are
 * plain aliases for earlier ones.
 */
package com.drateto.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;

import com.drateto.account.CertLoginManager;
import com.drateto.account.OrderGoView;
import com.drateto.auth.AppSettings;
import com.drateto.auth.AuthFlowManager;
import com.drateto.auth.FileUpdater;
import com.drateto.auth.ServerIpFetcher;
import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.login.LoginManager;
import com.drateto.securities.certificate.ActivityHost;
import com.drateto.securities.model.LoginFactory;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.DoneCallback;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginCallback;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.LoginFlow;
import com.drateto.securities.phone.login.PasswordChangeDialog;
import com.drateto.securities.phone.login.PasswordResultHandler;
import com.drateto.securities.phone.login.ServerResponseListener;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.DelegateHolder;
import com.drateto.utility.DratetoActivity;

/**
 * Bridges the login helper interface to MiddleController, its network handle and shared singletons,
 * so each method's effect is that of the call it forwards to.
 */
class MiddleTask implements ITPLoginHelper {

   /**
    * Every call below goes through this Middle; it is set once in the constructor and never
    * replaced.
    */
   final Middle middle;

   MiddleTask(Middle middle) {
      this.middle = middle;
   }

   @Override
   public void showPrompt(LoginCallback callback, String title) {

      // The callback is wrapped together with this helper in a PublishListener, which is handed to
      // requestDataByIndex with the title as the request; sendTelegram, sendCommand and
      // sendRequest all come through here.
      this.middle.requestDataByIndex(new PublishListener(this, callback), title, 100000);
   }

   @Override
   public void showMessage(String msg) {
      this.middle.sendRequestWithCode(msg, 1);
   }

   @Override
   public Activity getActivity() {
      return this.middle.getActivity();
   }

   @Override
   public ActivityHost getCertificateManager() {
      return this.middle.certificateListener;
   }

   @Override
   public void clearInput() {
      this.middle.clearAccountType();
   }

   @Override
   public void setAccount(String account) {
      this.middle.accountId = account;
   }

   @Override
   public void setAccountNo(String accountNo) {
      // Nothing is stored: the number is passed to showMessage with code 7, the same path
      // saveValue takes for every key except DIALOG_EXIT.
      this.middle.showMessage(7, accountNo);
   }

   @Override
   public void saveValue(String key, String value) {
      // Only the exact key DIALOG_EXIT uses code 0 and every other key uses code 7; the key must
      // not be null because equals is called on it, and the value is never kept under the key.
      if(key.equals("DIALOG_EXIT")) {
         this.middle.showMessage(0, value);
      } else {
         this.middle.showMessage(7, value);
      }

   }

   @Override
   public String getPassword() {
      // getPassword and getAccount read from the MobileInfo singleton, while setPassword below
      // writes through middle.mobileInfo.
      return MobileInfo.getInstance().getProdId(2);
   }

   @Override
   public String getAccount() {
      return MobileInfo.getInstance().getUnique(1);
   }

   @Override
   public void setPassword(String password) {
      this.middle.mobileInfo.setUnique(password);
   }

   @Override
   public void setBusy(boolean busy) {
      // setLoginComplete also lands here, so both names set the same CertLoginManager.ready flag.
      CertLoginManager.getInstance().ready = busy;
   }

   @Override
   public void onDataReceived(Object data) {
      // The data becomes the Middle tag, which getSession and getRequestData return until it is
      // replaced.
      this.middle.setTag(data);
   }

   @Override
   public Object getSession() {
      return this.middle.getTag();
   }

   @Override
   public void setRememberPassword(boolean rememberPassword) {
      AccountFormBuilder.handleUrlAction(this.middle.getActivity(), this.middle.certificateListener, rememberPassword);
   }

   @Override
   public void saveSession(String ip, String sn, String uniqueNo, String sign) {
      CertLoginManager.getInstance().sendTradeRequest(ip, sn, uniqueNo, sign);
   }

   @Override
   public void saveValues(String type, String eventId, String list) {
      CertLoginManager.getInstance().handleServerReply(type, eventId, list);
   }

   @Override
   public boolean isLoggedIn() {
      return AuthFlowManager.getInstance().isState(5);
   }

   @Override
   public void reset() {
      // reset writes state 6 into the same AuthFlowManager state that isLoggedIn tests and
      // getStatus returns.
      AuthFlowManager.getInstance().setState(6);
   }

   @Override
   public void sendSessionRequest(String sn, DoneCallback callback, String[] key) {
      // Only sn and key reach the ActionRunnable; it is posted to the UI thread, so this returns
      // before it runs.
      this.middle.activity.runOnUiThread(new ActionRunnable(this, sn, key));
   }

   @Override
   public void authenticateWith(DoneCallback callback, String source) {
      // A null callback or source returns without calling anything, and any other source ends in
      // exactly one onDone call.
      if(callback == null || source == null) {
         return;
      }

      if(source.equals("AccountEditor")) {
         callback.onDone();
      } else {
         callback.onDone();
      }

   }

   @Override
   public void setServerAddress(String address) {
      // The address goes into both the handle's host list and the TP server's IP list, whereas
      // setHint fills only the latter.
      this.middle.networkHandle.getHostList().add(address);
      this.middle.networkHandle.addServerIp(NetworkHandle.Server.TP, address);
   }

   /**
    * Counts as connected once the trading server has an address (a logout's reset empties its list).
    */
   @Override
   public boolean isConnected() {
      return this.middle.networkHandle.getServerIpCount(NetworkHandle.Server.TP) > 0;
   }

   @Override
   public void setAutoLogin(boolean enable) {
      this.middle.networkHandle.setNotifyEnabled(enable);
   }

   @Override
   public boolean dispatchNotification(int type, ITPNotification notification) {
      return DelegateHolder.getInstance().handleNotification(this.middle, type, notification);
   }

   @Override
   public boolean isReady() {
      return DelegateHolder.getInstance().isEnabled();
   }

   @Override
   public void showChoices(String[] items) {
      // showChoices, setKeepScreenOn and setToken touch no view: they set the TP server's proxy IP
      // list, enabled flag and private IP on the network handle.
      this.middle.networkHandle.setProxyIPs(NetworkHandle.Server.TP, items);
   }

   @Override
   public void setKeepScreenOn(boolean keepScreenOn) {
      this.middle.networkHandle.setServerEnabled(NetworkHandle.Server.TP, keepScreenOn);
   }

   @Override
   public void setToken(String input) {
      this.middle.networkHandle.setServerPrivateIP(NetworkHandle.Server.TP, input);
   }

   @Override
   public void dismissDialog() {
      // Every connection is enabled first, and only then are the OSF query and push connections
      // closed; no dialog is touched.
      this.middle.networkHandle.setAllConnectionsEnabled(true);
      this.middle.networkHandle.closeServerConnection(NetworkHandle.Server.OSFQUERY);
      this.middle.networkHandle.closeServerConnection(NetworkHandle.Server.OSFPUSH);
   }

   @Override
   public void showProgress() {
      // The redirect server list from TPParameters is applied before the multi-server TP
      // connection is opened, so the open uses that list.
      this.middle.networkHandle.applyMultiServerList(TPParameters.getInstance().getRedirectServer());
      this.middle.networkHandle.openMultiTPServerConnection2();
   }

   @Override
   public Object lookupResource(String path) {
      // Reads the shared MiddleController.settings store that setCredentials fills and isValid
      // checks.
      return MiddleController.settings.getItem(path);
   }

   @Override
   public void setCredentials(String id, String password) {
      // When the settings store does not exist yet, the credentials are dropped without notice.
      if(MiddleController.settings == null) {
         return;
      }

      // A comma-separated value becomes an array, so "a,b" is stored as {"a","b"}; Java's split
      // drops trailing empty parts, so "a," becomes {"a"}, and a value with no comma is stored as
      // a one-element array.
      if(password.contains(",")) {
         MiddleController.settings.put(id, password.split(","));
      } else {
         MiddleController.settings.put(id, new String[]{password});
      }

   }

   @Override
   public boolean isValid(String option) {
      return MiddleController.settings.containsItem(option);
   }

   @Override
   public void setOptions(String[] settings) {
      this.middle.networkHandle.setFilterKeys(settings);
   }

   @Override
   public void setHint(String hint) {
      // Unlike setServerAddress, this adds to the TP server's IP list only and leaves the host
      // list alone.
      this.middle.networkHandle.addServerIp(NetworkHandle.Server.TP, hint);
   }

   @Override
   public void setTitle(String title) {
      // The session callback is registered with AuthFlowManager before the FileUpdater starts, so
      // it is already in place when the updater reports through the session handler.
      AuthFlowManager.getInstance().setServerListener(this.middle.sessionCallback);
      (new FileUpdater(this.getActivity(), this.middle.sessionHandler, this.middle.mobileInfo.getDirectoryName(), title)).start();
   }

   @Override
   public void bindListener(String id, ServerResponseListener listener) {
      AuthFlowManager.getInstance().setServerListener(this.middle.sessionCallback);
      // The fetcher reports through an AccountBridge and passes its result to the caller's
      // listener through an AccountInfoCopier; because it runs on ThreadPool, this method returns
      // before the lookup finishes.
      ServerIpFetcher checker = new ServerIpFetcher(this.getActivity(), id, new AccountBridge(this));
      checker.setResultListener(new AccountInfoCopier(this, listener));
      ThreadPool.execute(checker);
   }

   @Override
   public void handleMessage(Message msg) {
      // Dispatches on msg.what: 0 sets the AuthFlowManager state, 1 shows msg.obj as a dialog text
      // on the UI thread, 2 is posted whole to the UI thread, 3 is forwarded with sendObject, 4
      // sets the account id, and 5 clears the account type.
      if(msg.what == 0) {
         // For message 0, msg.obj must be an Integer; any other type throws ClassCastException,
         // and null throws NullPointerException on unboxing.
         AuthFlowManager.getInstance().setState(((Integer)msg.obj).intValue());
      } else if(1 == msg.what) {
         this.middle.getActivity().runOnUiThread(new MessageDialogRunnable(this.middle, this.middle.activity, (String)msg.obj));
      } else if(2 == msg.what) {
         this.middle.activity.runOnUiThread(new MessageDispatchTask(this, msg));
      } else if(3 == msg.what) {
         this.middle.sendObject(0, msg.obj);
      } else if(4 == msg.what) {
         this.middle.accountId = (String)msg.obj;
      } else if(5 == msg.what) {
         this.middle.clearAccountType();
      } else if(5 == msg.what) {
         TelPhoneStore.loadPhoneNumber(this.middle.activity);
         MobileInfo mi = MobileInfo.getInstance();
         if(true == mi.isTrail() && true == TelPhoneStore.phoneLoaded && (TelPhoneStore.phoneNumber == null || TelPhoneStore.phoneValue == null || !TelPhoneStore.phoneValue.equalsIgnoreCase(mi.getUnique(2)))) {
            this.middle.activity.runOnUiThread(new ReloadTask(this));
         } else {
            (new LoginManager(this.middle)).init2();
         }
      } else if(6 == msg.what) {
         // In trial mode, once the stored phone has been loaded, a missing phone number or value,
         // or a value that does not match getUnique(2), posts ReloadTaskCopy to the UI thread;
         // otherwise a new LoginManager starts with init2. The match ignores case, so "ABC"
         // against "abc" counts as equal and goes to init2.
         TelPhoneStore.loadPhoneNumber(this.middle.activity);
         MobileInfo mi1 = MobileInfo.getInstance();
         if(true == mi1.isTrail() && true == TelPhoneStore.phoneLoaded && (TelPhoneStore.phoneNumber == null || TelPhoneStore.phoneValue == null || !TelPhoneStore.phoneValue.equalsIgnoreCase(MobileInfo.getInstance().getUnique(2)))) {
            this.middle.activity.runOnUiThread(new ReloadTaskCopy(this));
         } else {
            (new LoginManager(this.middle)).init2();
         }
      }

   }

   @Override
   public void setCancelable(boolean value) {
      MobileInfo.getInstance().setSecVersion(value);
   }

   @Override
   public void setLoading(boolean value) {
      // Sets the MobileInfo trial flag that message 6 in handleMessage tests before it chooses
      // between a reload and a login start.
      MobileInfo.getInstance().setTrail(value);
   }

   @Override
   public void hideProgress() {
      this.middle.checkTablet();
   }

   @Override
   public boolean needsUpdate() {
      return this.middle.loginPending;
   }

   @Override
   public int indexOfValue(String name) {
      // Four names map to BaseScreenView dimension indexes 0, 1, 2 and 7, so "TABLE_TEXT_SIZE"
      // gives resolveDimen(activity, 1); any other name gives 100, and a null name throws.
      // getFloatParameter, getTextSize and getSize return this value widened to float.
      return name.equals("TEXT_SIZE")?BaseScreenView.resolveDimen(this.getActivity(), 0):(name.equals("TABLE_TEXT_SIZE")?BaseScreenView.resolveDimen(this.getActivity(), 1):(name.equals("ICON_TEXT_SIZE")?BaseScreenView.resolveDimen(this.getActivity(), 2):(name.equals("TEXT_SIZE_SMALL")?BaseScreenView.resolveDimen(this.getActivity(), 7):100)));
   }

   @Override
   public int parseStatus(String name) {
      // Maps the four icon size names to Middle dimension codes, with 100 for any other name;
      // getIntParameter returns the same result.
      return name.equals("BUTTOM_ICON_WIDTH")?this.middle.getDimensionForCode(300003):(name.equals("BUTTOM_ICON_HEIGHT")?this.middle.getDimensionForCode(300004):(name.equals("TOP_ICON_WIDTH")?this.middle.getDimensionForCode(300001):(name.equals("TOP_ICON_HEIGHT")?this.middle.getDimensionForCode(300002):100)));
   }

   @Override
   public void showDialog(String address, DialogInterface.OnDismissListener cancelListener) {
      this.middle.callTelWithListener(address, cancelListener);
   }

   @Override
   public void onCancel() {
      this.middle.clearDismissListener();
   }

   @Override
   public void onBack() {
      this.middle.refresh();
   }

   @Override
   public void connectServer(DoneCallback callback) {
      // showInfo also ends here, so both names show the switch confirmation from
      // AccountFormBuilder.
      AccountFormBuilder.showSwitchConfirm(this.middle.getActivity());
   }

   @Override
   public int resolveCode(int code) {
      return this.middle.getIconResource(code);
   }

   @Override
   public void onLogout() {
      this.middle.resetSettings();
   }

   @Override
   public void refresh() {
      // Unlike onBack, which refreshes the Middle, this only re-enables the TP server on the
      // network handle.
      this.middle.getNetworkHandle().setServerEnabled(NetworkHandle.Server.TP, true);
   }

   @Override
   public boolean isPasswordHidden() {
      return AppInfo.chartEnabled;
   }

   @Override
   public void setMessage(String msg) {
      this.middle.onMessage(msg);
   }

   @Override
   public boolean isSaved() {
      return AppSettings.isChtOrFet();
   }

   @Override
   public void setErrorMessage(String msg) {
      // setErrorMessage and setHeader store the first and second phone numbers in MobileInfo,
      // while getLastError and getLastMessage read the order and service numbers, the same values
      // getOrderTel and getServiceTel return.
      this.middle.mobileInfo.setTelFirst(msg);
   }

   @Override
   public void setHeader(String msg) {
      this.middle.mobileInfo.setTelSecond(msg);
   }

   @Override
   public String getLastError() {
      return this.middle.mobileInfo.getOrderTel();
   }

   @Override
   public String getLastMessage() {
      return this.middle.mobileInfo.getServiceTel();
   }

   @Override
   public void setRetryCount(int count) {
      // exchangeIndex is static, so the count is shared with every other user of OrderGoView;
      // getCount and getAccountSelection read it back.
      OrderGoView.exchangeIndex = count;
   }

   @Override
   public int getCount() {
      return OrderGoView.exchangeIndex;
   }

   @Override
   public void close() {
      // The bridge is released only when present; beforeSwitch goes through here as well.
      if(this.middle.bridge != null) {
         this.middle.bridge.release();
      }

   }

   @Override
   public void setFooter(String footer) {
      DelegateHolder.getInstance().createHandler(this.middle, 100213, null, footer, null);
   }

   @Override
   public Dialog getDialog() {
      // The cast requires the activity to be a DratetoActivity.
      return ((DratetoActivity)this.getActivity()).getDialog();
   }

   @Override
   public LoginDialogHelper startLogin(DoneCallback doneCallback, ITPNotification timeoutNotification, LoginConfig loginInfo) {
      // The login info is filled from the serial number with prefix, the server time offset, and
      // the device model and id before any helper is created.
      TPLoginInfo initInfo = new TPLoginInfo();
      initInfo.SN = this.middle.mobileInfo.getSnWithPrefix(1);
      initInfo.TimeMargin = this.middle.mobileInfo.getServerTime();
      initInfo.PhoneModel = DeviceInfo.model;
      initInfo.PhoneIMEI = DeviceInfo.deviceId;
      // The activity must implement LoginFactory, otherwise this cast throws ClassCastException.
      LoginFactory factory = (LoginFactory)this.middle.activity;
      // The fingerprint setup runs on loginInfo before the factory sees it, so a custom helper
      // receives it already prepared.
      loginInfo.initFingerprint(this.middle.getActivity());
      LoginDialogHelper helper = factory.createLogin(this, doneCallback, timeoutNotification, initInfo, loginInfo);
      // A factory that returns null gets the default LoginDialogHelper, built with the same five
      // arguments.
      if(helper == null) {
         helper = new LoginDialogHelper(this, doneCallback, timeoutNotification, initInfo, loginInfo);
      }

      return helper;
   }

   @Override
   public void setLabel(String frame) {
      ((DratetoActivity)this.middle.getActivity()).setFrame(frame);
   }

   /**
    * Each call creates a fresh LoginManager, and the listener reaches it wrapped in a
    * NullCheckPublishListener.
    */
   @Override
   public void sendLoginRequest(LoginCallback listener, int sn, String id, String password1, String duplicateId) {
      (new LoginManager(this.middle)).sendInitRequest(new NullCheckPublishListener(this, listener), sn, id, password1, duplicateId);
   }

   @Override
   public void showResult(PasswordResultHandler lh) {
      // The message handler is set before the TP connection opens, so replies from the new
      // connection go to the MessageForwarder wrapping the result handler.
      this.middle.networkHandle.setMessageHandler(new MessageForwarder(this, lh));
      this.middle.networkHandle.openServerConnection(NetworkHandle.Server.TP);
   }

   @Override
   public int getStatus() {
      return AuthFlowManager.getInstance().getState();
   }

   @Override
   public void initialize() {
      this.middle.checkTablet();
   }

   @Override
   public boolean isPhone() {
      return !this.middle.isTablet;
   }

   @Override
   public float getFloatParameter(String key) {
      return indexOfValue(key);
   }

   @Override
   public int getIntParameter(String key) {
      return parseStatus(key);
   }

   @Override
   public float getTextSize(String key) {
      return indexOfValue(key);
   }

   @Override
   public float getSize(String key) {
      return indexOfValue(key);
   }

   @Override
   public int getIcon(int code) {
      return resolveCode(code);
   }

   @Override
   public String getOrderTel() {
      return this.middle.mobileInfo.getOrderTel();
   }

   @Override
   public String getServiceTel() {
      return this.middle.mobileInfo.getServiceTel();
   }

   @Override
   public void setOrderTel(String tel) {
      this.middle.mobileInfo.setOrderTel(tel);
   }

   @Override
   public void setServiceTel(String tel) {
      this.middle.mobileInfo.setServiceTel(tel);
   }

   @Override
   public boolean needChargeNotice() {
      return isSaved();
   }

   @Override
   public void beforeSwitch() {
      close();
   }

   @Override
   public void showTextFile(String name) {
      ValueFormatter vf = ValueFormatter.getInstance();
      // The named file is read from the activity as bytes, turned into a string, and shown in a
      // message dialog.
      DialogHelper.showMessage(getActivity(), vf.bytesToString(vf.readFileBytes(getActivity(), name)));
   }

   @Override
   public int getAccountSelection() {
      return getCount();
   }

   @Override
   public void showMessageDialog(String key, String message) {
      saveValue(key, message);
   }

   @Override
   public void sendTelegram(LoginFlow flow, String telegram) {
      showPrompt(flow, telegram);
   }

   @Override
   public void sendCommand(LoginFlow flow, String command) {
      showPrompt(flow, command);
   }

   @Override
   public void sendRequest(PasswordChangeDialog dialog, String request) {
      showPrompt(dialog, request);
   }

   @Override
   public boolean isPasswordCheckEnabled() {
      return isPasswordHidden();
   }

   @Override
   public void finishLogin() {
      // The reply comes on the socket's thread; the page refreshes on the UI thread.
      this.middle.activity.runOnUiThread(this.middle::refreshView);
   }

   @Override
   public void notifyAccount(String account) {
      setAccount(account);
   }

   @Override
   public void setLastLoginAccount(String account) {
      setAccountNo(account);
   }

   @Override
   public void addAccountInfo(String info) {
      showMessage(info);
   }

   @Override
   public void setLoginEnabled(boolean enabled) {
      setCancelable(enabled);
   }

   @Override
   public void setLoginComplete(boolean complete) {
      setBusy(complete);
   }

   @Override
   public void callPhone(String key) {
      this.middle.callTel(key);
   }

   @Override
   public Object getRequestData() {
      return getSession();
   }

   @Override
   public boolean isMobileNetwork() {
      return !ValueFormatter.isWifiConnected(getActivity());
   }

   @Override
   public void exitApp() {
      this.middle.exitProgram();
   }

   @Override
   public void requestCa(String id, String password, String personalId, String brokerId) {
      // The four values are passed in order as saveSession's ip, sn, uniqueNo and sign, and so
      // reach CertLoginManager.sendTradeRequest.
      saveSession(id, password, personalId, brokerId);
   }

   @Override
   public void downloadCa(String id, String password, String brokerId) {
      CertLoginManager.getInstance().sendRequest(id, password, brokerId);
   }

   @Override
   public boolean isProgressShowing() {
      // This asks the Middle itself, unlike isConnected above, which counts the TP server
      // addresses on the network handle.
      return this.middle.isConnected();
   }

   @Override
   public void showInfo(DoneCallback callback) {
      connectServer(callback);
   }

   @Override
   public void setLoginId(String id) {
      setAccount(id);
   }

   @Override
   public boolean hasParameter(String key) {
      return isValid(key);
   }

   @Override
   public void startLogin(boolean force) {
      if (UserGroup.getInstance().getCurrentUserInfo() == null)
         return; // logged out within the 3 s: no user to go on with
      // Clearing MiddleController.initialized after the action means later calls skip it until
      // something sets the flag again.
      if (TPParameters.getInstance().FLAG7777 && MiddleController.initialized) {
         this.middle.runFlag7777Action();
         MiddleController.initialized = false;
      }
      // The trading socket opened for the login itself, before there was a user to subscribe.
      this.middle.networkHandle.subscribeTpUser();
   }

}
