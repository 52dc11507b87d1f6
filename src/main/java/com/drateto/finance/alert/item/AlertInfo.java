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
		if( codes != null && !codes.equals( "" ))
		{
			int				c = 0;
			char			ch;
			String			str;
			String[]		strArray = codes.split( "," );

			if( codeList == null ) codeList = new ArrayList();
			else codeList.clear();
				
			for( int i = 0; i < strArray.length; i++ )
			{
				str = strArray[ i ];
				
				ch = str.charAt( c );

				if( ch == (char)2 ) str = str.substring( 1 );

				codeList.add( str );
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
