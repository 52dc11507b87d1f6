/*
 * Handles the outcome of adding a product to a group. Message 101 refreshes the group's count
 * label and announces completion. For securities groups it also records the item in the custom
 * list store and asks the activity to sync that group type. The count label's frame is tinted once
 * the group holds exactly 30 items. Message 102 switches to page 100015.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.resources.DrawableIds;
import com.drateto.utility.DratetoActivity;

class GroupAddHandler extends Handler {
	final PagedQuoteListView holder;

	GroupAddHandler(PagedQuoteListView holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// The cast runs before the switch, so every message, 102 included, must carry a
		// GroupResult or null in obj.
		GroupResult result = (GroupResult) message.obj;
		switch (message.what) {
		case 101:
			holder.groupCountViews[result.type].setText(String
					.valueOf(result.group.size()));
			holder.activity.sendRequestWithCode(holder.systemMessage.getMessage("ADD_PRODUCT_TO_GROUP_COMPLETE",
					result.item.name,
							result.group.getToken()), 0);
			if (result.group.isSecurities()) {
				CustomListGroup typeGroup = this.holder.customListManager
						.getItem(result.group.getType());
				if (result.item != null) {
					this.holder.settingStore.putCustomValue(
							typeGroup,
							result.item.code, result.item.marketType);
				}
				((DratetoActivity) this.holder.activity.getActivity()).syncCustomList(0,
						result.group.getType(), null);
			}
			if (result.group.size() == 30) {
				((FrameLayout) this.holder.groupCountViews[result.type]
						.getParent()).setBackgroundResource(DrawableIds.phone_alarm_d);
				return;
			}
			break;
		case 102:
			this.holder.activity.onComplete(100015, (PageView) null);
			break;
		}
	}
}
