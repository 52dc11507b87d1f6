/*
 * One row of the mail list, filled from a string array by MailListAdapter.buildItems.
 */
package com.drateto.finance;

class MailItem
{
	final MailCenterView host;

	String mailId,mailNo,date,title,extra;
	boolean isImportant,isRead,checked;
	
	MailItem(MailCenterView host){
		this.host = host;
	}
}
