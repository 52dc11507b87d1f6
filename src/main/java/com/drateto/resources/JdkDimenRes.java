/*
 * Holds one int constant, dmn_chart_jdk1_textsize, which the static block sets.
 */
package com.drateto.resources;

public final class JdkDimenRes{


	public static final int dmn_chart_jdk1_textsize ;

	static {
		dmn_chart_jdk1_textsize = 2131296256;
	}

	public JdkDimenRes() {
	}

}
