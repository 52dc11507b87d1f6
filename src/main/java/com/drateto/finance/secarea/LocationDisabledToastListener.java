/*
 * Dialog button listener that shows a short toast (duration 0) saying the location service is off,
 * so this tool cannot be used.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.widget.Toast;

class LocationDisabledToastListener implements DialogInterface.OnClickListener {
    final SecAreaButton button;

    LocationDisabledToastListener(SecAreaButton secAreaButton) {
        this.button = secAreaButton;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.button.activity, "未開啟定位服務，無法使用本工具!!", 0).show();
    }
}
