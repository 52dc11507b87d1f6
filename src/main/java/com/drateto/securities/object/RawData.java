/*
 * Parses a "key=value" line whose value mixes literal text with fields fenced by the character
 * 0x02, each field holding a name, a format and a type letter separated by commas. The constructor
 * records each field's format and type by name in rawMap. render assigns rawMap from
 * ParamBuilder.buildParams, then rebuilds the value with each field filled in through
 * String.format. The object crosses components as a Parcelable, with writeToParcel and the Parcel
 * constructor in matching order.
 */
package com.drateto.securities.object;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.ParcelUtils;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

public class RawData implements Parcelable, Serializable {
    private static final long serialVersionUID = -6009411860536749540L;

    public final String source;
    public String key;
    public String value;
    public Map rawMap;

    public RawData(String rawdata) {
        source = rawdata;
        parseSource(rawdata);
    }

    /**
     * Reads in the order writeToParcel writes and does not rerun parseSource, so key, value and
     * rawMap come back as they were written.
     */
    public RawData(Parcel in) {
        source = in.readString();
        key = in.readString();
        value = in.readString();

        rawMap = ParcelUtils.readHashtable(in, String.class, String.class);
    }

    private void parseSource(String rawdata) {
        key = rawdata.substring(0, rawdata.indexOf("=")).trim();
        value = rawdata.substring(rawdata.indexOf("=") + 1);

        rawMap = new Hashtable();

        int startpos = value.indexOf((char)0x02);

        while(startpos != -1) {
            int endpos = value.indexOf((char)0x02, startpos + 1);

            if(endpos == -1) break;

            String rawTmp = value.substring(startpos + 1, endpos);
            String[] rawsplit = rawTmp.split(",");

            rawMap.put(rawsplit[0], rawsplit[1] + "-" + rawsplit[2]);

            startpos = value.indexOf((char)0x02, endpos + 1);
        }
    }

    /**
     * 取代原本RawData內所有KEY字串
     */
    public String render(Context context, OrderRequest order, UserInfo userInfo, String session, String replyForNotice, String key, String policy, String hash, long timemillis) {
        String result;

        try {
            // rawMap is overwritten with the built parameters, so the object keeps them after the
            // call.
            rawMap = ParamBuilder.buildParams(context, (Hashtable) rawMap, order, userInfo, session, replyForNotice, key, policy, hash, timemillis);

            int startpos = value.indexOf((char)0x02);
            int endpos = -1;

            StringBuffer sb = new StringBuffer();

            if(startpos != -1) {
                while(startpos != -1) {
                    if(startpos != 0) sb.append(value.substring(endpos + 1, startpos));

                    endpos = value.indexOf((char)0x02, startpos + 1);

                    // A mark with no partner: everything after it is copied as plain text.
                    if(endpos == -1) {
                        sb.append(value.substring(startpos + 1));
                        break;
                    }

                    String rawTmp = value.substring(startpos + 1, endpos);
                    String[] rawsplit = rawTmp.split(",");

                    // A missing or null entry aborts rendering with an Exception that names the
                    // key.
                    if(rawMap.containsKey(rawsplit[0]) && rawMap.get(rawsplit[0]) != null) {
                        if(rawsplit[2].equals("S")) sb.append(String.format(rawsplit[1], rawMap.get(rawsplit[0])));
                        else if(rawsplit[2].equals("I")) sb.append(String.format(rawsplit[1], Integer.parseInt((String)rawMap.get(rawsplit[0]))));
                        else if(rawsplit[2].equals("F")) sb.append(String.format(rawsplit[1], Float.parseFloat((String)rawMap.get(rawsplit[0]))));
                    } else throw new Exception("KEY::" + rawsplit[0] + " 無法置換!");

                    startpos = value.indexOf((char)0x02, endpos + 1);
                }
            } else sb.append(value);

            result = sb.toString();

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(key);
        dest.writeString(value);

        ParcelUtils.writeMap(dest, flags, rawMap);
    }

    public static final Parcelable.Creator CREATOR = new RawDataCreator();

    // 不宣告受檢例外而直接拋出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown as it is; the
        // caller's throw statement only satisfies the compiler, since this method never returns.
        throw (T) thrown;
    }
}
