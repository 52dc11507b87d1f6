/*
 * Collects the app's shared helpers behind one lazily created singleton: quote and volume
 * formatting built on BigDecimal and string cutting, values scaled by 10000 into longs and back,
 * fraction display, and date strings from a GMT+8 clock shifted by a caller's millisecond offset.
 * Futures and option month letters, week digits and AppInfo.f52cAppCode are converted back and
 * forth so that buildOrderParams and buildMonthLabel can assemble order fields and labels. File
 * and cache calls pass straight to FileStorage and SQLiteStorage, and the ...For variants take a
 * MiddleController's activity as the Context. Order eligibility reads TPParameters, UserGroup,
 * MiddleController settings and each StockInfo's cached status, while several static methods check
 * connectivity or send requests through MiddleController and ThreadPool. The class keeps no state
 * beyond the singleton itself, so its calls need no particular order.
 */
package com.drateto.finance.phone.core.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.object.ValueHelper;
import com.drateto.finance.phone.network.HttpGetTask;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.ThreadPool;
import com.drateto.finance.phone.network.object.DesEncryptor;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.network.object.RequestInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.SQLiteStorage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Instance methods read only their arguments and app-wide objects such as AppInfo, ACCInfo,
 * MiddleController.settings and SystemMessage. The protected constructor still allows a subclass,
 * while callers go through getInstance().
 */
public class ValueFormatter {

	private static ValueFormatter instance;
		
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ValueFormatter getInstance(){
		if ( instance == null ){
		    instance = new ValueFormatter();		
		}
		return instance;
	}	
	
	protected ValueFormatter(){		
		
	}
	
	/**
	 * Looks up the AudioManager system service on each call and returns its current volume index
	 * for the given stream type constant.
	 */
	public final int getStreamVolume2(final Context context, final int streamType) {
		final AudioManager audio = (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );
		return audio.getStreamVolume( streamType );
	}
	
	/**
	 * Both operands are parsed as BigDecimal before the option is checked, so non-numeric strings
	 * throw NumberFormatException. Any option other than "+" or "-" yields the empty string.
	 * Example: "-" with "10.5" and "0.25" gives "10.25".
	 */
	public final String calculateSum(final String option, final String value1, final String value2) {
    		
		String result = "" ;
    		
		final BigDecimal p1 = new BigDecimal( value1 );
	    final BigDecimal p2 = new BigDecimal( value2 );
	    	
    		if ( option.equals("+") ) {	 
    			result = p1.add(p2).toString();
    		} else if ( option.equals("-") ) {
    			result = p1.subtract(p2).toString();
    		}
    		
    		return result;
    	}
    	
    public final String subtractOrZero(final String a, final String b) {
    	final BigDecimal p = new BigDecimal(a);
	    final BigDecimal p2 = new BigDecimal(b);
  	    // The difference is converted to float only for the sign test. The returned text is the
  	    // exact BigDecimal difference, so "5.10" minus "2.05" gives "3.05", and "1" minus "2"
  	    // gives "0".
  	    return Float.valueOf(p.subtract(p2).toPlainString()) >= 0 ? p.subtract(p2).toPlainString() : "0";
    }
	
	/**
	 * Rounds half up to four decimals before converting, so "1.23456" becomes 1.2346f. Non-numeric
	 * input throws NumberFormatException.
	 */
	public float parseScaledFloat(final String value) {
		final BigDecimal v1 = new BigDecimal( value );
		return v1.setScale( 4 , BigDecimal.ROUND_HALF_UP).stripTrailingZeros().floatValue();
	}

	public String formatScale(final int scale, final String value) {
		String result = value;

		try {
			// Rounds half up to the requested scale, drops trailing zeros and prints without an
			// exponent. With scale 2, "3.14159" becomes "3.14", "2.500" becomes "2.5", and "100"
			// stays "100" rather than "1E+2". Non-numeric input is caught and returned unchanged.
			result = new BigDecimal(value).setScale( scale , BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {			
		}

		return result;
	}
	
	/**
	 * Each operand is rounded half up to four decimals before the sum, so "1.23455" plus "1" is
	 * 1.2346 plus 1.0000, giving "2.2346". The result loses trailing zeros and is printed without
	 * an exponent.
	 */
	public String addScaled(final String s1, final String s2) {		
    	final BigDecimal p1 = new BigDecimal( s1 ).setScale( 4 , BigDecimal.ROUND_HALF_UP );
    	final BigDecimal p2 = new BigDecimal( s2 ).setScale( 4 , BigDecimal.ROUND_HALF_UP );
    	return p1.add(p2).setScale( 4 , BigDecimal.ROUND_HALF_UP ).stripTrailingZeros().toPlainString();
    }
	
	/**
	 * Applies the same four-decimal rounding as addScaled before subtracting, so "5" minus "1.25"
	 * gives "3.75".
	 */
	public String subtractScaled(final String s1, final String s2) {		
    	final BigDecimal p1 = new BigDecimal( s1 ).setScale( 4 , BigDecimal.ROUND_HALF_UP );
    	final BigDecimal p2 = new BigDecimal( s2 ).setScale( 4 , BigDecimal.ROUND_HALF_UP );
    	return p1.subtract(p2).setScale( 4 , BigDecimal.ROUND_HALF_UP ).stripTrailingZeros().toPlainString();
    }
	
	/**
	 * Both factors are rounded to the given scale first. With scale 1, "1.25" times "2" becomes
	 * 1.3 times 2.0, giving "2.6" rather than "2.5".
	 */
	public String multiplyScaled(final int scale, final String s1, final String s2) {
    	final BigDecimal p1 = new BigDecimal( s1 ).setScale( scale , BigDecimal.ROUND_HALF_UP);
    	final BigDecimal p2 = new BigDecimal( s2 ).setScale( scale , BigDecimal.ROUND_HALF_UP );
    	return p1.multiply( p2 ).setScale( scale , BigDecimal.ROUND_HALF_UP ).stripTrailingZeros().toPlainString();
    }
	
	/**
	 * Operands are rounded to the scale, then the quotient is rounded half up to the same scale,
	 * so scale 2 with "10" and "3" gives "3.33". A divisor that rounds to zero at that scale
	 * throws ArithmeticException.
	 */
	public String divideScaled(final int scale, final String s1, final String s2) {
    	final BigDecimal p1 = new BigDecimal( s1 ).setScale( scale , BigDecimal.ROUND_HALF_UP );
    	final BigDecimal p2 = new BigDecimal( s2 ).setScale( scale , BigDecimal.ROUND_HALF_UP );
    	return p1.divide( p2, scale, BigDecimal.ROUND_HALF_UP  ).stripTrailingZeros().toPlainString();
    }
	
	/**
	 * @param value
	 * @return 換算單位進行顯示股票現貨成交量
	 */
	public final String formatVolumeUnits(final String value) {

		// Null, empty and "0" all show as "--". Any other text must parse as a double, or
		// NumberFormatException escapes.
		if(value == null || value.length() == 0 || value.equals("0")) {
			return "--";
		} else {
			// 單位設定 
			final SystemMessage sm = SystemMessage.getInstance();

			final double amt = Double.parseDouble(value);

			// < 百萬
			if(amt < 1000000) {
				// Below one million the raw string is returned untouched, including any decimal
				// part.
				return value;
			}
			// < 1億
			else if(amt < 100000000) { 
    			// insertDecimalPoint cuts characters from the end, so the input must be a plain
    			// integer string. For example, "12345678" loses four digits and becomes "1234"
    			// before the MILLION message is appended.
    			return insertDecimalPoint( value, 4, 0 ) + sm.getMessage("MILLION"); 
    		}
			// < 10億
			else if(amt < 1000000000) {
				// Drops eight digits and keeps two of them as decimals, without rounding:
				// "123456789" becomes "1.23" followed by the BILLION message.
				return insertDecimalPoint( value, 8, 2 ) + sm.getMessage("BILLION");
			}			
			// < 100億
			else if(amt < 10000000000d) {
				// Makes the same cut as the branch above, so "1234567890" becomes "12.34".
				return insertDecimalPoint( value, 8, 2 ) + sm.getMessage("BILLION");
			}
			// >= 100億
			else {
				// From ten billion up, eight digits are dropped with no decimals, so "12345678901"
				// becomes "123".
				return insertDecimalPoint( value, 8, 0 ) + sm.getMessage("BILLION");
			}						
    	}
    }
	
	/**
	 * 依倍率插入小數點並保留指定小數位數
	 * @param value
	 * @param scale:倍率位數
	 * @param st 保留小數位數
	 * @return
	 */
	public final String insertDecimalPoint(final String value, final int scale,
			final int st) {
		// Null and empty input are returned as given.
		if(value == null || value.length() == 0) {
    		return value;
    	} else {
    		final StringBuffer sb = new StringBuffer();
    		    		
    		// Keeps everything except the last scale characters. When st is positive, it then adds
    		// a dot and the first st of the removed characters, with no rounding. Example:
    		// "123456789" with scale 8 and st 2 gives "1" plus ".23". scale must not exceed the
    		// length and st must not exceed scale, or substring throws
    		// StringIndexOutOfBoundsException.
    		sb.append( value.substring(0, value.length() - scale) );
    		if(st > 0) {
    			sb.append( "." ).append( value.substring( value.length() - scale, ( value.length() - scale ) + st  ) );
    		}
    		
    		return sb.toString();
    	}
    }
	
	/**
	 * 取小數第四位並放大一萬倍
	 * @param value
	 * @return
	 */
	public final long parseScaledLong(final String value) {      
        long result;
        // 空字串或全為0
        if(value == null || value.length() == 0 || value.matches("^[0]+(\\.[0]+)?$") ) {
        	// Null, empty and strings made only of zeros, such as "000" or "0.00", give 0 without
        	// parsing.
        	result = 0;
        } else {
        	// 12.12356 = 121235
        	if(value.indexOf(".") > -1) {
        		final StringBuffer sb = new StringBuffer();
        		sb.append( value );
        		final int st = value.indexOf(".");                		                		
        		// With more than four decimals, the dot is removed and everything after the fourth
        		// decimal is cut, so "12.12356" becomes 121235. The extra digits are truncated,
        		// not rounded.
        		if(st + 5 < sb.length() ) {
            		sb.delete(st, st + 1);
            		sb.delete(st+4, sb.length());
            		result = Long.parseLong(sb.toString());
            		
        		} else if(st + 5 == sb.length()){
        			// With exactly four decimals, removing the dot already gives the value times
        			// 10000, so "3.1415" becomes 31415.
        			sb.delete(st, st + 1);
        			result = Long.parseLong(sb.toString());
        		} else {
        			// len is the number of decimals present, from zero to three. After the dot is
        			// removed, the number is multiplied by ten once for each missing decimal, so
        			// "12.5" becomes 125 and then 125000, and "12." becomes 120000.
        			final int len = sb.length() - (st + 1);
        			sb.delete(st, st + 1);
        			result = Long.parseLong(sb.toString());
        			for(int i = 0; i < 4 - len; i++) {
        				result = result*10;
        			}
        		}
        	} else {
        		// Integers are simply multiplied by 10000, so "7" gives 70000. Values outside the
        		// long range, or non-numeric text, throw NumberFormatException.
        		result = Long.parseLong(value) * 10000;
        	}        	
        }
        
        return result;
    }
	
	/**
	 * 將放大一萬倍的數值轉換成帶有小數點格式
	 * 10000 = "1.0000" 
	 * <br/>
	 * <br/>v = 0 = "0"
	 * <br/>v < 0 負號加在最前面
	 * <br/>v 超過4位，直接在倒數第四位加入小數點
	 * @param v
	 * @return
	 */
	public final String formatScaledLong( final long v ){
		final String result;
		if ( v == 0 ){
			result = "0";
		}else{
			final StringBuffer sb = new StringBuffer();					
			sb.append( Long.toString( v ) );	
			// Digits are counted without the minus sign (sign is 1 for negatives) and padded so
			// that exactly four digits follow the dot. Examples: 5 gives "0.0005", -12 gives
			// "-0.0012", and 123456 gives "12.3456". Trailing zeros are kept, unlike in
			// trimTrailingZeros.
			int sign = 0;
			if ( v < 0 ){
				sign = 1;
			}
			if (sb.length() - sign == 1 ){
				sb.insert( sign, "0.000");
				
			}else if ( sb.length() - sign == 2 ){
				sb.insert( sign, "0.00" );
				
			}else if ( sb.length() - sign == 3 ){
				sb.insert( sign, "0.0" );
				
			}else if ( sb.length() - sign == 4 ){
				sb.insert( sign, "0." );
				
			}else{
				// With five or more digits, the dot goes before the last four, so 10000 becomes
				// "1.0000" and -123456 becomes "-12.3456".
				sb.insert( sb.length() - 4, "." );
				
			}
			result = sb.toString();
		}
		
		return result;
	}
	
	/**
	 * 小端
	 * @param buf
	 * @param offset
	 * @return
	 */
	public final int readIntLittleEndian( final byte[] buf, final int offset) {
		// Reads four bytes starting at offset, lowest byte first. Masking with 0xff stops negative
		// bytes from sign-extending. Bytes 0x01, 0x02, 0x00, 0x00 give 513. The array must hold at
		// least offset plus 4 elements.
		return ((buf[ offset + 0 ] & 0xff) |(buf[ offset + 1 ] & 0xff) << 8 |
			   (buf[ offset + 2 ] & 0xff) << 16 |(buf[ offset + 3 ] & 0xff) << 24);
	}
	
	/**
	 * 取得byte陣列格式
	 * @param n
	 * @return
	 */
	public final byte[] intToLittleEndianBytes( final int n ){
		// Inverse of readIntLittleEndian: 513 becomes {0x01, 0x02, 0x00, 0x00}, and -1 becomes
		// four 0xFF bytes.
		return new byte[]{ 
				(byte)(n & 0xff), 
				(byte) ( ( n >> 8 ) & 0xff ), 
				(byte) ( ( n >> 16 ) & 0xff ), 
				(byte) ( ( n >> 24 ) & 0xff ) };
	}
	
	/**
	 * 將byte陣列轉換成字串
	 * @param data
	 * @return
	 */
	public final String bytesToString(final byte[] data) {
		if(data == null) {
			// A null array gives an empty string instead of reaching FileStorage.
			return new String();
		} else {
			
			return decodeBytesRange( data, 0, data.length );			
		}
	}
	
	public final String decodeBytesRange(final byte[] data, final int offset, final int length) {
		
		// The whole conversion of the given slice is done by FileStorage.decodeUtf8Trimmed.
		return FileStorage.decodeUtf8Trimmed( data, offset, length );
	}
	
	public final byte[] encodeBytesRange( final byte[] data, final int start, final int end ){

		// Returns FileStorage.copyOfRange(data, start, end); no text encoding happens in this
		// method.
		return FileStorage.copyOfRange(data, start, end);
	}

	
	/**
	 * 將字串轉換成byte陣列格式
	 * @param data:字串
	 * @return byte陣列
	 */
	public final byte [] encodeString(final String data){		
		// Delegates to FileStorage.getUtf8Bytes. readOrWriteCache uses it to turn strings into the
		// bytes stored in SQLite.
		return FileStorage.getUtf8Bytes(data);
	}	
	
	/**
	 * 
	 * 計算現在時間(加上時差)與指定時間間隔多少天
	 * @param sec
	 * @return
	 */
    public final float daysUntilDate( final long sec, final String date ){
        // The target time comes from a yyyyMMddHHmmss string read in GMT+8; date must hold at
        // least 14 digits, or substring and parseInt throw. Milliseconds are not set, so the
        // calendar keeps those of the moment it was created.
        final Calendar currentDate = Calendar.getInstance( TimeZone.getTimeZone( "GMT+8" ) );            
        currentDate.set( Calendar.YEAR, Integer.parseInt( date.substring(0, 4) )  );
        // Calendar months are zero-based, hence the minus one.
        currentDate.set( Calendar.MONTH, ( Integer.parseInt( date.substring(4, 6) ) -1 ) );
        currentDate.set( Calendar.DAY_OF_MONTH, Integer.parseInt( date.substring(6, 8) ) );
        currentDate.set( Calendar.HOUR_OF_DAY, Integer.parseInt( date.substring(8, 10) ) );
        currentDate.set( Calendar.MINUTE, Integer.parseInt( date.substring(10, 12) ) );
        currentDate.set( Calendar.SECOND, Integer.parseInt( date.substring(12, 14) ) );

        final Calendar systemDate = calendarWithOffset( sec );        
                    
        // The millisecond difference is divided by 86,400,000, the length of one day, giving
        // fractional days. A target 36 hours after the offset clock gives 1.5, and a target
        // already passed gives a negative value.
        return ( ( float ) ( currentDate.getTime().getTime() 
                - systemDate.getTime().getTime() ) )
                / 86400000f; 
        
    }
	
	/**
	 * 取得加上時差的+8時區Calendar格式
     * @param sec:時差(毫秒)
     * @return Calendar
     */
	public final Calendar calendarWithOffset( final long sec ){
		// The offset is added straight to System.currentTimeMillis(), so it is in milliseconds.
		// daysUntilDate, formatDateCompact and formatDateSlashed all read the time through here.
		final Calendar systemDate = Calendar.getInstance( TimeZone.getTimeZone( "GMT+8" ) );		
		final Date cc = new Date();						
		cc.setTime( System.currentTimeMillis() + sec ); 		
		systemDate.setTime( cc );
		        
        return systemDate;		
	}
	
	/**
	 * 取得日期yyyyMMdd格式
	 * @param sec : 時差
	 * @return:yyyyMMdd
	 */
	public final String formatDateCompact( final long sec ){
		final StringBuffer sb = new StringBuffer();
		
		final Calendar systemDate = calendarWithOffset( sec );
        
        sb.delete( 0, sb.length() );
		
		sb.append(systemDate.get(Calendar.YEAR));

		// Month and day are padded to two digits, so month 3 and day 5 appear as "03" and "05"
		// after the year.
		if( systemDate.get(Calendar.MONTH) + 1 < 10 ){
			sb.append( "0" );
		}
		sb.append(Integer.toString( systemDate.get( Calendar.MONTH ) + 1 ));

		if ( systemDate.get( Calendar.DAY_OF_MONTH ) < 10 ){
			sb.append( "0" );
		}
		sb.append( Integer.toString( systemDate.get( Calendar.DAY_OF_MONTH ) ) );  
		
		return sb.toString();
	}
	

	/**
	 * 取得 hh:mm:ss格式時間
	 * @param sec : 時差
	 * @return:hh:mm:ss
	 */
	public final String formatTimeOfDay( final long sec ){				
			
		final StringBuffer sb = new StringBuffer();
		
	    // Builds inline the same offset GMT+8 calendar that calendarWithOffset returns.
	    final Calendar systemDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));			        
        final Date cc = new Date();						
        cc.setTime(System.currentTimeMillis() + sec); 		
        systemDate.setTime( cc );
        
		sb.delete( 0, sb.length() );

		// Each field is zero-padded, so 9 hours, 5 minutes and 0 seconds become "09:05:00".
		if ( systemDate.get( Calendar.HOUR_OF_DAY ) < 10 ) {
			sb.append( "0" );
		}
		sb.append( systemDate.get( Calendar.HOUR_OF_DAY ) ).append( ":" );

		if ( systemDate.get( Calendar.MINUTE ) < 10 ) {
			sb.append( "0" );
		}
		sb.append( systemDate.get( Calendar.MINUTE ) ).append( ":" );

		if ( systemDate.get( Calendar.SECOND ) < 10 ) {
			sb.append( "0" );
		}
		sb.append( systemDate.get( Calendar.SECOND ) );
		return sb.toString();		
		
	}

