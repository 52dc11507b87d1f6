/*
 * Buffers timestamped text records in memory and writes them, in framed blocks, to a
 * timestamp-named file in a log directory, then reads those files back block by block for upload.
 * appendRecord is the single entry for every log method here and for ObjectLogger; it flushes to
 * disk once the buffer passes its size limit, and close flushes the rest and queues the finished
 * file. readChunk, advanceReadOffset and openNextFile share a read cursor (readFile, readOffset,
 * readLength, pendingChunk): a chunk is returned again until advanceReadOffset moves past it, and
 * a file is left when the cursor reaches its end. initialize must run before getInstance returns a
 * writer.
 */
package com.drateto.finance.logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 紀錄Log的方法在本類別
 * 約定
 * 1.所有紀錄動作的系統時間格式為yyyyMMddHHmmssSSS
 * 2.每筆紀錄結尾以換行作區隔
 */
public class LogWriter {

    /**
     * Single shared writer, set once by initialize and never replaced.
     */
    private static LogWriter instance = null;
    private File logDir = null;
    private File currentFile = null;
    /**
     * Count of raw, pre-encoding bytes already flushed to the current file; written as each
     * block's first header integer and reset to zero by close.
     */
    private int bytesWritten = 0;
    private LogChunk pendingChunk = null;
    private boolean logEnabled = false;
    private boolean errorEnabled = false;
    /**
     * The size limits derive from this: flush above 10 * 1024 = 10240 chars, refuse new records at
     * 51200 chars, and skip blocks of 102400 bytes or more on read.
     */
    private int maxBufferKb = 10;
    private int intervalMs = 5000;
    private File readFile = null;
    private int readOffset = 0;
    private int readLength = 0;
    /**
     * Keyed by the target object's equals and hashCode; Hashtable rejects a null target.
     */
    private Hashtable objectLoggers = new Hashtable();
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private FileOutputStream outputStream = null;
    /**
     * Files waiting to be read for upload; openNextFile takes them from the front and close
     * appends each finished file.
     */
    private ArrayList<File> pendingFiles = new ArrayList();

    private StringBuffer buffer = new StringBuffer();
    private char[] frameMarker = new char[]{2, 3};
    /**
     * Set by openNewFile; while it is false flushBuffer writes nothing, so records stay buffered.
     */
    private boolean dirReady = false;


    /**
     * The instanceof check keeps a second construction from wrapping the crash handler twice.
     * Pending files are listed here; close queues the file it ends.
     */
    private LogWriter(File logDir) {
        Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(defHandler instanceof  CrashHandler)) {
            CrashHandler crashHandler = new CrashHandler(defHandler);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        this.logDir = logDir;
        //找出待上傳log檔

        if (logDir.exists()) {
            for (File f : logDir.listFiles()) {
                if (f.isFile()) {
                    pendingFiles.add(f);
                }

            }
        }

    }

    /**
     * Only the first call's directory is used; later calls return the existing writer whatever
     * directory they pass.
     */
    public static LogWriter initialize(File dir) {
        if (instance == null) {
            instance = new LogWriter(dir);
        }
        return instance;
    }

    public static LogWriter getInstance() {
        return instance;
    }

    @Deprecated
    public boolean isAllEnabled() {
        // Non-short-circuit AND: true only when both flags are set, as setEnabled does.
        return (logEnabled & errorEnabled);
    }

