package com.drateto.finance.phone.technical;

/**
 * NVI: as PVI, but moved on bars whose volume fell.
 */
public class NegativeVolumeIndex extends PositiveVolumeIndex {

	public String getName() {
		return "NVI";
	}

	protected boolean counts(int i) {
		return data.volume[i] < data.volume[i - 1];
	}
}
