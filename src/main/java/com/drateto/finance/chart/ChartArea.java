package com.drateto.finance.chart;

/**
 * One rectangle of a chart view in pixels: its outer box, its padding and the inner box left for
 * drawing.
 */
public class ChartArea {
	public int left;
	public int top;
	public int width;
	public int height;
	public int innerLeft;
	public int innerTop;
	public int innerWidth;
	public int innerHeight;
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
	public boolean visible = true;
}
