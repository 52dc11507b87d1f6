/*
 * Writes and reads maps, tables, sets, lists and arrays to an Android Parcel through matched write
 * and read pairs. Each writer puts a count first, using -1 for a null container, then the elements
 * in order. The matching reader reads that count, returns null on -1, and otherwise rebuilds the
 * container from exactly that many elements. An empty container writes 0 and reads back empty, not
 * null. Readers must run at the same parcel position and in the same order as their writers, with
 * key and value classes matching what was written.
 */
package com.drateto.securities.utility;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ParcelUtils 
{
	public static void writeMap(Parcel dest, int flag, Map map)
	{
		if(map == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			dest.writeInt(map.size());
			Map.Entry entry;
			// Each entry is written as key then value: the loop body writes the key, and the
			// update clause writes the value before the next hasNext check.
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext(); 
			dest.writeValue(entry.getValue()))
	        {
	            entry = (Map.Entry)iter.next();
	            dest.writeValue(entry.getKey());
	        }
		}
	}
	
	public static void writeParcelableMap(Parcel dest, int flag, Map map)
	{
		if(map == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			// Same layout as writeMap, but values go through writeParcelable with the given flags,
			// matching readParcelableLinkedMap and readParcelableHashtable.
			dest.writeInt(map.size());
			Map.Entry entry;
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext(); 
			dest.writeParcelable((Parcelable) entry.getValue(), flag))
	        {
	            entry = (Map.Entry)iter.next();
	            dest.writeValue(entry.getKey());
	        }
		}
	}
	
	public static void writeTypedListMap(Parcel dest, int flag, Map map)
	{
		if(map == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			// Each value must be a List of Parcelables, written with writeTypedList so
			// readTypedListMap can rebuild it with a creator.
			dest.writeInt(map.size());
			Map.Entry entry;
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext(); 
			dest.writeTypedList((List) entry.getValue()))
	        {
	            entry = (Map.Entry)iter.next();
	            dest.writeValue(entry.getKey());
	        }
		}
	}
	
	public static Map readTypedListMap(Parcel source, Class keyClass, Parcelable.Creator creator, boolean isConcurrent)
	{
		Map map = null;
		int mapSize = source.readInt();
		if(mapSize != -1)
		{
			// ConcurrentHashMap rejects null keys and values, so with isConcurrent true a null key
			// read back throws NullPointerException.
			map = isConcurrent ? 
					new ConcurrentHashMap(mapSize) : new HashMap(mapSize);
			for(int i = 0; i < mapSize; i++)
			{
				// keyClass.cast throws ClassCastException if the key read back is of another type;
				// a null passes through.
				Object key = keyClass.cast(source.readValue(keyClass.getClassLoader()));
				List value = new ArrayList();
				value = source.createTypedArrayList(creator);
				map.put(key, value);
			}
		}
		return map;
	}
	
	public static LinkedHashMap readParcelableLinkedMap(Parcel source, Class keyClass, Class valueClass)
	{
		LinkedHashMap map = null;
		int mapSize = source.readInt();
		if(mapSize != -1)
		{
			// A LinkedHashMap keeps entries in the order they were written.
			map = new LinkedHashMap(mapSize);
			for(int i = 0; i < mapSize; i++)
				map.put(
						keyClass.cast(source.readValue(keyClass.getClassLoader())), 
						source.readParcelable(valueClass.getClassLoader()));
		}
		return map;
	}
	
	public static Hashtable readParcelableHashtable(Parcel source, Class keyClass, Class valueClass)
	{
		Hashtable table = null;
		int tableSize = source.readInt();
		if(tableSize != -1)
		{
			// Hashtable refuses null keys and values, so a null written on either side throws
			// NullPointerException while reading; the same holds for readHashtable and
			// readArray2DHashtable.
			table = new Hashtable(tableSize);
			for(int i = 0; i < tableSize; i++)
				table.put(
						keyClass.cast(source.readValue(keyClass.getClassLoader())), 
						source.readParcelable(valueClass.getClassLoader()));
		}
		return table;
	}
	
	public static HashMap readHashMap(Parcel source, Class keyClass, Class valueClass)
	{
		HashMap map = null;
		int mapSize = source.readInt();
		if(mapSize != -1)
		{
			map = new HashMap(mapSize);
			map = (HashMap)fillMap(source, map, mapSize, keyClass, valueClass);
		}
		return map;
	}
	
	public static Hashtable readHashtable(Parcel source, Class keyClass, Class valueClass)
	{
		Hashtable table = null;
		int tableSize = source.readInt();
		if(tableSize != -1)
		{
			table = new Hashtable(tableSize);
			table = (Hashtable)fillMap(source, table, tableSize, keyClass, valueClass);
		}
		
		return table;
	}
	
	/**
	 * Reads mapSize pairs, key first then value, each loaded with its class's loader and checked
	 * with cast, and returns the same map it was given.
	 */
	private static Map fillMap(Parcel source, Map map, int mapSize, Class keyClass, Class valueClass)
	{
		for(int i = 0; i < mapSize; i++)
		{
			Object key = keyClass.cast(source.readValue(keyClass.getClassLoader()));
			Object value = valueClass.cast(source.readValue(valueClass.getClassLoader()));
			
			map.put(key, value);
		}
		
		return map;
	}
	
	/**
	 * Layout: outer length, then for each row either -1 for a null row, or the row length followed
	 * by the row via writeValue. For {{"a","b"}, null} that gives 2, 2, the row, -1.
	 */
	public static void writeArray2D(Parcel dest, Object[][] array2D)
	{
		if(array2D == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			int len = array2D.length;
			dest.writeInt(len);
			for(int i = 0; i < len; i++)
			{
				if(array2D[i] == null)
					dest.writeInt(-1);
				else
				{
					dest.writeInt(array2D[i].length);// store length
					dest.writeValue(array2D[i]);
				}						
			}
		}
	}
	
	public static String[][] readStringArray2D(Parcel source)
	{
		String[][] array2D = null;
		int len = source.readInt();
		if(len == -1)
		{
			array2D = null;
		}
		else
		{
			array2D = new String[len][];
			for(int i = 0; i < array2D.length; i++)
			{
				// The row length is only tested against -1; the row itself comes back whole from
				// readValue.
				int size = source.readInt();
				if(size == -1)
				{
					array2D[i] = null;
				}
				else
				{
					array2D[i] = (String[])source.readValue(String.class.getClassLoader());
				}
			}
		}
				
		return array2D;
	}
	
	public static Integer[][] readIntegerArray2D(Parcel source)
	{
		Integer[][] array2D = null;
		int len = source.readInt();
		if(len == -1)
		{
			array2D = null;
		}
		else
		{
			array2D = new Integer[len][];
			for(int i = 0; i < array2D.length; i++)
			{
				int size = source.readInt();
				if(size == -1)
				{
					array2D[i] = null;
				}
				else
				{
					array2D[i] = (Integer[])source.readValue(String.class.getClassLoader());
				}
			}
		}
				
		return array2D;
	}
	
	public static void writeArray2DMap(Parcel dest, int flag, Map map)
	{
		if(map == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			dest.writeInt(map.size());
			Map.Entry<String, Object[][]> entry;
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext();)
	        {
	            entry = (Map.Entry<String, Object[][]>)iter.next();
	            dest.writeValue(entry.getKey());
	            // The value follows its key in writeArray2D layout, which readArray2DHashtable
	            // expects.
	            writeArray2D(dest, entry.getValue());
	        }
		}
	}
	
	public static Hashtable readArray2DHashtable(Parcel source, Class keyClass, Class valueClass)
	{
		Hashtable table = null;
		int tableSize = source.readInt();
		if(tableSize != -1)
		{
			table = new Hashtable(tableSize);
			
			for(int i = 0; i < tableSize; i++)
			{
				Object key = keyClass.cast(source.readValue(keyClass.getClassLoader()));
				Object[][] value = null; 
				// The row type comes from valueClass's simple name, String or Integer; any other
				// class throws ClassCastException after the key is read, leaving the parcel
				// partway through an entry.
				if(valueClass.getSimpleName().equals("String"))
				{
					value = readStringArray2D(source);
				}
				else if(valueClass.getSimpleName().equals("Integer"))
				{
					value = readIntegerArray2D(source);
				}
				else
				{
					throw new ClassCastException("Currently not supprot for read " + valueClass.getName() + " type arrays");
				}
				table.put(key, value);
			}
		}
		
		return table;
	}
	
	public static void writeSet(Parcel dest, Set s)
	{
		if(s == null)
			dest.writeInt(-1);
		else
		{
			dest.writeInt(s.size());
			Iterator iter = s.iterator();
			while(iter.hasNext())
				dest.writeValue(iter.next());
		}
	}
	
	public static HashSet readSet(Parcel source, Class keyClass)
	{
		HashSet set = null;
		int setSize = source.readInt();
		if(setSize == -1)
			set = null;
		else
		{
			// A HashSet is built whatever Set type was written, so the written iteration order is
			// not kept.
			set = new HashSet(setSize);
			for(int i = 0; i < setSize; i++)
			{
				set.add(keyClass.cast(source.readValue(keyClass.getClassLoader())));
			}
		}
		return set;
	}
	
	public static void writeStringArrayMap(Parcel dest, int flag, Map map)
	{
		if(map == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			dest.writeInt(map.size());
			Map.Entry<String, String[]> entry;
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext();)
            {
                entry = (Map.Entry<String, String[]>)iter.next();
				dest.writeValue(entry.getKey());
				
				// A null array writes -1; otherwise the length comes before writeStringArray so
				// readStringArrayMap can allocate the array before filling it.
				if(entry.getValue() == null)
				{
					dest.writeInt(-1);
				}
				else
				{
					dest.writeInt(entry.getValue().length);
            		dest.writeStringArray(entry.getValue());
				}            	
            }
		}
	}
	
	public static Map readStringArrayMap(Parcel source, Class keyClass)
	{
		Map map = null;
		int mapSize = source.readInt();
		Log.d("Drateto", "Map size = " + mapSize);
		if(mapSize != -1)
		{
			map = new HashMap(mapSize);
			for(int i = 0; i < mapSize; i++)
			{
				Object key = keyClass.cast(source.readValue(keyClass.getClassLoader()));
				String[] value = null;
				int size = source.readInt();
				if(size == -1)
				{
					value = null;
				}
				else
				{
					value = new String[size];
					// readStringArray fills the array allocated from the length read just above.
					source.readStringArray(value);
				}
				
				map.put(key, value);
			}
		}
	
		return map;
	}
	
	public static void writeStringHashtableMap(Parcel dest, int flag, Map map)
	{
		if(map == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			dest.writeInt(map.size());
			Map.Entry<String, Hashtable<String, String>> entry;
			for(Iterator iter = map.entrySet().iterator(); iter.hasNext();)
            {
                entry = (Map.Entry<String, Hashtable<String, String>>)iter.next();
				// Keys use writeString rather than writeValue, and each value is a nested map in
				// writeMap layout, which readStringHashtableMap reads back with readString and
				// readHashtable as String pairs.
				dest.writeString(entry.getKey());
				writeMap(dest, flag, entry.getValue());
            }
		}
	}
	
	public static Map readStringHashtableMap(Parcel source)
	{
		Map map = null;
		int mapSize = source.readInt();
		if(mapSize == -1)
		{
			map = null;
		}
		else
		{
			map = new HashMap(mapSize);
			for(int i = 0; i < mapSize; i++)
			{
				String key = source.readString();
				map.put(key, readHashtable(source, String.class, String.class));
			}
		}
		return map;
	}
	
	public static void writeSerializableList(Parcel dest, int flag, List l)
	{
		if(l == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			dest.writeInt(l.size());
			
			// The loop has an empty body; the update clause writes each element, and a
			// non-Serializable element fails the cast with ClassCastException.
			for(Iterator iter = l.iterator(); iter.hasNext(); dest.writeSerializable((Serializable)iter.next()));
		}
	}
	
	public static List readSerializableList(Parcel source, Class elementType)
	{
		List list = null;
		int listSize = source.readInt();
		if(listSize == -1)
		{
			list = null;
		}
		else
		{
			list = new ArrayList(listSize);
			for(int i = 0; i < listSize; i++)
			{			
				list.add(elementType.cast(source.readSerializable()));
			}
		}
		return list;
	}
	
	public static void writeUserDetailInfoArray(Parcel dest, UserDetailInfo[] array)
	{
		if(array == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			int len = array.length;
			dest.writeInt(len);
			for(int i = 0; i < len; i++)
			{
				if(array[i] == null)
					dest.writeInt(-1);
				else
				{
					// Every non-null slot writes the full array length and the whole array, not
					// just its own element. For [a, null, b] the output is 3, 3, [a, null, b], -1,
					// 3, [a, null, b].
					dest.writeInt(array.length);// store length
	            	dest.writeArray(array);
				}						
			}
		}
	}
	
	public static UserDetailInfo[] readUserDetailInfoArray(Parcel source)
	{
		UserDetailInfo[] array = null;
		int len = source.readInt();
		if(len != -1)
		{
			array = new UserDetailInfo[len];
			for(int i = 0; i < array.length; i++)
			{
				// A non-null slot reads a whole array copy and keeps only element i from it,
				// following the writeUserDetailInfoArray layout.
				int isSizeNull = source.readInt();
				if(isSizeNull != -1)
					array[i] = (UserDetailInfo) source.readArray(UserDetailInfo.class.getClassLoader())[i];
				else
					array[i] = null;
			}
		}
				
		return array;
	}
	
	public static void writeUserInfoArray(Parcel dest, UserInfo[] array)
	{
		if(array == null)
		{
			dest.writeInt(-1);
		}
		else
		{
			int len = array.length;
			dest.writeInt(len);
			for(int i = 0; i < len; i++)
			{
				if(array[i] == null)
					dest.writeInt(-1);
				else
				{
					// Same per-slot layout as writeUserDetailInfoArray, read back by
					// readUserInfoArray.
					dest.writeInt(array.length);// store length
	            	dest.writeArray(array);
				}						
			}
		}
	}
	
	public static UserInfo[] readUserInfoArray(Parcel source)
	{
		UserInfo[] array = null;
		int len = source.readInt();
		if(len != -1)
		{
			array = new UserInfo[len];
			for(int i = 0; i < array.length; i++)
			{
				int isSizeNull = source.readInt();
				if(isSizeNull != -1)
					array[i] = (UserInfo) source.readArray(UserInfo.class.getClassLoader())[i];
				else
					array[i] = null;
			}
		}
				
		return array;
	}
}
