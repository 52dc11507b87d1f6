package com.welnotix.crypto;

public final class R$layout {
        /**
         * Non-final, so this layout ID is read at run time rather than inlined.
         */
        public static int main__=0x7f030000;
}
