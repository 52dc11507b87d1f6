package com.drateto.finance.phone.core.column;

/**
 * Contract for looking up column titles and describing layouts as arrays of title indexes.
 */
public interface DataSource {

    String getName(int index);

    void setData(Object data);

    int[][] getGroups();

    int[] getIndexes();

    int[][] getExtendedGroups();
}
