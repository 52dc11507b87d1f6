/*
 * Authenticates against the HamiPass AuthCS service with one blocking HTTPS GET and turns the XML
 * reply into an AuthResult. authenticate builds four query parameters, and sendRequest encodes
 * them into the URL and, on status 200, passes the body to parseResponse, which drives
 * AuthXmlHandler. Each call replaces the result field that getResult returns.
 */
package com.drateto.auth.net.hamipass;

import com.drateto.auth.Logger;
import com.drateto.auth.net.model.AuthResult;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * HamiPass 認證類, 需要 Android 權限: android.permission.INTERNET
 */
public class HamiPassAuthenticator {
	
	/**
	 * Null until authenticate is first called.
	 */
	private AuthResult result;
	
	/**
	 * 進行認證, 可以透過 getResult() 取得認證結果
	 * 
	 * @return 認證是否成功
	 */
	public boolean authenticate(String token_id, String token_type) {
		// token_id goes out as os and token_type as device.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>(4);
		parameters.add(new BasicNameValuePair("serviceId", "Z014"));
		parameters.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));
		parameters.add(new BasicNameValuePair("os", token_id));
		parameters.add(new BasicNameValuePair("device", token_type));
		return sendRequest(parameters);
	}
	
	/**
	 * 送出 http GET request, 產生送給 AuthXmlHandler 處理的 xml
	 */
	private boolean sendRequest(List<NameValuePair> parameters) {
		boolean success = false;
		// An empty list skips the request and returns false, leaving result unchanged.
		if (parameters.size() > 0) {
			result = new AuthResult();
			StringBuffer httpGetUrl = new StringBuffer("https://hamifans.emome.net/HamiPass/AuthCS");		
			// Example: pairs (a,1) and (b,x y) give ?a=1&b=x+y, with values encoded by URLEncoder
			// using the platform default charset.
			for (int i = 0; i < parameters.size(); i++) {
				if (i == 0) {
					httpGetUrl.append("?");
				}
				
				String value = parameters.get(i).getValue();
				httpGetUrl.append(parameters.get(i).getName()).append("=").append(value == null ? null : URLEncoder.encode(value));
				if(i != (parameters.size() - 1)) {
					httpGetUrl.append("&");
				}
			}
			
	    	HttpGet httpGet = new HttpGet(httpGetUrl.toString());
	    	Logger.log("LITE httpGetUrl: " + httpGetUrl.toString());
	    	try {
				HttpClient httpClient = new DefaultHttpClient();
				// The call blocks the calling thread, so invoke authenticate off Android's main
				// thread.
				HttpResponse response = httpClient.execute(httpGet);
				Logger.log("LITE httpGet getStatusCode : " + response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() == 200) {
					String res = EntityUtils.toString(response.getEntity());
					Logger.log("LITE result : " + res);
					if (res != null) {
						result = this.parseResponse(res);
					}
				} else {
					result.setSuccess(false);
					// Example: a 404 reply with the phrase Not Found stores the message Not Found
					// : 404.
					String msg = response.getStatusLine().getReasonPhrase() + " : " 
						+ response.getStatusLine().getStatusCode();
					result.setMessage(msg);
				}
			} catch (Exception e) {
				// Any exception marks the result failed; this path sets no message.
				result.setSuccess(false);
				e.printStackTrace();
			} 
	    	
	    	success = result.isSuccess();
	    } // end if
			
		
		return success;
	}

	/**
	 * 剖析 http response
	 * @param xml
	 */
	private AuthResult parseResponse(String xml) {
		AuthResult xmlResult = new AuthResult();

		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			parser = spf.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			try {
				// External entities are turned off; if the parser rejects these features, parsing
				// proceeds with its defaults.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support switching these features
			}
			AuthXmlHandler authXmlHandler = new AuthXmlHandler();
			xr.setContentHandler(authXmlHandler);
			xr.parse(new InputSource(new StringReader(xml)));
			// If parsing throws, the fresh AuthResult made above is returned and any partial
			// handler result is dropped.
			xmlResult = authXmlHandler.getResult();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return xmlResult;
	}
	
	public AuthResult getResult() {
		return this.result;
	}
}
