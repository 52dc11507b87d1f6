package com.drateto.finance;

class QuoteRow {
    // backing strings for display
    public String[] cells;
    
    // row-level parsed bounds
    public double upperBound;
    public double lowerBound;
    
    // per-cell background colors
    public int[] cellColors;
    
    // per-cell text colors
    public int[] textColors;
    
    // per-cell marker flags
    public boolean[] flags;

    /**
     * Numeric fields stay 0 when the matching quote field is null or bounds are not computed.
     */
    public int hitCount;
    public int total;
    
    public String sign;
    public double price;
    public double volume;
    public double bid;
    public double ask;
    public double last;
    
    final StockListPage table;

    // Allocates per-column arrays for cell text, background colors, text colors, and flags.

    public QuoteRow(final StockListPage table) {
        this.table = table;
        // Array lengths are fixed by columnCount at construction, so rows built before columnCount
        // changes keep the old length.
        this.cells = new String[table.columnCount];
        this.cellColors = new int[table.columnCount];
        this.textColors = new int[table.columnCount];
        this.flags = new boolean[table.columnCount];
    }
}
