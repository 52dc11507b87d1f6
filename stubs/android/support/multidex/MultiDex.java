// Stand-in for android.support.multidex.MultiDex (com.android.support:multidex). On API 21+ (ART) the real
// install() only logs and returns; the served AAR fails under Robolectric's JVM, so this does the API 21+ work.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
        // ART loads every classes*.dex by itself: nothing to install.
    }
}
