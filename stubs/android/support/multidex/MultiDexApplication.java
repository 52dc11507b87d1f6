// Stand-in for android.support.multidex.MultiDexApplication (com.android.support:multidex).
package android.support.multidex;

import android.app.Application;
import android.content.Context;

public class MultiDexApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The install called here has an empty body in this stub at every API level, unlike the
        // library's, which loads the secondary dex files below API 21.
        MultiDex.install(this);
    }
}
