/*
 * Holds one watch-list group: an ordered list of stock codes, a code-to-display-name map in the
 * same order, and a code-to-market-type map filled from stock lookups. Codes come in as
 * comma-separated strings or lists, and each mutator rebuilds or edits the name map so its keys
 * follow the code list. beginAddCodes and replaceCodes snapshot codes and names and mark the group
 * uncommitted; rollback restores that snapshot, and clearTransaction drops it and marks the group
 * committed again. The builders turn the group into colon-and-comma strings ending in "@", and
 * buildEncodedKey adds a Base64 token and a numeric type.
 */
package com.drateto.finance.phone.core.custom;

import android.util.Log;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.Base64Encoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 群組
 *
 */
public class CustomListGroup implements Comparable
{
    private String type;
    private String token;
    private String market;
    /**
     * The list every string builder walks; addCodes skips codes already present, but setCodes and
     * setCodeList store whatever list they are given.
     */
    private List   codes       = new ArrayList();
    /**
     * LinkedHashMap keeps insertion order, so buildNameMapString lists names in the order codes
     * were added.
     */
    private Map    names       = new LinkedHashMap(1);
    /**
     * Filled only by applyNames and read only by buildEncodedKey; removeCodes does not touch it,
     * so removed codes keep their old entry.
     */
    private Map extras = new LinkedHashMap(1);

    /**
     * Snapshot taken by beginAddCodes and replaceCodes; null means there is nothing to roll back.
     */
    private List   backupCodes;
    private Map    backupNames;
    private boolean committed;

    public CustomListGroup()
    {
        // Starts true so that a rollback on a fresh group only logs and changes nothing.
        committed = true;
    }

