/*
 * Static shortcuts over DataRegistry. Each call looks up the registry entry by name (null in the
 * shorter overloads) and takes its DataSource handler. It then either reads names and group
 * tables, or loads data into the handler and returns the resulting indexes or groups.
 * isSentinelValue is a standalone string check.
 */
package com.drateto.finance.phone.core.object;

import com.drateto.finance.phone.core.column.DataRegistry;
import com.drateto.finance.phone.core.column.DataSource;

public class ValueHelper
{
  public static int[] getDefaultIntArray()
  {
    return getIntArray(null);
  }

  /**
   * A null name is passed straight to DataRegistry.getInstance.
   */
  public static int[][] getDefaultMatrix()
  {
    return DataRegistry.getInstance(null).getHandler().getExtendedGroups();
  }

  public static int[] getIntArray(Object data)
  {
    return getIntArray(null, data);
  }

  /**
   * Data is set on the source before the array is read, so the result reflects data.
   */
  public static int[] getIntArray(String name, Object data)
  {
    DataSource source = DataRegistry.getInstance(name).getHandler();
    source.setData(data);
    return source.getIndexes();
  }

  public static int[][] getIntMatrix(Object data)
  {
    return getIntMatrix(null, data);
  }

  public static int[][] getIntMatrix(String name, Object data)
  {
    DataSource source = DataRegistry.getInstance(name).getHandler();
    source.setData(data);
    return source.getGroups();
  }

  public static String getText(int index)
  {
    return getText(index, null);
  }

  public static String getText(int index, String name)
  {
    return DataRegistry.getInstance(name).getHandler().getName(index);
  }

  /**
   * True only for code "03" or "04" with a value of exactly "999999999" or "-999999999". For
   * example, ("04", "-999999999") is true, ("05", "999999999") is false, and any null gives false.
   */
  public static boolean isSentinelValue(String code, String value) {
      if (code == null) return false;
      if (!code.equals("03") && !code.equals("04")) return false;
      if (value == null) return false;
      return value.equals("999999999") || value.equals("-999999999");
  }
}