	/**
	 * 取得 系統日期+時間yyyyMMddHHmmss格式時間
	 * @param sec : 時差
	 * @return:yyyyMMddHHmmss
	 */
	public final String formatDateTimeCompact(final long sec) {
		final StringBuffer sb = new StringBuffer();

		// Uses the same offset clock. The output is 14 digits, with every field after the year
		// padded to two, which matches the input format of parseDateTimeToMillis and
		// daysUntilDate.
		final Calendar systemDate = Calendar
				.getInstance(TimeZone.getTimeZone("GMT+8"));
		final Date cc = new Date();
		cc.setTime(System.currentTimeMillis() + sec);
		systemDate.setTime(cc);

		sb.delete(0, sb.length());
		sb.append(systemDate.get(Calendar.YEAR));

		if (systemDate.get(Calendar.MONTH) + 1 < 10) {
			sb.append("0");
		}
		sb.append(Integer.toString(systemDate.get(Calendar.MONTH) + 1));

		if (systemDate.get(Calendar.DAY_OF_MONTH) < 10) {
			sb.append("0");
		}
		sb.append(Integer.toString(systemDate.get(Calendar.DAY_OF_MONTH)));

		if (systemDate.get(Calendar.HOUR_OF_DAY) < 10) {
			sb.append("0");
		}
		sb.append(systemDate.get(Calendar.HOUR_OF_DAY));

		if (systemDate.get(Calendar.MINUTE) < 10) {
			sb.append("0");
		}
		sb.append(systemDate.get(Calendar.MINUTE));

		if (systemDate.get(Calendar.SECOND) < 10) {
			sb.append("0");
		}
		sb.append(systemDate.get(Calendar.SECOND));				
		return sb.toString();
	}

	/**
	 *轉換yyyyMMddHHmmss為millisecond單位
	 * @param t : yyyyMMddHHmmss格式
	 * @return:millisecond單位long格式
	 */
	public final long parseDateTimeToMillis(String t) {
		// t must hold at least 14 digits, because each field is read from a fixed position.
		final int yyyy = Integer.parseInt(t.substring(0, 4));
		final int MM = Integer.parseInt(t.substring(4, 6));
		final int dd = Integer.parseInt(t.substring(6, 8));
		final int HH = Integer.parseInt(t.substring(8, 10));
		final int mm = Integer.parseInt(t.substring(10, 12));
		final int ss = Integer.parseInt(t.substring(12, 14));
		
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		
		calendar.set( Calendar.YEAR, yyyy);
		// Maps 1 to 12 onto Calendar's zero-based constants. Any other month leaves the calendar's
		// current month in place.
		if ( MM == 1 ){
			calendar.set( Calendar.MONTH, Calendar.JANUARY );
		}else if ( MM == 2 ){
			calendar.set( Calendar.MONTH, Calendar.FEBRUARY );
		}else if ( MM == 3 ){
			calendar.set( Calendar.MONTH, Calendar.MARCH );
		}else if ( MM == 4 ){
			calendar.set( Calendar.MONTH, Calendar.APRIL );
		}else if ( MM == 5 ){
			calendar.set( Calendar.MONTH, Calendar.MAY );
		}else if ( MM == 6 ){
			calendar.set( Calendar.MONTH, Calendar.JUNE );
		}else if ( MM == 7 ){
			calendar.set( Calendar.MONTH, Calendar.JULY );
		}else if ( MM == 8 ){
			calendar.set( Calendar.MONTH, Calendar.AUGUST );
		}else if ( MM == 9 ){
			calendar.set( Calendar.MONTH, Calendar.SEPTEMBER );
		}else if ( MM == 10 ){
			calendar.set( Calendar.MONTH, Calendar.OCTOBER );
		}else if ( MM == 11 ){
			calendar.set( Calendar.MONTH, Calendar.NOVEMBER );
		}else if ( MM == 12 ){
			calendar.set( Calendar.MONTH, Calendar.DECEMBER );
		}
		calendar.set( Calendar.DAY_OF_MONTH, dd);
		calendar.set( Calendar.HOUR_OF_DAY, HH);
		calendar.set( Calendar.MINUTE, mm);
		calendar.set( Calendar.SECOND, ss);
		// Milliseconds are zeroed so that the result is a whole second, and two calls with the
		// same valid string give the same value.
		calendar.set( Calendar.MILLISECOND, 0);

		return calendar.getTime().getTime();
	}
	
	/**
	 * 為cache(sqlite)取得key值
	 * @param appCode:功能代號
	 * @param code: 交易品種代號
	 * @return：組成sqlite key格式
	 */
	public final String buildCacheKey( final String appCode, final String code ){				

		// The key layout is "G:" + product id + "-" + user id + "-" + code + "-" + appCode. The
		// same code under another user or product therefore gets a separate cache entry.
		final ACCInfo accInfo = ACCInfo.getInstance();
		final StringBuilder keys = new StringBuilder();		
						
		keys.append("G:");
		keys.append(accInfo.getTPProdID()).append("-");
		keys.append(accInfo.getInputUserID()).append("-");
		keys.append(code).append("-");
		keys.append(appCode);
		
		return keys.toString();		
	}
	
