/*
 * Backs the mail list. It turns the raw string arrays in a Vector into MailItem objects and
 * renders each one as a row showing the date, an optional category and the title, plus either a
 * checkbox or an image depending on the host's edit mode. Selection is kept in each item's checked
 * flag. CheckToggleListener toggles that flag, getSelectedIds and getSelectedCount read it back,
 * and clearSelection resets it. setItems replaces the whole list, and every new item starts
 * unchecked.
 */
package com.drateto.finance;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;
import java.util.Vector;

class MailListAdapter extends BaseAdapter
{
	final MailCenterView host;
	/**
	 * Holds MailItem objects only. It is not null after construction, because buildItems returns a
	 * list in every case, and that list is empty for null or empty input.
	 */
	private ArrayList items;
	
	public MailListAdapter(MailCenterView host, Vector vItems)
	{
		super();
		this.host = host;
		items = buildItems(vItems);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MailItem item = (MailItem) items.get(position);
		
		MailViewHolder holder;
		// Rows are recycled. A null convertView gets a freshly inflated layout with a new holder
		// stored as its tag; otherwise the holder is read back from the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(host.host.getActivity()).inflate(LayoutIds.ui_mail_center_item, null);
			holder = new MailViewHolder();
			holder.dateView = (TextView) convertView.findViewById(ViewIds.mail_date);
			holder.typeView = (TextView) convertView.findViewById(ViewIds.mail_type);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.mail_title);
			holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.checkbox01);
			holder.imageView = (ImageView) convertView.findViewById(ViewIds.image01);
			
			convertView.setTag(holder);
		}
		else 
		{
			holder = (MailViewHolder) convertView.getTag();
		}
		
		// date is stored as yyyyMMddHHmmss
		String sDate = item.date.substring(0, 4) + "/" + item.date.substring(4, 6) + "/" + item.date.substring(6, 8);
		// The date must have at least 14 characters, because substring throws on shorter text. The
		// characters are split into yyyy/MM/dd and HH:mm:ss, joined by two spaces.
		String sTime = item.date.substring(8, 10) + ":" + item.date.substring(10, 12) + ":" + item.date.substring(12, 14);	
		
		holder.dateView.setText(sDate + "  " + sTime);
		// Text size is 14 sp times the host's scale, so a scale of 1.5 gives 21 sp. The type and
		// title views use the same rule.
		holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, host.scale * 14.0F);

		// The category column is shown only when AppInfo.regionCode equals "01". Its text comes
		// from the host's getCategoryName for the mail id.
		if(AppInfo.regionCode.equals("01") == false)
			holder.typeView.setVisibility(View.GONE);
		else
		{
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText(host.getCategoryName(item.mailId));
			holder.typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, host.scale * 14.0F);
		}
		
		// Unread titles are drawn white and read titles dark gray.
		if (item.isRead == false)
			holder.titleView.setTextColor(Color.WHITE);
		else
			holder.titleView.setTextColor(Color.DKGRAY);
		holder.titleView.setText(item.title);
		holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, host.scale * 14.0F);
			
		// In edit mode the checkbox replaces the image and mirrors the item's checked flag. A new
		// CheckToggleListener is attached on every bind because a recycled row may now show a
		// different item.
		if (host.editMode)
		{
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
			holder.checkBox.setChecked(item.checked);
			holder.checkBox.setOnClickListener(new CheckToggleListener(host, item));
		}
		else 
		{
			holder.checkBox.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
		
	/**
	 * Each element must be a String[] with at least six fields: id, number, date, title, an
	 * important flag and a read flag, plus an optional seventh extra field. A flag counts as true
	 * for any value other than "0", so "1" and "2" both mean true.
	 */
	private ArrayList buildItems(Vector vItems)
	{
		ArrayList arr = new ArrayList();
		if (vItems != null && vItems.isEmpty() == false)
		{
			for (int i = 0, size = vItems.size(); i < size; i++)
			{
				String[] item = (String[]) vItems.get(i);
				MailItem mailItem = new MailItem(host);
				mailItem.mailId = item[0];	// Mail ID	               
				mailItem.mailNo = item[1];
				mailItem.date 	= item[2];	// Date	               
				mailItem.title 	= item[3];	// Subject
				mailItem.isImportant = (item[4].equals("0")) == false;
				mailItem.isRead = (item[5].equals("0")) == false;
				if (item.length > 6)
					mailItem.extra = item[6];
				mailItem.checked = false;
				arr.add(mailItem);
			}
		}
		return arr;
	}
	
	/**
	 * Builds a comma-terminated list of the mail numbers (not the ids) of checked items. For
	 * example, checked numbers 12 and 15 give "12,15,", and with nothing checked the result is an
	 * empty string.
	 */
	public String getSelectedIds()
	{
		StringBuffer sb = new StringBuffer();
		ArrayList list = items;
		for (int i = 0, size = list.size(); i < size; i++)
		{
			MailItem item = (MailItem) list.get(i);
			if (item.checked)
				sb.append(item.mailNo).append(",");
		}
		return sb.toString();
	}
	
	public void clearSelection()
	{
		ArrayList list = items;
		if (list != null && list.isEmpty() == false)
		{
			for (int i = 0, size = list.size(); i < size; i++)
			{
				MailItem item = (MailItem) list.get(i);
				if (item.checked)
					item.checked = false;
			}
		}
	}
	
	/**
	 * Always clears the current list first, so a null or empty Vector leaves the adapter with zero
	 * rows; otherwise a freshly built list replaces it. The adapter does not notify its list view
	 * here.
	 */
	public void setItems(Vector vItems)
	{
		if (items == null)
			items = new ArrayList();
		items.clear();
		if (vItems == null || vItems.isEmpty())
			return;
		items = buildItems(vItems);
	}
	
	/**
	 * Counts checked items, which equals the number of entries that getSelectedIds appends.
	 */
	public int getSelectedCount()
	{
		int count = 0;
		for (int i = 0, size = items.size(); i < size; i++)
		{
			MailItem item = (MailItem) items.get(i);
			if (item.checked)
				count += 1;
		}
		return count;
	}

}
