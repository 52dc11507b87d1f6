/*
 * Holds, for one MiddleController, a MessageListener, a ResponseListener and a
 * ControllerTextListener that other code sets and reads through plain getters and setters. Each
 * setter replaces the previous reference and accepts null, and each getter returns null until its
 * setter has been called.
 */
package com.drateto.finance.phone.network;

import com.drateto.finance.phone.core.ControllerTextListener;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.ResponseListener;

public class NetworkCallbacks {

    private MiddleController controller;

    private MessageListener listener;

    private ResponseListener secondaryListener;

    private ControllerTextListener tertiaryListener;


    // -------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------

    public NetworkCallbacks(MiddleController controller) {
        this.controller = controller;
    }


    // -------------------------------------------------------------
    // Getters / Setters
    // -------------------------------------------------------------

    public MessageListener getListener() {
        return listener;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public ResponseListener getSecondaryListener() {
        return secondaryListener;
    }

    /**
     * Only this setter takes the object's lock; the getters and the other setters read and write
     * without it.
     */
    public synchronized void setSecondaryListener(ResponseListener listener) {
        this.secondaryListener = listener;
    }

    public ControllerTextListener getTertiaryListener() {
        return tertiaryListener;
    }

    public void setTertiaryListener(ControllerTextListener listener) {
        this.tertiaryListener = listener;
    }


}
