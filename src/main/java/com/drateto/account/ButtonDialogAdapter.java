/*
 * Presents the account view's rows as a list of buttons, one per row, each labelled with column 0
 * of its row. Rows hold name, command and code in columns 0, 1 and 2. A button click goes through
 * NetworkCheckClickListener to selectItem, which builds the owner's pendingCommand. It then either
 * opens a bottom dialog of sub-options, for commands starting with '%', or calls sendRequest.
 * Buttons inside that dialog call sendRequest directly and then dismiss the dialog held in the
 * dialog field.
 */
package com.drateto.account;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.utility.BehaviorUtility;

import java.util.HashMap;

class ButtonDialogAdapter extends BaseAdapter {
    ButtonDialogAdapter(AccountsView accountsview) {
        owner = accountsview;
    }

    final AccountsView owner;
	@Override
	public int getCount() {
		// Null rows give an empty list instead of an exception.
		return owner.accountRows!=null?owner.accountRows.length:0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; every call builds a new Button bound to its own position.
		Button bt = new Button(owner.activity);
		bt.setText(owner.accountRows[position][0]);
		bt.setTextSize(0, owner.getDimen(0));
		bt.setGravity(Gravity.CENTER);
		bt.setOnClickListener(new NetworkCheckClickListener(this, position));
		return bt;
	}

  /**
   * Set by showOptionDialog and dismissed by DialogButtonClickListener and DialogCloseListener;
   * null until a '%' command has opened it.
   */
  Dialog dialog;
  private String[][] options;

	final void selectItem(int position){
	   String code = owner.accountRows[position][2];
       String command = owner.accountRows[position][1];
       String name = owner.accountRows[position][0];

       // The item text starts as command=code; command "CMD" and code "01" give "CMD=01".
       // sendRequest later sets the same form again.
       owner.pendingCommand= new AccountItem(command+"="+code);
	
       owner.pendingCommand.selectedIndex = position;
       owner.pendingCommand.rows = owner.accountRows;
       owner.pendingCommand.accountTypeCode = owner.accountCode;
       // note is overwritten only by a non-empty subCommand.
       if (!TextUtils.isEmpty(owner.subCommand)) {
    	   owner.pendingCommand.note = owner.subCommand;
       }
       // Only @QRYGSTK, compared ignoring case, records a behavior event with id 100111.
       if(command.equalsIgnoreCase("@QRYGSTK")){
    	   BehaviorUtility.getInstance().recordEventWithContext(owner.activity, String.valueOf(100111));
       }
       // a leading '%' means the entry opens a list of sub-options
       if (command.startsWith("%")) {
    	   showOptionDialog(command,name);
       } 
       else {
    	   sendRequest(command,name,code);
       } 	    
	}

	/**
	 * pendingCommand must already exist, and selectItem creates it before the option dialog can
	 * open. A code starting with '[' or '{' goes straight to startQuery. Any other code goes
	 * through processCommand with a new empty map, and the returned suffix is both stored on
	 * pendingCommand and passed to subStart.
	 */
	final void sendRequest(String params,String label,String code){
        owner.pendingCommand.setText(params+"="+code);
        owner.pendingCommand.label = label;
    	
        if (code.startsWith("[")||code.startsWith("{")){
        	owner.dialog.startQuery(params, code, null);

        }else{
			HashMap accountInfos = new HashMap<>();
        	owner.pendingCommand.suffix = owner.dialog.processCommand(code, accountInfos);
        	owner.dialog.subStart(owner.pendingCommand.suffix, true);
        }
	}
	
    private void showOptionDialog(final String param, String account){
    	// When getSublist returns null, no dialog is built and the click does nothing further.
    	options = owner.accountsObject.getSublist(param);
    	if(options != null){
    		
			LayoutInflater inflater = (LayoutInflater) owner.pageHost.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			final View v = inflater.inflate(LayoutIds.androidcht_ui_account_bottom_dialog, null);
			
			dialog = new Dialog(owner.pageHost.getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(v);
			dialog.setCancelable(true);

			TextView titleTextView = (TextView) dialog.findViewById(ViewIds.androidcht_ui_account_bottom_dialog_titleTextView);
			titleTextView.setText(account);

			LinearLayout buttonLayout = (LinearLayout) dialog.findViewById(ViewIds.androidcht_ui_account_bottom_dialog_button_view);

    		int size = options.length;
			for(int i = 0; i < size; i ++){
				String[] row = options[i];
				String label = row[0];
				
				Button b = (Button) inflater.inflate(LayoutIds.androidcht_ui_account_button, null);

				// Each button keeps its whole row as its tag, so the click listener can read name,
				// command and code back from it.
				b.setTag(row);
				b.setText(label);
				b.setOnClickListener(new DialogButtonClickListener(this));

				buttonLayout.addView(b);
			}
			dialog.findViewById(ViewIds.androidcht_ui_account_bottom_dialog_button).setOnClickListener(new DialogCloseListener(this));
			DialogHelper.showBottomDialog(dialog);			
    	}
    }
}
