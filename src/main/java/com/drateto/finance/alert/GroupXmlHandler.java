/*
 * Parses group XML with SAX into a list of ConditionGroup objects, each filled with
 * ConditionOption entries. startDocument creates the list, so getGroups returns null before a
 * parse. startElement opens a group or an option from its attributes, characters fills the current
 * option from child element text, and endElement attaches a finished option to its group and a
 * finished group to the list. A GROUP_ITEM must sit inside a GROUP, because options are created
 * from the current group.
 */
package com.drateto.finance.alert;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GroupXmlHandler extends DefaultHandler
{
	private boolean atElementStart;
	private ConditionGroup currentGroup;
	private ConditionOption currentItem;
	protected String elementName;
	private ArrayList groups;
	private String textElement;
	private StringBuffer textBuffer;

	public GroupXmlHandler()
	{
		this.textElement = "";
		this.textBuffer = new StringBuffer();
		this.atElementStart = true;
	}

	private void applyText(String text)
	{
		// Text "nil" or "null" becomes empty. ITEM_NAME goes to the value, ITEM_CODE to the label
		// and ITEM_UNIT to the extra field, and other elements are ignored.
		if ((text.equals("nil")) || (text.equals("null")))
			text = "";
		if (this.elementName.equals("ITEM_NAME"))
		{
			this.currentItem.setValue(text);
		}
		else if (this.elementName.equals("ITEM_CODE"))
		{
			this.currentItem.setLabel(text);
		}
		else if (this.elementName.equals("ITEM_UNIT"))
		{
			this.currentItem.setExtra(text);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		String text = new String(ch, start, length);
		if (this.atElementStart)
		{
			// SAX may split one text node across several calls. The buffer collects the pieces and
			// the whole text is reapplied on each call, so the last call sets the complete value.
			this.textElement = this.elementName;
			this.textBuffer = new StringBuffer(text);
			this.atElementStart = false;
		}
		else if (this.textElement.equals(this.elementName))
		{
			this.textBuffer = this.textBuffer.append(text);
		}
		applyText(this.textBuffer.toString());
	}

	@Override
	public void endDocument()
		throws SAXException
	{
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		this.elementName = localName;
		if (this.elementName.equals("GROUP"))
			this.groups.add(this.currentGroup);
		else if (this.elementName.equals("GROUP_ITEM"))
			this.currentGroup.addOption(this.currentItem);
		// Clearing the name makes whitespace after a closing tag match none of the item elements
		// in applyText.
		this.elementName = "";
	}

	public ArrayList getGroups()
	{
		return this.groups;
	}

	@Override
	public void startDocument()
		throws SAXException
	{
		super.startDocument();
		this.groups = new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		this.elementName = localName;
		this.atElementStart = true;
		this.textBuffer = null;
		if (this.elementName.equals("GROUP"))
		{
			this.currentGroup = new ConditionGroup();
			String name = attributes.getValue("name");
			String code = attributes.getValue("code");
			this.currentGroup.setKey(code);
			this.currentGroup.setName(name);
		}
		else if (this.elementName.equals("GROUP_ITEM"))
		{
			this.currentItem = this.currentGroup.newOption();
			if (attributes.getValue("hint") != null)
				this.currentItem.setSubExtra(attributes.getValue("hint"));
			String editable = attributes.getValue("editable");
			// Only an editable value of exactly "1" selects the option.
			if ((editable != null) && (editable.equals("1")))
				this.currentItem.setSelected(true);
			else
				this.currentItem.setSelected(false);
			String inputType = attributes.getValue("inputType");
			if (inputType != null)
				this.currentItem.setTag(inputType);
		}
	}
}
