/*
 * Builds an AuthResult from SAX events of the authentication reply, copying the gathered text of
 * each result, subNo or message element into the matching field. Other elements are ignored, and
 * startDocument starts a fresh result for each parse.
 */
package com.drateto.auth.net.hamipass;

import com.drateto.auth.net.model.AuthResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 剖析 HamiPassAuthenticator 收到的 xml
 */
class AuthXmlHandler extends DefaultHandler {
	
	private AuthResult result;
	private String text;
	
	public AuthXmlHandler() {
	}
	
	public AuthResult getResult() {
		return result;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		this.result = new AuthResult();
	}
	
	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		this.text = "";
	}
	
	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if (localName.equals("result")) {
			// Only an exact match counts: Success, or success with surrounding whitespace, yields
			// false.
			result.setSuccess(text.equals("success"));
		} else if (localName.equals("subNo")) {
			result.setSubNo(text);
		} else if (localName.equals("message")) {
			result.setMessage(text);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// Text may arrive in several chunks per element, so the chunks are appended.
		this.text += new String(ch, start, length);
	}
}
