/*
 * Models one price level. It holds the level's display text, flags derived from a StockInfo quote,
 * and the buy and sell Contract lists resting at that price, with running counts and dealt
 * volumes. create builds a level from a quote, and update and refreshBestFive recompute its flags
 * as quotes arrive. applyReport folds order reports into the contract lists and counters. The
 * counters stay in step with the lists only when changed through addContract and applyReport.
 * clear wipes counters and lists, while reset wipes only display flags, and levels sort ascending
 * by numeric price.
 */
package com.drateto.account.speedorder.model;

import android.text.TextUtils;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport;
import com.drateto.finance.sqlite.table.ActiveReportTable.ActiveReport.ActionType;
import com.drateto.resources.Colors;
import com.drateto.securities.tpparser.WT0002.Contract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Price implements Comparable {

    /**
     * Holds the raw price, a label for the four special codes, or the formatter output once a
     * market type is known.
     */
    public String displayPrice;
    public String price;
    public String volume;
    /**
     * bidCount and askCount hold the order quantity still open on each side: addContract raises
     * them, and applyReport lowers them on dealt volume, deletes and volume changes. bidVolume and
     * askVolume hold the volume dealt at this price.
     */
    public int bidCount;
    public int bidVolume;
    public int askCount;
    public int askVolume;
    public boolean bestFive;
    public boolean bound;
    public boolean fromQuote;
    public BestFiveType bestFiveType;
    public String bestFiveVolume;
    public boolean deal;
    public List<Contract> buyContracts;
    public List<Contract> sellContracts;
    /**
     * create stores here the colour that compareColor returns against the quote's change value.
     */
    public int type;
    private ContractCallback listener;
    /**
     * Bit set written by updateFlags and read by the hasFlag methods; bit 0x10 has no accessor
     * here.
     */
    private int priceFlags;
    /**
     * Copied from StockInfo.pageSize on each update.
     */
    private int totalVolume;

    @Override
    public int compareTo(final Object o) {
        return this.compareByPrice((Price) o);
    }

    /**
     * Initiate a instance with price.
     *
     * @param price the price
     */
    public Price(final String price, final int type) {
        super();
        this.price = price;
        this.type = type;
        this.bidCount = 0;
        this.bidVolume = 0;
        this.askCount = 0;
        this.askVolume = 0;
        this.buyContracts = new ArrayList<Contract>();
        this.sellContracts = new ArrayList<Contract>();
        // reset clears the display flags and updateDisplay(null) fills displayPrice before any
        // quote is applied.
        this.reset();
        this.updateDisplay((String) null);
    }

    /**
     * An empty or null marketType keeps the raw price, except that the four special codes get a
     * label; otherwise ValueFormatter formats the price for that market.
     */
    public void updateDisplay(final String marketType) {
        if (TextUtils.isEmpty((CharSequence) marketType)) {
            if (this.isSpecialPrice()) {
                this.displayPrice = this.toPriceText(this.price);
            }
            else {
                this.displayPrice = this.price;
            }
        }
        else {
            this.displayPrice = ValueFormatter.getInstance().formatQuoteValue(marketType, this.price);
        }
    }

    private boolean isSpecialPrice() {
        // True only for the exact codes #1, #9, N and M.
        return !TextUtils.isEmpty((CharSequence) this.price) && (this.price.equals("#1") || this.price.equals("#9") || this.price.equals("N") || this.price.equals("M"));
    }

    /**
     * Maps #1 to the limit-down label, #9 to limit-up, N to range market price and M to market
     * price. Empty text becomes N/A, and any other text is returned unchanged.
     */
    private String toPriceText(String text) {
        if (TextUtils.isEmpty((CharSequence) text)) {
            text = "N/A";
        }
        else if (text.equals("#1")) {
            text = "跌停價";
        }
        else if (text.equals("#9")) {
            text = "漲停價";
        }
        else if (text.equals("N")) {
            text = "範圍市價";
        }
        else if (text.equals("M")) {
            text = "市價";
        }
        return text;
    }

    /**
     * Get a instance from StockInfo for a price.
     *
     * @param priceText the price
     * @param stockInfo the data
     * @return the price with data
     */
    public static Price create(final String priceText, final StockInfo stockInfo, final boolean fromQuote) {
        // The level's type becomes its colour relative to stockInfo.change, so priceText must be
        // numeric. The market-formatted text then replaces the default display set by the
        // constructor.
        final Price price = new Price(priceText, compareColor(priceText, stockInfo.change));
        price.updateDisplay(stockInfo.marketType);
        price.update(stockInfo);
        price.fromQuote = fromQuote;
        return price;
    }

    /**
     * Up colour when price is above reference, down colour when below, yellow when equal, e.g. "101.5"
     * against "100" gives the up colour. A string that does not parse throws
     * NumberFormatException.
     */
    public static int compareColor(final String price, final String reference) {
        final float priceValue = Float.parseFloat(price);
        final float referenceValue = Float.parseFloat(reference);
        int color = Colors.yellow;
        if (priceValue > referenceValue) {
            color = Colors.speedorder_upprice_color;
        }
        else if (priceValue < referenceValue) {
            color = Colors.speedorder_downprice_color;
        }
        return color;
    }

    /**
     * Update all information based on the StockInfo.
     *
     * @param stockInfo the data for updating
     */
    public void update(final StockInfo stockInfo) {
        // Deal state, flags and best-five marks are all rebuilt from this quote.
        this.updateDeal(stockInfo);
        this.updateFlags(stockInfo);
        this.updateBestFive(stockInfo);
        this.totalVolume = stockInfo.pageSize;
    }

    public void refreshBestFive(final StockInfo stockInfo) {
        // A null quote clears the display flags. Otherwise only deal and best-five are refreshed,
        // leaving priceFlags and totalVolume as they were.
        if (stockInfo == null) {
            this.reset();
        }
        else {
            this.updateDeal(stockInfo);
            this.updateBestFive(stockInfo);
        }
    }

    /**
     * Update whether this price is DEALED, if it is change the deal-volume.
     *
     * @param stockInfo the data for updating
     */
    public void updateDeal(final StockInfo stockInfo) {
        // Compares text exactly, so 100 and 100.0 do not match here, unlike equalsPrice.
        if (stockInfo.bidPrice.equals(this.price)) {
            this.deal = true;
            this.volume = stockInfo.turnover;
        }
        else {
            this.deal = false;
            this.volume = "";
        }
    }

    /**
     * Update the price flag.
     *
     * @param stockInfo the data for updating
     */
    public void updateFlags(final StockInfo stockInfo) {
        // Flags are rebuilt on each call. A level equal to change gets only 0x10. Otherwise it may
        // get one of 0x1 or 0x2 (askPrice is checked before volume) plus one of 0x4 or 0x8
        // (peRatio before pbRatio). A price equal to both askPrice and peRatio gives 0x5.
        this.priceFlags = 0;
        if (this.price.equals(stockInfo.change)) {
            this.priceFlags |= 0x10;
        }
        else {
            if (this.price.equals(stockInfo.askPrice)) {
                this.priceFlags |= 0x1;
            }
            else if (this.price.equals(stockInfo.volume)) {
                this.priceFlags |= 0x2;
            }
            if (this.price.equals(stockInfo.peRatio)) {
                this.priceFlags |= 0x4;
            }
            else if (this.price.equals(stockInfo.pbRatio)) {
                this.priceFlags |= 0x8;
            }
        }
    }

    /**
     * Update best5 information.
     *
     * @param stockInfo the data for updating
     */
    public void updateBestFive(final StockInfo stockInfo) {
        this.bestFiveType = BestFiveType.NONE;
        this.bestFive = false;
        final String[] bidPrices = stockInfo.bidPrices;
        final String[] bidVolumes = stockInfo.bidVolumes;
        if (bidPrices != null && bidPrices.length > 0) {
            // Only non-empty, non-zero entries advance the index
            int n = 0;
            for (final String s : bidPrices) {
                // Example: bidPrices {"", "0", "101", "100"} with price 100 skips the first two
                // entries, moves n to 1 at 101 and matches at 100, so bestFiveVolume becomes
                // askPrices[1].
                if (!TextUtils.isEmpty(s) && !s.matches("^[0]+(\\.[0]+)?$")) {
                    if (this.equalsPrice(s)) {
                        this.bestFiveType = BestFiveType.BUY;
                        this.bestFiveVolume = stockInfo.askPrices[n];
                        break;
                    }
                    ++n;
                }
            }
        }
        // The bidVolumes array is searched only when no bidPrices entry matched, and uses the same
        // compacted index into askVolumes.
        if (this.bestFiveType == BestFiveType.NONE && bidVolumes != null && bidVolumes.length > 0) {
            int n = 0;
            for (final String s2 : bidVolumes) {
                if (!TextUtils.isEmpty(s2) && !s2.matches("^[0]+(\\.[0]+)?$")) {
                    if (this.equalsPrice(s2)) {
                        this.bestFiveType = BestFiveType.SELL;
                        this.bestFiveVolume = stockInfo.askVolumes[n];
                        break;
                    }
                    ++n;
                }
            }
        }
        this.bestFive = (this.bestFiveType != BestFiveType.NONE);
    }

    /**
     * Reset all display flags.
     */
    public void reset() {
        // Clears display state only; counts, dealt volumes and contract lists are left to clear.
        this.volume = "";
        this.bestFive = false;
        this.deal = false;
        this.bestFiveType = BestFiveType.NONE;
        this.bestFiveVolume = "";
        this.priceFlags = 0;
        this.fromQuote = false;
        this.bound = false;
    }

    public boolean hasFlagOne() {
        return (this.priceFlags & 0x1) > 0;
    }

    public boolean hasFlagTwo() {
        return (this.priceFlags & 0x2) > 0;
    }

    public boolean hasFlagFour() {
        return (this.priceFlags & 0x4) > 0;
    }

    public boolean hasFlagEight() {
        return (this.priceFlags & 0x8) > 0;
    }

    /**
     * Compare by the prices. will NPE when the prices is NULL.
     *
     * @param price the other price to compare with
     * @return 0 equals < is low > is upper
     */
    public int compareByPrice(final Price price) {
        final float thisValue = Float.parseFloat(this.price);
        final float otherValue = Float.parseFloat(price.price);
        int result;
        if (thisValue < otherValue) {
            result = -1;
        }
        else if (thisValue > otherValue) {
            result = 1;
        }
        else {
            result = 0;
        }
        return result;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("price=").append(this.price).append(";");
        sb.append("volume=").append(this.volume).append(";");
        sb.append("priceFlag=").append(this.priceFlags).append(";");
        sb.append("isDeal=").append(this.deal).append(";");
        sb.append("isBestFive=").append(this.bestFive).append(";");
        sb.append("isBound=").append(this.bound).append(";");
        sb.append("bestFiveType=").append(this.bestFiveType).append(";");
        sb.append("bidCount=").append(this.bidCount).append("(").append(this.bidVolume).append(");");
        sb.append("askCount=").append(this.askCount).append("(").append(this.askVolume).append(");");
        return sb.toString();
    }

    /**
     * Sums delegateVol of every buy contract, filled or not; totalSellVolume does the same for
     * sells.
     */
    public int totalBuyVolume() {
        int n = 0;
        final Iterator<Contract> iterator = this.buyContracts.iterator();
        while (iterator.hasNext()) {
            n += iterator.next().delegateVol;
        }
        return n;
    }

    public int totalSellVolume() {
        int n = 0;
        final Iterator<Contract> iterator = this.sellContracts.iterator();
        while (iterator.hasNext()) {
            n += iterator.next().delegateVol;
        }
        return n;
    }

    /**
     * The lots still open on each side (remainingVol() of each contract), as getRemainSum.
     */
    public int totalBuyRemain() {
        int n = 0;
        final Iterator<Contract> iterator = this.buyContracts.iterator();
        while (iterator.hasNext()) {
            n += iterator.next().remainingVol();
        }
        return n;
    }

    public int totalSellRemain() {
        int n = 0;
        final Iterator<Contract> iterator = this.sellContracts.iterator();
        while (iterator.hasNext()) {
            n += iterator.next().remainingVol();
        }
        return n;
    }

    /**
     * Joins name_code of each buy contract not yet filled with @ and no trailing separator, e.g.
     * A_1@B_2. The result is empty when every contract is filled.
     */
    public String buyContractKeys() {
        final StringBuffer sb = new StringBuffer();
        for (final Contract contract : this.buyContracts) {
            if (!contract.isFilled()) {
                sb.append(contract.name).append("_").append(contract.code).append("@");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public String sellContractKeys() {
        final StringBuffer sb = new StringBuffer();
        for (final Contract contract : this.sellContracts) {
            if (!contract.isFilled()) {
                sb.append(contract.name).append("_").append(contract.code).append("@");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Side B reads buy contracts and S reads sell contracts. Only positive remainders are added,
     * so a contract with a negative remainder adds nothing.
     */
    public int getRemainSum(final String side) {
        List<Contract> list;
        if (side.equals("B")) {
            list = this.buyContracts;
        }
        else {
            list = null;
            if (side.equals("S")) {
                list = this.sellContracts;
            }
        }
        final int size = list.size();
        int sum = 0;
        for (int i = 0; i < size; ++i) {
            final int remainingVol = list.get(i).remainingVol();
            if (remainingVol > 0) {
                sum += remainingVol;
            }
        }
        return sum;
    }

    public void setListener(final ContractCallback listener) {
        this.listener = listener;
    }

    public ContractCallback getListener() {
        return this.listener;
    }

    public void applyReport(final ActiveReport activeReport) {
        // A report with an empty action adds its volume to the matching contract's dealVol and
        // lowers the side count by the same amount. For example, bidCount 10 after a 10-lot buy
        // falls to 6 on a 4-lot report.
        if (activeReport.isActionEmpty()) {
            final Contract findContract = this.findContract(activeReport.bsMode, activeReport.bookNo);
            if (findContract != null) {
                findContract.dealVol += activeReport.volume;
                // Uses the accumulated dealVol: delegateVol 10 with 4 dealt so far gives "6";
                // a negative result is stored as "0".
                final int delegateOnlyVol = findContract.delegateVol - findContract.dealVol;
                String delegateOnlyVol2;
                if (delegateOnlyVol < 0) {
                    delegateOnlyVol2 = "0";
                }
                else {
                    delegateOnlyVol2 = String.valueOf(delegateOnlyVol);
                }
                findContract.delegateOnlyVol = delegateOnlyVol2;
                this.addCount(activeReport.bsMode, -activeReport.volume);
                // Dealt volume is credited to this level only when the report's price numerically
                // equals it, under the contract's own side.
                if (this.equalsPrice(activeReport.price)) {
                    this.addVolume(findContract.bsFlag, activeReport.volume);
                }
            }
            else {
                // Without a matching contract, the volume is still credited, under the side named
                // in the report.
                this.addVolume(activeReport.bsMode, activeReport.volume);
            }
        }
        else if (activeReport.action == ActionType.newOrder) {
            // A new order becomes a contract, and addContract adds its full orderVolume to the
            // side's count.
            this.addContract(this.createContract(activeReport));
        }
        else if (activeReport.action == ActionType.Delete) {
            this.removeContract(activeReport);
        }
        else if (activeReport.action == ActionType.AlterVolume) {
            // Lowers both the contract's delegateVol and its side's count by orderVolume, e.g. 10
            // lots reduced by 3 leaves 7.
            final Contract findContract2 = this.findContract(activeReport.bsMode, activeReport.bookNo);
            findContract2.delegateVol -= activeReport.orderVolume;
            this.addCount(findContract2.bsFlag, -activeReport.orderVolume);
        }
        else if (activeReport.action == ActionType.AlterPrice) {
            // A price change takes the contract off this level with the same count update as a
            // delete. It then passes the report's price, side and the removed contract to the
            // listener, when one is set.
            final Contract removeContract = this.removeContract(activeReport);
            if (this.listener != null) {
                this.listener.onOrderResult(activeReport.price, activeReport.bsMode, removeContract);
            }
        }
    }

    /**
     * Any side other than B counts as the sell side; addVolume follows the same rule.
     */
    private void addCount(final String side, final int count) {
        if (side.equals("B")) {
            this.bidCount += count;
        }
        else {
            this.askCount += count;
        }
    }

    private void addVolume(final String side, final int volume) {
        if (side.equals("B")) {
            this.bidVolume += volume;
        }
        else {
            this.askVolume += volume;
        }
    }

    private Contract removeContract(final ActiveReport activeReport) {
        final List<Contract> list;
        if (activeReport.bsMode.equals("B")) {
            list = this.buyContracts;
        }
        else {
            list = this.sellContracts;
        }
        final Contract findContract = this.findContract(activeReport.bsMode, activeReport.bookNo);
        // With delegateVol 10 and dealVol 3, cancelledVol is 7, and the contract stays with
        // deleteVol 7 and delegateVol 3. With dealVol 0, the contract is removed and its whole
        // delegateVol leaves the count.
        final int cancelledVol = findContract.delegateVol - findContract.dealVol;
        if (findContract.dealVol == 0) {
            list.remove(findContract);
        }
        else {
            // Partly dealt: keep the contract with only its dealt volume
            findContract.delegateOnlyVol = "0";
            findContract.deleteVol = findContract.delegateVol - findContract.dealVol;
            findContract.delegateVol = findContract.dealVol;
        }
        // Subtracts the cancelled part, so a partly dealt contract subtracts only its undealt
        // part, e.g. 7.
        if (findContract.bsFlag.equals("B")) {
            this.bidCount -= cancelledVol;
        }
        else {
            this.askCount -= cancelledVol;
        }
        return findContract;
    }

    private Contract createContract(final ActiveReport activeReport) {
        // Copies the report into a new Contract; dealVol starts at the report's volume and
        // delegateOnlyVol at the full order volume.
        final Contract contract = new Contract();
        contract.bsFlag = activeReport.bsMode;
        contract.code = activeReport.bookNo;
        contract.name = activeReport.serial;
        contract.delegateVol = activeReport.orderVolume;
        contract.orderPrice = activeReport.price;
        contract.dealVol = activeReport.volume;
        contract.transactionType = activeReport.transactionType;
        try {
            contract.delegateOnlyVol = String.valueOf(activeReport.orderVolume);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            contract.delegateOnlyVol = "0";
        }
        return contract;
    }

    public Contract findContract(final String side, final String code) {
        // Looks only in the list for the given side, matching by code; returns null when absent.
        final Iterator<Contract> iterator = (side.equals("B") ? this.buyContracts : this.sellContracts).iterator();
        while (iterator.hasNext()) {
            final Contract contract = iterator.next();
            if (contract.code.equals(code)) {
                return contract;
            }
        }
        return null;
    }

    public void addContract(Contract contract) {
        (contract.bsFlag.equals("B") ? this.buyContracts : this.sellContracts).add(contract);
        // The count grows by the full delegateVol; fills, removeContract and AlterVolume later
        // subtract from it.
        this.addCount(contract.bsFlag, contract.delegateVol);
    }

    /**
     * Empties contracts and counters but keeps the display flags; reset does the opposite.
     */
    public void clear() {
        this.bidCount = 0;
        this.bidVolume = 0;
        this.askCount = 0;
        this.askVolume = 0;
        this.sellContracts.clear();
        this.buyContracts.clear();
    }

    public boolean equalsPrice(final String value) {
        // Numeric comparison, e.g. "100" equals "100.0". A non-numeric value throws NumberFormatException.
        return !TextUtils.isEmpty(value) && Float.parseFloat(this.price) == Float.parseFloat(value);
    }

    public enum BestFiveType {

        NONE, BUY, SELL
    }
}
