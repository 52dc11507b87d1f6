package com.drateto.account.manager;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Holds the views of an editor row.
 */
public class RowViewHolder {

    final AccountEditor editor;

    /** The name view. */
    private TextView nameView;

    /** The account view. */
    private TextView accountView;

    /** The check box. */
    private CheckBox checkBox;

    /**
     * Instantiates a new row view holder.
     *
     * @param editor the editor
     */
    public RowViewHolder(AccountEditor editor) {
        // Holds the editor; the views are set only through bind.
        this.editor = editor;
    }

    /**
     * Bind.
     *
     * @param accountView the account view
     * @param nameView the name view
     * @param checkBox the check box
     */
    public void bind(TextView accountView, TextView nameView, CheckBox checkBox){
        // The argument order is account view, then name view. EditorRowAdapter passes tvAccount
        // and tvSerial in that order, and swapping them would put the name and account in each
        // other's views.
        setAccountView(accountView);
        setNameView(nameView);
        setCheckBox(checkBox);
    }

    /**
     * Gets the account view.
     *
     * @return the account view
     */
    public TextView getAccountView() {
        return accountView;
    }

    /**
     * Sets the account view.
     *
     * @param accountView the new account view
     */
    private void setAccountView(TextView accountView) {
        // The setters are private, so a holder's views are fixed once bind runs for a newly
        // inflated row.
        this.accountView = accountView;
    }

    /**
     * Gets the name view.
     *
     * @return the name view
     */
    public TextView getNameView() {
        return nameView;
    }

    /**
     * Sets the name view.
     *
     * @param nameView the new name view
     */
    private void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    /**
     * Gets the check box.
     *
     * @return the check box
     */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Sets the check box.
     *
     * @param checkBox the new check box
     */
    private void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

}
