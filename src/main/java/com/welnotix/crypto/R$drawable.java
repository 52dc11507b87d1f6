package com.welnotix.crypto;

public final class R$drawable {
        /**
         * Non-final, so this resource ID is read at run time rather than inlined.
         */
        public static int icon=0x7f020000;
}
