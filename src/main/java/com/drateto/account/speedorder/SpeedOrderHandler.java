/*
 * Dispatches page UI work by message.what. The work covers list refreshes with scroll restore,
 * ending pull gestures, toggling pull gestures, toasts, market setup, refreshing totals and
 * prices, and repeating quantity steps. Unlisted codes are ignored. Cases 4 and 18 post follow-up
 * messages, so one update can lead to later ones.
 */
package com.drateto.account.speedorder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drateto.account.speedorder.model.SpeedOrderMarket;

class SpeedOrderHandler extends Handler {
    final SpeedOrderPage owner;

    SpeedOrderHandler(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void handleMessage(Message message) {
        // Used only by case 4, where an arg2 other than 1 clears it.
        boolean preserve = true;
        int topY;
        int arg;
        switch (message.what) {
            case 1:
                this.owner.menuButton.setText(this.owner.selectedItem.name);
                this.owner.getOrderListAdapter(this.owner.listView.getAdapter()).notifyDataSetChanged();
                topY = message.arg1;
                // arg1 goes to a ScrollOnLayoutListener registered for global layout, so it acts
                // after the refreshed list has been laid out. selectedItem must be non-null here.
                this.owner.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this.owner, topY));
                break;
            case 2:
                arg = message.arg1;
                // An arg1 of -1 means there is no target row, so the scroll is skipped.
                if (arg != -1) {
                    this.owner.scrollToPosition(arg);
                }
                break;
            case 3:
                // Needs a non-null selectedItem. It sends an update for that item's code and marks
                // that a product is selected.
                this.owner.middle.sendUpdate(this.owner.selectedItem.code, true);
                this.owner.productSelected = true;
                break;
            case 4:
                // Saves the first visible row and its pixel offset below the list's top padding
                // before the data changes. For example, a top of 30 with padding 10 gives an
                // offset of 20. With no child views, the offset is 0.
                topY = this.owner.listView.getFirstVisiblePosition();
                View v = this.owner.listView.getChildAt(0);
                arg = v == null ? 0 : v.getTop() - this.owner.listView.getPaddingTop();
                this.owner.getOrderListAdapter(this.owner.listView.getAdapter()).notifyDataSetChanged();
                // An arg2 of 1 reposts message 2 so the list scrolls to arg1. Any other arg2
                // restores the saved row and offset instead.
                if (message.arg2 != 1) {
                    preserve = false;
                }
                if (preserve) {
                    sendMessage(obtainMessage(2, message.arg1, -1));
                } else {
                    this.owner.listView.setSelectionFromTop(topY, arg);
                }
                break;
            case 8:
                // obj must be a String. A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.owner.middle.getActivity(), (String) message.obj, 0).show();
                break;
            case 10:
                // Cases 10, 11 and 17 require obj to be a Boolean, or the cast throws.
                boolean loadMore = ((Boolean) message.obj).booleanValue();
                this.owner.listView.setPullLoadEnable(loadMore);
                break;
            case 11:
                boolean refreshEnable = ((Boolean) message.obj).booleanValue();
                this.owner.listView.setPullRefreshEnable(refreshEnable);
                break;
            case 12:
                // arg1 tells which gesture finished: 1 ends refreshing and 2 ends load-more. arg2
                // is the row to select, and -1 skips both the data refresh and the selection. The
                // send buttons are updated in every case.
                arg = message.arg1;
                SpeedOrderAdapter adapter = this.owner.getOrderListAdapter(this.owner.listView.getAdapter());
                if (arg == 1) {
                    this.owner.refreshing = false;
                    this.owner.listView.stopRefresh();
                } else if (arg == 2) {
                    this.owner.loadingMore = false;
                    this.owner.listView.stopLoadMore();
                }
                topY = message.arg2;
                if (topY != -1) {
                    adapter.notifyDataSetChanged();
                    this.owner.listView.setSelection(topY);
                }
                this.owner.updateSendButtons(adapter, this.owner.selectedItem);
                break;
            case 13:
                // A futures and options market also sets up its buttons, while any other market
                // only runs the stock initialization.
                if (this.owner.market == SpeedOrderMarket.FUTURES_OPTIONS) {
                    this.owner.presenter.initFutures();
                    this.owner.setupFuturesButtons();
                } else {
                    this.owner.presenter.initStock();
                }
                break;
            case 15:
                this.owner.refreshBuyTotal();
                this.owner.refreshSellTotal();
                break;
            case 16:
                this.owner.middle.setListener(9, this.owner.parentPage);
                break;
            case 17:
                this.owner.setMenuEnabled(((Boolean) message.obj).booleanValue());
                break;
            case 18:
                String valueText = this.owner.countInput.getText().toString();
                topY = ((Integer) message.obj).intValue();
                // Repeats a quantity step every 100 ms while the result stays positive. An empty
                // field counts as 1, so with a step of -1 the result is 0 and the chain stops
                // without writing anything. With text 3 and a step of +2, the field shows 5, then
                // 7, and so on. Non-numeric text makes parseInt throw.
                int count = (TextUtils.isEmpty(valueText) ? 1 : Integer.parseInt(valueText)) + topY;
                if (count > 0) {
                    this.owner.countInput.setText(String.valueOf(count));
                    sendMessageDelayed(this.owner.uiHandler.obtainMessage(18, Integer.valueOf(topY)), 100);
                }
                break;
            case 19:
                this.owner.refreshPriceDisplay();
                break;
            default:
                break;
        }
    }
}
