/*
 * Supplies the rows of the favourite list from the page's oftenCodes. With no favourites it shows
 * a single hint row. Otherwise each row shows the code's icon, its securities name and a button.
 * The button's label and click behaviour depend on whether the first user in the UserGroup is
 * logged in, and its clicks go to LoginClickListener2.
 */
package com.drateto.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.util.List;

class OftenListAdapter
extends BaseAdapter {
    final OftenSecurityPage owner;
    public OftenListAdapter(OftenSecurityPage owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // When oftenCount is 0, oftenCodes holds just the hint literal, so this returns 1 and one
        // hint row is drawn.
        return this.owner.oftenCodes.size();
    }

    @Override
    public Object getItem(int index) {
        // Rows carry no item object; listeners work from positions into oftenCodes.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A new row is built on every call and the recycled view is ignored, so each redraw also
        // creates a fresh LoginClickListener2 with the current position.
        LinearLayout linearLayout = new LinearLayout(this.owner.host.getActivity());
        // Gravity 16 centres children vertically; orientation 0 lays them out horizontally.
        linearLayout.setGravity(16);
        linearLayout.setOrientation(0);
        if (this.owner.oftenCount == 0) {
            TextView title = new TextView(this.owner.host.getActivity());
            // Unit 0 is pixels; the hint is two pixels smaller than the page's dimension 0.
            title.setTextSize(0, (float)(this.owner.getDimen(0) - 2));
            title.setText((CharSequence)"\u60a8\u5c1a\u672a\u8a2d\u5b9a\u5e38\u7528\u5238\u5546\uFF0C\u8ACB\u9078\u64C7\u5E38\u7528\u5238\u5546!");
            linearLayout.addView((View)title);
        } else {
            // Square icon whose side is the host dimension for 300003 minus 30 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.owner.host.getDimensionForCode(300003) - 30, this.owner.host.getDimensionForCode(300003) - 30);
            layoutParams.setMargins(10, 10, 0, 10);
            ImageView icon = new ImageView(this.owner.host.getActivity());
            // The icon file is named after the code plus _ICON.png, e.g. X_ICON.png for code X.
            icon.setBackgroundDrawable(this.owner.storage.loadDrawableFromFile((Context)this.owner.host.getActivity(), (String)this.owner.oftenCodes.get(index) + "_ICON.png"));
            linearLayout.addView((View)icon, (ViewGroup.LayoutParams)layoutParams);
            // -2 is WRAP_CONTENT; weight 1 lets the title take the width left between icon and
            // button.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2, 1.0f);
            layoutParams2.setMargins(10, 10, 0, 10);
            TextView title = new TextView(this.owner.host.getActivity());
            title.setTextSize(0, (float)this.owner.getDimen(1));
            title.setText((CharSequence)(this.owner.host.getSecuritiesName((String)this.owner.oftenCodes.get(index)) + "\u8B49\u5238"));
            linearLayout.addView((View)title, (ViewGroup.LayoutParams)layoutParams2);
            Button logoutBtn = new Button(this.owner.host.getActivity());
            boolean isLogin = false;
            // Refreshes the page's shared userGroup from the singleton; ServiceListAdapter and
            // LogoutConfirmListener later read this same reference.
            this.owner.userGroup = UserGroup.getInstance();
            if (this.owner.userGroup.getGroup() != null) {
                List group = this.owner.userGroup.getGroup();
                if (group.size() != 0) {
                    UserInfo user = (UserInfo)group.get(0);
                    isLogin = user.isLogin();
                    // The first user's state decides the label on every row, not a state per code.
                    if (user.isLogin()) {
                        logoutBtn.setText((CharSequence)"\u767B\u3000\u51FA");
                    } else {
                        logoutBtn.setText((CharSequence)this.owner.accInfo.getMessage("LOGIN_OK"));
                    }
                } else {
                    logoutBtn.setText((CharSequence)this.owner.accInfo.getMessage("LOGIN_OK"));
                }
            } else {
                logoutBtn.setText((CharSequence)this.owner.accInfo.getMessage("LOGIN_OK"));
            }
            logoutBtn.setTextSize(0, (float)this.owner.getDimen(0));
            // isLogin is fixed into the listener here, so a click acts on the state at build time.
            logoutBtn.setOnClickListener((View.OnClickListener)new LoginClickListener2(this, isLogin, index));
            LinearLayout.LayoutParams logoutLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            logoutLayoutParams.setMargins(10, 10, 10, 10);
            linearLayout.addView((View)logoutBtn, (ViewGroup.LayoutParams)logoutLayoutParams);
        }
        return linearLayout;
    }

}
