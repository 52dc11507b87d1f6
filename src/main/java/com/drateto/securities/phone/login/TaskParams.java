package com.drateto.securities.phone.login;

import com.drateto.securities.object.UserInfo;

/**
 * What the login dialog hands a LoginFlow: who logs in, how, and whom to tell.
 */
public class TaskParams {
    /** 0 main login, 1 adding an account, 2 logging in an added account, 3 by ID. */
    public int mode;
    public int type;
    public String userId;
    public String branchId;
    public String accountId;
    public String password;
    public String tradePassword;
    public String passwordType;
    public String groupId;
    public String savedAccount;
    public String savedPassword;
    public String[] accessOptions;
    /** The first-login check the server asked for ("#EACCHK" or "#CBS1") and its data. */
    public String[] flCheck;
    public UserInfo[] accountData;
    public boolean saveAccount;
    public boolean savePassword;
    public boolean loginByAccount;
    public boolean useBranchId;
    /** Told when the login is done: a DoneCallback or an ITPNotification. */
    public Object callback;
    public DoneCallback extra;
    /** Told when a password change that the login asked for is done, and the account it is for. */
    public DoneCallback doneCallback;
    public com.drateto.securities.object.UserDetailInfo detailInfo;
    public ITPNotification listener;
    public ITPNotification notification;
    public ITPNotification accountHandler;
    public ITPNotification resultHandler;
}
