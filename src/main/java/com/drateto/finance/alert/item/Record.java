/*
 * Ordered list of Field2 entries for one parsed record; addField builds each Field2 with this
 * record as its owner and appends it, keeping arrival order.
 */
package com.drateto.finance.alert.item;

import java.util.ArrayList;

public class Record
{
	private	ArrayList	fields;

	public void addField( String name, String value )
	{
		Field2	field;
		
		field = new Field2( this );
		field.setName( name );
		field.setValue( value );
		fields.add( field );
	}

	public ArrayList getFields() { return fields; }

	public Record()
	{
		fields = new ArrayList();
	}

}