    @Deprecated
    public void setEnabled(boolean enabled) {
        this.logEnabled = enabled;
        this.errorEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    /**
     * Creates the directory when absent; if that fails, dirReady stays false and no file is
     * opened.
     */
    public void openNewFile() {
        try {
            if (logDir.exists()) {
                dirReady = true;
            } else {
                dirReady = logDir.mkdirs();
            }
            if (dirReady) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                // The name has one-second resolution, so a second file opened within the same
                // second gets the same name and FileOutputStream replaces its contents.
                String fileName = format.format(System.currentTimeMillis());
                currentFile = new File(logDir, fileName);
                if (outputStream != null) {
                    outputStream.close();
                }
                outputStream = new FileOutputStream(currentFile);
                // A single leading zero byte precedes the blocks; openNextFile starts reading at
                // offset 1 to skip it.
                outputStream.write(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void close() {
        try {
            flushBuffer();
            if (outputStream != null) {
                outputStream.close();
                bytesWritten = 0;
                // The next launch uploads it, in this process too (an exit finishes the activity only).
                pendingFiles.add(currentFile);
            }
            outputStream = null;
            currentFile = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each flush writes one block: the 4-byte big-endian bytesWritten value, the 4-byte length of
     * the encoded payload, then the payload returned by encodeBytes.
     */
    private void flushBuffer() {
        if (buffer.length() > 0) {
            // Opens a file lazily on the first flush after construction or after close.
            if (currentFile == null) {
                openNewFile();
            }
            if (dirReady) {
                byte[] tmp = buffer.toString().getBytes();
                byte[] bs = encodeBytes(tmp);
                try {
                    outputStream.write(intToBytes(bytesWritten));
                    outputStream.write(intToBytes(bs.length));
                    outputStream.write(bs);
                    // The raw length is counted, so each block's first header value is the
                    // unencoded total before it, e.g. 0 for the first block, then 120 after a
                    // 120-byte block.
                    bytesWritten += tmp.length;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The buffer is cleared even when the write threw, so that block's records are
                // discarded.
                buffer.setLength(0);
            }
        }

    }

    /**
     * Returns the same logger for an equal target until removeObjectLogger drops it; every
     * registered logger is also called by logError.
     */
    public ObjectLogger getObjectLogger(Object target) {
        ObjectLogger logger = (ObjectLogger) objectLoggers.get(target);
        if (logger == null) {
            logger = new ObjectLogger(this, target);
            objectLoggers.put(target, logger);
        }
        return logger;
    }

    public void removeObjectLogger(Object target) {
        objectLoggers.remove(target);
    }


    public void logSend(String content) {
        if (logEnabled) {
            StringBuffer record = new StringBuffer()
                    .append("S=")
                    .append(content)
                    .append("|>");
            appendRecord(record.toString());
        }
    }

    public void logReceive(String content) {
        if (logEnabled) {
            StringBuffer record = new StringBuffer()
                    .append("R=")
                    .append(content)
                    .append("|>");
            appendRecord(record.toString());
        }
    }

    public void logError(Throwable e) {
        if (errorEnabled) {
            String message = e.getMessage();
            // When the message is null the localized one is tried; if both are null, StringBuffer
            // appends the text null.
            if (message == null) {
                message = e.getLocalizedMessage();
            }

            StringBuffer record = new StringBuffer();
            //異例訊息
            record.append("L=");
            record.append("Message:");
            record.append(message);
            record.append("|>");
            //Stack
            record.append("Error:");
            StackTraceElement[] stack = e.getStackTrace();
            // Each frame becomes Class.method>line; so the whole trace stays on one record line.
            for (StackTraceElement element : stack) {
                record.append(element.getClassName());
                record.append(".");
                record.append(element.getMethodName());
                record.append(">");
                record.append(element.getLineNumber());
                record.append(";");

            }
            //寫入Log檔
            appendRecord(record.toString());

            //取得有註冊的物件
            Collection list = objectLoggers.values();
            // After the stack record, each registered ObjectLogger appends its own record with its
            // target's annotated field values.
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                ((ObjectLogger) itr.next()).logException(e);
            }
        }
    }

    /**
     * Unlike the other record kinds, event content gets no trailing |> separator.
     */
    public void logEvent(String content) {
        if (logEnabled) {
            StringBuffer record = new StringBuffer()
                    .append("E=")
                    .append(content);
            appendRecord(record.toString());

        }
    }


    /**
     * Package-private so ObjectLogger can add records. Each record is the two frameMarker chars,
     * H=timestamp|>, the content, then CRLF.
     */
    void appendRecord(String content) {
        // The buffer reaches 51200 chars only while flushes cannot write a file; from then on new
        // records are dropped with a console message.
        if (buffer.length() < maxBufferKb * 1024 * 5) {
            buffer.append(frameMarker);
            buffer.append("H=");
            buffer.append(timestampFormat.format(System.currentTimeMillis()));
            buffer.append("|>");
            buffer.append(content);
            buffer.append("\r\n");
            // Crossing 10240 chars triggers a flush, so a block normally holds just over 10 KB of
            // text; smaller remainders wait for close.
            if (buffer.length() > maxBufferKb * 1024) {
                flushBuffer();
            }
        } else {
            System.out.println("Drateto Log file record error!");
        }
    }

    /**
     * Returns the pending chunk again until advanceReadOffset is called, so an unacknowledged
     * upload resends the same block; returns null when no file is left or the block is skipped.
     */
    public LogChunk readChunk() {
        try {
            if (readFile == null) {
                openNextFile(false);
            }
            if (pendingChunk == null && readFile != null) {
                FileInputStream inputStream = new FileInputStream(readFile);
                try {
                // Moves to the block header at readOffset, which starts at 1 for each file.
                inputStream.skip(readOffset);
                byte[] b = new byte[4];

                inputStream.read(b);
                int state = bytesToInt(b);
                b = new byte[4];
                inputStream.read(b);
                readLength = bytesToInt(b);
                // A length of 102400 or more is not read; the method then returns null and
                // readOffset stays where it was.
                if (readLength < maxBufferKb * 1024 * 10) {
                    b = new byte[readLength];
                    inputStream.read(b);
                    byte[] bs = decodeBytes(b);
                    LogChunk chunk = new LogChunk();
                    chunk.fileName = readFile.getName();
                    chunk.data = bs;
                    chunk.state = state;
                    chunk.dataSize = bs.length;
                    chunk.offset = readOffset;
                    chunk.length = readLength;
                    // state is the first header value, which flushBuffer writes as bytesWritten,
                    // so ok is true only for the first block of a file.
                    chunk.ok = state == 0;
                    // last is true when this block reaches the file end, e.g. offset 1 and length
                    // 500 in a 509-byte file give 1 + 8 + 500 = 509, not less, so last.
                    chunk.last = !(readOffset + 8 + readLength < readFile.length());

                    inputStream.close();
                    pendingChunk = chunk;
                }
                } finally {
                    inputStream.close();
                }

            }
        } catch (Exception e) {
            // On any read failure the file is marked for deletion at JVM exit and dropped, so the
            // next call moves to the next pending file.
            if (readFile != null) {
                readFile.deleteOnExit();
                readFile = null;

            }
            pendingChunk = null;
            e.printStackTrace();
        }
        return pendingChunk;

    }

    /**
     * Skips the 8 header bytes and the payload of the current block; when that lands exactly on
     * the file length the next pending file is opened. Call only after readChunk returned a chunk,
     * since readFile must be non-null.
     */
    public boolean advanceReadOffset(boolean deleteOld) {
        readOffset += readLength + 8;
        readLength = 0;
        pendingChunk = null;
        if (readOffset == readFile.length()) {
            openNextFile(deleteOld);
        }
        return true;
    }

    /**
     * Resets the cursor and takes the first pending file other than the one being written. The
     * file being left is marked for deletion when asked, or when last modified more than 7 * 24 *
     * 3600 * 1000 = 604,800,000 ms (seven days) ago; deleteOnExit removes it only when the JVM
     * ends.
     */
    public boolean openNextFile(boolean deleteCurrent) {
        boolean tooOld = false;
        if (readFile != null) {

            tooOld = (7 * 24 *  3600 * 1000) < (System.currentTimeMillis() - readFile.lastModified());
            if (deleteCurrent || tooOld) {
                readFile.deleteOnExit();
            }

        }
        readOffset = 0;
        readLength = 0;
        readFile = null;
        pendingChunk = null;
        if (pendingFiles.size() > 0) {
            File file = pendingFiles.remove(0);

            while (file != null) {
                // Skips the file still open for writing, matched by object identity.
                if (file != currentFile) {
                    readFile = file;
                    //略過檔頭的一個位元組
                    readOffset = 1;
                    break;
                }
                file = pendingFiles.remove(0);
            }
        }
        return true;
    }

    /**
     * Block payloads pass through this call before writing; decodeBytes is applied to payloads
     * read back.
     */
    private byte[] encodeBytes(byte[] in) {
        return org.a.a.a.a.a.a(in);
    }

    private byte[] decodeBytes(byte[] in) {
        return org.a.a.a.a.a.b(in);
    }

    /**
     * Big-endian, most significant byte first, e.g. 258 gives {0, 0, 1, 2}.
     */
    public byte[] intToBytes(int num) {
        byte[] byteNum = new byte[4];
        for (int ix = 0; ix < 4; ++ix) {
            int offset = 32 - (ix + 1) * 8;
            byteNum[ix] = (byte) ((num >> offset) & 0xff);
        }
        return byteNum;
    }

    /**
     * Inverse of intToBytes; needs at least four bytes.
     */
    public int bytesToInt(byte b[]) {
        return ((b[0] & 0xff) << 24) |
                ((b[1] & 0xff) << 16) |
                ((b[2] & 0xff) << 8) |
                (b[3] & 0xff);
    }

}
