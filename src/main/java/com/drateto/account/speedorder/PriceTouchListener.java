package com.drateto.account.speedorder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.account.speedorder.model.Price;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.ViewIds;

/**
 * Touch-interaction listener for one side (bid or ask) of a price-list row.
 * <p>
 * The view has an actionable zone at its left and at its right edge.
 * Touching either zone triggers an order action on release via
 * {@link PriceActionListener}. Touch events are forwarded to a
 * {@link TouchGestureHandler} running on the main looper.
 */
class PriceTouchListener implements View.OnTouchListener {

    /** The side this listener is attached to. */
    final static int BID = 0;
    /**
     * The side decides which icons are used and how zones map to actions in resolveAction.
     */
    final static int ASK = 1;

    private TouchGestureHandler gestureHandler;

    int side;           // BID or ASK
    /**
     * Example: width 200 gives threshold 60, so the left zone is (left, left + 60).
     */
    float threshold;    // Left zone: (left, left+threshold); right zone: (right-threshold, right).
    int width;
    View to;            // The view this listener is attached to.
    View leftIcon;      // Icon for the left zone.
    View rightIcon;     // Icon for the right zone.
    private Price price;
    Context context;
    final SpeedOrderAdapter adapter;

    // 0 when the touch started in the left zone, 1 for the right zone.
    private int touchedZone;

    public PriceTouchListener(SpeedOrderAdapter adapter, Context context, View to,
                              Price price, int side) {
        this.adapter = adapter;
        this.context = context;
        this.to = to;
        // The width is read once here; a view with width 0 gives a threshold of 0 and neither zone
        // can match.
        width = this.to.getWidth();
        this.side = side;
        this.price = price;
        this.threshold = (float) (width * 0.3);
        gestureHandler = new TouchGestureHandler(this, context);
        if (this.side == BID) {
            leftIcon = to
                    .findViewById(ViewIds.speedorder_listitem_buy_single_minus_background);
            rightIcon = to
                    .findViewById(ViewIds.speedorder_listitem_buy_single_add_background);
        } else {
            leftIcon = to
                    .findViewById(ViewIds.speedorder_listitem_sell_single_add_background);
            rightIcon = to
                    .findViewById(ViewIds.speedorder_listitem_sell_single_minus_background);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DebugLog.debug("onTouch(" + event.getAction() + ")");
        // Forward only raw motion events to the gesture handler.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // The event is handled later on the main looper, not within this call.
                gestureHandler.sendMessage(gestureHandler.obtainMessage(event.getAction(),
                        MotionEvent.obtain(event)));
        }
        // ACTION_DOWN and ACTION_UP are consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Consuming ACTION_DOWN is what makes this view receive the rest of the gesture,
                // including ACTION_UP.
                return true;
            default:
                return false;
        }
    }

    /**
     * Check whether a touch position falls inside the left or right zone.
     * On ACTION_DOWN inside a zone, records which zone was touched.
     *
     * @return {@code false} if the touch is outside both zones.
     */
    boolean handleTouch(MotionEvent event) {
        float x = event.getX();
        boolean isLeftZone = isInLeftZone(x);
        boolean isRightZone = isInRightZone(x);
        boolean withinActionZone = isLeftZone || isRightZone;
        // Record which zone the finger started in; used to pick the correct icon and action.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && withinActionZone) {
            // The zone is only recorded on ACTION_DOWN; later moves do not switch between left and
            // right.
            touchedZone = isLeftZone ? 0 : 1;
        }
        return withinActionZone;
    }

    boolean isInLeftZone(float x) {
        return x > to.getLeft() && x < to.getLeft() + threshold;
    }

    boolean isInRightZone(float x) {
        // The zones may overlap if the threshold exceeds half the width; the left zone then takes
        // priority.
        return x > to.getLeft() && x < to.getRight() && x > to.getRight() - threshold;
    }

    /**
     * Highlight the icon of the touched zone on ACTION_DOWN when pressed;
     * restore its normal background when not pressed.
     */
    void updateIconPressed(MotionEvent event, boolean pressed) {
        final View which = (touchedZone == 0) ? leftIcon : rightIcon;
        // A pressed state only changes the icon on ACTION_DOWN; pressed calls for other actions do
        // nothing.
        if (getMaskedAction(event) == MotionEvent.ACTION_DOWN && pressed) {
            which.setBackgroundDrawable(adapter.resources
                    .getDrawable(DrawableIds.speedorder_price_add_delete_icon_pressed));
        } else if (!pressed) {
            which.setBackgroundDrawable(adapter.resources
                    .getDrawable(DrawableIds.speedorder_func_add_delete_bg));
        }
    }

    /**
     * Notify the adapter's listener of the resolved action. Actions 2 and 4
     * are skipped when the count they act on is zero.
     */
    void submitOrder() {
        int actionToTake = resolveAction();
        if (actionToTake == 2
                || actionToTake == 4) {
            // Example: 5 delegated and 5 dealt give 0, and no action is sent.
            int volumeToDelete =
                    actionToTake == 2
                            ? price.totalBuyRemain()
                            : price.totalSellRemain();
            if (volumeToDelete == 0) {
                return;
            }
        }
        // With no listener set, the touch is dropped silently, and the listener's return value is
        // not used.
        if (adapter.clickListener != null) {
            adapter.clickListener.onPriceAction(adapter.quote, price, actionToTake);
        }
    }

    /**
     * Map the current side and touched zone to an action code:
     * <ul>
     *   <li>BID + left (buy minus icon) = 2</li>
     *   <li>BID + right (buy add icon) = 1</li>
     *   <li>ASK + left (sell add icon) = 3</li>
     *   <li>ASK + right (sell minus icon) = 4</li>
     * </ul>
     * Any other side gives -1.
     */
    int resolveAction() {
        int action = -1;
        if (side == BID) {
            action = (touchedZone == 0) ?
                    2 : 1;
        } else if (side == ASK) {
            action = (touchedZone == 0) ?
                    3 : 4;
        }
        return action;
    }

    // Extract the action from an event without the pointer index bits.
    private int getMaskedAction(MotionEvent event) {
        return event.getAction() & MotionEvent.ACTION_MASK;
    }

}
