package com.drateto.securities.model;

import com.drateto.securities.object.LoginConfig;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.phone.login.LoginDialogHelper;
import com.drateto.securities.phone.login.DoneCallback;

/**
 * 顯示登入對話視窗的介面定義
 */
public interface LoginFactory {
    /**
     * 建立登入對話視窗
     * @param loginhelper - ITPLoginHelper.java
     * @param callback - DoneCallback.java
     * @param itpnotification - ITPNotification.java
     * @return LoginDialogHelper - 重整登入視窗的輔助類別
     */
    LoginDialogHelper createLogin(ITPLoginHelper loginhelper, DoneCallback callback, ITPNotification itpnotification, TPLoginInfo tploginfo , LoginConfig loginconfig);
}
