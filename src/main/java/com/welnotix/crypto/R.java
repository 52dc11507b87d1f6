package com.welnotix.crypto;

public final class R {
    /**
     * Empty: this package declares no attribute resources.
     */
    public static final class attr {
    }

    public static final class drawable {
            /**
             * Non-final, so this resource ID is read at run time rather than inlined.
             */
            public static int icon=0x7f020000;
    }

    public static final class layout {
            /**
             * Non-final, so this layout ID is read at run time rather than inlined.
             */
            public static int main__=0x7f030000;
    }

    public static final class string {
            /**
             * Non-final, so these string IDs are read at run time rather than inlined.
             */
            public static int app_name=0x7f040001;
            public static int hello=0x7f040000;
    }
}
