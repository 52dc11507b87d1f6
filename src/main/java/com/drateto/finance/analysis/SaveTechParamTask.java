/*
 * Saves indicator settings off the UI thread behind a non-cancelable progress dialog, then closes
 * the setup panel and tells the chart to refresh. The background step stores the set itself, the
 * kinds of the preferred main and sub indicators as byte arrays, and each non-null parameter
 * object, all keyed with the owner's clientId.
 */
package com.drateto.finance.analysis;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drateto.finance.chart.widget.OnValuesChangedListener;

class SaveTechParamTask extends AsyncTask<Void, Integer, Void> {
	final IndicatorSet owner;
	private ProgressDialog progressDialog;
	private TechniqueDiagramSetupDialog indicator;
	private OnValuesChangedListener chart;
	private int targetIndex;

	public SaveTechParamTask(IndicatorSet owner, TechniqueDiagramSetupDialog indicator, OnValuesChangedListener chart, int targetIndex) {
		this.owner = owner;
		progressDialog = new ProgressDialog(owner.bridge.getContext());
		this.indicator = indicator;
		this.chart = chart;
		this.targetIndex = targetIndex;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.setCancelable(false);
		progressDialog.setMessage("設定存入中 ...");
		progressDialog.show();
		progressDialog.setProgress(0);
	}

	@Override
	protected Void doInBackground(Void... params) {
		owner.save();
		progressDialog.setProgress(10);
		// Each preferred item's kind byte fills one slot, so the array length equals the list
		// size.
		byte[] values = new byte[owner.preferred[0].size()];
		for (int i = 0; i < owner.preferred[0].size(); i++) {
			values[i] = owner.preferred[0].get(i).kind;
		}
		owner.bridge.saveBytes("TechParam_PreferredMain_" + owner.clientId, values);
		progressDialog.setProgress(20);
		values = new byte[owner.preferred[1].size()];
		for (int i = 0; i < owner.preferred[1].size(); i++) {
			values[i] = owner.preferred[1].get(i).kind;
		}
		owner.bridge.saveBytes("TechParam_PreferredSub_" + owner.clientId, values);
		// Each row of params is read at slots 0 to 7; a parameter of class X in slot 2 with
		// clientId c is saved under the key X2_c.
		for (int i = 0; i < owner.params.length; i++) {
			for (int j = 0; j < 8; j++) {
				if (owner.params[i][j] != null) {
					owner.saveParams(owner.params[i][j].getClass().getSimpleName() + String.valueOf(j) + "_"
							+ owner.clientId, owner.params[i][j]);
				}
				publishProgress(20 + j * 20 + (j / owner.params.length));
			}
		}
		progressDialog.setProgress(100);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		indicator.dismissPanel();
		// Code 0 matches what TechParamDialog sends after saving parameters.
		chart.onValuesChanged(targetIndex, 0);
	}

}
