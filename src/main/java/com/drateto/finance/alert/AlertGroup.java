/*
 * Holds one expandable row of the alert list: a title with optional subtitle, summary and error
 * text, a direction value for its indicator, an enabled flag, and a list of GroupItem children
 * with a running count. StockAlertAdapter reads these fields to draw the group row and its child
 * rows. It routes edit and check events to the group's own callbacks when no adapter-wide listener
 * is set.
 */
package com.drateto.finance.alert;

import android.widget.CompoundButton;

import java.util.ArrayList;

public class AlertGroup {
	private String title, subtitle, summary, errorMessage;
	/**
	 * count matches the children size only while changes go through addChild, removeChild and
	 * clearChildren; direction starts at 2 and is handed to the row indicator's setDirection.
	 */
	private int count, direction;
	private ArrayList children;

	private GroupEditCallback editCallback;
	private CompoundButton.OnCheckedChangeListener checkCallback;

	private boolean enabled;

	public AlertGroup() {
		count = 0;
		direction = 2;
		children = new ArrayList();
		enabled = true;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public ArrayList getChildren() {
		return children;
	}

	/**
	 * Synchronized with removal and clearing so the list and count change together; recreates the
	 * list if it was null.
	 */
	public synchronized void addChild(GroupItem child) {
		if (children == null)
			children = new ArrayList();

		children.add(child);
		count++;
	}

	public synchronized void removeChild(int pos) {
		children.remove(pos);
		count--;
	}

	public synchronized void clearChildren() {
		children.clear();
		count = 0;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}

	public CompoundButton.OnCheckedChangeListener getCheckCallback() {
		return this.checkCallback;
	}

	public void setEditCallback(GroupEditCallback editCallback) {
		this.editCallback = editCallback;
	}

	public GroupEditCallback getEditCallback() {
		return this.editCallback;
	}

	/**
	 * Scans children whose unit equals group: a non-editable match answers true at once, an
	 * editable one only when its name equals value. With one editable child of unit "A" and name
	 * "5", ("A","5") gives true and ("A","6") gives false; a null or empty list gives false.
	 */
	public boolean containsChild(String group, String value) {

		if ( children==null || children.size()<=0 )
			return false;
		
		for(int i=0; i<children.size(); i++){
			GroupItem groupItem = (GroupItem) children.get(i);
			if (groupItem.getUnit().equals(group)){
					if (!groupItem.isEditable()) return true;
					if(groupItem.getName().equals(value)) return true;
			}
		}

		return false;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
