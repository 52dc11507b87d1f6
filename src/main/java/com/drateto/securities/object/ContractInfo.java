package com.drateto.securities.object;

/**
 * Plain field holder; nothing here sets or checks these values.
 */
public class ContractInfo {
    public String code;
    public String name;
    public String market;
    public String remark;
    public String buyPrice;
    public String sellPrice;
}
