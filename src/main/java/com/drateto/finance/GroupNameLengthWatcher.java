package com.drateto.finance;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits the group name to 8 characters, counted after trimming.
 */
class GroupNameLengthWatcher implements TextWatcher {
    GroupNameLengthWatcher(CustomListEditView tmp) {
        owner = tmp;
    }

    final CustomListEditView owner;

    /**
     * This method is called to notify you that, within <code>s</code>,
     * the <code>count</code> characters beginning at <code>start</code>
     * are about to be replaced by new text with length <code>after</code>.
     * It is an error to attempt to make changes to <code>s</code> from
     * this callback.
     *
     * @param s     the text about to change
     * @param start the position in s at which the change will occur
     * @param count the number of characters to be changed
     * @param after the number of characters that will replace them
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * This method is called to notify you that, within <code>s</code>,
     * the <code>count</code> characters beginning at <code>start</code>
     * have just replaced old text that had length <code>before</code>.
     * It is an error to attempt to make changes to <code>s</code> from
     * this callback.
     *
     * @param s      the text that has just changed
     * @param start  the position in s at which the change occurred
     * @param before the length of the old text
     * @param count  the number of characters replacing it
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length is measured on the trimmed text, so leading or trailing spaces don't count toward
        // the 8.
        if (owner.nameEdit.getText().toString().trim().length() > 8) {
            // A warning is shown for each time the limit is exceeded.
            AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
                    owner.host.getActivity()
            );

            confirmDialog
                    .setIcon(owner.host.getIconResource(200007))
                    .setTitle(
                            owner.systemMessage.getMessage(
                                    "PROMPT_DESCRIPTION"
                            ))
                    .setMessage(
                            owner.systemMessage.getMessage(
                                    "EDITGROUPNAME_PROMPT_DESCRIPTION"
                            ));
            confirmDialog.setPositiveButton(
                    owner.systemMessage.getMessage("OK"),
                    new GroupNameLimitDismissListener(this)
            );
            confirmDialog.show();

            // The last character is removed, not necessarily the one just typed: "ABCDEFGHI"
            // becomes "ABCDEFGH". setText calls this watcher again, and each nested call removes
            // one more character until the trimmed length is at most 8.
            owner.nameEdit.setText(s.subSequence(0, s.length() - 1));
            // setText moves the cursor to the start, so it is put back at the end to let typing
            // continue.
            owner.nameEdit.setSelection(owner.nameEdit.getText().toString().length());
        }
    }

    /**
     * This method is called to notify you that, somewhere within
     * <code>s</code>, the text has been changed.
     * It is legitimate to make further changes to <code>s</code> from
     * this callback, but be careful not to get yourself into an infinite
     * loop, because any changes you make will cause this method to be
     * called again recursively.
     * (You are not told where the change took place because other
     * afterTextChanged() methods may already have made other changes
     * and invalidated the offsets.  But if you need to know here,
     * you can use {@link android.text.Spannable#setSpan} in {@link #onTextChanged}
     * to mark your place and then look up from here where the span
     * ended up.
     */
    @Override
    public void afterTextChanged(Editable s) {}
}
