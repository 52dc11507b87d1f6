/*
 * Holds one quote subject's data as public mutable fields, mostly strings, including depth arrays
 * of bid/ask prices and volumes, a permission grid and a bit field of flags. create builds an
 * instance whose market type and depth size come from the code's suffix. copy duplicates one with
 * cloned arrays but a shared cache map, and the flag getters read single bits of flags. Static
 * helpers classify a stock by market type or suffix, and filterByServer keeps the stocks that
 * match a push server.
 */
package com.drateto.finance.phone.core.object;

import android.text.TextUtils;

import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StockInfo {

	/**
	 * Compared as text against the codes MarketUtils tests, such as "09" or "10"; create sets it
	 * from the code's suffix.
	 */
	public String marketType;
	public String code;
	public String name;
	public String task;
	public String type;
	public String group;
	public String depth;
	public String digit;
	/** Up/down sign from calcUpDown: + - = * (limit up) / (limit down) ! (no price). */
	public String quoteDate;
	public String flag;
	public String tax;

	public String open;
	public String openTime;
	public String openMatchTime;
	public String closeTime;
	public String vcm;
	public String strategy;
	/**
	 * hasTradeMark treats any non-empty value other than "0" as a mark.
	 */
	public String tradeStatus;

	public String spread;
	public String casDown;
	public String casUp;
	public String pinyin;

	public boolean favorite = false;

	public String bidPrice;
	public String askPrice;
	public String lastPrice;
	public String volume;
	public String turnover;
	public String amount;
	public String prevClose;
	public String highPrice;
	public String lowPrice;
	public String change;
	public String cap;
	public String abbrev;
	public String sector;
	public String issuer;

	public String openPrice;
	public String closePrice;
	public String currency;

	public String label;
	public String listingDate;
	public String quote;
	public String board;
	public String industry;
	public String region;
	public String status;

	public String[] tags;
	public String[] extraTags = null;

	public String buyCount = "0";
	public String sellCount = "0";

	/**
	 * Shared by reference with copies made by copy, so entries put through either instance show in
	 * both. As a ConcurrentHashMap it rejects null keys and values.
	 */
	public Map cache = new ConcurrentHashMap(1);
	//委買價
	public String[] bidPrices = null;
	//委賣價
	public String[] askPrices = null;
	//買進量
	public String[] bidVolumes = null;
	//賣出量
	public String[] askVolumes = null;
	public String[][] tickRows = null;
	public boolean[] permissions = new boolean[4];
	public boolean[][] permissionGrid = new boolean[4][5];
	public String note = null;

	/** The name split over two lines. */
	public String[] depthPrices;
	public String[][] depthTable;

	/**
	 * Bit field read by hasTradeMark (bits 5 and 6), isDelisted (bit 8), and isStopped and
	 * isSuspended (bit 10).
	 */
	public long flags;

	public boolean selected;

	public int pageSize = 1000;
	public String pageNo = "0";

	public String extraInfo = null;

	public String source = null;

	public boolean active;
	public boolean hidden;
	public boolean ready;

	public String remark = null;

	public String[] histories = null;

	public String tradeCount = "0";

	public String detail = null;

	public boolean isSt = false;

	public boolean isNew = false;

	public boolean isLocked = false;

	public boolean isPaused = false;

	public boolean isAdr;

	public String exchange;

	/**
	 * Kept as text; isTradable parses both ratios with Float.parseFloat and treats unparsable text
	 * as not tradable.
	 */
	public String peRatio;
	public String pbRatio;

	public boolean[] flagBits = new boolean[33];

	/** The label of a product traded in another currency (flag bit 0x400), shown beside its price. */
	public String summary;
	public String snapshot;
	/** Quote time stamp: lot year, pinyin month, ticker day, sector2 hour, status minute, quote second. */
	public String lot;
	public String ticker;
	public String sector2;
	public String shortName;
	public String unit;
	public String priceFirst;
	public String priceSecond;
	public String indicator;
	public String sortKey;
	public String category;
	public String subtype;
	public String tag;
	public String tagText;
	/** From the I_A0 JSON, shown in the ICC list cells: alias "flag,days", desc "price1,price2", extra the date. */
	public String alias;
	public String desc;
	public String extra;
	/** The fraction a price is quoted in (for example "32"), read by UIFace.formatPrice. */
	public String denominator;
	/** Shown beside currency when flag bit 0x400 marks a product traded in another currency. */
	public String currencyName;
	public boolean needsUpDown;
	public boolean needsChangeRatio;
	public boolean needsSpread;
	public boolean needsTradeAmount;
	public boolean needsLastColumn;
	/** The order pages' product extras, which no quote tag carries: a notice for the code, the tick size, the buy share of the bid/ask bar in percent, and an option's date code, contract month and strike. */
	public String notice;
	public String tickSize;
	public String barRatio;
	public String dateCode;
	public String contractMonth;
	public String strikePrice;

	public StockInfo() {
	}

	/**
	 * Returns copy() instead of calling Object.clone, so no Cloneable check happens and the result
	 * is a new StockInfo built field by field.
	 */
	@Override
	public Object clone() {
		return copy();
	}
	
	/**
	 * Null string fields, such as open, openTime, pbRatio, remark, openMatchTime, tradeCount,
	 * closeTime, casDown, sellCount, detail, tax, spread, peRatio, vcm, strategy and label, are
	 * copied as null.
	 */
	public StockInfo copy() {
		// Copies field by field into a new instance. One-dimensional arrays are cloned, so element
		// writes on the copy leave the source's arrays alone; strings are shared, which is
		// harmless because they are immutable.
		StockInfo var = new StockInfo();
		
		var.pageNo = pageNo;
		var.isNew = isNew;
		var.currency = currency;
		var.source = source;
		var.open = open;
		var.bidPrices = bidPrices == null ? null : bidPrices.clone();
		var.askPrices = askPrices == null ? null : askPrices.clone();
		var.volume = volume;
		var.casUp = casUp;
		var.bidPrice = bidPrice;
		var.tradeStatus = tradeStatus;
		var.pinyin = pinyin;
		var.askPrice = askPrice;
		var.group = group;
		var.openTime = openTime;
		var.closePrice = closePrice;
		var.pbRatio = pbRatio;
		// clone on a two-dimensional array is shallow: the outer array is new but its rows are
		// shared, so writing depthTable[i][j] on the copy also changes the source. The same holds
		// for permissionGrid and tickRows.
		var.depthTable = depthTable == null ? null : depthTable.clone();
		var.extraInfo = extraInfo;
		var.histories = histories == null ? null : histories.clone();
		var.permissionGrid = permissionGrid == null ? null : permissionGrid.clone();
		// extraTags and tags are assigned by reference, so both instances see the same array.
		var.extraTags = extraTags == null ? null : extraTags;
		var.remark = remark;
		var.isSt = isSt;
		var.lowPrice = lowPrice;
		var.permissions = permissions == null ? null : permissions.clone();
		var.openMatchTime = openMatchTime;
		var.depth = depth;
		var.code = code;
		var.buyCount = buyCount;
		var.tradeCount = tradeCount;
		var.change = change;
		var.highPrice = highPrice;
		var.closeTime = closeTime;
		var.marketType = marketType;
		var.digit = digit;
		var.selected = selected;
		var.type = type;
		var.name = name;
		var.tags = tags;
		var.turnover = turnover;
		var.casDown = casDown;
		var.hidden = hidden;
		var.isLocked = isLocked;
		var.sellCount = sellCount;
		var.cap = cap;
		var.sector = sector;
		var.ready = ready;
		var.flags = flags;
		var.flagBits = flagBits == null ? null : flagBits.clone();
		var.detail = detail;
		var.favorite = favorite;
		var.amount = amount;
		var.abbrev = abbrev;
		var.quoteDate = quoteDate;
		var.tax = tax;
		var.bidVolumes = bidVolumes == null ? null : bidVolumes.clone();
		var.depthPrices = depthPrices == null ? null : depthPrices.clone();
		var.isPaused = isPaused;
		var.active = active;
		var.cache = cache;
		var.note = note;
		var.lastPrice = lastPrice;
		var.prevClose = prevClose;
		var.askVolumes = askVolumes == null ? null : askVolumes.clone();
		var.tickRows = tickRows == null ? null : tickRows.clone();
		var.exchange = exchange;
		var.pageSize = pageSize;
		var.flag = flag;
		var.spread = spread;
		var.peRatio = peRatio;
		var.vcm = vcm;
		var.issuer = issuer;
		var.openPrice = openPrice;
		var.strategy = strategy;
		var.task = task;
		var.label = label;
		var.listingDate = listingDate;
		var.quote = quote;
		var.board = board;
		var.industry = industry;
		var.region = region;
		var.status = status;
		var.summary = summary;
		var.snapshot = snapshot;
		var.lot = lot;
		var.ticker = ticker;
		var.sector2 = sector2;
		var.shortName = shortName;
		var.unit = unit;
		var.priceFirst = priceFirst;
		var.priceSecond = priceSecond;
		var.indicator = indicator;
		var.sortKey = sortKey;
		var.category = category;
		var.subtype = subtype;
		var.tag = tag;
		var.tagText = tagText;
		var.alias = alias;
		var.desc = desc;
		var.extra = extra;
		var.denominator = denominator;
		var.currencyName = currencyName;
		var.isAdr = isAdr;
		var.needsUpDown = needsUpDown;
		var.needsChangeRatio = needsChangeRatio;
		var.needsSpread = needsSpread;
		var.needsTradeAmount = needsTradeAmount;
		var.needsLastColumn = needsLastColumn;
		var.notice = notice;
		var.tickSize = tickSize;
		var.barRatio = barRatio;
		var.dateCode = dateCode;
		var.contractMonth = contractMonth;
		var.strikePrice = strikePrice;
		
		return var;
	}
	
	/**
	 * 创建资料实体类
	 *
	 * @param code
	 *            股票编码
	 * @param name
	 *            股票名称
	 * @param marketType
	 *            未使用
	 * @param exchange
	 *            交易所
	 */
	public static StockInfo create(String code, String name, String marketType, String exchange) {

		// The marketType argument is never read. The market type comes from the code's suffix,
		// checked in the order futures, HK, CN, US with the first match winning; a code matching
		// none leaves marketType null.
		StockInfo info = new StockInfo();
		info.code = code;
		info.name = name;

		//依代码后缀判断市场类别
		if (ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX)) {
			info.marketType = "10";
		} else if (ValueFormatter.containsAnyToken(code, MarketSuffix.HK_SUFFIX)) {
			info.marketType = "09";
		} else if (ValueFormatter.containsAnyToken(code, MarketSuffix.CN_SUFFIX)) {
			// For a CN code, "SH" anywhere in it gives "07" and otherwise "SZ" gives "08"; a CN
			// code with neither keeps marketType null. Unlike toMarketType, this test has no
			// leading dot.
			if(code.contains("SH")){
				info.marketType="07";
			}else if(code.contains("SZ")){
				info.marketType="08";
			}
		} else if (ValueFormatter.containsAnyToken(code, MarketSuffix.US_SUFFIX)) {
			info.marketType = "11";
		}
		info.exchange = exchange;

		//初始化分价量数组
		if (ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX)) {
			// Futures codes get ten depth levels and every other code gets five. The four
			// price/volume arrays and the grid rows all take that same length, which the loop
			// below relies on.
			info.bidPrices = new String[10];
			info.bidVolumes = new String[10];
			info.askPrices = new String[10];
			info.askVolumes = new String[10];
			info.permissionGrid = new boolean[10][4];
		} else {
			info.bidPrices = new String[5];
			info.bidVolumes = new String[5];
			info.askPrices = new String[5];
			info.askVolumes = new String[5];
			info.permissionGrid = new boolean[5][4];
		}
		// Depth is read from bidPrices so the loop bound matches the size chosen above. For
		// example, a futures code fills indices 0 to 9 of each array with "0" and sets all four
		// flags of each of the ten grid rows to true.
		int depth = info.bidPrices.length;

		for (int count = 0; count < depth; count++) {
			//数据默认为0
			info.bidPrices[count] = "0";
			info.bidVolumes[count] = "0";
			info.askPrices[count] = "0";
			info.askVolumes[count] = "0";
			//默认的权限为true
			info.permissionGrid[count][0] = true;
			info.permissionGrid[count][1] = true;
			info.permissionGrid[count][2] = true;
			info.permissionGrid[count][3] = true;
		}
		return info;
	}

	/**
	 * True when bidPrices is non-null with at least one slot, even if every slot still holds "0"
	 * as create leaves it.
	 */
	public boolean hasBuyPrices() {
		if (bidPrices != null && bidPrices.length > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * True when bidVolumes is non-null and non-empty; create gives it five or ten entries, so a
	 * created instance always passes.
	 */
	public boolean hasSellPrices() {
		if (bidVolumes != null && bidVolumes.length > 0) {
			return true;
		} else {
			return false;
		}

	}

    /**
     * 返回StockInfo的显示Code，
     * 无显示Code且市场为10时使用code
     */
    public String getDisplayCode() {
        // Reads the cache entry under "I_1". When that entry is missing or blank and marketType is
        // "10", the raw code is used instead; any other market can get null or a blank string
        // back.
        String displayCode = (String)this.cache.get("I_1");
        if( (displayCode == null || displayCode.trim().equals("")) && marketType != null && marketType.equals(MarketUtils.MARKET_OSF) ){
            displayCode = code;
        }
        return displayCode;
    }
	
    @Override
    public String toString() {
    	// Joins code and name with "=", printing "null" for a missing one.
    	StringBuilder sb = new StringBuilder();
    	sb.append(this.code);
    	sb.append("=");
    	sb.append(this.name);
    	return sb.toString();
    }
    
    public boolean hasTradeMark() {
		boolean ret = false;
		// Bit 5 (0x20) or bit 6 (0x40) of flags marks the stock, so for example flags 0x40 gives
		// true. Without those bits, any non-empty tradeStatus other than "0" also gives true.
		if ((this.flags >> 5 & 0x1) > 0 || (this.flags >> 6 & 0x1) > 0) {
			ret = true;
		} else {
			if (!TextUtils.isEmpty(this.tradeStatus) ) {
				if (!this.tradeStatus.equals("0"))
					ret = true;
			}
		}
		return ret;
	}
    
	public boolean isStopped() {
		// Tests bit 10 (mask 0x400): flags 0x400 or 0x401 give true, and 0x200 gives false.
		return (flags >> 10 & 0x1) > 0;
	}

	public boolean isDelisted() {
		// Tests bit 8 (mask 0x100) of flags.
		return ((flags >> 8) & 0x1) > 0;
	}

	public boolean isSuspended() {
		// Reads bit 10 (0x400), the same bit isStopped reads.
		return ((flags >> 10) & 0x1) > 0;
	}


    public static boolean isOsfStock(StockInfo stock){
        // Either marketType "10" or a futures-suffixed code is enough, so a suffix still
        // classifies a stock whose marketType was never set; a null stock gives false.
        if(stock != null && ( MarketUtils.isOsfCode(stock.marketType) || ValueFormatter.containsAnyToken(stock.code, MarketSuffix.FUTURES_SUFFIX))){
            return true;
        }
        return false;
    }

    public static boolean isHkStock(StockInfo stock){
        // Same rule as isOsfStock, using market "09" and the HK suffix set.
        if(stock != null && ( MarketUtils.isHkCode(stock.marketType) || ValueFormatter.containsAnyToken(stock.code, MarketSuffix.HK_SUFFIX))){
            return true;
        }
        return false;
    }

    public static boolean isUsStock(StockInfo stock){
        // Same rule as isOsfStock, using markets "11" to "13" and the US suffix set.
        if(stock != null && ( MarketUtils.isUsCode(stock.marketType) || ValueFormatter.containsAnyToken(stock.code, MarketSuffix.US_SUFFIX))){
            return true;
        }
        return false;
    }

    public static StockInfo[] filterByServer( StockInfo[] list, NetworkHandle.Server server){

        // Walks the list once and keeps the original order; each stock is added at most once
        // because only one case runs per stock. The list, its elements and server must be
        // non-null, since the loop, stock.code and the switch dereference them.
        List<StockInfo> filterStockInfoList = new LinkedList<StockInfo>();
        for(StockInfo stock:list){
            switch (server){
                case OSFPUSH:
                    if(ValueFormatter.containsAnyToken(stock.code, MarketSuffix.FUTURES_SUFFIX)){
                        filterStockInfoList.add(stock);
                    }
                    break;
                // SSPUSH and DSSPUSH share one case and keep codes matching the CN suffix set, as
                // the paired HK and US servers below do for their sets.
                case SSPUSH:
                case DSSPUSH:
                    if(ValueFormatter.containsAnyToken(stock.code, MarketSuffix.CN_SUFFIX)){
                        filterStockInfoList.add(stock);
                    }
                    break;
                case HKPUSH:
                case DHKPUSH:
                    if(ValueFormatter.containsAnyToken(stock.code, MarketSuffix.HK_SUFFIX)){
                        filterStockInfoList.add(stock);
                    }
                    break;
                case USPUSH:
                case DUSPUSH:
                    if(ValueFormatter.containsAnyToken(stock.code, MarketSuffix.US_SUFFIX)){
                        filterStockInfoList.add(stock);
                    }
                    break;
                default:
                    // Every other server keeps only codes that match none of the four suffix sets.
                    if(!ValueFormatter.containsAnyToken(stock.code, MarketSuffix.FUTURES_SUFFIX) &&
                            !ValueFormatter.containsAnyToken(stock.code, MarketSuffix.HK_SUFFIX) &&
                            !ValueFormatter.containsAnyToken(stock.code, MarketSuffix.CN_SUFFIX) &&
                            !ValueFormatter.containsAnyToken(stock.code, MarketSuffix.US_SUFFIX)){
                        filterStockInfoList.add(stock);
                    }
                    break;
            }
        }

        // toArray with a zero-length array returns a new array sized to the kept stocks, which is
        // empty when none match.
        return filterStockInfoList.toArray(new StockInfo[0]);

    }
}
