package com.welnotix.crypto;

public final class R$string {
        /**
         * Non-final, so these string IDs are read at run time rather than inlined.
         */
        public static int app_name=0x7f040001;
        public static int hello=0x7f040000;
}
