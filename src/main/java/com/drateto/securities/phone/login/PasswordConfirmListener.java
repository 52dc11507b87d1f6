/*
 * Confirm handler for a certificate password prompt. It reads the trimmed entry and checks it
 * against broker and account length rules. If the checks pass, it stores the entry on the current
 * user and sends a login-check command. Each failed check shows a message and returns before
 * anything is stored or sent.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final LoginFlow loginScreen;
	final EditText passwordInput;
	
	PasswordConfirmListener(LoginFlow loginScreen, EditText passwordInput) {
		this.loginScreen = loginScreen;
		this.passwordInput = passwordInput;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Trimming makes an entry of only spaces count as empty.
		String cap = passwordInput.getText().toString().trim();
		UserInfo userInfo;
		String s;
		
		if (cap.length()==0) {
		
			loginScreen.loginHelper.showMessage(loginScreen.accInfo.getMessage("CA_DL_PWD_W"));
		} else {
			// Broker SKIS, in any letter case, needs 6 to 10 characters, so a 5-character entry
			// stops here.
			if(loginScreen.brokerId.toUpperCase().equals("SKIS")){
				if(cap.length()<6 || cap.length()>10){
					loginScreen.loginHelper.showMessage(loginScreen.accInfo.getMessage("CA_DL_PWD_LIMIT"));
					return;
				}
			}
        	if(loginScreen.accInfo.isCAPwLimit()){
	        	// An entry below the minimum always fails, and one above the maximum fails only
	        	// when the maximum is non-zero, so a maximum of 0 means no upper bound.
	        	if(cap.length()<loginScreen.accInfo.getCAPwLimitMin() || (loginScreen.accInfo.getCAPwLimitMax()!=0 && cap.length()>loginScreen.accInfo.getCAPwLimitMax())){
	        		String min="", max="";
	        		// A zero bound is passed to the message as an empty string; for example, min 4
	        		// and max 0 give the params "4" and "".
	        		if(loginScreen.accInfo.getCAPwLimitMin()!=0)
	        			min = String.valueOf(loginScreen.accInfo.getCAPwLimitMin());
	        		if(loginScreen.accInfo.getCAPwLimitMax()!=0)
	        			max = String.valueOf(loginScreen.accInfo.getCAPwLimitMax());
	        		loginScreen.loginHelper.showMessage(loginScreen.accInfo.getMessageWithParams("CA_DL_PWD_LIMIT2",min,max));
	        		return;
	        	}
        	}
			userInfo = UserGroup.getInstance().getCurrentUserInfo();
			userInfo.setCAMP(cap);
			
			// Besides the password, the command carries the serial number, app version, IMEI and
			// time margin from loginInfo.
			s = TradeRequestBuilder.buildLoginCheck(UserGroup.getInstance().getCurrentUserInfo(), cap,
	    							loginScreen.loginInfo.SN, 
	    							loginScreen.accInfo.getAppVersion(),
	    							loginScreen.loginInfo.PhoneIMEI,
	    							loginScreen.loginInfo.TimeMargin);
			
						
			loginScreen.loginHelper.sendCommand(loginScreen, s);		
			// updateAccountList is reset only on this send path, never when a check fails.
			loginScreen.updateAccountList = false;
		}
	}
}
