/*
 * Builds the query string for a condition form when its confirm button is pressed. The layout's
 * content description is a comma list of field kinds, one for each child view whose id equals its
 * index: 'T' account spinners, 'C' text inputs, 'L' list spinners and 'D' date-period spinners.
 * Each field appends 'code:value@' to a buffer, where the code is the view's tag, and account
 * fields also mark the chosen account as selected in the user group. The finished string is cached
 * per transaction code and put into a map under the layout's tag. The query callback is then
 * notified, the dialog is dismissed, and processParameterCommand runs.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.UserDetailInfo;

import java.util.HashMap;
import java.util.List;

class ConditionClickListener implements DialogInterface.OnClickListener
{
	final AccountDialog owner;
	
	/**
	 * trCode keys the cached query, serviceCode names the command that is run, and extraKey is
	 * handed to the query callback.
	 */
	final String trCode, serviceCode, extraKey;
	
	final LinearLayout layout;
	
	/**
	 * Semicolon-separated condition specs; they are scanned for 'S|ALL' entries and passed to the
	 * overseas-stock check.
	 */
	final String conditions;
	
	ConditionClickListener(AccountDialog dialog, LinearLayout view, String cond,
			String code, String key, String service)
	{
	   owner = dialog;
		
	   layout = view;
	   conditions = cond;
	   trCode = code;
	   extraKey = key;
	   serviceCode = service;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Reset on every submit; it becomes true only when an 'all accounts' choice produced a
		// non-empty account list.
		AccountDialog.queryAll = false;

		HashMap map = new HashMap();
        StringBuffer queryBuffer = new StringBuffer();

        // For example, 'T,C,D' means child 0 is an account spinner, child 1 a text field and child
        // 2 a date-period spinner.
        String[] descArr = layout.getContentDescription().toString().split(",");
        
        for (int i =0; i < descArr.length; i++)
        {
            if(descArr[i].equals("T"))
            {
                String tmp = ((Spinner)layout.findViewById(i)).getSelectedItem().toString();

                // When accounts are shown by name, the spinner text is not the account number. The
                // number is therefore taken from the current theme's account list at the selected
                // position.
                if(owner.accInfo.isUseAccountName() || owner.accInfo.use7003Name)
                {
                    int selectSpPosition = ((Spinner)layout.findViewById(i)).getSelectedItemPosition();

                    // Maps the list type to a theme name: LIST to securities (證券), FOLIST to
                    // futures/options (期權), GLIST and ELIST to the helper's two tab names, and
                    // ILIST to funds. An empty or unknown type keeps the previous theme.
                    if(!TextUtils.isEmpty(owner.variables.getListType()))
                    {
                        if(owner.variables.getListType().equals("LIST"))
                        {
                            owner.setThemeName("證券");
                        }
                        else if(owner.variables.getListType().equals("FOLIST"))
                        {
                            owner.setThemeName("期權");
                        }
                        else if(owner.variables.getListType().equals("GLIST"))
                        {
                            owner.setThemeName(AccountHelper.goTabName);
                        }
                        else if(owner.variables.getListType().equals("ELIST"))
                        {
                            owner.setThemeName(AccountHelper.osfTabName);
                        }
                        else if(owner.variables.getListType().equals("ILIST"))
                        {
                            owner.setThemeName("基 金");
                        }
                    }
                    // The theme picks the list index for getAccountNos: securities use 0, or 4 for
                    // overseas stock; futures/options use 1; the two tab names use 2 and 3;
                    // anything else uses 5.
                    String getStockType = owner.getThemeName();

                    if (getStockType.equals("證券"))
                    {
                        if (owner.isOverseasStock(conditions))
                        {
                            tmp = owner.userGroup.getAccountNos(owner.activity, 4)[selectSpPosition];
                        }
                        else
                            tmp = owner.userGroup.getAccountNos(owner.activity, 0)[selectSpPosition];
                    }
                    else if (getStockType.equals("期權"))
                    {
                        tmp = owner.userGroup.getAccountNos(owner.activity, 1)[selectSpPosition];
                    }
                    else if (getStockType.equals(AccountHelper.goTabName))
                    {
                        tmp = owner.userGroup.getAccountNos(owner.activity, 2)[selectSpPosition];
                    }
                    else if (getStockType.equals(AccountHelper.osfTabName))
                    {
                        tmp = owner.userGroup.getAccountNos(owner.activity, 3)[selectSpPosition];
                    }
                    else
                        tmp = owner.userGroup.getAccountNos(owner.activity, 5)[selectSpPosition];
                }

                String code = (String)((Spinner)layout.findViewById(i)).getTag();
                // Account text is expected as 'prefix-number'. A value without '-' throws
                // ArrayIndexOutOfBoundsException where splitList[1] is read in the single-account
                // branch.
                String[] splitList = tmp.split("-");

                // 選擇「全部」時，送出該類別下的所有帳號
                if(tmp.equals("全部"))
                {
                    // For 'all' (全部), each condition entry is stripped of '[' and ']'. The text
                    // inside the parentheses of its fourth comma field is read, and a spec with
                    // fewer than four fields or no parentheses throws here.
                    String[] array = conditions.split(";");

                    for (int index=0; index < array.length; index++)
                    {
                        array[index] = array[index].replace("[","");
                        array[index] = array[index].replace("]","");

                        String count = array[index].split(",")[3];
                        String value = count.substring(count.indexOf("(") + 1, count.indexOf(")"));
                        StringBuffer allStock = new StringBuffer();

                        if (value.startsWith("S|ALL"))
                        {
                            String[] valueList = value.split("\\|")[1].split(":");
                            if (valueList != null && valueList.length > 1)
                            {
                                int typeValue;
                                // The type prefix selects the account list: ALLS 0, ALLF 1, ALLG
                                // 2, ALLE 3, ALLI 6, anything else 5. For example, 'S|ALLF:x'
                                // splits into ['ALLF','x'] and gives list 1. Without a ':' part,
                                // nothing is gathered.
                                if (valueList[0].equals("ALLS"))
                                    typeValue = 0;
                                else if (valueList[0].equals("ALLF"))
                                    typeValue = 1;
                                else if (valueList[0].equals("ALLG"))
                                    typeValue = 2;
                                else if (valueList[0].equals("ALLE"))
                                    typeValue = 3;
                                else if (valueList[0].equals("ALLI"))
                                    typeValue = 6;
                                else
                                    typeValue = 5;

                                List list = owner.userGroup.getAccountListByType(typeValue);

                                if (list != null)
                                {
                                    // Joins the accounts as 'BID_AC' separated by '|'; for
                                    // example, two accounts give 'B1_A1|B2_A2'.
                                    for (int i1 = 0; i1 < list.size(); i1++)
                                    {
                                        if (i1 == 0)
                                            allStock.append(((UserDetailInfo)list.get(i1)).getBID() + "_" + ((UserDetailInfo)list.get(i1)).getAC());
                                        else
                                            allStock.append("|" + ((UserDetailInfo)list.get(i1)).getBID() + "_" + ((UserDetailInfo)list.get(i1)).getAC());
                                    }
                                }
                            }
                        }

                        // One 'code:list@' part is appended for each matching entry, so several
                        // 'S|ALL' entries repeat the same code.
                        if (!TextUtils.isEmpty(allStock))
                        {
                            AccountDialog.queryAll = true;
                            queryBuffer.append(code).append(":").append(allStock).append("@");
                        }
                    }
                }
                else
                {
                    String s = splitList[0];
                    // When conversion is on, the prefix is replaced by one derived from the
                    // spinner's content description and the number.
                    if (owner.accInfo.isConvertAccountCode())
                    {
                        s = AccountFormBuilder.findAccountPrefix(((Spinner)layout.findViewById(i)).getContentDescription().toString(), splitList[0], splitList[1]);
                    }

                    String getStockType = owner.getThemeName();
                    // Uses the same theme-to-list mapping as above, so the account sent is also
                    // the one recorded as selected for that list.
                    if (getStockType.equals("證券"))
                    {
                        if (owner.isOverseasStock(conditions))
                            owner.userGroup.selectAccount(4, s, splitList[1]);
                        else
                            owner.userGroup.selectAccount(0, s, splitList[1]);
                    }
                    else if (getStockType.equals("期權"))
                    {
                        owner.userGroup.selectAccount(1, s, splitList[1]);
                    }
                    else if (getStockType.equals(AccountHelper.goTabName))
                    {
                        owner.userGroup.selectAccount(2, s, splitList[1]);
                    }
                    else if (getStockType.equals(AccountHelper.osfTabName))
                    {
                        owner.userGroup.selectAccount(3, s, splitList[1]);
                    }
                    else
                        owner.userGroup.selectAccount(5, s, splitList[1]);

                    // Sends the prefix and number joined without the dash; for example, 'P1-123'
                    // becomes 'code:P1123@'. Any parts after a second dash are dropped.
                    queryBuffer.append(code).append(":").append(s).append(splitList[1]).append("@");
                }
            }

            else if (descArr[i].equals("C"))
            {
                String code = (String)((EditText)layout.findViewById(i)).getTag();
                String value = ((EditText)layout.findViewById(i)).getText().toString();

                // Free text is sent exactly as typed, without trimming.
                queryBuffer.append(code).append(":").append(value).append("@");
            }

            else if (descArr[i].equals("L"))
            {
                String code = (String)((Spinner)layout.findViewById(i)).getTag();
                // The content description holds option codes in the same order as the spinner
                // items, so the selected position indexes it directly.
                String[] codeArr = ((Spinner)layout.findViewById(i)).getContentDescription().toString().split(",");

                int pos = ((Spinner)layout.findViewById(i)).getSelectedItemPosition();

                queryBuffer.append(code).append(":").append(codeArr[pos]).append("@");
            }
            else if (descArr[i].equals("D"))
            {
                TextView dialogSdate = null;
                TextView dialogEdate = null;
                String sdate = "";
                String edate = "";

                String code = (String)((Spinner)layout.findViewById(i)).getTag();

                // Ends as 2 whenever view 10 exists, otherwise 1 if view 9 exists, otherwise 0.
                int datenum = 0;

                if ((dialogSdate = ((TextView)layout.findViewById(9))) != null) //start date
                {
                    // Removes dashes and spaces, so 'YYYY-MM-DD' becomes 'YYYYMMDD'.
                    sdate = dialogSdate.getText().toString().replace("-", "").replace(" ", "").replace("-", "");
                    datenum = 1;
                }

                if ((dialogEdate = ((TextView)layout.findViewById(10))) != null) //end date
                {
                    edate = dialogEdate.getText().toString().replace("-", "").replace(" ", "").replace("-", "");
                    datenum = 2;
                }

                String[] codeArr =((Spinner)layout.findViewById(i)).getContentDescription().toString().split(",");

                int pos = ((Spinner)layout.findViewById(i)).getSelectedItemPosition();

                // An option without '$' is a fixed period code. A '$' option needs dates: if view
                // 11 is visible, only the start date is sent; if view 12 is visible, 'start.end'
                // is sent. In any other case this field appends nothing.
                if (!codeArr[pos].contains("$"))
                {
                    queryBuffer.append(code).append(":").append(codeArr[pos]).append("@");
                }
                else if (datenum == 1 && codeArr[pos].contains("$") && layout.findViewById(11).getVisibility()==View.VISIBLE)//指定日期
                {
                    queryBuffer.append(code).append(":").append(sdate).append("@");
                }
                else if (datenum == 2 && codeArr[pos].contains("$") && layout.findViewById(12).getVisibility()==View.VISIBLE)//選擇區間
                {
                    queryBuffer.append(code).append(":").append(sdate)
                            .append(".").append(edate)
                            .append("@");
                }
            }
        }

        // Keyed by the layout's tag, so the command receives the whole query string under one
        // entry.
        map.put((String)layout.getTag(), queryBuffer.toString());

        // Records this query string as the latest cached value for trCode in the form builder.
        AccountFormBuilder.putCachedValue(trCode, queryBuffer.toString());	                	       

		// The callback runs before the dismissal and before the command, and it receives the
		// owner's autoQuery flag.
		if(owner.queryCallback != null)
		{
		   owner.queryCallback.onQuery(dialog, extraKey, trCode, owner.autoQuery);
		}
        dialog.dismiss();

        if (owner.accInfo.getTPProdID().equals("SUN") && trCode.equals("@W53006"))
        {
            owner.processParameterCommand(serviceCode, map, trCode);
        }
        else
        {
            owner.processParameterCommand(serviceCode, map, trCode);
        }
	}
}
