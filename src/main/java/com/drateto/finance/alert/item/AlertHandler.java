/*
 * Turns the token lists built by prepareFields into a list of AlertGroup objects, one per run of
 * consecutive rows sharing a stock id, each holding one GroupItem per row. buildResult delegates
 * here, so the list becomes the handler's result once prepareFields has run; parse leaves
 * fieldLists unset, so this returns null on that path.
 */
package com.drateto.finance.alert.item;

import android.util.Log;

import com.drateto.finance.alert.AlertGroup;
import com.drateto.finance.alert.GroupItem;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

import java.util.ArrayList;
import java.util.Vector;

public class AlertHandler extends TelegramHandler
{
	public AlertHandler( ValueFormatter utility, NetworkPacket telegram, int requestType )
	{
		super( utility, telegram, requestType );
	}

	/**
	 * Returns null when fieldLists is null. Grouping only merges adjacent rows: stock ids A, A, B,
	 * A give three groups, holding two, one and one items.
	 */
	public ArrayList buildAlertList()
	{
		int				len, size;
		String			token = null, preStockId = "";
		String			key, stockId, type, name, title;
		ArrayList		ret;
		GroupItem		item;
		AlertGroup		parent = null;
		Vector			vec;
		
		ret = new ArrayList();

		if( fieldLists == null )
			ret = null;
		else 
		{
			size = fieldLists.size();

			for( int i = 0; i < size; i++ )
			{
				vec = (Vector)fieldLists.get( i );
				
				item = new GroupItem();
				key = null;
				stockId = null;
				type = null;
				name = null;
				title = null;

				for( int j = 0; j < vec.size(); j++ )
				{
					token = (String)vec.get( j );
				
					// Tokens are read by position as key, stock id, type, name and title; any
					// further token is logged and ignored.
					switch( j )
					{
						case  0 :
							key = token;
							break;
						case  1 :
							stockId = token;
							break;
						case  2 :
							len = token.length();
						
							// The last token of a row can keep a trailing separator (see
							// prepareFields), so a (char)2 ending the type is logged and cut off.
							if( token.charAt( len-1 ) == (char)2 )
							{
								Log.e( "MITAKEAPI","[SendGetAlertRsHandler] telegram data parser failed " + 
									   "[type =" + token + ",key=" + key + ",stockId=" + stockId + "]" );
								token = token.substring( 0,len-1 );
							}
							type = token;
							break;
						case  3 :
							// Types "2" and "3" carry no name, so that token is dropped.
							if( type.equals( "2" ) || type.equals( "3" )) name = null;
							else name = token;
							break;
						case  4 :
							title = token;
							break;
						default :
							Log.e( "MITAKEAPI","[SendGetAlertRsHandler] Undefind value : " + token );
							break;
					}

				}

				item.setDefaultValue( key );
				item.setCode( stockId );
				// One-character types are zero-padded to two, e.g. "5" becomes "05".
				if( type.length() == 1 ) type = "0" + type;
				item.setInputType( type );
				item.setName( name );
			
				// A changed stock id closes the current group and opens a new one titled from this
				// row, so a group's title comes from its first row.
				if( stockId.equals( preStockId ))
					parent.addChild( item );
				else
				{					
					if( parent != null )
						ret.add( parent );
					
					parent = new AlertGroup();
					parent.setSubtitle( stockId );
					
					if( parent.getTitle() == null )
						parent.setTitle( title );
				
					parent.addChild( item );
					preStockId = stockId;
				}
			}
			
			// 加入最後一筆
			if(parent != null)
				ret.add(parent);
		}
		return ret;
	}

	public Object buildResult()
	{
		return buildAlertList();
	}
}
