/*
 * Extends SQLiteOpenHelper with a per-name cache of table objects and with helpers that encrypt or
 * decrypt record lists and string arrays. Subclasses supply newTable to map a name to a table
 * object, and getTable fills the cache on demand. createTable and upgradeTable are called from
 * subclasses' onCreate and onUpgrade and act on the database handle those callbacks pass in. The
 * list and array helpers read StorageInfo.enableEncrypt on every call, so the setting is never
 * captured in this object.
 */
package com.drateto.finance.sqlite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.drateto.finance.sqlite.encrypt.Encodable;
import com.drateto.finance.sqlite.encrypt.TableProvider;
import com.drateto.finance.sqlite.table.BaseTable;
import com.drateto.finance.sqlite.util.StorageCipher;
import com.drateto.finance.sqlite.util.StorageInfo;

import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class BaseDatabase extends SQLiteOpenHelper implements TableProvider {
    
    /**
     * Copies of the constructor arguments, returned unchanged by the final getters.
     */
    private final String databaseName;
    private final int version;
    private Context context;
    /**
     * Weak keys let an entry disappear once its name string is not strongly referenced elsewhere,
     * which is why getTable checks the slot again after loadTable.
     */
    private WeakHashMap<String,BaseTable> tables;
    
    public BaseDatabase(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
        
        this.context = context;
        this.databaseName=databaseName;
        this.version=version;
        tables = new WeakHashMap<String,BaseTable>();
    }
    
    /**
     * Returns the table object for a name, or null for a name the subclass does not handle;
     * getTable and loadTable store that result in the cache.
     */
    public abstract BaseTable newTable(String tableName);
    
    /**
     * Fills the slot only when it is missing and returns this rather than the table, so callers
     * read the table back from the cache. A stored null is rebuilt on the next call because get
     * still returns null.
     */
    public TableProvider loadTable(String tableName){
        if (tables.get(tableName) == null) {
            BaseTable table = newTable(tableName);
            tables.put(tableName, table);
        }
        return this;
    }
    
    /**
     * Builds a fresh table object without touching the cache and creates its schema on the handle
     * passed in by onCreate.
     */
    protected BaseTable createTable(SQLiteDatabase database, String tableName){
        BaseTable table = newTable(tableName);
        if (table != null)
            table.createTable(database);
        return table;
    }
    
    /**
     * Tables missing from sqlite_master are skipped, so a table that was never created in this
     * file is not upgraded; existing ones go through the cached object.
     */
    protected void upgradeTable(SQLiteDatabase database, String tableName, int oldVersion, int newVersion){
        if(tableExists(database, tableName)){
            BaseTable table = getTable(tableName);
            table.upgradeTable(database, oldVersion, newVersion);
        }
    }
    
    @Override
    @SuppressLint("Override")
    public final String getDatabaseName() {
        return databaseName;
    }

    public final int getVersion() {
        return version;
    }
    
    /**
     * SQLiteOpenHelper's default onDowngrade throws; this override only logs, so opening a file
     * with a higher stored version goes ahead with the schema left as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion){
        Log.i(databaseName, databaseName + " onDowngrade("+oldVersion+","+newVersion+")");
    }
    
    /**
     * A null or empty name returns null and leaves the cache untouched.
     */
    public BaseTable getTable(String tableName) {
        BaseTable table = null;
        if (TextUtils.isEmpty(tableName)){
            return null;
        }else {
            loadTable(tableName);
            
            table = tables.get(tableName);
            // Covers a slot left null by loadTable or cleared by the weak map between the two
            // calls.
            if (table == null) {
                table = newTable(tableName);
                tables.put(tableName, table);
            }
            return table;
        }
    }
    
    /**
     * With encryption on, returns a new list of each element's encodedCopy and leaves src
     * unchanged; a null src gives an empty list, not null. With encryption off, src itself comes
     * back. Elements must implement Encodable or the cast throws ClassCastException. For example,
     * a list of 3 records yields a new list of 3 encoded copies.
     */
    public final ArrayList encryptRecords(ArrayList src) {
        StorageInfo info = StorageInfo.getInstance();
        if(info.enableEncrypt){
            ArrayList dst = new ArrayList();
            if(src == null){
                src = dst;
            }else{
                int size = src.size();
                for(int i=0; i<size; i++){
                    dst.add((Encodable) ((Encodable)src.get(i)).encodedCopy());
                }
                src = dst;
            }
        }
        return src;
    }
    
    /**
     * Unlike encryptRecords, this decodes each element in place and returns the same list; a null
     * or empty list, or encryption being off, returns src untouched.
     */
    public final ArrayList decryptRecords(ArrayList src) {
        StorageInfo info = StorageInfo.getInstance();
        if(info.enableEncrypt && src != null && !src.isEmpty()){
            int size = src.size();
            for(int i=0; i<size; i++){
                ((Encodable)src.get(i)).decodeInPlace();
            }
        }
        return src;
    }

    /**
     * When enabled, returns a new array of the same length with each element passed through
     * StorageCipher.encryptString; null stays null, and when disabled the same array reference
     * comes back.
     */
    public final String[] encryptStrings(String[] src){
        StorageInfo info = StorageInfo.getInstance();
        if(info.enableEncrypt){
            if(src == null){
                return src;
            }
            int len = src.length;
            String[] result = new String[len];
            for(int v=0; v<len; v++){
                result[v] = StorageCipher.encryptString(src[v]);
            }
            return result;
        }else{
            return src;
        }       
    }
    
    /**
     * Mirrors encryptStrings using decryptString, with the same handling of null and of the
     * disabled case.
     */
    public final String[] decryptStrings(String[] src){
        StorageInfo info = StorageInfo.getInstance();
        if(info.enableEncrypt){
            if(src == null){
                return src;
            }
            int len = src.length;
            String[] result = new String[len];
            for(int v=0; v<len; v++){
                result[v] = StorageCipher.decryptString(src[v]);
            }
            return result;
        }else{
            return src;
        }       
    }
    
    public final ArrayList encryptRowList(ArrayList src)
    {
    	StorageInfo info = StorageInfo.getInstance();
    	if(info.enableEncrypt){
        	if(src == null){
        		return src;
        	}
        	int len = src.size();
        	ArrayList result = new ArrayList();
        	for(int v=0; v<len; v++){
        		result.add(decryptStrings((String []) (src.get(v))));
        	}
        	return result;
    	}else{
    		return src;
    	}
    }
    
    public void resetTable(String tableName) {
        getTable(tableName).ensureTable();
    }

    /**
     * SELECT 1 returns a row only when sqlite_master lists a table of that name. Any query
     * exception is printed and leaves the result false, and the cursor is closed on every path.
     */
    private boolean tableExists(SQLiteDatabase database, String tableName){

        boolean exists = false;
        Cursor cursor = null;

        final String query =
                "SELECT 1 FROM sqlite_master " +
                "WHERE type='table' AND " +
                "name='"+tableName+"'";

        try {
            cursor = database.rawQuery(query, null);

            if (null != cursor && cursor.moveToFirst()) {
                int count = cursor.getCount();
                if(count > 0){
                    exists = true;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        finally {
            if (null != cursor){
                cursor.close();
            }
        }

        return exists;
    }
}
