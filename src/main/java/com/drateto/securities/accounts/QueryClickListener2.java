/*
 * Turns the simple query dialog's inputs into a parameter map and runs the query command. Views
 * are found by fixed ids on the owner's accountLayout: 0 is the account spinner, 1 the stock id or
 * data field, 2 the query-type spinner and 4 the end-date row. The type code decides how fields 1
 * and 2 are read. Dates come from the owner's stored strings. The query callback is then notified,
 * and unless one product's date-range check fails, the dialog may close and
 * processParameterCommand runs.
 */
package com.drateto.securities.accounts;

import com.drateto.finance.sqlite.util.FileStorage;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.util.HashMap;
import java.util.List;

final class QueryClickListener2 implements DialogInterface.OnClickListener
{
    final String tag;
    final String  type, param;
    final List items;

	final AccountDialog owner;
		
	final String trCode;
	
	/**
	 * code becomes type, compressCode becomes param, code7003 becomes tag (the name passed to the
	 * callback and the command), and code7005 becomes trCode (the command that is run).
	 */
	QueryClickListener2(AccountDialog dialog, List list, String code, String compressCode,
			String code7003, String code7005)
	{
	   owner = dialog;
	   items = list;
	   type = code; 
	   param = compressCode;
	   tag = code7003;
	   trCode = code7005;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	    HashMap map = new HashMap();
		        			        			
		if(owner.accountLayout.findViewById(0) != null)
		{
			int position = ((Spinner)owner.accountLayout.findViewById(0)).getSelectedItemPosition();
			
            // Items must line up with the spinner positions; the selected option's code is saved
            // as the account for this type.
            AccountOption spinnerElement = (AccountOption)items.get(position);
            
            AccountHelper.saveSelectedAccount(spinnerElement.code, type);
		}
				
		// 有股票代號欄位時，放入送出的參數
		if(owner.accountLayout.findViewById(1) != null)
		{	
			// Type 14 reads the text field, type 20 uses the spinner index into param's QDATA
			// list, and every other type sends the text as STKID.
			if(type.equals("14"))
			{
				map.put("GSTOCKID", ((EditText)owner.accountLayout.findViewById(1)).getText().toString());
			}
			else if (type.equals("20"))
			{
				map.put("QDATA", (String) TPParameters.getInstance().getQdata(param).get(((Spinner)owner.accountLayout.findViewById(1)).getSelectedItemPosition()));
			}
			else
			{				
				String stockId = ((EditText)owner.accountLayout.findViewById(1)).getText().toString();
				
				// For this product, the 'query all' (全部查詢) placeholder text is sent as an empty
				// stock id.
				if (owner.accInfo.getTPProdID().equals("GCSC") && ((EditText)owner.accountLayout.findViewById(1)).getText().toString().equals("全部查詢"))
				{
					stockId = "";
				}

				map.put("STKID", stockId);
			}
		}

		Spinner query = (Spinner)owner.accountLayout.findViewById(2);
		
		if(query != null)
		{
			// 幣別
			if(type.equals("8"))
			{
				// The shown currency label is trimmed and mapped to a code through getCurr,
				// falling back to getCurr2. CURR is still null if neither map has the label.
				String s = TPParameters.getInstance().getCurrShow(param)[query.getSelectedItemPosition()].trim();
				String input = (String) TPParameters.getInstance().getCurr().get(s);
    			
    			if(input == null)
    			{
    			   input = (String) TPParameters.getInstance().getCurr2().get(s);    				
    			}
    			
    			map.put("CURR", input);
			}
			else if (type.equals("13"))
			{
				map.put("QDATA", query.getSelectedItem().toString());
			}
			else if (type.equals("18"))
			{
				map.put("QDATA", query.getSelectedItem().toString());
			}
			else if (type.equals("17"))
			{
				// Type 17 adds nothing to the map. It saves the selected index as text and sets
				// the emark code at that index.
				TPParameters params = TPParameters.getInstance();
				int p = query.getSelectedItemPosition();
				
				ParamBuilder.save(owner.activity, "GO_QUERY_W67010", FileStorage.getUtf8Bytes(Integer.toString(p)));
				
				params.setEmarkCode(params.getEmark()[p]);
						
			}
			else if (type.equals("14"))
			{
				map.put("MARK", TPParameters.getInstance().getMark()[query.getSelectedItemPosition()]);
			}
			else
			{
				map.put("QTYPE", query.getSelectedItem().toString());
			}
			
			// A static field on AccountDialog, so the value is shared across dialog instances.
			AccountDialog.savedSelection = query.getSelectedItemPosition();
		}
		
		// 指定日期時，結束日期與開始日期相同
		if(map.get("QTYPE") != null && ((String)map.get("QTYPE")).equals("指定日期"))
   		{
   			owner.endDateValue = owner.startDateValue;
   		}

        if(!owner.startDateValue.equals("")) 
        {
            map.put("SDATE", owner.startDateValue);
            
            // 單一日期的功能，EDATE 也帶入 SDATE 的值
            if(TPParameters.getInstance().getQdate(Integer.parseInt(param)) == 1)
            {
            	// A Qdate of 1 marks a single-date function, so EDATE repeats the start date.
            	// param must be numeric, or parseInt throws.
            	map.put("EDATE", owner.startDateValue);
            }
            
            // The start date is used once, so the next click sends an empty SDATE unless a date is
            // picked again.
            owner.startDateValue = "";            
        }
        
        else
        {
        	map.put("SDATE", "");
        }
        boolean isGCSCFromUi = false;
        	
        // When the end-date row exists, EDATE comes from endDateValue. For the product checked
        // here, a range that fails the validity check sets the flag and restores the start date so
        // that a retry resends it.
        if (owner.accountLayout.findViewById(4) != null)
        {
            if (!owner.accInfo.getTPProdID().equals("GCSC"))
        	{
        		if (!owner.endDateValue.equals(""))
        		{        			
        			map.put("EDATE", owner.endDateValue);
        		}
        		else
        		{
        			map.put("EDATE", "");
        		}
        	}
            else
            {
            	if (((String) map.get("SDATE")).length() > 0 && owner.endDateValue.length() > 0)
                {           
            		if (AccountHelper.isInvalidDateRange(owner.activity, (String) map.get("SDATE"), owner.endDateValue))
                    {   
                    	isGCSCFromUi = true;            		
                    	owner.startDateValue = (String) map.get("SDATE");
                    }
            		else
            		{
            			// For a valid range on that product, EDATE is set only for types 2 and 7.
            			if (type.equals("2") || type.equals("7"))
                		{
                			map.put("EDATE", owner.endDateValue);
                		}
            		}
                }
            	else
            	{
    				map.put("EDATE", owner.endDateValue);
            	}
            }   
        }
        else
        {
        	// Without the end row, EDATE is forced empty only when no end date is stored;
        	// otherwise it stays as set above or absent.
        	if(owner.endDateValue.equals(""))
        	{
        		map.put("EDATE", "");
        	}
        }
        
        // The callback fires even when the range check below then keeps the dialog open.
        if(owner.queryCallback != null)
		{	        
		   owner.queryCallback.onQuery(dialog, owner.queryParam, tag, owner.autoQuery);
		}
        
        // 日期區間有誤時不關閉對話框，也不送出查詢
        if (owner.accInfo.getTPProdID().equals("GCSC") && isGCSCFromUi)
        {
        	AccountHelper.setDialogDismissible(dialog, false);
        }
        else
        {
        	AccountHelper.setDialogDismissible(dialog, true);
        	owner.processParameterCommand(trCode, map, tag);
        }
	}
}
