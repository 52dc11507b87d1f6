/*
 * Turns an account-function request, given as a numeric type code and/or a menu key, into a
 * command string and sends it through AccountDialog, or first shows a bottom dialog of
 * sub-functions to choose from. The command is looked up first as a menu item by key, then in the
 * link-function table by the same key, then as a menu item by label. Answers arrive asynchronously
 * through AccountSendCallback and the select and submit callbacks, which post messages to
 * AccountMenuHandler on the main thread. That handler reads this controller's fields and ends the
 * cycle with exitPage or reset. currentCommand must be set before sendRequest or onSelect runs,
 * because both write into it.
 */
package com.drateto.account.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.account.AccountItem;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.accounts.AccountSelectCallback;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.accounts.DialogActionCallback;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountMenuHelper;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.widget.FunctionListDialog;
import com.drateto.utility.OrderHelper;

import java.util.HashMap;

public class AccountMenuController implements AccountSelectCallback, DialogActionCallback {

    /**
     * These values match the case labels AccountMenuHandler switches on: 1 exits the page, 2 shows
     * the message text, and 3 delivers a result holder.
     */
    private final int MSG_CLOSE = 0x00000001;
    private final int MSG_ERROR = 0x00000002;
    private final int MSG_SUCCESS = 0x00000003;
    /**
     * Chosen again on each openByCode call. When true, commands starting with a bracket or brace
     * go through executeQuery instead of startQuery.
     */
    boolean reloadFlag;

    /**
     * Read by AccountSendCallback on success. It is only updated when openByCode gets a non-empty
     * key.
     */
    boolean stockQuery;
    AccountDialog accountRequest;

    AccountsObject accountsObject;
    BaseScreenView pageView;

    MiddleController host;
    AccountMenuHelper menuHelper;
    AccountVariable accountVariable;
    AccountItem currentCommand;
    /**
     * Holds the type code last passed to openByCode. The handler's success path branches on it.
     */
    int errorCode;

    /**
     * Bound to the main looper, so UI work started from network and dialog callbacks runs on the
     * main thread.
     */
    Handler messageHandler = new AccountMenuHandler(this, Looper.getMainLooper());

    public static AccountMenuController create(MiddleController host) {
        return new AccountMenuController(host, (BaseScreenView) host.getView());
    }

    /**
     * initClient runs last because AccountDialog is built from host and accountVariable, which
     * must already be set.
     */
    public AccountMenuController(MiddleController host, BaseScreenView pageView) {
        accountVariable = OrderHelper.buildAccountVariable();
        this.host = host;
        accountsObject = UserGroup.getInstance().getACO();
        this.pageView = pageView;
        menuHelper = accountsObject.getAccountMenuHelper();
        reloadFlag = false;
        initClient();
    }

    private void initClient() {
        UserGroup userGroup = UserGroup.getInstance();
        accountRequest = new AccountDialog(host.loginHelperCallback, userGroup.getACO(), accountVariable);
        // Registers this controller for both callbacks, so selections reach onSelect and submit
        // errors reach onSubmit.
        accountRequest.setSelectCallback((AccountSelectCallback) this);
        accountRequest.setActionCallback((DialogActionCallback) this);
    }

    public void refresh(boolean refresh) {
        // The check matters because reset nulls accountRequest once a result has been handled.
        if (accountRequest != null) {
            accountRequest.setForceRefresh(true);
        }
    }

