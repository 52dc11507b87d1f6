/*
 * Handles the no-more-show button. It stores FINGER_TOUCH_SHOW as false in the
 * "<package>_preferences" file and passes a message to the activity with code 0. It then ends the
 * page through onRefresh.
 */
package com.drateto.finance;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class NoMoreShowClickListener implements View.OnClickListener {
    final FingerTouchPage page;

    NoMoreShowClickListener(FingerTouchPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences sharedPreferences = page.context.getSharedPreferences(page.context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  sharedPreferences.edit();
        editor.putBoolean("FINGER_TOUCH_SHOW", false);
        // commit writes synchronously, so the flag is stored before the message is sent and the
        // page ends.
        editor.commit();

        page.activity.sendRequestWithCode("未來欲開啟指紋辨識功能，請至設定功能內開啟", 0);
        page.onRefresh();
    }
}
