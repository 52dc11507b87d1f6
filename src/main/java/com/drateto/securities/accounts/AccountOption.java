/*
 * Holds one selectable account entry: a code, a display name and an initially cleared selected
 * flag.
 */
package com.drateto.securities.accounts;

public class AccountOption
{
    public String code;
    public String name;
    public boolean selected;

    public AccountOption(String code,String name)
    {
        this.code=code;
        this.name=name;
        this.selected=false;

    }
}
