/*
 * Confirms a trading-password prompt. If the password field exists, it sends a copy of the stored
 * parameters with TPWD added through processParameterCommand. When the tpwd setting is non-zero,
 * the checkbox decides whether the typed password is written to the file under storeKey or that
 * file is deleted.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.securities.IdResources;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

import java.util.HashMap;

class TpwdConfirmListener implements DialogInterface.OnClickListener
{
	final HashMap params;
	
	final String trCode, accountName;
			
	final View view;
			
	final String storeKey;
	
	final AccountDialog owner;
	
	TpwdConfirmListener(AccountDialog dialog, View v, HashMap map, String code, String name, String key)
	{
	   owner = dialog;
		
	   view = v;
	   params = map;
	   trCode = code;
	   accountName = name;
	   storeKey = key;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		EditText etTpwd = (EditText)view.findViewById(IdResources.ET_TPWD);           
		
		// 是否儲存交易密碼
    	CheckBox cbTpwd = (CheckBox)view.findViewById(IdResources.CB_TPWD);               			
	   	           
		// 有交易密碼欄位時，以輸入的交易密碼送出
        if(etTpwd != null) 
        {
        	// Cloning keeps TPWD out of the shared params map, so a repeated confirm starts from
        	// the original parameters.
        	HashMap tpwdParamsMap = (HashMap) params.clone();
    		
    		tpwdParamsMap.put("TPWD", etTpwd.getText().toString().trim());     
    		
    		owner.processParameterCommand(trCode, tpwdParamsMap, accountName);            		
        }
        
        if(TPParameters.getInstance().getTpwd() != 0)
        {
        	if(cbTpwd != null && cbTpwd.isChecked())
    	    {       		
        		// Stores the raw bytes of the untrimmed text in the platform default charset,
        		// whereas the value sent above is trimmed.
        		FileStorage.writeFile(owner.activity, storeKey, etTpwd.getText().toString().getBytes());
    	    }
    	    else
    	    {
    	    	FileStorage.deleteFile(owner.activity, storeKey);
    	    }            		
        }           	
	}
}
