package com.drateto.securities.object;

public class SizedRecord {
    public int count;
    public String[] codes;
    public String[] names;
    public String[] values;
    public String[] types;
    public String title;

    /**
     * Set count first. Each call replaces all four arrays with null-filled arrays of that length.
     */
    public void allocateArrays() {
        this.codes = new String[this.count];
        this.names = new String[this.count];
        this.values = new String[this.count];
        this.types = new String[this.count];
    }
}
