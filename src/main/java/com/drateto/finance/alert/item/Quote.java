/*
 * Plain holder for one quote's string values, one field per tag: fN is filled from the record
 * field whose tag is N, by StockQuoteHandler for every field here and by MarketQuoteHandler for a
 * subset. Getters exist for f48 to f52, f98, f99 and f111; the other values are stored through
 * setters only.
 */
package com.drateto.finance.alert.item;

public class Quote
{
	/**
	 * Each value is the text after the tag character; null means the tag was absent from the
	 * record, empty means the tag came with no value.
	 */
	private String	f48;
	private String	f49;	
	private String	f50;
	private String	f51;
	private String	f52;
	private String	f98;
	private String	f99;
	private String	f100;
	private String	f101;	
	private String	f102;
	private String	f103;
	private String	f104;
	private String	f105;
	private String	f106;
	private String	f107;
	private String	f66;
	private String	f67; 
	private String	f68; 
	private String	f97;
	private String	f109;
	private String	f110;
	private String	f111;
	private String	f112;
	private String	f113;
	private String	f116;
	private String	f121;
	private String  f69;
	private String  f70;
	private String  f71;
	private String  f75;
	private String  f76; 
	private String  f77;
	private String  f82;
	private String  f83;
	private String  f87;
	
	
	/**
	 * A getter returns null until a handler sees the matching tag, e.g. a record without tag 48
	 * leaves getF48 null.
	 */
	public String getF48() {return f48;}
	public void   setF48( String f48) { this.f48 = f48; }

	public String getF49() {return f49;}
	public void   setF49( String f49) { this.f49 = f49; }
	
	public String getF50() {return f50;}
	public void   setF50( String f50) { this.f50 = f50; }
	
	public String getF51() {return f51;}
	public void   setF51( String f51) { this.f51 = f51; }
	
	public void   setF52( String f52) { this.f52 = f52; }
	public void   setF98( String f98) { this.f98 = f98; }
	
	public String getF52() {return f52;}
	public void   setF99( String f99) { this.f99 = f99; }
	public void   setF100( String f100) { this.f100 = f100; }
	public void   setF101( String f101) { this.f101 = f101; }
	public void   setF102( String f102) { this.f102 = f102; }
	public void   setF103( String f103) { this.f103 = f103; }
	public void   setF104( String f104) { this.f104 = f104; }
	public void   setF105( String f105) { this.f105 = f105; }
	public void   setF106( String f106) { this.f106 = f106; }
	public void   setF107( String f107) { this.f107 = f107; }
	
	public String   getF98() {return f98;}
	/** The deal price (tag 'c'). */
	public String   getCurrentPrice() {return f99;}
	/** The remark (tag 'o'), which carries the reason a quote could not be given. */
	public String   getMessage() {return f111;}
	/**
	 * StockQuoteHandler also routes tag 108 here, so f97 holds whichever of tags 97 and 108 came
	 * later in the record.
	 */
	public void   setF97( String f97) { this.f97 = f97; }
	public void   setF109( String f109) { this.f109 = f109; }
	public void   setF110( String f110) { this.f110 = f110; }
	public void   setF111( String f111) { this.f111 = f111; }
	public void   setF112( String f112) { this.f112 = f112; }
	public void   setF113( String f113) { this.f113 = f113; }
	public void   setF116( String f116) { this.f116 = f116; }
	public void   setF121( String f121) { this.f121 = f121; }
	public void   setF66( String f66) { this.f66 = f66; }
	public void   setF67( String f67) { this.f67 = f67; }
	public void   setF68( String f68) { this.f68 = f68; }
	public void   setF69( String f69) { this.f69 = f69; }
	public void   setF70( String f70) { this.f70 = f70; }
	public void   setF71( String f71) { this.f71 = f71; }
	public void   setF75( String f75) { this.f75 = f75; }
	public void   setF76( String f76) { this.f76 = f76; }
	public void   setF77( String f77) { this.f77 = f77; }
	
	public void   setF82( String f82) { this.f82 = f82; }
	public void   setF83( String f83) { this.f83 = f83; }
	public void   setF87( String f87) { this.f87 = f87; }
	
};
