package com.drateto.securities.object;

/**
 * A list of records: a W6701 symbol list (1 code, 2 name, 3 value, the names joined by ";" as
 * title) or the tradable items of an overseas catalog (code, name, GCODE as value, the "name[code]"
 * summary as title).
 */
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
