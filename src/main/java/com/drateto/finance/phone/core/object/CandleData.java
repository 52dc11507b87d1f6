package com.drateto.finance.phone.core.object;

/**
 * Real-time diagram data from QuoteDecoder.parseCandleData. Each values row is
 * {hour, minute, v1, v2, v3, v2 - v3}; High is the largest of v1..v3, DiffHigh and DiffLow bound
 * the last column. timeRanges comes from the RTDiagram_Range setting: the session count, then
 * one "HHmmHHmm" per session.
 */
public class CandleData {
	public int count;
	public String[] timeRanges;

	public double[][] amountValues;
	public double amountHigh;
	public double amountLow;
	public double amountDiffHigh;
	public double amountDiffLow;

	public double[][] countValues;
	public double countHigh;
	public double countLow;
	public double countDiffHigh;
	public double countDiffLow;

	public double[][] averageValues;
	public double averageHigh;
	public double averageLow;
	public double averageDiffHigh;
	public double averageDiffLow;
}
