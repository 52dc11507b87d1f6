/*
 * Holds one custom list group's values as plain fields; callers fill them through the setters and
 * read them back through the getters, with no checks, conversions or derived values.
 */
package com.drateto.finance.sqlite.record;

/**
 * One custom list group, a row of TB_CUSTOM_LIST.
 */
public class CustomListGroupData {
    /**
     * Stays 0 until setId is called, as groupIndex does, and every String field stays null until
     * its setter runs.
     */
    private int id;
    private String groupName;
    private String groupCode;
    private String groupType;
    private int groupIndex;
    private String tp;
    private String uniqueId;

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
