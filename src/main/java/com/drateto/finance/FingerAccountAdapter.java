/*
 * Supplies list rows by reading two lists on the owning page: logged-in accounts first, then
 * stored accounts not among them. Each row is a String array: slot 0 holds the encrypted ID and
 * slot 2 holds the flag "1" or "0". getView decrypts and masks the ID and shows the delete button
 * only on stored rows. It also attaches delete and switch listeners that act on that same row
 * array.
 */
package com.drateto.finance;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.finance.phone.core.view.SwitchButton;
import com.drateto.finance.widget.e.TextFit;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.AesCrypto;

class FingerAccountAdapter extends BaseAdapter {
    final FingerTouchAccountPage page;

    FingerAccountAdapter(FingerTouchAccountPage page){
        this.page = page;
    }

    @Override
    public int getCount() {
        // Both lists count as one sequence, and a position at or past accounts.size() belongs to
        // unregisteredAccounts.
        return this.page.accounts.size() + this.page.unregisteredAccounts.size();
    }

    @Override
    public Object getItem(int position) {
        // With two accounts, position 1 maps to accounts index 1 and position 2 maps to
        // unregisteredAccounts index 0. When accounts is empty, the position is used directly.
        if(page.accounts.size() > 0) {
            if (position > (page.accounts.size() - 1)) {
                return page.unregisteredAccounts.get(position - page.accounts
                        .size());
            } else {
                return page.accounts.get(position);
            }
        } else {
            return page.unregisteredAccounts.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        AccountViewHolder holder;

        String[] account = (String[])getItem(position);

        // A new row is inflated and its views looked up once. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new AccountViewHolder(this.page);
            convertView = LayoutInflater.from(this.page.context).inflate(LayoutIds.item_finger_touch_account, container, false);
            holder.deleteButton = (Button) convertView.findViewById(ViewIds.delete);

            holder.nameView = (TextView)convertView.findViewById(ViewIds.text1);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextFit.scaleDp(this.page.activity.getActivity(), 18));

            holder.statusView = (TextView)convertView.findViewById(ViewIds.text2);
            holder.statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextFit.scaleDp(this.page.activity.getActivity(), 18));
            holder.statusView.setTextColor(0xFF0C8BCF);

            holder.switchButton = (SwitchButton)convertView.findViewById(ViewIds.switch_button);

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // The cast holds because inflating with the container and false gives the view layout
            // params generated by the list view. The row height is then forced to 48 scaled units.
            params.height = (int)TextFit.scaleDp(this.page.activity.getActivity(), 48);

            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder)convertView.getTag();
        }

        // Slot 0 holds the ID encrypted with AesCrypto.encrypt, so it is decrypted before masking.
        String accountId = AesCrypto.decrypt(account[0]);

        StringBuilder accountIdBuilder = new StringBuilder();

        // Mask the middle characters of the ID number
        for(int i=0;i<accountId.length();i++) {
            // Indices 4 to 6 become asterisks, so "ABCDEFGHIJ" shows as "ABCD***HIJ". An ID of
            // four characters or fewer is shown unchanged.
            if(i > 3 && i < 7) {
                accountIdBuilder.append("*");
            } else {
                accountIdBuilder.append(accountId.substring(i, i+1));
            }
        }

        holder.nameView.setText(String.format("%s", accountIdBuilder));
        // The delete button is visible only on stored rows, and the status text only on the other
        // rows. INVISIBLE keeps each view's space in the row.
        holder.deleteButton.setVisibility(this.page.isUnregisteredIndex(position) ?  View.VISIBLE : View.INVISIBLE);
        holder.deleteButton.setBackgroundColor(0xFFFF0000);
        holder.deleteButton.setText("刪除");
        holder.deleteButton.setTextSize(12f);
        // A new listener is made on every bind, so it captures this row's array and position
        // rather than those of a recycled row.
        holder.deleteButton.setOnClickListener(new DeleteClickListener2(this, account, position));
        holder.statusView.setText("已登入");
        holder.statusView.setVisibility(this.page.isUnregisteredIndex(position) ? View.INVISIBLE : View.VISIBLE);
        // The listener is cleared before switchOn or switchOff. If those notify the listener, no
        // listener runs and saves while the stored state is applied.
        holder.switchButton.setOnCheckedChangeListener(null);

        if(account[2].equals("1")) {
            holder.switchButton.switchOn();
        } else {
            holder.switchButton.switchOff();
        }

        holder.switchButton.setOnCheckedChangeListener(new AccountSwitchListener(this, account));

        return convertView;
    }
}
