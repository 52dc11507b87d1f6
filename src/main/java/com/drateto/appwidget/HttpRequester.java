/*
 * Fetches a URL with a blocking HTTP GET and returns the body as a JSONObject, a Bitmap, or a
 * string with a separator char after each line, or null on failure. Each call builds its own
 * DefaultHttpClient and shuts it down in finally, so nothing is pooled between calls. Every call
 * writes its outcome to the shared errorCode field. Callers must read that field right after a
 * call, before making another call on the same instance.
 */
package com.drateto.appwidget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes blocking GET requests; getInstance gives a process-wide one, and each QuoteRequest makes its
 * own. The outcome of the last call is left in errorCode.
 */
public class HttpRequester {
	private static HttpRequester instance = null;
	
	/**
	 * Holds the last outcome: 0 for success, the HTTP status for a non-200 reply, 2 for a socket
	 * timeout, 3 for a connect timeout, 4 for any other I/O error, 5 for a ParseException, 6 for a
	 * ClientProtocolException, and 7 for a body that isn't a JSON object (requestJson only). Every
	 * exception code is below 100, so none can clash with an HTTP status.
	 */
	public int errorCode;
	
	/**
	 * Every text body is decoded as Big5, whatever the reply's Content-Type says.
	 */
	public final String charset = "Big5";

	public final String appCode = "MTKEASY";
	public final String packageName = "com.drateto.easy";	
	public final String appType = "EASY";				
	public final String secretKey = "YOUR_SECRET_KEY";	
	
	/**
	 * The constructor is package-private, so code in this package can create separate instances,
	 * each with its own errorCode, instead of sharing getInstance's.
	 */
	HttpRequester() {}
	
	/**
	 * synchronized so that two concurrent first calls cannot create two instances; once created,
	 * the instance is never replaced.
	 */
	public static synchronized HttpRequester getInstance()
	{
		if (instance == null)
		{
			instance = new HttpRequester();
		}

		return instance;
	}

	public JSONObject requestJson(String url)
	{
		WidgetHelper.logInfo("requestJSON == " + url);
		
		StringBuilder builder = new StringBuilder();
		HttpGet get = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		
		try {			 
			// gzip is requested here, but the body is only unwrapped below when the reply's
			// Content-Encoding actually says gzip.
			get.addHeader("Accept-Encoding", "gzip");
			 
			HttpResponse response = client.execute(get);
			
			WidgetHelper.logInfo("requestJSON result code == " + response.getStatusLine().getStatusCode());
			
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream inputStream = response.getEntity().getContent();
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					inputStream = new GZIPInputStream(inputStream);
				}
 
				// 8 * 1024 gives an 8192-char buffer. readLine strips line ends, so lines are
				// joined without newlines; JSON treats those newlines as whitespace anyway.
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8 * 1024);
				
				String line = "";
				
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
				
				try {
					JSONObject json = new JSONObject(builder.toString());
					
					errorCode = 0;
					return json;
				} catch (JSONException e) {
					errorCode = 7;
					
					WidgetHelper.logInfo("error JSON==" + builder.toString());
					
					return null;
				}					
			}else{
				errorCode = response.getStatusLine().getStatusCode();
				
				return null;
			}			
		}catch(ClientProtocolException e){
			// ClientProtocolException and both timeout types extend IOException, so their handlers
			// must stay above the IOException handler or the code will not compile.
			errorCode = 6;
			return null;
		} catch (ParseException e) {
			errorCode = 5;
			return null;
		} catch (ConnectTimeoutException e) {
			errorCode = 3;
			return null;
		} catch (SocketTimeoutException e) {
			errorCode = 2;
			return null;
		} 		
		catch (IOException e) {
			errorCode = 4;
			return null;
		} finally {
			// abort and shutdown run on both success and failure, releasing the connection that
			// this call's own client opened.
			get.abort();
			client.getConnectionManager().shutdown();
		}
	}
	
	public Bitmap requestImage(String url)
	{
		WidgetHelper.logInfo("requestImage == " + url);
		
		Bitmap image = null;
		 
		HttpGet get = new HttpGet(url);		
		HttpClient client = new DefaultHttpClient();
		
		try
		{
			HttpResponse response = client.execute(get);
			
			WidgetHelper.logInfo("requestImage result code == " + response.getStatusLine().getStatusCode());
			
			if (response.getStatusLine().getStatusCode() == 200)
			{
				image = BitmapFactory.decodeStream(response.getEntity().getContent());
				// errorCode 0 only means a 200 reply. BitmapFactory.decodeStream returns null for
				// bytes it cannot decode, so image can still be null here.
				errorCode = 0;
			}
			else
			{
				errorCode = response.getStatusLine().getStatusCode();
			}
		}
		catch(ClientProtocolException e){
			errorCode = 6;
		} catch (ParseException e) {
			errorCode = 5;
		} catch (ConnectTimeoutException e) {
			errorCode = 3;
		} catch (SocketTimeoutException e) {
			errorCode = 2;
		} 		
		catch (IOException e) {
			errorCode = 4;
		}
		finally {
			get.abort();
			client.getConnectionManager().shutdown();
		}
		
		return image;
	}
	
	public String requestNewsData(String url)
	{
		StringBuilder builder = new StringBuilder();
		String response = "";
		HttpGet get = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		try {			 
			get.addHeader("Accept-Encoding", "gzip");
			 
			HttpResponse httpResponse = client.execute(get);
			
			WidgetHelper.logInfo("requestNewsData result code == " + httpResponse.getStatusLine().getStatusCode());
			
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
				
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					inputStream = new GZIPInputStream(inputStream);
				}
 
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,charset), 8 * 1024);
				//get the content line by line, each line followed by char 2 as separator
				String line = "";
				
				while ((line = reader.readLine()) != null) {
					builder.append(line);
					// For body lines "a" and "b" the result is "a", char 2, "b", char 2, so the
					// string always ends with a separator.
					builder.append((char)2);
				}
				reader.close();
				
				errorCode = 0;
				response = builder.toString();
				
				return response;					
			}else{
				errorCode = httpResponse.getStatusLine().getStatusCode();
				return null;
			}			
		}catch(ClientProtocolException e){
			errorCode = 6;
			return null;
		} catch (ParseException e) {
			errorCode = 5;
			return null;
		} catch (ConnectTimeoutException e) {
			errorCode = 3;
			return null;
		} catch (SocketTimeoutException e) {
			errorCode = 2;
			return null;
		} 		
		catch (IOException e) {
			errorCode = 4;
			return null;
		} finally {
			get.abort();
			client.getConnectionManager().shutdown();
		}
	}
}
