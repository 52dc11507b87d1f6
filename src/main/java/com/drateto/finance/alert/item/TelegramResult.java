/*
 * Contract the handlers share: run prepareFields or parse to fill the result, then read it with
 * getResult; isSuccess, getHeader and getRawFields expose the reply status, error text and raw
 * record strings.
 */
package com.drateto.finance.alert.item;

import java.util.ArrayList;

public interface TelegramResult
{
	public void		prepareFields();
	public void		parse( ArrayList inputRawDatas );
	public boolean	isSuccess();
	public String	getHeader();
	public Object	getResult();
	public ArrayList	getRawFields();
}
