/*
 * Feeds an expandable list whose groups are AlertGroup objects and whose children are their
 * GroupItem entries. Group rows show the title, error text, indicator, child count, a check box
 * and an edit button; child rows show a label built from the item. Check state lives in
 * checkedGroups as group positions; GroupCheckListener updates it and getGroupView reads it back
 * when rows are redrawn. Edit and check events go first to the adapter's listeners and then to
 * each group's callbacks.
 */
package com.drateto.finance.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drateto.finance.widget.view.TriangleView;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 條件清單的群組/子群組轉接卡，使用UI控制的控制項
 * 
 *
 */
public class StockAlertAdapter extends BaseExpandableListAdapter {
	/**
	 * When set, these take precedence over the per-group callbacks.
	 */
	public GroupEditCallback editListener;
	public GroupCheckCallback checkListener;
	
	private ArrayList groups;
	private Context context;
	
	/**
	 * Sorted positions of groups whose check boxes are checked; null after the no-argument
	 * constructor.
	 */
	List checkedGroups;
	
	/**
	 * Leaves groups, context and checkedGroups null, so rows cannot be drawn from an adapter built
	 * this way.
	 */
	public StockAlertAdapter() {
		
	}
	
	//帶入資料群組物件與Context物件
	public StockAlertAdapter(Context context, ArrayList groups) {
		this.groups = groups;
		if (this.groups == null)
			this.groups = new ArrayList();
		this.context = context;
		checkedGroups = new ArrayList();
	}
		
	public List getCheckedGroups() {
		return checkedGroups;
	}
	
	//可用群組數量
	public int getGroupCount() {
		return groups == null ? 0:groups.size();
	}

	//子代數量
	public int getChildrenCount(int groupPosition) {
		return groups == null ? 0:((AlertGroup)groups.get(groupPosition)).getChildren().size();
	}

	//回傳指定位置的群組物件
	public Object getGroup(int groupPosition) {
		return groups == null || groups.size() == 0 ? null:groups.get(groupPosition);
	}

	//回傳指定位置群組內的子群組物件：
	//第一個參數代表群組,第二個參數代表子代群組
	public Object getChild(int groupPosition, int childPosition) {
		return ((AlertGroup)groups.get(groupPosition)).getChildren().get(childPosition);
	}

	//群組設定的ID，等於位置
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	//子群組設定的id，等於位置
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	//對應至主框架的getView
	public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
		AlertGroup  group = (AlertGroup)getGroup(position);
		GroupViewHolder holder = null;
		
		// Inflates and looks up the views only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if ( convertView == null ) {
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(LayoutIds.androidcht_ui_stock_value_alert_group, null);
			
			holder = new GroupViewHolder();
			holder.checkBox = (CheckBox)convertView.findViewById(ViewIds.androidcht_ui_stock_value_alert_group_checked_box);
			holder.nameView = (TextView)convertView.findViewById(ViewIds.androidcht_ui_stock_value_alert_group_stock_name);
			holder.messageView = (TextView)convertView.findViewById(ViewIds.androidcht_ui_stock_value_alert_group_error_message);
			holder.indicator = (TriangleView)convertView.findViewById(ViewIds.androidcht_ui_stock_value_alert_group_indicator);
			holder.countView = (TextView)convertView.findViewById(ViewIds.androidcht_ui_stock_value_alert_group_setting_counts);
			holder.editButton = (Button)convertView.findViewById(ViewIds.androidcht_ui_stock_value_alert_group_edit_button);
			
			convertView.setTag(holder);
		}
		else {
			holder = (GroupViewHolder)convertView.getTag();
		}
		holder.nameView.setText(group.getTitle());
		// Longer titles get smaller text: more than 12 characters gives 14, 9 to 12 gives 16,
		// otherwise 18, so a 10-character title uses 16; the title must not be null.
		if(group.getTitle().length() > 12) {
			holder.nameView.setTextSize(14);
		} else if(group.getTitle().length() > 8) {
			holder.nameView.setTextSize(16);
		} else {
			holder.nameView.setTextSize(18);
		}
		// The error line appears only for non-blank text and is removed from the layout otherwise,
		// so a recycled row does not keep an old message.
		if ( group.getErrorMessage() != null && !(group.getErrorMessage().trim().equals("") ) ) {
			holder.messageView.setText(group.getErrorMessage());
			holder.messageView.setVisibility(View.VISIBLE);
		}
		else {
			holder.messageView.setVisibility(View.GONE);
		}
		holder.indicator.setDirection(group.getDirection());
		// The number comes from the children list size, not the count field.
		holder.countView.setText("(" + group.getChildren().size() + ")");
		
		// Because the new listener is attached before setChecked, a recycled box whose state
		// changes here fires it for this position; checkedGroups already matches and stays as is,
		// but the callbacks are still notified.
		holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this, position));
		if ( checkedGroups.contains(position) ) {
			holder.checkBox.setChecked(true);
		}
		else {
			holder.checkBox.setChecked(false);
		}

		// A disabled button ignores clicks, so the listener left over from a recycled row does not
		// fire.
		if ( group.isEnabled() ) {
			holder.editButton.setOnClickListener(new GroupEditClickListener(this, position));
			holder.editButton.setEnabled(true);
		}
		else {
			holder.editButton.setEnabled(false);
		}
		
		return convertView;
	}

	//對應至主框架的getChildView
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		GroupItem child = (GroupItem)getChild(groupPosition, childPosition);
		
		ChildViewHolder holder = null;
		if ( convertView == null ) {
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(LayoutIds.androidcht_ui_stock_value_alert_child, null);
			
			holder = new ChildViewHolder();
			holder.valueView = (TextView)convertView.findViewById(ViewIds.androidcht_ui_stock_value_alert_child_setting_value);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ChildViewHolder)convertView.getTag();
		}
		
		// Starts from the unit; editable items then append a non-empty name and a non-empty hint,
		// so unit "Price", name "100" and no hint show "Price100".
		StringBuffer label = new StringBuffer(child.getUnit());
		child.getInputType();
		
		if ( child.isEditable() ) {
			if ( child.getName() != null && !child.getName().equals("") ) {
				label.append( child.getName() );
			}
			if ( child.getHint() != null && !child.getHint().equals("") ) {
				label.append( child.getHint() );
			}
		}
		
		holder.valueView.setText(label);
		// Each child row gets an opaque black background.
		convertView.setBackgroundColor(Color.parseColor("#FF000000"));
		
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
}
