/*
 * Wraps an ActionBarController as the speed-order top bar, passing itself in as its callback and
 * forwarding title, subtitle, view and item calls to it.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.R;

public class SpeedOrderView implements ActionBarCallback  {
    /**
     * Created in the constructor; SpeedOrderViewBuilder applies its config to this controller
     * before buildView runs.
     */
    ActionBarController content;

    public SpeedOrderView(Context context) {
        content = new ActionBarController(context, this);
    }

    public void setTitle(String title) {
        content.setTitle(title);
    }

    public void setTitleRes(int title) {
        content.setTitle(content.getContext().getString(title));
    }

    /**
     * The account title is the bar's subtitle, as the builder sets it first.
     */
    public void setAccount(String account) {
        content.setSubTitle(account);
    }

    public View getView() {
        return content.getView();
    }

    /**
     * initViews runs before the view is returned; SpeedOrderViewBuilder.build calls this once per
     * view.
     */
    public View buildView() {
        content.initViews();
        return getView();
    }

    @Override
    public View getItemView(int position) {
        return content.getItemView(position);
    }

    @Override
    public void onLayoutInflated() {
        // do nothing.
    }

    public LinearLayout.LayoutParams getTopBarLayoutParams() {
        // Width -1 is MATCH_PARENT, and the height is the topbar_height dimension in pixels.
        return new LinearLayout.LayoutParams(-1, (int) content.getContext().getResources().getDimension(R.dimen.topbar_height));
    }
}
