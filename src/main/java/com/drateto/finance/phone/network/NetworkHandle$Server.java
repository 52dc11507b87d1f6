package com.drateto.finance.phone.network;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.finance.phone.core.IProductType$ProductType;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;

/**
 * Each market has a QUERY and a PUSH entry. The D-prefixed ones are chosen when that market's
 * serverMode is "2".
 */
public enum NetworkHandle$Server implements Parcelable{
	
	
	QUERY,
	PUSH,
	
	TP,
	
	OSFQUERY,
	OSFPUSH,
	
	HKQUERY,
	HKPUSH,
	DHKQUERY,
	DHKPUSH,
	
	SSQUERY,
	SSPUSH,
	DSSQUERY,
	DSSPUSH,
	
	USQUERY,
	USPUSH,
	DUSQUERY,
	DUSPUSH,
	
	DYNAMICIP;
	
	public final static Parcelable.Creator CREATOR = new ServerParcelCreator();

	/**
	 * TP and DYNAMICIP count as neither query nor push servers.
	 */
	public static boolean isQueryServer(NetworkHandle$Server server){
		boolean isQueryServer = (server == QUERY) || (server == OSFQUERY) || (server == HKQUERY) || (server == DHKQUERY) || (server == SSQUERY) || (server == DSSQUERY) || (server == USQUERY) || (server == DUSQUERY);
		return isQueryServer;
	}
	
	public static boolean isPushServer(NetworkHandle$Server server){
		boolean isPushServer = (server == PUSH) || (server == OSFPUSH) || (server == HKPUSH) ||(server == DHKPUSH) || (server == SSPUSH) || (server == DSSPUSH) || (server == USPUSH) || (server == DUSPUSH);
		return isPushServer;
	}
	
	/**
	 * 依據商品類型轉換 Server (即時)
	 * @param productType
	 * @return Server
	 */
	public static NetworkHandle$Server fromProductType(IProductType$ProductType productType){
		// A null productType, TW, or a market that is disabled or whose serverMode is neither "1"
		// nor "2" all fall back to PUSH. ALL gives null.
		NetworkHandle$Server server = PUSH;
		if(productType != null){
			switch(productType){
			case TW:
				server = PUSH;
				break;
			case OSF:
				server = OSFPUSH;
				break;
			// In this enum, HK reads serverModeA, CN reads serverModeB and US reads serverModeC.
			case HK:
				if(NetworkHandle.isHkEnabled()){
					if(AppInfo.serverModeA.equals("1")){
						server = HKPUSH;
					}else if(AppInfo.serverModeA.equals("2")){
						server = DHKPUSH;
					}
				}
				break;
			case US:
				if(NetworkHandle.isUsEnabled()){
					if(AppInfo.serverModeC.equals("1")){
						server = USPUSH;
					}else if(AppInfo.serverModeC.equals("2")){
						server = DUSPUSH;
					}
				}
				break;
			case CN:
				if(NetworkHandle.isChinaEnabled()){
					if(AppInfo.serverModeB.equals("1")){
						server = SSPUSH;
					}else if(AppInfo.serverModeB.equals("2")){
						server = DSSPUSH;
					}
				}
				break;
			case ALL:
				server = null;	// 請求 ALL 商品類型，server使用null
				break;
			}
		}
		
		return server;
	}
	
	/**
	 * 依據商品類型轉換的 Server類型Query
	 * @param productType
	 * @return Server
	 */
	public static NetworkHandle$Server queryFromProductType(IProductType$ProductType productType){
		// Same mapping as fromProductType but to query servers, defaulting to QUERY.
		NetworkHandle$Server server = QUERY;
		if(productType != null){
			switch(productType){
			case TW:
				server = QUERY;
				break;
			case OSF:
				server = OSFQUERY;
				break;
			case HK:
				if(NetworkHandle.isHkEnabled()){
					if(AppInfo.serverModeA.equals("1")){
						server = HKQUERY;
					}else if(AppInfo.serverModeA.equals("2")){
						server = DHKQUERY;
					}
				}
				break;
			case US:
				if(NetworkHandle.isUsEnabled()){
					if(AppInfo.serverModeC.equals("1")){
						server = USQUERY;
					}else if(AppInfo.serverModeC.equals("2")){
						server = DUSQUERY;
					}
				}
				break;
			case CN:
				if(NetworkHandle.isChinaEnabled()){
					if(AppInfo.serverModeB.equals("1")){
						server = SSQUERY;
					}else if(AppInfo.serverModeB.equals("2")){
						server = DSSQUERY;
					}
				}
				break;
			case ALL:
				server = null;	// 請求 ALL 商品類型，server使用null
				break;
			}
		}
		
		return server;
	}
	
