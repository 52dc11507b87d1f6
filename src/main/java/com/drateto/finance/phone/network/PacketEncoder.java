package com.drateto.finance.phone.network;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class PacketEncoder {

    public static byte[] buildRequest (String cmdText, String service, int pcCmdId) throws IOException {
        MobileInfo.getInstance();
        ValueFormatter format = ValueFormatter.getInstance();
        byte[] cmd = format.encodeString(cmdText + '\u0000');
        byte[] hdrCmdLen = format.intToLittleEndianBytes(cmd.length);

        cmd = deflate(cmd);
        byte[] compressHdrCmdLen = format.intToLittleEndianBytes(cmd.length);

        byte[] t = null;
        if (service.equals("JAVA"))
            t = new byte[] {'J', 'A', 'V', 'A', '\u0000'};
        else if (service.equals("STK"))
            t = new byte[] {'S', 'T', 'K', '\u0000'};
        else if (service.equals("TDATA"))
            t = new byte[] {'T', 'D', 'A', 'T', 'A', '\u0000'};
        else if (service.equals("MIT"))
            t = new byte[] {'M', 'I', 'T', '\u0000'};
        else if (service.equals("UTIL"))
            t = new byte[] {'U', 'T', 'I', 'L', '\u0000'};
        else if (service.equals("AUTH"))
            t = new byte[] {'A', 'U', 'T', 'H', '\u0000'};
        else if (service.equals("TOOL"))
            t = new byte[] {'T', 'O', 'O','L', '\u0000'};
        else if (service.equals("SYS"))
            t = new byte[] {'S', 'Y', 'S', '\u0000'};
        else if (service.equals("STK1"))
            t = new byte[] {'S', 'T', 'K', '1', '\u0000'};


        byte[] b = new byte[11 + t.length + cmd.length];
        //begin fill up header data
        b[0] = (byte)pcCmdId;
        b[1] = format.intToLittleEndianBytes(t.length)[0];

        System.arraycopy(hdrCmdLen, 0, b, 2, 4);
        System.arraycopy(compressHdrCmdLen, 0, b, 6, 4);

        //compressed
        b[10] = 1;
        System.arraycopy(t, 0, b, 11, t.length);
        //header done

        System.arraycopy(cmd, 0, b, 11 + t.length, cmd.length);

        return b;
    }


    public static byte[] buildRawRequest (byte[] payload, String service, int pcCmdId) throws IOException {
        MobileInfo.getInstance();
        ValueFormatter format = ValueFormatter.getInstance();

        byte[] cmd = payload;
        byte[] hdrCmdLen = format.intToLittleEndianBytes(cmd.length);

        cmd = deflate(cmd);
        byte[] compressHdrCmdLen = format.intToLittleEndianBytes(cmd.length);

        byte[] t = format.encodeString(service);
        byte[] pathBytes = new byte[t.length + 1];
        System.arraycopy(t, 0, pathBytes, 0, t.length);

        byte[] b = new byte[11 + pathBytes.length + cmd.length];
        //begin fill up Header data
        b[0] = (byte)pcCmdId;
        b[1] = format.intToLittleEndianBytes(pathBytes.length)[0];

        System.arraycopy(hdrCmdLen, 0, b, 2, 4);
        System.arraycopy(compressHdrCmdLen, 0, b, 6, 4);

        //compressed
        b[10] = 1;
        System.arraycopy(pathBytes, 0, b, 11, pathBytes.length);
        //Header Done

        System.arraycopy(cmd, 0, b, 11 + pathBytes.length, cmd.length);

        return b;
    }


    public static byte[] packInts(int a1, int a2, int a3) {
        return new byte[] {
                '%','9','(','@',
                (byte)(a1&0xff), (byte)((a1>>8)&0xff), (byte)((a1>>16)&0xff), (byte)((a1>>24)&0xff),
                (byte)(a2&0xff), (byte)((a2>>8)&0xff), (byte)((a2>>16)&0xff), (byte)((a2>>24)&0xff),
                (byte)(a3&0xff), (byte)((a3>>8)&0xff), (byte)((a3>>16)&0xff), (byte)((a3>>24)&0xff)
        };
    }


    public static byte[] toPaddedBytes (String str) {
        byte[] buf = new byte[11];
        byte[] d = str.getBytes();
        System.arraycopy(d, 0, buf, 0, d.length);
        return buf;
    }

    public static byte[] toNullTerminatedBytes (String str) {
        byte[] bytes = str.getBytes();
        byte[] buf = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, buf, 0, bytes.length);
        return buf;
    }

    public static byte[] deflate(byte[] input) {
        // Create the compressor
        Deflater compresser = new Deflater();

        // Give the compressor the data to compress
        compresser.setInput(input);
        compresser.finish();

        // Create an expandable byte array to hold the compressed data.
        // You cannot use an array that's the same size as the orginal because
        // there is no guarantee that the compressed data will be smaller than
        // the uncompressed data.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Compress the data
        byte[] buf = new byte[8192];
        while (!compresser.finished()) {
            int count = compresser.deflate(buf);
            bos.write(buf, 0, count);
        }

        compresser.end();

        return bos.toByteArray();
    }

    public static byte[] inflate(byte[] compressed, int originalLength) throws DataFormatException {
        // Create the decompressor and give it the data to decompress
        Inflater decompresser = new Inflater();
        try {
            decompresser.setInput(compressed, 0, compressed.length);

            byte[] result = new byte[originalLength];
            decompresser.inflate(result);
            return result;
        } finally {
            decompresser.end();
        }
    }


}
