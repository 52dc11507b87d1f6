/*
 * Holds an alert's type, stock id, name, item list and a comma-separated code string, which
 * setCodes also splits into codeList.
 */
package com.drateto.finance.alert.item;

import java.util.ArrayList;

public class AlertInfo
{
	private String		type;
	private String		stockId;
	private String		codes;
	private String		name;
	private ArrayList	codeList;
	private ArrayList	items;

	public void setType( String type )
	{
		this.type = type;
	}

	public void setStockId( String stockId )
	{
		this.stockId = stockId;
	}

	public void setCodes( String codes )
	{
		this.codes = codes;
		// A null or empty string leaves codeList as it was; otherwise the list is cleared and
		// refilled, e.g. "1101,2330" gives 1101 and 2330, and a code starting with (char)2 loses
		// that character.
		if( codes != null && !codes.equals( "" ))
		{
			int				c = 0;
			char			ch;
			String			code;
			String[]		strArray = codes.split( "," );

			if( codeList == null ) codeList = new ArrayList();
			else codeList.clear();
				
			for( int i = 0; i < strArray.length; i++ )
			{
				code = strArray[ i ];
				
				ch = code.charAt( c );

				if( ch == (char)2 ) code = code.substring( 1 );

				codeList.add( code );
			}
		}
	}

	public void setItems( ArrayList items )
	{
		this.items = items;
	}

	public void setName( String name )
	{
		this.name = name;
	}
}