	/**
	 * 儲存檔案
	 * @param context:
	 * @param fileSrc: file 名稱
	 * @param data:byte資料
	 */
	public final boolean saveFileBytes(final Context context, final String fileSrc, final byte [] data){
		
		// Returns whether FileStorage.writeFile reports success. copyRawResourceToFile writes its
		// data through here.
		return FileStorage.writeFile( context, fileSrc, data );
		
	}

	public final void writeFileBytes( final Context context, final String fileSrc, final byte[] data ){
		// Unlike saveFileBytes, this passes the data to FileStorage.appendPlainFile and reports no
		// result.
		FileStorage.appendPlainFile( context, fileSrc, data );
	}
	
	/**
	 * 載入圖片<br/>
	 * 從檔案取得圖片<br/>
	 * 回傳Drawable格式
	 * @param context
	 * @param fileSrc
	 * @return
	 */
	public final Drawable loadDrawableFromFile(Context context, String fileSrc){

		FileInputStream fis;
		Drawable d= null;
		
		try {
			// Opens the file by name from the app's private storage. A missing file, or any
			// failure while decoding, returns null instead of throwing.
			fis = context.openFileInput(fileSrc);
			d = Drawable.createFromStream(fis, fileSrc);
			fis.close();
			
		} catch (FileNotFoundException e) {
			return null;
			
		} catch (Exception e) {
			return null;
		}		

		return d;
	}
	
	/**
	 * 從檔案取得byte[]資料<br/>
	 * 回傳byte[]格式<br/>
	 * @param context
	 * @param fileSrc
	 * @return
	 */
	public final byte [] readFileBytes(final Context context, final String fileSrc){
					
		return FileStorage.readFile( context, fileSrc );		
	}

