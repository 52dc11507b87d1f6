/*
 * Holds one parsed warrant as twenty raw strings, with no conversion or checking.
 * WarrantDataParser2 fills each field from the part of a line with the same position as the
 * field's declaration order, starting with code at part 0. Every getter returns null until its
 * setter runs, and numeric-looking values such as prices and ratios stay text, so any arithmetic
 * must parse them first.
 */
package com.drateto.finance.warrant;

public class WarrantInfo2 {
	
	// __________________________________________ parsing_index ____________________________________________
	private String code;                  // 代號
	/**
	 * Filled from part 1 of a parsed line.
	 */
	private String name;                  // 名稱
	/**
	 * Part 2.
	 */
	private String type;                  // 類型
	private String issuer;                // 發行商
	/**
	 * Parts 4, 5 and 6 describe the underlying, in the order code, name, price.
	 */
	private String underlyingCode;        // 標地商品代碼
	private String underlyingName;        // 標地商品名稱
	private String underlyingPrice;       // 標地商品價格
	/**
	 * Parts 7 to 11 follow in the order declared here, from strikePrice to remainingDays.
	 */
	private String strikePrice;           // 履約價格
	private String exerciseRatio;         // 履約比例
	private String priceLevel;            // 價格位階
	private String lastTradingDay;        // 最後交易日
	private String remainingDays;         // 剩餘天數
	/**
	 * Filled from part 12 of a parsed line.
	 */
	private String buyPrice;
	/**
	 * Filled from part 13. Its accessors sit before those of buyPrice in the class body, but
	 * parsing sets buy first, then sell.
	 */
	private String sellPrice;
	/**
	 * Parts 14 to 19 run from premium down to note.
	 */
	private String premium;               // 溢價
	private String delta;                 // 避險比例(Delta)
	private String impliedVolatility;     // 隱含波動率
	private String openInterest;          // 未沖銷張數
	private String status;                // 狀態
	private String note;                  // 註記
	
	/**
	 * Each setter stores the reference as given, including null or an empty string, and each
	 * getter returns it unchanged.
	 */
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}
	
	public String getIssuer() {
		return issuer;
	}
	
	public void setUnderlyingCode(String underlyingCode) {
		this.underlyingCode = underlyingCode;
	}
	
	public String getUnderlyingCode() {
		return underlyingCode;
	}
	
	public void setUnderlyingName(String underlyingName) {
		this.underlyingName = underlyingName;
	}
	
	public String getUnderlyingName() {
		return underlyingName;
	}
	
	public void setUnderlyingPrice(String underlyingPrice) {
		this.underlyingPrice = underlyingPrice;
	}
	
	public String getUnderlyingPrice() {
		return underlyingPrice;
	}
	
	public void setStrikePrice(String strikePrice) {
		this.strikePrice = strikePrice;
	}
	
	public String getStrikePrice() {
		return strikePrice;
	}
	
	public void setExerciseRatio(String exerciseRatio) {
		this.exerciseRatio = exerciseRatio;
	}
	
	public String getExerciseRatio() {
		return exerciseRatio;
	}
	
	public void setPriceLevel(String priceLevel) {
		this.priceLevel = priceLevel;
	}
	
	public String getPriceLevel() {
		return priceLevel;
	}
	
	public void setLastTradingDay(String lastTradingDay) {
		this.lastTradingDay = lastTradingDay;
	}
	
	public String getLastTradingDay() {
		return lastTradingDay;
	}
	
	public void setRemainingDays(String remainingDays) {
		this.remainingDays = remainingDays;
	}
	
	public String getRemainingDays() {
		return remainingDays;
	}
	
	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}
	
	public String getSellPrice() {
		return sellPrice;
	}
	
	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}
	
	public String getBuyPrice() {
		return buyPrice;
	}
	
	public void setPremium(String premium) {
		this.premium = premium;
	}
	
	public String getPremium() {
		return premium;
	}
	
	public void setDelta(String delta) {
		this.delta = delta;
	}
	
	public String getDelta() {
		return delta;
	}
	
	public void setImpliedVolatility(String impliedVolatility) {
		this.impliedVolatility = impliedVolatility;
	}
	
	public String getImpliedVolatility() {
		return impliedVolatility;
	}
	
	public void setOpenInterest(String openInterest) {
		this.openInterest = openInterest;
	}
	
	public String getOpenInterest() {
		return openInterest;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public String getNote() {
		return note;
	}
}
