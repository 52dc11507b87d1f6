/*
 * One name/value pair of a Record; the tag is the character code of the name's first character,
 * e.g. a name of "a" gives 97.
 */
package com.drateto.finance.alert.item;

public class Field2
{
	private int		tag;
	private String	name;
	private String	value;
	final Record	record;

	public Field2( Record record ) { this.record = record;	}

	public String getName()			{ return name; }
	/**
	 * The name must be non-empty, since its first character is read for the tag.
	 */
	public void	  setName( String name )
	{
		this.name = name;
		this.tag  = (int)name.charAt( 0 );
	}
	
	public String getValue() { return value; }
	public void   setValue( String value ) { this.value = value; }
	
	public int	  getTag() { return tag; }
};
