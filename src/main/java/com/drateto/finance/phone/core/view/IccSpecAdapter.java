/*
 * Supplies ten list rows, each pairing an icon with a message text looked up by key from
 * SystemMessage. Row idx shows icons[idx] beside messages[idx], so both arrays must keep the same
 * length and a matching order. Each row is inflated from the icc_single_list layout through the
 * owner's context.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.finance.phone.core.DrawableResources;
import com.drateto.finance.phone.core.LayoutIds;
import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.core.object.SystemMessage;

class IccSpecAdapter extends BaseAdapter {
	final QuoteListAdapter owner;

	/**
	 * Looked up once, when the adapter is constructed; getCount is the length of this array.
	 */
	String[] messages = {
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG1"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG2"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG3"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG4"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG5"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG6"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG7"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG8"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG9"),
		SystemMessage.getInstance().getMessage("ICC_SPEC_MSG10") };

	/**
	 * Indexed in step with messages, not alphabetically: row 0 shows icon_icc_g, row 8 shows
	 * icon_icc_a.
	 */
	private Integer[] icons = {
		DrawableResources.icon_icc_g,DrawableResources.icon_icc_h,DrawableResources.icon_icc_b,DrawableResources.icon_icc_d,
		DrawableResources.icon_icc_c,DrawableResources.icon_icc_i,DrawableResources.icon_icc_f,DrawableResources.icon_icc_e,
		DrawableResources.icon_icc_a,DrawableResources.icon_icc_j };
	
	IccSpecAdapter(QuoteListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return messages.length;
	}

	@Override
	public Object getItem(int idx) {
		// Returns the position itself, boxed, rather than a data object.
		return idx;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int idx, View view, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated on every call.
		LayoutInflater  layoutInflater = (LayoutInflater)this.owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = layoutInflater.inflate(LayoutIds.icc_single_list,null,true);
		ImageView image = (ImageView)popView.findViewById(ViewIds.remark_img);
		image.setImageResource(this.icons[idx]);
		
		TextView remark = (TextView)popView.findViewById(ViewIds.remark_txt);
		// Each "{0}" placeholder in the message becomes a line break, which splits the text over
		// several lines.
		remark.setText(new StringBuffer().append(messages[idx].replace("{0}", "\n")).toString());
		return popView;
	}
}
