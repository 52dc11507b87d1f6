/*
 * Forwards each message delivered to this Handler to the animator's processMessage, passing only
 * the message's what code.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

class AnimatorHandler extends Handler{

    final SingleViewAnimator singleViewAnimator;

    AnimatorHandler(SingleViewAnimator singleViewAnimator){
        this.singleViewAnimator = singleViewAnimator;
    }

    @Override
    public void handleMessage(final Message msg){
        this.singleViewAnimator.processMessage(msg.what);
    }
}