    /**
     * 要實作 Comparable interface 必要的 method
     */
    @Override
    public int compareTo(Object o)
    {
        return compareGroups((CustomListGroup)o);
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * 取得群組名稱
     *
     * @return 群組名稱
     */
    public String getToken()
    {
        return token;
    }

    /**
     * 設定群組名稱
     *
     * @param token 群組名稱
     */
    public void setToken(String token)
    {
        this.token = token;
    }

    public List getCodes()
    {
        return codes;
    }

    public Map getExtras(){
        return  extras;
    }
    /**
     * 設定群組個股
     *
     * @param codes
     */
    public void setCodes(ArrayList codes)
    {
        // A null list becomes empty. The given list is stored as-is, and its names are rebuilt as
        // code-to-code, so earlier display names are lost.
        if (codes == null)
            codes = new ArrayList();
        this.codes = codes;
        if (this.codes != null && this.codes.size() > 0)
            rebuildNameMap(this.codes);
        else
            names = new LinkedHashMap(1);
    }

    /**
     * 新增群組個股
     *
     * @param stkCodes 個股代號(以逗點(,)分隔)
     */
    public void addCodes(String stkCodes)
    {
        if (codes == null)
            codes = new ArrayList();

        // Blank input is ignored, and the code list stays unchanged.
        if (stkCodes == null || stkCodes.trim().equals(""))
            return;

        String[] cs;
        // Pieces are not trimmed, so " 2330" and "2330" count as different codes. For "2330,,2412"
        // the middle empty piece is skipped and two codes are added.
        if (stkCodes.contains(","))
            cs = stkCodes.split("\\,");
        else
            cs = new String[]{stkCodes};
        for (int i = 0, length = cs.length; i < length; i++)
        {
            String c = cs[i];
            if (c != null && !c.trim().equals("") && codes.contains(c) == false)
            {
                codes.add(c);
                // A name already in the map is kept; otherwise the code stands as its own name
                // until applyNames fills in real names.
                String n = (names.containsKey(c)) ? (String)names.get(c) : c;
                names.put(c, n);
            }
        }
    }

    /**
     * 啟動新增個股交易。開始交易，同時將舊資料備份至backupCodes。
     *
     * @param stockCodes 新增個股個股代號(以逗點(,)分隔)
     * @see #rollback()
     */
    public void beginAddCodes(String stockCodes)
    {
        // Blank input returns before the snapshot, so no transaction opens and committed keeps its
        // old value.
        if (stockCodes == null || stockCodes.trim().equals(""))
            return;

        // Requires codes to be an ArrayList at this point. The shallow clone is a separate list,
        // so the adds below do not reach the backup.
        backupCodes = (List)((ArrayList)codes).clone();
        if (backupNames == null)
            backupNames = new LinkedHashMap(1);
        else
            backupNames.clear();
        // putAll copies the entries, so later edits to names leave the backup unchanged.
        backupNames.putAll(names);

        addCodes(stockCodes);

        // Set only after the add, so the change stays pending until rollback or clearTransaction.
        committed = false;
    }

    /**
     * 若交易過程發生錯誤，則利用此 method 將舊代號讀回。
     *
     * @see #beginAddCodes(String)
     */
    public void rollback()
    {
        /*
        資料變動狀態 = 實際狀態，交易尚未確定( 未呼叫 clearTransaction() )才允許rollback
         */
        if (backupCodes == null
                || committed)
        {
            // Without a snapshot, or once committed, the method only logs and returns.
            Log.e("MITAKEAPI", "Rollback state:last change data = " + backupCodes + " ; isCommitted = " + committed);
            return;
        }

        // setCodeList rebuilds names as code-to-code, so setNameMap must run after it to bring
        // back the saved display names; in the reverse order they would be overwritten.
        setCodeList(backupCodes);
        setNameMap(backupNames);
        // Ends the transaction, so a second rollback becomes a no-op.
        clearTransaction();
    }

    /**
     * 重設目前的交易狀態，即代表目前為不在交易狀態。
     */
    public void clearTransaction()
    {
        // Call this once a pending change is accepted; rollback can no longer undo it.
        backupCodes = null;
        backupNames = null;
        committed = true;
    }

    /**
     * 在進行資料更新操作前，先確認群組變動是否已確認(呼叫過 clearTransaction()) <p>
     * 若 isCommitted = false ，代表資料曾被暫時修改但尚未變更確認，這時要利用 rollback() 復原資料。
     *
     * @return 更新狀態
     * @see #rollback()
     * @see #clearTransaction()
     */
    public boolean isCommitted()
    {
        return committed;
    }

    /**
     * 刪除群組個股<p>
     * 若代號不存在，則忽略代號。
     *
     * @param stkCodes 個股代號(以逗點(,)分隔)
     */
    public void removeCodes(String stkCodes)
    {
        // Uses the same untrimmed comma split as addCodes; pieces not in the group are skipped.
        if (stkCodes == null || stkCodes.trim().equals(""))
            return;

        String[] cs;
        if (stkCodes.contains(","))
            cs = stkCodes.split("\\,");
        else
            cs = new String[]{stkCodes};
        for (int i = 0, length = cs.length; i < length; i++)
        {
            String c = cs[i];
            if (c != null && !c.trim().equals("") && codes.contains(c) == true)
            {
                // List.remove(Object) drops the first equal element only.
                codes.remove(c);
                names.remove(c);
            }
        }
    }

    /**
     * 覆蓋群組內個股代號
     *
     * @param stkCodes 個股代號(以逗點(,)分隔)
     */
    public void replaceCodes(String stkCodes)
    {
        // Unlike beginAddCodes, the snapshot is taken even for a blank string, which leaves the
        // group empty with an open transaction.
        if (codes == null)
            codes = new ArrayList();
        if (backupNames == null)
            backupNames = new LinkedHashMap(1);
        else
            backupNames.clear();

        backupCodes = (ArrayList)((ArrayList)codes).clone();
        backupNames.putAll(names);

        // setCodesFromString fills names with empty strings, and resetNameMap then maps each code
        // to itself.
        setCodesFromString(stkCodes);
        resetNameMap(stkCodes);

        committed = false;
    }

    private void rebuildNameMap(List v)
    {
        // Joins the list into "2330,2412," and lets resetNameMap split it again, giving
        // {2330=2330, 2412=2412}.
        if (v == null)
            v = new ArrayList();

        StringBuffer stkCodes = new StringBuffer();
        Iterator iterator = v.iterator();
        while(iterator.hasNext())
        {
            String code = (String)iterator.next();
            stkCodes.append(code).append(",");
        }

        resetNameMap(stkCodes.toString());
    }

    private void resetNameMap(String stkCodes)
    {
        if (names == null)
            names = new LinkedHashMap(1);

        // Clearing first means codes not in stkCodes lose their names; a null string leaves the
        // map empty.
        names.clear();
        if (stkCodes == null)
            return;
        // This local array hides the codes field; blank pieces are skipped below.
        String[] codes = stkCodes.split(",");
        for (int i=0, length=codes.length; i<length; i++)
            if (codes[i].trim().equals("") == false)
                names.put(codes[i], codes[i]);
    }

    /**
     * 輸出群組格式 <br>
     * 範例:<br>
     * 我的最愛:003444,004785,@ <br>
     * a:00141,1111,22222,33333,@ <br>
     * 觀察_大:2310,2412,@
     *
     * @return String
     */
    @Override
    public String toString()
    {
        // An empty group with type "A" gives "A:@"; the codes 2330 and 2412 give "A:2330,2412,@",
        // with a comma after every code, including the last one.
        if (codes == null || codes.isEmpty() == true)
            return (type + ":@");

        StringBuffer arrs = new StringBuffer(type + ":");

        String c;
        Iterator iterator = codes.iterator();

        while(iterator.hasNext())
        {
            c = (String)iterator.next();
            arrs.append(c);
            arrs.append(",");
        }

        arrs.append("@");

        return (arrs.toString());
    }

    /**
     * 設定並encode群組內容，將群組字串組成交易電文內可使用的key值<br>
     * 輸出格式範例：<br>
     * 1:qwmrdXVyaePw-2==:@
     *
     * @return 群組Key值
     */
    public String buildEncodedKey()
    {
        // token and type must be non-null. getBytes() uses the platform default charset before the
        // Base64 encoding.
        String key = new Base64Encoder().encode(token.getBytes());
        String groupTypeOfApi = getType();
        // Types "A" to "E" become "1" to "5"; any other type is passed through unchanged.
        if (type.equals("A")) {
            groupTypeOfApi = "1";
        }
        else if (type.equals("B")) {
            groupTypeOfApi = "2";
        }
        else if (type.equals("C")) {
            groupTypeOfApi = "3";
        }
        else if (type.equals("D")) {
            groupTypeOfApi = "4";
        }
        else if (type.equals("E")) {
            groupTypeOfApi = "5";
        }

        StringBuffer arrstr = new StringBuffer(groupTypeOfApi+":"+key+":");

        // An empty group gives "1:<key>:@" for type "A".
        if (codes == null || codes.isEmpty() == true)
            return (groupTypeOfApi + ":" + key + ":@");

        Iterator iterator = codes.iterator();

        String c;
        while(iterator.hasNext())
        {
            c = (String)iterator.next();
            arrstr.append(c);
            // Each code is written as code, underscore and its extras value, followed by a comma;
            // for example 2330 with extra M gives "2330_M,".
            arrstr.append("_").append((String)extras.get(c));
            arrstr.append(",");
        }

        arrstr.append("@");

        return (arrstr.toString());
    }

    /**
     * 輸出群組名稱格式<br>
     * 範例：<br>
     * 我的最愛:德州儀器,納斯達克,仁寶,微軟,超微,華碩,宏達電,@ <br>
     * 我的最愛:@ <br>
     *
     * @return String
     */
    public String buildNameString()
    {
        // An empty map gives the type followed by ":@"; otherwise buildNameMapString supplies the
        // names and "@" closes the string.
        if (names == null || names.isEmpty() == true)
            return (type + ":@");

        StringBuffer name = new StringBuffer(type + ":");

        name.append(buildNameMapString()).append("@");

        return (name.toString());
    }

    public String buildCodeString()
    {
        // Unlike toString, there is no type prefix and no "@"; an empty group gives "".
        if (codes == null || codes.isEmpty() == true)
            return ("");

        StringBuffer code = new StringBuffer();
        Iterator icd = codes.iterator();
        String c;
        while(icd.hasNext() == true)
        {
            c = (String)icd.next();
            code.append(c);
            code.append(",");
        }
        return (code.toString());
    }

    /**
     * 輸出群組股票名稱map值字串<br>
     *
     * @return String
     */
    public String buildNameMapString()
    {
        String key;
        String value;

        if (names == null || names.isEmpty() == true)
            return ("");

        StringBuffer name = new StringBuffer();
        Iterator ite = names.entrySet().iterator();
        Map.Entry entry;
        while(ite.hasNext() == true)
        {
            entry = (Map.Entry) ite.next();
            key   = (String) entry.getKey();
            value = (String) names.get(key);
            // A blank or null name falls back to its code, so entries from setCodesFromString,
            // which map to "", print as codes.
            if (value != null && !value.trim().equals(""))
                name.append(value);
            else
                name.append(key);
            name.append(",");
        }

        return (name.toString());
    }
    /**
     * 判斷群組內是否有listCodes的個股
     *
     * @param codes 要檢查的個股代號(以逗點(,)分隔)
     * @return 存在回傳 true，否則回傳 false。若群組或codes 為空則回傳false
     */
    public boolean containsAnyCode(String codes)
    {
        // Returns true on the first piece that exactly equals a group code; pieces are not
        // trimmed.
        if (codes == null || codes.trim().equals("") || this.codes == null || this.codes.isEmpty() == true)
            return (false);

        String[] listStock;
        if (codes.contains(","))
            listStock = codes.split("\\,");
        else
            listStock = new String[]{codes};

        // split can still yield zero pieces: "," splits to an empty array because trailing empty
        // strings are dropped, and the method then returns false.
        if (listStock == null || listStock.length <= 0)
            return (false);
        else
        {
            int length = listStock.length;
            for (int i = 0; i < length; i++)
                if (this.codes.contains(listStock[i]) == true)
                    return (true);
        }

        return (false);
    }

    /**
     * 過濾群組內的個股，僅回傳資料中存在群組內的個股代號
     *
     * @param listStock 代檢視個股資料
     * @return 回傳僅合併的個股代號列表
     */
    public List filterCodes(StockInfo[] listStock)
    {
        // Keeps the order of listStock, and repeats a code if it appears twice there. Elements
        // must be non-null.
        List filterList = new ArrayList();

        if (listStock == null || listStock.length == 0)
            return (filterList);

        for (int i=0, length=listStock.length; i<length; i++)
            if (codes.contains(listStock[i].code) == true)
                filterList.add(listStock[i].code);

        return (filterList);
    }

    /**
     * 從字串中讀取群組個股代號
     *
     * @param codes 檢查的自選群組個股代號(以逗點分隔)
     */
    public void setCodesFromString(String codes)
    {
        // Clears in place, so a list handed to setCodes or setCodeList is emptied as well.
        this.codes.clear();
        names.clear();

        if (codes != null && !codes.trim().equals(""))
        {
            String[] c = codes.split("\\,");
            if (c.length > 0)
            {
                for (int i = 0, size = c.length; i < size; i++)
                {
                    if (c[i].trim().equals("") == false)
                    {
                        this.codes.add(c[i]);
                        // Names start empty; buildNameMapString shows the codes until applyNames
                        // fills in the names.
                        names.put(c[i], "");
                    }
                }
            }
        }
    }

    /**
     * 覆蓋群組內個股代號
     *
     * @param v 代號列表
     */
    public void setCodeList(List v)
    {
        if (v == null)
            v = new ArrayList();

        // The old list is cleared before the new one is stored, so v must not be the current list
        // itself.
        codes.clear();
        codes = null;
        codes = v;
        rebuildNameMap(codes);
    }

    /**
     * 設定自選快訊代號對應之股票名稱的Map(字串顯示用)
     *
     * @param map 個股代號對應名稱的Map
     */
    public void setNameMap(Map map)
    {
        if (map == null)
            map = new LinkedHashMap(1);
        // Stored as given; its keys are not checked against codes.
        names = map;
    }

    /**
     * 取得自選快訊代號對應之股票名稱的Map(字串顯示用)
     *
     * @return Map 快訊代號對應股票名稱的Map
     */
    public Map getNameMap()
    {
        return (names);
    }


    /**
     * 利用取回的個股資料更新自選快訊的股票代號對應名稱的Map
     *
     * @param stockMap 代號對應個股資料的Map
     */
    public void applyNames(Map stockMap)
    {
        String prodId;
        boolean useCode;                        // 是否顯示個股代號
        // A null or empty map turns every name back into its code.
        if (stockMap == null || stockMap.size() == 0)
            useCode = true;
        else
            useCode = false;

        Iterator iterator = names.entrySet().iterator();
        while(iterator.hasNext())
        {
            prodId = (String)((Map.Entry)iterator.next()).getKey();
            // A code found with a non-null StockInfo takes its name; a key mapped to null keeps
            // the old name; a code not in the map shows as itself. Putting existing keys does not
            // change the LinkedHashMap's structure, so the entry iteration can continue.
            if (useCode == false && stockMap.containsKey(prodId) == true)
            {
                StockInfo stk = (StockInfo)stockMap.get(prodId);
                if (stk != null)
                    names.put(prodId, stk.name);
            } else
            {
                names.put(prodId, prodId);
            }

            // 更新代號額外的標記
            StockInfo extraStk = (useCode == true) ? null : (StockInfo)stockMap.get(prodId);
            // Only adds or updates entries, so codes missing from stockMap keep any earlier market
            // type.
            if (extraStk != null)
                extras.put(prodId, extraStk.marketType);
        }
    }

    public int compareGroups(CustomListGroup group)
    {
        return (0);
    }

    public String getMarket(){
        return market;
    }

    public void setMarket(String market){
        this.market = market;
    }

    public int size()
    {
        // Returns 0 when codes is null.
        return ((codes == null) ? 0 : codes.size());
    }

    /**
     * 是否為證券自選
     */
    public boolean isSecurities()
    {
        return(market.equals("SECURITIES"));
    }
}
