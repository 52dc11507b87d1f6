/*
 * Lists the entries of the page's currently selected condition group. Each entry is a
 * comma-separated string whose field 3 becomes the name and field 1 the hint.
 */
package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class AlertConditionAdapter extends BaseAdapter {

    final AlertSettingPage page;

    AlertConditionAdapter(final AlertSettingPage page) {
        super();
        this.page = page;
    }

    @Override
    public int getCount() {
        // The count follows whichever group selectedGroup points at, so changing selectedGroup
        // changes the list.
        return ((String[]) this.page.conditionGroups.get(this.page.selectedGroup)).length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers work by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // For example, "a,b,c,d" shows name "d" and hint "b". Each entry needs at least four
        // fields.
        String[] content = ((String[]) this.page.conditionGroups.get(this.page.selectedGroup))[position].split("\\,");

        // A new row is inflated on every call; convertView is not reused.
        View v = this.page.getLayoutInflater2().inflate(LayoutIds.listitem_alert_condition, null);
        TextView name = (TextView) v.findViewById(ViewIds.listitem_alert_condition_name);
        TextView hint = (TextView) v.findViewById(ViewIds.listitem_alert_condition_hint);
        name.setText(content[3]);
        hint.setText(content[1]);
        return v;
    }
}
