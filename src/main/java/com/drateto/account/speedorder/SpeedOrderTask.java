/*
 * Base for one order attempt: execute checks its gates, builds an OrderRequest and validates it,
 * then submits it directly or, when a subclass supplies a view, shows it there. Subclasses provide
 * every step and this class fixes their order. User messages go through a ToastHandler on the main
 * looper.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.drateto.securities.object.OrderRequest;

public abstract class SpeedOrderTask {
    protected final int buttonIdFirst = 1;
    protected final int buttonIdSecond = 2;
    Context context;
    protected boolean running;
    private boolean enabled;
    protected OrderParams params;
    /**
     * Bound to the main looper, so subclasses can post what 1 for a dialog or what 2 for a toast
     * from any thread.
     */
    protected Handler handler;
    public boolean isViewValid;

    private OrderCondition condition;

    public SpeedOrderTask(Context context, OrderParams params) {
        this.context = context;
        this.enabled = true;
        this.running = false;
        this.params = params;
        handler = new ToastHandler(this, context.getMainLooper());
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public boolean execute() {
        boolean retValue = false;
        // The running check applies only while enabled; an unmet condition or a false canExecute
        // also refuses, before buildOrder is called.
        if ((this.enabled && isRunning())
                || (condition != null && !condition.isSatisfied())
                || !canExecute()) {
            return false;
        } else {
            OrderRequest orderRequest = buildOrder();
            if (validateOrder(orderRequest)) {
                View view = getView();
                if (view == null) {
                    submitOrder(orderRequest);
                } else {
                    // isViewValid is set from checkView before showOrder, and showOrder runs
                    // whatever checkView returns.
                    isViewValid = checkView(view);
                    showOrder(view, orderRequest);
                }
                retValue = true;
            } else {
                retValue = false;
            }
        }
        return retValue;
    }

    /**
     * The default null makes execute submit without showing anything.
     */
    public View getView() {
        return null;
    }

    public abstract OrderRequest buildOrder();

    public abstract void showOrder(View view, OrderRequest orderRequest);

    public abstract void submitOrder(OrderRequest orderRequest);

    public abstract boolean checkView(View view);

    public abstract boolean canExecute();

    public abstract boolean validateOrder(OrderRequest orderRequest);

}
