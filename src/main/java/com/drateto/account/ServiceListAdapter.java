/*
 * Supplies one row per entry of displayCodes, showing the code's icon, its securities name and a
 * checkbox that reflects checkedFlags. Checkboxes are disabled while the first user in the page's
 * UserGroup is logged in. Otherwise a change goes to FavoriteCheckListener, which reorders the
 * shared vectors and redraws both lists.
 */
package com.drateto.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.object.UserInfo;

import java.util.List;

class ServiceListAdapter
extends BaseAdapter {
    final OftenSecurityPage owner;

    public ServiceListAdapter(OftenSecurityPage owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // displayCodes keeps every configured code, favourites first, so this equals
        // allCodes.length.
        return this.owner.displayCodes.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A fresh row is built on each call and the recycled view is ignored, so each checkbox
        // listener gets the current index.
        LinearLayout linearLayout = new LinearLayout(this.owner.host.getActivity());
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(this.owner.host.getDimensionForCode(300003) - 30, this.owner.host.getDimensionForCode(300003) - 30);
        iconLayoutParams.setMargins(10, 10, 0, 10);
        ImageView icon = new ImageView(this.owner.host.getActivity());
        icon.setBackgroundDrawable(this.owner.storage.loadDrawableFromFile((Context)this.owner.host.getActivity(), (String)this.owner.displayCodes.get(index) + "_ICON.png"));
        linearLayout.addView((View)icon, (ViewGroup.LayoutParams)iconLayoutParams);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(-2, -2, 1.0f);
        titleLayoutParams.setMargins(10, 10, 0, 10);
        TextView title = new TextView(this.owner.host.getActivity());
        title.setTextSize(0, (float)this.owner.getDimen(1));
        title.setText((CharSequence)(this.owner.host.getSecuritiesName((String)this.owner.displayCodes.get(index)) + "\u8B49\u5238"));
        linearLayout.addView((View)title, (ViewGroup.LayoutParams)titleLayoutParams);
        CheckBox favCheck = new CheckBox(this.owner.host.getActivity());
        boolean isLogin = false;
        // Reads the userGroup last cached on the page, so login state reflects the constructor or
        // the latest OftenListAdapter.getView.
        if (this.owner.userGroup.getGroup() != null) {
            List group = this.owner.userGroup.getGroup();
            if (group.size() != 0) {
                UserInfo user = (UserInfo)group.get(0);
                isLogin = user.isLogin();
            }
        }
        // Both branches set enabled to the inverse of isLogin, so favourites cannot be edited here
        // during a logged-in session; only the checked state differs.
        if (((String)this.owner.checkedFlags.get(index)).equals("1")) {
            favCheck.setChecked(true);
            if (isLogin) {
                favCheck.setEnabled(false);
            } else {
                favCheck.setEnabled(true);
            }
        } else {
            favCheck.setChecked(false);
            if (isLogin) {
                favCheck.setEnabled(false);
            } else {
                favCheck.setEnabled(true);
            }
        }
        // Attached after setChecked, so setting the initial state does not fire
        // FavoriteCheckListener; index points into displayCodes and checkedFlags as they are now.
        favCheck.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new FavoriteCheckListener(this, index));
        LinearLayout.LayoutParams logoutLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        logoutLayoutParams.setMargins(10, 10, 10, 10);
        linearLayout.addView((View)favCheck, (ViewGroup.LayoutParams)logoutLayoutParams);
        return linearLayout;
    }

}
