/*
 * Keeps an ordered collection of CustomListGroup items with at most one item per type string. The
 * items live in a LinkedHashMap, and its iteration order is the order that every join, name and
 * list method walks. addItem and insertItem fill the map. A duplicate type is ignored. An insert
 * in the middle rebuilds the map. toCode and fromCode convert between product types and group code
 * strings.
 */
package com.drateto.finance.phone.core.custom;

import android.text.TextUtils;

import com.drateto.finance.phone.core.IProductType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Ordered group of custom list items keyed by type.
 */
public class ItemGroup
{

    private String code;
    private String name;
    private boolean enabled;
    /**
     * Keyed by each item's getType(). Insertion order is the item order, so any change to this map
     * must go through insertItem to keep positions meaningful.
     */
    private Map items;
    private String tag;

    public ItemGroup()
    {
        super();
        items = new LinkedHashMap();
    }

    public ItemGroup(String code,String name,boolean enabled)
    {
        this();
        this.code = code;
        this.name = name;
        this.enabled = enabled;
    }

    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Returns the live map. After a middle insert, insertItem replaces this field with a new map,
     * so a reference obtained earlier no longer reflects later inserts.
     */
    public Map getItems()
    {
        return items;
    }

    /**
     * Appends the item.
     *
     * @param item item to add
     */
    public void addItem(CustomListGroup item)
    {
        insertItem(-1,item);
    }

    /**
     * Inserts the item at the given position unless its type is already present.
     * An out-of-range index appends the item.
     *
     * @param index insert position
     * @param item item to add
     */
    public void insertItem(int index,CustomListGroup item)
    {
        if(item == null)
        {
            return;
        }

        boolean bAdd = true;
        if(items == null)
        {
            items = new LinkedHashMap(1);
        }

        // Clamps the index so that a negative or too-large position means append. For example,
        // with 3 items an index of -1 or 7 becomes 3.
        if(index < 0 || index > items.size())
        {
            index = items.size();
        }
        // An append can use a plain put. Any smaller index needs a rebuilt map, because a
        // LinkedHashMap cannot insert at a position.
        bAdd = index == items.size();

        // An item whose type is already present is dropped silently. The existing item is neither
        // replaced nor moved.
        if(!items.containsKey(item.getType()))
        {
            if(bAdd)
            {
                items.put(item.getType(),item);
            }
            else
            {
                // For example, with keys A,B,C and index 1, the rebuilt map holds A,X,B,C.
                items = copyWithInsert(index,item);
            }
        }
    }

    /**
     * Returns a copy of the items with the given item inserted at the position.
     *
     * @param pos insert position
     * @param item item to insert
     * @return new item map
     */
    private Map copyWithInsert(int pos,CustomListGroup item)
    {
        // Copies the entries into a new map and places the item just before the entry at pos. The
        // item is placed only when pos is below the current size, and insertItem calls it only
        // that way. A null item returns the existing map itself, not a copy.
        Map tmp = new LinkedHashMap();
        if(item == null)
        {
            tmp = items;
        }
        else
        {
            if(pos < 0 || pos > items.size())
            {
                throw new IndexOutOfBoundsException();
            }

            String key;
            CustomListGroup old;
            int i = 0;
            final Iterator<Map.Entry<String,Object>> iterator = items.entrySet().iterator();
            while(iterator.hasNext())
            {
                final Map.Entry<String,Object> entry = iterator.next();
                key = entry.getKey();
                old = (CustomListGroup) items.get(key);

                // Puts the new item first so that it lands ahead of the entry currently at this
                // position. The old entries keep their relative order.
                if(i == pos)
                {
                    tmp.put(item.getType(),item);
                }
                tmp.put(key,old);
                ++i;
            }
        }
        return tmp;
    }

