/*
 * Starts a MapAddressLoader for either a URL or a local file as soon as it is constructed, passing
 * itself so the loader can reach this object; the branch type and a ReportListener are held
 * alongside.
 */
package com.drateto.securities.tpparser;

import java.io.File;

public class MapAddressXMLParser {
	public static enum BranchType{
		SEC,
		BANK,
		BOTH
	}

	ReportListener listener;
	BranchType branchType;
	
	public void setListener(ReportListener l)
	{
		this.listener = l;
	}
	
	/**
	 * 以指定的網址啟動 {@link MapAddressLoader}
	 * @param bType 請參考 {@link com.drateto.securities.tpparser.MapAddressXMLParser.BranchType BranchType}
	 */
	public MapAddressXMLParser(String url, BranchType bType)
	{
		try{
			MapAddressLoader mapAddressLoader = new MapAddressLoader(this, url);
			mapAddressLoader.execute();
			// Assigned only after execute() returns; if construction or execute throws, the
			// exception is printed and branchType stays null.
			branchType = bType;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	 /**
	 * 直接指定要處理的檔案位置
	 * @param bType
	 * @param file
	 */
	public MapAddressXMLParser(BranchType bType, File file)
	{
		try{
			MapAddressLoader mapAddressLoader = new MapAddressLoader(this, file);
			mapAddressLoader.execute();
			branchType = bType;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
