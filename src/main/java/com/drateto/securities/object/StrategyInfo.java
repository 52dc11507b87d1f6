/*
 * Holds two parallel catalogues of StrategyDetailInfo entries, normally reached through one lazily
 * created shared instance. addInfo routes each entry by its TYPE code into group 1, group 2 or
 * both. For each group it appends the entry's NAME and OTYPE to that group's name and key lists
 * and stores the entry in that group's map under OTYPE. The getters read the lists by position or
 * by name and resolve the entry through the map. The whole object can travel in a Parcel, written
 * and read in one fixed order.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.utility.ParcelUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class StrategyInfo implements Parcelable
{
    private static StrategyInfo instance = null;
    public static final Creator CREATOR = new StrategyInfoCreator();

    /**
     * Group 1: addInfo grows nameList1 and keyList1 together, so position i in each describes one
     * entry, and infoMap1 maps each key to its StrategyDetailInfo in insertion order.
     */
    private LinkedList nameList1;
    private LinkedList keyList1;
    private LinkedHashMap infoMap1;

    /**
     * Group 2 keeps the same parallel-list rules as group 1.
     */
    private LinkedList nameList2;
    private LinkedList keyList2;
    private LinkedHashMap infoMap2;

    public StrategyInfo()
    {
        nameList1 = new LinkedList();
        keyList1 = new LinkedList();
        infoMap1 = new LinkedHashMap();

        nameList2 = new LinkedList();
        keyList2 = new LinkedList();
        infoMap2 = new LinkedHashMap();
    }

    /**
     * this() must run first so the four lists exist before readStringList fills them. The read
     * order matches writeToParcel: names1, names2, keys1, keys2, then map1 and map2.
     */
    public StrategyInfo(Parcel parcel)
    {
        this();
        parcel.readStringList(nameList1);
        parcel.readStringList(nameList2);
        parcel.readStringList(keyList1);
        parcel.readStringList(keyList2);

        // The empty maps built by the default constructor are replaced by the maps read from the
        // parcel.
        infoMap1 = ParcelUtils.readParcelableLinkedMap(parcel, String.class, StrategyDetailInfo.class);
        infoMap2 = ParcelUtils.readParcelableLinkedMap(parcel, String.class, StrategyDetailInfo.class);
    }

    /**
     * Synchronized so that concurrent first calls create a single shared instance.
     */
    public synchronized static StrategyInfo getInstance()
    {
        if(instance == null)
        {
            instance = new StrategyInfo();
        }

        return instance;
    }

    /**
     * Drops the shared instance, so the next getInstance call builds a fresh, empty one.
     */
    public static void clearInstance()
    {
        instance = null;
    }

    /**
     * Codes 00, 03 and 04 go into both groups, 01 only into group 1 and 02 only into group 2, and
     * any other TYPE is ignored. A second entry with an existing OTYPE appends another name and
     * key but overwrites the map value, so both positions then resolve to the newer entry.
     */
    public void addInfo(StrategyDetailInfo info)
    {
        if(info.getTYPE().equals("00") || info.getTYPE().equals("03")
                || info.getTYPE().equals("04"))
        {
            nameList1.add(info.getNAME());
            keyList1.add(info.getOTYPE());
            infoMap1.put(info.getOTYPE(), info);

            nameList2.add(info.getNAME());
            keyList2.add(info.getOTYPE());
            infoMap2.put(info.getOTYPE(), info);
        }
        else if(info.getTYPE().equals("01"))
        {
            nameList1.add(info.getNAME());
            keyList1.add(info.getOTYPE());
            infoMap1.put(info.getOTYPE(), info);
        }
        else if(info.getTYPE().equals("02"))
        {
            nameList2.add(info.getNAME());
            keyList2.add(info.getOTYPE());
            infoMap2.put(info.getOTYPE(), info);
        }
    }

    /**
     * Returns an empty String array when there are no keys, and otherwise an Object array of the
     * keys in insertion order. getKeys2, getNames1 and getNames2 follow the same pattern.
     */
    public Object [] getKeys1()
    {
        if(keyList1 == null)
        {
            keyList1 = new LinkedList();
        }

        if(!keyList1.isEmpty())
        {
            return keyList1.toArray();
        }
        else
        {
            return new String[0];
        }
    }

    public Object [] getKeys2()
    {
        if(keyList2 == null)
        {
            keyList2 = new LinkedList();
        }

        if(!keyList2.isEmpty())
        {
            return keyList2.toArray();
        }
        else
        {
            return new String[0];
        }
    }

    public Object [] getNames1()
    {
        if(nameList1 == null)
        {
            nameList1 = new LinkedList();
        }

        if(!nameList1.isEmpty())
        {
            return nameList1.toArray();
        }
        else
        {
            return new String[0];
        }
    }

    public Object [] getNames2()
    {
        if(nameList2 == null)
        {
            nameList2 = new LinkedList();
        }

        if(!nameList2.isEmpty())
        {
            return nameList2.toArray();
        }
        else
        {
            return new String[0];
        }
    }

    /**
     * Takes the key at the given position, then the entry stored under that key. An index outside
     * 0 to size-1 makes LinkedList.get throw IndexOutOfBoundsException.
     */
    public StrategyDetailInfo getInfoByIndex1(int index)
    {
        String key = (String)keyList1.get(index);
        return (StrategyDetailInfo)infoMap1.get(key);
    }

    public StrategyDetailInfo getInfoByIndex2(int index)
    {
        String key = (String)keyList2.get(index);
        return (StrategyDetailInfo)infoMap2.get(key);
    }

    /**
     * Returns null when the name is absent. If the name occurs more than once, its first position
     * decides which key, and so which entry, is used.
     */
    public StrategyDetailInfo getInfoByName1(String name)
    {
        StrategyDetailInfo info = null;

        if(nameList1.contains(name))
        {
            String key = (String)keyList1.get(nameList1.indexOf(name));
            info = (StrategyDetailInfo)infoMap1.get(key);
        }

        return info;
    }

    /**
     * Same lookup as getInfoByName1, applied to the group 2 lists and map.
     */
    public StrategyDetailInfo getInfoByName2(String name)
    {
        StrategyDetailInfo info = null;

        if(nameList2.contains(name))
        {
            String key = (String)keyList2.get(nameList2.indexOf(name));
            info = (StrategyDetailInfo)infoMap2.get(key);
        }

        return info;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor: the four string lists first, then the two
     * maps.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeStringList(nameList1);
        parcel.writeStringList(nameList2);
        parcel.writeStringList(keyList1);
        parcel.writeStringList(keyList2);

        ParcelUtils.writeParcelableMap(parcel, flags, infoMap1);
        ParcelUtils.writeParcelableMap(parcel, flags, infoMap2);
    }
}
