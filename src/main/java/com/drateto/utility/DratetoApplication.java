/*
 * Sets up the process at start: multidex, the log writer, optional native library loading for
 * encrypted storage, the storage transfer check, the core controller and a call-state listener. It
 * also holds the currently selected StockInfo and StockInfo list for the ItemHolder interface. The
 * native library is loaded before SQLiteStorage.checkDelayTransfer runs with the same encryption
 * flag.
 */
package com.drateto.utility;

import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.logger.LogWriter;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.ItemHolder;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.sqlite.util.SQLiteStorage;
import com.drateto.jni.NativeLibraryLoader;
import com.drateto.resources.Flags;

import java.io.File;

public class DratetoApplication extends MultiDexApplication implements ItemHolder{
    /**
     * Assigned near the end of onCreate, so it stays null until the core and the listener exist.
     */
    public static DratetoApplication instance = null;

    public MiddleController core;
    public boolean active;
    public boolean inactive;
    public boolean dirty;
    public boolean ready;
    public boolean programClosed;

    private StockInfo item;
    private StockInfo[] items;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        inactive = false;
        ready = true;

        // ---------- create LogWriter
        LogWriter logger = LogWriter.initialize(
                new File(Environment.getExternalStorageDirectory(), this.getPackageName()));

        // ---------- initialize storage
        boolean isEncrypted = this.getResources().getBoolean(Flags.encrypt);
        if (isEncrypted) {
            try {
                // A load failure is only printed; startup continues and checkDelayTransfer still
                // receives isEncrypted as true.
                NativeLibraryLoader.loadNativeLibrary(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SQLiteStorage.checkDelayTransfer(this, isEncrypted);

        byte[] status = ValueFormatter.getInstance().loadCacheBytes("LogManager.Open", this.getApplicationContext());
        // The first stored byte turns logging off when it is 0 and on for any other value; a
        // missing or empty entry leaves the logger as it was.
        if (status != null && status.length > 0) {
            logger.setEnabled(status[0] == 0 ? false : true);
        }


        core = new Middle();

        // ---------- add phone state listener
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Keeps the listener registered for call-state changes for as long as the process lives.
        manager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);

        DratetoApplication.instance = this;

        AppInfo.sessionStart = ValueFormatter.getInstance().formatDateTimeCompact(0L);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public StockInfo getItem() {
        return item;
    }

    @Override
    public void setItem(StockInfo item) {
        this.item = item;
    }

    @Override
    public void setItems(StockInfo[] items) {
        this.items = items;
    }

    @Override
    public StockInfo[] getItems() {
        return items;
    }
}
