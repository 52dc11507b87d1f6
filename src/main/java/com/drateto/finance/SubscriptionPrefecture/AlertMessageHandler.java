/*
 * Runs the screen's UI updates after network responses, keyed by message codes 0 to 3, which must
 * match the screen's MSG_ constants. A load fills checkedStates with one Bundle per group, sets
 * both switch flags from the response's success flag, and hands the rows to the adapter. A delete
 * edits those same rows in place using pendingKey. Each case except 3 ends with host.disconnect.
 * Unknown codes return false, leaving them to the Handler's own handleMessage.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class AlertMessageHandler implements Handler.Callback
{
	final SubscriptionPrefectureAlert owner;

	AlertMessageHandler(final SubscriptionPrefectureAlert enclosing)
	{
		super();
		owner = enclosing;
	}

	@Override
	public boolean handleMessage(final Message msg)
	{
		boolean value;
		switch (msg.what)
		{
			// alert list loaded
			case 0:
				{
					if ((owner.alertData != null) && (owner.alertData.status > 0))
					{
						owner.titleLayout.setVisibility(View.VISIBLE);
						// checkedStates is appended in group order, so its index i stays aligned
						// with rows index i; the delete case removes both at the same index to
						// keep that pairing.
						for (int i = 0; i < owner.alertData.rows.size(); ++i)
						{
							owner.alertList.expandGroup(i);
							final Bundle checked = new Bundle();
							for (int j = 0; j < owner.alertData.rows.get(i).size(); ++j)
							{
								checked.putBoolean(owner.alertData.rows.get(i).get(j).account, true);
							}
							owner.checkedStates.add(checked);
						}
					}

					if ((owner.alertData != null) && owner.alertData.success)
					{
						// Both flags are equal after a load; handleTouch sends a new setting only
						// once the switch makes them differ.
						owner.allChecked = true;
						owner.initialAllChecked = true;
					}
					else
					{
						owner.allChecked = false;
						owner.initialAllChecked = false;
					}

					if (owner.allChecked)
					{
						owner.switchButton.switchOn();
					}
					else
					{
						owner.switchButton.switchOff();
					}

					owner.adapter.setData(owner.alertData);
					owner.adapter.notifyDataSetChanged();
					owner.host.disconnect();
					value = true;
				}
				break;
			// alert deleted
			case 1:
				{
					// pendingKey has the form group_child_contentLayout, so 1_2_contentLayout
					// splits into group 1 and child 2.
					final int group = Integer.parseInt(owner.pendingKey.split("_")[0]);
					final int child = Integer.parseInt(owner.pendingKey.split("_")[1]);
					owner.alertData.rows.get(group).remove(child);
					// A group emptied by the delete is dropped together with its checked-state
					// Bundle, shifting later groups down by one.
					if (owner.alertData.rows.get(group).size() == 0)
					{
						owner.alertData.rows.remove(group);
						owner.checkedStates.remove(group);
					}
					if (owner.alertData.rows.size() == 0)
					{
						Toast.makeText(owner.context, "無任何設定資料", Toast.LENGTH_SHORT).show();
					}
					owner.adapter.setData(owner.alertData);
					owner.adapter.notifyDataSetChanged();
					owner.alertList.postInvalidate();
					owner.host.disconnect();
					value = true;
				}
				break;
			// show a toast
			case 2:
				{
					final String showText = (String) msg.obj;
					Toast.makeText(owner.context, showText, Toast.LENGTH_SHORT).show();
					owner.host.disconnect();
					value = true;
				}
				break;
			// setting saved, leave the page
			case 3:
				owner.host.onComplete(100196, owner.parentCallback);
				value = true;
				break;
			default:
				value = false;
				break;
		}
		return value;
	}
}
