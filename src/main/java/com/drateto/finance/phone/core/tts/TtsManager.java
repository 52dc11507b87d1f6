/*
 * Keeps in a static Hashtable, for each custom list group, the set of codes that have voice alerts
 * turned on, and stores it as one string in the ValueFormatter cache under a key built from the
 * product id and the account name. loadSelections fills the table from the TTS database, or with
 * empty sets when there are no rows, and restoreFromStorage reads the cached string back.
 * addSelections and removeSelections edit one group and save, and syncWithCustomList drops codes
 * that are no longer in their group. The stored format is "group:code,code,;group:;". The table is
 * shared by all callers, and get-then-put sequences are not atomic.
 */
package com.drateto.finance.phone.core.tts;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class TtsManager
{
    /**
     * 儲存已選擇自選股語音的合約.<br>
     * 群組名稱對應已選代號的 HashSet
     */
    public static Hashtable selectedCodes = new Hashtable();

    static {
        // The field initializer runs first, so the result is still one empty table when the class
        // loads.
        selectedCodes = new Hashtable();
    }

    /**
     * 從語音資料庫讀取已選擇的自選股語音設定，並存回設定檔
     */
    public static void loadSelections(MiddleController controller)
    {
        TtsGroup ttsGroup; ArrayList tList;
        String tGroupCode;
        HashSet smallSet; ArrayList ttsCodes;
        TtsStock stock;

        ValueFormatter formatter = ValueFormatter.getInstance();
        MobileInfo mobile = MobileInfo.getInstance();
        CustomListManagement manager = CustomListManagement.getInstance(controller);
        TtsDatabase database = null;
        try
        {
            // Any exception while opening or querying is treated as no rows; finally closes the
            // database in both cases.
            database = new TtsDatabase(controller.getActivity().getApplicationContext());
            tList = database.queryByPid(mobile.getProdId(2));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            tList = null;
        }
        finally
        {
            if (database != null) {
                database.close();
            }
        }
        // With no rows, each group gets an empty set and the cache becomes "g1:;g2:;". Other
        // entries already in the table are kept.
        if (tList == null || tList.isEmpty() == true)
        {
            StringBuffer selectedCodeNum = new StringBuffer();
            String[] groupCodes = manager.getItemCodesArray();
            if (groupCodes != null)
            {
                for (int i = 0; i < groupCodes.length; i++)
                {
                    selectedCodes.put(groupCodes[i], new HashSet());
                    selectedCodeNum.append(groupCodes[i]+":" + ";");
                }
                // The cache key must match the one built in restoreFromStorage and saveToStorage.
                formatter.saveCacheBytesFor("TTS_" + mobile.getProdId(2) + "_" + controller.getAccountName(),
                                            formatter.encodeString(String.valueOf(selectedCodeNum)),
                                            controller);
            }
        }
        else
        {
            for (Iterator iterator = tList.iterator(); iterator.hasNext();)
            {
                ttsGroup = (TtsGroup)iterator.next();
                ttsCodes = ttsGroup.stocks;
                tGroupCode = ttsGroup.groupId;
                // Rows with an empty groupId are skipped, and only stocks whose tts is "1" count
                // as selected.
                if (tGroupCode.equals("") == false)
                {
                    for (Iterator ti = ttsCodes.iterator(); ti.hasNext();)
                    {
                        stock = (TtsStock)ti.next();
                        if (stock.getTts().equals("1"))
                        {
                            // Adds to any set already in the table, so repeated calls merge rather
                            // than replace.
                            if (selectedCodes.containsKey(tGroupCode))
                                smallSet = (HashSet)selectedCodes.get(tGroupCode);
                            else
                                smallSet = new HashSet();

                            if (smallSet.contains(stock.getSid()) == false)
                                smallSet.add(stock.getSid());

                            selectedCodes.put(tGroupCode, smallSet);
                        }
                    }
                }
            }
            // Writes the whole table, including groups filled by earlier calls.
            saveToStorage(controller);
        }
    }

    /**
     * 利用此method，從設定檔讀回記錄過的自選股語音設定。
     */
    public static void restoreFromStorage(MiddleController controller)
    {
        ValueFormatter formatter = ValueFormatter.getInstance();
        MobileInfo mobile = MobileInfo.getInstance();
        CustomListManagement manager = CustomListManagement.getInstance(controller);
        Hashtable hashtableTtsStock = new Hashtable();

        String[] groupNames = manager.getItemCodesArray();
        byte []tmpCodes = formatter.loadCacheBytesFor("TTS_" + mobile.getProdId(2) + "_" + controller.getAccountName(), controller);
        // "A:2330,2412,;B:;" splits into "A:2330,2412," and "B:". The first gives A={2330,2412};
        // the second splits to just "B" because the trailing empty piece is dropped, so B gets an
        // empty set.
        String []tmpGroupCodes = formatter.bytesToString(tmpCodes).split("\\;");//語音設定檔內的各群組設定

        for (int i = 0; i < tmpGroupCodes.length ; i++)
        {
            String[] code = tmpGroupCodes[i].split("\\:");
            HashSet hashSetTtsCodes = new HashSet();
            if (code.length > 1)
            {
                String[] stockCodes = code[1].split("\\,");
                for (int j = 0; j < stockCodes.length; j++)
                {
                    if (hashSetTtsCodes.contains(stockCodes[j]) == false)
                        hashSetTtsCodes.add(stockCodes[j]);
                }
            }
            if (code.length > 0)
                hashtableTtsStock.put(code[0], hashSetTtsCodes);
        }
        /**
         * 利用自訂群組群組名稱在設定檔內查詢此群組內有那些代碼是勾選的
         */
        for (int i = 0; i < groupNames.length ; i++)
        {
            // Only groups now in the custom list are copied in. Groups in the list but missing
            // from the cache keep whatever set the table already had, since it is not cleared.
            if (groupNames[i].equals("") == false && hashtableTtsStock.containsKey(groupNames[i]))
            {
                selectedCodes.put(groupNames[i], hashtableTtsStock.get(groupNames[i]));
            }
        }
    }

    /**
     * 將設定檔儲存到Storage
     */
    public static void saveToStorage(MiddleController controller)
    {
        ValueFormatter formatter = ValueFormatter.getInstance();
        MobileInfo mobile = MobileInfo.getInstance();
        // Hashtable and HashSet have no fixed order, so group and code order in the saved string
        // can change between saves.
        String[] groupNames = (String[])selectedCodes.keySet().toArray(new String[selectedCodes.keySet().size()]);
        StringBuffer selectedCodeNum = new StringBuffer();
        for(int i = 0; i < groupNames.length ; i++)
        {
            // Empty group names are skipped. A group with an empty set is written as "name:;".
            if (groupNames[i].equals("") == false)
            {
                selectedCodeNum.append(groupNames[i]+":");
                String[] codes = (String[])((HashSet)selectedCodes.get(groupNames[i])).toArray(new String[((HashSet)selectedCodes.get(groupNames[i])).size()]);
                for (int j=0; j< codes.length; j++){
                    selectedCodeNum.append(codes[j]+",");
                }
                selectedCodeNum.append(";");
            }
        }
        formatter.saveCacheBytesFor("TTS_" + mobile.getProdId(2) + "_" + controller.getAccountName(),
                                    formatter.encodeString(String.valueOf(selectedCodeNum)),
                                    controller);
    }

    public static void addSelections(MiddleController controller, String groupName, String want2AddCodes)
    {
        // want2AddCodes must be non-null; pieces are not trimmed, and an empty string adds one
        // empty code.
        String[] code = want2AddCodes.split("\\,");

        HashSet smallSet;
        if (selectedCodes.containsKey(groupName))
            smallSet = (HashSet)selectedCodes.get(groupName);
        else
            smallSet = new HashSet();

        for (int i = 0; i < code.length; i++){
            if (smallSet.contains(code[i]) == false)
                smallSet.add(code[i]);
        }

        // Needed for a group that was not in the table yet; for an existing group it stores the
        // same set again.
        selectedCodes.put(groupName, smallSet);

        saveToStorage(controller);
    }

    public static void removeSelections(MiddleController controller, String groupName, String want2AddCodes)
    {
        HashSet smallSet;
        // An unknown group changes nothing and skips the save.
        if (selectedCodes.containsKey(groupName) == true)
        {
            String[] code = want2AddCodes.split("\\,");
            smallSet = (HashSet)selectedCodes.get(groupName);
            for (int i = 0; i < code.length; i++){
                if (smallSet.contains(code[i]))
                    smallSet.remove(code[i]);
            }
            selectedCodes.put(groupName, smallSet);
            saveToStorage(controller);
        }
    }

    public static boolean isSelected(String groupName, String code)
    {
        // Unknown groups return false; the code must match exactly.
        if (selectedCodes.containsKey(groupName))
            return (((HashSet)selectedCodes.get(groupName)).contains(code));
        else
            return (false);
    }

    public static void syncWithCustomList(MiddleController controller)
    {
        // 由自選股資料庫的資料，刪除自選股語音設定不存在的資料
        List customNotExist;
        HashSet smallSet;
        CustomListManagement manager = CustomListManagement.getInstance(controller);
        String[] groupCodes = manager.getItemCodesArray();
        // Every listed group gets a new set holding only codes that are both in the group and
        // selected now, so groups with no selection end up with an empty set. Groups that are not
        // in the list stay in the table and are still saved.
        for (int i = 0; i < groupCodes.length ; i++)
        {
            // Assumes getItem returns a group for every name from getItemCodesArray; groupCodes
            // must be non-null here, unlike in loadSelections.
            customNotExist = manager.getItem(groupCodes[i]).getCodes();
            smallSet = new HashSet();
            HashSet smallTtsSet = (HashSet)selectedCodes.get(groupCodes[i]);
            if (customNotExist != null && smallTtsSet != null)
            {
                for (Iterator iterator = customNotExist.iterator(); iterator.hasNext();)
                {
                    String code = (String)iterator.next();
                    if (smallTtsSet.contains(code))
                        smallSet.add(code);
                }
            }
            selectedCodes.put(groupCodes[i], smallSet);
        }
        saveToStorage(controller);
    }

    public static boolean isGroupEmpty(String group)
    {
        HashSet group_sets = (HashSet)selectedCodes.get(group);
        // Returns true for an unknown group as well as for an empty one.
        return (group_sets == null || group_sets.isEmpty());
    }

    public static int countSelected(String group)
    {
        HashSet group_sets = (HashSet)selectedCodes.get(group);
        return (group_sets == null) ? 0 : group_sets.size();
    }

}
