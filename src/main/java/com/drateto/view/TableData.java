/*
 * Holds a table's grid as parallel arrays: column keys with their localized titles and widths, and
 * per-cell text, text color and background color as row-by-column tables. setColumns sizes the
 * column arrays. rowCount is then set directly before allocateCells creates empty cell tables.
 * appendRows merges later rows in through OrderHelper. TableView reads these fields directly when
 * measuring and drawing.
 */
package com.drateto.view;

import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.utility.OrderHelper;

import java.lang.reflect.Array;

class TableData {

	final TransactionDetailPanel owner;

	/**
	 * Content width of each column, zero after setColumns; TableView adds twice its cell padding
	 * to get the drawn width.
	 */
	int[] columnWidths;

	public int columnCount;
	public int rowCount;

	public String[] columnKeys;
	public String[] columnTitles;

	public String[][] cellTexts;
	public int[][] cellBackgroundColors;
	public int[][] cellTextColors;

	TableData(TransactionDetailPanel owner) {
		this.owner = owner;
	}

	/**
	 * Each call replaces every column array, so earlier widths are reset to zero. The passed keys
	 * array must hold at least columnCount entries, or the copy throws.
	 */
	public void setColumns(int columnCount, String[] columnKeys) {
		this.columnCount = columnCount;
		this.columnKeys = new String[columnCount];
		this.columnTitles = new String[columnCount];
		this.columnWidths = new int[columnCount];

		for (int col = 0; col < this.columnCount; col++) {
			this.columnKeys[col] = columnKeys[col];
			// Each title is the SystemMessage text looked up by the column's key.
			this.columnTitles[col] = SystemMessage.getInstance().getMessage(this.columnKeys[col]);
		}
	}

	/**
	 * Sizes come from the current rowCount and columnCount, so both must be set first; any earlier
	 * cell data is dropped, and colors start at 0.
	 */
	public void allocateCells() {
		this.cellTexts = (String[][]) Array.newInstance(String.class, new int[] { this.rowCount, this.columnCount });
		this.cellTextColors = (int[][]) Array.newInstance(int.class, new int[] { this.rowCount, this.columnCount });
		this.cellBackgroundColors = (int[][]) Array.newInstance(int.class, new int[] { this.rowCount, this.columnCount });
	}

	public void appendRows(int currentRowCount, String[][] newCellTexts, int[][] newCellTextColors, int[][] newCellBackgroundColors) {

		// The row count of the new block is taken from the text table alone, so the two color
		// tables must have at least as many rows.
		int newRowCount = newCellTexts.length;

		// The merge results replace the three tables, but rowCount itself is left unchanged here.
		this.cellTexts = OrderHelper.mergeStringTable(this.rowCount, this.columnCount, this.cellTexts, currentRowCount, newCellTexts, newRowCount);
		this.cellTextColors = OrderHelper.mergeIntTable(this.rowCount, this.columnCount, this.cellTextColors, currentRowCount, newCellTextColors,
				newRowCount);
		this.cellBackgroundColors = OrderHelper.mergeIntTable(this.rowCount, this.columnCount, this.cellBackgroundColors, currentRowCount,
				newCellBackgroundColors, newRowCount);
	}

}
