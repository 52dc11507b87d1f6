/*
 * Parses a text reply into a WarrantList2 plus two counts, both read from the first line. Every
 * later CRLF-separated line is split on underscores, and parts 0 to 19 go in order to the
 * WarrantInfo2 setters. The constructor parses at once. A later load call replaces rawData, total,
 * page and items together, and malformed input makes it throw.
 */
package com.drateto.finance.warrant;

public class WarrantDataParser2 {
	private WarrantList2 items;
	private String rawData;
	private int page;
	private int total;
	
	private final int zeroIndex = 0;
	private final int oneIndex = 1;
	private final int twoIndex = 0;
	private final int threeIndex = 1;
	private final int fourIndex = 2;
	private final int fiveIndex = 3;
	private final int sixIndex = 4;
	private final int sevenIndex = 5;
	private final int eightIndex = 6;
	private final int nineIndex = 7;
	private final int tenIndex = 8;
	private final int elevenIndex = 9;
	private final int twelveIndex = 10;
	private final int thirteenIndex = 11;
	private final int fourteenIndex = 12;
	private final int fifteenIndex = 13;
	private final int sixteenIndex = 14;
	private final int seventeenIndex = 15;
	private final int eighteenIndex = 16;
	private final int nineteenIndex = 17;
	private final int twentyIndex = 18;
	private final int twentyOneIndex = 19;
	private final int twentyTwoIndex = 20;
	private final int twentyThreeIndex = 21;
	private final int twentyFourIndex = 20;
	
	public WarrantDataParser2(String rawData) {
		load(rawData);
	}
	
	public void load(String rawData) {
		this.rawData = rawData;
		setTotal(parseTotal(rawData));
		setItems(parseItems(rawData));
	}
	
	/**
	 * Splitting on "\n" leaves a trailing "\r" when lines end in CRLF, so parseInt fails and the
	 * retry drops the last character; for example, "37\r" becomes 37. Any other non-numeric first
	 * line throws NumberFormatException out of load.
	 */
	private int parseTotal(String rawData) {
		String[] dt = rawData.split("\n");
		try {
			return Integer.parseInt(dt[0]);
		} catch (Exception e) {
			
			// 可能會有一個斷行字元
			return Integer.parseInt(dt[0].substring(zeroIndex, dt[0].length() - 1));
		}
	}
	
	private WarrantList2 parseItems(String rawData) {
		String endOfItem = "\r\n";
		String splitPoint = "_";
		
		String[] items = rawData.split(endOfItem);
		// Here the split is on CRLF, so no "\r" remains. If the text uses bare LF, the whole text
		// is one item and parseInt throws.
		setPage(Integer.parseInt(items[zeroIndex]));
		
		WarrantList2 warrantList = new WarrantList2();
		
		// 解析資料
		for(int i=oneIndex; i<items.length; i++) {
			// String.split drops trailing empty strings, so a line whose last fields are empty has
			// fewer than 20 parts and is skipped like any short line. Parts past index 19 are
			// ignored.
			String[] itemAtom = items[i].split(splitPoint);
			
			if(itemAtom==null || itemAtom.length<20) 
				continue;
			
			WarrantInfo2 warrant = new WarrantInfo2();
			warrant.setCode(itemAtom[0]);
			warrant.setName(itemAtom[1]);
			warrant.setType(itemAtom[2]);
			warrant.setIssuer(itemAtom[3]);
			warrant.setUnderlyingCode(itemAtom[4]);
			warrant.setUnderlyingName(itemAtom[5]);
			warrant.setUnderlyingPrice(itemAtom[6]);
			warrant.setStrikePrice(itemAtom[7]);
			warrant.setExerciseRatio(itemAtom[8]);
			warrant.setPriceLevel(itemAtom[9]);
			warrant.setLastTradingDay(itemAtom[10]);
			warrant.setRemainingDays(itemAtom[11]);
			warrant.setBuyPrice(itemAtom[12]);
			warrant.setSellPrice(itemAtom[13]);
			warrant.setPremium(itemAtom[14]);
			warrant.setDelta(itemAtom[15]);
			warrant.setImpliedVolatility(itemAtom[16]);
			warrant.setOpenInterest(itemAtom[17]);
			warrant.setStatus(itemAtom[18]);
			warrant.setNote(itemAtom[19]);
			
			warrantList.add(warrant);
		}
		return warrantList;
	}
	
	/**
	 * Returns the list from the latest load itself, not a copy.
	 */
	public WarrantList2 getItems() {
		return items;
	}
	
	private void setItems(WarrantList2 items) {
		this.items = items;
	}
	
	private void setTotal(int total) {
		this.total = total;
	}

	public int getTotalCount() {
		return total;
	}
	
	public int getPage() {
		return page;
	}
	
	public void setPage(int page) {
			this.page = page;
	}
}
