/*
 * Holds one TB_STOCK_TTS row filled by TtsGroupReader. A tts value of "1" marks a selected code in
 * both TtsGroup.toString and TtsManager.loadSelections. TtsGroup compares groupId, pid and sid
 * with equals, so these must be set before a stock is added.
 */
package com.drateto.finance.phone.core.tts;

public class TtsStock
{
    private String  pid;
    private String  groupId;
    private String  sname;
    private String  sid;
    private String  tts;
    private boolean loaded;
    private boolean saved;
    private boolean dirty;
    private int     id;

    public TtsStock()
    {
        loaded = false;
        saved = false;
        dirty = false;
    }

    public String getPid()
    {
        return (pid);
    }

    public void setPid(String p)
    {
        pid = p;
    }

    public String getGroupId()
    {
        return (groupId);
    }

    public void setGroupId(String g)
    {
        groupId = g;
    }

    public void setSname(String name)
    {
        sname = name;
    }

    public String getSid()
    {
        return (sid);
    }

    public void setSid(String d)
    {
        sid = d;
    }

    public String getTts()
    {
        return (tts);
    }

    public void setTts(String t)
    {
        tts = t;
    }

    public void setId(int db)
    {
        id = db;
    }
}
