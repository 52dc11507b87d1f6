/*
 * Same load flow as the all-warrants task, but it keeps only warrants whose type equals the buy
 * label read from string resources. onPreExecute shows the loading message, doInBackground builds
 * the filtered rows, and onPostExecute replaces the table's data rows and hides the message.
 */
package com.drateto.finance.warrant;

import android.os.AsyncTask;
import android.view.View;

import com.drateto.resources.StringResources;

import java.util.Vector;

class BuyWarrantsLoadTask extends AsyncTask {
	final WarrantTableView2 owner;
	
	BuyWarrantsLoadTask(WarrantTableView2 owner) {
		this.owner = owner;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		Vector result = null;
		result = buildBuyRows((WarrantList[]) params);
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showRows((Vector) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.showLoading();
	}
	
	/**
	 * An empty source list gives null, and a list with no buy entries gives an empty Vector; after
	 * showRows, either leaves only the header. A warrant whose getType() returns null throws
	 * NullPointerException here.
	 */
	protected Vector buildBuyRows(WarrantList... params) {
		Vector result = null;
		WarrantList param = params[0];
		
		
		if(param.size() > 0) {
			result = new Vector();
			// The label is fetched once per run, and types must equal this resource text exactly
			// to be kept.
			String buy = owner.context.getString(StringResources.warrant_buys);
			
			for(int i=0; i<param.size(); i++) {
				if(params[0].get(i).getType().equals(buy)) {
					WarrantRow row = new WarrantRow(owner.context);
					
					row.setWarrant(param.get(i));
					row.setTextSizeAndPadding(owner.textSize, owner.padding);
					row.setOnUIClickListener(owner.clickListener);
					
					// The stripe follows the position among the shown rows, so adjacent shown rows
					// alternate colour.
					if(result.size()%2==0)
						row.setLabelBackgroundColor(owner.labelColorEven);
					else
						row.setLabelBackgroundColor(owner.labelColorOdd);
					
					result.add(row);
				}
			}
		}
		return result;
	}
	
	/**
	 * The header row is kept; everything after it is replaced by the filtered rows.
	 */
	protected void showRows(Vector result) {
		super.onPostExecute(result);
		if(owner.hasRows()) 
			owner.clearRows();
		
		if(result != null) 
			for(int i=0; i<result.size(); i++) 
				owner.warrantTable.addView((View) result.get(i));
		
		owner.hideLoading();
	}
}
