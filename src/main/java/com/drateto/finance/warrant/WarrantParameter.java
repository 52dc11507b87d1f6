/*
 * Serializable holder for one warrant query's parameters: three strings and several ints, with
 * plain getters and setters. The no-argument constructor starts from the reset() defaults, and
 * reset() can also reuse an instance. The full constructor sets every field except mSendQRYType.
 */
package com.drateto.finance.warrant;

import java.io.Serializable;

public class WarrantParameter implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = -7884200161403606789L;
	private String mSecurities;
	private String mProductMarketType;
	private String mQueryStockName;
	private int mType, mSide, mDays, mLeverage, mRatio;
	private int mPage;
	private int mPCNT;
	private int mSendQRYType;

	public WarrantParameter() {
		reset();
	}

	/**
	 * The parameter order puts aQueryStockName before aProductMarketType. mSendQRYType is not
	 * assigned here, so it keeps the int default 0 instead of the -1 that reset() gives.
	 */
	public WarrantParameter(String aSecurities, String aQueryStockName, String aProductMarketType,
			int aType, int aSide, int aDays, int aLeverage, int aRatio, int aPage, int aPCNT) {
		mSecurities = aSecurities;
		mProductMarketType = aProductMarketType;
		mQueryStockName = aQueryStockName;
		mType = aType;
		mSide = aSide;
		mDays = aDays;
		mLeverage = aLeverage;
		mRatio = aRatio;
		mPage = aPage;
		mPCNT = aPCNT;
	}

	/**
	 * Defaults are empty strings, zero for the five numeric settings and for mPage, 50 for mPCNT,
	 * and -1 for mSendQRYType.
	 */
	public void reset() {
		mSecurities = "";
		mProductMarketType = "";
		mQueryStockName = "";
		mType = mSide = mDays = mLeverage = mRatio = 0;
		mPage = 0;
		mPCNT = 50;
		mSendQRYType = -1;
	}

	public String getSecurities() {
		return mSecurities;
	}

	public void setSecurities(String aSecurities) {
		this.mSecurities = aSecurities;
	}

	public String getProductMarketType() {
		return mProductMarketType;
	}

	public void setProductMarketType(String aProductMarketType) {
		this.mProductMarketType = aProductMarketType;
	}

	public String getQueryStockName() {
		return mQueryStockName;
	}

	public void setQueryStockName(String aQueryStockName) {
		this.mQueryStockName = aQueryStockName;
	}

	public int getType() {
		return mType;
	}

	public void setType(int aType) {
		this.mType = aType;
	}

	public int getSide() {
		return mSide;
	}

	public void setSide(int aSide) {
		this.mSide = aSide;
	}

	public int getDays() {
		return mDays;
	}

	public void setDays(int aDays) {
		this.mDays = aDays;
	}

	public int getLeverage() {
		return mLeverage;
	}

	public void setLeverage(int aLeverage) {
		this.mLeverage = aLeverage;
	}

	public int getRatio() {
		return mRatio;
	}

	public void setRatio(int aRatio) {
		this.mRatio = aRatio;
	}

	public int getPage() {
		return mPage;
	}

	public void setPage(int aPage) {
		this.mPage = aPage;
	}

	public int getPCNT() {
		return mPCNT;
	}

	public void setPCNT(int aPCNT) {
		this.mPCNT = aPCNT;
	}
	
	public int getSendQRYType() {
		return mSendQRYType;
	}

	public void setSendQRYType(int aQRYType) {
		this.mSendQRYType = aQRYType;
	}
}
