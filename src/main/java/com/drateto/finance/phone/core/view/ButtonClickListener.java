/*
 * Passes a button click to the owning ButtonBar's handleCommand, together with the controller and
 * the index fixed at construction, so the bar knows which of its buttons was pressed.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.MiddleController;

class ButtonClickListener implements View.OnClickListener {
        final MiddleController controller;
        final ButtonBar owner;
        final int index;

        ButtonClickListener(ButtonBar owner, MiddleController controller, int index) {
            this.owner = owner;
            this.controller = controller;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            this.owner.handleCommand(this.controller, this.index);
        }
    }
