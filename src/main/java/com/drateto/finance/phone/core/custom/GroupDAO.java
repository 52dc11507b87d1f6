/*
 * A serializable group record, plus static helpers that turn a list of groups into name or code
 * arrays after dropping groups whose code contains "PRS"; both keep list order.
 */
package com.drateto.finance.phone.core.custom;

import java.io.Serializable;
import java.util.List;

public class GroupDAO
  implements Serializable
{
  private static final long serialVersionUID = -2190839934416915450L;
  public String groupName;
  public String groupCode;
  public String groupType;
  private int id;
  private String userId;
  private String tp;
  private int index;

  public GroupDAO(String groupName, String groupCode)
  {
    this.groupName = groupName;
    this.groupCode = groupCode;
  }

  public GroupDAO()
  {
  }
  public String getGroupName() {
    return this.groupName;
  }
  public String getGroupCode() {
    return this.groupCode;
  }
  public String getGroupType() {
    return this.groupType;
  }
  /**
   * Returns null for a null or empty list, but an empty array when every group is dropped.
   * Matching groups are removed from the caller's list itself, so a later getGroupCodes call on
   * the same list finds nothing left to remove.
   */
  public static String[] getGroupNames(List<GroupDAO> groups) {
    String[] result = (String[])null;
    if ((groups == null) || (groups.size() == 0))
      return result;
    for (int i = 0; i < groups.size(); i++) {
      if (groups.get(i).groupCode.contains("PRS")) {
        groups.remove(i);
        // Steps back so the element shifted into slot i is checked as well; e.g. codes [PRS1,
        // PRS2, A] end as [A].
        i--;
      }
    }
    result = new String[groups.size()];

    for (int i = 0; i < result.length; i++) {
      result[i] = groups.get(i).groupName;
    }
    return result;
  }
  public static String[] getGroupCodes(List<GroupDAO> groups) {
    String[] result = (String[])null;
    if ((groups == null) || (groups.size() == 0))
      return result;
    for (int i = 0; i < groups.size(); i++) {
      if (groups.get(i).groupCode.contains("PRS")) {
        groups.remove(i);
        i--;
      }
    }
    result = new String[groups.size()];

    for (int i = 0; i < result.length; i++) {
      result[i] = groups.get(i).groupCode;
    }
    return result;
  }
}
