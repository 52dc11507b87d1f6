/*
 * Builds one Quote per record from parse's output, like MarketQuoteHandler but over the full tag
 * set Quote stores. Each field's tag, the character code of its name's first letter, picks the
 * setter; unknown tags are logged by name and skipped. buildResult delegates here, so the list
 * becomes the handler's result after parse.
 */
package com.drateto.finance.alert.item;

import android.util.Log;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.object.NetworkPacket;

import java.util.ArrayList;

public class StockQuoteHandler extends TelegramHandler
{
	public StockQuoteHandler( ValueFormatter utility, NetworkPacket telegram, int requestType )
	{
		super( utility, telegram, requestType );
	}

	public ArrayList buildQuoteList()
	{
		int				fieldCount;
		String			value, name;
		ArrayList		quoteList, fields;
		Quote			q;
		Field2			f;

		quoteList = new ArrayList();
		
		// Null, not an empty list, when there were no records to read.
		if( parsedRecords == null ) quoteList = null;
		else
		{
			for( int i = 0; i < parsedRecords.size(); i++ )
			{
				q = new Quote();
			
				fieldCount = ( (Record)parsedRecords.get( i ) ).getFields().size();
				fields = ( (Record)parsedRecords.get( i ) ).getFields();
			
				for( int j = 0; j < fieldCount; j++ )
				{
					f = (Field2)fields.get( j );
				
					int tag = f.getTag();
					name = f.getName();
					value = f.getValue();
				
					switch( tag )
					{
						case  48 : q.setF48( value ); break;
						case  49 : q.setF49( value ); break;
						case  50 : q.setF50( value ); break;
						case  51 : q.setF51( value ); break;
						case  52 : q.setF52( value ); break;
						case  97 : q.setF97( value );break;
						case  98 : q.setF98( value ); break;
						case  99 : q.setF99( value ); break;
						case 100 : q.setF100( value ); break;
						case 101 : q.setF101( value ); break;
						case 102 : q.setF102( value ); break;
						case 103 : q.setF103( value ); break;
						case 104 : q.setF104( value ); break;
						case 105 : q.setF105( value ); break;
						case 106 : q.setF106( value ); break;
						case 107 : q.setF107( value ); break;
						// Tag 108 shares the f97 slot with tag 97, so whichever comes later in the
						// record wins.
						case 108 : q.setF97( value ); break;
						case 109 : q.setF109( value ); break;
						case 110 : q.setF110( value ); break;
						case 111 : q.setF111( value ); break;
						case 112 : q.setF112( value ); break;
						case 113 : q.setF113( value ); break;
						case 116 : q.setF116( value ); break;
						case 121 : q.setF121( value ); break;
						case 66 : q.setF66( value ); break;
						case 67 : q.setF67( value ); break;
						case 68 : q.setF68( value ); break;
						case 69 : q.setF69( value ); break;
						case 70 :q.setF70( value ); break;
						case 71 : q.setF71( value ); break;
						
						case 75 :q.setF75( value ); break;
						case 76 : q.setF76( value ); break;
						case 77 : q.setF77( value ); break;
						case 82 : q.setF82( value ); break;
						case 83 : q.setF83( value ); break;
						case 87 : q.setF87( value ); break;
						
						default :   Log.d( "MITAKEAPI","Undefind tag : " + name ); break;
					}
				}
				// Added even if no tag matched, keeping one Quote per record in record order.
				quoteList.add( q );
			}
		}
		return quoteList;
	}

	public Object buildResult()
	{
		return buildQuoteList();
	}
}