    public void openByCode(int accountTypeCode, String accountMapKey) {
        this.errorCode = accountTypeCode;
        String command, label = null;
        this.currentCommand = null;
        if (accountTypeCode == 100121 || accountTypeCode == 100194)
            reloadFlag = true;
        else
            reloadFlag = false;

        // The default label and key are applied only when no key is given. Any other code with an
        // empty key leaves the key empty and the label null, so the command then depends only on
        // findByName with a null label.
        if (TextUtils.isEmpty(accountMapKey)) {
            if (accountTypeCode == 100179) {
                label = "承銷申購";
            } else if (accountTypeCode == 100222) {
                label = "線上開戶";
                if (TextUtils.isEmpty(accountMapKey))
                    accountMapKey = "@AGREESIGN";
            } else if (accountTypeCode == 100163) {
                label = "線上簽署";
                if (TextUtils.isEmpty(accountMapKey))
                    accountMapKey = "@AGREESIGN";
            } else if (accountTypeCode == 100187) {
                label = "個人資料";
                if (TextUtils.isEmpty(accountMapKey))
                    accountMapKey = "@W3116";
            }
        } else {
            stockQuery = accountMapKey.equals("@QRYGSTK");
        }
        // 存在档案值
        if (!TextUtils.isEmpty(accountMapKey)) {
            // 存在於AccountMenu
            AccountMenuHelper.MenuItem item = menuHelper.findByCode(accountMapKey);
            // A menu item wins and also replaces the label. Otherwise the link table gives the
            // command and the label stays as set above.
            if (item != null) {
                command = item.itemCommand;
                label = item.itemName;

                // Only GLIST items change the list type of the shared accountVariable; other menu
                // types leave it as it was.
                if (item.menuType.equals("GLIST"))
                {
                    accountVariable.setListType("GLIST");
                }
            } else {
                // 存在於Link方法
                command = accountsObject.getLinkFunc().get(accountMapKey);
            }
        } else {
            command = null;
        }
        // 存在於AccountMenu中的label
        if (TextUtils.isEmpty(command)) {
            // The fallback by label also replaces the key with the item's code, so the request
            // goes out under that code.
            AccountMenuHelper.MenuItem item = menuHelper.findByName(label);
            if (item != null) {
                command = item.itemCommand;
                accountMapKey = item.itemCommandCode;
            }
        }
        // 执行
        if (!TextUtils.isEmpty(command)) {
            // The item text has the form "key=command". sendRequest writes the same form again
            // with the values it is given.
            currentCommand = new AccountItem(accountMapKey + "=" + command);
            currentCommand.label = label;
            currentCommand.accountTypeCode = accountTypeCode;
            // A key beginning with "%" does not send its command. It opens the sub-function
            // dialog, and the button picked there calls sendRequest.
            if (accountMapKey.startsWith("%")) {
                host.sendRequest(ACCInfo.getInstance().getMessage("A_ENTER_PAGE"));
                showButtonDialog(accountMapKey, label);
            } else {
                sendRequest(accountMapKey, label, command);
            }
        }
    }

    /**
     * 传送账务请示的方法
     */
    final void sendRequest(String requestCode, String label, String command) {
        // Precondition: currentCommand is non-null. Both openByCode and openMenuItem create it
        // before calling this method.
        currentCommand.setText(requestCode + "=" + command);
        // Commands starting with a bracket or brace go to the query path. Any other command is
        // turned into an action string by processCommand, stored as the item's suffix and started
        // with subStart.
        if (command.startsWith("[") || command.startsWith("{")) {
            if (reloadFlag)
                accountRequest.executeQuery(requestCode, command, null, null);
            else
                accountRequest.startQuery(requestCode, command, null);
        } else {
            // The map is created fresh for processCommand and is not read afterwards in this
            // method.
            HashMap<String, String> eData = new HashMap<String, String>();
            String action = accountRequest.processCommand(command, eData);
            currentCommand.suffix = action;
            accountRequest.subStart(action, true);
        }
    }

    /**
     * 打开功能清单Dialog
     */
    private void showButtonDialog(String requestCode, String label) {

        // A null sublist shows nothing and sends nothing. Each row is read as [0] label, [1] code,
        // [2] command by MenuButtonListener.
        String[][] sublist = accountsObject.getSublist(requestCode);
        if (sublist != null) {

            LayoutInflater inflater = (LayoutInflater) host.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(LayoutIds.androidcht_ui_account_bottom_dialog, null);
            Dialog dialog = new Dialog(host.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);

            TextView titleTextView = (TextView) dialog.findViewById(ViewIds.androidcht_ui_account_bottom_dialog_titleTextView);
            titleTextView.setText(label);

            LinearLayout buttonView = (LinearLayout) dialog.findViewById(ViewIds.androidcht_ui_account_bottom_dialog_button_view);
            for (String[] pair : sublist) {
                Button btn = (Button) inflater.inflate(LayoutIds.androidcht_ui_account_button, null);
                btn.setText(pair[0]);

                // The whole row travels as the button's tag, so a single listener class can serve
                // every button.
                btn.setTag(pair);
                btn.setOnClickListener(new MenuButtonListener(this, dialog));
                buttonView.addView(btn);
            }
            Button cancelButton = (Button) dialog.findViewById(ViewIds.androidcht_ui_account_bottom_dialog_button);
            cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
            DialogHelper.showBottomDialog(dialog);
        }
    }

