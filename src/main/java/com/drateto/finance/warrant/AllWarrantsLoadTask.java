/*
 * Rebuilds the warrant table without blocking the UI thread. onPreExecute shows the owner's
 * loading message, and doInBackground turns every entry of the first WarrantList argument into a
 * striped WarrantRow. onPostExecute then swaps the owner's data rows for the new ones and hides
 * the message. Each row takes its text size, padding, colours and click listener from the owner's
 * package-private fields, so initView must have set them before the task runs.
 */
package com.drateto.finance.warrant;

import android.os.AsyncTask;
import android.view.View;

import java.util.Vector;

/**
 * Builds the rows of all warrants in the background and shows them in the {@link WarrantTableView2}.
 * */
class AllWarrantsLoadTask extends AsyncTask {
	final WarrantTableView2 owner;
	
	AllWarrantsLoadTask(WarrantTableView2 owner) {
		this.owner = owner;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		Vector result = null;
		result = buildRows((WarrantList[]) params);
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
	 * Only params[0] is read. An empty list gives null rather than an empty Vector, and showRows
	 * treats null as clearing the table without adding anything.
	 */
	protected Vector buildRows(WarrantList... params) {
		WarrantList param = params[0];
		
		if(param.size() > 0) {
			Vector result = new Vector();
			
			for(int i=0; i<param.size(); i++) {
				WarrantRow row = new WarrantRow(owner.context);
				
				row.setWarrant(param.get(i));
				row.setTextSizeAndPadding(owner.textSize, owner.padding);
				row.setOnUIClickListener(owner.clickListener);
				
				if(i%2==0)
					row.setLabelBackgroundColor(owner.labelColorEven);
				else
					row.setLabelBackgroundColor(owner.labelColorOdd);
				
				result.add(row);
			}
			return result;
		}
		return null;
	}
	
	/**
	 * This runs on the UI thread. The old data rows are removed before the new ones are added, so
	 * repeated loads replace the table instead of stacking rows.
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
