/*
 * Builds the fingerprint prompt page: a header, a description, the current user's masked personal
 * ID, a switch and two buttons. The listeners share this page's context, activity and mobileInfo
 * fields. All of them finish through onRefresh, which reports code 100002 to the activity. The
 * switch saves the account when turned on, ignore only calls onRefresh, and no-more-show first
 * writes a preference.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.core.view.SwitchButton;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.UserGroup;

public class FingerTouchPage extends BaseScreenView {
    private PageView callback;
    Context context;
    MiddleController activity;
    private TextView fingerprintIdView;
    private Button ignoreButton;
    private Button noMoreButton;
    private SwitchButton fingerSwitch;

    private SystemMessage systemMessage;
    private ValueFormatter settings;
    MobileInfo mobileInfo;

    @Override
    public boolean canHandle(int command) {
        return false;
    }

    public FingerTouchPage(MiddleController activity,
                           PageView callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        context = this.activity.getActivity();
        mobileInfo = MobileInfo.getInstance();
        systemMessage = SystemMessage.getInstance();
        settings = ValueFormatter.getInstance();
    }

    @Override
    public void setEditable(boolean editable) {
    }

    @Override
    public PageView getListener() {
        return null;
    }

    @Override
    public void refresh() {
        // refresh loads no data and only rebuilds the views.
        recreateConnections();
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        return null;
    }

    /**
     * Adds the header and inflated body to the main layout, then fills and wires the views. The
     * later lookups go through mainLayout, so they find views only after the body has been added.
     */
    public void recreateConnections() {
        LinearLayout mainLayout = getMainLayout();

        View headerView = createHeaderWithStyle("指紋辨識功能", 0, null, null, 600103);
        mainLayout.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.getDimensionForCode(300002)));

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(LayoutIds.dialog_finger_touch, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;

        linearLayout.setBackgroundColor(0xFF111416);
        mainLayout.addView(linearLayout, params);

        TextView description = (TextView) linearLayout.findViewById(ViewIds.dialog_finger_touch_description);
        description.setText("系統新增「指紋辨識」功能輔助登入，安全方便\n啟用後，登入時將能讓你快速取用電子交易密碼");

        fingerprintIdView = (TextView) mainLayout.findViewById(ViewIds.dialog_finger_touch_id);
        fingerprintIdView.setBackgroundColor(0xFF1A2125);

        View subLayout = mainLayout.findViewById(ViewIds.dialog_finger_touch_layout_switch);
        subLayout.setBackgroundColor(0xFF1A2125);

        // Unlike the account page, the ID is read in plain form from the current user, and there
        // is no getID fallback.
        String id = UserGroup.getInstance().getCurrentUserInfo().getPersonalID();
        StringBuilder builder = new StringBuilder();

        // Mask the middle characters of the ID number
        for(int i=0;i<id.length();i++) {
            // Indices 3 to 6 are masked, so "ABCDEFGHIJ" shows as "ABC****HIJ". The account list
            // masks only indices 4 to 6.
            if(i > 2 && i < 7) {
                builder.append("*");
            } else {
                builder.append(id.substring(i, i+1));
            }
        }

        fingerprintIdView.setText(String.format("身分證號 %s", builder));

        TextView subDescription = (TextView) mainLayout.findViewById(ViewIds.dialog_finger_touch_switch_on);
        subDescription.setText("啟動指紋辨識");

        ignoreButton = (Button) mainLayout.findViewById(ViewIds.dialog_finger_touch_button_ignore);
        noMoreButton = (Button) mainLayout.findViewById(ViewIds.dialog_finger_touch_button_no_more_show);

        applyButtonStyle(ignoreButton);
        applyButtonStyle(noMoreButton);

        ignoreButton.setText("忽略");
        noMoreButton.setText("不再顯示");
        // Each listener receives this page so it can reach context, activity and onRefresh.
        ignoreButton.setOnClickListener(new IgnoreClickListener(this));
        noMoreButton.setOnClickListener(new NoMoreShowClickListener(this));

        fingerSwitch = (SwitchButton) mainLayout.findViewById(ViewIds.dialog_finger_touch_switch_button);
        // The switch listener saves and reports only when the switch turns on, but it calls
        // onRefresh in both states.
        fingerSwitch.setOnCheckedChangeListener(new FingerSwitchListener(this));
    }

    /**
     * This is the shared exit for the switch and both buttons: it reports code 100002 with no
     * page. It is package-private so the listeners in this package can call it.
     */
    final void onRefresh() {
        activity.onComplete(100002, (PageView)null);
    }

    @Override
    public boolean handleTouch(int id, View view, MotionEvent event,
                               String[] params) {
        // Code 400002 ends the page the same way onRefresh does and consumes the touch. Other
        // codes return false.
        if (id == 400002) {
            activity.onComplete(100002, (PageView) null);
            return true;
        }
        return false;
    }
}
