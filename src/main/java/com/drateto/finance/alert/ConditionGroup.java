/*
 * Holds a named group of ConditionOption entries and turns them into parallel lists or arrays of
 * values, labels, extras and sub-extras, where index i in each result refers to the same option.
 * ConditionListPanel reads the name for its switch button and dialog. It passes the arrays to
 * OptionAdapter to fill the option list.
 */
package com.drateto.finance.alert;

import java.util.ArrayList;

/**
 * 一筆群組條件
 * 
 *
 */
public class ConditionGroup {

	private String name, key;
	private ArrayList<ConditionOption> options;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setKey(String key) {
		this.key = key;
	}

	//回傳選項群組內包含的選項值
	public ArrayList getValues() {
		// Returns null, not an empty list, when there are no options; a null value becomes an
		// empty string so positions stay aligned with the other getters.
		ArrayList result = null;
		if ( options==null || options.size()==0 )
			return result;
		
		int size = options.size();
		ConditionOption option;
		String value;
		result = new ArrayList();
		for (int i=0; i<size; i++) {
			option = (ConditionOption)options.get(i);
			value = option.getValue();
			if ( value == null ) {
				value = "";
			}
			result.add(value);
		}
		
		return result;
	}

	//回傳選項群組內包含的選項
	public ArrayList getLabels() {
		ArrayList result = null;
		if ( options==null || options.size()==0 )
			return result;
		
		int size = options.size();
		ConditionOption option;
		String label;
		result = new ArrayList();
		for (int i=0; i<size; i++) {
			option = (ConditionOption)options.get(i);
			label = option.getLabel();
			if ( label == null ) {
				label = "";
			}
			result.add(label);
		}
		
		return result;
	}

	//回傳選項群組內包含的附加資料
	public ArrayList getExtras() {
		ArrayList result = null;
		if ( options==null || options.size()==0 )
			return result;
		
		int size = options.size();
		ConditionOption option;
		String extra;
		result = new ArrayList();
		for (int i=0; i<size; i++) {
			option = (ConditionOption)options.get(i);
			extra = option.getExtra();
			if ( extra == null ) {
				extra = "";
			}
			result.add(extra);
		}
		
		return result;
	}

	//回傳選項群組內包含的子附加資料
	public ArrayList getSubExtras() {
		ArrayList result = null;
		if ( options==null || options.size()==0 )
			return result;
		
		int size = options.size();
		ConditionOption option;
		String extra;
		result = new ArrayList();
		for (int i=0; i<size; i++) {
			option = (ConditionOption)options.get(i);
			extra = option.getSubExtra();
			if ( extra == null ) {
				extra = "";
			}
			result.add(extra);
		}
		
		return result;
	}
	
	//回傳群組選項附加資料(字串陣列)
	public String[] getExtrasArray() {
		// A null list stays null; otherwise it is copied into a String array of the same length,
		// so the four array getters give equal lengths for one group.
		ArrayList tmp = getExtras();
		return (tmp==null) ? null:(String[])tmp.toArray( new String[tmp.size()] );
	}

	//回傳群組內選項標示(字串陣列)
	public String[] getLabelArray() {
		ArrayList tmp = getLabels();
		return (tmp==null) ? null:(String[])tmp.toArray( new String[tmp.size()] );
	}

	//回傳群組內選項值(字串陣列)
	public String[] getValueArray() {
		ArrayList tmp = getValues();
		return (tmp==null) ? null:(String[])tmp.toArray( new String[tmp.size()] );
	}
	
	//回傳群組內選項子附加資料(字串陣列)
	public String[] getSubExtrasArray() {
		ArrayList tmp = getSubExtras();
		return (tmp==null) ? null:(String[])tmp.toArray( new String[tmp.size()] );
	}

	//回傳群組包含的所用選項
	public ArrayList<ConditionOption> getOptions() {
		return options;
	}

	//將一個選項加入群組選項陣列
	public void addOption(ConditionOption option) {
		// The list is created lazily, so getOptions returns null until the first option is added.
		if ( options == null )
			options = new ArrayList();
		
		options.add(option);
	}
	
	//產生新的可供群組加入的選項物件
	public ConditionOption newOption() {
		// The new option points back to this group but is not added to it; call addOption to
		// include it.
		return new ConditionOption(this);
	}
	
	//判斷指定的索引選項是否為所選狀態
	public boolean isSelected(int index) {
		// An empty group answers false for any index; otherwise an index outside 0 to size-1 makes
		// ArrayList.get throw IndexOutOfBoundsException.
		if ( options == null || options.size() == 0 )
			return false;
		
		return ((ConditionOption)options.get(index)).isSelected();
	}
	
}