    @Override
    public String toString()
    {
        String result = "";
        if(items != null && !items.isEmpty())
        {
            StringBuffer buffer = new StringBuffer();
            final Iterator<Map.Entry<String,CustomListGroup>> iterator = items.entrySet().iterator();
            while(iterator.hasNext())
            {
                final Map.Entry<String,CustomListGroup> entry = iterator.next();
                // Concatenates each item's toString with no separator. An empty or null map gives
                // an empty string.
                buffer.append(entry.getValue().toString());
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Returns the joined encoded keys of all items.
     *
     * @return joined keys, or an empty string
     */
    public String joinKeys()
    {
        String result = "";
        if(items != null && !items.isEmpty())
        {
            StringBuffer buffer = new StringBuffer();
            final Iterator<Map.Entry<String,CustomListGroup>> iterator = items.entrySet().iterator();
            while(iterator.hasNext())
            {
                final Map.Entry<String,CustomListGroup> entry = iterator.next();
                // Joins each item's buildEncodedKey output in item order, with no separator added
                // here.
                buffer.append(entry.getValue().buildEncodedKey());
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Returns the joined names of all items.
     *
     * @return joined names, or an empty string
     */
    public String joinLabels()
    {
        String result = "";
        if(items != null && !items.isEmpty())
        {
            StringBuffer buffer = new StringBuffer();
            final Iterator<Map.Entry<String,CustomListGroup>> iterator = items.entrySet().iterator();
            while(iterator.hasNext())
            {
                final Map.Entry<String,CustomListGroup> entry = iterator.next();
                // Joins each item's buildNameString output in item order, with no separator added
                // here.
                buffer.append(entry.getValue().buildNameString());
            }
            result = buffer.toString();
        }
        return result;
    }

    /**
     * Returns the item of the given type.
     *
     * @param type item type
     * @return the item, or null
     */
    public CustomListGroup getItem(String type)
    {
        CustomListGroup item = null;
        // A null or empty type, or a type that is not present, yields null rather than an
        // exception.
        if(items != null && !items.isEmpty() && !TextUtils.isEmpty(type)
                && items.containsKey(type))
        {
            item = (CustomListGroup) items.get(type);
        }
        return item;
    }

    /**
     * Returns the item names.
     *
     * @return item names, or null when there are no items
     */
    public String[] getItemNames()
    {
        // Returns null, not an empty array, when there are no items. Callers must check for null
        // before using the array.
        String[] strs = null;
        if(items != null && !items.isEmpty())
        {
            strs = new String[items.size()];
            int i = 0;
            final Iterator<Map.Entry<String,CustomListGroup>> iterator = items.entrySet().iterator();
            while(iterator.hasNext())
            {
                final Map.Entry<String,CustomListGroup> entry = iterator.next();
                // Each "name" is the item's token, read in map order. setItemNames writes the
                // tokens back in the same order.
                strs[i++] = entry.getValue().getToken();
            }
        }
        return strs;
    }

    /**
     * Sets the item names, in item order.
     *
     * @param names new names, one per item
     */
    public void setItemNames(String[] names)
    {
        if(items != null && !items.isEmpty())
        {
            // The names are applied only when their count matches the item count exactly. A
            // mismatch changes nothing. names must not be null while items exist.
            if(names.length == items.size())
            {
                int i = 0;
                final Iterator<Map.Entry<String,CustomListGroup>> iterator = items.entrySet().iterator();
                while(iterator.hasNext())
                {
                    final Map.Entry<String,CustomListGroup> entry = iterator.next();
                    entry.getValue().setToken(names[i]);
                    ++i;
                }
            }
        }
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    /**
     * Returns the items as a list.
     *
     * @return items in order
     */
    public List getItemList()
    {
        // Builds a new list each time. Adding to or removing from it leaves the map untouched, but
        // the CustomListGroup objects are shared with the map.
        List<CustomListGroup> list = new LinkedList<CustomListGroup>();
        if(items != null && !items.isEmpty())
        {
            final Iterator<Map.Entry<String,CustomListGroup>> iterator = items.entrySet().iterator();
            while(iterator.hasNext())
            {
                final Map.Entry<String,CustomListGroup> entry = iterator.next();
                list.add(entry.getValue());
            }
        }
        return list;
    }



    public static String toCode(final IProductType.ProductType productType)
    {
        // TW maps to "SYS", and HK, CN and OSF map to their own names. Any other product type
        // falls through to "ALL". A null productType throws from the enum switch.
        String code = "ALL";
        switch(productType)
        {
            case TW:
            {
                code = "SYS";
                break;
            }
            case HK:
            {
                code = "HK";
                break;
            }
            case CN:
            {
                code = "CN";
                break;
            }
            case OSF:
            {
                code = "OSF";
                break;
            }
        }
        return code;
    }

    public static IProductType.ProductType fromCode(String code)
    {
        IProductType.ProductType productType = null;
        // Reverses toCode, and also accepts "SECURITIES" for TW. "ALL" and any unknown code return
        // null, so toCode then fromCode does not round-trip for ALL. A null code throws
        // NullPointerException.
        if(code.equals("OSF"))
        {
            productType = IProductType.ProductType.OSF;
        }
        else if(code.equals("HK"))
        {
            productType = IProductType.ProductType.HK;
        }
        else if(code.equals("CN"))
        {
            productType = IProductType.ProductType.CN;
        }
        else if(code.equals("SYS") || code.equals("SECURITIES"))
        {
            productType = IProductType.ProductType.TW;
        }
        return productType;
    }
}
