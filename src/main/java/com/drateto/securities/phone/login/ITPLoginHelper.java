/*
 * Declares the contract a login component implements: sending login and session requests, holding
 * account, password and session state, showing dialogs, prompts and progress, reading size and
 * text parameters, and handing results to callbacks and listeners. Status, readiness, connection
 * and login flags are read through getters. An ITPNotification is passed in so the implementation
 * can report back through onMessage with a request number in msg.what. The interface extends
 * Serializable, so every implementation must be serializable too.
 */
package com.drateto.securities.phone.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;

import com.drateto.securities.certificate.ActivityHost;
import com.drateto.securities.object.LoginConfig;

import java.io.Serializable;

/**
 * 定義元件需實做的 API
 */
public interface ITPLoginHelper extends Serializable{
	
	/**
	 * 發出登入要求
	 */
	public void sendLoginRequest(final LoginCallback loginCallback,final int type, String id, String password, String duplicateId);
	
	/**
	 * Takes a request number plus the ITPNotification that should receive it; ITPNotification
	 * receivers read that number from msg.what.
	 */
	public boolean dispatchNotification(int req,ITPNotification notification);
	
	public void dismissDialog();
	
	/**
	 * 取得 Owner Activity object
	 */
	public Activity getActivity();
	
	public int parseStatus(String heart);
	/**
	 * 自行處理訊息
	 */
	public void handleMessage(Message msg);
	/**
	 * 重置所有資料或參數
	 */
	public void reset();
	/**
	 * 取得要求狀態
	 */
	public int getStatus();
	
	public boolean isReady();
	public void setRetryCount(int i);
	/**
	 * 設定帳號
	 */
	public void setAccount(String account);
	/**
	 * 設定密碼
	 */
	public void setPassword(String password);

	/**
	 * 取得密碼
	 */
	public String getPassword();
	/**
	 * 是否記住密碼
	 */
	public void setRememberPassword(boolean b);
	/**
	 * 設定密碼鍵入提示
	 */
	public void setHint(String hint);
	/**
	 * 是否隱藏密碼
	 */
	public boolean isPasswordHidden();
	/**
	 * 設定下拉式選單資料來源
	 */
	public void setOptions(String[] options);
	/**
	 * 取得帳號
	 */
	public String getAccount();
	/**
	 * 是否已連線
	 */
	public boolean isConnected();
	/**
	 * 是否需要更新
	 */
	public boolean needsUpdate();
	/**
	 * 設定主機位址
	 */
	public void setServerAddress(String host);
	/**
	 * 解決代碼
	 */
	public int resolveCode(int code);
	/**
	 * 儲存登入相關資料
	 */
	public void saveSession(final String session, final String host, final String port, final String lineType);
	/**
	 * 取得最後訊息
	 */
	public String getLastMessage();
	/**
	 * 設定處理中
	 */
	public void setBusy(boolean b);
	/**
	 * 是否已登入
	 */
	public boolean isLoggedIn();
	/**
	 * 設定標題
	 */
	public void setTitle(String title);
	/**
	 * 設定標題下顯示訊息
	 */
	public void setLabel(String label);
	public void setAccountNo(String id);
	/**
	 * 呈現切換中畫面
	 */
	public void showProgress();
	public boolean isSaved();
	/**
	 * 顯示處理後結果
	 */
	public void showResult(PasswordResultHandler handler);
	/**
	 * 資料驗證
	 */
	public boolean isValid(String s);
	/**
	 * Overloads the boolean startLogin further down; this form returns a LoginDialogHelper, the
	 * type whose fields LoginResultNotification changes when it gets code 0.
	 */
	public LoginDialogHelper startLogin(DoneCallback doneCallback, ITPNotification resultNotification, LoginConfig config);
	public void connectServer(DoneCallback doneCallback);
	public void authenticateWith(DoneCallback doneCallback,String src);
	/**
	 * The host is passed apart from the params array; the outcome arrives through the
	 * DoneCallback, not a return value.
	 */
	public void sendSessionRequest(String host, DoneCallback doneCallback,String[] params);
	public void onCancel();
	public void close();
	public void clearInput();
	public void setLoading(boolean loading);
	public void setCredentials(String account,String password);
	public void showMessage(String message);
	public void showDialog(String message, DialogInterface.OnDismissListener onDismissListener);
	public Object lookupResource(String resource);
	public void showPrompt(final LoginCallback loginCallback,String message);
	/**
	 * Listeners are bound by a string key, so binding a second one under the same key depends on
	 * the implementation's storage.
	 */
	public void bindListener(String key, ServerResponseListener responseListener);
	/**
	 * 取得回傳值
	 */
	public Object getSession();
	public void onDataReceived(Object result);
	public void setErrorMessage(String description);
	/**
	 * 取得最後錯誤訊息
	 */
	public String getLastError();
	public void refresh();
	public void setAutoLogin(boolean check);
	public void saveValue(String key, String val);
	public void saveValues(String key, String name, String firstName);
	public Dialog getDialog();
	public void setToken(String token);
	public void setHeader(String header);
	public void setFooter(String footer);
	public void setMessage(String message);
	public void setCancelable(boolean cancelable);
	public void onLogout();
	public void hideProgress();
	public void setKeepScreenOn(boolean state);
	public ActivityHost getCertificateManager();
	public void onBack();
	public void showChoices(String[] options);
	public int indexOfValue(String val);	
	

	// Called by the login screens (LoginDialogHelper, LoginFlow, PasswordChangeDialog and their listeners).
	public void initialize();
	public boolean isPhone();
	/**
	 * The float, int and size lookups all take a string key; hasParameter checks a key by the same
	 * kind of name.
	 */
	public float getFloatParameter(String key);
	public int getIntParameter(String key);
	public float getTextSize(String key);
	public float getSize(String key);
	public int getIcon(int code);
	public String getOrderTel();
	public String getServiceTel();
	public boolean needChargeNotice();
	public void beforeSwitch();
	public void showTextFile(String name);
	public int getAccountSelection();
	public int getCount();
	public void showMessageDialog(String key, String message);
	/**
	 * Each send takes its calling LoginFlow or PasswordChangeDialog together with the text to
	 * send, so the implementation knows which screen made the request.
	 */
	public void sendTelegram(LoginFlow flow, String telegram);
	public void sendCommand(LoginFlow flow, String command);
	public void sendRequest(PasswordChangeDialog dialog, String request);
	public boolean isPasswordCheckEnabled();
	public void finishLogin();
	public boolean hasParameter(String key);
	public void notifyAccount(String account);
	public void setLastLoginAccount(String account);
	public void addAccountInfo(String info);
	public void setLoginEnabled(boolean enabled);
	public void setLoginComplete(boolean complete);
	public void callPhone(String key);
	public Object getRequestData();
	public boolean isMobileNetwork();
	public void exitApp();
	/**
	 * requestCa also takes a personal id, while downloadCa needs only id, password and broker id.
	 */
	public void requestCa(String id, String password, String personalId, String brokerId);
	public void downloadCa(String id, String password, String brokerId);
	public boolean isProgressShowing();
	public void showInfo(DoneCallback callback);
	public void setOrderTel(String tel);
	public void setServiceTel(String tel);
	public void setLoginId(String id);
	/** Goes on after a main login succeeded (LoginFlow posts it 3 s later). */
	public void startLogin(boolean force);
}
