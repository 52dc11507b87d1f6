package com.drateto.finance.phone.core.object;

import com.drateto.finance.phone.core.column.DataRegistry;
import com.drateto.finance.phone.core.column.DataSource;

public class ValueHelper
{
  public static int[] getDefaultIntArray()
  {
    int[] arrayOfInt = getIntArray(null);
    return arrayOfInt;
  }

  /**
   * A null name is passed straight to DataRegistry.getInstance.
   */
  public static int[][] getDefaultMatrix()
  {
    return DataRegistry.getInstance(null).getHandler().getExtendedGroups();
  }

  public static int[] getIntArray(Object paramObject)
  {
    int[] arrayOfInt = getIntArray(null, paramObject);
    return arrayOfInt;
  }

  /**
   * Data is set on the source before the array is read, so the result reflects paramObject.
   */
  public static int[] getIntArray(String paramString, Object paramObject)
  {
    DataSource localDataSource = DataRegistry.getInstance(paramString).getHandler();
    localDataSource.setData(paramObject);
    return localDataSource.getIndexes();
  }

  public static int[][] getIntMatrix(Object paramObject)
  {
    int[][] arrayOfInt = getIntMatrix(null, paramObject);
    return arrayOfInt;
  }

  /**
   * Same order as getIntArray: data first, then the matrix is read.
   */
  public static int[][] getIntMatrix(String paramString, Object paramObject)
  {
    DataSource localDataSource = DataRegistry.getInstance(paramString).getHandler();
    localDataSource.setData(paramObject);
    return localDataSource.getGroups();
  }

  public static String getText(int paramInt)
  {
    String str = getText(paramInt, null);
    return str;
  }

  public static String getText(int paramInt, String paramString)
  {
    return DataRegistry.getInstance(paramString).getHandler().getName(paramInt);
  }

  /**
   * True only for codes "03" and "04" with a value exactly "999999999" or "-999999999". A null
   * code or value gives false. Matching is by exact string, so "+999999999" or padded forms do not
   * match.
   */
  public static boolean isSentinelValue(String code, String value) {
      if (code == null) return false;
      if (!code.equals("03") && !code.equals("04")) return false;
      if (value == null) return false;
      return value.equals("999999999") || value.equals("-999999999");
  }
}