	/**
	 * 依據Product code 轉換的 Server
	 * @param stockInfo
	 * @return Server
	 */
	public static NetworkHandle$Server fromProductInfo(StockInfo stockInfo){
		if(stockInfo == null)
			return QUERY;

		return fromMarketCode(stockInfo.code);
	}
	
	/**
	 * 依據Product code 轉換的 Server
	 * @param marketCode
	 */
	public static NetworkHandle$Server fromMarketCode(String marketCode){
		// Suffixes are checked in the order futures, HK, CN, US, and the first match decides. A
		// matched market that is disabled returns QUERY without trying the later suffixes.
		if(marketCode == null)
			return QUERY;
		
		if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.FUTURES_SUFFIX)) {
			return OSFQUERY;
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.HK_SUFFIX)) {
			if(NetworkHandle.isHkEnabled()){
				if(AppInfo.serverModeA.equals("1")){				
					return HKQUERY;
				}else if(AppInfo.serverModeA.equals("2")){
					return DHKQUERY;
				}
			}
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.CN_SUFFIX)) {
			if(NetworkHandle.isChinaEnabled()){
				if(AppInfo.serverModeB.equals("1")){
					return SSQUERY;
				}else if(AppInfo.serverModeB.equals("2")){
					return DSSQUERY;
				}
			}
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.US_SUFFIX)) {
			if(NetworkHandle.isUsEnabled()){
				if(AppInfo.serverModeC.equals("1")){
					return USQUERY;
				}else if(AppInfo.serverModeC.equals("2")){
					return DUSQUERY;
				}
			}
		}
		
		return QUERY;
	}
	
	
	/**
	 * mode 1 selects the market's query server and any other mode its push server. Unmatched or
	 * disabled markets give QUERY or PUSH.
	 */
	public static NetworkHandle$Server fromMarketCodeAndMode(String marketCode, int mode){
		NetworkHandle$Server s = PUSH;

		if(mode == 1) {
			s = QUERY;
		}
		if(marketCode == null)
			return s;
		
		if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.FUTURES_SUFFIX)) {
			s = OSFPUSH;
			
			if(mode == 1)
				s = OSFQUERY;
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.HK_SUFFIX)) {
			if(NetworkHandle.isHkEnabled()){
				if(AppInfo.serverModeA.equals("1")){
					s = HKPUSH;
					
					if(mode == 1)
						s = HKQUERY;
				}else if(AppInfo.serverModeA.equals("2")){
					s = DHKPUSH;
					
					if(mode == 1)
						s = DHKQUERY;
				}
			}
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.CN_SUFFIX)) {		
			if(NetworkHandle.isChinaEnabled()){
				if(AppInfo.serverModeB.equals("1")){
					s = SSPUSH;
					
					if(mode == 1)
						s = SSQUERY;
				}else if(AppInfo.serverModeB.equals("2")){
					s = DSSPUSH;
					
					if(mode == 1)
						s = DSSQUERY;
				}
			}
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.US_SUFFIX)) {
			if(NetworkHandle.isUsEnabled()){
				if(AppInfo.serverModeC.equals("1")){
					s = USPUSH;
					
					if(mode == 1)
						s = USQUERY;
				}else if(AppInfo.serverModeC.equals("2")){
					s = DUSPUSH;
					
					if(mode == 1)
						s = DUSQUERY;
				}
			}
		}
		
		return s;
	}
	
	
	/**
	 * Push servers, TP and DYNAMICIP get the QUERY key. A null type throws NullPointerException at
	 * the switch.
	 */
	public static String getErrorKey(NetworkHandle$Server type){
		String key = "ERROR_NO_QUERY_CONNECTION";
		switch(type){
		case QUERY:
			key = "ERROR_NO_QUERY_CONNECTION";
			break;
		case OSFQUERY:
			key = "ERROR_NO_OSFQUERY_CONNECTION";
			break;
		case HKQUERY:
			key = "ERROR_NO_HKQUERY_CONNECTION";
			break;
		case DHKQUERY:
			key = "ERROR_NO_DHKQUERY_CONNECTION";
			break;
		case USQUERY:
			key = "ERROR_NO_USQUERY_CONNECTION";
			break;
		case DUSQUERY:
			key = "ERROR_NO_DUSQUERY_CONNECTION";
			break;
		case SSQUERY:
			key = "ERROR_NO_SSQUERY_CONNECTION";
			break;
		case DSSQUERY:
			key = "ERROR_NO_DSSQUERY_CONNECTION";
			break;
		}
		return key;
	}
	
	/**
	 * 依據Server類型連線狀態
	 * @param type
	 * @return boolean
	 */
	public static boolean isConnected2(Context context, NetworkHandle$Server type){
		// With network up, a null type counts as connected. All five checks must hold.
		DebugLog.log("NetworkHandle::Server:isConnected("+ type +")");

		boolean isConnected = false;
		boolean hasNetWork = ValueFormatter.isNetworkConnected(context);
		if(hasNetWork){
			if(type == null){
				isConnected = true;
			}else{
				ConnectionInfo connInfo = ConnectionManager2.getInstance().getConnection(type);

				// A replace server is followed one step only.
				if(connInfo != null && connInfo.getReplaceServer() != null){
					connInfo = ConnectionManager2.getInstance().getConnection(connInfo.getReplaceServer());
		    	}

				if(connInfo != null){
			    	isConnected = connInfo.isReadyToConnect() && !connInfo.isForceStop() && connInfo.isConnected()
			    			&& connInfo.getSocket() != null && connInfo.getSocket().isConnected();
				}
			}
		}
		return isConnected;
	}
	
	
	/**
	 * Server類型是否可用
	 * @param type
	 * @return isAvailable boolean
	 */
	public static boolean isAvailable(NetworkHandle$Server type){
		// DYNAMICIP is never available, and TP follows the OSF flag. A null type throws at the
		// switch.
		boolean isAvailable = false;
		
		switch(type){
		case QUERY:
		case PUSH:
			isAvailable = true;
			break;
		case OSFQUERY:
		case OSFPUSH:
			isAvailable = NetworkHandle.isOsfEnabled();
			break;
		case HKQUERY:
		case HKPUSH:		
			isAvailable = NetworkHandle.isHkEnabled() && AppInfo.serverModeA.equals("1"); 
			break;
		case DHKQUERY:
		case DHKPUSH:
			isAvailable = NetworkHandle.isHkEnabled() && AppInfo.serverModeA.equals("2");
			break;
		case USQUERY:
		case USPUSH:
			isAvailable = NetworkHandle.isUsEnabled() && AppInfo.serverModeC.equals("1");
			break;
		case DUSQUERY:
		case DUSPUSH:			
			isAvailable = NetworkHandle.isUsEnabled() && AppInfo.serverModeC.equals("2");
			break;
		case SSQUERY:
		case SSPUSH:
			isAvailable = NetworkHandle.isChinaEnabled() && AppInfo.serverModeB.equals("1");
			break;
		case DSSQUERY:
		case DSSPUSH:
			isAvailable = NetworkHandle.isChinaEnabled() && AppInfo.serverModeB.equals("2");
			break;
		case TP:
			if (MobileInfo.getInstance().isSecVersion() && !MobileInfo.getInstance().isTrail()) {
			}
			isAvailable = NetworkHandle.isOsfEnabled();
			break;
		}
		
		return isAvailable;
	}
	
	public static NetworkHandle$Server fromMessageCode(String code){
		
		if(code == null || code.trim().equals(""))
			return QUERY;
		
		// These are substring checks taken in this order, so "0910" gives OSFQUERY. A disabled
		// market falls through to QUERY.
		if(code.contains("10")){
			/* "10"：國外期權  */
			
			return OSFQUERY;
			
		}else if(code.contains("09")) {
			/* "09"：香港股票  */
			if(NetworkHandle.isHkEnabled()){
				if(AppInfo.serverModeA.equals("1")){				
					return HKQUERY;
				}else if(AppInfo.serverModeA.equals("2")){
					return DHKQUERY;
				}
			}
		}else if(code.contains("07") || code.contains("08")){
			/* "07"、"08"：陸股  */
			if(NetworkHandle.isChinaEnabled()){
				if(AppInfo.serverModeB.equals("1")){				
					return SSQUERY;
				}else if(AppInfo.serverModeB.equals("2")){
					return DSSQUERY;
				}
			}	
		}else if(code.contains("11") || code.contains("12") || code.contains("13")) {
			/* "11"、"12"、"13"：美股  */
			if(NetworkHandle.isUsEnabled()){
				if(AppInfo.serverModeC.equals("1")){
					return USQUERY;
				}else if(AppInfo.serverModeC.equals("2")){
					return DUSQUERY;
				}
			}
		}
		
		return QUERY;
	}
	
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the ordinal is written, so the order of the constants is part of the parceled form.
		dest.writeInt(this.ordinal());
	}
	
	
}
