/*
 * Watches the ID input and reacts to every change. When the text is exactly one lowercase ASCII
 * letter, it posts an UpperCaseRunnable 300 ms later. Whenever the input holds any text, it
 * disables the target field, and it re-enables the target once the input is empty again.
 */
package com.drateto.vote;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class CodeInputWatcher implements TextWatcher {
    final DirectorVoteMattersPage page;
    final EditText input;
    final EditText target;

    CodeInputWatcher(DirectorVoteMattersPage p, EditText i, EditText t) {
        page = p;
        input = i;
        target = t;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String ID = input.getText().toString();
        int length = ID.length();
        // a single lowercase letter is upper-cased shortly afterwards
        if(length==1) {
            // The char is widened to int for the range test: 'b' passes, while 'B', '1' or a CJK
            // character do not.
            int c = ID.charAt(0)+0;
            // The delayed setText of "B" fires this method again, but the upper-case letter fails
            // the range test, so no further runnable is posted.
            if (!(c < 'a' || c > 'z'))
                new Handler().postDelayed(new UpperCaseRunnable(this,ID),300);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Even a single character disables target; deleting back to zero length is the only way to
        // re-enable it.
        if(editable.length()>0) {
            target.setEnabled(false);
        }
        else{
            target.setEnabled(true);
        }

    }
}
