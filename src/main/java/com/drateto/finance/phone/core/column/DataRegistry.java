/*
 * Keeps one process-wide registry that chooses a DataSource by reflection. The class name is built
 * from this package, a kind (or the product id when kind is null) and "ColumnHandler", and any
 * failure falls back to DefaultColumns. The handler is held through a SoftReference, so getHandler
 * rebuilds it after the garbage collector clears it.
 */
package com.drateto.finance.phone.core.column;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.MobileInfo;

import java.lang.ref.SoftReference;

public class DataRegistry {

    /**
     * Uses volatile with the double-checked lock in getInstance, so only one instance is ever
     * created. The kind from the first call wins, and kinds passed later are ignored.
     */
    private static volatile DataRegistry instance;

    final String packageName = getClass().getPackage().getName();
    final String suffix = "ColumnHandler";

    /**
     * The soft reference lets memory pressure drop the handler; loadHandler recreates it on
     * demand.
     */
    SoftReference handler;

    private String kind;

    private DataRegistry(String kind) {
        this.kind = kind;
        loadHandler();
    }

    public static DataRegistry getInstance(String kind) {
        if (instance == null) synchronized (DataRegistry.class) {
            if (instance == null)  instance = new DataRegistry(kind);
        }
        return instance;
    }

    // 依產品代碼或指定種類載入同套件內的 <名稱>ColumnHandler，失敗時使用預設欄位
    private void loadHandler() {

        // The product id is fetched even when kind is set, but it is used only when kind is null.
        String prodId = MobileInfo.getInstance().getProdId(2);

        String className = null;

        if (kind == null)
            className = packageName + "." + prodId + suffix;
        else
            className = packageName + "." + kind + suffix;

        try {

            Class clazz = Class.forName(className);
            if (clazz != null) {

                // For example, kind "Stock" resolves to
                // com.drateto.finance.phone.core.column.StockColumnHandler. The class needs an
                // accessible no-arg constructor, and a class that is not a DataSource throws
                // ClassCastException, which the catch turns into the default columns.
                handler = new SoftReference((DataSource)clazz.newInstance());
            }else {

                DefaultColumns cb = new DefaultColumns();
                handler = new SoftReference(cb);
            }

        } catch (Exception e) {

            DebugLog.debug(className + " not found or find class exception");
            DefaultColumns cb = new DefaultColumns();
            handler = new SoftReference(cb);
        }
    }

    public DataSource getHandler(){

        DataSource dh = null;

        if (handler != null) {

            dh = (DataSource)handler.get();

            if (handler.get() != null) {

                return dh;
            }
        }

        // Runs when no reference exists yet or the old one was cleared.
        loadHandler();
        dh = (DataSource)handler.get();

        return dh;
    }

}
