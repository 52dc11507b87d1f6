package com.drateto.finance.phone.network;

/**
 * Each mask is positive and below the sign bit. The AND result is never negative, so "> 0" means
 * "any masked bit set".
 */
public class BitFlags {

    /**
     * Returns true if bit 2 (0x2) is set.
     *
     * @param userFlags The flags to evaluate
     * @return true if bit 2 is set
     */
    public static boolean isFlag2(int userFlags) {
        int bits000000000010 = 2, currentFlag = 0;

        currentFlag = userFlags & bits000000000010;

        if (currentFlag > 0) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Returns true if bit 3 (0x4) is set.
     *
     * @param userFlags The flags to evaluate
     * @return true if bit 3 is set
     */
    public static boolean isFlag4(int userFlags) {
        int bits000000000100 = 4, currentFlag = 0;

        currentFlag = userFlags & bits000000000100;

        if (currentFlag > 0) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Returns true if the lowest byte is non-zero.
     *
     * @param userFlags The flags to evaluate
     * @return true if any of the first 8 bits are set
     */
    public static boolean hasLowByte(int userFlags) {
        // For example, 0x100 gives false and 0x101 gives true. -1 gives true, because its low byte
        // is 255.
        int bits11111111 = 255, currentFlag = 0;

        currentFlag = userFlags & bits11111111;

        if (currentFlag > 0) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Returns true if bit 4 (0x8) is set.
     *
     * @param userFlags The flags to evaluate
     * @return true if bit 4 is set
     */
    public static boolean isFlag8(int userFlags) {
        int bits000000001000 = 8, currentFlag = 0;

        currentFlag = userFlags & bits000000001000;

        if (currentFlag > 0) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Returns true if bit 5 (0x10) is set.
     *
     * @param userFlags The flags to evaluate
     * @return true if bit 5 is set
     */
    public static boolean isFlag16(int userFlags) {
        int bits000000010000 = 16, currentFlag = 0;

        currentFlag = userFlags & bits000000010000;

        if (currentFlag > 0) {
            return true;

        } else {
            return false;
        }
    }

}
