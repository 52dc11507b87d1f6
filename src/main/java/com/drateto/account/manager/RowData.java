package com.drateto.account.manager;

/**
 * One editor row holding a display name, account text, checkbox state and an enabled flag. Only
 * the checked state changes after construction, through RowCheckListener.
 */
public class RowData {

    final AccountEditor editor;

    /** The name. */
    private String name;

    /** The account. */
    private String account;

    /** The checked. */
    private boolean checked;
    /** The enabled. */
    private boolean enabled;

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the account.
     *
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * Checks if is checked.
     *
     * @return true, if is checked
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the checked.
     *
     * @param checked
     *            the new checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Instantiates a new row data.
     *
     * @param editor
     *            the editor
     * @param name
     *            the name
     * @param account
     *            the account
     * @param checked
     *            the checked
     * @param enabled
     *            the enabled
     */
    public RowData(AccountEditor editor, String name, String account,
            boolean checked, boolean enabled) {
        // The values are stored as given; null name or account passes through to the row text.
        this.editor = editor;
        this.name = name;
        this.account = account;
        this.checked = checked;
        this.enabled = enabled;
    }

}
