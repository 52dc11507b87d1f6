/*
 * Opens or creates TB_STOCK_TTS in the "drateto.financedb" database and reads the rows for one pid
 * as TtsGroup objects. queryByPid matches against StorageCipher.encryptString(pid), so the pid
 * column holds the encrypted form.
 */
package com.drateto.finance.phone.core.tts;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.drateto.finance.sqlite.util.DbManager;
import com.drateto.finance.sqlite.util.StorageCipher;

import java.util.ArrayList;

/**
 * CREATE TABLE IF NOT EXISTS TB_STOCK_TTS <br>
 * (_id integer primary key autoincrement,pid text not null, <br>
 * groupId text not null,sname text,sid text not null,tts text default 0);
 */
public class TtsDatabase extends DbManager
{

    private StorageCipher database2;

    public TtsDatabase(Context context)
    {
        this(context, null);
    }

    public TtsDatabase(Context context, StorageCipher m)
    {
        super(context);
        database2 = m;
        // A failed open is only logged; the constructor still returns.
        if (open("drateto.financedb", "TB_STOCK_TTS", "CREATE TABLE IF NOT EXISTS TB_STOCK_TTS ("
                + "_id integer primary key autoincrement," +
                "pid text not null," +
                "groupId text not null," +
                "sname text," + "sid text not null," +
                "tts text default 0);") == false)
            Log.e("MITAKEAPI", ">>>> Initial TTS Database failed! <<<<");
    }

    public ArrayList queryByPid(String pid)
    {
        String[] args = new String[1];
        args[0] = StorageCipher.encryptString(pid);
        Cursor cursor = null;
        try {
            // Query exceptions are swallowed and leave cursor null, which is handled the same as
            // no result.
            cursor = query("TB_STOCK_TTS", null, "pid = ? ", args, "pid", null);
        }
        catch (Exception e)
        {}
        ArrayList tList = null;
        if (cursor != null)
        {
            try {
                tList = TtsGroupReader.readGroups(cursor);
            } finally {
                // The cursor is closed in finally, even if reading the groups throws.
                cursor.close();
            }
        }
        // Null when the query failed or matched no rows, because readGroups returns null for an
        // empty cursor.
        return (tList);
    }
}
