/*
 * Holds one selectable option of a ConditionGroup: label, value, extra, sub-extra and tag strings
 * plus a selected flag that starts false. The group's array getters read these fields and turn
 * null strings into empty ones.
 */
package com.drateto.finance.alert;

public class ConditionOption {
	/**
	 * Set once at construction; ConditionGroup.newOption passes itself here.
	 */
	final ConditionGroup owner;
	
	private String label, value, extra, subExtra, tag;
	private boolean selected;
	
	public ConditionOption(ConditionGroup owner) {
		this.owner = owner;
		selected = false;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public String getSubExtra() {
		return subExtra;
	}
	
	public void setSubExtra(String subExtra) {
		this.subExtra = subExtra;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return this.selected;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getTag() {
		return this.tag;
	}
}
