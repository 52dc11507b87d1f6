/*
 * Turns TB_STOCK_TTS rows into a list of TtsGroup objects, one for each distinct groupId and pid
 * pair, in the order each pair first appears. Columns are read by position 0 to 5, so this depends
 * on the table order _id, pid, groupId, sname, sid, tts. The pid values are kept as stored, in
 * encrypted form.
 */
package com.drateto.finance.phone.core.tts;

import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Iterator;

public class TtsGroupReader implements BaseColumns{

    public static ArrayList readGroups(Cursor cursor)
    {
        ArrayList ttsGroups = null;
        TtsStock ttsStock;
        // A null or empty cursor returns null rather than an empty list.
        if (cursor != null && cursor.getCount() != 0)
        {
            ttsGroups = new ArrayList();
            // Moves to the first row; the loop runs exactly getCount times and advances at the end
            // of each pass.
            if (cursor.isFirst() == false)
                cursor.moveToFirst();
            for (int i = 0, size = cursor.getCount(); i < size; i++)
            {
                ttsStock = new TtsStock();
                ttsStock.setId(cursor.getInt(0));
                ttsStock.setPid(cursor.getString(1));
                ttsStock.setGroupId(cursor.getString(2));
                ttsStock.setSname(cursor.getString(3));
                ttsStock.setSid(cursor.getString(4));
                ttsStock.setTts(cursor.getString(5));

                // containsGroup and findGroup each scan the list, so each row costs a linear
                // search over the groups found so far.
                if (containsGroup(ttsGroups, ttsStock.getGroupId(), ttsStock.getPid()) == true)
                {
                    // addStock ignores a sid already in the group, so a duplicate row is dropped.
                    findGroup(ttsGroups, ttsStock.getGroupId(), ttsStock.getPid()).addStock(ttsStock);
                } else
                {
                    TtsGroup tmpGroup = new TtsGroup();
                    tmpGroup.groupId = ttsStock.getGroupId();
                    tmpGroup.pid = ttsStock.getPid();
                    tmpGroup.addStock(ttsStock);
                    ttsGroups.add(tmpGroup);
                }
                cursor.moveToNext();
            }
        }
        return (ttsGroups);
    }

    private static boolean containsGroup(ArrayList ttsGroups, String ttsId, String pid)
    {
        if (ttsGroups == null || ttsGroups.isEmpty() == true)
            return (false);
        for (Iterator iterator = ttsGroups.iterator();iterator.hasNext();)
        {
            TtsGroup tGroup = (TtsGroup)iterator.next();
            if (tGroup.groupId.equals(ttsId) && tGroup.pid.equals(pid))
            {
                return (true);
            }
        }
        return (false);
    }

    private static TtsGroup findGroup(ArrayList ttsGroups, String ttsId, String pid)
    {
        // Returns null when no group matches; here it is only called after containsGroup has found
        // a match.
        Iterator iterator = ttsGroups.iterator();
        TtsGroup tGroup;
        while(iterator.hasNext())
        {
            tGroup = (TtsGroup)iterator.next();
            if (tGroup.groupId.equals(ttsId) && tGroup.pid.equals(pid))
            {
                return (tGroup);
            }
        }
        return (null);
    }

}
