/*
 * Reacts to a new choice in the market spinner of TypeMarketPage. It records the chosen index on
 * the page, then loads that market's type names from the shared settings and gives the type
 * spinner a fresh adapter, so the type choices always match the market.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drateto.resources.LayoutIds;

class MarketSelectListener implements AdapterView.OnItemSelectedListener
{
	final TypeMarketPage owner;
	final String[] code;
	final Spinner spinner;

	MarketSelectListener(TypeMarketPage owner, String[] code, Spinner spinner)
	{
		this.owner = owner;
		this.code = code;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		// Stored first because the lookup below reads the market code back through
		// owner.marketIndex.
		owner.marketIndex = position;
		ArrayAdapter<String> typeAdapter;
		typeAdapter = new ArrayAdapter<String>(owner.host.getActivity(),
				android.R.layout.simple_spinner_item,
				(String[])MiddleController.settings.getItem(code[owner.marketIndex] + "_HOT_ORDER_Name")
				);
		typeAdapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
		spinner.setAdapter(typeAdapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
