/*
 * Describes one selectable indicator layer; as a LayerItem its label is the name and its value is
 * the kind byte.
 */
package com.drateto.finance.analysis;

public class ParamItem implements LayerItem {
	public byte kind;
	public int code;
	public String group;
	public String name;
	public int valueCount;
	public int option;
	public String format;

	public ParamItem(byte kind, int code, String group, String name) {
		this(kind, code, group, name, 0, null);
	}

	public ParamItem(byte kind, int code, String group, String name, int option, String format, int... values) {
		this.kind = kind;
		this.code = code;
		this.group = group;
		this.name = name;
		this.option = option;
		this.format = format;
		// Only the number of trailing values is kept; the short constructor passes none, giving 0.
		valueCount = values.length;
	}

	@Override
	public String getLabel() {
		return name;
	}

	@Override
	public int getValue() {
		return kind;
	}

	public String getDisplayName() {
		// With group "G" and name "N" the result is "G-N"; without a group, just the name.
		return group == null ? name : group + "-" + name;
	}
}