	/**
	 * 從檔案開啟Descripor
	 * 將取得的Descripor回傳
	 * @param context
	 * @param fileSrc
	 * @return
	 */
	public final FileDescriptor openFileDescriptor(final Context context, final String fileSrc) {
		
		FileDescriptor fd = null;
		
		// Returns null when the file is missing or getFD fails.
		try {
			FileInputStream fis = context.openFileInput(fileSrc);
			fd = fis.getFD();
				
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return fd;		
	}
	
	public final boolean clearFile(final Context context, final String fileSrc){
		
		// Returns FileStorage.fileExists with false as its third argument, and callers get that
		// boolean unchanged.
		return FileStorage.fileExists( context, fileSrc, false );
	}
	
	
	public final boolean removeFile(final Context context, final String fileSrc) {
		
		// Returns FileStorage.deleteFile's result for the private file name.
		return FileStorage.deleteFile( context, fileSrc );
	}
	
	
	public final String formatFloatScale(int scale, String value) {
    	String result = "";
        
        // The value goes through float first, so BigDecimal sees the float's binary value. With
        // scale 2, "2.346" gives "2.35". With scale 0, "3.6" gives "4.0", because String.valueOf
        // of a float always prints a decimal part. Non-numeric text throws NumberFormatException.
        float v = Float.parseFloat(value);

        result = String.valueOf( new BigDecimal( v ).setScale( scale , BigDecimal.ROUND_HALF_UP ).floatValue() );
        
        return result;
    }
	
	
	public final String trimTrailingZeros(String value) {
		String result;
    	
    	// Null, "0" and any all-zero form such as "00.000" return "0".
    	if(value == null || value.equals("0") || value.matches("^[0]+(\\.[0]+)?$") ) {
    		result = "0";
    	} else {
    		// Only strings with a dot are trimmed, so "1200" stays as it is. Zeros are dropped
    		// from the end, then the dot if it is reached: "12.500" gives "12.5" and "12.00" gives
    		// "12".
    		if(value.indexOf(".") > -1) {
    			final int last = value.length() - 1;
    			int i;
        		// Each removal shortens value by one character, so index i always points at its
        		// last character.
        		for(i = last; i > -1; i--) {

    				if(value.charAt(i) == '0') {
    					value = value.substring(0, value.length() - 1);
    				} else if(value.charAt(i) == '.') {
    					value = value.substring(0, value.length() - 1);
    					break;
    				} else {
    					break;
    				}
    				    				    			
        		}
    		}    		
    		result = value.toString();
    	}    	
    	return result;
    	
	} 
	
	public int measureTextWidth(String value, float textSize){
		
    	if(value == null || value.length() == 0) {
    		return 0;
    	} else {
    		// getTextWidths fills one advance width per character. The widths are summed into slot
    		// 0 and the total is truncated to int, so three characters of width 2.6 give 7.
    		float [] textWidths = new float[value.length()];
    		Paint p = new Paint();
    		p.setTextSize(textSize);
            p.getTextWidths(value, textWidths);

            for(int i=1; i<textWidths.length;i++) {
            	textWidths[0] += textWidths[i];
            }
                    
            return (int) textWidths[0];
    	}
    }
	
	public final float measureTextWidthRounded(final String value, final int textSize) {
		
		if(value == null || value.length() == 0) {
    		return 0f;
    	} else {
    		final float [] textWidths = new float[value.length()];
    		final Paint p = new Paint();
    		p.setTextSize(textSize);
            p.getTextWidths(value, textWidths);

            // Compound assignment to an int truncates after every addition. Three widths of 2.6
            // step through 2, 4 and 6, so the method returns 6.0 rather than 7.8.
            int v = 0;
            for( int i = 0; i < textWidths.length; i++ ){
            	v += textWidths[ i ];
            }
                    
            return v;
    	}
	}
	
	/**
	 * 期貨月份字母代號轉化為月份，如F→01，G→02，H→03
	 * 
	 * @param code
	 *            月份字母代號
	 * @return 月份
	 */
	public final String monthLetterToCode(String code) {
		String result = "";
		// Maps futures month letters F to X onto "01" to "11". Anything else, including "Z" and
		// unknown letters, gives "12", so monthNumberToCode's letter for 12 comes back correctly.
		// A null code throws.
		if ( code.equals("F") ) {
			result = "01";
		} else if ( code.equals("G") ) {
			result = "02";
		} else if ( code.equals("H") ) {
			result = "03";
		} else if ( code.equals("J") ) {
			result = "04";
		} else if ( code.equals("K") ) {
			result = "05";
		} else if ( code.equals("M") ) {
			result = "06";
		} else if ( code.equals("N") ) {
			result = "07";
		} else if ( code.equals("Q") ) {
			result = "08";
		} else if ( code.equals("U") ) {
			result = "09";
		} else if ( code.equals("V") ) {
			result = "10";
		} else if ( code.equals("X") ) {
			result = "11";
		} else {
			result = "12";
		}
		return result;
	}
	
	public final String incrementAppCode(final long serverTime, final String ss) {

		// Reads the shared AppInfo.f52cAppCode as text. With 1135 and ss "7", the text does not
		// end in "7", so "1136" is returned; with ss "5", 1135 is returned unchanged.
		final String f52cAppCode = String.valueOf( AppInfo.f52cAppCode );
		//結尾不是ss(年份)時需要進位
		if(!f52cAppCode.endsWith(ss)) {
			return String.valueOf( Integer.parseInt( f52cAppCode ) + 1);
		}
		return f52cAppCode;
	}
	
	
	public final String prefixAppCode(final String ss){
		
    	final String f52cAppCode = String.valueOf( AppInfo.f52cAppCode );
		//結尾不是ss(年份)時取前兩位再接上ss
		if(!f52cAppCode.endsWith(ss)) {
			// Keeps the first two characters of the app code and appends ss, so 1135 with ss "7"
			// gives "117". The app code must have at least two digits.
			return f52cAppCode.substring( 0, 2 ) + ss;
		}
		return f52cAppCode;
	}
	
	public final String adjustAppCode(final String ss){
		
		
		final String f52cAppCode = String.valueOf( AppInfo.f52cAppCode );
		
		if(!f52cAppCode.endsWith(ss)) {
			
			// Keeps the first three characters and appends ss, adding ten if that number is
			// smaller than the app code. With 1135 and ss "2", the result 1132 is below 1135, so
			// "1142" is returned; with ss "7", the result is "1137".
			final String toBeAppCode = f52cAppCode.substring( 0, 3 ) + ss;
			
			if( Integer.parseInt( toBeAppCode ) < Integer.parseInt( f52cAppCode ) ) {
				return Integer.toString( Integer.parseInt( toBeAppCode ) + 10);
            } 
            	
            return toBeAppCode;

		}
		return f52cAppCode;
	}
	
	/**
	 * 選擇權代號：週選擇權(月份帶W與週別)以週別取代代號末碼，如TXO第1週為TX1
	 * 
	 * @param symbol
	 *            選擇權代號
	 * @param month
	 *            月份，如202501或202501W1
	 * @return 下單與查價用的代號
	 */
	public final String toOptionSymbol(final String symbol, final String month) {
		// Only the single character right after the first W replaces the last character of symbol,
		// so "ABC" with "123401W3" gives "AB3". A trailing W with nothing after it, or no W at
		// all, returns symbol unchanged.
		final int week = month.indexOf("W");
		if (week > -1 && week + 1 < month.length()) {
			return symbol.substring(0, symbol.length() - 1) + month.substring(week + 1, week + 2);
		}
		return symbol;
	}

	/**
	 * 月份轉化為選擇權月份字母代碼
	 * 
	 * @param code
	 *            月份，01~12
	 * @param shortF
	 *            true時為A~L，否則為M~X
	 * @return 月份字母代碼
	 */
	public final String monthCodeToLetter(String code, boolean shortF) {
			// shortF selects A to L for months 01 to 12, and M to X otherwise. Any string other
			// than "01" to "11" falls through to "L" or "X". parseContractMonth maps these letters
			// back, reading A to L as side "B" and M to X as side "S".
			if(shortF) {
				if (code.equals("01"))
					return "A";
				else if (code.equals("02"))
					return "B";
				else if (code.equals("03"))
					return "C";
				else if (code.equals("04"))
					return "D";
				else if (code.equals("05"))
					return "E";
				else if (code.equals("06"))
					return "F";
				else if (code.equals("07"))
					return "G";
				else if (code.equals("08"))
					return "H";
				else if (code.equals("09"))
					return "I";
				else if (code.equals("10"))
					return "J";
				else if (code.equals("11"))
					return "K";
				else
		            return "L";
			} else {
				if (code.equals("01"))
					return "M";
				else if (code.equals("02"))
					return "N";
				else if (code.equals("03"))
					return "O";
				else if (code.equals("04"))
					return "P";
				else if (code.equals("05"))
					return "Q";
				else if (code.equals("06"))
					return "R";
				else if (code.equals("07"))
					return "S";
				else if (code.equals("08"))
					return "T";
				else if (code.equals("09"))
					return "U";
				else if (code.equals("10"))
					return "V";
				else if (code.equals("11"))
					return "W";
				else
		            return "X";
			}
	}
    	
	/**
	 * 月份數字轉換成期貨代號<br/>
	 * 1 --> F<br/>
	 * 2 --> G<br/>
	 * 3 --> H<br/>
	 * 4 --> J<br/>
	 * 5 --> K<br/>
	 * 6 --> M<br/>
	 * 7 --> N<br/>
	 * 8 --> Q<br/>
	 * 9 --> U<br/>
	 * 10 --> V<br/>
	 * 11 --> X<br/>
	 * 12 --> Z<br/>
	 * @param month：月份
	 * 
	 */
	
	public final String monthNumberToCode( final int month){
		
		String code = "";
		
		// Inverse of monthLetterToCode for months 1 to 12. Any other month leaves the empty
		// string.
		switch (month) {		
		  case 1:
			  code = "F";
		    break;
		  case 2:
			  code = "G";
			    break;
		  case 3:
			  code = "H";
			    break;
		  case 4:
			  code = "J";
			    break;
		  case 5:
			  code = "K";
			    break;
		  case 6:
			  code = "M";
			    break;
		  case 7:
			  code = "N";
			    break;
		  case 8:
			  code = "Q";
			    break;
		  case 9:
			  code = "U";
			    break;
		  case 10:
			  code = "V";
			    break;
		  case 11:
			  code = "X";
			    break;
		  case 12:
			  code = "Z";
			    break;
		}
		return code;
	}
	
    /**
     * The base values followed by the newer ones from index skip on; skip 1 drops a first new value
     * that repeats the last base one. Either array may be null.
     */
    public String[] merge(String[] base, int skip, String[] newer) {
        // Example: base {"a","b"}, skip 1 and newer {"b","c","d"} give {"a","b","c","d"}. A skip
        // at or beyond newer's length adds nothing, and a negative skip makes arraycopy throw.
        // Arrays.copyOf always builds a new array, so neither input is changed.
        if (base == null) {
            base = new String[0];
        }
        int count = newer == null ? 0 : Math.max(0, newer.length - skip);
        String[] result = Arrays.copyOf(base, base.length + count);
        if (count > 0) {
            System.arraycopy(newer, skip, result, base.length, count);
        }
        return result;
    }

    /**
     * Follows the same rules as the String version, for double values.
     */
    public double[] merge(double[] base, int skip, double[] newer) {
        if (base == null) {
            base = new double[0];
        }
        int count = newer == null ? 0 : Math.max(0, newer.length - skip);
        double[] result = Arrays.copyOf(base, base.length + count);
        if (count > 0) {
            System.arraycopy(newer, skip, result, base.length, count);
        }
        return result;
    }

    /**
     * Follows the same rules as the String version, for long values.
     */
    public long[] merge(long[] base, int skip, long[] newer) {
        if (base == null) {
            base = new long[0];
        }
        int count = newer == null ? 0 : Math.max(0, newer.length - skip);
        long[] result = Arrays.copyOf(base, base.length + count);
        if (count > 0) {
            System.arraycopy(newer, skip, result, base.length, count);
        }
        return result;
    }

    /**
     * 選擇權月份字母代碼轉化為買賣別與月份，如A→B/01，M→S/01<br/>
     * 短天期商品月份後再加上W與週別
     * 
     * @param code
     *            月份字母代碼
     * @param contract
     *            商品代碼
     * @return 買賣別與月份
     */
    public String[] parseContractMonth(String code, String contract) {
    	String[] result = new String[2];
    	
        // Letters A to L set side "B" and M to X set side "S", each with the month matching the
        // letter's position. Any other letter leaves both slots null.
        if (code.equals("A")) {
        	result[0] = "B";
        	result[1] = "01";
        } else if (code.equals("B")) {
        	result[0] = "B";
        	result[1] = "02";
        } else if (code.equals("C")) {
        	result[0] = "B";
        	result[1] = "03";
        } else if (code.equals("D")) {
        	result[0] = "B";
        	result[1] = "04";
        } else if (code.equals("E")) {
        	result[0] = "B";
        	result[1] = "05";
        } else if (code.equals("F")) {
        	result[0] = "B";
        	result[1] = "06";
        } else if (code.equals("G")) {
        	result[0] = "B";
        	result[1] = "07";
        } else if (code.equals("H")) {
        	result[0] = "B";
        	result[1] = "08";
        } else if (code.equals("I")) {
        	result[0] = "B";
        	result[1] = "09";
        } else if (code.equals("J")) {
        	result[0] = "B";
        	result[1] = "10";
        } else if (code.equals("K")) {
        	result[0] = "B";
        	result[1] = "11";
        } else if (code.equals("L")) {
        	result[0] = "B";
        	result[1] = "12";
        } else if (code.equals("M")) {
        	result[0] = "S";
        	result[1] = "01";
        } else if (code.equals("N")) {
        	result[0] = "S";
        	result[1] = "02";
        } else if (code.equals("O")) {
        	result[0] = "S";
        	result[1] = "03";
        } else if (code.equals("P")) {
        	result[0] = "S";
        	result[1] = "04";
        } else if (code.equals("Q")) {
        	result[0] = "S";
        	result[1] = "05";
        } else if (code.equals("R")) {
        	result[0] = "S";
        	result[1] = "06";
        } else if (code.equals("S")) {
        	result[0] = "S";
        	result[1] = "07";
        } else if (code.equals("T")) {
        	result[0] = "S";
        	result[1] = "08";
        } else if (code.equals("U")) {
        	result[0] = "S";
        	result[1] = "09";
        } else if (code.equals("V")) {
        	result[0] = "S";
        	result[1] = "10";
        } else if (code.equals("W")) {
        	result[0] = "S";
        	result[1] = "11";
        } else if (code.equals("X")) {
        	result[0] = "S";
        	result[1] = "12";
        }
		final String sss;
    	// The week digit is read from a fixed position in contract. Index 3 is used only for a
    	// ".IO" code whose character at index 3 is not "O"; every other case reads index 2.
    	// contract must be long enough for these reads, which sit outside the try.
    	if(contract.contains(".IF") && !contract.substring(2, 3).equals("O"))
			sss = contract.substring(2, 3);
    	else if(contract.contains(".IO") && !contract.substring(3, 4).equals("O"))
    		sss = contract.substring(3, 4);
    	else
            sss = contract.substring(2, 3);
        try {
        	// A digit from 1 to 5 appends "W" and the digit, so "C" with week digit 2 gives
        	// {"B","03W2"}. A non-digit is silently ignored. A digit of 0 or 6 to 9 raises an
        	// exception that is printed and caught, leaving the month without a week.
        	final int ss = Integer.parseInt(sss);
    		if(ss > 0 && ss < 6)
    			result[1] += "W" + ss;
    		else
    			throw new Exception("短天期商品日期錯誤："+ss);
		} catch (NumberFormatException e) {}
		catch (Exception e) {
			e.printStackTrace();
		}

        return result;
    }

	/**
	 * 寫入時將data儲存到sqlite db；否則讀取資料並回傳字串格式
     * @param context
     * @param write 是否為寫入
     * @param functionKey
     * @param code
     * @param data 寫入的字串
     * @return：讀取時為取得的字串，寫入時為null
     */
	public final String readOrWriteCache(final Context context, final boolean write, final String functionKey, final String code, final String data) {

		final String result;		
		
		// Keys are built as code + functionKey, with code first. A write stores the UTF-8 bytes
		// through saveAndVerify and returns null, without passing on saveAndVerify's boolean. A
		// read returns "" when no row exists, and the decoded text otherwise.
		if( true == write ){			

    		final byte [] lastData = encodeString( data );    		
    		SQLiteStorage.saveAndVerify( context, code + functionKey, lastData );
    		
    		result = null;
		}else{
			
			final byte [] lastData = SQLiteStorage.loadBytes( context, code + functionKey );
			
			if( null == lastData ){
				result = "";
			}else{
    			result = bytesToString( lastData );
			}
		}
		
		return result;
	}
	
	
	/**
     * 
     * @param key:儲存的key值
     * @param context:
     * @return:取得的資料
     */
	public final byte [] loadCacheBytes(final String key, final Context context){

		final byte [] lastData = SQLiteStorage.loadBytes( context, key );

		// Logs the key and the stored text, decoded as UTF-8, through DebugLog on every load.
		DebugLog.debug("loadDataFromSQLlite == " + key + " == " + FileStorage.decodeUtf8( lastData ));

    	return lastData;
	}
	
    public final byte [] loadCacheBytesFor(final String key, final MiddleController cont){
		// The ...For variants only take the controller's activity as the Context and call the
		// Context version.
		return loadCacheBytes( key, cont.getActivity() );
	}
    
    /**
     * 
     * @param key:儲存的key值
     * @param data:資料
     * @param context:
     * @return：儲存資料並驗證
     */
    public final boolean saveCacheBytes(final String key, final byte [] data, final Context context){
    	// Returns SQLiteStorage.saveAndVerify's result for the key.
    	return SQLiteStorage.saveAndVerify( context, key, data );
    }

    public final boolean saveCacheBytesFor(final String key, final byte [] data, final MiddleController cont){
		return saveCacheBytes( key, data, cont.getActivity() );
	}
    
    /**
     * 
     * @param key:儲存的key值
     * @param context:
     * @return：刪除結果
     */
    public final boolean removeCacheEntry(final String key, final Context context){
    	// Returns SQLiteStorage.removeAndVerify's result for the key.
    	return SQLiteStorage.removeAndVerify( context, key );
    }

    public final boolean removeCacheEntryFor(final String key, final MiddleController cont){
		return removeCacheEntry( key, cont.getActivity() );
	}
    
    
    /**
     * 將xml特殊詞轉換正常字
     * @param text
     * @return
     */
    public final String unescapeXml(final String text) {
    	// Each entity is replaced in turn. Because &amp; is replaced after &lt; and &gt;,
    	// "&amp;lt;" becomes the text "&lt;". A null text throws.
    	return text.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("&quot;", "\"").replaceAll("&apos;", "'");
    } 
    
	public final String[] spliceStrings(final String[] origin, final int drop,
			final String[] added) {
		// Drops the last drop elements of origin and appends all of added, so {"a","b","c"} with
		// drop 1 and {"x","y"} gives {"a","b","x","y"}. Unlike merge, the overlap is removed from
		// the tail of origin rather than the head of the new data. drop must be between 0 and
		// origin.length, and neither array may be null.
		final String[] result = new String[origin.length + added.length - drop];
		System.arraycopy(origin, 0, result, 0, origin.length - drop);
		System.arraycopy(added, 0, result, origin.length - drop, added.length);

		return result;
	}

	public final double[] spliceDoubles(final double[] origin, final int drop,
			final double[] added) {
		// Performs the same splice for double arrays.
		final double[] result = new double[origin.length + added.length - drop];
		System.arraycopy(origin, 0, result, 0, origin.length - drop);
		System.arraycopy(added, 0, result, origin.length - drop, added.length);

		return result;
	}

	public final long[] spliceLongs(final long[] origin, final int drop,
			final long[] added) {
		// Performs the same splice for long arrays.
		final long[] result = new long[origin.length + added.length - drop];
		System.arraycopy(origin, 0, result, 0, origin.length - drop);
		System.arraycopy(added, 0, result, origin.length - drop, added.length);

		return result;
	}

	/**
	 * 將raw資料寫入檔案中
	 * @param context
	 * @param fileSrc:檔案名稱
	 * @param id:資料id
	 */
	public final void copyRawResourceToFile(final Context context, final String fileSrc,final int id){		
        // The raw resource is read whole into memory in 8 KB chunks and then written with
        // saveFileBytes. The input stream is closed in finally even if reading fails.
        final InputStream inputStream = context.getResources().openRawResource(id);		
		byte[] buffer = null ;
			try {		
				new Build.VERSION();
				Integer.parseInt(Build.VERSION.SDK);
			} catch (Exception e) {			
				e.printStackTrace();
			}				
			try {
				
			  new Build.VERSION();
			  final int version = Integer.parseInt(Build.VERSION.SDK);

			  final ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
			  final byte[] buff = new byte[1024 * 8];
			  int rc = 0;

			  while ((rc = inputStream.read(buff)) > -1) {
			   swapStream.write(buff, 0, rc);
			  }
			  // If reading throws, buffer stays null and that null is passed to saveFileBytes.
			  buffer = swapStream.toByteArray();
			   	   
			} catch (Exception e) {			
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		
		saveFileBytes( context, fileSrc, buffer );
	}

	/**
	 * 判斷當前網路是否可連線
	 * @param context：
	 * @return：連線回傳true;否則回傳false
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean netDataOK = false;

		try {
			final ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (cm != null) {
				NetworkInfo ni = cm.getActiveNetworkInfo();

				// The active network is checked first; the WiMAX network is checked only when the
				// active one is absent or not connected. Any exception is printed and leaves the
				// result false.
				if (ni != null && ni.isConnected()) {
					netDataOK = true;
				}
			}

			if (!netDataOK) {
				final NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
				if (ni != null && ni.isConnected()) {
					netDataOK = true;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return netDataOK;
	}
	
	

	/**
	 * 判斷當前所在server是否可以連線
	 * 若連線回傳true;否則回傳false
	 * @param context
	 * @param server
	 * @return
	 */
	public static boolean isServerReachable(Context context, final Server server) {

		// Delegates to Server.isConnected2 for the given server.
		return Server.isConnected2(context, server);
	}
	
	/**
	 * 取得當前網路類型名稱，無網路時為UNKNOW<br/>
	 * 若bundle中有對應名稱則以其取代
	 * @param ctx
	 * @param bundle
	 * @return
	 */
	public static String getNetworkTypeName( final Context ctx , final Bundle bundle ) {
		
		String type = null;
		
		final ConnectivityManager cm = ( ConnectivityManager ) ctx
				.getSystemService( Context.CONNECTIVITY_SERVICE );
		
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		
		if ( ni != null ) {
			// The active network's type name is upper-cased, for example "WIFI" or "MOBILE". It is
			// then replaced by the bundle's value under that name when one exists;
			// sendNetworkQuery fills that bundle from the NetworkTypeName setting. Without an
			// active network, the literal "UNKNOW" is returned.
			type = ni.getTypeName().toUpperCase();
			if ( bundle != null ) {
				final String t = bundle.getString( type );
				if ( t != null ) {
					type = t;
				}
			}
		} else {
			type = "UNKNOW";
		}
		return type;
	}

	
	/**
	 * 取得Table標籤數據
	 * @param stockInfo
	 * @param tag
	 * @return
	 */
	public final String getFieldByTag( final StockInfo stockInfo, final char tag ) {
		
		String result = "";
		// Each tag character picks one StockInfo field. A tag not listed prints a message and
		// returns "", while a listed field that is null returns "0".
		if ( tag == '0' ) {
			result = stockInfo.code;
		} else if ( tag == '1' ) {
			result = stockInfo.marketType;
		} else if ( tag == '2' ) {
			result = stockInfo.exchange;
		} else if ( tag == '3' ) {
			result = stockInfo.name;
        } else if ( tag == 'a' ) {
			result = stockInfo.prevClose;
        } else if ( tag == 'b' ) {
			result = stockInfo.lastPrice;
		} else if ( tag == 'c' ) {
			result = stockInfo.bidPrice;
		} else if ( tag == 'd' ) {
			result = stockInfo.askPrice;
		} else if ( tag == 'e' ) {
			result = stockInfo.volume;
		} else if ( tag == 'f' ) {
			result = stockInfo.turnover;
		} else if ( tag == 'g' ) {
			result = stockInfo.change;
		} else if ( tag == 'h' ) {
			result = stockInfo.peRatio;
		} else if ( tag == 'i' ) {
			result = stockInfo.pbRatio;
		} else if ( tag == 'j' ) {
			result = stockInfo.cap;
		} else if ( tag == 'k' ) {
			result = stockInfo.openPrice;
		} else if ( tag == 'l' ) {
			result = stockInfo.closePrice;
		} else if ( tag == 'm' ) {
			result = stockInfo.highPrice;
		} else if ( tag == 'n' ) {
			result = stockInfo.lowPrice;
		} else if ( tag == 'o' ) {
			result = stockInfo.tradeStatus;
		} else if ( tag == 'p' ) {
			result = stockInfo.industry;
		} else if ( tag == 'q' ) {
			result = stockInfo.shortName;
		} else if ( tag == 't' ) {
			result = stockInfo.region;
		} else if ( tag == 'u' ) {
			result = stockInfo.currency;
		} else if ( tag == 'v' ) {
			result = stockInfo.sector;
		} else if ( tag == 'y' ) {
			result = stockInfo.remark;
		} else if ( tag == 'z' ) {
			result = stockInfo.listingDate;
		} else if ( tag == 'B' ) {
			result = stockInfo.source;
		} else if ( tag == 'D' ) {
			result = stockInfo.issuer;
		} else if ( tag == 'E' ) {
			result = stockInfo.board;
		} else if ( tag == 'F' ) {
			result = stockInfo.tradeCount;
		} else if ( tag == 'G' ) {
			result = stockInfo.buyCount;
		} else if ( tag == 'K' ) {
			result = String.valueOf(stockInfo.pageSize);
		} else if ( tag == 'L' ) {
			result = stockInfo.label;
		} else {
			System.out.println("tag miss!!!! :" + tag);
		}
		
		if ( result == null ) return "0";
		
		return result;
	}
	
	/**
	 * 將item插入陣列第k項
	 * @param oldStrs
	 * @param item
	 * @param k
	 * @return
	 */
	public static final String[] insertString( final String[] oldStrs, final String item, final int k) {
		
		// k may run from 0 to oldStrs.length. The item lands at index k and later elements shift
		// right, so {"a","b"} with "x" and k 1 gives {"a","x","b"}. Any other k makes arraycopy
		// throw.
		String[] newArr=new String[oldStrs.length+1];
		// 前k個元素複製到數組newArr
		System.arraycopy(oldStrs, 0, newArr, 0, k);
		// 其餘元素後移一位
		System.arraycopy(oldStrs, k, newArr, k+1, oldStrs.length-k);
		newArr[k]=item;
		return newArr;
	}
	
	/**
	 * 取得小數點監聽器
	 * @return
	 */
	public final NumberKeyListener createDecimalKeyListener(){
		// Returns a new DecimalKeyListener bound to this formatter on every call.
		return new DecimalKeyListener( this );
	}
	
	
	public final String monthLetterToCodeAlt(String code) {

		// Uses the same mapping and the same "12" fallback as monthLetterToCode.
		if (code.equals("F"))
			return "01";
		else if (code.equals("G"))
			return "02";
		else if (code.equals("H"))
			return "03";
		else if (code.equals("J"))
			return "04";
		else if (code.equals("K"))
			return "05";
		else if (code.equals("M"))
			return "06";
		else if (code.equals("N"))
			return "07";
		else if (code.equals("Q"))
			return "08";
		else if (code.equals("U"))
			return "09";
		else if (code.equals("V"))
			return "10";
		else if (code.equals("X"))
			return "11";
		else
			return "12";
	}

	public String fixContractCode(final String showCode, final String queryCode) {

		String result = showCode;

		// Changes only a 3- or 4-character display code paired with an 8-character query code that
		// contains W. In that case the display code's last character is replaced by the query
		// code's last character, so "ABC" with "123401W3" gives "AB3". Anything else returns
		// showCode.
		if (showCode.length() == 3 && queryCode.length() == 8 && queryCode.contains("W")) {
			result = showCode.substring(0, 2) + queryCode.substring(queryCode.length() - 1, queryCode.length());
		} else if (showCode.length() == 4 && queryCode.length() == 8 && queryCode.contains("W")) {
			result = showCode.substring(0, 3) + queryCode.substring(queryCode.length() - 1, queryCode.length());
		}
		return result;
	}

	/**
	 * 無法解析的數值以0比較
	 * 
	 * @param v1
	 *            目前的成交價
	 * @param v2
	 *            昨日的成交價
	 * @return
	 */
	public final int compareQuotes(final String v1, final String v2) {
		double now = 0;
		double yes = 0;

		try {
			// Text that does not parse counts as 0, so "--" against "12.5" compares as 0, which is
			// below 12.5.
			now = Double.parseDouble(v1);
		} catch (final NumberFormatException e) {			
		}

		try {
			yes = Double.parseDouble(v2);
		} catch (final NumberFormatException e) {
		}

		return colorForChange( now, yes );
	}

	/**
	 * 取得價格狀態顏色<br/>
	 * 平盤、跌、漲<br/>
	 * @param now
	 * @param yestoday
	 * @return
	 */
	public final int colorForChange(final double now, final double yestoday){
		
		// Rising, falling and unchanged prices each get one fixed opaque ARGB colour, and
		// compareQuotes feeds its parsed values here.
		if( now > yestoday )
	    	return 0xFF00FF00; // Green
	    else if( now < yestoday )
	    	return 0xFFFF0000;  // Red
	   	else
	    	return 0xFFFFFF00;
		
	}

	/**
	 * 依市場別將報價數值格式規格化<br/>
	 * @param code:市場
	 * @param value:數值
	 * @return
	 */
	public final String formatQuoteValue(final String code, final String value) {

		// Empty, zero and dash placeholders all collapse to "--" before any market rule runs.
		if(code == null || value == null || value.length() == 0 || value.equals("0") || value.equals("-") || value.equals("--")) {
			return  "--";
		} else {
			
			final String result;
			
			// A value that ValueHelper flags for this market shows the TFX_MARKET_BUYSELL_PRICE
			// message instead of digits.
			if(ValueHelper.isSentinelValue( code, value)) {

				result = SystemMessage.getInstance().getMessage( "TFX_MARKET_BUYSELL_PRICE" );
			} else {
			
				final int st = value.indexOf(".");
						 
	    		// 這些市場完整顯示
	    		if(code.equals("05") || code.equals("10") || code.equals("07") || code.equals("08") || code.equals("09")) {
	    			result = value;
	    		} else {
	    			if(st != -1) {
	    				
	    				// 整數超過4位時移除小數部分，ex：14400.5 --> 14400
	    				if(st > 4) { 
	    					// The dot index counts every character before it. With five or more
	    					// leading characters, such as "14400.5", only "14400" is kept.
	    					result = value.substring(0, st); 
	    				} else {
	    					
	    					if(code.equalsIgnoreCase("01") || code.equalsIgnoreCase("02") || code.equalsIgnoreCase("06")) {
	    						
	    						// For markets 01, 02 and 06, literalLen is the number of decimals.
	    						// More than two drops zeros beyond the second decimal ("12.3400"
	    						// gives "12.34", "12.3450" gives "12.345"). None pads "12." to
	    						// "12.00", one pads "12.5" to "12.50", and two stays as is.
	    						final int literalLen = ( value.length() - 1 ) - st;
	    						// 超過2位小數時移除多餘的0
	    						if ( literalLen > 2 ){
	        						int subPos = value.length();
	        		    			for(int i = value.length() - 1; i > st + 2; i--) {
	
	        	    					if(value.charAt(i) == '0') {
	        	    						subPos = i;
	        	    					} else {
	        	    						break;
	        	    					}
	        		    			}
	        		    			result = value.substring(0, subPos); 
	    						// 補小數位
	    						}else if ( literalLen == 0 ){            			
	    							result = value + "00";
	    							
	    						}else if ( literalLen == 1 ){
	        				    	result = value + "0";
	        				    	
	        					}else{
	        				    	result = value;
	        					}
	        		    		
	    					} else {
        		    			
	            				int subPos = value.length();
	            			    // Other markets drop trailing zeros and then the dot, so "12.300"
	            			    // gives "12.3" and "12.000" gives "12".
	            			    for(int i = value.length() - 1; i >= st; i--) {

	    	    					if(value.charAt(i) == '0' || value.charAt(i) == '.') {
	    	    						subPos = i;
	    	    					} else {
	    	    						break;
	    	    					}
	            				}
	            			    
	    						result = value.substring(0, subPos); 
	    					}
	    					
	    				}
	    				
		    		} else {
		    			// 不足5位的整數補上兩位小數
		    			if(value.length() < 5 && (code.equalsIgnoreCase("01") || code.equalsIgnoreCase("02") || code.equalsIgnoreCase("06")) ) {
		    				// In markets 01, 02 and 06, integers shorter than five characters gain
		    				// two decimals, so "123" gives "123.00". Longer integers stay as they
		    				// are.
		    				result = value + ".00";
		    				
		    			}else{
		    				result = value;
		    			}
		    		}
	    		}
				
			}

    		return result;
		}
	}

	public static final boolean isNonZeroNumber(final String price) {
		// Rejects null, blank and "0". Other text is parsed as a double, so non-numeric text
		// throws NumberFormatException. The string form of the value's base-10 logarithm must then
		// not match a whole non-negative number.
		return price != null && !price.trim().equals("") && !price.equals("0") && !Double.toString( 
				Math.log10(Double.parseDouble(price))).matches("^\\d+(\\.[0]+)?$");
	}

	/**
	 * 以分數格式顯示數值
	 * 
	 * @param fraction 分母
	 * @param value 要做變換的數值
	 * @return 分數格式的數字
	 */
	public final String formatWithFraction(final String value, final String fraction) {
		// Takes the full formatFraction path with scaleLength -1 and a null rounding mode, both of
		// which are passed on to MathUtil.multiplyDecimal.
		return formatFraction(value, fraction, -1, null);
	}

	/**
	 * 分數位數格式化<br/>
	 * 
	 * @param v1
	 *            要做變換的數值
	 * @param v2
	 *            分母
	 * @param scaleLength
	 *            四捨五入後保留小數點幾位
	 * @param mode
	 *            四捨五入模式
	 * @return 分數格式的數字
	 */
	public final String formatFraction(String v1, final String v2, final int scaleLength, final RoundingMode mode) {
        
    	if(v1 == null) {
    		v1 = "";
    	} else {
    		// N：不顯示分數格式
    		final String[] showFraction = (String[]) MiddleController.settings.getItem( "SHOW_FRACTION" );

    		// Formatting runs unless SHOW_FRACTION is set with a first value of "N" in any case,
    		// and only when a denominator is given.
    		if( ( showFraction == null || !showFraction[ 0 ].equalsIgnoreCase("N") ) && v2 != null ) {
    		
	    		// Integer.parseInt runs first, so a non-numeric denominator throws and the catch
	    		// below returns v1 unchanged. Zero, and anything isNonZeroNumber rejects, also
	    		// return v1 as given.
	    		try {
	    			// v2要為正整數字串才需轉換
	        		if( Integer.parseInt( v2 ) == 0 || !v2.matches("^\\d+$") || !isNonZeroNumber( v2 ) ){
	    				return v1;
	    			}
		    			
	    			// 原值中有含小數點才數值格式化
		    		if(v1.indexOf(".") != -1) {
		    			
		    			final int up = Integer.parseInt( v2 );
		    			// dn is the fractional part as a float and k the integer part, so "101.5"
		    			// with "32" gives k "101" and dn 0.5.
		    			final float dn = Float.valueOf( 0 + v1.substring( v1.indexOf(".") ) );

		    			final String k = v1.substring( 0, v1.indexOf(".") );
		    			// 為0代表沒有小數部分
		    			if( dn != 0 ) {

							// The fraction times the denominator gives the numerator. A product
							// such as "16.0" loses its ".0", so "101.5" over 32 would read
							// "101@16|32". A zero fraction such as "101.0" becomes "101", and a
							// value without a dot is returned as given.
							final String mKpv = String.valueOf( MathUtil.multiplyDecimal( new BigDecimal( String.valueOf( dn ) ),
									new BigDecimal( String.valueOf( up ) ), scaleLength, mode )
									.floatValue() );

							// 整數部分@分子|分母
		    				v1 = k + "@" + (mKpv.matches("^\\d+\\.[0]+$") ? mKpv.substring( 0, mKpv.indexOf(".") ) : mKpv ) + "|" + String.valueOf( up );
		    			} else {
		    				v1 = k;
		    			}
		    		}
				}catch( final Exception ex ){
					
					DebugLog.debug( "===== format value " + v1 + " exception =====" );
					ex.printStackTrace();
				}
    		}
		}
    	
    	return v1;
	}
	
	/**
	 * 將數值的小數部分換算為分子<br/>
	 * 
	 * @param volume
	 *            數值
	 * @param fraction
	 *            分母
	 * @return 分子
	 */
	public final String fractionToDecimal(final String volume, final String fraction) {
		
		final String result;
		
		// A denominator that isNonZeroNumber rejects gives "0" without touching volume.
		if( !isNonZeroNumber( fraction ) ) {
			result = "0";
			
		} else {
			// Only the fractional digits are multiplied: "5.25" with "4" uses "0.25", and an
			// integer volume uses "0". A product with only zeros after the dot, such as "1.00", is
			// cut to "1"; any other product goes through trimTrailingZeroDot.
			final String s = volume.indexOf(".") > -1 ? "0." + volume.substring( volume.indexOf(".") + 1 ) : "0";
			final String f = MathUtil.multiply( s, fraction );
			
			final String regex = "^\\d+\\.[0]+$";
			result = trimTrailingZeroDot( f.matches( regex ) ? f.substring(0, f.indexOf(".")) : f );
		}
		
		return result;
	}
	
	/**
	 * 將小數後多餘的0去除<br/>
	 * ex：3000.0 --> 3000
	 * @param value
	 * @return
	 */
	public String trimTrailingZeroDot( final String value ){
		
		// Null, blank, any value equal to zero, and strings without a dot are returned unchanged.
		// Other text must parse as a double.
		if(value == null || value.trim().equals("") || ( Double.parseDouble( value ) == 0  || value.indexOf( "." ) == -1 ) ) {
			return value;
		}
		
		final int length = value.length();
		final char[] charArray = value.toCharArray();
		int index = length-1;
		
		// Scans back over zeros. A non-zero digit moves index one to the right so the digit is
		// kept, while reaching the dot leaves index on it so the dot is cut as well. So "12.50"
		// gives "12.5" and "12.00" gives "12".
		for(; index>-1; index--) {
			
			// 遇到.時連同.一起去除
			if(charArray[index] == '.') {
				break;
			} else if(charArray[index] == '0') {
				continue;
			} else {
				index++;
				break;
			}
		}
		
		String result = value;
		
		if(index != length) {				
			result = value.substring(0, index);
		}
		
		return result;
	}
	
	/**
	 * 換算單位進行顯示股票現貨量<br/>
	 * 
	 * @param code
	 *            市場別
	 * @param v
	 *            量數值
	 * @return 現貨成交量
	 */
	public final String abbreviateVolume(final String code, String v) {

		// Null, empty and "0" show as "--".
		if(v == null || v.length() == 0 || v.equals("0")) {
			return "--";
		} else {
			final int st = v.indexOf(".");
    		// 整數位數，沒有.時為字串長度
    		final int pos = st == -1 ? v.length() : st;
    		
			// pos is the count of characters before the dot, or the whole length. Values are
			// truncated, never rounded. Under seven integer digits, only the integer part shows.
			// Seven or eight digits drop four before MILLION ("12345678" gives "1234"). Nine keep
			// three digits with two decimals ("123456789" gives "1.23"). Ten keep three with one
			// decimal ("1234567890" gives "12.3"). Eleven or more drop eight before BILLION.
			if(code.equals("01") || code.equals("02") || code.equals("03") || code.equals("04") || code.equals("10") || code.equals("05")) {
				
				// 單位設定 
				final SystemMessage sm = SystemMessage.getInstance();
				
				if(pos < 7) { // 百萬以下
					// 不顯示小數部分
		        	return st != -1 ? v.split("\\.")[0] : v;
		        }
				else if(pos < 9){ // 億以下
					
					return v.substring(0, pos - 4) + sm.getMessage("MILLION"); 
				}
				else if(pos < 10) { // 10億以下
					
					final StringBuffer sb = new StringBuffer(v.substring(0, pos - 6));
					sb.insert(sb.length() - 2, ".");
					
					return sb.append(sm.getMessage("BILLION") ).toString();
					
				}
				else if(pos < 11) { // 100億以下
					
					final StringBuffer sb = new StringBuffer(v.substring(0, pos - 7));
					sb.insert(sb.length()-1, ".");
    				
					return sb.append(sm.getMessage("BILLION") ).toString();
				}
		        else{
		        	return v.substring(0, pos - 8) + sm.getMessage("BILLION");     			    	
		        }		
			}	
			else if(code.equals("06")) {
				
				// 單位設定 
				final SystemMessage sm = SystemMessage.getInstance();
				// For market 06 with a real fraction, the decimals kept depend on pos, with the
				// dot counted as one character. pos 1 or 2 keeps up to three decimals ("1.234567"
				// gives "1.234"), pos 3 up to two ("123.4567" gives "123.45"), pos 4 up to one
				// ("1234.567" gives "1234.5"), and pos 5 or 6 only the integer part. Shorter
				// fractions are kept whole before trailing zeros and a bare dot are removed.
				if(pos < 7) { // 百萬以下
	            	if(st != -1 && pos != v.length() && !v.endsWith(".0")) {
	    
	    				final int offset = v.length() - pos - 1;
	    				String temp;
	    				// 整數2位以下保留4位小數
	    				if(pos < 3) {
	    					final int l = v.length();
	    					if(offset > 3) {
	    						temp = v.substring(0, pos + 4);
	    					} else {
	    						temp = v.substring(0, l);
	    					}
	    					
	    					// For example, "12.3000" is first cut to "12.300" and then trimmed to
	    					// "12.3".
	    					while(temp.endsWith("0") || temp.endsWith(".")) {
	    						temp = temp.substring(0, temp.length() - 1);
	    					}
	    					
	    					return temp;
	    					
	    				}
	    				// 整數3位保留3位小數
	    				else if(pos < 4){
	    					final int l = v.length();
	    					if(offset > 2) {
	    						temp = v.substring(0, pos + 3);
	    					} else {
	    						temp = v.substring(0, l);
	    					}
	    					
	    					while(temp.endsWith("0") || temp.endsWith(".")) {
	    						temp = temp.substring(0, temp.length() - 1);
	    					}
	    					
	    					return temp;
	    					
	    				}
	    				// 整數4位保留2位小數
	    				else if(pos < 5){
	    					
	    					final int l = v.length();
	    					if(offset > 1) {
	    						temp = v.substring(0, pos + 2);
	    					} else {
	    						temp = v.substring(0, l);
	    					}
	    					
	    					while(temp.endsWith("0") || temp.endsWith(".")) {
	    						temp = temp.substring(0, temp.length() - 1);
	    					}
	    					
	    					return temp;

	    				}
	    				// 其餘只取整數
	    				else {
	    					return v.substring(0, pos);
	    				}
	    			}
	    			// 小數點後面只有0
	    			else {
	    				// Integers pass through unchanged, and a ".0" ending is removed, so
	    				// "123.0" gives "123".
	    				if(v.endsWith(".0")) {
	    					v = v.substring(0, v.length() - 2);
	    				}
	    				return v;
	    			}
					
					
	            }
				else if(pos < 9) { // 億以下
					
					// Larger market 06 values use the same truncating MILLION and BILLION cuts as
					// the first market group.
					return v.substring(0, pos - 4) + sm.getMessage("MILLION"); 
				}
				else if(pos < 10) { // 10億以下
					
					final StringBuffer sb = new StringBuffer(v.substring(0, pos - 6));
    				sb.insert(sb.length() - 2, ".");
    				
					return sb.append(sm.getMessage("BILLION") ).toString();
					
				}
				else if(pos < 11) { // 100億以下
					
					final StringBuffer sb = new StringBuffer(v.substring(0, pos - 7));
    				sb.insert(sb.length() - 1, ".");
    				
					return sb.append(sm.getMessage("BILLION") ).toString();
				}
		        else{
		        	return v.substring(0, pos - 8) + sm.getMessage("BILLION");     			    	
		        }
			}
			
			// 整數不足5位時以原數值呈現
			else if (code.equals("05") || (!code.equals("05") && pos < 5)) {
				
				return v;
				
			} else {				
				
				// 以K、M、B為單位
	        	if(pos < 6) {
	        		// The rest use K, M and B, truncating: "12345" gives "12.3K", "123456" gives
	        		// "123K", "1234567" gives "1.23M", "12345678" gives "12.3M", "123456789" gives
	        		// "123M", "1234567890" gives "1.23B", and "12345678901" gives "12.3B". Twelve
	        		// or more digits drop nine.
	        		final StringBuffer sb = new StringBuffer(v.substring(0, pos - 2));
    				sb.insert(sb.length() - 1, ".");
	        		
	        		return sb.append("K").toString(); 
	        	}
				else if(pos < 7) {
					
					return new StringBuffer(v.substring(0, pos - 3)).append("K").toString(); 
					
				}
				else if(pos < 8) {
					
					final StringBuffer sb = new StringBuffer(v.substring(0, pos - 4));
    				sb.insert(sb.length() - 2, ".");
        				
					return sb.append("M").toString();
					
				}
				else if(pos < 9) {
					
					final StringBuffer sb = new StringBuffer(v.substring(0, pos - 5));
    				sb.insert(sb.length() - 1, ".");
					
					return sb.append("M").toString();
					
				}
				else if(pos < 10) {
				
					return new StringBuffer(v.substring(0, pos - 6)).append("M").toString();
				}
				else if(pos < 11) {
					final StringBuffer sb = new StringBuffer(v.substring(0, pos - 7));
    				sb.insert(sb.length() - 2, ".");
        				
					return sb.append("B").toString();
					
				}
				else if(pos < 12) {
					
					final StringBuffer sb = new StringBuffer(v.substring(0, pos - 8));
    				sb.insert(sb.length() - 1, ".");
					
					return sb.append("B").toString();
					
				}
				else {
					return new StringBuffer(v.substring(0, pos - 9)).append("B").toString();
				}
			}
		}
	}

	public final String[] buildOrderParams(final StockInfo info, final String orderType, String price) {
		
		String[] result = null;
		
		final String decimalCode = info.getDisplayCode();

		// A blank price falls back to the bid price when that is non-zero, and to change
		// otherwise.
		if (price == null || price.trim().equals("")) {
			price = isNonZeroString(info.bidPrice) ? info.bidPrice : info.change;
		}

		// info.code must be non-null, since contains is called on it here.
		if (info.code.contains(".IF")) {

			String frtsIssuer = info.issuer;

			if(info.issuer == null && info.code != null) {

				// With no issuer, the month letter sits six characters from the end of the code
				// and the year digits take the next two. prefixAppCode turns the year into
				// app-code form, and monthLetterToCode adds the two-digit month.
				final String monthLatter = info.code.substring(info.code.length() - 6, info.code.length() - 5);
				final String monthCode = ValueFormatter.getInstance().monthLetterToCode( monthLatter );
				final String year = info.code.substring(info.code.length() - 5, info.code.length() - 3);
				final String appYear = ValueFormatter.getInstance().prefixAppCode( year );
				frtsIssuer = appYear + monthCode;
			}

			// Futures orders get six fields: the cached I_E2 value, the display code, the issuer,
			// an empty slot, the order type and the price.
			result = new String[] {
					(String) info.cache.get("I_E2"),
					decimalCode,
					frtsIssuer,
					"",
					orderType, price };

		} else if (info.code.contains(".IO")) {

			String contractCode = "";
			String queryIssuer;
			String queryCall;

			if (info.code != null) {
				final String oCode = info.code;
				// For options, characters 4 to 10 form the contract code. The letter two before
				// ".IO" gives side and month through parseContractMonth, and the character just
				// before ".IO" goes to adjustAppCode, joined to the month with "/".
				contractCode = oCode.substring( 4, 11 );

				final int pos = oCode.indexOf(".IO");

				final String[] data = ValueFormatter.getInstance().parseContractMonth( oCode.substring( pos - 2, pos - 1 ), oCode );
				if( data != null && data.length == 2 ){
					
					queryCall = data[ 0 ];
					queryIssuer = ValueFormatter.getInstance().adjustAppCode( oCode.substring( pos - 1, pos ) ) + "/" + data[ 1 ];					
				} else {
					queryIssuer = "";
					queryCall = "";
				}
			} else {
				queryIssuer = "";
				queryCall = "";
			}

			// Options add the contract code, the side letter and the full code after the same six
			// leading fields, nine in all. A code with neither marker leaves result null.
			result = new String[] {
					(String) info.cache.get("I_E2"),
					decimalCode,
					queryIssuer,
					"",
					orderType, price,
                    contractCode,
                    queryCall,
                    info.code	
			};

		}

		return result;
	}
		
	public final boolean isNonZeroString(final String value) {
        // Rejects null, blank, and text made only of zeros, with an optional all-zero fraction
        // such as "0.000".
        return value != null && !value.trim().equals("") && !value.matches( "^[0]+(\\.[0]+)?$" );
    }

	/**
	 * 依商品取得參數key值，延遲報價時加上_Delay<br/>
	 * 依序查找：個別商品、市場+交易所、交易所、市場，皆無則為一般key
	 * @param info 商品資訊
	 * @param key 參數名稱
	 * @return 參數key值
	 */
	public static String resolveKeyName(StockInfo info, String key ) {

		// && binds tighter than ||, so the delay suffix applies to a HK stock when serverModeA is
		// "2", or to a US stock when serverModeC is "2".
		final boolean isOverseaMarkets = StockInfo.isHkStock(info) && AppInfo.serverModeA.equals("2")
				|| StockInfo.isUsStock(info) && AppInfo.serverModeC.equals("2");
		final String delayString = isOverseaMarkets ? "_Delay" : "";
		
		// 1.個別商品
		if( MiddleController.settings.containsItem( info.code + "_" + key ) == true) {
			// Each lookup tests the setting name without the suffix but returns it with the suffix
			// appended. Code "X1" and key "FMT" give "X1_FMT", or "X1_FMT_Delay" under delay, when
			// that item exists.
			return info.code + "_" + key + delayString;
		}
		// 2.市場+交易所
		else if( MiddleController.settings.containsItem( info.marketType+info.exchange + "_"+key ) == true){
			return info.marketType+info.exchange + "_"+key + delayString ;
		}
		// 3.交易所
		else if( MiddleController.settings.containsItem( "_"+info.exchange + "_" + key ) == true){
			return "_"+info.exchange + "_" + key + delayString;
		}
		// 4.市場
		else if( MiddleController.settings.containsItem( info.marketType + "_" + key ) == true){
			return info.marketType + "_" + key + delayString;
		}
		// 5.一般key
		else {
			return key + delayString;
		}
	}
	
	/**
     * 判斷該商品是否適用於海期下單<br/>
     * @param info 股票info資訊
     * @return 是否適用於海期下單判斷結果
     */
	public static boolean isAvailableForOrder(StockInfo info){

		try {
			// All four conditions must hold. Any exception is printed and treated as false.
			if(MiddleController.isOverseasFutures() && MiddleController.isShowFraction() && isValidProduct(info) && isNonZeroNumber( info.openPrice )) {
				return true;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 判斷商品代碼是否有包含FUTURES_SUFFIX <br/>
	 * <br/>
	 * @param info 股票info資訊
	 * @return 是否有包含FUTURES_SUFFIX
	 */
	public static boolean isValidProduct(StockInfo info) {

		if (info == null)
			return false;

		// True when the code contains any FUTURES_SUFFIX token, as containsAnyToken defines a
		// match.
		return containsAnyToken(info.code, MarketSuffix.FUTURES_SUFFIX);
	}
	
	/**
	 * 判斷是否為03市場且第一類群組有資料<br/>
	 * @param info 股票info資訊
	 * @return 判斷結果
	 */
    public static boolean isGroupOneMember( final StockInfo info ) {
		// marketType must be non-null. The result is true only for market "03" when account type 1
		// has at least one entry.
		return info.marketType.equals("03") &&  UserGroup.getInstance()
				.getAccountListByType(1).size() > 0;
	}
	
	/**
	 * 判斷是否為10市場且第三類群組有資料<br/>
	 * @param info 股票info資訊
	 * @return 判斷結果
	 */
    public static boolean isGroupThreeMember( final StockInfo info ) {
		// Applies the same test to market "10" and account type 3.
		return info.marketType.equals("10") && UserGroup.getInstance()
				.getAccountListByType(3).size() > 0;
	}
	
	/**
	 * 判斷是否為01、02、06市場且第零類群組有資料<br/>
	 * @param info 股票info資訊
	 * @return 判斷結果
	 */
    public static boolean hasGroupZero( final StockInfo info ) {
		boolean bHas = false;
		// True for markets 01, 02 and 06 when there is at least one type-0 account.
		if( ( info.marketType.equals("01") ||
				info.marketType.equals("02") ||
				info.marketType.equals("06") ) &&
				UserGroup.getInstance()
				.getAccountListByType(0).size() > 0 
				){
			return true;
		}
		return bHas;
	}
	
	/**
	 * 取各欄位中最長的小數位數
	 */
	public int maxDecimalDigits(StockInfo info) {
		int max = 0;
		// Counts the characters after the first dot in four fields and keeps the largest, so cap
		// "1.5" and askPrice "2.125" give 3. Every field must be non-null.
		final int cap = countDecimals(info.cap);
		final int askPrice = countDecimals(info.askPrice);
		final int volume = countDecimals(info.volume);
		final int change = countDecimals(info.change);
		max = Math.max(max, cap);
		max = Math.max(max, askPrice);
		max = Math.max(max, volume);
		max = Math.max(max, change);
		
		return max;
	}
	
	private int countDecimals(String value) {
		
		return value.indexOf(".") > -1 ? value.substring(value.indexOf(".")+1).length() : 0;
	}

	/**
	 * 判斷當前商品是否允許tp下單<br/>
	 * 1.功能權限與市場別<br/>
	 * 2.帶FUTURES_SUFFIX的商品需再判斷是否可下單<br/>
	 * <br/>
	 * @param stockInfo 股票info資訊
	 * @return 是否允許下單<br/>
	 */
	public static boolean isTpOrderAllowed( final StockInfo stockInfo) {

		boolean result;

		// Trading must be open and the market type listed. Only then do codes with a futures
		// suffix get the stricter canOrder check.
		result = TPParameters.getInstance().isOpenTrade() && TPParameters.getInstance().getTradeList().contains(stockInfo.marketType);

        if(result && (containsAnyToken( stockInfo.code, MarketSuffix.FUTURES_SUFFIX ))) {
        	result = canOrder(stockInfo);
        }
		
        return result;
    }
	
	/**
	 * 判斷商品是否可下單，交易資訊為N時停止交易<br/>
	 * <br/>
	 * @param info 股票info資訊
	 * @return 是否可下單
	 */
	public static boolean canOrder(StockInfo info) {
		
		if (info == null){
			return false;
		}

		// Without overseas-futures permission, nothing can be ordered, whatever the market.
		if (!MiddleController.canUseOverseasFutures()){
			return false;
		}
		
		if( MiddleController.isOverseasFutures() && info.marketType.equals( "10" ))
        {
        	// Only market 10 in overseas-futures mode looks at the cached status; a first field of
        	// "N" blocks the order.
        	final String[] split = getOrderStatus ( info );
            if( split != null && split[ 0 ].equals("N") ) {
            	return false;
            }
		}
		
		return true;
	}

	/**
	 * 取得停止交易資訊
	 * <br/>
	 * @param info 股票info資訊
	 * @return NULL或以N開頭的停止交易資訊
	 */
	public static String[] getOrderStatus(StockInfo info) {

		if (info.cache != null) {
			final String tradeStatus = (String) info.cache.get("I_0");
			// Status text is read from cache key "I_0" as comma-separated fields. "N,reason", with
			// N in any case, returns {"N","reason"}; anything else returns null.
			if (tradeStatus != null && tradeStatus.split(",")[0].equalsIgnoreCase("N")) {
				return tradeStatus.split(",");
			}
		}

		return null;
	}
	
	/**
	 * 海期不可下單提示窗
	 * <br/>
	 * @param cont
	 * @param stockInfo
	 */
	public static void showOrderUnavailable(MiddleController cont, final StockInfo stockInfo) {
		if (containsAnyToken(stockInfo.code, MarketSuffix.FUTURES_SUFFIX)) {
			final String[] tradeStatus = getOrderStatus(stockInfo);
			// Sends 7 to the controller with the status reason when one is present and non-blank,
			// and the ORDER_UNAVAILBLE message otherwise. Codes without a futures suffix always
			// get that message.
			cont.sendObject(7, tradeStatus != null && tradeStatus.length > 1 && tradeStatus[1] != null && !tradeStatus[1].trim().equals("") ? tradeStatus[1] : SystemMessage.getInstance().getMessage("ORDER_UNAVAILBLE"));
        } else {
			cont.sendObject(7, SystemMessage.getInstance().getMessage("ORDER_UNAVAILBLE"));
		}
	}

	/**
	 * 以瀏覽器開啟網址
	 */
	public static void openUrl(Activity activity, String url)
	{
        Uri uri = android.net.Uri.parse(url);
        // Starts an ACTION_VIEW intent. If no app can handle the URI, startActivity throws
        // ActivityNotFoundException.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
	}
	
	public static NetworkInfo getActiveNetworkInfo3(Context context) {

		final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns the active network, or null when there is none.
		return connectivityManager.getActiveNetworkInfo();
	}

	public static boolean isWifiConnected(Context context){
		final NetworkInfo networkInfo = getActiveNetworkInfo3(context);
		
		// True only for an active network that is both available and connected and whose type is
		// TYPE_WIFI.
		if(networkInfo != null && true == networkInfo.isAvailable()
				&& true == networkInfo.isConnected()){
			
			if(ConnectivityManager.TYPE_WIFI == networkInfo.getType()){
				
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}		
	}
	
	/**
	 * 組成合約月份代號顯示字串
	 */
	public String formatContractLabel(String code){
	
		if( code.length()  == 8 && code.contains( "W" ) ){
			// Eight-character codes with W become the week, then the month letter, then the
			// character at index 3, so "123406W2" gives "2M4". Other codes drop the week part, so
			// "123406" gives "M4". Characters 4 and 5 must form a month number.
			return code.split("W")[1] + ValueFormatter.getInstance().monthNumberToCode(Integer.parseInt( code.substring(4, 6) ))+code.substring(3,4);
			
		}else{
			return ValueFormatter.getInstance().monthNumberToCode(Integer.parseInt( code.substring(4, 6) ))+code.substring(3,4);
		}
	}

	/**
	 * 顯示欄位顯示目前月份代碼
	 * @param withSlash
	 * @param data
	 * @return
	 */
	public String buildMonthLabel( final boolean withSlash , final String data )
	{
		final StringBuffer sb = new StringBuffer();
		// Two characters are read as month letter, then the digit for incrementAppCode; with app
		// code 1135, "F4" gives "1136/01" when withSlash is set. Three characters are read as
		// week, month letter and digit, and are used only when week options are enabled, so "2F4"
		// gives "1136/01W2". Any other length gives "".
		if( data.length() == 2 )
		{
			final String yearDigit = data.substring( 1, 2 );
			sb.append( ValueFormatter.getInstance().incrementAppCode( MobileInfo.getInstance().getServerTime(), yearDigit ) );
			if( withSlash )
				sb.append( "/" );
			sb.append( ValueFormatter.getInstance().monthLetterToCode( data.substring( 0, 1 ) ) );
		}
		else
		{
			if( data.length() == 3 && ACCInfo.getInstance().isWeekOptionEnabled() )
			{
				String yearDigit;
				final String week = data.substring( 0, 1 );
				final String monthLetter = data.substring( 1, 2 );
				
				yearDigit = data.substring( 2, 3 );
				sb.append( ValueFormatter.getInstance().incrementAppCode( MobileInfo.getInstance().getServerTime(), yearDigit ) );
				if( withSlash )
					sb.append( "/" );
				sb.append( ValueFormatter.getInstance().monthLetterToCode( monthLetter ) );
				
				sb.append( "W" );
				sb.append( week );
			}
			else
				return "";
		}
		return sb.toString();
	}
	
	/**
	 * 取代碼後段，5位取後2位，6位取後3位
	 * @param data
	 * @return
	 */
	public String getContractSuffix( final String data )
	{
		String suffix = data;
		// Five characters keep the last two ("ABC12" gives "12") and six keep the last three;
		// other lengths return the input.
		if ( data.length() == 5 )
			suffix = data.substring( data.length() - 2, data.length() );
		else if ( data.length() == 6 )
			suffix = data.substring( data.length() - 3, data.length() );
		return suffix;
	}
	
	public String getContractPrefix( final String data )
	{
		String prefix = data;
		// Up to five characters drop the last two ("ABC12" gives "ABC"), six drop three, and
		// longer codes are kept. Fewer than two characters throw.
		if ( data.length() <= 5 )
			prefix = data.substring( 0, data.length() - 2 );
		else if ( data.length() == 6 )
			prefix = data.substring( 0, data.length() - 3 );
		return prefix;
	}
	
	/**
	 * 取得日期 yyyy/MM/dd格式
	 * @param sec : 時差
	 * @return:yyyy/MM/dd
	 */
	public String formatDateSlashed(final long sec) {

		final StringBuffer sb = new StringBuffer();

		// Uses the same offset GMT+8 clock as formatDateCompact, with slashes between the year,
		// padded month and padded day.
		final Calendar systemDate = calendarWithOffset( sec );

		sb.delete( 0, sb.length() );

		sb.append( systemDate.get( Calendar.YEAR ) );
		sb.append( "/" );
		if ( systemDate.get( Calendar.MONTH ) + 1 < 10 ) {
			sb.append( "0" );
		}
		sb.append( Integer.toString( systemDate.get( Calendar.MONTH ) + 1 ) );
		sb.append( "/" );
		if ( systemDate.get( Calendar.DAY_OF_MONTH ) < 10 ) {
			sb.append( "0" );
		}
		sb.append( Integer.toString( systemDate.get( Calendar.DAY_OF_MONTH ) ) );

		return sb.toString();
	}
	
	/**
	 * 將提醒訂閱統一送出<br/>
	 * 開啟時第一位為1，否則為0，後接各項目以2的次方加總的訂閱值
	 */
	public static void sendSubscribeFlags(final MiddleController cont) {

		final AlertManager alertManager = AlertManager.getInstance();
		long subscribeCode = 0;
		
		for ( final AlertItem item : (ArrayList<AlertItem>) alertManager.getItems()) {
			// Each enabled item adds two to the power of its numeric code. Enabled codes 0 and 3
			// give 1 + 8 = 9, so an enabled manager sends "19" and a disabled one sends "09". Item
			// codes must parse as integers.
			subscribeCode = item.enabled == true ? (long) ((Math.pow(2, Integer.parseInt(item.code)) + subscribeCode)) : subscribeCode;
		}
		
		final String result = ( alertManager.isEnabled() ? "1" : "0" ) + Long.toString( subscribeCode );
		
		sendNetworkQuery( cont, result );
	}

	public static void sendNetworkQuery( final MiddleController cont, final String param) {

		Bundle replyName = null;

		// Each NetworkTypeName entry is split on "=" into a name and its replacement for
		// getNetworkTypeName. An entry without "=" throws.
		if ( true == MiddleController.settings.containsItem( "NetworkTypeName" ) ) {
			final String[] serverName = (String[]) MiddleController.settings.getItem( "NetworkTypeName" );
			replyName = new Bundle();
			for (int k = 0; k < serverName.length; k++) {
				final String[] server = serverName[k].split("=");
				replyName.putString(server[0], server[1]);
			}
		}

		// The query carries the device's unique id, the device model, the given parameter and the
		// mapped network type name, and replies go to a new SetPushCallback.
		cont.requestDataFull(
				new SetPushCallback(cont),
				RequestBuilder.getInstance().buildSubscribeQuery(MobileInfo.getInstance().getUnique(2),
						AppInfo.deviceModel, param,
						ValueFormatter.getNetworkTypeName( cont.getActivity(), replyName ) ),
						"STK", 100000, Server.QUERY);
	}

	public static String extractFunValue( final String src )
	{	
		String funValue = "";
		if ( src != null && !src.trim().equals( "" ) )
		{
			if ( src.contains( "FUN=" ) )
			{
				final int fun = src.indexOf( "FUN=" );
				final char[] carr = src.toCharArray();
				final StringBuffer sb = new StringBuffer();
				// Collects the characters after "FUN=" up to the next ';' or the end, so
				// "A=1;FUN=ABC;B=2" gives "ABC". Null, blank or text without the marker gives "".
				for ( int i = fun + 4 /* offset to value */; i < carr.length; i++ )
				{
					if ( carr[ i ] != ';' )
					{
						sb.append( carr[ i ] );
					}
					else
					{
						return sb.toString();
					}
				}
				funValue = sb.toString();
			}
		}
		return funValue;
	}

	public static boolean isActivityOnTop(final Activity activity) {
		
		final ActivityManager activeManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);		
		// Compares the top activity of the first running task with this activity's component.
		final ComponentName topActivity = activeManager.getRunningTasks(1).get(0).topActivity;
		final boolean r = topActivity.equals( activity.getComponentName() );
		
		return r;
	}
	
	/**
	 * 去除字串開頭連續的stripChar<br/>
	 */
	public String stripLeadingChar( final String str, final char stripChar ){
	    final int strLen = str.length();
	    // 跳過開頭的stripChar
	    int start = 0;
	    // "000123" with '0' gives "123". A string made only of stripChar gives "".
	    for( ; start < strLen ; start++ ) {
	    	// 遇到不等於stripChar的字元時結束
	        if( str.charAt( start ) != stripChar )
	            break;
	    }
	    return start != 0 ? str.substring( start ) : str;
	}

	public static boolean containsAnyToken( final String value, final String poll ) {
		
		if ( value == null || value.trim().equals("") ) return false;
		
		// poll is split on ';' and value on ','. Any value piece that contains any poll piece as a
		// substring is a match, so value "A.X,B.Y" with poll ".Y;.Z" is true. A null or blank
		// value is false.
		final String[] pollSplit = poll.split(";");
		final String[] valueSplit = value.split(",");
		
		boolean result = false;
		
		for ( final String e1 : pollSplit ) {

			for ( final String e2 : valueSplit ) {

				if ( e2.contains(e1) ) {
					return true;
				}
			}
		}
		
		return result;
	}

	public void sendDebugLog( final String logContent ) {
		
		String data = "NoData";
		
		try {
			// Any encryption failure leaves "NoData" as the payload.
			data = DesEncryptor.encryptDes(logContent, "CHANGEME", true);
			
		} catch (final Exception ex) {
			// do nothing
		}

		final RequestInfo info = new RequestInfo();
		// The product id, device model and encrypted text go out as query parameters, and the
		// request runs on ThreadPool with a NoopNetworkListener as its listener.
		info.url = "http://debuglog.example/M/debugLog.asp?p=" + MobileInfo.getInstance().getProdId(2)+"&h="+ DeviceInfo.model + "&d="+data;
		info.server = new NoopNetworkListener( this );
	
		final HttpGetTask task = new HttpGetTask(info, MobileInfo.getInstance().getUa());
		ThreadPool.execute(task);
	}

	public static void hideKeyboard(final View v) {

		// A null view is ignored.
		if ( v != null ) {
			final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	public static int getPriceColor(final StockInfo info) {

		// 0xFFFF0000 is the default. It stays for items with a trade mark, and for suspended items
		// whose status is not empty, "0" or "1". Market 05 always gets its own colour. A stopped
		// item gets white or yellow depending on AppInfo.serverListEnabled, and every other case
		// gets white.
		int clr = 0xFFFF0000;
		if ( !TextUtils.isEmpty(info.marketType) && info.marketType.equals("05") ) {
			clr = 0xFF00FFFF;
			
		} else if ( !info.hasTradeMark() ) {
			
			if ( info.isStopped() ) {
				clr = AppInfo.serverListEnabled ? 0xFFFFFFFF : 0xFFFFFF00;
			} else if ( !info.isSuspended() || TextUtils.isEmpty(info.tradeStatus) || info.tradeStatus.equals("0") || info.tradeStatus.equals("1") ) {
				clr = 0xFFFFFFFF;
			}
		}
		
		return clr;
	}
	
	/**
	 * 去除結尾的0，若結尾為小數點也一併去除
	 * @param str
	 * @return
	 */
	public static String stripTrailingZerosAll(final String str) {
		// Removes zeros from the end even without a dot, so "1200" gives "12", then removes a
		// trailing dot, so "12.500" gives "12.5" and "12.0" gives "12". An empty string, or one
		// made only of zeros, throws StringIndexOutOfBoundsException.
		boolean bHasZero = (str.charAt(str.length()-1) == '0');
		String result = str;
		
		while (bHasZero) {
			result = result.substring(0, result.length()-1);
			bHasZero = (result.charAt(result.length()-1) == '0');
		}

		return (result.charAt(result.length()-1) == '.')?result.substring(0, result.length()-1):result;
	}
	
	/**
	 * 設定自訂清單的值<br/>
	 * @param group 自訂清單物件
	 * @param tag 欄位代號
	 * @param value 數值
	 */
	public final void putCustomValue( final CustomListGroup group, final String tag, final String value ){
		// Puts the value into the group's extras under tag, and removeStock takes it out again by
		// the same tag.
		group.getExtras().put( tag, value );
	}
	
	/**
	 * 移除自訂清單中商品的值(putCustomValue 的反向)<br/>
	 * @param group 自訂清單物件
	 * @param tag 欄位代號
	 * @param category 商品類別
	 */
	public final void removeStock( final CustomListGroup group, final String tag, final String category ){
		// Only tag is used; category does not affect what is removed.
		group.getExtras().remove( tag );
	}
	
	/**
	 * 取得商品類別的顯示字首
	 * @param marketType 類別
	 * @return
	 */
	public String getMarketPrefix(String marketType) {
		String result = null;
		// S, F, G and E map to a one-character label followed by a space. Any other type returns
		// null, and a null type throws.
		if(marketType.equals("S")) {
			result = "證 ";
		} else if(marketType.equals("F")) {
			result = "期 ";
		} else if(marketType.equals("G")) {
			result = "複 ";
		} else if(marketType.equals("E")) {
			result = "海 ";
		}
		return result;
	}
}
