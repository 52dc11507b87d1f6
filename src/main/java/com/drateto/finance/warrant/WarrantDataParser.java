/*
 * Parses a newline-separated text block whose first line is a total count and whose later
 * non-empty lines each hold one warrant with fields joined by underscores. The constructor does
 * all parsing at once, so getCount and getWarrants only return the stored results.
 */
package com.drateto.finance.warrant;

public class WarrantDataParser
{
	private WarrantList					warrantList;
	private int							count;
	private String						rawData;

	private final int					zeroIndex	= 0, oneIndex = 1, twoIndex = 2, threeIndex = 3, fourIndex = 4,
			fiveIndex = 5, sixIndex = 6, sevenIndex = 7, eightIndex = 8, nineIndex = 9, tenIndex = 10,
			elevenIndex = 11, twelveIndex = 12, thirteenIndex = 13;

	private final int zeroIndexB = 0, oneIndexB = 1;

	public WarrantDataParser(String rawData)
	{
		this.rawData = rawData;
		setCount(parseCount(this.rawData));
		setWarrants(parseWarrants(this.rawData));
	}

	private int parseCount(String rawData)
	{
		// A non-numeric first line makes parseInt throw NumberFormatException, which escapes the
		// constructor.
		String[] rows = rawData.split("\n");
		int totalCount = Integer.parseInt(rows[zeroIndex]);
		return totalCount;
	}

	private WarrantList parseWarrants(String rawData)
	{
		String[] rows = rawData.split("\n");
		WarrantList warrants = new WarrantList();
		// Starts at 1 to skip the count line, and the stored count is not checked against how many
		// rows are read.
		for (int index = oneIndex; index < rows.length; index++)
		{
			if (rows[index] == null || rows[index].equals("")) continue;
			String rawWarrant = rows[index];
			// Each row needs at least 14 fields, and fewer throws ArrayIndexOutOfBoundsException.
			// For a row with fourteen parts, part 0 goes to type, part 1 to product name, and so
			// on up to part 13 to valid leverage.
			String[] columns = rawWarrant.split("_");
			WarrantInfo warrant = new WarrantInfo();
			warrant.setType(columns[zeroIndexB]);
			warrant.setProductName(columns[oneIndexB]);
			warrant.setVolume(columns[twoIndex]);
			warrant.setChange(columns[threeIndex]);
			warrant.setBuy(columns[fourIndex]);
			warrant.setSell(columns[fiveIndex]);
			warrant.setTotal(columns[sixIndex]);
			warrant.setTarget(columns[sevenIndex]);
			warrant.setTargetPrice(columns[eightIndex]);
			warrant.setTargetChange(columns[nineIndex]);
			warrant.setContractPrice(columns[tenIndex]);
			warrant.setExerciseRatio(columns[elevenIndex]);
			warrant.setInOut(columns[twelveIndex]);
			warrant.setValidLeverage(columns[thirteenIndex]);
			warrants.add(warrant);
		}
		return warrants;
	}

	public int getCount()
	{
		return count;
	}

	public WarrantList getWarrants()
	{
		return warrantList;
	}

	private void setWarrants(WarrantList warrants)
	{
		warrantList = warrants;
	}

	private void setCount(int count)
	{
		this.count = count;
	}
}
