/*
 * Base for handlers that decode one server reply. The constructor unpacks the payload and splits
 * it into raw record strings; a caller then runs prepareFields, which cuts each record into
 * positional tokens for fieldLists, or parse, which turns records into name/value Record objects
 * for parsedRecords. Both end by storing the subclass's buildResult in result, read back through
 * getResult, so each subclass reads whichever of the two lists the call order filled.
 */
package com.drateto.finance.alert.item;

import android.util.Log;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.PacketEncoder;
import com.drateto.finance.phone.network.object.NetworkPacket;

import java.util.ArrayList;
import java.util.Vector;

public abstract class TelegramHandler implements TelegramResult 
{
	protected ValueFormatter	utility;
	protected NetworkPacket	telegram;
	protected int				requestType;
	protected int				sequenceNo;
	protected int				recordCount;
	protected ArrayList			rawFields;
	protected ArrayList			fieldLists;
	protected ArrayList			parsedRecords;
	protected Object			result;
	
	/**
	 * Bytes skipped at the start of the uncompressed payload before the record text, indexed by
	 * requestType, which must therefore lie in 0 to 7. Entries equal to 19 also mark replies whose
	 * sequence number and record count sit inside the payload.
	 */
	private final int[] headerLengths = 
	{
		9+2, 9+8+2, 9+2, 9+8+2, 9+8+2, 9+8+2, 9+2, 9+8+2	
	};

	protected abstract Object buildResult();

	/**
	 * parseFields runs during construction, before any subclass constructor body; headerLengths is
	 * already set because field initializers run first.
	 */
	public TelegramHandler( ValueFormatter utility, NetworkPacket telegram, int requestType ) 
	{
		if ( null == utility || null == telegram ) 
			throw new NullPointerException( "null Exception,the input parameter utility and telgrm can not be null!" );
		
		this.utility	 = utility;
		this.telegram    = telegram;
		this.requestType = requestType;
		
		rawFields = parseFields();
	}

	public Object getResult() { return result; }

	public int getReturnCode()
	{	
		return telegram.serverCode; 
	}

	public boolean isSuccess() 
	{
		byte[] payload = getPayload( true );
		// The uncompressed payload must have more than 10 bytes with byte 10 non-zero; a failed
		// inflate gives null and so false.
		return payload != null && payload.length > 10 && payload[ 10 ] != 0;
	}
	
	public String getHeader() { return telegram.errorText; }

	/**
	 * The first 8 raw bytes are a prefix: with uncompress set, the bytes from offset 8 are
	 * inflated along with the int read at offset 4; otherwise they are passed through
	 * encodeBytesRange. Raw data shorter than 8 bytes, or an inflate that throws, gives null.
	 */
	public byte[] getPayload( boolean uncompress )
	{
		byte[]		payload; 
		byte[]		ret = null;

		payload = telegram.rawBytes;

		if ( payload != null && payload.length >= 8 ) 
		{
			if ( uncompress ) 
			{
				try 
				{
					ret = PacketEncoder.inflate( utility.encodeBytesRange( payload, 8, (payload.length)-8 ),utility.readIntLittleEndian( payload, 4 ) );
				} catch ( Exception e ) { e.printStackTrace(); }
			} 
			else ret = utility.encodeBytesRange( payload, 8, payload.length - 8 );		
		}
		return ret;		   
	}

