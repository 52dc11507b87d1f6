package com.drateto.securities.accounts;

public class AccountOption
{
    public String code;
    public String name;
    public boolean selected;

    public AccountOption(String c,String n)
    {
        this.code=c;
        this.name=n;
        this.selected=false;

    }
}
