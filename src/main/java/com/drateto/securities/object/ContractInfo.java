/*
 * Plain holder of twelve public String fields, all null until callers assign them; it has no
 * methods or checks.
 */
package com.drateto.securities.object;

public class ContractInfo {
    public String code;
    public String name;
    public String market;
    public String remark;
    public String buyPrice;
    public String sellPrice;
    public String price;
    public String denominator;
    public String tickSize;
    public String orderTypes;
    public String extraInfo;
    public String baseInfo;
}