	protected ArrayList parseFields() 
	{
		ArrayList		ret = null;
		String[]		pieces;
		String			strPayload;
		byte[]			data;
		ArrayList		fields = new ArrayList();
	
		// Nothing is parsed unless the server code is 0 and isSuccess holds; otherwise rawFields
		// stays null.
		if( getReturnCode() == 0 && isSuccess() )
		{
			data = getPayload( true );
		
			// For 19-byte headers the sequence number and record count are read from payload
			// offsets 11 and 15, and a shorter payload leaves both unchanged; other headers take
			// them from the telegram's loginFlagF and loginFlagG.
			if( headerLengths[ requestType ] == 8+8+3 )
			{
				if( data != null && data.length >= 19 )
				{
					sequenceNo  = utility.readIntLittleEndian(	data, 11 );
					recordCount = utility.readIntLittleEndian(	data, 15 );
				}
			}
			else
			{
				sequenceNo  = telegram.loginFlagF;	  
				recordCount = telegram.loginFlagG;	  
			}
			
			if( data != null && data.length != 0 && data.length >= headerLengths[ requestType ] )
			{
				strPayload = utility.decodeBytesRange( data,headerLengths[ requestType ],data.length - headerLengths[ requestType ] );
				if( strPayload != null && !strPayload.equals( "" ))
				{
					// Records are separated by (char)3; String.split drops trailing empty pieces,
					// so a payload ending in (char)3 adds no empty record.
					pieces = strPayload.split( String.valueOf( (char)3 ) );
					for( int i = 0; i < pieces.length; i++ )
					{
						strPayload = pieces[ i ];
						
						// Each piece loses one trailing (char)2 and one leading (char)0 or
						// (char)3, so (char)0 + "a1" + (char)2 becomes "a1".
						if( strPayload.length() > 0 && strPayload.charAt( strPayload.length() - 1 ) == (char)2 )
							strPayload = strPayload.substring( 0,strPayload.length() - 1 );
						
						if( strPayload.length() > 0 && ( strPayload.charAt( 0 ) == (char)0 || strPayload.charAt( 0 ) == (char)3 ) ) 
							strPayload = strPayload.substring( 1 );

						fields.add( strPayload );
					}
					// The piece count replaces any record count read above.
					recordCount = pieces.length;
					// A payload made only of (char)3 splits into no pieces, so null is returned.
					ret = fields.isEmpty() ? null : fields;
				}
			}
		}
		return ret;
	}
	/**
	 * Splits each raw record at every (char)0, (char)2 or (char)3 into a Vector of tokens, one
	 * Vector per record in fieldLists, then builds the result. With no raw records both fieldLists
	 * and result become null and buildResult is not called.
	 */
	public void prepareFields()
	{
		int			startIndex;
		Vector		vec;
		String		rawFieldData = null;
		
		if( rawFields == null || rawFields.size() == 0)
		{
			fieldLists = null;
			result = null;
			return;
		}
		
		fieldLists = new ArrayList();
		
		for( int i = 0; i < rawFields.size(); i++ )
		{
			rawFieldData = (String)rawFields.get( i );
			
			int len;

			if( rawFieldData.length() > 0 && rawFieldData.charAt( 0 ) == (char)2 )
				rawFieldData = rawFieldData.substring( 1 );

			len = rawFieldData.length();
			vec = new Vector( 1,1 );
			startIndex = 0;
			
			// The last character always ends a token and stays in it: "A" + (char)2 + "B" gives A
			// and B, but "A" + (char)2 gives one token still ending in the separator; adjacent
			// separators give empty tokens.
			for( int j = 0; j < len; j++ )
			{
				if( rawFieldData.charAt( j ) == (char)2 || rawFieldData.charAt( j ) == (char)3 ||
					rawFieldData.charAt( j ) == (char)0 || (j == len-1))
				{
					if( j == len-1 )
						vec.add( rawFieldData.substring( startIndex ));
					else vec.add( rawFieldData.substring( startIndex,j ));
					startIndex = j+1;
				}
			}
			fieldLists.add( vec );
		}
		result = buildResult();
	}

	/**
	 * Builds Records from the given strings, or from rawFields when the argument is null, then
	 * stores buildResult in result.
	 */
	public void parse( ArrayList inputRawDatas )
	{
		if( inputRawDatas == null ) parsedRecords = buildRecords( null );
		else parsedRecords = buildRecords( inputRawDatas );

		result = buildResult();
	}

	/**
	 * Returns null when neither source has entries; a non-null inputRawDatas is used even if
	 * empty, which also yields null.
	 */
	private ArrayList buildRecords(ArrayList inputRawDatas)
	{
		ArrayList ret = null;
		Record record;
		ArrayList source;

		if( ( rawFields == null || rawFields.isEmpty() ) && inputRawDatas == null )
			return null;

		if( inputRawDatas == null )
			source = rawFields;
		else source = inputRawDatas;

		ArrayList records = new ArrayList();

		for( int i = 0; i < source.size(); i++ )
		{
			String rawData = (String) source.get(i);
			record = parseRecord(rawData);
			records.add(record);
		}

		ret = records.isEmpty() ? null : records;

		return ret;
	}

	/**
	 * Cuts the string at the same separators as prepareFields; in each segment the first character
	 * is the field name and the rest its value, so "c1200" gives name "c" and value "1200". A
	 * one-character segment gets an empty value, and an empty segment from adjacent separators
	 * gets null for both.
	 */
	private Record parseRecord(String data)
	{
		int offset = 0;
		Record ret = new Record();
		String name = null;
		String value = null;

		if( data.length() > 0 && data.charAt( 0 ) == (char)2 )
			data = data.substring( 1 );

		int len = data.length();

		for( int i = 0; i < len; i++ )
		{
			char seperator = data.charAt( i );

			if( seperator == (char)2 || seperator == (char)3 || seperator == (char)0 || ( i == len-1 ) ) 
			{
				// Any failure while cutting a segment is logged with the whole record and index,
				// then rethrown as an undeclared checked Exception through sneakyThrow.
				try
				{
					if( i == len-1 ) name = data.substring( offset );
					else name = data.substring( offset,i );

					if( name.length() > 1 )
					{
						value = name.substring( 1 );
						name = name.substring( 0,1 );
					}
					else if( name.length() == 1 ) 
						value = "";
					else
					{
						value = null;
						name = null;
					}

				}
				catch (Exception e)
				{
					Log.d("ANDROIDCHT", "[TelgramRsHandler] Exception on getSubProperties , when process data ["+ data +"] at index ["+ i +"]");
					e.printStackTrace();
					// sneakyThrow never returns; the throw keyword here only tells the compiler
					// that control ends.
					throw sneakyThrow( new Exception( "資料處理異常，data=" + name ) );
				}
				ret.addField( name,value );

				offset = i+1;
			}
		}
		return ret;
	}

	public ArrayList getRawFields()
	{
		return rawFields;
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
	{
		throw (T) thrown;
	}
}
