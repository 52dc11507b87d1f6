/*
 * Process-wide singleton holding the current user's session values (user ID, PID, IMEI, charge
 * mode and show mode) so that screens can share them. Strings start empty and the modes start at
 * 0. Only getInstance is synchronized; the setters are plain field writes.
 */
package com.drateto.securities.vote.util;

public class VoteInfo {
	private static VoteInfo instance;
	private int ChargeMode = 0;
	private String USERID = "";
	private String PID = "";
	private String IMEI = "";
	private int showMode = 0;

	public int getShowMode() {
		return showMode;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public int getChargeMode() {
		return ChargeMode;
	}

	public void setChargeMode(int chargeMode) {
		ChargeMode = chargeMode;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String pID) {
		PID = pID;
	}

	/**
	 * Synchronized lazy creation, so concurrent first callers share one instance.
	 */
	static public synchronized VoteInfo getInstance() {
		if (instance == null) {
			instance = new VoteInfo();
		}
		return instance;
	}
}