    @Override
    public void onSubmit(String errorMsg) {
        // The text is shown by the handler with host.showMessage(7, ...) after it disconnects the
        // host.
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ERROR, errorMsg));
    }

    @Override
    public void onSelect(String label, String action) {
        host.sendRequest(ACCInfo.getInstance().getMessage("A_ENTER_PAGE"));
        // The selected action is kept as the suffix of the current item, then data is requested
        // with AccountSendCallback handling the reply.
        currentCommand.suffix = action;
        host.requestDataByIndex(new AccountSendCallback(this), action, 100000);
    }

    @Override
    public void onChange(String errorTime, String errorString) {

    }

    @Override
    public void onAction(DialogInterface dialog, boolean isSuccess) {

    }

    /**
     * Completion is reported with the page view when there is one, and with a null view otherwise.
     * Only message 1 leads here.
     */
    final void exitPage() {
        if (pageView != null) {
            host.onComplete(9, pageView);
        } else {
            host.onComplete(100002, (PageView) null);
        }
        reset();
    }

    /**
     * Drops the per-request state while keeping host, pageView and menuHelper. accountRequest
     * being null afterwards is what refresh checks for.
     */
    final void reset() {
        accountRequest = null;
        accountVariable = null;
        currentCommand = null;
        accountsObject = null;
    }

    /**
     * Each selection in the list goes to PageSelectListener, which builds a new controller rather
     * than reusing one.
     */
    public static void showList(MiddleController host, String title) {
        FunctionListDialog dialog = new FunctionListDialog(host.getActivity(), title);
        dialog.show(new PageSelectListener(host));
    }

    public void openMenuItem(String labelKey, String listKey) {
        ACCInfo accInfo = ACCInfo.getInstance();
        AccountsObject accountsObject = UserGroup.getInstance().getACO();
        String[][] array;
        if (listKey.equals("LIST")) {
            array = accountsObject.getLIST();
        } else if (listKey.equals("FOLIST")) {
            array = accountsObject.getFOLIST();
        } else if (listKey.equals("GLIST")) {
            array = accountsObject.getGLIST();
        } else if (listKey.equals("ELIST")) {
            array = accountsObject.getELIST();
        } else {
            array = accountsObject.getILIST();
        }
        String[] matchKeys = accInfo.getMessage(labelKey).split("_");

        int selectedIndex = -1;
        String command = null;

        for (int i = 0; i < array.length; i++) {
            if (array[i][1].equals("@" + matchKeys[0])) {
                selectedIndex = i;
                break;
            }
        }


        // Column 0 holds the label, column 1 the code and column 2 the command. The index and rows
        // are stored on the item together with the request.
        if (-1 != selectedIndex) {
            command = array[selectedIndex][2];
            String commandKey = array[selectedIndex][1];
            String commandLabel = array[selectedIndex][0];
            currentCommand = new AccountItem(commandKey + "=" + command);
            currentCommand.selectedIndex = selectedIndex;
            currentCommand.rows = array;
            sendRequest(commandKey, commandLabel, command);
        } else {

            // With a text like "A_B", the command comes from the link table under "@A", while the
            // label and index come from the row matching "@B". The table is read from the field,
            // not from the local object fetched above.
            if (matchKeys.length > 1) {
                String subCommand = this.accountsObject.getLinkFunc().get("@" + matchKeys[0]);
                String subCommandKey = "@" + matchKeys[0];
                int subSelectedIndex = -1;
                for (int i = 0; i < array.length; i++) {
                    if (array[i][1].equals("@" + matchKeys[1])) {
                        subSelectedIndex = i;
                        break;
                    }
                }
                if (subSelectedIndex != -1 && !TextUtils.isEmpty(subCommand)) {
                    String subCommandLabel = array[subSelectedIndex][0];
                    currentCommand = new AccountItem(subCommandKey + "=" + subCommand);
                    currentCommand.selectedIndex = subSelectedIndex;
                    currentCommand.rows = array;
                    sendRequest(subCommandKey, subCommandLabel, subCommand);
                } else {
                    // A missing row and a missing link command both end in the same error message,
                    // as does a text without "_".
                    messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ERROR, "此功能異常！"));
                }
                return;
            }

            messageHandler.sendMessage(messageHandler.obtainMessage(MSG_ERROR, "此功能異常！"));

        }


    }
}
