/*
 * Maps a request type code to a new parser instance by testing a fixed chain of exact and prefix
 * matches in order and taking the first hit. The earlier tests compare case-sensitively, while the
 * later ones upper-case the code first. Any other code starting with W falls to the generic
 * accounts parser, and codes that match nothing give null.
 */
package com.drateto.securities.tpparser;

import com.drateto.securities.object.ACCInfo;

public class ParserFactory {

	/**
	 * type must be non-null, since every test calls a method on it. Order matters: "w9901" misses
	 * the case-sensitive W9901 test and matches no later exact code after upper-casing. It ends at
	 * the final W prefix test and gets an AccountsParser.
	 */
	public static ResponseParser createParser(String type) {
		AbstractTpParser parser = null;
		
		if (type.equals("GETCA")) {
			parser = new CaBinaryParser();
		} else if (type.equals("GETCAEX")) {
			parser = new CaexParser();

		} else if (type.equals("W9901")) {
			parser = new PairListParser();

		} else if (type.equals("W9906")) {
			parser = new ContractListParser();

		} else if (type.equals("GETFILE")) {
			parser = new FixedFieldParser();

		} else if (type.equals("W3099")) {
			parser = new InventoryTagParser();

		} else if (type.equals("W7003")
				&& (ACCInfo.getInstance().isMultiAccountManageCAP())) {
			parser = new MultiAccountLoginParser();

		} else if (type.equals("W7003")) {
			parser = new AccountLoginParser();

		} else if (type.equals("W7005")) {
			parser = new AccountListParser();

		} else if (type.equals("W7006")) {
			parser = new FbsMultikeyParser();

		} else if (type.equals("W3007")) {
			parser = new StockAlertTagParser();

		} else if (type.startsWith("TWCACHK") && !type.startsWith("TWCACHKCN")) {
			parser = new AccInfoTagParser();

		} else if (type.startsWith("TWCARENEW")) {
			parser = new TwoTagParserAd();

		} else if (type.startsWith("TWCAREG")) {
			parser = new TwoTagParserAe();

		} else if (type.startsWith("TWCACHKCN")) {
			parser = new TwoTagParserAf();

		} else if (type.startsWith("TWCAAPPLY")) {
			parser = new FirstSecondTagParser();

		} else if (type.startsWith("FSCAREG")) {
			parser = new TwoValueParser();

		} else if (type.startsWith("FSCAUPLOAD")
				|| type.startsWith("FSUPLOAD")) {
			parser = new QueryParser();
			
		} else if (type.startsWith("FSCAAPPLY")) {
			parser = new MessageParser();
			
		} else if (type.startsWith("FSCARENEW")) {
			parser = new MessageTextParser();
			
		} else if (type.startsWith("FSCACHK")) {
			parser = new ExtendedFieldsParser();
			
		} else if (type.startsWith("CHCACHK")) {
			parser = new AccountFieldsParser();
			
		} else if (type.startsWith("CHCAAPPLY")) {
			parser = new FieldPairParser2();
			
		} else if (type.startsWith("CHCARENEW")) {
			parser = new FieldPairParser2();
			
		} else if (type.startsWith("CHCAREGCA")) {
			parser = new IdNamePairParser();
			
		} else if(type.toUpperCase().equals("W6701")) {
			parser = new SymbolListParser();
			
		} else if(type.toUpperCase().startsWith("W6702")) {
			parser = new SummaryParser();
			
		} else if(type.toUpperCase().startsWith("W6600")) {
			parser = new ProductDetailParser();
			
		} else if (type.toUpperCase().equals("W9902")) {
			parser = new PassThroughParser();
			
		} else if ((type.toUpperCase().equals("W9903")) || (type.toUpperCase().equals("W9907"))) {
			parser = new W9903Parser();
			
		} else if (type.toUpperCase().equals("YTSCA")) {
			parser = new ExtraFieldsParser();
			
		} else if(type.toUpperCase().equals("W4001")) {
			parser = new AlertTagParser();
			
		} else if(type.toUpperCase().equals("WARN")) {
			parser = new StockMessageParser();
		} else if(type.equalsIgnoreCase("WT0002")){
			parser = new WT0002();
		} else if(type.toUpperCase().equals("W7777")){
			parser = new FieldPairParser();
		} else if(type.toUpperCase().equals("WTMSG")){
			parser = new ActiveReportParser();
		} else if(type.toUpperCase().equals("W10002")){
			parser = new BranchInfoTagParser();
		} else if(type.toUpperCase().startsWith("QRYWEB")){
			parser = new AccountsParser2();
		} else if (type.toUpperCase().startsWith("W")) {
			parser = new AccountsParser();
		}

		// Null when no branch matched, such as a code starting with a prefix none of the tests
		// name.
		return parser;
	}

}
