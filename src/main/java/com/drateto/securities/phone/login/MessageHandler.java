/*
 * Turns login-flow messages into UI on the handler's thread, and msg.what selects the result.
 * Types 0, 1, 4, 5 and 6 show alerts whose text comes from msg.obj as a String; they differ in
 * title, icon and in what their buttons and cancel do. Type 2 takes a LoginReply and fills the
 * branch spinner and the account field. Type 3 builds a masked password prompt. Text, icons and
 * sizes come from the shared LoginDialogHelper's accInfo and loginHelper.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drateto.securities.LayoutRes;
import com.drateto.securities.tpparser.LoginReply;

class MessageHandler extends Handler
{
    final LoginDialogHelper outer;

    MessageHandler(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    /**
     * Dialogs and views are built here, so this handler must be bound to the UI thread's looper.
     */
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        int msgType = msg.what;

        // This is cleared before the type is examined, so every message, even an ignored type,
        // wipes the stored password.
        outer.lastPassword = "";
        // Type 0: a notification alert whose OK goes to MessageOkListener, which calls show3 and
        // then dismisses.
        if (msgType == 0)
        {
            String message = (String) msg.obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
            builder.setIcon(outer.loginHelper.getIcon(200001));
            builder.setTitle(outer.accInfo.getMessage("MSG_NOTIFICATION"));
            builder.setMessage(message);
            builder.setPositiveButton(outer.accInfo.getMessage("OK"), new MessageOkListener(this));
            builder.show();
        }
        else if (msgType == 1)
        {
            String message = (String) msg.obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
            builder.setTitle(outer.accInfo.getMessage("MSG_ERROR"));
            builder.setMessage(message);
            builder.setPositiveButton(outer.accInfo.getMessage("OK"), new ErrorDismissListener(this));
            builder.show();
        }
        else if (msgType == 2)
        {
            // fill the branch spinner from the login reply
            LoginReply reply = (LoginReply) msg.obj;

            // Each branch table row is {id, name}. For example, ids {"A","B"} against table
            // {{"A","North"}} give {"A North", "B"}; unmatched ids show the bare id.
            String[][] strArrayOfString = outer.accInfo.getBranch(outer.accInfo.getTPProdID());
            // The labelled strings are built one per branch id, in reply order, and
            // loginInProgress is set as soon as a branch reply arrives.
            String[] mappedBranches = new String[reply.branchIds.length];
            outer.loginInProgress = true;

            for (int i = 0; i < reply.branchIds.length; ++i)
            {
                mappedBranches[i] = reply.branchIds[i];
                for (int j = 0; j < strArrayOfString.length; ++j)
                {
                    if (reply.branchIds[i].equals(strArrayOfString[j][0]))
                    {
                        mappedBranches[i] = (reply.branchIds[i] + " " + strArrayOfString[j][1]);
                        break;
                    }
                }
            }

            // Column 0 holds the raw ids in spinner order, so spinner position i matches
            // branchList[i][0].
            outer.branchList = new String[mappedBranches.length][2];
            for (int i = 0; i < mappedBranches.length; ++i)
            {
                outer.branchList[i][0] = reply.branchIds[i];
            }

            ArrayAdapter<String> adapter;
            // Tablet screens use their own item and drop-down layouts; phones use the platform
            // simple_spinner_item with the app's drop-down row.
            if (outer.isTabletScreen())
            {
                adapter = new ArrayAdapter<String>(outer.activity, LayoutRes.spinner_textview_pad_login, mappedBranches);
                adapter.setDropDownViewResource(LayoutRes.spinner_drop_textview_pad);
            }
            else
            {
                adapter = new ArrayAdapter<String>(outer.activity, android.R.layout.simple_spinner_item, mappedBranches);
                adapter.setDropDownViewResource(LayoutRes.spinner_drop_textview);
            }

            outer.accountSpinner.setAdapter(adapter);
            // The first branch is selected at once.
            outer.accountSpinner.setSelection(0);

            // With several accounts, the account field follows the spinner selection through
            // ItemSelectedListener; with exactly one, it is written now. An empty accounts array
            // would throw at reply.accounts[0].
            if (reply.accounts.length > 1)
            {
                String[] accounts = reply.accounts;
                outer.accountSpinner.setOnItemSelectedListener(new ItemSelectedListener(this, accounts));
            }
            else
            {
                outer.accountEdit.setText(reply.accounts[0]);
            }
        }
        else if (msgType == 3)
        {
            // Type 3: a one-field horizontal layout holding a masked password input sized from
            // "TEXT_SIZE".
            LinearLayout layout = new LinearLayout(outer.activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            EditText pwInput = new EditText(outer.activity);
            pwInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, outer.loginHelper.getTextSize("TEXT_SIZE"));
            pwInput.setSingleLine();
            pwInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwInput.requestFocus();

            // -1 is MATCH_PARENT in both directions, gravity 17 is Gravity.CENTER, and weight 1
            // lets the field take the whole row.
            LinearLayout.LayoutParams paramsInput = new LinearLayout.LayoutParams(-1, -1);
            paramsInput.gravity = 17;
            paramsInput.weight = 1.0F;
            paramsInput.setMargins(6, 6, 6, 6);
            layout.addView(pwInput, paramsInput);

            AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
            builder.setIcon(outer.loginHelper.getIcon(200001));
            builder.setTitle("請輸入管理密碼");
            builder.setView(layout);
            // OK hands the input field to TestModeConfirmListener, while Cancel and Back both go
            // through the exit handling.
            builder.setPositiveButton(outer.accInfo.getMessage("OK"), new TestModeConfirmListener(this, pwInput));
            builder.setNegativeButton(outer.accInfo.getMessage("CANCEL"), new ExitNegativeListener(this));
            builder.setOnCancelListener(new ExitOnCancelListener2(this));
            builder.show();
        }
        else if (msgType == 4)
        {
            String message = (String) msg.obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
            builder.setIcon(outer.loginHelper.getIcon(200001));
            builder.setTitle(outer.accInfo.getMessage("MSG_NOTIFICATION"));
            builder.setMessage(message);
            builder.setPositiveButton(outer.accInfo.getMessage("OK"), new LoginDismissListener(this));
            builder.setOnCancelListener(new LoginCancelListener4(this));
            builder.show();
        }
        else if (msgType == 5)
        {
            String message = (String) msg.obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
            builder.setIcon(outer.loginHelper.getIcon(200001));
            builder.setTitle(outer.accInfo.getMessage("MSG_NOTIFICATION"));
            builder.setMessage(message);
            builder.setPositiveButton(outer.accInfo.getMessage("OK"), new MessageExitListener(this));
            builder.setOnCancelListener(new ExitCancelListener2(this));
            builder.show();
        }
        else
        {
            // Types other than 0 to 6 stop here, after lastPassword has already been cleared; type
            // 6 is a reconnect alert with a plain dismiss.
            if (msgType != 6) return;
            String message = (String) msg.obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
            builder.setTitle("重新連線");
            builder.setMessage(message);
            builder.setPositiveButton(outer.accInfo.getMessage("OK"), new MessageDismissListener(this));
            builder.show();
        }
    }
}
