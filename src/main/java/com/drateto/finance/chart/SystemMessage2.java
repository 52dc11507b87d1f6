/*
 * Lazily built singleton that loads key-to-text messages and looks them up with optional [M0]/[M1]
 * substitution. The first getInstance call decides the source: app assets when appContext is set,
 * the class's resources otherwise, and the ".cn" file when languageMode is 4; later changes to
 * those statics do not affect the instance already made.
 */
package com.drateto.finance.chart;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class SystemMessage2
{
	public static int languageMode = -1;
	public static Context appContext = null;
	private Hashtable messages = new Hashtable();
	private static SystemMessage2 instance;
	
	
	public static synchronized SystemMessage2 getInstance()
	{
	     if (instance == null) 
	     {
	    	 if(appContext == null) 
	    	 {
	    		 instance = new SystemMessage2();			 
	    	 }
	    	 else 
	    	 {
	    		 instance = new SystemMessage2(appContext);
		     }	 
	     } 
	     return instance;
	}
	
	private SystemMessage2() 
	{
		if(languageMode == 4)
			loadFromResource("message.property.cn");
		else 
			loadFromResource("message.property");
	}
	
	private SystemMessage2(Context c)
	{
		if(languageMode == 4)
			loadFromAssets(c, "message.property.cn");	
		else 
			loadFromAssets(c, "message.property");
	}
	
	public String getMessage(String key) 
	{
		return getMessageFormatted (key, null, null);
	}
	
	public String getMessageFormatted (String key, String m0, String m1) 
	{
		String ret = "";
		// A missing key gives the empty string; each placeholder is replaced only when its
		// argument is non-null.
		if(true == this.messages.containsKey(key))
		{
			ret = ((String)this.messages.get (key));
			if(m0 != null)
				ret = ret.replace("[M0]", m0);
			if(m1 != null)
				ret = ret.replace("[M1]", m1);
		}
		return ret;
	}
	
	public void loadFromAssets(Context c, String name)
	{
		try {
			InputStream is = c.getAssets().open(name);
			parseStream(is);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void loadFromResource(String name)
	{
		InputStream is = this.getClass().getResourceAsStream(name);
		parseStream(is);				
	}
	
	public void parseStream(InputStream is)
	{
		String content = "";
		try {
			new Build.VERSION();
			Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception e) {
			// 取不到的話，表示未使用 android platform
		}
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		try {
			byte[] buffer = new byte[8192];
			int byteCount;
			while ((byteCount = is.read(buffer)) > -1) {
				bytes.write(buffer, 0, byteCount);
			}
			// The whole stream is collected before decoding, and decodeUtf8 trims the text, so
			// whitespace around the file's contents is dropped.
			content = this.decodeBytes(bytes.toByteArray());
		} 
		catch (IOException ioex)
		{
			Log.e("SystemMessage", "發生此錯誤可能是因為 /assets/messge.property 並未自動 copy 到最上層 /assests 內，請手動 copy") ;
		}
		finally
		{
			try {
				bytes.close();
				is.close();
			} catch (IOException ioex) {
				ioex.printStackTrace();
			}			
		}
		
		// Entries are separated by CRLF; each call replaces the table, so loading a second file
		// discards the first.
		String[] data = content.split("\r\n");
		messages = new Hashtable();
		for (int i=0; i<data.length; i++) 
		{
			String line = data[i];
			// Empty lines and lines starting with # are treated as comments.
			if(line.length() == 0 || line.charAt(0) == '#')
				continue;
			// Key and text are split on "|>"; a line without exactly one separator stores its
			// first part as the key with empty text.
			String[] tmp = line.split("[|]>");
			if(tmp.length == 2)
			{
				String k, v;
				k = tmp[0];
				v = tmp[1];
				messages.put(k, v);
			}
			else 
			{
				messages.put(tmp[0], "");	
			}
		}
	}
	
	public String decodeBytes(byte[] bytes) {
		return decodeUtf8(bytes, 0, bytes.length);
	}
	
	public String decodeUtf8(byte[] bytes, int offset, int length) {
		String msg = "";
		try {
			// Decoding failures are printed and yield the empty string.
			msg = new String(bytes, offset, length, "UTF-8").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (RuntimeException re) {
			re.printStackTrace();
		}
		return msg;
	}

}
