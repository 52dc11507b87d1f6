package com.drateto.finance.chart;

/** 
 * 現在選取的狀況。
 */
public class SelectionState 
{
    /** 目前選到的 offset */
    public int offset;
    /** 目前選到的 length */
    public int length;
    /**
     * Quotes 在目前 offset 及 length 中的區間
     * */
    public int selectedIndex;
    /**
     * 目前取得的 Quotes 筆數
     * */
    public int step;
    
    public SelectionState() 
    {
    	offset = 0;
    	length = 0;
    	// -1 means no selection. hasSelection tests for exactly -1, so any other negative value
    	// counts as selected.
    	selectedIndex = -1;
    	step = 1;
    }
    
    /**
     * 取得目前選到的 index.
     */
    public int getSelectedIndex() 
    {
    	return selectedIndex;
    }
    
    /**
     * 設定目前選到的 index.
     * 如果不能選取，則會是 -1。
     */
    public void setSelectedIndex(int value) 
    {
    	selectedIndex = value;
    }
    
    /**
     * 產生相同設定的物件。
     * 若要作為儲存備份用，則可以用此功能。
     * */
    public SelectionState copy()
    {
    	// All fields are primitives, so the copy shares nothing with this object.
    	SelectionState cpy = new SelectionState();
    	cpy.offset = this.offset;
    	cpy.length = this.length;
    	cpy.selectedIndex = this.selectedIndex;
    	cpy.step = this.step;
    	return cpy;
    }
    
    /** 目前在 offset 與 length 中是否存在有選到的資料。 */
    public boolean hasSelection() 
    {
    	return this.selectedIndex != -1;
    }
}
