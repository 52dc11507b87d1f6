/*
 * Holds static tab label strings plus a per-instance tabCount. TabBar owns one instance and
 * increments tabCount once per createTab call.
 */
package com.drateto.finance.widget.d;

public class TabConstants {

	public static String labelFirst="\ufffd\u01b6\ufffd";
	public static String labelWeb="Web";
	public static String labelThird="\ufffd\u01bc\ufffd\ufffd\ufffd";
	public static String labelFourth="\ufffd\ufffd\u077f\ufffd";
	public static String labelFifth="\u01f6\ufffd\ufffd\u02bd";
	public static String labelSixth="\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
	public static String labelNet=".NET";
	public static String labelJava="JAVA";
	public static String labelNinth="\ufffd\ufffd\u022b";
	public static String labelTenth="\u04b5\ufffd\ufffd";
	public static String labelEleventh="\ufffd\u0437\ufffd";
	public static String labelTwelfth="\ufffd\ufffd\ufffd\ufffd";
	
	/**
	 * Starts at zero and only grows; nothing shown here decrements it.
	 */
	public int tabCount=0;

	
}
