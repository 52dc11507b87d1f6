/*
 * Stops or restarts connecting on a ConnectionInfo as the user picks one of two radio buttons.
 * group_rb2 sets the force-stop flag and stops. group_rb1 clears the flag, resets the connect
 * count to zero and starts again. Any other id does nothing.
 */
package com.drateto.finance.phone.core.view;

import android.widget.RadioGroup;

import com.drateto.finance.phone.core.ViewIds;
import com.drateto.finance.phone.network.ConnectionInfo;

public class ConnectionModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    private ConnectionInfo connectionInfo;

    public ConnectionModeCheckListener(ConnectionInfo conInfo) {
        this.connectionInfo = conInfo;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ViewIds.group_rb2) {
            this.connectionInfo.setForceStop(true);
            this.connectionInfo.stopConnect2();
        } else if (checkedId == ViewIds.group_rb1) {
            this.connectionInfo.setForceStop(false);
            this.connectionInfo.setConnectCount(0);
            this.connectionInfo.startConnect2();
        }
    }
}
