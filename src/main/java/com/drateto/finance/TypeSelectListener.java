/*
 * Records the type spinner's position on TypeMarketPage for handleTouch and later redraws;
 * clearing the selection changes nothing.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectListener implements AdapterView.OnItemSelectedListener
{
	final TypeMarketPage owner;

	TypeSelectListener(TypeMarketPage owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		owner.typeIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
