/*
 * Carries one decoded block read back from a log file, with its header values, position and flags.
 */
package com.drateto.finance.logger;

/**
 * 輸出的單元
 */
public class LogChunk {
    public String fileName = "";
    public byte[] data;
    public int state;
    public int dataSize;
    int offset;
    int length;
    public boolean ok;
    public boolean last;

}
