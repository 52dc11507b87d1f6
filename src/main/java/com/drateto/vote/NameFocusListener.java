/*
 * Posts a NameFullFormRunnable 300 ms after the name field loses focus, capturing the field's text
 * at that moment. The runnable then replaces the field with FullForm.getFullFormWord of that
 * captured text.
 */
package com.drateto.vote;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

class NameFocusListener implements View.OnFocusChangeListener {

    final DirectorVoteMattersPage page;
    final EditText input;

    NameFocusListener(DirectorVoteMattersPage p,EditText i) {
        page = p;
        input = i;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            String nameText = input.getText().toString();
            new Handler().postDelayed(new NameFullFormRunnable(this,nameText),300);
        }
    }
}
