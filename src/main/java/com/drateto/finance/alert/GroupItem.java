/*
 * Plain bean for the descriptive fields of one item: code, name, unit, hint, input type, default
 * value, editable, hidden and remark. It does no checking, so each field stays null or false until
 * its setter is called.
 */
package com.drateto.finance.alert;

public class GroupItem
{
	private String code;
	private String defaultValue;
	private boolean editable;
	private boolean hidden;
	private String hint;
	private String inputType;
	private String name;
	private String remark;
	private String unit;

	public String getCode()
	{
		return this.code;
	}

	public String getDefaultValue()
	{
		return this.defaultValue;
	}

	public String getHint()
	{
		return this.hint;
	}

	public String getInputType()
	{
		return this.inputType;
	}

	public String getName()
	{
		return this.name;
	}

	public String getUnit()
	{
		return this.unit;
	}

	public boolean isEditable()
	{
		return this.editable;
	}

	public void setCode(String value)
	{
		this.code = value;
	}

	public void setDefaultValue(String value)
	{
		this.defaultValue = value;
	}

	public void setEditable(boolean value)
	{
		this.editable = value;
	}

	public void setHidden(boolean value)
	{
		this.hidden = value;
	}

	public void setHint(String value)
	{
		this.hint = value;
	}

	public void setInputType(String value)
	{
		this.inputType = value;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public void setRemark(String value)
	{
		this.remark = value;
	}

	public void setUnit(String value)
	{
		this.unit = value;
	}
}
