/*
 * Runs presenter UI work on the looper of the thread that created it. What 3 shows an error toast,
 * 5 opens an HTML dialog, 6 dismisses a popup and 7 focuses a view. What 2 hides progress and
 * disconnects the view. Every message other than 2 then queues a 2, so each one ends with that
 * cleanup.
 */
package com.drateto.account.speedorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.drateto.securities.object.ACCInfo;

class SpeedOrderHandler2 extends Handler {

    final SpeedOrderPresenter presenter;

    SpeedOrderHandler2(SpeedOrderPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 3: {
                String errorText = (String) msg.obj;
                Toast.makeText(presenter.activity, errorText, Toast.LENGTH_LONG).show();
                break;
            }
            case 5: {
                String html = (String) msg.obj;
                String title = ACCInfo.getInstance().getMessage("ALLOCATION_OF_MARGIN");
                // A positive arg1 marks the alert message sent by the network callback, which gets
                // its own title instead of the margin title.
                if (msg.arg1 > 0)
                    title = "個股狀態提示";
                presenter.showHtmlDialog(title, html);
                break;
            }
            case 6: {
                View v = (View) msg.obj;
                presenter.dismissPopup(v);
                break;
            }
            case 7: {
                View v = (View) msg.obj;
                v.requestFocus();
                break;
            }
            case 2: {
                presenter.speedOrderListener.hideProgress();
                presenter.view.disconnect();
                break;
            }
        }

        // Codes with no case, such as the 4 sent on network errors, still reach this point and
        // trigger the cleanup.
        if (msg.what != 2)
            sendEmptyMessage(2);
    }

}
