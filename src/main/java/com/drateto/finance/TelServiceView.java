/*
 * Screen that lists a service phone number and an order phone number, each in a row with an arrow
 * icon that hands the number to the host. Nothing is built until refresh(), which reads the shared
 * mobile info and then appends a header, both rows and an optional bottom menu to the main layout.
 * The click listeners read mobileInfo later, so refresh must run before any tap. Back events
 * return control to the page given at construction.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.resources.DrawableIds;
import com.drateto.securities.object.ACCInfo;

public class TelServiceView extends BaseScreenView {

    /**
     * Supplies the activity and receives the phone messages. It is package-visible so both tel
     * click listeners can reach it.
     */
    MiddleController host;

    /**
     * Page passed back to the host as listener 9 when the user goes back.
     */
    private com.drateto.finance.phone.core.PageView listener;

    private int mode;

    /**
     * Fill-width params with weight 1, used for the spacer that pushes the bottom menu down.
     */
    private LinearLayout.LayoutParams weightParams;

    private String titleText;

    private ACCInfo accInfo;

    private SystemMessage systemMessage;

    /**
     * Null until the first refresh, which sets it from the shared instance; both click listeners
     * read it.
     */
    MobileInfo mobileInfo;

    public TelServiceView(MiddleController controller, com.drateto.finance.phone.core.PageView listener) {
        super(controller);
        this.host = controller;
        this.listener = listener;
        systemMessage = SystemMessage.getInstance();
        accInfo = ACCInfo.getInstance();

        // The title is looked up once at construction, and every refresh reuses it.
        titleText = accInfo.getMessage("SHOW_TEL_TITLE");
        weightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        weightParams.weight = 1;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * This screen claims no event types.
     */
    @Override
    public boolean canHandle(int type) {
        return false;
    }

    @Override
    public void refresh() {
        mobileInfo = MobileInfo.getInstance();

        recreateConnections();
    }

    @Override
    public void setEditable(boolean editable) {

    }

    /**
     * Nothing is built here; recreateConnections fills the base class's main layout.
     */
    @Override
    public View createView(Context context, ViewGroup root) {
        return null;
    }

    /**
     * Appends to whatever the main layout already holds and removes no earlier children itself.
     * Row order is: header, service title, service row, order title, order row, then the optional
     * spacer and menu.
     */
    public void recreateConnections() {

        LinearLayout mainLayout = getMainLayout();

        mainLayout.addView(createHeader(titleText, 1));

        TextView serviceTitleView = new TextView(host.getActivity());
        // getDimen(0) is applied in raw pixels, and the same size is used for every text in this
        // screen.
        serviceTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        serviceTitleView.setText(accInfo.getMessage("TEL_SERVICE_TEXT"));
        serviceTitleView.setPadding(4, 4, 4, 4);
        serviceTitleView.setTextColor(Color.WHITE);
        mainLayout.addView(serviceTitleView);

        LinearLayout serviceTelLayout = new LinearLayout(host.getActivity());
        serviceTelLayout.setOrientation(LinearLayout.HORIZONTAL);
        serviceTelLayout.setBackgroundResource(DrawableIds.title_bg_style);

        // Shared by the text in both rows: centered, with weight 1 so the number takes the width
        // left beside the icon.
        LinearLayout.LayoutParams leftIconLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        leftIconLayoutParams.gravity = Gravity.CENTER;
        leftIconLayoutParams.weight = 1;

        TextView serviceTelTextView = new TextView(host.getActivity());
        serviceTelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        // The number is shown after a fixed label prefix.
        serviceTelTextView.setText("電話 : " + mobileInfo.getServiceTel());
        serviceTelTextView.setPadding(4, 4, 4, 4);
        serviceTelTextView.setTextColor(Color.WHITE);

        // Shared by both arrow icons: natural size, centered, with an 8 px right margin.
        LinearLayout.LayoutParams rightIconLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rightIconLayoutParams.gravity = Gravity.CENTER;
        rightIconLayoutParams.setMargins(0, 0, 8, 0);

        ImageView serviceTelImageView = new ImageView(host.getActivity());
        serviceTelImageView.setImageResource(DrawableIds.to_right_icon);
        // Only the arrow icon reacts to taps, not the whole row.
        serviceTelImageView.setOnClickListener(new CallTelClickListener(this));

        serviceTelLayout.addView(serviceTelTextView
                , leftIconLayoutParams);
        serviceTelLayout.addView(serviceTelImageView
                , rightIconLayoutParams);
        mainLayout.addView(serviceTelLayout);

        LinearLayout orderLayout = new LinearLayout(host.getActivity());
        orderLayout.setOrientation(LinearLayout.HORIZONTAL);
        orderLayout.setBackgroundResource(DrawableIds.title_bg_style);

        // The order title goes straight into the main layout, so it sits above the order row,
        // which is added after it.
        TextView orderTitleView = new TextView(host.getActivity());
        orderTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        orderTitleView.setText(accInfo.getMessage("TEL_ORDER_TEXT"));
        orderTitleView.setPadding(4, 4, 4, 4);
        orderTitleView.setTextColor(Color.WHITE);
        mainLayout.addView(orderTitleView);

        TextView orderTelTextView = new TextView(host.getActivity());
        orderTelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getDimen(0));
        orderTelTextView.setText("電話 : " + mobileInfo.getOrderTel());
        orderTelTextView.setPadding(4, 4, 4, 4);
        orderTelTextView.setTextColor(Color.WHITE);

        ImageView orderTelImageView = new ImageView(host.getActivity());
        orderTelImageView.setImageResource(DrawableIds.to_right_icon);
        orderTelImageView.setOnClickListener(new OrderTelClickListener(this));

        // The same params objects serve both rows, so changing one of them changes the layout of
        // both.
        orderLayout.addView(orderTelTextView
                , leftIconLayoutParams);
        orderLayout.addView(orderTelImageView
                , rightIconLayoutParams);
        mainLayout.addView(orderLayout);

        // The spacer and bottom menu appear only when getUnique(1) is non-null; the empty TextView
        // takes the leftover height through weightParams.
        if (mobileInfo.getUnique(1) != null) {
            TextView emptyTextView = new TextView(host.getActivity());
            mainLayout.addView(emptyTextView
                    , this.weightParams);

            mainLayout.addView(getBottomMenuView(null, null));
        }
    }

    /**
     * Ids 400002 and 400009 both mean back: the host switches to the stored listener in slot 9 and
     * the event is consumed. Any other id returns false.
     */
    @Override
    public boolean handleTouch(int id, View view, MotionEvent event, String[] values) {
        boolean result = false;

        switch (id) {
            case 400002:
            case 400009:
                result = true;
                host.setListener(9, listener);

                break;
        }

        return result;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Returns this screen itself, not the stored listener.
     */
    @Override
    public com.drateto.finance.phone.core.PageView getListener() {
        return this;
    }

}
